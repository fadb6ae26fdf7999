/*
 * Singleton that hands out the tracked Application as a Context. It returns null until
 * ActivityTracker.init has been called.
 */
package sdk.core.common.base.app;

import android.content.Context;

/** The application, for the social parts. */
public class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ActivityTracker.getInstance().getApplication();
    }
}
