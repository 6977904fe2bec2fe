/*
 * Applies a transform to a held value under a mutex, only before initialization finishes, and
 * persists results that differ.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DataStoreUpdater(private val mutex: Mutex, private val initializer: Initializer, private val dataHolder: ValueHolder<Any?>, private val storage: DataStore<Any?>) {
    suspend fun update(transform: suspend (Any?) -> Any?): Any? = mutex.withLock {
        check(!initializer.initialized) { "InitializerApi.updateData should not be called after initialization is complete." }
        val current = dataHolder.value
        val newValue = transform(current)
        // Equal results skip the write; storage is written before the holder, so a failing write
        // keeps the old value held.
        if (newValue != dataHolder.value) {
            storage.write(newValue, truncate = false)
            dataHolder.value = newValue
        }
        dataHolder.value
    }
}
