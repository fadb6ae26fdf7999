/*
 * Fetches a remote configuration over HTTP, stores it in preferences and serves per-type sample
 * rates parsed from it. refreshIfDue fetches only when the network is up and the stored
 * next-refresh time allows it. fetchConfigNow fetches without that check, and startConfigFetch
 * submits a ConfigFetchTask to TaskExecutor. requestConfig posts device and app values through
 * HttpHelper and hands the reply to applyConfig, which saves the data object and schedules the
 * next refresh. getSampleRates parses the saved data into a static cache shared by all callers,
 * and falls back to fixed defaults when nothing usable is found.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.core.ContextHolder;
import com.xiaomi.onetrack.http.HttpHelper;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.AppContext;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PreferenceUtil;
import com.xiaomi.onetrack.util.SystemUtil;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.ad.common.device.OaidHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stringprotect.runtime.core.codec.impl.StringDecoder;
import stringprotect.runtime.core.codec.impl.TextDecoder;

public class ConfigManager {

    /**
     * Filled by getSampleRates, and not reread from preferences while it is non-empty, so a config
     * saved later by applyConfig is not picked up here once the cache holds entries.
     */
    private static ConcurrentHashMap<Integer, Integer> rateCache = new ConcurrentHashMap<>();
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, 169);
    /**
     * Upper bound on how far ahead a stored refresh time may lie: 172800000 ms is 48 hours.
     */
    private static final long TWO_DAYS_MS = 172800000;
    public static final String CONFIG_KEY = TextDecoder.decode(new byte[]{}, 186);
    private static final String SAMPLE_KEY = TextDecoder.decode(new byte[]{}, 137);
    private static final String APP_KEY = TextDecoder.decode(new byte[]{}, 141);
    private static final String VERSION_KEY = StringDecoder.decode(new byte[]{}, 32);

    public static void startConfigFetch() {
        TaskExecutor.execute(new ConfigFetchTask());
    }

    /**
     * When no refresh is due this only logs, so no request is made and no preference changes.
     */
    public static void refreshIfDue() {
        if (isRefreshDue()) {
            fetchConfigNow();
        } else {
            Logger.debug(StringDecoder.decode(new byte[]{}, 57), TextDecoder.decode(new byte[]{}, 39));
        }
    }

    public static Map<Integer, Integer> getSampleRates() {
        try {
            // A cache hit returns the live shared map itself, not a copy.
            if (!rateCache.isEmpty()) {
                return rateCache;
            } else {
                String configJson = PreferenceUtil.getConfigData();
                if (!TextUtils.isEmpty(configJson)) {
                    JSONObject configObj = new JSONObject(configJson);
                    JSONArray sampleArray = configObj.optJSONArray(StringDecoder.decode(new byte[]{}, 33));
                    // If the stored JSON has no such array, optJSONArray gives null and length()
                    // throws; the catch below logs it and the empty cache leads to the defaults.
                    for (int i = 0; i < sampleArray.length(); i++) {
                        JSONObject sample = sampleArray.getJSONObject(i);
                        int type = sample.optInt(TextDecoder.decode(new byte[]{}, 11));
                        int value = sample.optInt(TextDecoder.decode(new byte[]{}, 125));
                        // optInt yields 0 for a missing or non-numeric field, so such entries are
                        // skipped; a repeated type keeps the last value read.
                        if (type > 0 && value > 0) {
                            rateCache.put(type, value);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug(TextDecoder.decode(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 38) + e.toString());
        }
        // Defaults are built fresh on every call and never cached, so the next call tries
        // preferences again.
        if (rateCache.isEmpty()) {
            return defaultSampleRates();
        }
        return rateCache;
    }

    /**
     * Skips the network and schedule checks done by refreshIfDue.
     */
    public static void fetchConfigNow() {
        requestConfig();
    }

    /**
     * Offline gives false, and no stored config gives true. Otherwise the time decides: a refresh
     * set for 1.5 days ahead is due once it passes, and one found 3 days ahead (more than 48
     * hours) counts as due at once.
     */
    private static boolean isRefreshDue() {
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.warn(StringDecoder.decode(new byte[]{}, 162), TextDecoder.decode(new byte[]{}, 10));
            return false;
        } else if (TextUtils.isEmpty(PreferenceUtil.getConfigData())) {
            return true;
        } else {
            long nextRefreshTime = PreferenceUtil.getNextRefreshTime();
            // due when the scheduled time has passed or lies implausibly far ahead
            return nextRefreshTime < System.currentTimeMillis() || nextRefreshTime - System.currentTimeMillis() > TWO_DAYS_MS;
        }
    }

    private static void requestConfig() {
        // When restricted, nothing is sent and the next-refresh time stays as it was.
        if (SystemUtil.isRestricted(TextDecoder.decode(new byte[]{}, 9))) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Only IOException is caught here; any other exception from these calls propagates to the
        // caller.
        try {
            Context ctx = ContextHolder.getContext();
            params.put(TextDecoder.decode(new byte[]{}, 147), OaidHelper.getInstance(ctx).getOaid());
            params.put(StringDecoder.decode(new byte[]{}, 183), SystemUtil.getBuildInfo());
            params.put(TextDecoder.decode(new byte[]{}, 131), SystemUtil.getVersionInfo());
            params.put(StringDecoder.decode(new byte[]{}, 100), SystemUtil.isSpecialMode() ? StringDecoder.decode(new byte[]{}, 130) : StringDecoder.decode(new byte[]{}, 194));
            params.put(TextDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 81));
            params.put(TextDecoder.decode(new byte[]{}, 68), ContextHolder.getAppId());
            params.put(TextDecoder.decode(new byte[]{}, 184), SystemUtil.getSystemInfo());
            params.put(TextDecoder.decode(new byte[]{}, 148), DeviceUtil.getDeviceModel());
            params.put(StringDecoder.decode(new byte[]{}, 4), SystemUtil.getPlatformInfo());
            params.put(StringDecoder.decode(new byte[]{}, 144), TextDecoder.decode(new byte[]{}, 211));
            String url = AppContext.getInstance().getConfigUrl();
            String response = HttpHelper.postWithSign(url, params, true);
            Logger.debug(TextDecoder.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 56) + url + StringDecoder.decode(new byte[]{}, 228) + response);
            // applyConfig receives the raw reply and ignores it when it is null or empty.
            applyConfig(response);
        } catch (IOException e) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 229), TextDecoder.decode(new byte[]{}, 58) + e.toString());
        }
    }

    /**
     * Three fixed types: 1 maps to 1000, 2 to 15000 and 3 to 900000.
     */
    private static HashMap<Integer, Integer> defaultSampleRates() {
        HashMap<Integer, Integer> defaultRates = new HashMap<>();
        defaultRates.put(1, 1000);
        defaultRates.put(2, 15000);
        defaultRates.put(3, 900000);
        return defaultRates;
    }

    private static void applyConfig(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject result = new JSONObject(response);
            // A missing code field also reads as 0 and passes; any other code leaves the stored
            // data and the refresh time unchanged.
            if (result.optInt(TextDecoder.decode(new byte[]{}, 181)) == 0) {
                String cta = result.optString(StringDecoder.decode(new byte[]{}, 89));
                JSONObject data = result.optJSONObject(TextDecoder.decode(new byte[]{}, 133));
                // Without a data object the stored config and cta are kept, but the next refresh
                // is still rescheduled below.
                if (data != null) {
                    JSONObject configObj = data.optJSONObject(TextDecoder.decode(new byte[]{}, 34));
                    if (configObj != null) {
                        AppContext.getInstance().updateConfig(configObj);
                    }
                    // The whole data object is saved; getSampleRates reads its array later, but
                    // only while its cache is empty.
                    PreferenceUtil.setConfigData(data.toString());
                    PreferenceUtil.setCta(cta);
                }
                // next refresh between one and two days from now
                PreferenceUtil.setNextRefreshTime(System.currentTimeMillis() + 86400000 + new Random().nextInt(86400000));
            }
        } catch (JSONException e) {
            Logger.debug(TextDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 105) + e.toString());
        }
    }
}
