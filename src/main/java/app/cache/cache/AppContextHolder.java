/*
 * Declares one check that takes the Application and returns a boolean.
 */
package app.cache.cache;

import android.app.Application;

public abstract class AppContextHolder {
    public abstract boolean initialized(Application application);
}
