// Stand-in for CameraX's Preview.SurfaceProvider.
package unnamed;

public interface SurfaceRequestHandler {
    void setSurfaceCallback(SurfaceRequestInfo request);
}
