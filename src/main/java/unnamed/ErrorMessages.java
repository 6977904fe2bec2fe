/*
 * Builds an index message and an encoding failure.
 */
package unnamed;

public final class ErrorMessages {
    public static String indexMessage(int index, int size, String before, String between) {
        // indexMessage(5, 3, "Index ", ", size ") gives "Index 5, size 3".
        return before + index + between + size;
    }

    public static EncodingFailure unsupportedEncoding(Object value) {
        return EncodingFailure.missingEncoder(value);
    }
}
