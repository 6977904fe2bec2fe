// Stand-in for CameraX's camera control: keeps the zoom ratio it is given.
package unnamed;

public final class DefaultCameraControls implements CameraControls {
    public float zoomRatio = 1f;

    @Override
    public void setZoomRatio(float ratio) {
        // Any ratio is kept here, where CameraX fails the call for one outside the camera's zoom
        // range.
        this.zoomRatio = ratio;
    }
}
