/*
 * Buffers one track's samples. Bytes are appended to a TrackOutputSink as they arrive, and each
 * sampleMetadata call records a sample's time, absolute start position and size. read hands
 * samples out in order by copying their bytes back from the sink, and discardSamples drops
 * metadata and returns how far the sink can be trimmed. Metadata must follow the bytes it
 * describes, because positions are computed from the sink's running total.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;

/** Queues samples: their bytes go to the sink, their metadata is kept until read and discarded. */
public final class SampleQueue {
    public final TrackOutputSink sampleDataQueue;
    public int readPosition;
    private final ArrayList<long[]> samples = new ArrayList<>();
    private TrackFormat format;

    public SampleQueue(BufferAllocator allocator, Object unusedDrmManager, Object unusedEventDispatcher) {
        this.sampleDataQueue = new TrackOutputSink(allocator);
    }

    public int writeSampleData(DataSourceReader input, int length, boolean allowEndOfInput) throws IOException {
        byte[] buffer = new byte[length];
        // A short read appends only the bytes that arrived and returns that count.
        int read = input.read(buffer, 0, length);
        if (read == -1) {
            if (allowEndOfInput) {
                return -1;
            }
            throw new EOFException();
        }
        sampleDataQueue.append(buffer, 0, read);
        return read;
    }

    public void sampleBytes(int length, ParsableBytes data) {
        sampleDataQueue.append(data.data, data.position, length);
        data.position += length;
    }

    /** The sample ends offset bytes before the last byte written. */
    public synchronized void sampleMetadata(long timeUs, int flags, int size, int offset, SampleEncryption cryptoData) {
        // With 1000 bytes written, size 200 and offset 50, the sample starts at 750 and ends
        // before 950.
        long position = sampleDataQueue.totalBytesWritten - size - offset;
        // Each entry is {timeUs, position, size}; read and discardSamples index it that way.
        samples.add(new long[] {timeUs, position, size});
    }

    public void format(TrackFormat format) {
        this.format = format;
    }

    /**
     * Ready exactly when the metadata of an unread sample is queued.
     */
    public synchronized boolean isReady(boolean loadingFinished) {
        return readPosition < samples.size();
    }

    /** -4 with the next sample in the buffer, or -3 when there is none. */
    public synchronized int read(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags, boolean loadingFinished) {
        if (readPosition == samples.size()) {
            return -3;
        }
        formatHolder.format = format;
        long[] sample = samples.get(readPosition++);
        byte[] bytes = new byte[(int) sample[2]];
        sampleDataQueue.read(sample[1], bytes, bytes.length);
        // A null or too-small buffer is replaced by a new one sized exactly to the sample. A large
        // enough existing buffer is written at its current position without clearing.
        if (buffer.data == null || buffer.data.remaining() < bytes.length) {
            buffer.data = java.nio.ByteBuffer.allocate(bytes.length);
        }
        buffer.data.put(bytes);
        buffer.timeUs = sample[0];
        return -4;
    }

    /** Drops the first count samples and returns the byte position that data can be freed up to. */
    public synchronized long discardSamples(int count) {
        // count must be from 1 to the number of samples; 0 makes get(-1) throw.
        long[] last = samples.get(count - 1);
        samples.subList(0, count).clear();
        readPosition -= count;
        // Returns the end of the last dropped sample, so position 750 and size 200 give 950, a
        // value fit for TrackOutputSink.discardDownstreamTo.
        return last[1] + last[2];
    }
}
