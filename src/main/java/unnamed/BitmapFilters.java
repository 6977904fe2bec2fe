/*
 * Colour inversion for bitmaps, done on a copy of the pixels, so the source bitmap is left
 * unchanged.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapFilters {
    /** A new bitmap with the colours inverted, so light-on-dark codes read as dark-on-light. */
    public static Bitmap filter(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // XOR flips the RGB bits and keeps alpha: 0xff202020 becomes 0xffdfdfdf.
            pixels[i] ^= 0x00ffffff;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
