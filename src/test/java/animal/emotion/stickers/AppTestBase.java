package animal.emotion.stickers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts MainActivity as the launcher would. FileUtil and the FileProvider keep the external
 * storage folder they first see, so every test uses one folder, where the share folder is removed
 * as on a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static Path sExternalStorage;

    protected ActivityController<MainActivity> mController;
    protected MainActivity mActivity;

    @Before
    public void startApp() throws Exception {
        if (sExternalStorage == null) {
            sExternalStorage = Files.createTempDirectory("stickers-external");
        }
        ShadowEnvironment.setExternalStorageDirectory(sExternalStorage);
        deleteFiles(sExternalStorage.toFile());
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mController.get();
    }

    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    private static void deleteFiles(File folder) {
        for (File file : folder.listFiles()) {
            if (file.isDirectory()) {
                deleteFiles(file);
            }
            file.delete();
        }
    }

    /** Runs the main looper while Glide's background loads come in. */
    protected static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void addShareTarget(String label, String packageName) {
        addShareTarget(label, packageName, "image/*");
    }

    /** Installs an app whose activity takes ACTION_SEND of the given type, as its manifest would. */
    protected static void addShareTarget(String label, String packageName, String type) {
        ComponentName component = new ComponentName(packageName, packageName + ".ShareActivity");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType(type);
            packageManager.addIntentFilterForActivity(component, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected <T extends View> T view(int id) {
        return mActivity.findViewById(id);
    }

    /** The tab strip's row of tabs: the history tab, then one per folder. */
    protected ViewGroup strip() {
        return (ViewGroup) ((ViewGroup) view(R.id.horizon_listview)).getChildAt(0);
    }

    /** The labels of the grid's cells, once laid out. */
    protected static List<String> labels(GridView grid) {
        idle();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) ((LinearLayout) grid.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return labels;
    }

    /** Taps the grid's cell at position once Glide has put its sticker in. */
    protected static void tapSticker(GridView grid, int position) {
        long deadline = System.currentTimeMillis() + 10000;
        View cell = grid.getChildAt(position);
        while ((cell == null || ((ImageView) ((LinearLayout) cell).getChildAt(0)).getDrawable() == null)
                && System.currentTimeMillis() < deadline) {
            idle();
            cell = grid.getChildAt(position);
        }
        assertTrue("sticker loaded", cell != null && ((ImageView) ((LinearLayout) cell).getChildAt(0)).getDrawable() != null);
        grid.performItemClick(cell, position, position);
    }

    /** A horizontal fling across the view, leftwards when left is true. */
    protected static void fling(View view, boolean left) {
        float from = left ? 250 : 50;
        float step = left ? -50 : 50;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, 100, 0));
        for (int i = 1; i <= 3; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, from + step * i, 100, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, from + step * 4, 100, 0));
        idle();
    }
}
