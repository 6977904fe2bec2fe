// Stand-in for CameraX's Camera bound to a lifecycle: gives its controls.
package unnamed;

public final class BoundCamera {
    private final CameraControls control = new DefaultCameraControls();

    public CameraControls getControl() {
        return control;
    }
}
