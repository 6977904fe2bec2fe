/*
 * Delivers the detected barcodes to the controller's listener, then finishes the frame through the
 * same finishFrame call that the failure and completion handlers make.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScanSuccessHandler {
    public final BarcodeCameraController controller;
    public final FrameProxy frame;
    public final InputImage image;
    public final AtomicBoolean processed;
    public final ValueHolder<Bitmap> bitmap;

    public ScanSuccessHandler(BarcodeCameraController controller, FrameProxy frame, InputImage image, AtomicBoolean processed, ValueHolder<Bitmap> bitmap) {
        this.controller = controller;
        this.frame = frame;
        this.image = image;
        this.processed = processed;
        this.bitmap = bitmap;
    }

    /** Hands the barcodes to the controller's listener, then finishes the frame. */
    public void handle(Object barcodes) {
        // With no listener set, the barcodes are dropped but the frame is still finished.
        if (controller.barcodeListener != null) {
            controller.barcodeListener.onEvent(barcodes);
        }
        // Runs after delivery, so the listener sees the barcodes before finishFrame handles the
        // frame and bitmap.
        BarcodeCameraController.finishFrame(processed, bitmap, frame);
    }
}
