/*
 * Helpers for saves: a limit on how many saves run at once, resolving a picked uri to a readable
 * file path, and a fallback error message.
 */
package unnamed

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.sync.Semaphore

/** Bounds how many saves run at once. */
class RequestLimiter(permits: Int) {
    private val semaphore = Semaphore(permits)

    /**
     * Suspends while no permit is free; each acquire needs one release.
     */
    suspend fun acquire() = semaphore.acquire()

    fun release() = semaphore.release()
}

/** The path of uris[id]: a file: uri gives its own path, any other is copied into the cache dir. */
fun resolveInputPath(context: Context, uris: List<Uri>, id: Int): String {
    val uri = uris[id]
    if (uri.scheme == "file") return uri.path ?: throw FileNotFoundException(uri.toString())
    val input = context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(uri.toString())
    // The copy belongs to the caller; a null suffix gives the file name the .tmp ending.
    val copy = File.createTempFile("input", null, context.cacheDir)
    try {
        input.use { source -> copy.outputStream().use { source.copyTo(it) } }
    } catch (e: Throwable) {
        // A failed copy deletes the partial file before the error is rethrown.
        copy.delete()
        throw e
    }
    return copy.path
}

fun errorMessageOf(e: Throwable): String = e.message ?: "An error has occurred!"
