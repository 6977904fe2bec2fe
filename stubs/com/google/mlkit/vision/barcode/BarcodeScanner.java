// Stand-in for ML Kit's barcode scanner: decodes with ZXing and gives the decoded values (a List of String) through a task.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import unnamed.ListenerTask;

public final class BarcodeScanner {
    private boolean closed;

    public ListenerTask process(InputImage image) {
        ListenerTask task = new ListenerTask();
        if (closed) {
            task.setException(new IllegalStateException("This detector is already closed!"));
            return task;
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.ALSO_INVERTED, Boolean.TRUE);
        List<String> values = new ArrayList<>();
        try {
            // Decodes at most one barcode per image and gives only its text. ML Kit's scanner can
            // return several codes per image as Barcode objects.
            values.add(new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(luminance(image))), hints).getText());
        } catch (NotFoundException e) {
            // no barcode in the image
        } catch (RuntimeException e) {
            task.setException(e);
            return task;
        }
        task.setResult(values);
        return task;
    }

    private static LuminanceSource luminance(InputImage image) {
        if (image.bitmap != null) {
            Bitmap bitmap = image.bitmap;
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        }
        Image media = image.mediaImage;
        Image.Plane plane = media.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        byte[] luma = new byte[media.getWidth() * media.getHeight()];
        for (int y = 0; y < media.getHeight(); y++) {
            for (int x = 0; x < media.getWidth(); x++) {
                luma[y * media.getWidth() + x] = buffer.get(y * plane.getRowStride() + x * plane.getPixelStride());
            }
        }
        return new PlanarYUVLuminanceSource(luma, media.getWidth(), media.getHeight(), 0, 0, media.getWidth(), media.getHeight(), false);
    }

    public void close() {
        closed = true;
    }
}
