/*
 * Tracks the app's activities through the Application lifecycle callbacks. A single shared
 * instance must be given the Application through init before the getters return anything. After
 * that, the first activity created becomes the main activity until it is destroyed. The activity
 * most recently created or resumed is the current one, and destroying an activity clears whichever
 * role it held.
 */
package sdk.core.common.base.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's activities: the main one (the first created, while it lives) and the
 * current one (the last resumed, while it lives).
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private Application application;
    private Activity mainActivity;
    private Activity currentActivity;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Unregistering from a previous application first keeps callbacks from arriving twice. Both
     * activity references are reset because they belonged to the old registration.
     */
    public void init(Application application) {
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this);
        }
        this.application = application;
        mainActivity = null;
        currentActivity = null;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only the first activity created becomes main. After the main activity is destroyed, the
        // next activity created takes over.
        if (mainActivity == null) {
            mainActivity = activity;
        }
        // Creation also sets current, so a value exists before the first onResume arrives.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clearing on destroy drops references to dead activities. Both getters can return null
        // until another activity is created or resumed.
        if (mainActivity == activity) {
            mainActivity = null;
        }
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
