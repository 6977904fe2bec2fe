/*
 * A mutable slot for the current track format; the constructor arguments are ignored.
 */
package unnamed;

public final class FormatHolder {
    public TrackFormat format;

    public FormatHolder(int unusedType, boolean unusedFlag) {
    }
}
