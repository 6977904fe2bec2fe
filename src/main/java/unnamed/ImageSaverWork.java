/*
 * Reads the picked uri fully into memory, decodes it to a bitmap and writes it as JPEG to
 * tempPath, filling a Result as it goes. Its cancel flag sits in FileUtils.RUNNING for the whole
 * run, so FileUtils.cancelAll can stop the write. Failures become a message and an ErrorCode: an
 * image that won't decode gives INVALID_IMAGE, a missing stream gives FILE_NOT_FOUND, and anything
 * else gives UNKNOWN.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

/** Decodes the picked image and writes it as JPEG; it reports nothing itself, the result says how it went. */
public final class ImageSaverWork {
    public static final class Result {
        public boolean ok;
        public boolean cancelled;
        public String message;
        public ErrorCode errorCode = ErrorCode.UNKNOWN;
        public String path;
        public String name;
        public long size;
        public int w;
        public int h;
        public Object extra;
    }

    public static Result run(int id, Context context, Uri uri, String tempPath, CacheConfig keyMap, ResultCallback listener) {
        Result res = new Result();
        AtomicBoolean cancelled = new AtomicBoolean(false);
        // The flag is registered first and removed in finally, so it leaves RUNNING on every exit,
        // the early return included.
        FileUtils.RUNNING.add(cancelled);
        try {
            byte[] bytes;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    throw new FileNotFoundException(uri.toString());
                }
                bytes = in.readAllBytes();
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                res.message = "Could not decode the image.";
                res.errorCode = ErrorCode.INVALID_IMAGE;
                return res;
            }
            res.w = bitmap.getWidth();
            res.h = bitmap.getHeight();
            // A cancel before this point skips the write, but w and h are still filled in.
            if (!cancelled.get()) {
                File out = new File(tempPath);
                try (FileOutputStream os = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, MathUtils.roundToInt(CodecUtils.qualityForSize(res.w, res.h) * 100), os);
                }
                res.path = tempPath;
                res.name = out.getName();
                res.size = out.length();
                // The source's byte count, boxed as a Long.
                res.extra = (long) bytes.length;
            }
            bitmap.recycle();
            // The flag is read again here, so a cancel that comes after the write still marks the
            // result cancelled and not ok.
            res.cancelled = cancelled.get();
            res.ok = !res.cancelled;
        } catch (Exception e) {
            res.message = e.getMessage();
            res.errorCode = FileUtils.errorCodeOf(e);
        } finally {
            FileUtils.RUNNING.remove(cancelled);
        }
        return res;
    }
}
