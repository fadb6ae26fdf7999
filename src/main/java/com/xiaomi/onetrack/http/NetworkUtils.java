/*
 * Reads the active network from ConnectivityManager and reports whether it is connected and what
 * kind it is, plus the device's build facts as JSON. Both network methods go through
 * activeNetwork, so a missing system service and a disconnected network are treated alike as no
 * network.
 */
package com.xiaomi.onetrack.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.xiaomi.onetrack.core.ContextHolder;

import org.json.JSONObject;

/** The device's network state. */
public class NetworkUtils {
    public enum NetType { NONE, WIFI, MOBILE, ETHERNET, OTHER }

    /**
     * Gives null when the system returns no ConnectivityManager, so each caller checks for null
     * before use.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        // Uses the context ContextHolder holds, so ContextHolder.init must have run first, or the
        // lookup fails on a null context.
        NetworkInfo info = activeNetwork(ContextHolder.getContext());
        return info != null && info.isConnected();
    }

    public static NetType getNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but isn't connected, such as one still connecting, counts as NONE.
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetType.MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetType.ETHERNET;
            // Any other connected type, for example a Bluetooth or VPN network, is reported as
            // OTHER.
            default:
                return NetType.OTHER;
        }
    }

    /** The device as the envelope describes it: maker, model and device name. */
    public static JSONObject getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND).put("manufacturer", Build.MANUFACTURER)
                    .put("model", Build.MODEL).put("device", Build.DEVICE);
        } catch (Exception e) {
            // JSONObject.put throws only for a null key
        }
        return info;
    }
}
