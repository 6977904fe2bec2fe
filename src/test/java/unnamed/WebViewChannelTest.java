/*
 * Sends messages over a HostMessenger channel named "c" to MultiHandlerAdapter handlers of
 * different kinds, backed by an InstanceRegistry. Hosts create, use and dispose registered
 * instances, and replies from the other side reach their callbacks. Success replies are OK, a
 * one-element list holding null; failures reply with a three-element list.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.GeolocationPermissions.Callback;
import android.webkit.WebChromeClient;
import java.util.*;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewChannelTest {
    InstanceRegistry reg = new InstanceRegistry();
    HostMessenger msg = new HostMessenger();
    List<Object> seen = new ArrayList<>();
    static final List<Object> OK = Arrays.asList((Object) null);

    /**
     * Installs a handler of the given kind for "c", sends args as a mutable list, and returns the
     * reply recorded on the BoundReply. This relies on the reply being available as soon as send
     * returns.
     */
    List send(int kind, Object target, Object... args) {
        msg.setMessageHandler("c", new MultiHandlerAdapter(kind, target));
        return (List) ((BoundReply) msg.send("c", new ArrayList<>(Arrays.asList(args)))).reply;
    }

    @Test
    public void hostCallsCreateUseAndDispose() {
        ApiHost host = new ApiHost(reg);
        // Kind 3 registers a MessengerClient bound to msg under id 1. Kind 0 registers a
        // HandlerChannel using h under id 2.
        assertEquals(OK, send(3, new BoundReply(reg, msg), 1));
        assertSame(msg, ((MessengerClient) reg.getInstance(1L)).messenger);
        Handler h = new Handler(Looper.getMainLooper());
        assertEquals(OK, send(0, new ChannelFactory(msg, h, reg), 2, "js"));
        assertSame(h, ((HandlerChannel) reg.getInstance(2L)).handler);
        reg.addInstance(3L, (WebChromeClient.CustomViewCallback) () -> seen.add("hidden"));
        assertEquals(OK, send(2, host, 3));
        reg.addInstance(4L, (Callback) (o, a, r) -> seen.add(o + a + r));
        // This id is passed as a Long while the others are Integers, so the host accepts both. The
        // origin and the two flags reach the callback in order, giving "otruefalse".
        assertEquals(OK, send(4, host, 4L, "o", true, false));
        assertEquals(Arrays.asList("hidden", "otruefalse"), seen);
        TrackedWebView web = new TrackedWebView(RuntimeEnvironment.getApplication());
        reg.addInstance(5L, web);
        // Kind 6 destroys the WebView and drops the registry's strong reference to it.
        assertEquals(OK, send(6, host, 5));
        assertTrue(shadowOf(web).wasDestroyCalled());
        assertFalse(reg.strongInstances.containsKey(5L));
        // Kind 5 clears the whole registry: instance 1 disappears along with every identifier and
        // weak reference.
        assertEquals(OK, send(5, new PairHolder(null, new WebViewHost(reg))));
        assertNull(reg.getInstance(1L));
        assertTrue(reg.identifiers.isEmpty() && reg.weakReferenceIds.isEmpty());
    }

    @Test
    public void failedHostCallRepliesAnError() {
        // An unknown id makes the handler throw. The reply holds the exception's simple class name
        // and, in its third entry, a stack trace that passes through MultiHandlerAdapter.onCall.
        List err = send(2, new ApiHost(reg), 9);
        assertEquals(3, err.size());
        assertEquals("NullPointerException", err.get(0));
        assertTrue(((String) err.get(2)).contains("MultiHandlerAdapter.onCall"));
        reg.addInstance(4L, (Callback) (o, a, r) -> seen.add(o));
        // A null where a boolean is expected also gives an error reply, and the callback is never
        // run.
        assertEquals(3, send(4, new ApiHost(reg), 4, "o", null, true).size());
        assertTrue(seen.isEmpty());
    }

    @Test
    public void dartRepliesReachTheirCallbacks() throws Exception {
        FileChooserRequest req = new FileChooserRequest(v -> seen.add(Arrays.asList(v)));
        MultiHandlerAdapter files = new MultiHandlerAdapter(8, req);
        // Kind 8 turns the strings into Uris and passes them together as one array. Once the
        // request is inactive, a later message is ignored.
        files.onMessage(Arrays.asList("content://a/1", "file:///b"));
        req.active = false;
        files.onMessage(Arrays.asList("content://c"));
        assertEquals(Arrays.asList(Arrays.asList(Uri.parse("content://a/1"), Uri.parse("file:///b"))), seen);
        seen.clear();
        ResultCallback rc = new ResultCallback() {
            public void onSuccess(int i, String n, String p, long s, int w, int h, Object e) {}
            public void onError(int i, String m, ErrorCode c) {}
            public void onCancel(int i) {}
            public void onResult(Boolean r) { seen.add(r); }
        };
        new MultiHandlerAdapter(9, rc).onMessage(true);
        new MultiHandlerAdapter(11, rc).onMessage(true);
        JsPromptResult p = new JsPromptResult(r -> seen.add(((JsPromptResult) r).getStringResult()));
        // An empty string confirms the prompt with "" as its result; a null message cancels the
        // prompt instead.
        new MultiHandlerAdapter(10, new PairHolder(null, p)).onMessage("");
        JsPromptResult q = new JsPromptResult(r -> seen.add(r));
        new MultiHandlerAdapter(10, new PairHolder(null, q)).onMessage(null);
        assertTrue(shadowOf(q).wasCancelled());
        EventResponseCallback ec = seen::add;
        // The last two recorded entries come from this chain: {"handled":true} gives true, and a
        // null message gives false.
        MultiHandlerAdapter keys = new MultiHandlerAdapter(0, new MultiHandlerAdapter(0, ec));
        keys.onMessage(new JSONObject("{\"handled\":true}"));
        keys.onMessage(null);
        assertEquals(Arrays.asList(null, true, "", true, false), seen);
    }
}
