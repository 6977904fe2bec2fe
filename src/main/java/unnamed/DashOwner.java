/*
 * Runs on the given looper and folds expiry events into a map ordered by publish time.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.TreeMap;

/** Takes the manifest-expiry events: each publish time is kept with the earliest event time seen for it. */
public final class DashOwner {
    public final MessageDecoder metadataDecoder = new MessageDecoder();
    public final TreeMap<Long, Long> publishTimeToEventTimeUs = new TreeMap<>();
    public final Handler handler;

    public DashOwner(Looper looper) {
        this.handler = new Handler(looper, msg -> {
            // Any other message kind returns false, so the Handler falls through to its own
            // handleMessage.
            if (msg.what != 1) {
                return false;
            }
            EventTimeMessage event = (EventTimeMessage) msg.obj;
            Long known = publishTimeToEventTimeUs.get(event.presentationTimeUs);
            // Keeps the minimum: events with times 5 then 3 for publish time 100 store 3, and a
            // later 7 is ignored.
            if (known == null || known > event.eventTimeUs) {
                publishTimeToEventTimeUs.put(event.presentationTimeUs, event.eventTimeUs);
            }
            return true;
        });
    }
}
