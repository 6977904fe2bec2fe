/*
 * Processes one requested image under a request limiter: it resolves the input path, creates an
 * output file, runs the save work on the IO dispatcher, then reports at most one outcome to the
 * listener. Every callback is gated by compareAndSet on the shared flag of the completion state,
 * so only the first of success, error or cancel is delivered. On failure the output file is
 * deleted, while the limiter slot and any cache-directory input are released in finally.
 */
package unnamed

import android.content.Context
import android.net.Uri
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class ImageSaver(private val limiter: RequestLimiter, private val context: Context, private val namer: NameProvider, private val keyMap: CacheConfig, private val requestId: Int, private val guard: CompletionState, private val uris: List<Uri>, private val listener: ResultCallback) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val flag: AtomicBoolean = guard.flag
        val holder = ValueHolder<File?>()
        var accountedFor = false
        var spill: File? = null
        try {
            limiter.acquire()
            // Set only after acquire returns, so a failed acquire never releases a slot it did not
            // take.
            accountedFor = true
            val inputPath = scope.async { resolveInputPath(context, uris, requestId) }.await()
            // An input that lives in the cache directory is temporary and removed when done.
            spill = if (inputPath.startsWith(context.cacheDir.path)) File(inputPath) else null
            holder.value = FileUtils.createOutputFile(
                context, inputPath, namer, keyMap.fileNames[requestId], false
            )
            // A null output file reports an error and skips the work block, since the let below is
            // not entered.
            if (holder.value == null && flag.compareAndSet(false, true)) listener.onError(
                requestId, "Could not create the output file.", ErrorCode.UNKNOWN
            )
            holder.value?.let { temp ->
                val uri = uris[requestId]
                val tempPath = temp.path
                val res = withContext(Dispatchers.IO) {
                    ImageSaverWork.run(requestId, context, uri, tempPath, keyMap, listener)
                }
                // A failed or cancelled work result deletes the partial output before anything is
                // reported.
                if (!res.ok) {
                    try {
                        val out = holder.value
                        if (out != null && out.exists()) out.delete()
                    } catch (ignored: Exception) {
                    }
                    // If an outcome was already reported, the cleanup still stands but no callback
                    // is sent.
                    if (!flag.compareAndSet(false, true)) return@let
                    if (res.cancelled) listener.onCancel(requestId)
                    else listener.onError(requestId, res.message ?: "An error has occurred!", res.errorCode)
                    return@let
                }
                val out = FileUtils.createOutputFile(
                    context, res.path, namer, keyMap.fileNames[requestId], true
                )
                if (flag.compareAndSet(false, true)) listener.onSuccess(
                    requestId, res.name, out?.path, res.size, res.w, res.h, res.extra
                )
            }
        } catch (e: Throwable) {
            try {
                val out = holder.value
                if (out != null && out.exists()) out.delete()
            } catch (ignored: Exception) {
            }
            if (flag.compareAndSet(false, true)) {
                // Coroutine cancellation exceptions on the JVM are of this type, so they go to
                // onCancel rather than onError.
                if (e is CancellationException) listener.onCancel(requestId)
                else listener.onError(requestId, errorMessageOf(e), FileUtils.errorCodeOf(e))
            }
        } finally {
            if (accountedFor) limiter.release()
            try {
                if (spill != null && spill.exists()) spill.delete()
            } catch (ignored: Exception) {
            }
        }
    }
}
