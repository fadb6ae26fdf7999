/*
 * Asks FtFeature by reflection whether feature 0x20 is supported, and reports the status bar
 * height as the top inset.
 */
package app.config.assets.loader.assets;

import android.app.Activity;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

/** Vivo's notch query: FtFeature's notch flag (0x20). */
public class ActionDialog extends PluginInfo {

    @Override
    public boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        Object notch = invoke("android.util.FtFeature", "isFeatureSupport", new Class<?>[]{int.class}, 0x20);
        // invoke returns null when the class or method is absent, and anything but Boolean true
        // counts as no notch.
        return Boolean.TRUE.equals(notch);
    }

    @Override
    public Rect getNotchInsets(Activity activity) {
        return new Rect(0, statusBarHeight(activity), 0, 0);
    }
}
