/*
 * Tests the barcode camera controller end to end under Robolectric. It renders real QR codes into
 * bitmaps, feeds them as frames through the analyzer adapter, runs the main looper, and checks
 * that barcodes or errors reach the controller's callbacks and that every frame is closed. Further
 * tests cover the detection timeout, zoom with and without a bound camera, and handing a surface
 * to a texture producer and releasing it.
 */
package unnamed;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Size;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.flutter.view.TextureRegistry.TextureSurfaceProducer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeScanningTest {
    private final List<Object> found = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    /**
     * JUnit builds a new test object for each method, so every test gets its own controller, and
     * wire gives it a fresh scanner and callbacks.
     */
    private final BarcodeCameraController controller = new BarcodeCameraController();

    @Before
    public void wire() {
        controller.scanner = new BarcodeScanner();
        controller.barcodeListener = found::add;
        controller.errorCallback = errors::add;
    }

    private static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 120, 120);
        int[] px = new int[120 * 120];
        for (int i = 0; i < px.length; i++) {
            // Row-major fill: index i maps to x = i % 120 and y = i / 120, so i = 121 is (1, 1).
            // Set modules become opaque black and the rest opaque white.
            px[i] = m.get(i % 120, i / 120) ? 0xff000000 : 0xffffffff;
        }
        return Bitmap.createBitmap(px, 120, 120, Bitmap.Config.ARGB_8888);
    }

    private FrameProxy scan(Bitmap bitmap) {
        // A null bitmap makes a frame with no image, used to check that imageless frames still
        // close.
        FrameProxy frame = new FrameProxy(bitmap == null ? null : new YuvFrameImage(bitmap), 0);
        new MultiHandlerAdapter(0, controller).analyzeImage(frame);
        // Idling the main looper runs the work queued there, so results are in before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return frame;
    }

    @Test
    public void scannedFrameDeliversTheTextAndIsClosed() throws Exception {
        // Unrestricted speed lets the second scan run right after the first without the timeout
        // dropping it.
        controller.detectionSpeed = DetectionSpeed.UNRESTRICTED;
        assertTrue(scan(qr("alumni media")).closed);
        controller.processBitmap = true;
        // With processBitmap on and no input image factory, the second scan takes the bitmap path.
        // Both texts must arrive in order, each as a one-element list.
        controller.inputImageFactory = null;
        assertTrue(scan(qr("alumni bitmap")).closed);
        assertEquals(asList(asList("alumni media"), asList("alumni bitmap")), found);
        assertEquals(Collections.emptyList(), errors);
    }

    @Test
    public void normalModeDropsFramesInsideTheTimeout() throws Exception {
        Bitmap code = qr("once");
        scan(code);
        // The second frame falls inside the timeout, so it is dropped but still closed, and only
        // one result arrives.
        assertTrue(scan(code).closed);
        assertEquals(1, found.size());
        // Advancing the looper clock by exactly detectionTimeout lets the next frame be scanned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(controller.detectionTimeout));
        scan(code);
        assertEquals(2, found.size());
    }

    @Test
    public void failedScanIsReportedAndImagelessFrameIsClosed() throws Exception {
        assertTrue(scan(null).closed);
        // Closing the scanner makes the next scan fail, which must produce exactly one error
        // message and no barcode.
        controller.scanner.close();
        assertTrue(scan(qr("lost")).closed);
        assertEquals(asList("This detector is already closed!"), errors);
        assertEquals(0, found.size());
    }

    @Test
    public void zoomNeedsABoundCamera() {
        controller.camera = new BoundCamera();
        MultiHandlerAdapter zoom = new MultiHandlerAdapter(0, new ScannerHost(controller));
        // setZoom returns true and applies the ratio only while a camera is bound; with camera
        // null it returns false.
        assertTrue(zoom.setZoom(2f));
        assertEquals(2f, ((DefaultCameraControls) controller.camera.getControl()).zoomRatio, 0f);
        controller.camera = null;
        assertFalse(zoom.setZoom(3f));
    }

    /**
     * Legacy graphics mode overrides the class's native mode for this test only.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void surfaceIsHandedOverAndReleased() throws Exception {
        TextureSurfaceProducer producer = new TextureSurfaceProducer();
        SurfaceRequestInfo request = new SurfaceRequestInfo(new Size(640, 480));
        new MultiHandlerAdapter(controller, producer).setSurfaceCallback(request);
        assertTrue(request.surface.isValid());
        assertEquals(640, producer.width);
        assertEquals(480, producer.height);
        // Release takes effect only after the main looper idles; releasing the producer afterwards
        // must invalidate the request.
        request.surfaceReleased();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(request.surface.isValid());
        producer.release();
        assertTrue(request.invalidated);
    }
}
