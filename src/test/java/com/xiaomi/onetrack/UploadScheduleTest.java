/*
 * Checks upload timing and gating. It covers TrackSettings intervals per level, with debug mode
 * forcing them to zero, and the credential gate. It also checks that RetryHandler refuses to queue
 * a level while a retry message is pending, until the scheduling broadcast arrives.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;

import com.xiaomi.onetrack.cache.RetryHandler;
import com.xiaomi.onetrack.config.TrackSettings;
import com.xiaomi.onetrack.core.ContextHolder;
import com.xiaomi.onetrack.util.Logger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import obfuscation.runtime.strings.decoder.EventStore.AdContainerView;

@RunWith(RobolectricTestRunner.class)
public class UploadScheduleTest {

    @Before
    public void setUp() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void intervalsFollowTheSampleRatesAndVerboseModeDropsThem() {
        // Intervals are in milliseconds: level 0 gives 1 s, level 1 gives 15 s and level 2 gives
        // 15 minutes.
        assertEquals(1000, TrackSettings.getInterval(0));
        assertEquals(15000, TrackSettings.getInterval(1));
        assertEquals(900000, TrackSettings.getInterval(2));
        Logger.setDebug(true);
        try {
            assertEquals(0, TrackSettings.getInterval(1));
        } finally {
            // Logger's debug flag is static, so it is reset even if the assert fails; otherwise
            // later tests would see zero intervals.
            Logger.setDebug(false);
        }
    }

    @Test
    public void uploadIsGatedOnCredentials() {
        assertFalse(TrackSettings.canUpload()); // the key exchange has given none
        // The tracker counts as available even while uploads are refused.
        assertTrue(TrackSettings.isAvailable());
    }

    @Test
    public void uploadsWaitBehindAPendingRetryAndTheBroadcastSchedulesEveryLevel() throws Exception {
        HandlerThread thread = new HandlerThread("upload-test");
        thread.start();
        // The handler runs on its own thread, which is quit at the end.
        RetryHandler handler = new RetryHandler(thread.getLooper());
        handler.scheduleMessage(1, false);
        assertTrue(handler.hasMessages(1));
        // Message 1000, delayed 60 s, stays pending. While it is queued, scheduleMessage(2) adds
        // nothing, whereas level 1 was queued before it existed.
        handler.sendEmptyMessageDelayed(1000, 60000);
        handler.scheduleMessage(2, false);
        assertFalse(handler.hasMessages(2));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AdContainerView.decode(new byte[]{}, 134)));
        shadowOf(Looper.getMainLooper()).idle();
        // After the main looper delivers the broadcast, the loop polls up to 200 times 10 ms for
        // level 2 to appear.
        for (int i = 0; i < 200 && !handler.hasMessages(2); i++) {
            Thread.sleep(10);
        }
        assertTrue(handler.hasMessages(2));
        thread.quit();
    }
}
