/*
 * Reads the integer system property ro.miui.notch by reflection, defaulting to 0. Only the value 1
 * means a notch, and the inset is the status bar height.
 */
package app.config.assets.loader.assets;

import android.app.Activity;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

/** Xiaomi's notch query: the system property ro.miui.notch. */
public class AppraiseManager extends PluginInfo {

    @Override
    public boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        Object notch = invoke("android.os.SystemProperties", "getInt",
                new Class<?>[]{String.class, int.class}, "ro.miui.notch", 0);
        // invoke returns null when the class or method is missing, which counts as no notch.
        return notch != null && (Integer) notch == 1;
    }

    @Override
    public Rect getNotchInsets(Activity activity) {
        return new Rect(0, statusBarHeight(activity), 0, 0);
    }
}
