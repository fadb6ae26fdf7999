/*
 * Reads the application's display metrics into a DeviceInfo, width then height in pixels, as they
 * are at the moment of the call.
 */
package ads.sdk.common.support.agent;

import android.app.Application;
import android.util.DisplayMetrics;

/** Reads the device's screen. */
public class DeviceInfoFactory {

    public static DeviceInfo getDeviceInfo(Application application) {
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        return new DeviceInfo(metrics.widthPixels, metrics.heightPixels);
    }
}
