/*
 * Covers the activity: switching the main tabs, storing and highlighting a default share app, the
 * toast when no app can share, the banner, and pausing and resuming the sticker fragment. Share
 * apps are installed before tab 1 is tapped, because showShareList queries the apps only when that
 * tab is picked.
 */
package animal.emotion.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;

import animal.emotion.stickers.fragment.StampFragment;
import animal.emotion.stickers.utils.ToastAdListener;
import animal.emotion.stickers.view.MyTabWidget;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The main tabs, the default share app, the ad banner and page analytics. */
public class MainScreenTest extends AppTestBase {

    /**
     * The tabs are the widget's CheckedTextView children: index 0 holds the stickers and index 1
     * the share apps.
     */
    private CheckedTextView tab(int index) {
        return (CheckedTextView) ((MyTabWidget) view(R.id.main_tabs)).getChildAt(index);
    }

    @Test
    public void tappingATabChecksItAndShowsItsContent() {
        // At least one app that takes images must exist, or the share list stays hidden.
        addShareTarget("Other", "com.other.app");
        tab(1).performClick();
        assertTrue(tab(1).isChecked());
        assertFalse(tab(0).isChecked());
        assertEquals(View.VISIBLE, view(R.id.share_list).getVisibility());
        assertEquals(View.GONE, view(R.id.fragment_container).getVisibility());

        tab(0).performClick();
        assertTrue(tab(0).isChecked());
        assertEquals(View.VISIBLE, view(R.id.fragment_container).getVisibility());
        assertEquals(View.GONE, view(R.id.share_list).getVisibility());

        // A widget built in code, rather than from the layout, has no tabs, even after it is
        // measured.
        MyTabWidget builtInCode = new MyTabWidget(mActivity);
        builtInCode.measure(0, 0);
        assertEquals(0, builtInCode.getChildCount());
    }

    @Test
    public void tappingAShareAppStoresAndHighlightsIt() {
        addShareTarget("First", "com.first.app");
        addShareTarget("Second", "com.second.app");
        tab(1).performClick();
        ListView list = view(R.id.share_list);
        idle();
        // Tapping row 1 runs the activity's item listener with the app labelled "Second", which is
        // stored and then highlighted in the rebuilt list.
        list.performItemClick(list.getChildAt(1), 1, 1);
        idle();

        assertEquals("Second", mActivity.getSharedPreferences("default_share_app", Context.MODE_PRIVATE)
                .getString(StampFragment.key_default_app_name, null));
        // Only the row of the stored default gets the pressed background; the other row has no
        // background.
        assertNull(list.getChildAt(0).getBackground());
        assertEquals(R.drawable.popup_item_pressed_bg, shadowOf(list.getChildAt(1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void withNoShareAppNoListIsShown() {
        // An app that takes only text cannot take the sticker image.
        addShareTarget("Text", "com.text.app", "text/plain");
        tab(1).performClick();
        // With no app able to take images, the list stays hidden and the share lookup's toast is
        // the latest one shown.
        assertEquals(View.GONE, view(R.id.share_list).getVisibility());
        assertEquals("暂无分享应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBannerIsShownOnceTheAdHasLoaded() {
        AdView banner = view(R.id.ad_view);
        // AdView's loadAd here calls onAdLoaded straight away, so by the end of setup the handler
        // has already made the banner visible.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(((ToastAdListener) banner.getAdListener()).isLoaded());
    }

    @Test
    public void aFailedLoadLeavesTheBannerHidden() {
        AdView banner = view(R.id.ad_view);
        // The banner is hidden first, so the test can see whether the failure callback would show
        // it again.
        banner.setVisibility(View.GONE);
        ToastAdListener listener = (ToastAdListener) banner.getAdListener();
        listener.onAdFailedToLoad(3);
        idle();
        assertFalse(listener.isLoaded());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void pageAnalyticsRunThroughPauseAndResume() {
        // Pausing and resuming runs the fragment's pause and resume paths; the later destroy runs
        // its teardown.
        mController.pause().resume();
        StampFragment fragment = (StampFragment) mActivity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(fragment.isResumed());
        mController.pause().stop().destroy();
    }
}
