/*
 * Checks that DataStoreUpdater writes to the file and the holder only when the transform returns a
 * different value. It keeps the old value when serialization throws, and rejects updates once the
 * Initializer is marked initialized.
 */
package unnamed

import java.io.File
import java.io.IOException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import org.junit.Assert.*
import org.junit.Test

class DataStoreUpdaterTest {
    @Test
    fun updateWritesOnlyChangesBeforeInitDone() = runBlocking {
        // The temp file is deleted first, so its absence after an unchanged update proves nothing
        // was written.
        val file = File.createTempFile("store", ".txt").apply { delete() }
        val holder = ValueHolder<Any?>().apply { value = "a" }
        val init = Initializer()
        val store = DataStore<Any?>(file) { if (it == "bad") throw IOException() else it.toString().toByteArray() }
        val updater = DataStoreUpdater(Mutex(), init, holder, store)
        assertEquals("a", updater.update { it })
        assertFalse(file.exists())
        assertEquals("b", updater.update { "b" })
        assertEquals("b", file.readText())
        assertEquals("b", holder.value)
        assertThrows(IOException::class.java) { runBlocking { updater.update { "bad" } } }
        assertEquals("b", holder.value)
        init.initialized = true
        assertThrows(IllegalStateException::class.java) { runBlocking { updater.update { "c" } } }
        file.delete()
        Unit
    }
}
