/*
 * Writes one track's samples into a SampleQueue and, after each committed sample, reads ready
 * samples back to find DASH time events. sampleData, sampleBytes and format only forward to the
 * queue. sampleMetadata commits the sample, decodes ready ones with the owner's metadataDecoder,
 * posts matching events to the owner's handler and then discards what was read.
 */
package unnamed;

import android.os.Handler;

import java.io.IOException;

public final class EventMessageOutput implements SampleOutput {
    public final SampleQueue sampleQueue;
    public final DecoderInputBuffer buffer;
    public final FormatHolder formatHolder;
    public final DashOwner owner;
    public long lastEventTimeUs;

    public EventMessageOutput(DashOwner owner, BufferAllocator allocator) {
        this.owner = owner;
        this.sampleQueue = new SampleQueue(allocator, null, null);
        this.formatHolder = new FormatHolder(14, false);
        this.buffer = new DecoderInputBuffer(1);
        this.lastEventTimeUs = -9223372036854775807L;
    }

    @Override
    public final int sampleData(DataSourceReader input, int length, boolean allowEndOfInput) throws IOException {
        return this.sampleQueue.writeSampleData(input, length, allowEndOfInput);
    }

    @Override
    public final void sampleMetadata(long timeUs, int flags, int size, int offset, SampleEncryption cryptoData) {
        // The metadata is committed first so the new sample can become ready for the loop below.
        this.sampleQueue.sampleMetadata(timeUs, flags, size, offset, cryptoData);
        // Decodes the queued event messages and posts the timed ones to the owner's handler
        while (this.sampleQueue.isReady(false)) {
            DecoderInputBuffer metadataBuffer = this.buffer;
            metadataBuffer.clear();
            // Only a read result of -4 yields a buffer to decode; any other result skips to the
            // next pass.
            if (this.sampleQueue.read(this.formatHolder, metadataBuffer, 0, false) == -4) metadataBuffer.flip();
            else metadataBuffer = null;
            if (metadataBuffer == null) continue;
            long eventTimeUs = metadataBuffer.timeUs;
            MetadataBatch metadata = this.owner.metadataDecoder.decode(metadataBuffer);
            if (metadata == null) continue;
            // Only the first decoded entry is examined, and it is cast to EventMessage.
            EventMessage entry = (EventMessage) metadata.entries[0];
            String schemeIdUri = entry.schemeIdUri;
            String value = entry.value;
            // Events pass only with this scheme and a value of 1, 2 or 3. Their message data goes
            // through decodeUtf8 and parseDateTime.
            if (!"urn:mpeg:dash:event:2012".equals(schemeIdUri) || !("1".equals(value) || "2".equals(value) || "3".equals(value))) continue;
            long presentationTimeUs = -9223372036854775807L;
            try {
                presentationTimeUs = TimeUtils.parseDateTime(TimeUtils.decodeUtf8(entry.messageData));
            } catch (DataParseException e) {
                // an unparsable time stays unset
            }
            if (presentationTimeUs == -9223372036854775807L) continue;
            // Pairs the sample's own time with the time parsed from its payload, and posts it as
            // message what 1.
            EventTimeMessage eventTimeMessage = new EventTimeMessage(eventTimeUs, presentationTimeUs);
            Handler handler = this.owner.handler;
            handler.sendMessage(handler.obtainMessage(1, eventTimeMessage));
        }
        SampleQueue queue = this.sampleQueue;
        TrackOutputSink output = queue.sampleDataQueue;
        long discardPosition;
        // readPosition is read and samples are discarded up to it under the queue's lock, so both
        // steps see the same position. With nothing read, -1 is passed downstream.
        synchronized (queue) {
            int readPosition = queue.readPosition;
            if (readPosition == 0) {
                discardPosition = -1L;
            } else {
                discardPosition = queue.discardSamples(readPosition);
            }
        }
        output.discardDownstreamTo(discardPosition);
    }

    @Override
    public final void sampleBytes(int bytesSkipped, ParsableBytes readHere) {
        this.sampleQueue.sampleBytes(bytesSkipped, readHere);
    }

    @Override
    public final void format(TrackFormat format) {
        this.sampleQueue.format(format);
    }
}
