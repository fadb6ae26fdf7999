/*
 * Eagerly created singleton whose only job is to return the application held by the shared
 * ActivityTracker, storing nothing itself.
 */
package app.common.lib.base.context;

import android.app.Application;

import sdk.core.common.base.app.ActivityTracker;

/** The application, for the ad SDK set-up. */
public class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return ActivityTracker.getInstance().getApplication();
    }
}
