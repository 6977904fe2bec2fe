/*
 * A sample buffer with its timestamp; clear rewinds it, and flip readies the written bytes for
 * reading.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class DecoderInputBuffer {
    public ByteBuffer data;
    public long timeUs;

    public DecoderInputBuffer(int unusedReplacementMode) {
    }

    public void clear() {
        if (data != null) {
            data.clear();
        }
        timeUs = 0;
    }

    /**
     * Needs data to be set before it is called.
     */
    public void flip() {
        data.flip();
    }
}
