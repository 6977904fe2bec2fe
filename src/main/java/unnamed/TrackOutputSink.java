/*
 * Stores appended bytes as one allocated chunk per append, queued in order. It tracks the absolute
 * position of the first chunk kept and the total bytes ever written. read walks the chunks to copy
 * a span that may cross chunk boundaries, and discardDownstreamTo frees whole chunks from the
 * front.
 */
package unnamed;

import java.util.ArrayDeque;

/** A track's sample bytes in allocated chunks, addressed by their absolute position. */
public final class TrackOutputSink {
    private final BufferAllocator allocator;
    private final ArrayDeque<byte[]> chunks = new ArrayDeque<>();
    private long firstPosition;
    public long totalBytesWritten;

    public TrackOutputSink(BufferAllocator allocator) {
        this.allocator = allocator;
    }

    public void append(byte[] source, int offset, int length) {
        byte[] chunk = allocator.allocate(length);
        System.arraycopy(source, offset, chunk, 0, length);
        chunks.add(chunk);
        totalBytesWritten += length;
    }

    public void read(long position, byte[] target, int length) {
        long chunkStart = firstPosition;
        int copied = 0;
        for (byte[] chunk : chunks) {
            long chunkEnd = chunkStart + chunk.length;
            // Chunks wholly before the position are skipped. With chunks of 100 and 50 bytes
            // starting at 0, reading 20 bytes at 90 copies 10 from the first chunk and 10 from the
            // second.
            if (copied < length && position + copied < chunkEnd) {
                int from = (int) (position + copied - chunkStart);
                int count = Math.min(chunk.length - from, length - copied);
                System.arraycopy(chunk, from, target, copied, count);
                copied += count;
            }
            chunkStart = chunkEnd;
        }
    }

    /** Gives back every chunk that ends at or before position; -1 frees nothing. */
    public void discardDownstreamTo(long position) {
        // Only whole chunks are freed, so a chunk that straddles position stays and firstPosition
        // keeps pointing at its start.
        while (!chunks.isEmpty() && firstPosition + chunks.peek().length <= position) {
            byte[] chunk = chunks.poll();
            // Advancing firstPosition keeps read's absolute positions valid after front chunks are
            // gone.
            firstPosition += chunk.length;
            allocator.release(chunk);
        }
    }
}
