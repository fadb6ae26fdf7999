/*
 * Exercises several singletons under Robolectric: the AdContainerView facade that counts entries
 * per package in Prefs and notifies a listener only for events in its history, the HistoryStore
 * usage counter, the AppBootstrap play-time tracker driven by the shadow clock, the MainThread
 * lifecycle service looked up through ServiceLocator, and the start-up of the response body
 * service. Counters live in Prefs, which is cleared midway so later checks see only what the
 * following calls write.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.cache.cache.ActionDialog;
import app.cache.cache.AdContainerView;
import app.cache.cache.AppBootstrap;
import app.cache.base.common.cache.service.MainThread;
import app.cache.cache.cache.AppResources.AdBootstrap;
import app.cache.lib.AdContainerView.cache.Services;
import app.base.base.common.common.StringDecoder2;
import app.common.common.support.support.StringPool;
import app.common.common.support.support.Strings;
import app.config.util.loader.core.Prefs;
import org.junit.Test;
import sdk.core.service.base.registry.ServiceLocator;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class CacheJobsTest {

    /**
     * Builds an entry with three decoded keys: two hold the package name "pkg" and the third holds
     * the given source, which the listener and the usage counter read.
     */
    private static HashMap<String, String> entry(String source) {
        HashMap<String, String> data = new HashMap<>();
        data.put(StringPool.initialized(new byte[]{}, 149), "pkg");
        data.put(Strings.initialized(new byte[]{}, 179), "pkg");
        data.put(Strings.initialized(new byte[]{}, 221), source);
        return data;
    }

    @Test
    public void entriesAreCountedPerPackageAndHandedToTheListenerWhenTheirEventIsInTheHistory() {
        String event = Strings.initialized(new byte[]{}, 239);
        List<String> heard = new ArrayList<>();
        AdContainerView facade = AdContainerView.getInstance();
        // The listener records the event name followed by the entry's source, so "<event>ad" shows
        // exactly which entry got through.
        facade.registerListener((name, data) -> heard.add(name + data.get(Strings.initialized(new byte[]{}, 221))));
        facade.recordEntry(event, entry("ad"));
        // Before the event is in the history, recording its entry does not reach the listener.
        assertTrue(heard.isEmpty());

        // Once the event is in the history its entry is heard, while the entry recorded under
        // "other" is not.
        facade.updateHistory(new ArrayList<>(Collections.singletonList(event)));
        facade.recordEntry(event, entry("ad"));
        facade.recordEntry("other", entry("ad"));
        assertEquals(Collections.singletonList(event + "ad"), heard);
        // After three recordings, only one of which reached the listener, each of the two
        // per-package counters reads 1.
        assertEquals(1, Prefs.getInt(StringPool.initialized(new byte[]{}, 210) + "pkg", 0));
        assertEquals(1, Prefs.getInt(Strings.initialized(new byte[]{}, 211) + "pkg", 0));

        // Prefs is cleared so the next check sees only what countUsage writes.
        Prefs.clear();
        HistoryStore.getInstance().countUsage(entry(StringPool.initialized(new byte[]{}, 231)));
        HistoryStore.getInstance().countUsage(entry(""));
        // Neither the decoded source nor an empty source creates the second per-package counter.
        assertFalse(Prefs.contains(Strings.initialized(new byte[]{}, 211) + "pkg"));
    }

    @Test
    public void playTimeAddsWholeSecondsFromResumeToPause() {
        // A pause before any resume adds nothing; after resume, steps of 5.9 s and 2 s end with 7
        // whole seconds, so fractions are dropped, since rounding up would give 8.
        AppBootstrap playTime = new AppBootstrap();
        playTime.onPause();
        assertEquals(0, playTime.totalSeconds);
        playTime.onResume();
        ShadowSystemClock.advanceBy(Duration.ofMillis(5_900));
        playTime.onPause();
        ShadowSystemClock.advanceBy(Duration.ofMillis(2_000));
        playTime.onPause();
        assertEquals(7, playTime.totalSeconds);
        // The total is also written to Prefs, while daySeconds stays 0 in this run.
        assertEquals(7, Prefs.getLong(StringDecoder2.decode(new byte[0], 95), 0));
        assertEquals(0, playTime.daySeconds);
    }

    @Test
    public void theRegisteredLifecycleServiceForwardsItsHooksToTheLifecycleFollower() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        MainThread service = ServiceLocator.get(MainThread.class);
        ActionDialog follower = ActionDialog.getInstance();
        // The hooks are driven in lifecycle order; the follower's flags and stored activity show
        // each one was forwarded, and pause plus destroy clear resumed and the activity reference.
        service.onAppCreate((Application) RuntimeEnvironment.getApplication());
        service.onInit(activity);
        service.onActivityResume(activity);
        assertTrue(follower.initialized && follower.resumed);
        assertSame(activity, follower.activity);
        service.onActivityPause(activity);
        service.onActivityDestroy(activity);
        assertFalse(follower.resumed);
        assertNull(follower.activity);
    }

    @Test
    public void theResponseBodyServiceStartsWithItsListener() {
        // Starting the bootstrap leaves the shared response body service started and with a
        // listener attached.
        AdBootstrap.getInstance().start();
        assertTrue(Services.responseBody.started);
        assertTrue(Services.responseBody.listener != null);
    }
}
