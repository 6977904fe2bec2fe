/*
 * Allocation and release are synchronized, so the running total stays exact across threads:
 * allocating 100 and 50, then releasing the 100, leaves 50.
 */
package unnamed;

/** Gives the byte arrays sample bytes are stored in, and counts the bytes handed out and not yet given back. */
public final class BufferAllocator {
    public long totalBytesAllocated;

    public synchronized byte[] allocate(int size) {
        totalBytesAllocated += size;
        return new byte[size];
    }

    public synchronized void release(byte[] buffer) {
        totalBytesAllocated -= buffer.length;
    }
}
