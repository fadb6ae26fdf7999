/*
 * Starts the SDK's parts in a fixed order once SdkContext has the application. The context holder,
 * the service registry, analytics and the ad bootstrap come first. Next, the lifecycle service
 * taken from the registry runs its preload, create and init hooks before it is attached to
 * activity events. The pay service is then fetched, set up in three calls and handed to
 * ChannelLifecycle, so activity forwarding starts reaching it. The ad SDK starts last, with its
 * app id read from resources.
 */
package app.sdk.core.startup.boot;

import android.app.Application;

import com.dw.tyqs.net.mi.R;
import com.xiaomi.onetrack.core.ContextHolder;

import ads.rewardvideo.AdManager;
import app.cache.base.common.cache.service.MainThread;
import app.sdk.bridge.LogUtil;
import com.y.ly.EventTracker;
import sdk.core.service.base.registry.ServiceLocator;
import app.sdk.bridge.SdkContext;
import app.sdk.platform.channel.lifecycle.ChannelLifecycle;

/** Creates and starts the SDK's parts, after the user has agreed. */
public class SdkInitializer {

    /**
     * Created on the first getInstance call; every later call returns this same object.
     */
    private static SdkInitializer instance;

    public static SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    public void init() {
        LogUtil.log("SdkInitializer", "starting the SDK parts");
        Application application = SdkContext.getInstance().getApplication();
        ContextHolder.start(application);
        // Runs before the two ServiceLocator.get lookups below, which find services by their
        // class.
        ServiceLocator.load();
        app.analytics.report.tracking.AnalyticsReporter.initialize(application);
        app.cache.cache.cache.AppResources.AdBootstrap.getInstance().start();
        MainThread lifecycle = ServiceLocator.get(MainThread.class);
        lifecycle.onPreload();
        lifecycle.onAppCreate(application);
        lifecycle.onInit(application);
        application.registerActivityLifecycleCallbacks(new ActivityEvents(lifecycle, new app.cache.cache.AppBootstrap()));
        EventTracker.getInstance().init(application);
        app.pay.core.util.pay.order.AdManager payService = ServiceLocator.get(app.pay.core.util.pay.order.AdManager.class);
        payService.initInstance();
        payService.onApplicationCreate(application);
        payService.init(application);
        // Until this runs, ChannelLifecycle skips the pay service on every activity callback
        // because its field is still null.
        ChannelLifecycle.setPayService(payService);
        AdManager.getInstance().init(application.getString(R.string.ad_app_id), new AdManager.InitListener() {
            @Override
            public void onSuccess() {
                LogUtil.log("AdManager", "ad SDK set up: " + AdManager.getInstance().isInitialized());
            }
        });
    }
}
