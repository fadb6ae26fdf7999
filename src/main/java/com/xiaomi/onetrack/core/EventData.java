/*
 * Models one tracked event and builds the common JSON header that goes with events. EventData
 * holds a name, type, page, priority, params and timestamp, filled either through setters (as
 * subclasses do) or through EventDataBuilder, whose build() passes itself to the private
 * constructor; getKey, getSource, getLevel and getContent return the same fields under the event
 * store's names. createEventJson, createEventJsonWithPlugin and createApiEventJson each fill a
 * fresh JSONObject, keyed by the strings in EventKeys, from device, session, configuration and
 * preference state read at call time. Non-real-time events also carry identifier, session and
 * account data that real-time events leave out.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.ApiEventData;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.EncodingUtil;
import com.xiaomi.onetrack.util.PreferenceUtil;
import com.xiaomi.onetrack.util.ProcessInfoProvider;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.SystemUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.ad.common.device.OaidHelper;

import org.json.JSONException;
import org.json.JSONObject;

import AppResources.Constants.Constants.common.EventStore.AdContainerView;
import AppResources.Constants.Constants.common.EventStore.StringDecoder;

public class EventData {
    private static final String TAG = null;

    public static final int STATE_PENDING = 0;
    public static final int STATE_SENT = 1;
    public static final int STATE_FAILED = 2;

    private long eventId;
    private String eventName;
    private String eventType;
    private String pageName;
    private int priority;
    private JSONObject params;
    private long timestamp;

    /**
     * Reads each value once through the builder's static accessors, so later builder setter calls
     * do not change an already built event; params is the same JSONObject reference, though, so
     * changing that object later changes this event too.
     */
    private EventData(EventDataBuilder eventDataBuilder) {
        this.eventId = EventDataBuilder.getEventId(eventDataBuilder);
        this.eventName = EventDataBuilder.getEventName(eventDataBuilder);
        this.eventType = EventDataBuilder.getEventType(eventDataBuilder);
        this.pageName = EventDataBuilder.getPageName(eventDataBuilder);
        this.priority = EventDataBuilder.getPriority(eventDataBuilder);
        this.params = EventDataBuilder.getParams(eventDataBuilder);
        this.timestamp = EventDataBuilder.getTimestamp(eventDataBuilder);
    }

    /**
     * Leaves every field at its default (0 or null); subclasses such as TrackEvent start here and
     * fill the fields through the setters.
     */
    public EventData() {

    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventType() {
        return eventType;
    }

    public String getPageName() {
        return pageName;
    }

    public int getPriority() {
        return priority;
    }

    public JSONObject getParams() {
        return params;
    }

    public long getTimestamp() {
        return timestamp;
    }

    // The event store's names for the fields
    public String getKey() {
        return eventType;
    }

    public String getSource() {
        return pageName;
    }

    public int getLevel() {
        return priority;
    }

    public JSONObject getContent() {
        return params;
    }

    /**
     * True only when params exists and has both required keys and eventName and eventType are
     * non-empty (TextUtils.isEmpty counts null and "" alike); priority and timestamp are not
     * checked, so 0 passes. An event built with params left null fails here.
     */
    public boolean isValid() {
        try {
            return (this.params != null
                    && this.params.has(StringDecoder.decode(new byte[]{}, 94))
                    && this.params.has(StringDecoder.decode(new byte[]{}, 119))
                    && !TextUtils.isEmpty(this.eventName)
                    && !TextUtils.isEmpty(this.eventType));
        } catch (Exception e) {
            // Any exception thrown while checking is logged and turned into false, so callers
            // never see it.
            Logger.error(StringDecoder.decode(new byte[]{}, 232),
                    AdContainerView.decode(new byte[]{}, 184), e);
            return false;
        }
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Passes an empty plugin id, which makes putPluginId fall back to the configured plugin id.
     */
    public static JSONObject createEventJson(String eventName, Configuration configuration
            , OneTrack.IEventHook eventHook
            , ProcessInfoProvider processInfoProvider
            , boolean isRealTime, boolean buildInEvent) throws JSONException {
        return createEventJsonWithPlugin(eventName, configuration, eventHook,
                "", processInfoProvider, isRealTime, buildInEvent);
    }

    /**
     * Builds the header for a locally tracked event. The event time is the moment of this call,
     * and the app id depends on buildInEvent.
     */
    public static JSONObject createEventJsonWithPlugin(String eventName, Configuration configuration
            , OneTrack.IEventHook eventHook, String pluginId
            , ProcessInfoProvider processInfoProvider
            , boolean isRealTime, boolean buildInEvent) throws JSONException {
        JSONObject common = new JSONObject();
        Context context = ContextHolder.getContext();

        common.put(EventKeys.EVENT_NAME, eventName);

        // Real-time events skip the whole block: no device identifiers, session id, plugin id,
        // account or session type.
        if (!(isRealTime)) {

            // The system's region flag takes precedence over the configured one when available
            if (SystemUtil.useSystemRegion() ? SystemUtil.isInternational() : configuration.isInternational()) {
                // In the international case an identifier is added only for events the hook marks
                // as recommended; with no hook, or an empty GAID, the key is left out entirely.
                if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                    String gaid = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaid)) {
                        common.put(EventKeys.RECOMMEND_EVENT_ID, gaid);
                    }
                }
            } else {
                // In the other case IMEI and OAID are always written; on Android a null value
                // given to JSONObject.put removes the key instead of storing null.
                String imei = DeviceUtil.getImei(context);
                common.put(EventKeys.IMEI, imei);
                common.put(EventKeys.OAID, OaidHelper.getInstance(context).getOaid());
            }

            // The session id comes from the shared SessionManager instance, so every event built
            // in the same session carries the same value.
            common.put(EventKeys.SESSION_ID, SessionManager.getInstance().getSessionId());

            // An explicit non-empty pluginId wins; otherwise the configured one is used.
            putPluginId(common, configuration, pluginId);

            // Account data comes from stored preferences here, unlike createApiEventJson, which
            // takes it from the event itself.
            putUserInfo(common, context);

            common.put(EventKeys.SESSION_TYPE, SystemUtil.getSessionType());
        }


        // From here on, fields are written for every event, real-time or not.
        common.put(EventKeys.ANDROID_VERSION, DeviceUtil.getAndroidVersion());
        common.put(EventKeys.MODEL, DeviceUtil.getModel());
        common.put(EventKeys.OS_TYPE, AdContainerView.decode(new byte[]{}, 63));
        common.put(EventKeys.MEMORY_INFO, SystemUtil.getMemoryInfo());
        common.put(EventKeys.STORAGE_INFO, SystemUtil.getStorageInfo());
        common.put(EventKeys.CPU_INFO, SystemUtil.getCpuInfo());
        common.put(EventKeys.REGION, ContextHolder.getRegion());
        // The header's event time is the build time, not the timestamp stored on any EventData.
        common.put(EventKeys.EVENT_TIME, System.currentTimeMillis());
        common.put(EventKeys.NET_TYPE, SystemUtil.getNetType());
        common.put(EventKeys.DEVICE_INFO, NetworkUtils.getDeviceInfo(context)
                .toString());
        common.put(EventKeys.CARRIER, SystemUtil.getCarrier());
        common.put(EventKeys.SDK_TYPE, StringDecoder.decode(new byte[]{}, 196));
        // Built-in (ad) events are reported under the ad-event app id; the same flag is written to
        // IS_AD_EVENT so the receiver can tell the two apart.
        if (buildInEvent) {
            common.put(EventKeys.APP_ID, configuration.getAdEventAppId());
        } else {
            common.put(EventKeys.APP_ID, configuration.getAppId());
        }
        common.put(EventKeys.IS_AD_EVENT, buildInEvent);
        common.put(EventKeys.APP_VERSION, ContextHolder.getAppVersion());
        // A null or empty configured channel is replaced by a fixed fallback, so CHANNEL is always
        // present.
        String channel = configuration.getChannel();
        if (TextUtils.isEmpty(channel)) {
            channel = AdContainerView.decode(new byte[]{}, 100);
        }

        common.put(EventKeys.CHANNEL, channel);

        // A missing mode defaults to APP so mode.getType() below never runs on null.
        OneTrack.Mode mode = configuration.getMode();
        if (mode == null) {
            mode = OneTrack.Mode.APP;
        }

        common.put(EventKeys.MODE, mode.getType());

        common.put(EventKeys.LANGUAGE, EncodingUtil.encode(PreferenceUtil.getLanguage()));

        // The debug key is only added in debug mode; otherwise it is absent rather than false.
        if (Logger.debugMode) {
            common.put(EventKeys.DEBUG, true);
        }

        // processInfoProvider must not be null: it is dereferenced without a check.
        common.put(EventKeys.PROCESS_INFO, processInfoProvider.getProcessInfo());

        common.put(EventKeys.DEVICE_CODE, DeviceUtil.getDeviceCode());

        // Records which branch was taken, so a header without identifiers can be told apart as
        // real-time.
        common.put(EventKeys.IS_REALTIME, isRealTime);

        return common;
    }

    /**
     * Same layout as createEventJsonWithPlugin, but the account, event time, app id and channel
     * come from apiEventData. Plugin id is always the configured one, and an extra SDK_FLAG key is
     * added.
     */
    public static JSONObject createApiEventJson(ApiEventData apiEventData, Configuration configuration
            , OneTrack.IEventHook eventHook
            , ProcessInfoProvider processInfoProvider
            , boolean isRealTime
            , boolean buildInEvent) throws JSONException {
        JSONObject common = new JSONObject();
        Context context = ContextHolder.getContext();

        common.put(EventKeys.EVENT_NAME, apiEventData.getEventName());

        if (!(isRealTime)) {

            // The system's region flag takes precedence over the configured one when available
            if (SystemUtil.useSystemRegion() ? SystemUtil.isInternational() : configuration.isInternational()) {
                // Recommendation is decided by the API event's own name; the GAID rules match the
                // locally tracked path.
                if (eventHook != null && eventHook.isRecommendEvent(apiEventData.getEventName())) {
                    String gaid = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(gaid)) {
                        common.put(EventKeys.RECOMMEND_EVENT_ID, gaid);
                    }
                }
            } else {
                String imei = DeviceUtil.getImei(context);
                common.put(EventKeys.IMEI, imei);
                common.put(EventKeys.OAID, OaidHelper.getInstance(context).getOaid());
            }

            common.put(EventKeys.SESSION_ID, SessionManager.getInstance().getSessionId());

            // No per-call override here: the configured plugin id is written even when it is empty
            // or null.
            common.put(EventKeys.PLUGIN_ID, configuration.getPluginId());

            // Account id and name are written only as a pair; if either is empty neither is added.
            if (!(TextUtils.isEmpty(apiEventData.getAccountId()) || TextUtils.isEmpty(apiEventData.getAccountName()))) {
                common.put(EventKeys.ACCOUNT_ID, apiEventData.getAccountId());
                common.put(EventKeys.ACCOUNT_NAME, apiEventData.getAccountName());
            }

            common.put(EventKeys.SESSION_TYPE, SystemUtil.getSessionType());
        }

        // Unlike the other builder, buildInEvent only sets this flag here; it does not change
        // which app id is used.
        common.put(EventKeys.IS_AD_EVENT, buildInEvent);

        common.put(EventKeys.ANDROID_VERSION, DeviceUtil.getAndroidVersion());
        common.put(EventKeys.MODEL, DeviceUtil.getModel());
        common.put(EventKeys.OS_TYPE, AdContainerView.decode(new byte[]{}, 248));
        common.put(EventKeys.MEMORY_INFO, SystemUtil.getMemoryInfo());
        common.put(EventKeys.STORAGE_INFO, SystemUtil.getStorageInfo());
        common.put(EventKeys.CPU_INFO, SystemUtil.getCpuInfo());
        common.put(EventKeys.REGION, ContextHolder.getRegion());
        // Keeps the time carried by the API event rather than the current time.
        common.put(EventKeys.EVENT_TIME, apiEventData.getEventTime());
        common.put(EventKeys.NET_TYPE, SystemUtil.getNetType());
        common.put(EventKeys.DEVICE_INFO, NetworkUtils.getDeviceInfo(context)
                .toString());
        common.put(EventKeys.CARRIER, SystemUtil.getCarrier());
        common.put(EventKeys.SDK_TYPE, AdContainerView.decode(new byte[]{}, 165));
        // The app id is taken as given from the event, whatever buildInEvent is.
        common.put(EventKeys.APP_ID, apiEventData.getAppId());
        common.put(EventKeys.APP_VERSION, ContextHolder.getAppVersion());
        // Falls back to a fixed channel when the event has none, so CHANNEL is always set.
        String channel = apiEventData.getChannel();
        if (TextUtils.isEmpty(channel)) {
            channel = AdContainerView.decode(new byte[]{}, 105);
        }

        common.put(EventKeys.CHANNEL, channel);

        OneTrack.Mode mode = configuration.getMode();
        if (mode == null) {
            mode = OneTrack.Mode.APP;
        }

        common.put(EventKeys.MODE, mode.getType());

        common.put(EventKeys.LANGUAGE, EncodingUtil.encode(PreferenceUtil.getLanguage()));

        if (Logger.debugMode) {
            common.put(EventKeys.DEBUG, true);
        }

        common.put(EventKeys.PROCESS_INFO, processInfoProvider.getProcessInfo());

        common.put(EventKeys.DEVICE_CODE, DeviceUtil.getDeviceCode());

        common.put(EventKeys.IS_REALTIME, isRealTime);

        // Only API-built headers carry this flag.
        common.put(EventKeys.SDK_FLAG, StringDecoder.decode(new byte[]{}, 106));

        return common;
    }

    /**
     * Reads the stored user id and name; both must be non-empty, so a header never carries only
     * half of an account.
     */
    private static void putUserInfo(JSONObject common, Context context) throws JSONException {
        String userId = PreferenceUtil.getUserId();
        String userName = PreferenceUtil.getUserName();

        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName)) {
            common.put(EventKeys.ACCOUNT_ID, userId);
            common.put(EventKeys.ACCOUNT_NAME, userName);
        }
    }

    /**
     * Example: pluginId "" or null writes configuration.getPluginId(); any non-empty pluginId
     * overrides it.
     */
    private static void putPluginId(JSONObject common, Configuration configuration, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            common.put(EventKeys.PLUGIN_ID, pluginId);
        } else {
            common.put(EventKeys.PLUGIN_ID, configuration.getPluginId());
        }
    }

    /**
     * json中各个字段对应的key
     */
    public static class EventKeys {
        /**
         * Each key string is computed once, when EventKeys is first loaded; the fields are public
         * and not final, so assigning one elsewhere changes that key in every header built
         * afterwards.
         */
        public static String EVENT_NAME = AdContainerView.decode(new byte[]{}, 176);
        public static String IMEI = AdContainerView.decode(new byte[]{}, 32);
        public static String OAID = AdContainerView.decode(new byte[]{}, 248);
        public static String DEVICE_ID = AdContainerView.decode(new byte[]{}, 240);
        public static String RECOMMEND_EVENT_ID = AdContainerView.decode(new byte[]{}, 73);
        public static String PACKAGE_NAME = StringDecoder.decode(new byte[]{}, 237);
        public static String SESSION_ID = AdContainerView.decode(new byte[]{}, 8);
        public static String ANDROID_VERSION = AdContainerView.decode(new byte[]{}, 25);
        public static String MODEL = StringDecoder.decode(new byte[]{}, 54);
        public static String OS_TYPE = StringDecoder.decode(new byte[]{}, 124);
        public static String MEMORY_INFO = AdContainerView.decode(new byte[]{}, 87);
        public static String STORAGE_INFO = StringDecoder.decode(new byte[]{}, 226);
        public static String CPU_INFO = AdContainerView.decode(new byte[]{}, 79);
        public static String APP_ID = StringDecoder.decode(new byte[]{}, 68);
        public static String REGION = AdContainerView.decode(new byte[]{}, 153);
        public static String APP_VERSION = AdContainerView.decode(new byte[]{}, 75);
        public static String CHANNEL = StringDecoder.decode(new byte[]{}, 155);
        public static String EVENT_TIME = AdContainerView.decode(new byte[]{}, 15);
        public static String NET_TYPE = AdContainerView.decode(new byte[]{}, 2);
        public static String DEVICE_INFO = AdContainerView.decode(new byte[]{}, 232);
        public static String CARRIER = AdContainerView.decode(new byte[]{}, 123);
        public static String PLUGIN_ID = AdContainerView.decode(new byte[]{}, 225);
        public static String SDK_TYPE = StringDecoder.decode(new byte[]{}, 253);
        public static String ACCOUNT_ID = AdContainerView.decode(new byte[]{}, 51);
        public static String ACCOUNT_NAME = StringDecoder.decode(new byte[]{}, 39);
        public static String SESSION_TYPE = StringDecoder.decode(new byte[]{}, 246);
        public static String MODE = AdContainerView.decode(new byte[]{}, 123);
        public static String LANGUAGE = StringDecoder.decode(new byte[]{}, 95);
        public static String DEBUG = AdContainerView.decode(new byte[]{}, 18);
        public static String PROCESS_INFO = StringDecoder.decode(new byte[]{}, 22);
        public static String DEVICE_CODE = StringDecoder.decode(new byte[]{}, 129);
        public static String IS_AD_EVENT = StringDecoder.decode(new byte[]{}, 10);
        public static String IS_REALTIME = AdContainerView.decode(new byte[]{}, 223);
        public static String EXTRA_INFO = StringDecoder.decode(new byte[]{}, 83);
        public static String SDK_FLAG = AdContainerView.decode(new byte[]{}, 42);
    }


    /**
     * Fluent builder: each setter returns this for chaining, unset fields stay 0 or null, and
     * build() can be called repeatedly, each time producing a new EventData from the current
     * values.
     */
    public static class EventDataBuilder {

        private long eventId;
        private String eventName;
        private String eventType;
        private String pageName;
        private int priority;
        private JSONObject params;
        private long timestamp;

        /**
         * These static accessors let EventData's private constructor read the builder's private
         * fields; each needs a non-null builder.
         */
        public static long getEventId(EventDataBuilder builder) {
            return builder.eventId;
        }

        public static String getEventName(EventDataBuilder builder) {
            return builder.eventName;
        }

        public static String getEventType(EventDataBuilder builder) {
            return builder.eventType;
        }

        public static String getPageName(EventDataBuilder builder) {
            return builder.pageName;
        }

        public static int getPriority(EventDataBuilder builder) {
            return builder.priority;
        }

        public static JSONObject getParams(EventDataBuilder builder) {
            return builder.params;
        }

        public static long getTimestamp(EventDataBuilder builder) {
            return builder.timestamp;
        }

        public EventDataBuilder setEventId(long eventId) {
            this.eventId = eventId;
            return this;
        }

        public EventDataBuilder setEventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public EventDataBuilder setPageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public EventDataBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public EventDataBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public EventDataBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public EventDataBuilder setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        /**
         * Performs no validation; callers can use isValid() on the result.
         */
        public EventData build() {

            return new EventData(this);
        }
    }
}
