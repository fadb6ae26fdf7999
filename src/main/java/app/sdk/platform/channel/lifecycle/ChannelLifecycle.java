/*
 * Forwards activity lifecycle events to the pay service that SdkInitializer stores through
 * setPayService. Each static hook logs the event under one tag, then calls the matching
 * pay-service method only if a service is set. Events that arrive before the SDK starts are logged
 * and then dropped, not queued.
 */
package app.sdk.platform.channel.lifecycle;

import android.app.Activity;
import android.content.Intent;

import app.pay.core.util.pay.order.AdManager;
import app.sdk.bridge.LogUtil;

/**
 * Hands the game activity's lifecycle on to the channel: each call is logged and passed to
 * the pay module's service once the SDK has started it.
 */
public final class ChannelLifecycle {

    private static final String TAG = "ChannelLifecycle";

    /**
     * Shared by all five hooks; it is null until setPayService runs, and a second call replaces
     * the earlier service.
     */
    private static AdManager payService;

    private ChannelLifecycle() {
    }

    public static void setPayService(AdManager service) {
        payService = service;
    }

    public static void onCreate(Activity activity) {
        LogUtil.log(TAG, "onCreate " + activity.getLocalClassName());
        if (payService != null) {
            payService.onActivityCreate(activity);
        }
    }

    public static void onResume(Activity activity) {
        LogUtil.log(TAG, "onResume " + activity.getLocalClassName());
        if (payService != null) {
            payService.onActivityResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        LogUtil.log(TAG, "onPause " + activity.getLocalClassName());
        if (payService != null) {
            payService.onActivityPause(activity);
        }
    }

    /**
     * The activity is not passed on; only the intent reaches the pay service.
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        LogUtil.log(TAG, "onNewIntent " + intent);
        if (payService != null) {
            payService.onActivityNewIntent(intent);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.log(TAG, "onActivityResult " + requestCode + " " + resultCode);
        if (payService != null) {
            payService.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
