/*
 * Immutable record of an id, a timestamp, and read-only item and tag lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaybackInfo {
    public final String id;
    public final List items;
    public final List tags;
    public final long timestamp;

    /**
     * The lists are wrapped as unmodifiable views, not copied, so changes made through the
     * caller's lists still show.
     */
    public PlaybackInfo(String id, long timestamp, ArrayList items, List tags) {
        this.id = id;
        this.timestamp = timestamp;
        this.items = Collections.unmodifiableList(items);
        this.tags = Collections.unmodifiableList(tags);
    }
}
