/*
 * Completion listener for a barcode scan task. Whatever the task's outcome, it calls
 * BarcodeCameraController.finishFrame with the processed flag, bitmap holder and frame it shares
 * with the success and failure handlers.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScanCompleteHandler implements CompleteListener {
    public final AtomicBoolean processed;
    public final ValueHolder<Bitmap> bitmap;
    public final FrameProxy frame;

    public ScanCompleteHandler(AtomicBoolean processed, ValueHolder<Bitmap> bitmap, FrameProxy frame) {
        this.processed = processed;
        this.bitmap = bitmap;
        this.frame = frame;
    }

    @Override
    public void onComplete(PendingTask task) {
        BarcodeCameraController.finishFrame(processed, bitmap, frame);
    }
}
