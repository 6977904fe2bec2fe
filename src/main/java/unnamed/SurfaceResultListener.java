/*
 * Releases the surface only when kind is 1; the result itself is never inspected.
 */
package unnamed;

import android.view.Surface;

/** Told by the camera when it is done with a surface it was given. */
public final class SurfaceResultListener {
    public final int kind;
    public final Surface surface;

    public SurfaceResultListener(int kind, Surface surface) {
        this.kind = kind;
        this.surface = surface;
    }

    public void accept(Object result) {
        if (kind == 1) {
            surface.release();
        }
    }
}
