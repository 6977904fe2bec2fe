/*
 * Converts a camera frame's YUV planes to an ARGB bitmap pixel by pixel, reading each sample
 * through its plane's row and pixel strides.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

public final class FrameBitmaps {
    /** The frame's YUV_420_888 image as an ARGB bitmap (BT.601, full range). */
    public static Bitmap toBitmap(FrameProxy frame) {
        Image image = frame.delegate.getImage();
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = sample(planes[0], x, y);
                // The chroma planes are half size on both axes, so four luma pixels share one U
                // and V sample, each centred at 128.
                int u = sample(planes[1], x / 2, y / 2) - 128;
                int v = sample(planes[2], x / 2, y / 2) - 128;
                int r = clamp(luma + 1.402 * v);
                int g = clamp(luma - 0.344136 * u - 0.714136 * v);
                int b = clamp(luma + 1.772 * u);
                // Example: luma 100 with U and V at 128 gives grey 100,100,100; with V at 178, red
                // rises to 170 and green falls to 64.
                pixels[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int sample(Image.Plane plane, int x, int y) {
        ByteBuffer buffer = plane.getBuffer();
        return buffer.get(y * plane.getRowStride() + x * plane.getPixelStride()) & 0xff;
    }

    private static int clamp(double value) {
        // Rounds first, then clamps to 0..255, since the matrix can overshoot.
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
