/*
 * Feeds samples to EventMessageOutput, each split between sampleData and sampleBytes. It checks
 * which DASH expiry events reach DashOwner once the main looper runs. Every case also checks that
 * the BufferAllocator ends with zero bytes held.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventMessageOutputTest {
    private final DashOwner owner = new DashOwner(Looper.getMainLooper());
    private final BufferAllocator alloc = new BufferAllocator();
    private final EventMessageOutput out = new EventMessageOutput(owner, alloc);
    private static final String DASH = "urn:mpeg:dash:event:2012";

    /**
     * One sample is the scheme and value, each ending in a NUL byte, then two 8-byte longs, then
     * the UTF-8 data. The first half goes through sampleData, which is called until the counts it
     * returns add up to n. The second half goes through sampleBytes from a buffer positioned at n.
     * sampleMetadata then commits the full length at timeUs.
     */
    private void feed(String scheme, String value, String data, long timeUs) throws Exception {
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        s.write((scheme + "\0" + value + "\0").getBytes("UTF-8"));
        s.write(ByteBuffer.allocate(16).putLong(1000).putLong(7).array());
        s.write(data.getBytes("UTF-8"));
        byte[] b = s.toByteArray();
        int n = b.length / 2;
        ByteArrayInputStream in = new ByteArrayInputStream(b, 0, n);
        for (int r = 0; r < n; ) r += out.sampleData(in::read, n - r, false);
        ParsableBytes rest = new ParsableBytes(b);
        rest.position = n;
        out.sampleBytes(b.length - n, rest);
        out.sampleMetadata(timeUs, 1, b.length, 0, null);
    }

    @Test
    public void expiryEventsReachTheOwnerAndBytesAreFreed() throws Exception {
        // The first two events carry the same instant, 03:04:05.678Z and 04:04:05.678+01:00. The
        // map has one key for both and holds 2000, the later event's time, in place of 5000.
        feed(DASH, "1", "2024-01-02T03:04:05.678Z", 5000);
        feed(DASH, "3", "2024-01-02T04:04:05.678+01:00", 2000);
        feed(DASH, "2", "2024-01-03T00:00:00Z", 9000);
        // Nothing reaches the owner before idle(), so delivery is posted to the main looper, while
        // the buffers are already freed.
        assertEquals(0, alloc.totalBytesAllocated);
        assertTrue(owner.publishTimeToEventTimeUs.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, owner.publishTimeToEventTimeUs.size());
        assertEquals(2000L, (long) owner.publishTimeToEventTimeUs.get(Instant.parse("2024-01-02T03:04:05.678Z").toEpochMilli()));
        assertEquals(9000L, (long) owner.publishTimeToEventTimeUs.get(Instant.parse("2024-01-03T00:00:00Z").toEpochMilli()));
    }

    @Test
    public void otherSchemesValuesAndNonDatesAreDropped() throws Exception {
        // Dropped: a different scheme, DASH value "4", data that is not a date, and a date with
        // month 13. Values "1", "2" and "3" are accepted only with valid dates.
        feed("urn:other", "1", "2024-01-02T03:04:05Z", 1000);
        feed(DASH, "4", "2024-01-02T03:04:05Z", 2000);
        feed(DASH, "1", "not a date", 3000);
        feed(DASH, "2", "2024-13-45T03:04:05Z", 4000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(owner.publishTimeToEventTimeUs.isEmpty());
        assertEquals(0, alloc.totalBytesAllocated);
    }
}
