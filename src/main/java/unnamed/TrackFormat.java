package unnamed;

/** A track's format, passed through untouched. */
public final class TrackFormat {
}
