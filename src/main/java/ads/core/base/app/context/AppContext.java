/*
 * Singleton that forwards to the shared ActivityTracker for the current activity and the
 * application context, and keeps no state of its own.
 */
package ads.core.base.app.context;

import android.app.Activity;
import android.content.Context;

import sdk.core.common.base.app.ActivityTracker;

/** The application and its current activity, for the interstitial ads. */
public class AppContext {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    public Context getApplication() {
        return ActivityTracker.getInstance().getApplication();
    }
}
