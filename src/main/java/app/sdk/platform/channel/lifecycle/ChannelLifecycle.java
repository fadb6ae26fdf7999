package app.sdk.platform.channel.lifecycle;

import android.app.Activity;
import android.content.Intent;

import app.sdk.bridge.LogUtil;

/**
 * Hands the game activity's lifecycle on to the channel; the channel SDK itself is not in
 * this build, so each call is logged.
 */
public final class ChannelLifecycle {

    private static final String TAG = "ChannelLifecycle";

    private ChannelLifecycle() {
    }

    public static void onCreate(Activity activity) {
        LogUtil.log(TAG, "onCreate " + activity.getLocalClassName());
    }

    public static void onResume(Activity activity) {
        LogUtil.log(TAG, "onResume " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        LogUtil.log(TAG, "onPause " + activity.getLocalClassName());
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        LogUtil.log(TAG, "onNewIntent " + intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.log(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
