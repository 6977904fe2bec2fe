/*
 * Builds a map from an array of pairs.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {
    /** Keeps the pairs' order; a later pair with the same key replaces the earlier value. */
    public static Map mapOf(Pair[] pairs) {
        Map map = new LinkedHashMap();
        // An empty array gives an empty map; a null array throws.
        for (Pair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
