/*
 * Writes one serialized value to a file on the IO dispatcher, either in place or through a temp
 * file.
 */
package unnamed

import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Initializer {
    /**
     * Volatile, so a flag set on one thread is seen by the others.
     */
    @Volatile
    var initialized = false
}

/** Keeps one value in a file, written through the serializer. */
class DataStore<T>(private val file: File, private val serializer: (T) -> ByteArray) {
    /** truncate: the file is overwritten in place; else a temp file is written and renamed over it. */
    suspend fun write(value: T, truncate: Boolean) = withContext(Dispatchers.IO) {
        val bytes = serializer(value)
        if (truncate) {
            file.writeBytes(bytes)
        } else {
            // For data.pb the temp file is data.pb.tmp; if the rename fails, an IOException is
            // thrown.
            val temp = File(file.path + ".tmp")
            temp.writeBytes(bytes)
            if (!temp.renameTo(file)) throw IOException("Unable to rename $temp to $file")
        }
    }
}
