// Stand-in for CameraX's SurfaceRequest: the camera asks for a surface of a resolution and says when it is done with it.
package unnamed;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

public final class SurfaceRequestInfo {
    public final Size resolution;
    public Surface surface;
    public boolean invalidated;
    private Executor executor;
    private SurfaceResultListener listener;

    public SurfaceRequestInfo(Size resolution) {
        this.resolution = resolution;
    }

    public void provideSurface(Surface surface, Executor executor, SurfaceResultListener listener) {
        this.surface = surface;
        this.executor = executor;
        this.listener = listener;
    }

    public void invalidate() {
        invalidated = true;
    }

    /** The camera is done with the surface: the listener is told on its executor. */
    public void surfaceReleased() {
        // CameraX hands the listener a SurfaceRequest.Result, where this hands it the request
        // itself.
        executor.execute(() -> listener.accept(this));
    }
}
