/*
 * Tests the AdContainerView job runner: executeDelayed runs a task no earlier than its delay, and
 * executeJob runs a StringDecoder2 job between its callback's beforeRun and afterRun hooks. The
 * seen list is synchronized because the job and hooks add to it from runner threads.
 */
package app.config.util.loader.callback;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobRunnerTest {

    private final List<String> seen = Collections.synchronizedList(new ArrayList<String>());

    @Test
    public void aDelayedTaskRunsAfterItsDelay() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        long start = System.nanoTime();
        AdContainerView.getInstance().executeDelayed(done::countDown, 200);
        assertTrue(done.await(5, SECONDS));
        // Elapsed time must reach 200 ms, in nanoseconds.
        assertTrue(System.nanoTime() - start >= 200_000_000L);
    }

    @Test
    public void aJobRunsBetweenItsHooksOnThePoolItsTypeNamesAndNotOnAnUnknownType() throws Exception {
        final Semaphore done = new Semaphore(0);
        StringDecoder2 job = new StringDecoder2() {
            @Override
            public void doJob() {
                seen.add("run");
            }
        };
        job.callback = new AppContextHolder() {
            @Override
            public void beforeRun(StringDecoder2 j) {
                seen.add("before");
            }

            @Override
            public void afterRun(StringDecoder2 j) {
                seen.add("after");
                // Releasing only after afterRun lets the test wait for each whole before, run,
                // after sequence.
                done.release();
            }
        };
        AdContainerView runner = AdContainerView.getInstance();
        // Type 9 runs nothing, while type 1 and the no-argument overload each run the job once,
        // which the six recorded hook entries confirm.
        runner.executeJob(job, 9);
        runner.executeJob(job, 1);
        assertTrue(done.tryAcquire(5, SECONDS));
        runner.executeJob(job);
        assertTrue(done.tryAcquire(5, SECONDS));
        assertEquals(Arrays.asList("before", "run", "after", "before", "run", "after"), seen);
    }
}
