/*
 * Queries HwNotchSizeUtil by reflection. hasNotch is true only for a Boolean true result, and the
 * top inset is the notch height, element 1 of the returned size array.
 */
package app.config.assets.loader.assets;

import android.app.Activity;
import android.graphics.Rect;

import java.lang.reflect.InvocationTargetException;

/** Huawei's notch query: HwNotchSizeUtil, whose size is {width, height}. */
public class AppBootstrap extends PluginInfo {

    private static final String UTIL = "com.huawei.android.util.HwNotchSizeUtil";

    @Override
    public boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        return Boolean.TRUE.equals(invoke(UTIL, "hasNotchInScreen", new Class<?>[0]));
    }

    @Override
    public Rect getNotchInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        int[] size = (int[]) invoke(UTIL, "getNotchSize", new Class<?>[0]);
        // A null result, as when the class or method is absent, gives a zero top inset.
        return new Rect(0, size == null ? 0 : size[1], 0, 0);
    }
}
