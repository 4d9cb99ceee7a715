/*
 * Taps stickers, then checks the file written under FileUtil's folder and the chooser intent the
 * app starts. With no stored default, or with the Life package as the default, the original file
 * is shared. With another app as the default, a white-background copy under OTHER_APP is shared. A
 * GIF is copied byte for byte, and every share hands on a FileProvider content Uri with a read
 * grant.
 */
package animal.emotion.stickers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;

import animal.emotion.stickers.fragment.StampFragment;
import animal.emotion.stickers.utils.FileUtil;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

/** Sharing a sticker, through the default app, a GIF, and from the history. */
public class ShareTest extends AppTestBase {

    /** The Uri that the share chooser started last hands on, after checking the share intent. */
    private Uri sharedUri() {
        // getNextStartedActivity removes the intent it returns, so each call takes one share from
        // the queue.
        Intent chooser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // Without the read grant the receiving app could not open the content Uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The authority is the one the FileProvider is registered with.
        assertEquals("animal.emotion.stickers.fileprovider", uri.getAuthority());
        return uri;
    }

    private void storeDefaultApp(String appName) {
        // commit writes the value at once, so the next tap already reads the new default.
        mActivity.getSharedPreferences("default_share_app", Context.MODE_PRIVATE).edit()
                .putString(StampFragment.key_default_app_name, appName).commit();
    }

    @Test
    public void tappingAStillStickerSavesAndSharesIt() {
        tapSticker((GridView) view(R.id.stamp_gv), 0);

        assertTrue(new File(FileUtil.SHARED_EMOJI_FILE_PATH + "0_01.png").length() > 0);
        // A .nomedia file is written beside the saved stickers.
        assertTrue(new File(FileUtil.SHARED_EMOJI_FILE_PATH + ".nomedia").exists());
        assertTrue(sharedUri().getPath().endsWith("/0_01.png"));
    }

    @Test
    public void anotherDefaultAppGetsTheWhiteCopyAndLifeTheOriginal() {
        addShareTarget("Other", "com.other.app");
        // This target uses StampFragment's life_package, which gets the original file rather than
        // the white copy.
        addShareTarget("Life", StampFragment.life_package);
        GridView grid = view(R.id.stamp_gv);

        storeDefaultApp("Other");
        tapSticker(grid, 0);
        assertTrue(new File(FileUtil.SHARED_EMOJI_FILE_PATH + FileUtil.OTHER_APP + "0_01.png").length() > 0);
        assertTrue(sharedUri().getPath().endsWith("/" + FileUtil.OTHER_APP + "0_01.png"));

        storeDefaultApp("Life");
        tapSticker(grid, 1);
        String path = sharedUri().getPath();
        // The second share is the original 0_02.png, not a copy under OTHER_APP.
        assertTrue(path.endsWith("/0_02.png") && !path.contains(FileUtil.OTHER_APP));
    }

    @Test
    public void aGifIsCopiedByteForByteAndShared() throws Exception {
        // Position 2 is 0_03.gif, the only GIF in folder 0.
        tapSticker((GridView) view(R.id.stamp_gv), 2);

        ByteArrayOutputStream asset = new ByteArrayOutputStream();
        // The asset "0/03.gif" is saved as "0_03.gif", its folder and file name joined by an
        // underscore.
        try (InputStream in = mActivity.getAssets().open("0/03.gif")) {
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                asset.write(buffer, 0, n);
            }
        }
        assertArrayEquals(asset.toByteArray(), Files.readAllBytes(new File(FileUtil.SHARED_EMOJI_FILE_PATH + "0_03.gif").toPath()));
        assertTrue(sharedUri().getPath().endsWith("/0_03.gif"));
    }

    @Test
    public void theHistoryListsSharedFilesAndSharesThemAgain() {
        addShareTarget("Other", "com.other.app");
        storeDefaultApp("Other");
        tapSticker((GridView) view(R.id.stamp_gv), 0);
        // The first share is taken off the queue, so the next sharedUri call sees the share made
        // from the history.
        sharedUri();

        strip().getChildAt(0).performClick();
        GridView history = view(R.id.shared_stamp_gv);
        // Only files directly in the folder are listed, so the white copy under OTHER_APP is left
        // out and a single entry remains.
        assertEquals(Arrays.asList("0_01.png"), labels(history));

        // With the stored default cleared, the history share hands on the original file.
        storeDefaultApp("");
        tapSticker(history, 0);
        String path = sharedUri().getPath();
        assertTrue(path.endsWith("/0_01.png") && !path.contains(FileUtil.OTHER_APP));
    }
}
