/*
 * Application used by the tests: before delegating to the real onCreate, it writes fixed values
 * into static fields and singletons of the start path through reflection, and resets the pay
 * service, the bound activity and the config store through their own calls. The reset runs on
 * every onCreate, including the repeated call StartTest makes inside one test.
 */
package com.dw.tyqs.net.mi;

import java.lang.reflect.Field;

import app.config.util.loader.core.Prefs;
import app.sdk.platform.channel.config.ChannelConfig;
import app.sdk.platform.channel.lifecycle.ChannelLifecycle;
import com.tencent.mmkv.MMKV;
import com.xiaomi.onetrack.cache.EventStore;
import com.xiaomi.onetrack.core.ReceiverRegistrar;
import com.xiaomi.onetrack.schedule.TaskScheduler;
import com.y.ly.EventTracker;
import com.wstdpc.ConfigStore;

/**
 * Robolectric keeps static state between tests in one JVM, while each test gets a new
 * application: this clears what the start keeps statically, so every test is a first launch.
 */
public class TestGameApplication extends GameApplication {

    @Override
    public void onCreate() {
        // Each reset comes before super.onCreate so the real start sees empty state; doing it
        // afterwards would wipe what the start had just set up.
        clear(Prefs.class, "initDone", false);
        clear(MMKV.class, "rootDir", null);
        clear(ads.rewardvideo.AdManager.class, "instance", null);
        clear(com.dravibex.social.SocialManager.class, "instance", null);
        ChannelLifecycle.setPayService(null);
        ChannelConfig.getInstance().bindActivity(null);
        ConfigStore.clear();
        clear(EventTracker.class, "instance", null);
        clear(EventStore.class, "instance", null);
        clear(ReceiverRegistrar.class, "instance", null);
        clear(TaskScheduler.class, "instance", null);
        super.onCreate();
    }

    /**
     * Writes a static field by name, ignoring its access modifier; the null receiver only works
     * for static fields. A missing field or a failed write becomes an AssertionError, so a renamed
     * field fails the test instead of leaving stale state.
     */
    private static void clear(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
