/*
 * Checks that drawBg4Bitmap paints transparent pixels in the background color and leaves opaque
 * ones as they are. NATIVE graphics mode makes Robolectric draw real pixels, so getPixel returns
 * what the canvas painted.
 */
package animal.emotion.stickers;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import animal.emotion.stickers.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileUtilTest {

    @Test
    public void drawBg4BitmapFillsTransparentPixelsAndKeepsOpaqueOnes() {
        // A new ARGB_8888 bitmap starts fully transparent, so pixel (0,0) stays transparent while
        // (1,0) is set to red.
        Bitmap sticker = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        sticker.setPixel(1, 0, Color.RED);

        Bitmap drawn = FileUtil.drawBg4Bitmap(Color.WHITE, sticker);

        // The white fill shows through the transparent pixel, and the red pixel drawn over it
        // stays red.
        assertEquals(Color.WHITE, drawn.getPixel(0, 0));
        assertEquals(Color.RED, drawn.getPixel(1, 0));
    }
}
