/*
 * Handles output file placement, error-code mapping and cancellation for image saves. Each
 * ImageSaverWork.run adds its own cancel flag to RUNNING and removes it when done, so cancelAll
 * reaches only saves in flight.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FileUtils {
    /** The cancel flag of each ImageSaverWork.run under way. */
    static final Set<AtomicBoolean> RUNNING = ConcurrentHashMap.newKeySet();

    /**
     * Not done: a new output file in the cache dir's "output" folder, apart from any input. Done:
     * the finished file at inputPath moved into the files dir under its output name. Null when it
     * can't be made.
     */
    public static File createOutputFile(Context context, String inputPath, NameProvider namer, String fileName, boolean done) {
        String name = namer.outputName(fileName, inputPath);
        if (done) {
            File out = new File(context.getFilesDir(), name);
            return new File(inputPath).renameTo(out) ? out : null;
        }
        File dir = new File(context.getCacheDir(), "output");
        // The file itself is not created here; for example, the name a.jpg gives <cache
        // dir>/output/a.jpg.
        return dir.isDirectory() || dir.mkdirs() ? new File(dir, name) : null;
    }

    public static ErrorCode errorCodeOf(Throwable e) {
        // Subclasses of FileNotFoundException also map to FILE_NOT_FOUND; everything else is
        // UNKNOWN.
        return e instanceof FileNotFoundException ? ErrorCode.FILE_NOT_FOUND : ErrorCode.UNKNOWN;
    }

    /** Stops every save running now; saves started later are not affected. */
    public static void cancelAll() {
        for (AtomicBoolean cancelled : RUNNING) {
            cancelled.set(true);
        }
    }
}
