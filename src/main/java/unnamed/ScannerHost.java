/*
 * Holds the barcode controller; the test builds zoom adapters around it.
 */
package unnamed;

public final class ScannerHost {
    public final BarcodeCameraController controller;

    public ScannerHost(BarcodeCameraController controller) {
        this.controller = controller;
    }
}
