/*
 * Checks under Robolectric that initializing the analytics reporter sets the Umeng page mode, log
 * and process-event flags, and that recorded events reach MobclickAgent.events in call order with
 * their parameters. Timed events also carry a duration and a platform value next to their
 * event_id, while plain events carry the map they were given.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Collections;
import java.util.Map;

import app.analytics.report.tracking.AnalyticsReporter;
import app.base.common.util.strings.ByteStringDecoder;
import app.base.common.util.strings.StringDecoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsReporterTest {

    @Test
    public void eventsGoToUmengWithDeviceParametersAndACappedDuration() {
        AnalyticsReporter.initialize(RuntimeEnvironment.getApplication());
        assertEquals(MobclickAgent.PageMode.LEGACY_MANUAL, MobclickAgent.pageMode);
        assertTrue(UMConfigure.logEnabled && UMConfigure.processEvent);

        // The list is cleared first so indexes 0 to 2 match the three calls below, whatever
        // initialization recorded.
        MobclickAgent.events.clear();
        AnalyticsReporter.recordTimedEvent("level", 12);
        AnalyticsReporter.recordEventWith("shop", Collections.singletonMap("item", (Object) "sword"));
        // A duration of 90 is recorded but read back as 40 below, so the reporter caps durations;
        // 12 stays under the cap and passes unchanged.
        AnalyticsReporter.recordTimedEvent("boss", 90);
        Map<String, Object> level = MobclickAgent.events.get(0);
        assertEquals("level", level.get("event_id"));
        assertEquals(12, level.get(StringDecoder.decode(new byte[]{}, 203)));
        assertEquals("android", level.get(StringDecoder.decode(new byte[]{}, 195)));
        assertEquals("sword", MobclickAgent.events.get(1).get("item"));
        assertEquals(40, MobclickAgent.events.get(2).get(ByteStringDecoder.decode(new byte[]{}, 156)));
    }
}
