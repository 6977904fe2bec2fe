/*
 * Stores a tag number and an integer encoding in private final fields and returns them unchanged.
 * It is the plain implementation that ProtoFieldValue extends.
 */
package unnamed;

public class ProtoTagValue implements ProtoTag {
    private final int tag;
    private final IntegerEncoding intEncoding;

    public ProtoTagValue(int tag, IntegerEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public IntegerEncoding intEncoding() {
        return intEncoding;
    }
}
