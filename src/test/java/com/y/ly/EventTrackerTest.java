package com.y.ly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.device.DeviceInfo;
import com.milevio.reporter.StatsReporter;
import com.talmetec.umeng.UmengAnalyticsAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {
    @Test
    public void reportedEventReachesTheUmengAdapterAndThePlatformReporter() {
        MobclickAgent.events.clear();
        StatsReporter.trackEvent("level_up", Collections.<String, Object>singletonMap("level", 3));
        assertEquals(2, MobclickAgent.events.size());
        for (Map<String, Object> event : MobclickAgent.events) {
            assertEquals("level_up", event.get("event_id"));
            assertEquals("3", event.get("level"));
        }
        // the platform reporter adds the device's values
        assertTrue(MobclickAgent.events.get(1).containsValue(DeviceInfo.getPlatformTag()));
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
        assertEquals("[pay 6.0 60.0 25, pay 6.0 60.0 70, pay 6.0 60.0 1]", UMGameAgent.calls.toString());
    }
}
