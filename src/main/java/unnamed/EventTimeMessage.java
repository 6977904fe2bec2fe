/*
 * One event's time paired with its presentation time, both in microseconds, as DashOwner reads
 * them.
 */
package unnamed;

public final class EventTimeMessage {
    public final long eventTimeUs;
    public final long presentationTimeUs;

    public EventTimeMessage(long eventTimeUs, long presentationTimeUs) {
        this.eventTimeUs = eventTimeUs;
        this.presentationTimeUs = presentationTimeUs;
    }
}
