package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.SystemUtil;

import encoded.strings.runtime.codec.decode.EventStore;
import encoded.strings.runtime.codec.decode.StringDecoder;

public class TrackSettings {
    private static String TAG = StringDecoder.decode(new byte[]{}, 158);

    private static volatile boolean disabled = false;
    private static volatile boolean reportEnabled = true;

    /**
     * Determines whether current configuration allows data uploading.
     *
     * @return true means data uploading is allowed, otherwise not.
     */
    public static boolean canUpload() {
        try {
            String[] ids = ConfigManager.getInstance().getIds();
            boolean idsAvailable = !TextUtils.isEmpty(ids[0])
                    && !TextUtils.isEmpty(ids[1]);
            boolean uploadForbidden = SystemUtil.isBlocked(TAG);
            return idsAvailable && !uploadForbidden;
        } catch (Exception e) {
            Logger.log(TAG, EventStore.decode(new byte[]{}, 204), e);
        }
        return false;
    }

    /**
     * A flag indicating whether the library is disabled.
     *
     * @return true if the library has been disabled, or false otherwise.
     */
    public static synchronized boolean getDisabled() {
        return disabled;
    }

    /**
     * Determines whether the network is connected.
     *
     * @return true if the network is connected, otherwise false.
     */
    public static boolean isAvailable() {
        return NetworkUtils.isNetworkConnected();
    }

    /**
     * Returns the interval used to throttle the data reporting.
     *
     * @param priority The priority level of the data which is going to report.
     * @return the interval of throttling
     */
    public static int getInterval(int priority) {
        if (Logger.VERBOSE) {
            Logger.log(TAG, StringDecoder.decode(new byte[]{}, 82));
            return 0; // no throttling in verbose mode.
        }
        int interval = 60000;
        try {
            interval = com.xiaomi.onetrack.config.ConfigManager.getSampleRates().get(priority + 1);
        } catch (Exception e) {
            // keep the default interval
        }
        Logger.log(TAG, EventStore.decode(new byte[]{}, 100) + interval);
        return interval;
    }

    /**
     * Sets whether the library is disabled.
     *
     * @param disabled true to disable current library.
     */
    public static synchronized void setDisabled(boolean disabled) {
        TrackSettings.disabled = disabled;
    }
}
