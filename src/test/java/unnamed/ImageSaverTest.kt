/*
 * Runs ImageSaver jobs with Robolectric's native graphics. It checks three things: file and
 * content URIs are re-encoded as JPEG in filesDir, bad input gives exactly one error and no file,
 * and a cancel broadcast stops only the save in progress. The callback records every call as a
 * string, so each test compares the full ordered list.
 */
package unnamed

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import com.sollalia.light_compressor_v2.CompressionCancelReceiver
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FilterInputStream
import java.io.InputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit.SECONDS
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageSaverTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val limiter = RequestLimiter(1)
    private val calls = mutableListOf<String>()
    private val cb = object : ResultCallback {
        override fun onSuccess(id: Int, name: String?, path: String?, size: Long, width: Int, height: Int, extra: Any?) { calls += "ok $id $name $path $size ${width}x$height" }
        override fun onError(id: Int, message: String?, code: ErrorCode?) { calls += "err $id $message $code" }
        override fun onCancel(id: Int) { calls += "cancel $id" }
        override fun onResult(result: Boolean?) {}
    }
    private val content = Uri.parse("content://pics/1")
    /**
     * The source image sits in filesDir's parent, outside what leftovers walks, so only outputs
     * and temporary files are counted.
     */
    private val pic = File(ctx.filesDir.parentFile, "pic.png")

    private fun img(w: Int, h: Int) = ByteArrayOutputStream().also { Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

    /**
     * The id picks both the source (0 is the file, 1 the content URI) and the name. The null name
     * for 0 yields "pic.jpg" from the source file, and "b" yields "b.jpg". supervisorScope keeps a
     * failing child from cancelling the caller, and the 20 s timeout keeps a hung save from
     * hanging the test.
     */
    private suspend fun save(id: Int) = withTimeout(20000) { supervisorScope { ImageSaver(limiter, ctx, NameProvider(), CacheConfig(listOf(null, "b")), id, CompletionState(), listOf(Uri.fromFile(pic), content), cb)(this) } }

    /**
     * Decodes only the bounds of the saved file to confirm it is a JPEG of w x h. It then builds
     * the expected success line with the file's real path and byte length.
     */
    private fun ok(id: Int, name: String, w: Int, h: Int): String {
        val out = File(ctx.filesDir, name)
        val o = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        out.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size, o) }
        assertEquals("image/jpeg ${w}x$h", "${o.outMimeType} ${o.outWidth}x${o.outHeight}")
        return "ok $id $name ${out.path} ${out.length()} ${w}x$h"
    }

    /**
     * Lists every file under filesDir and cacheDir, so temporary copies left in the cache also
     * count as leftovers.
     */
    private fun leftovers() = (ctx.filesDir.walk() + ctx.cacheDir.walk()).filter { it.isFile }.map { it.name }.toList()

    @Test
    fun savesFileAndContentUrisAsJpeg() = runBlocking {
        pic.writeBytes(img(40, 30))
        shadowOf(ctx.contentResolver).registerInputStreamSupplier(content) { ByteArrayInputStream(img(20, 50)) }
        save(0)
        save(1)
        assertEquals(listOf(ok(0, "pic.jpg", 40, 30), ok(1, "b.jpg", 20, 50)), calls)
        assertEquals(listOf("b.jpg", "pic.jpg"), leftovers().sorted())
    }

    @Test
    fun missingOrBadInputEndsInOneErrorAndLeavesNoFile() = runBlocking {
        // The file case fails before the image exists, with the path in the message. Three bytes
        // fail to decode as INVALID_IMAGE, and a stream whose read throws is reported as
        // FILE_NOT_FOUND.
        shadowOf(ctx.contentResolver).registerInputStreamSupplier(content) { ByteArrayInputStream(byteArrayOf(1, 2, 3)) }
        save(0)
        save(1)
        shadowOf(ctx.contentResolver).registerInputStreamSupplier(content) { object : InputStream() { override fun read(): Int = throw FileNotFoundException("gone") } }
        save(1)
        assertEquals(listOf("err 0 ${pic.path} (No such file or directory) FILE_NOT_FOUND", "err 1 Could not decode the image. INVALID_IMAGE", "err 1 gone FILE_NOT_FOUND"), calls)
        assertEquals(listOf<String>(), leftovers())
    }

    @Test
    fun cancelReceiverStopsRunningSaveOnly() {
        val entered = CountDownLatch(1)
        val go = CountDownLatch(1)
        var opens = 0
        // The first open returns a plain stream; later opens block in read until go is released,
        // signalling entered first. So entered fires only if the save opens the URI a second time.
        shadowOf(ctx.contentResolver).registerInputStreamSupplier(content) {
            val s = ByteArrayInputStream(img(20, 50))
            if (opens++ == 0) s else object : FilterInputStream(s) {
                override fun read(b: ByteArray, off: Int, len: Int): Int { entered.countDown(); go.await(); return super.read(b, off, len) }
            }
        }
        // Runs on IO so this thread can send the broadcast while the save is blocked in read.
        val job = CoroutineScope(Dispatchers.IO).async { save(1) }
        assertTrue(entered.await(20, SECONDS))
        // The broadcast is delivered when the main looper idles. Releasing go then lets the
        // blocked read return, so the cancelled save can end with "cancel 1" and no file.
        ctx.sendBroadcast(Intent().setComponent(ComponentName(ctx, CompressionCancelReceiver::class.java)))
        shadowOf(Looper.getMainLooper()).idle()
        go.countDown()
        runBlocking { job.await() }
        assertEquals(listOf<String>(), leftovers())
        // A fresh save afterwards still succeeds, so the cancel affected only the job that was
        // running.
        pic.writeBytes(img(40, 30))
        runBlocking { save(0) }
        assertEquals(listOf("cancel 1", ok(0, "pic.jpg", 40, 30)), calls)
    }
}
