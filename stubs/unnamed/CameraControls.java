// Stand-in for CameraX's CameraControl.
package unnamed;

public interface CameraControls {
    /**
     * CameraX's setZoomRatio returns a ListenableFuture, where this returns nothing.
     */
    void setZoomRatio(float ratio);
}
