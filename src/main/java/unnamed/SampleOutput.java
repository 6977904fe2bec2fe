/*
 * Receives an extractor's output for one track: its format, sample bytes read from a source or
 * copied from a buffer, and per-sample metadata.
 */
package unnamed;

import java.io.IOException;

/** Where an extractor puts a track's format, sample bytes and sample metadata. */
public interface SampleOutput {
    int sampleData(DataSourceReader input, int length, boolean allowEndOfInput) throws IOException;

    /**
     * offset counts the bytes written after the sample ends, as in SampleQueue.sampleMetadata.
     */
    void sampleMetadata(long timeUs, int flags, int size, int offset, SampleEncryption cryptoData);

    void sampleBytes(int length, ParsableBytes data);

    void format(TrackFormat format);
}
