/*
 * Builds immutable map entries, and wraps one entry as an immutable single-entry map.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;

public final class EncodingMaps {
    public static Map.Entry entry(Class type, Object property) {
        return new AbstractMap.SimpleImmutableEntry(type, property);
    }

    public static Map wrap(Map.Entry entry) {
        // The entry's key and value are copied into a new singleton map.
        return Collections.singletonMap(entry.getKey(), entry.getValue());
    }
}
