/*
 * Checks that StatsReporter and UmengAnalyticsAdapter forward events and payments to the Umeng
 * agents. The results are read from the agents' static events and calls lists, which each test
 * clears first.
 */
package com.y.ly;

import static org.junit.Assert.assertEquals;

import com.milevio.reporter.StatsReporter;
import com.talmetec.umeng.UmengAnalyticsAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    @Test
    public void reportedEventReachesUmengOnce() {
        MobclickAgent.events.clear();
        StatsReporter.trackEvent("level_up", Collections.<String, Object>singletonMap("level", 3));
        assertEquals(1, MobclickAgent.events.size());
        assertEquals("level_up", MobclickAgent.events.get(0).get("event_id"));
        // The integer value 3 arrives as the string "3".
        assertEquals("3", MobclickAgent.events.get(0).get("level"));
    }

    @Test
    public void eventWithoutValuesAndPayTypesMappedToUmengRanges() {
        MobclickAgent.events.clear();
        UmengAnalyticsAdapter adapter = new UmengAnalyticsAdapter();
        adapter.event(RuntimeEnvironment.getApplication(), "open");
        assertEquals(1, MobclickAgent.events.size());
        UMGameAgent.calls.clear();
        adapter.pay(6.0, 60.0, 5);
        adapter.pay(6.0, 60.0, 120);
        adapter.pay(6.0, 60.0, 60);
        // Pay sources are mapped in call order: 5 becomes 25, 120 becomes 70 and 60 becomes 1.
        // Price and amount pass through unchanged.
        assertEquals("[pay 6.0 60.0 25, pay 6.0 60.0 70, pay 6.0 60.0 1]", UMGameAgent.calls.toString());
    }
}
