/*
 * Reads the width of the activity's default display in pixels, filling a fresh DisplayMetrics
 * through the window manager on each call.
 */
package animal.emotion.stickers.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class CommonUtils {

    /**
     * Width of the activity's display in pixels.
     */
    public static int getWindowWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
