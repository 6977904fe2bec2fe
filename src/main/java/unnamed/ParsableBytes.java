/*
 * A byte array plus a public read position that callers advance themselves.
 */
package unnamed;

/** Bytes with a read position. */
public final class ParsableBytes {
    public final byte[] data;
    public int position;

    public ParsableBytes(byte[] data) {
        this.data = data;
    }
}
