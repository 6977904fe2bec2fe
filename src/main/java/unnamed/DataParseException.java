/*
 * An IOException thrown when input data cannot be parsed.
 */
package unnamed;

import java.io.IOException;

public final class DataParseException extends IOException {
    public DataParseException(String message) {
        super(message);
    }
}
