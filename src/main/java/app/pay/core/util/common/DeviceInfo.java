/*
 * getScreenWidth reads the context's display metrics and returns both width and height in pixels,
 * width first, as one Size.
 */
package app.pay.core.util.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;

public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** The screen's size in pixels. */
    public static Size getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }
}
