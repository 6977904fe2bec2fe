/*
 * Failure listener for a barcode scan. It first finishes the frame with the same shared flag,
 * bitmap holder and frame as the other handlers, then reports the error text to the controller's
 * error callback.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScanFailureHandler implements FailureListener {
    public final BarcodeCameraController controller;
    public final AtomicBoolean processed;
    public final ValueHolder<Bitmap> bitmap;
    public final FrameProxy frame;

    public ScanFailureHandler(BarcodeCameraController controller, AtomicBoolean processed, ValueHolder<Bitmap> bitmap, FrameProxy frame) {
        this.controller = controller;
        this.processed = processed;
        this.bitmap = bitmap;
        this.frame = frame;
    }

    @Override
    public void onFailure(Exception e) {
        BarcodeCameraController.finishFrame(processed, bitmap, frame);
        // Falls back to toString when the exception has no localized message, so the callback
        // never receives null for it.
        String message = e.getLocalizedMessage();
        controller.errorCallback.onError(message == null ? e.toString() : message);
    }
}
