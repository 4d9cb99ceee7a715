/*
 * Drives the sticker screen through taps on the strip of tabs and flings on the grids, then checks
 * which tab is selected and which files the grid lists. The strip holds the history tab at index 0
 * and then the folder tabs, so strip child n+1 shows folder n. Stickers are labelled by folder and
 * file, as in "4_01.png". Each test starts from the fresh app set up by AppTestBase.
 */
package animal.emotion.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;

import java.util.Arrays;

/** The start screen, tab taps and swipes. */
public class BrowseTest extends AppTestBase {

    private GridView stickers() {
        return view(R.id.stamp_gv);
    }

    private GridView history() {
        return view(R.id.shared_stamp_gv);
    }

    @Test
    public void startShowsTheStripAndFolderZero() {
        // 32 children: the history tab plus one tab for each of folders 0 to 30.
        assertEquals(32, strip().getChildCount());
        assertTrue(strip().getChildAt(1).isSelected());
        assertFalse(strip().getChildAt(0).isSelected());
        assertEquals(Arrays.asList("0_01.png", "0_02.png", "0_03.gif"), labels(stickers()));
        assertEquals(View.GONE, history().getVisibility());
    }

    @Test
    public void tappingATabShowsItsFolderOrTheHistory() {
        // Child 5 is the tab of folder 4.
        strip().getChildAt(5).performClick();
        assertEquals(Arrays.asList("4_01.png", "4_02.png"), labels(stickers()));
        assertTrue(strip().getChildAt(5).isSelected());
        assertFalse(strip().getChildAt(1).isSelected());

        strip().getChildAt(0).performClick();
        // Queued main-looper work runs first, so the switch to the history has been applied before
        // the visibilities are read.
        idle();
        assertEquals(View.VISIBLE, history().getVisibility());
        assertEquals(View.GONE, stickers().getVisibility());
    }

    @Test
    public void swipesMoveBetweenFoldersAndTheHistory() {
        // A left fling from folder 0 moves to folder 1, whose tab is child 2.
        fling(stickers(), true);
        assertEquals(Arrays.asList("1_01.png", "1_02.png"), labels(stickers()));
        assertTrue(strip().getChildAt(2).isSelected());

        fling(stickers(), false);
        assertEquals("0_01.png", labels(stickers()).get(0));

        // A right fling from folder 0 leaves the folders and shows the history.
        fling(stickers(), false);
        assertEquals(View.VISIBLE, history().getVisibility());
        assertTrue(strip().getChildAt(0).isSelected());

        // A left fling from the history goes back to folder 0.
        fling(history(), true);
        assertEquals(View.VISIBLE, stickers().getVisibility());
        assertEquals("0_01.png", labels(stickers()).get(0));
    }

    @Test
    public void leftSwipeAtTheLastFolderStaysAndOneRightSwipeGoesBack() {
        // Child 31 is folder 30, the last one, so the next left fling has no folder to move to.
        strip().getChildAt(31).performClick();
        fling(stickers(), true);
        assertEquals("30_01.png", labels(stickers()).get(0));
        assertTrue(strip().getChildAt(31).isSelected());

        fling(stickers(), false);
        assertEquals("29_01.png", labels(stickers()).get(0));
    }

    @Test
    public void aRecreatedViewKeepsOneTabPerFolder() {
        FragmentManager fragments = mActivity.getSupportFragmentManager();
        Fragment stampFragment = fragments.findFragmentById(R.id.fragment_container);
        // Detaching and attaching rebuilds the fragment's views. If the rebuilt strip appended new
        // tabs to the old ones, child 31 would no longer be the last folder's tab.
        fragments.beginTransaction().detach(stampFragment).commitNow();
        fragments.beginTransaction().attach(stampFragment).commitNow();
        idle();

        strip().getChildAt(31).performClick();
        fling(stickers(), true);
        assertEquals("30_01.png", labels(stickers()).get(0));
        assertTrue(strip().getChildAt(31).isSelected());
    }
}
