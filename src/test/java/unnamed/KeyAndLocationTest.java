/*
 * Checks key matching through MultiHandlerAdapter, LocationRequester's choice of last known
 * location or its error, and the default result and error forwarders. Every value they deliver is
 * appended to got.
 */
package unnamed;

import static android.location.LocationManager.GPS_PROVIDER;
import static android.location.LocationManager.NETWORK_PROVIDER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.*;
import android.os.Looper;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class KeyAndLocationTest {
    private final List<Object> got = new ArrayList<>();

    /**
     * Returns 1 when the key equals either of the target's two keys and the state matches, and 0
     * otherwise.
     */
    private static int keys(EventTarget t, String key, int state) {
        return new MultiHandlerAdapter(0, t).shouldHandleKeyEvent(new KeyedEvent(key, state));
    }

    @Test
    public void keyMatchesPrimaryOrAlternateWithState() {
        EventTarget t = new EventTarget("a", "b", 1);
        assertEquals(1, keys(t, "a", 1));
        assertEquals(1, keys(t, "b", 1));
        assertEquals(0, keys(t, "a", 2));
        assertEquals(0, keys(t, "c", 1));
    }

    /**
     * Delivery is posted to the main looper, so the looper is idled before results are read.
     */
    private void request(LocationManager m) {
        new LocationRequester(m, got::add, got::add).requestLastKnownLocation();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deliversNewestLastKnownLocationOrError() {
        LocationManager m = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager s = shadowOf(m);
        for (String p : new String[] {GPS_PROVIDER, NETWORK_PROVIDER}) {
            s.setProviderEnabled(p, true);
            Location l = new Location(p);
            // Times come from provider name lengths: "gps" gives 3 and "network" gives 7, so the
            // network fix is newer and is the one delivered.
            l.setTime(p.length());
            s.setLastKnownLocation(p, l);
        }
        request(m);
        assertEquals(NETWORK_PROVIDER, ((Location) got.remove(0)).getProvider());
        // The earlier location was removed from got, so after a null LocationManager it holds only
        // the error string.
        request(null);
        assertEquals(List.of("errorWhileAcquiringPosition"), got);
    }

    @Test
    public void defaultHandlersForwardResultAndError() {
        new MultiHandlerAdapter(5, new ResultForwarder(got::add)).onEvent("r");
        MultiHandlerAdapter a = new MultiHandlerAdapter(5, (ErrorSink) got::add);
        // A failure with a message forwards that message. One without a message forwards the
        // exception's toString, here its class name alone.
        a.onFailure(new Exception("m"));
        a.onFailure(new IllegalStateException());
        assertEquals(List.of("r", "m", "java.lang.IllegalStateException"), got);
    }
}
