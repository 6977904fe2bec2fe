/*
 * A runtime error for values that have no encoder, naming the value's class.
 */
package unnamed;

public final class EncodingFailure extends RuntimeException {
    public EncodingFailure(String message) {
        super(message);
    }

    /**
     * A null value throws NullPointerException here.
     */
    public static EncodingFailure missingEncoder(Object value) {
        return new EncodingFailure("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
