/*
 * Shared mutable settings that the frame analyzer reads, with a helper that ends each frame
 * exactly once.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.atomic.AtomicBoolean;

/** The scanner's settings and state for the frame analyzer; decoded barcodes go to barcodeListener. */
public final class BarcodeCameraController {
    public interface ImageFactory {
        InputImage create(Image image, int rotationDegrees);
    }

    public DetectionSpeed detectionSpeed = DetectionSpeed.NORMAL;
    public ErrorCallback errorCallback;
    /**
     * Set while scanning is held back; DelayedAction with kind 12 sets it back to false.
     */
    public boolean scannerTimeout;
    public long detectionTimeout = 250;
    public boolean processBitmap;
    public ImageFactory inputImageFactory = InputImage::fromMediaImage;
    public BarcodeScanner scanner;
    public BoundCamera camera;
    public SuccessListener barcodeListener;

    /** Only the first call for a frame recycles the held bitmap and closes the frame. */
    public static void finishFrame(AtomicBoolean processed, ValueHolder<Bitmap> bitmap, FrameProxy frame) {
        // compareAndSet lets exactly one caller through, so the success and failure paths can both
        // call this without recycling or closing twice.
        if (processed.compareAndSet(false, true)) {
            if (bitmap.value != null) {
                bitmap.value.recycle();
            }
            frame.close();
        }
    }
}
