/*
 * Lazily created singleton that records lifecycle state in public fields. It keeps the application
 * from attach or create, an initialized flag, the latest created or resumed activity, and whether
 * one is resumed. Pause clears only the resumed flag. Destroy clears the activity only if it is
 * the one held, so destroying an older activity keeps the newer reference.
 */
package app.cache.cache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** Follows the lifecycle: the application, whether it was set up, and the activity in front. */
public class ActionDialog {

    private static ActionDialog instance;
    public Application application;
    public Activity activity;
    public boolean initialized;
    public boolean resumed;

    public static synchronized ActionDialog getInstance() {
        if (instance == null) instance = new ActionDialog();
        return instance;
    }

    public void applicationAttachBaseContext(Application app, Context base) {
        application = app;
    }

    public void applicationOnCreate(Application app) {
        application = app;
    }

    public void init() {
        initialized = true;
    }

    public void activityOnCreate(Activity a) {
        activity = a;
    }

    public void activityOnResume(Activity a) {
        activity = a;
        resumed = true;
    }

    public void activityOnPause(Activity a) {
        resumed = false;
    }

    public void activityOnDestroy(Activity a) {
        if (activity == a) activity = null;
    }
}
