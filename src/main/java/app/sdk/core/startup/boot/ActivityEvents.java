/*
 * Registered as activity lifecycle callbacks, it forwards the create, resume, pause and destroy of
 * every activity to the lifecycle service. On resume and pause it also tells the play-time
 * tracker, so timing runs between an activity's resume and its pause. Start, stop and state saving
 * are ignored.
 */
package app.sdk.core.startup.boot;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.cache.base.common.cache.service.MainThread;

/**
 * Hands every activity's lifecycle on to the lifecycle service, and counts play time while
 * an activity is in front.
 */
final class ActivityEvents implements Application.ActivityLifecycleCallbacks {

    private final MainThread lifecycle;
    private final app.cache.cache.AppBootstrap playTime;

    ActivityEvents(MainThread lifecycle, app.cache.cache.AppBootstrap playTime) {
        this.lifecycle = lifecycle;
        this.playTime = playTime;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        lifecycle.onActivityCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The lifecycle service hears of the resume before the play-time tracker starts counting.
        lifecycle.onActivityResume(activity);
        playTime.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        lifecycle.onActivityPause(activity);
        playTime.onPause();
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroy goes only to the lifecycle service; the play-time tracker is not told.
        lifecycle.onActivityDestroy(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
