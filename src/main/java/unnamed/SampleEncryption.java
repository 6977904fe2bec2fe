package unnamed;

/** A sample's encryption data, passed through untouched. */
public final class SampleEncryption {
}
