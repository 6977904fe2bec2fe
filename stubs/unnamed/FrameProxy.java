// Stand-in for CameraX's ImageProxy: a camera frame with its info and its media image.
package unnamed;

import android.media.Image;

/**
 * Holds a frame's image and rotation; close sets a public closed flag that CameraX's ImageProxy
 * does not expose.
 */
public final class FrameProxy {
    public static final class Delegate {
        private final Image image;

        Delegate(Image image) {
            this.image = image;
        }

        public Image getImage() {
            return image;
        }
    }

    public final FrameInfo info;
    public final Delegate delegate;
    public boolean closed;

    public FrameProxy(Image image, int rotationDegrees) {
        this.info = new FrameInfo(rotationDegrees);
        this.delegate = new Delegate(image);
    }

    public void close() {
        closed = true;
        if (delegate.image != null) {
            delegate.image.close();
        }
    }
}
