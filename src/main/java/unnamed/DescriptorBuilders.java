/*
 * Builds a one-entry mutable map, then freezes a copy of it.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A field descriptor is a read-only map of property type to property value. */
public final class DescriptorBuilders {
    public static Map withProperty(Class type, Object property) {
        Map builder = new HashMap();
        builder.put(type, property);
        return builder;
    }

    public static Map toDescriptor(Map builder) {
        // Copying first means later puts on the builder never reach the descriptor.
        return Collections.unmodifiableMap(new HashMap(builder));
    }
}
