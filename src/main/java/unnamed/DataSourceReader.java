/*
 * A pull-style byte source, read in chunks into the caller's buffer.
 */
package unnamed;

import java.io.IOException;

public interface DataSourceReader {
    /** Reads up to length bytes into buffer; -1 at the end of the input. */
    int read(byte[] buffer, int offset, int length) throws IOException;
}
