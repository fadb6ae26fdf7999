package app.config.assets.loader.assets;

import android.app.Activity;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

/** A brand's notch query for API 26-28; this default knows of no notch. */
public class PluginInfo {

    public boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return false;
    }

    public Rect getNotchInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return new Rect();
    }

    // The height of the status bar, which a notch lies within.
    static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    static Object invoke(String className, String method, Class<?>[] types, Object... args)
            throws IllegalAccessException, InvocationTargetException {
        try {
            return Class.forName(className).getMethod(method, types).invoke(null, args);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            return null;
        }
    }
}
