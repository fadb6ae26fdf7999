package app.config.util.loader.data;

import android.content.Context;

/** The name the config archive is derived from: the app's package name. */
public final class AppContextHolder {

    public static String currentActivity(Context context) {
        return context.getPackageName();
    }
}
