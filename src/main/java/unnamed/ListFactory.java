/*
 * singletonList is immutable; Arrays.asList is a fixed-size view that writes through to the given
 * array.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ListFactory {
    public static List single(Object element) {
        return Collections.singletonList(element);
    }

    public static List of(Object[] elements) {
        return Arrays.asList(elements);
    }
}
