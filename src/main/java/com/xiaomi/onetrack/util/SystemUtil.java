/*
 * Gathers device facts for the event envelope from Build, Locale, system services and the file
 * system, and answers the library's feature gates. Every gate returns a constant, so none depends
 * on its argument. The getters that reach system services read the context ContextHolder holds, so
 * ContextHolder.init must have run.
 */
package com.xiaomi.onetrack.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.core.ContextHolder;
import com.xiaomi.onetrack.http.NetworkUtils;

import java.util.Locale;

/** Facts about the system, and the gates that may forbid the library's network use. */
public class SystemUtil {

    // The gates: the app asks the user's consent before the library starts, so none is closed.
    public static boolean isDisabled(String feature) {
        return false;
    }

    public static boolean isRestricted(String feature) {
        return false;
    }

    public static boolean isRequestDisabled(String feature) {
        return false;
    }

    public static boolean isBlocked(String feature) {
        return false;
    }

    public static boolean isEnabled(String feature) {
        // Returns false like the other gates, but here false means not enabled, the opposite sense
        // of the false from isDisabled.
        return false;
    }

    /** Stock Android sets no region flag, so the configured one applies. */
    public static boolean useSystemRegion() {
        return false;
    }

    public static boolean isInternational() {
        return false;
    }

    public static boolean isInternationalBuild() {
        // Delegates, so it always agrees with isInternational.
        return isInternational();
    }

    public static boolean isSpecialMode() {
        return false;
    }

    public static int getSessionType() {
        return 0;
    }

    /**
     * The device's total RAM in bytes from MemoryInfo.totalMem, not the amount free.
     */
    public static long getMemoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) ContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }

    public static long getStorageInfo() {
        // The total size in bytes of the data partition, not its free space.
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static String getCpuInfo() {
        // The preferred ABI plus the core count, for example "arm64-v8a x8"; SUPPORTED_ABIS lists
        // ABIs in order of preference.
        return Build.SUPPORTED_ABIS[0] + " x" + Runtime.getRuntime().availableProcessors();
    }

    public static String getNetType() {
        // The NetType name, for example "WIFI", or "NONE" when offline.
        return NetworkUtils.getNetType(ContextHolder.getContext()).toString();
    }

    public static String getCarrier() {
        TelephonyManager tm = (TelephonyManager) ContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // An empty string when there is no telephony service; with a service present the operator
        // name itself can still be empty, for example with no SIM.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getRegion() {
        // The country of the default locale, for example "US", or "" when the locale names no
        // country.
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return DeviceUtil.getDeviceModel();
    }

    public static String getBuildInfo() {
        return Build.DISPLAY;
    }

    public static String getVersionInfo() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getSystemInfo() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getPlatformInfo() {
        return Build.HARDWARE;
    }
}
