/*
 * Fetches remote configuration for event codes from a server and caches the results through
 * ConfigManager2. requestConfig first checks whether the cached entry is missing or expired;
 * requestConfigs skips that check. Both go through doRequest, which builds a signed POST, then
 * parseResponse, markRequested and processConfigItems. Each returned item is saved by
 * saveDefaultItem, saveItemWithVersion or saveFullItem, and requested codes the server left out
 * get placeholder records from trimStale or saveList. State is static and shared: the in-flight
 * flag, per-code fetch deadlines, the switch map and a main-looper handler.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.core.ContextHolder;
import com.xiaomi.onetrack.http.HttpHelper;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.AppContext;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.SystemUtil;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.ad.common.device.OaidHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import AppResources.Constants.Constants.AdContainerView.EventStore.EventStore;
import AppResources.Constants.Constants.AdContainerView.EventStore.StringDecoder;

/**
 * Only static members, so every caller shares one request flag, one deadline map and one handler
 * per process.
 */
public class RemoteConfigManager {

    /**
     * Each key is decoded once at class initialisation. KEY_2 and KEY_3 repeat the StringDecoder
     * calls that doRequest uses for the build-dependent parameter name and its non-international
     * value.
     */
    private static final String KEY_1 = EventStore.decode(new byte[]{}, 200);
    public static final String KEY_2 = StringDecoder.decode(new byte[]{}, 234);
    public static final String KEY_3 = StringDecoder.decode(new byte[]{}, 195);
    public static final String KEY_4 = EventStore.decode(new byte[]{}, 208);
    public static final String KEY_5 = EventStore.decode(new byte[]{}, 252);
    public static final String KEY_6 = EventStore.decode(new byte[]{}, 161);
    public static final String KEY_7 = EventStore.decode(new byte[]{}, 25);
    public static final String KEY_8 = StringDecoder.decode(new byte[]{}, 17);
    private static final String KEY_9 = EventStore.decode(new byte[]{}, 142);
    private static final String KEY_10 = EventStore.decode(new byte[]{}, 129);
    private static final String KEY_11 = StringDecoder.decode(new byte[]{}, 50);
    public static final String KEY_12 = StringDecoder.decode(new byte[]{}, 196);
    private static final String KEY_13 = EventStore.decode(new byte[]{}, 193);
    private static final String KEY_14 = EventStore.decode(new byte[]{}, 186);
    private static final String KEY_15 = StringDecoder.decode(new byte[]{}, 171);
    private static final String KEY_16 = EventStore.decode(new byte[]{}, 33);


    /**
     * 2 × 86,400,000 = 172,800,000 ms. The int product 86,400,000 fits before the cast, and the
     * doubling is done in long.
     */
    private static final long CACHE_EXPIRE_MS = (long) (24 * 1000 * 60 * 60) * 2;//2天


    /**
     * Returns the live shared map, not a copy; nothing in this class writes to it.
     */
    public static ConcurrentHashMap<String, Boolean> getSwitchMap() {
        return switchMap;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    /**
     * processConfigItems routes 0 and 1 to saveItemWithVersion and 2 to saveFullItem; any other
     * value saves nothing for that item.
     */
    private static final int TYPE_NONE = 0;
    private static final int TYPE_PARTIAL = 1;
    private static final int TYPE_FULL = 2;

    /**
     * Both the default weight and the upper bound that getWeight accepts.
     */
    private static final int DEFAULT_WEIGHT = 100;

    /**
     * 触发拉取时间间隔（默认30分钟）
     */
    private static final long REFRESH_INTERVAL_MS = 30 * 60 * 1000L;
    /**
     * Compared against the response's status field, which optInt reads as 0 when absent, so a
     * response without that field also counts as success.
     */
    private static final int CODE_SUCCESS = 0;

    /**
     * Allows only one doRequest at a time; a call that loses the compareAndSet is dropped, not
     * queued or retried.
     */
    private static AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Holds, per code, the time before which another fetch is not due (now + 30 minutes when
     * stored), not the time of the last fetch.
     */
    private static ConcurrentHashMap<String, Long> lastFetchTimes = new ConcurrentHashMap<String, Long>();

    /**
     * Created at class load and bound to the main looper, so handleMessage runs on the main
     * thread.
     */
    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper());
    private static ConcurrentHashMap<String, Boolean> switchMap = new ConcurrentHashMap<String, Boolean>();

    // 检查本地缓存是否过期，无网络时不拉取
    private static boolean isConfigExpired(String configCode) {
        // Offline counts as not expired, so requestConfig returns without trying a request.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 162),
                    EventStore.decode(new byte[]{}, 204));
            return false;
        }
        // With no cached entry the config is treated as expired, which forces a first fetch.
        CacheRecord config = ConfigManager2.getInstance().getConfigEntry(configCode);
        if (config == null) {
            return true;
        }
        long expireTime = config.expiresAt;
        // Expired when the stored time has passed, or when it lies more than two days ahead (e.g.
        // a clock moved back). Example: expiresAt = now + 3 days gives a gap of 259,200,000 >
        // 172,800,000, so true.
        return expireTime < System.currentTimeMillis() || (expireTime - System.currentTimeMillis()) > CACHE_EXPIRE_MS;
    }

    private static boolean isFetchDue(String configName) {
        // Example: marked at T, the stored value is T + 1,800,000. At T + 10 min the gap is
        // +1,200,000, so not due. At T + 31 min the gap is negative, so due.
        Long last = lastFetchTimes.get(configName);
        return last == null
                || (last - System.currentTimeMillis()) < 0
                || (last - System.currentTimeMillis()) > REFRESH_INTERVAL_MS;
    }

    public static boolean shouldFetch(String configCode) {
        // Checks only the fetch deadline, not the cached entry's expiry.
        return isFetchDue(configCode);
    }

    /**
     * 请求服务器配置
     *
     * @param eventNames 事件code
     */
    public static void requestConfigs(List<String> eventNames) {
        // Bypasses the expiry check, so each listed code is sent even if its cache is still valid.
        doRequest(eventNames);
    }
    /**
     * 请求服务器配置
     *
     * @param eventName 事件code
     */
    public static void requestConfig(String eventName) {
        // Skips the request when the cached entry is still valid or the device is offline.
        if (!isConfigExpired(eventName)) {
            Logger.debug(EventStore.decode(new byte[]{}, 13),
                    StringDecoder.decode(new byte[]{}, 178));
            return;
        }
        List<String> eventNames = new ArrayList<String>();
        eventNames.add(eventName);
        doRequest(eventNames);
    }

    /**
     * Each element pairs a code with the locally cached config string. An exception ends the loop
     * and returns the elements built so far.
     */
    private static String buildEventsJson(List<String> eventNames) {

        JSONArray eventNamesJsonArray = new JSONArray();
        try {
            JSONObject eventNameJson = null;
            for (int i = 0; i < eventNames.size(); i++) {
                String configCode = eventNames.get(i);
                eventNameJson = new JSONObject();
                eventNameJson.put(EventStore.decode(new byte[]{}, 224), configCode);
                eventNameJson.put(StringDecoder.decode(new byte[]{}, 8), ConfigManager2.getInstance().getConfigString(configCode));
                eventNamesJsonArray.put(eventNameJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventNamesJsonArray.toString();
    }

    public static void processResponseAsync(final String result) {
        // Returns at once; ConfigParseTask runs on TaskExecutor with the raw response.
        TaskExecutor.execute(new ConfigParseTask(result));
    }

    /**
     * The private constructor makes the static handler the only instance. Messages with what == 0
     * and a String payload go to ConfigResponseTask off the main thread.
     */
    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 19),
                    StringDecoder.decode(new byte[]{}, 92) + msg.what);
            if (msg.what == 0) {
                if (msg.obj != null) {
                    try {
                        // A non-String payload throws ClassCastException here, which is caught and
                        // logged.
                        String result = (String) msg.obj;
                        Logger.debug(StringDecoder.decode(new byte[]{}, 200),
                                StringDecoder.decode(new byte[]{}, 240) + result);

                        TaskExecutor.execute(new ConfigResponseTask(this, result));
                    } catch (Exception e) {
                        Logger.error(EventStore.decode(new byte[]{}, 60),
                                EventStore.decode(new byte[]{}, 89) + e.getMessage());
                    }
                } else {
                    Logger.debug(EventStore.decode(new byte[]{}, 13),
                            StringDecoder.decode(new byte[]{}, 186));
                }
            }
        }
    }

    /**
     * 拉取远程配置
     */
    private static void doRequest(List<String> eventNames) {
        Logger.debug(StringDecoder.decode(new byte[]{}, 126),
                EventStore.decode(new byte[]{}, 214) + eventNames.toString());

        // Returns before touching the in-flight flag when SystemUtil reports requests disabled.
        if (SystemUtil.isRequestDisabled(StringDecoder.decode(new byte[]{}, 218))) return;
        // Only the thread that flips false to true sends; the finally block below is what reopens
        // the gate.
        if (requesting.compareAndSet(false, true)) {

            Map<String, String> requestParams = new HashMap<String, String>();
            try {
                Context context = ContextHolder.getContext();
                requestParams.put(EventStore.decode(new byte[]{}, 80),
                        OaidHelper.getInstance(context).getOaid());

                requestParams.put(EventStore.decode(new byte[]{}, 133), SystemUtil.getRegion());
                requestParams.put(StringDecoder.decode(new byte[]{}, 6), SystemUtil.getOsVersion());
                // The value depends on whether the build is international.
                requestParams.put(StringDecoder.decode(new byte[]{}, 234), (SystemUtil.isInternationalBuild()) ?
                        EventStore.decode(new byte[]{}, 221) :
                        StringDecoder.decode(new byte[]{}, 195));

                requestParams.put(EventStore.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 31));

                requestParams.put(EventStore.decode(new byte[]{}, 161),
                        ContextHolder.getAppId());

                requestParams.put(EventStore.decode(new byte[]{}, 70),
                        SystemUtil.getDeviceModel());

                requestParams.put(EventStore.decode(new byte[]{}, 1),
                        DeviceUtil.getDeviceInfo());

                requestParams.put(EventStore.decode(new byte[]{}, 248),
                        SystemUtil.getLanguage());

                // Carries each requested code with its local cached config, built by
                // buildEventsJson.
                requestParams.put(EventStore.decode(new byte[]{}, 205),
                        buildEventsJson(eventNames));

                requestParams.put(EventStore.decode(new byte[]{}, 65),
                        ContextHolder.getAppVersion());

                requestParams.put(StringDecoder.decode(new byte[]{}, 231), EventStore.decode(new byte[]{}, 29));

                requestParams.put(EventStore.decode(new byte[]{}, 203),
                        EventStore.decode(new byte[]{}, 163));

                String url = AppContext.getInstance().getConfigUrl();
                Logger.debug(StringDecoder.decode(new byte[]{}, 206),
                        StringDecoder.decode(new byte[]{}, 129) + url);
                String response = HttpHelper.postWithSign(url, requestParams, true);
                Logger.debug(EventStore.decode(new byte[]{}, 186)
                        , StringDecoder.decode(new byte[]{}, 143) + response);
                // The same list is passed on, and trimStale may remove entries from it, so a list
                // given to requestConfigs can be changed by this call.
                parseResponse(response, eventNames);
            } catch (Exception e) {
                Logger.error(StringDecoder.decode(new byte[]{}, 58), EventStore.decode(new byte[]{}, 79) + e.getMessage());
            } finally {
                // Reset even after an exception, otherwise every later request would be blocked.
                requesting.set(false);
            }
        }
    }

    public static void parseResponse(final String result, List<String> eventNames) {
        // Null or empty input changes nothing, including the deadlines, so the codes stay due for
        // another fetch.
        if (TextUtils.isEmpty(result)) {
            return;
        }

        try {
            JSONObject resultJObj = new JSONObject(result);
            int rc = resultJObj.optInt(StringDecoder.decode(new byte[]{}, 48));

            if (rc == CODE_SUCCESS) {
                // Deadlines are set before the items are parsed. If the info object is missing,
                // the NullPointerException on the next line is caught below, but the codes are
                // still marked.
                markRequested(eventNames);
                JSONObject infoObj = resultJObj.optJSONObject(StringDecoder.decode(new byte[]{}, 72));
                JSONArray configArray = infoObj.optJSONArray(StringDecoder.decode(new byte[]{}, 232));
                processConfigItems(configArray, eventNames);
            }
        } catch (Exception e) {
            Logger.debug(EventStore.decode(new byte[]{}, 45),
                    EventStore.decode(new byte[]{}, 254) + e.toString());
        }
    }

    private static void markRequested(List<String> eventNames) {
        if (eventNames == null || eventNames.size() == 0) {
            return;
        }
        for (int i = 0; i < eventNames.size(); i++) {
            // Stores a future deadline rather than the current time; isFetchDue relies on this.
            lastFetchTimes.put(eventNames.get(i), (System.currentTimeMillis() + REFRESH_INTERVAL_MS));
        }
    }

    /**
     * The expiry written for every saved item is now + 86,400,000 + a random value in [0,
     * 86,400,000), so between one and two days ahead. That stays below CACHE_EXPIRE_MS, which
     * isConfigExpired would otherwise treat as expired.
     */
    private static void processConfigItems(JSONArray configArray, List<String> eventNames) throws JSONException {
        Logger.debug(EventStore.decode(new byte[]{}, 101),
                EventStore.decode(new byte[]{}, 133));


        // 下次拉取时间：1天后再加最多1天的随机值
        long pullNextTime = System.currentTimeMillis() + 86400000L
                + (new Random()).nextInt(86400000);
        // 更新配置
        if (configArray != null && configArray.length() > 0) {
            // Records every code with a non-empty name, whatever its update type, so trimStale
            // gives none of them a placeholder record.
            List<String> parsedConfigs = new ArrayList<String>();
            for (int i = 0; i < configArray.length(); i++) {
                JSONObject configJson = configArray.optJSONObject(i);
                // A non-object element yields an empty code and is skipped.
                String configCode = configJson == null ? "" : configJson.optString(StringDecoder.decode(new byte[]{}, 125));
                Logger.debug(EventStore.decode(new byte[]{}, 51), EventStore.decode(new byte[]{}, 11) + configCode);
                if (TextUtils.isEmpty(configCode)) {
                    continue;
                }
                parsedConfigs.add(configCode);
                int version = 0;
                if (configJson != null) {
                    // A missing version reads as 0.
                    version = configJson.optInt(StringDecoder.decode(new byte[]{}, 217));
                }
                int local = ConfigManager2.getInstance().getConfigInt(configCode);
                Logger.debug(StringDecoder.decode(new byte[]{}, 28),
                        StringDecoder.decode(new byte[]{}, 89) + local
                                + StringDecoder.decode(new byte[]{}, 189) + version);

                // Example: local 3, remote 3 only refreshes the expiry through saveDefaultItem.
                // Local 3, remote 4 updates the item. Local 0 always updates, even when the remote
                // version is 0.
                if (local > 0 && version <= local) {
                    saveDefaultItem(configJson, pullNextTime);
                    continue;
                }

                // An absent update type reads as 0 and is handled like TYPE_NONE.
                int updateType = configJson != null ? configJson.optInt(EventStore.decode(new byte[]{}, 44)) : -1;
                Logger.debug(EventStore.decode(new byte[]{}, 3),
                        EventStore.decode(new byte[]{}, 23) + updateType);
                if (updateType == TYPE_NONE || updateType == TYPE_PARTIAL) {
                    saveItemWithVersion(configJson, pullNextTime, version);
                } else if (updateType == TYPE_FULL) {
                    saveFullItem(configJson, pullNextTime);
                } else {
                    // Nothing is saved for this code, and because it is already in parsedConfigs
                    // it also gets no placeholder.
                    Logger.debug(StringDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 46));
                }
            }

            trimStale(eventNames, pullNextTime, parsedConfigs);

        } else {
            // A missing or empty array gives every requested code a placeholder record with the
            // new expiry.
            saveList(eventNames, pullNextTime);
        }

    }

    // 处理更新方式为2的配置项
    private static void saveFullItem(JSONObject configJSON, long tm) {
        // Saves only when the response item has the required field. Params come from
        // mergeWithCache and are null if that merge failed.
        ArrayList<CacheRecord> baseConfigList = new ArrayList<CacheRecord>();
        if (configJSON != null && configJSON.has(StringDecoder.decode(new byte[]{}, 181))) {
            CacheRecord baseConfig = new CacheRecord();
            baseConfig.tag = configJSON.optString(StringDecoder.decode(new byte[]{}, 23));
            String eventName = baseConfig.eventName = configJSON.optString(StringDecoder.decode(new byte[]{}, 207));
            baseConfig.weight = getWeight(configJSON);
            baseConfig.expiresAt = tm;
            baseConfig.params = mergeWithCache(eventName, configJSON);
            baseConfigList.add(baseConfig);

        } else {
            Logger.debug(StringDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 123));
        }
        if (!baseConfigList.isEmpty()) {
            ConfigManager2.getInstance().saveConfigsAsync(baseConfigList);
        } else {
            Logger.debug(EventStore.decode(new byte[]{}, 164)
                    , StringDecoder.decode(new byte[]{}, 128));
        }
    }

    // 仅保存名称与过期时间
    private static void saveDefaultItem(JSONObject configJSON, long tm) {
        ArrayList<CacheRecord> baseConfigList = new ArrayList<CacheRecord>();
        // The record gets only a name and an expiry; tag, weight and params are not set here.
        if (configJSON != null) {
            CacheRecord baseConfig = new CacheRecord();
            baseConfig.eventName = configJSON.optString(StringDecoder.decode(new byte[]{}, 119));
            baseConfig.expiresAt = tm;
            baseConfigList.add(baseConfig);
        }

        if (!baseConfigList.isEmpty()) {
            ConfigManager2.getInstance().saveConfigsAsync(baseConfigList);
        } else {
            Logger.debug(StringDecoder.decode(new byte[]{}, 61),
                    StringDecoder.decode(new byte[]{}, 231));
        }
    }

    // 保存配置项，下发中缺少字段时沿用本地缓存中的数组
    private static void saveItemWithVersion(JSONObject configJSON, long tm, int version) throws JSONException {
        // The version argument is not read. When the item lacks the checked field and the cached
        // params hold an array, that array is copied into configJSON, which changes the caller's
        // object.
        ArrayList<CacheRecord> baseConfigList = new ArrayList<CacheRecord>();
        if (configJSON != null) {
            CacheRecord baseConfig = new CacheRecord();
            // 基础字段
            baseConfig.tag = configJSON.optString(StringDecoder.decode(new byte[]{}, 97));
            String eventName = baseConfig.eventName = configJSON.optString(StringDecoder.decode(new byte[]{}, 190));
            baseConfig.weight = getWeight(configJSON);
            baseConfig.expiresAt = tm;

            if (!configJSON.has(StringDecoder.decode(new byte[]{}, 21))) {
                CacheRecord localConfig = ConfigManager2.getInstance().getConfigEntry(eventName);
                if (localConfig != null
                        && localConfig.params != null
                        && localConfig.params.optJSONArray(EventStore.decode(new byte[]{}, 254)) != null) {
                    JSONArray keyArray = localConfig.params.optJSONArray(StringDecoder.decode(new byte[]{}, 57));
                    configJSON.put(EventStore.decode(new byte[]{}, 217), keyArray);
                }
            }
            // The response object itself is stored, including any array copied in above.
            baseConfig.params = configJSON;
            baseConfigList.add(baseConfig);
        }

        if (!baseConfigList.isEmpty()) {
            ConfigManager2.getInstance().saveConfigsAsync(baseConfigList);
        } else {
            Logger.debug(StringDecoder.decode(new byte[]{}, 56),
                    StringDecoder.decode(new byte[]{}, 71));
        }

    }

    private static int getWeight(JSONObject configJSON) {
        // Example: 40 gives 40. 150 or -5 fall outside 0 to 100 and give 100, as does a missing
        // field.
        int weight = DEFAULT_WEIGHT;
        try {
            int temp = configJSON.optInt(StringDecoder.decode(new byte[]{}, 179), DEFAULT_WEIGHT);
            if (temp >= 0 && temp <= DEFAULT_WEIGHT) {
                weight = temp;
            }
        } catch (Exception e) {
            Logger.debug(EventStore.decode(new byte[]{}, 89),
                    EventStore.decode(new byte[]{}, 174) + e.getMessage());
        }
        return weight;
    }


    // 将下发的数组与本地缓存中的数组合并
    private static JSONObject mergeWithCache(String eventName, JSONObject configJSON) {
        // The merged array is written back into configJSON, and the same object is returned. If
        // mergeArrays returns null, org.json's put removes that key. Any exception returns null.
        try {
            CacheRecord cacheConfig = ConfigManager2.getInstance().getConfigEntry(eventName);
            JSONArray localArray = cacheConfig != null && cacheConfig.params != null ? cacheConfig.params.optJSONArray(EventStore.decode(new byte[]{}, 102)) : null;

            JSONArray remoteArray = configJSON.optJSONArray(StringDecoder.decode(new byte[]{}, 84));
            JSONArray mergedArray = mergeArrays(localArray, remoteArray);

            configJSON.put(EventStore.decode(new byte[]{}, 135), mergedArray);

            return configJSON;
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 117),
                    StringDecoder.decode(new byte[]{}, 220)
                            + e.toString());
            return null;
        }
    }

    // 移除本地中与远端项匹配的项，并按条件追加远端项
    private static JSONArray mergeArrays(JSONArray localArray, JSONArray remoteArray) {

        // For each remote item, the first local item whose key matches is removed, and then the
        // remote item is appended if the condition holds. Example: local [L1, L2] with L1 matching
        // remote R gives [L2, R] when appended, [L2] otherwise. An exception, such as a non-object
        // element, returns whatever was merged so far.
        try {
            for (int j = 0; remoteArray != null && j < remoteArray.length(); j++) {
                JSONObject remote = remoteArray.optJSONObject(j);
                String relativeTo = remote.optString(EventStore.decode(new byte[]{}, 174));
                for (int i = 0; localArray != null && i < localArray.length(); i++) {
                    String localKey = localArray.optJSONObject(i).optString(StringDecoder.decode(new byte[]{}, 198));
                    if (TextUtils.equals(relativeTo, localKey)) {
                        localArray.remove(i);
                        break;
                    }
                }

                if (!remote.has(EventStore.decode(new byte[]{}, 82)) || remote.has(EventStore.decode(new byte[]{}, 57)) &&
                        !TextUtils.equals(remote.optString(StringDecoder.decode(new byte[]{}, 87)), EventStore.decode(new byte[]{}, 23))) {
                    // Created only when a remote item is actually appended; otherwise a null local
                    // array stays null.
                    if (null == localArray) {
                        localArray = new JSONArray();
                    }
                    localArray.put(remote);
                }
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 3),
                    StringDecoder.decode(new byte[]{}, 69) + e.toString());
        }
        return localArray;
    }


    // 为服务器未返回的配置保存默认记录
    private static void trimStale(List<String> eventNames, long modifyTime, List<String> parsedConfigs) {
        try {
            // Compares counts only; when they match, nothing else is saved.
            if (eventNames.size() == parsedConfigs.size()) {
                return;
            }
            // Leaves only the codes the response did not return. An unmodifiable list would throw
            // here, and that is caught and logged.
            eventNames.removeAll(parsedConfigs);
            saveList(eventNames, modifyTime);
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 191),
                    StringDecoder.decode(new byte[]{}, 83) + e.toString());
        }
    }

    private static void saveList(List<String> eventNames, long modifyTime) {
        try {
            // Each remaining code gets weight 100 and the shared expiry with no params. An empty
            // list still reaches saveConfigsAsync.
            ArrayList<CacheRecord> configList = new ArrayList<CacheRecord>();
            for (int i = 0; i < eventNames.size(); i++) {
                CacheRecord baseConfig = new CacheRecord();
                baseConfig.eventName = eventNames.get(i);
                baseConfig.weight = DEFAULT_WEIGHT;
                baseConfig.expiresAt = modifyTime;
                configList.add(baseConfig);
            }
            ConfigManager2.getInstance().saveConfigsAsync(configList);
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 209),
                    StringDecoder.decode(new byte[]{}, 186) + e.toString());
        }
    }

    public static void processConfigAsync(JSONObject response) {
        // Returns at once; PendingItemTask handles the object on TaskExecutor.
        TaskExecutor.execute(new PendingItemTask(response));
    }


}
