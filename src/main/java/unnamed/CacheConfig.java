/*
 * Carries the list of per-request output names, one slot per request.
 */
package unnamed;

import java.util.List;

public final class CacheConfig {
    /** The output name for each request; null where none is given. */
    public final List<String> fileNames;

    public CacheConfig(List<String> fileNames) {
        this.fileNames = fileNames;
    }
}
