package animal.emotion.stickers.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;

import java.io.File;
import java.util.List;

public class FileUtil {

    /**
     * Folder of the shared stickers, ending in "/".
     */
    public static final String SHARED_EMOJI_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AnimalStickers/";

    /**
     * Sub folder of SHARED_EMOJI_FILE_PATH holding the white-background copies for other apps.
     */
    public static final String OTHER_APP = "other_app/";

    /**
     * Refills paths with the files saved in SHARED_EMOJI_FILE_PATH (not .nomedia, not the OTHER_APP
     * folder) and returns the same list, since adapters keep it.
     */
    public static List<String> getSharedEmotionsPath(List<String> paths) {
        paths.clear();
        File[] files = new File(SHARED_EMOJI_FILE_PATH).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && !".nomedia".equals(file.getName())) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    /**
     * Returns a copy of bitmap drawn over the given background color.
     */
    public static Bitmap drawBg4Bitmap(int color, Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }
}
