// Stand-in for the camera's frame image: a YUV_420_888 android.media.Image made from a Bitmap (BT.601, full range).
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

public final class YuvFrameImage extends Image {
    private final int width;
    private final int height;
    private final Plane[] planes;

    public YuvFrameImage(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        byte[] luma = new byte[width * height];
        byte[] u = new byte[chromaWidth * chromaHeight];
        byte[] v = new byte[chromaWidth * chromaHeight];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = bitmap.getPixel(x, y);
                int r = (p >> 16) & 0xff;
                int g = (p >> 8) & 0xff;
                int b = p & 0xff;
                luma[y * width + x] = (byte) Math.round(0.299 * r + 0.587 * g + 0.114 * b);
                if (x % 2 == 0 && y % 2 == 0) {
                    int c = (y / 2) * chromaWidth + x / 2;
                    u[c] = (byte) Math.round(-0.168736 * r - 0.331264 * g + 0.5 * b + 128);
                    v[c] = (byte) Math.round(0.5 * r - 0.418688 * g - 0.081312 * b + 128);
                }
            }
        }
        planes = new Plane[] {new YuvPlane(luma, width), new YuvPlane(u, chromaWidth), new YuvPlane(v, chromaWidth)};
    }

    private static final class YuvPlane extends Plane {
        private final ByteBuffer buffer;
        private final int rowStride;

        YuvPlane(byte[] bytes, int rowStride) {
            this.buffer = ByteBuffer.wrap(bytes);
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }
    }

    @Override
    public int getFormat() {
        return ImageFormat.YUV_420_888;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * The timestamp is always 0 here, where a camera frame carries its capture time.
     */
    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public int getTransform() {
        return 0;
    }

    @Override
    public int getScalingMode() {
        return 0;
    }

    @Override
    public Plane[] getPlanes() {
        return planes;
    }

    /**
     * Closing does nothing here, where a real Image frees its planes and later calls on it throw
     * IllegalStateException.
     */
    @Override
    public void close() {
    }
}
