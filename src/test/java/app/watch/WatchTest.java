/*
 * Tests ParamSigner's canonical form and RefreshTask's self-stopping. canonicalize joins the pairs
 * in ascending key order, whatever the map's own order, and puts the separator after every pair.
 * It gives an empty string for null. sign is expected to throw UnsupportedEncodingException here.
 * A RefreshTask run at a fixed rate cancels its own future after fifty runs and notifies its
 * listener once.
 */
package app.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.common.lang.util.strings.StringDecoder;
import app.common.lang.util.strings.TextDecoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchTest {

    @Test
    public void parametersAreJoinedInKeyOrderAndSigningNeedsItsHiddenCharset() {
        // The map orders keys in reverse, giving b then a, yet the expected output has a before b,
        // so canonicalize sorts the keys itself.
        TreeMap<String, String> params = new TreeMap<>(Collections.reverseOrder());
        params.put("a", "1");
        params.put("b", "2");
        String eq = StringDecoder.decode(new byte[]{}, 14);
        String and = TextDecoder.decode(new byte[]{40}, 14);
        assertEquals("a" + eq + "1" + and + "b" + eq + "2" + and, ParamSigner.canonicalize(params));
        assertEquals("", ParamSigner.canonicalize(null));
        // sign is expected to fail with UnsupportedEncodingException for these parameters.
        assertThrows(UnsupportedEncodingException.class, () -> ParamSigner.sign(params, "secret"));
    }

    @Test
    public void aScheduledRefreshStopsItselfAfterFiftyRunsOrWhenStopped() throws Exception {
        ScheduledExecutorService pool = Executors.newSingleThreadScheduledExecutor();
        final AtomicInteger shutdowns = new AtomicInteger();
        RefreshTask task = new RefreshTask();
        task.setListener(shutdowns::incrementAndGet);
        // The task runs every millisecond. The future is handed over right after scheduling so the
        // task can cancel itself once it reaches its count.
        ScheduledFuture<?> future = pool.scheduleAtFixedRate(task, 0, 1, TimeUnit.MILLISECONDS);
        task.setFuture(future);
        // Polls up to 500 times at 10 ms each, about five seconds, waiting for the cancellation.
        for (int i = 0; i < 500 && !future.isCancelled(); i++) Thread.sleep(10);
        assertTrue(future.isCancelled());
        assertEquals(50, task.runCount);
        assertEquals(1, shutdowns.get());

        RefreshTask stopped = new RefreshTask();
        stopped.setListener(shutdowns::incrementAndGet);
        // A task already marked stopped notifies its listener when run, which brings the shutdown
        // count to 2.
        stopped.setStopped(true);
        stopped.run();
        assertEquals(2, shutdowns.get());
        pool.shutdown();
    }
}
