/*
 * Exercises small concurrency parts. tryClaim either reuses a parked continuation or makes a new
 * one; HandlerDispatcher runs delayed tasks that can be disposed. FutureBase lets a single set
 * wake a blocked get, and MultiHandlerAdapter routes calls to FutureStep, Transform and
 * CallbackQueue targets.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.*;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConcurrencyPartsTest {
    /**
     * Gives tryClaim a slot holding whatever value the case needs: nothing, a
     * ReusableContinuation, or an invalid value.
     */
    private static DispatchedResumable slot(Object parked) {
        DispatchedResumable d = new DispatchedResumable();
        d.reusableContinuation = parked;
        return d;
    }

    @Test
    public void tryClaimReusesOrMakesContinuations() {
        Resumable r = new Resumable() { };
        assertSame(r, CompletionHelper.tryClaim(r).delegate);
        DispatchedResumable d = slot(null);
        assertSame(d, CompletionHelper.tryClaim(d).delegate);
        assertSame(ContinuationMarkers.CLAIMED, d.reusableContinuation);
        // A parked continuation whose CompletedState holds null is reused as is. Its state goes
        // back to ActiveState, and decisionAndIndex changes from 5 to 536870911, which is 2^29 -
        // 1.
        ReusableContinuation p = new ReusableContinuation(2, d);
        p.state = new CompletedState(null);
        p.decisionAndIndex = 5;
        assertSame(p, CompletionHelper.tryClaim(slot(p)));
        assertSame(ActiveState.INSTANCE, p.state);
        assertEquals(536870911, p.decisionAndIndex);
        boolean[] off = {false};
        // With a non-null CompletedState the parked continuation is not reused. Its parentHandle
        // is run and cleared, and a new continuation wraps the slot; d is reassigned inline so the
        // delegate check targets the new slot.
        p.state = new CompletedState("t");
        p.parentHandle = () -> off[0] = true;
        ReusableContinuation c = CompletionHelper.tryClaim(d = slot(p));
        assertNotSame(p, c);
        assertSame(d, c.delegate);
        assertTrue(off[0]);
        assertNull(p.parentHandle);
        // A slot holding anything other than null or a ReusableContinuation makes tryClaim throw.
        assertThrows(IllegalStateException.class, () -> CompletionHelper.tryClaim(slot("x")));
    }

    @Test
    public void delayedTaskRunsUnlessDisposed() {
        HandlerDispatcher h = new HandlerDispatcher(new Handler(Looper.getMainLooper()));
        int[] n = {0};
        // Both tasks are due at 100 ms, but the second is disposed at once. After 99 ms nothing
        // has run; one more millisecond runs only the first, giving 1 rather than 11.
        h.invokeOnTimeout(100, () -> n[0]++);
        h.invokeOnTimeout(100, () -> n[0] += 10).dispose();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
        assertEquals(0, n[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, n[0]);
    }

    @Test
    public void futureGetWaitsForSetAndStepsApply() throws Exception {
        FutureBase f = new FutureBase();
        Object[] got = {null};
        Thread t = new Thread(() -> {
            try { got[0] = f.get(); } catch (InterruptedException e) { }
        });
        t.start();
        // Polls for up to about 5 seconds until the reader is parked in get. This way set
        // exercises the wake-up path rather than a plain read.
        for (int i = 0; i < 5000 && t.getState() != Thread.State.WAITING; i++) Thread.sleep(1);
        assertTrue(f.set("v"));
        t.join(5000);
        assertEquals("v", got[0]);
        // A second set returns false and leaves "v" in place.
        assertFalse(f.set("w"));
        FutureBase g = new FutureBase();
        // A null result still completes the future, so get returns null without blocking.
        g.set(null);
        assertNull(g.get());
        List<Object> in = new ArrayList<>();
        assertSame(f, new MultiHandlerAdapter(0, (FutureStep) x -> { in.add(x); return f; }).apply("a"));
        assertNull(new MultiHandlerAdapter(0, (Transform) x -> { in.add(x); return null; }).applyValue("b"));
        assertEquals(List.of("a", "b"), in);
    }

    @Test
    public void addCallbackCountsAndRunsEntry() {
        List<Runnable> jobs = new ArrayList<>();
        // The executor only collects jobs, so the callback stays pending: pendingCount is 1 until
        // the job runs and 0 afterwards.
        CallbackQueue q = new CallbackQueue(jobs::add);
        int[] n = {0};
        new MultiHandlerAdapter(0, q).addCallback(() -> n[0]++);
        assertEquals(1, q.pendingCount);
        jobs.get(0).run();
        assertEquals(1, n[0]);
        assertEquals(0, q.pendingCount);
    }
}
