package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScanCompleteHandler implements CompleteListener {
    public final AtomicBoolean processed;
    public final ValueHolder bitmap;
    public final FrameProxy frame;

    public ScanCompleteHandler(AtomicBoolean processed, ValueHolder bitmap, FrameProxy frame) {
        this.processed = processed;
        this.bitmap = bitmap;
        this.frame = frame;
    }

    @Override
    public void onComplete(PendingTask task) {
        BarcodeCameraController.finishFrame(processed, bitmap, frame);
    }
}
