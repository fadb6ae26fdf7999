/*
 * Builds parameter maps for analytics events and reports them through UMeng's MobclickAgent.
 * recordEvent, recordEventWith and recordTimedEvent each build a map of device fields plus timing
 * values through buildEventParams, then hand it to sendEvent. sendEvent merges the device fields
 * in again and reports with the runtime context. initialize configures the SDK once and sets the
 * start time that each event's elapsed value is measured from.
 */
package app.analytics.report.tracking;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import app.analytics.base.common.runtime.AppRuntime;
import app.analytics.base.common.runtime.LaunchTime;
import app.analytics.base.util.config.LogHelper;
import app.base.common.util.strings.ByteStringDecoder;
import app.base.common.util.strings.StringDecoder;
import app.config.util.loader.device.AdRequest;

/**
 * UMeng 事件统计上报
 */
public class AnalyticsReporter {

    public static final String logTag = StringDecoder.decode(new byte[]{}, 172);
    /**
     * Set by initialize and never cleared, so SDK setup runs at most once per process.
     */
    private static boolean initialized = false;
    private static String wifiSsid = "";
    /**
     * Stays 0 until initialize runs, so events sent earlier measure their elapsed time from the
     * epoch.
     */
    private static long startTime = 0;

    /**
     * Device fields go in first and caller entries are copied after, so a caller key equal to a
     * device key overwrites it. The two stored values are added only when non-empty. Null params
     * yield the device fields alone.
     */
    public static HashMap<String, Object> buildDeviceParams(Map<String, String> params) {
        HashMap<String, Object> rmap = new HashMap<>();
        rmap.put(ByteStringDecoder.decode(new byte[]{}, 56), DeviceInfo.getPackageSignature());
        if (!(TextUtils.isEmpty(DeviceInfo.getStoredOrDefault()))) {
            rmap.put(ByteStringDecoder.decode(new byte[]{}, 138), DeviceInfo.getStoredOrDefault());
        }
        if (!(TextUtils.isEmpty(DeviceInfo.getStoredTimestamp()))) {
            rmap.put(ByteStringDecoder.decode(new byte[]{}, 27), DeviceInfo.getStoredTimestamp());
        }
        // 设置PlatformTag
        rmap.put(ByteStringDecoder.decode(new byte[]{}, 135), DeviceInfo.getPlatformTag());
        // 添加自定义参数
        if (params != null) {
            for (String key : params.keySet()) {
                rmap.put(key, params.get(key));
            }
        }
        return rmap;
    }

    /**
     * Same merge as buildDeviceParams but for Object values. sendEvent wraps every non-null map
     * with it, so device fields are added on top of those the event map already holds.
     */
    public static HashMap<String, Object> buildObjectParams(Map<String, Object> params) {
        HashMap<String, Object> rmap = new HashMap<>();

        rmap.put(StringDecoder.decode(new byte[]{}, 19), DeviceInfo.getPackageSignature());
        if (!(TextUtils.isEmpty(DeviceInfo.getStoredOrDefault()))) {
            rmap.put(ByteStringDecoder.decode(new byte[]{}, 240), DeviceInfo.getStoredOrDefault());
        }
        if (!(TextUtils.isEmpty(DeviceInfo.getStoredTimestamp()))) {
            rmap.put(StringDecoder.decode(new byte[]{}, 218), DeviceInfo.getStoredTimestamp());
        }
        // 设置PlatformTag
        rmap.put(StringDecoder.decode(new byte[]{}, 195), DeviceInfo.getPlatformTag());
        // 添加自定义参数
        if (params != null) {
            for (String key : params.keySet()) {
                rmap.put(key, params.get(key));
            }
        }
        return rmap;
    }

    /**
     * 上报事件
     */
    public static void recordEvent(String event) {
        // Only this one event name refreshes the stored wifiSsid before reporting.
        if (StringDecoder.decode(new byte[]{}, 202).equals(event)) {
            wifiSsid = DeviceInfo.detectWifiSsid();
        }
        recordEventWith(event, null);
    }

    public static void recordEventWith(String event, Map<String, Object> params) {
        // Caller params are added after the built fields, so they replace any built entry with the
        // same key.
        HashMap<String, Object> map_params = buildEventParams(event, 0);
        if (params != null) {
            map_params.putAll(params);
        }
        sendEvent(event, map_params);
    }


    public static void recordTimedEvent(String event, int duration) {
        Log.i(StringDecoder.decode(new byte[]{}, 121), ByteStringDecoder.decode(new byte[]{}, 167) + event);
        sendEvent(event, buildEventParams(event, duration));
    }

    /**
     * 事件上报底层方法
     */
    public static void sendEvent(String event_id, Map<String, Object> params) {
        Log.i(StringDecoder.decode(new byte[]{}, 11), ByteStringDecoder.decode(new byte[]{}, 226) + event_id + StringDecoder.decode(new byte[]{}, 197) + params);
        Context ctx = AppRuntime.getInstance().getContext();
        // With no runtime context the event is dropped silently.
        if (ctx != null) {
            if (params != null) {
                MobclickAgent.onEventObject(ctx, event_id, buildObjectParams(params));
            } else {
                MobclickAgent.onEvent(ctx, event_id);
            }
        }
    }

    /**
     * 组合事件上报信息
     */
    private static HashMap<String, Object> buildEventParams(String event, int duration) {
        HashMap<String, Object> map_info = buildDeviceParams(null);
        // Milliseconds since initialize. The int cast keeps only the low 32 bits, and a negative
        // result is reported as 0.
        int st = (int) (System.currentTimeMillis() - startTime);
        if (st < 0) st = 0;
        map_info.put(StringDecoder.decode(new byte[]{}, 173), st);
        // Zero means no duration was given. For example, 75 s after launch gives duration 75.
        if (duration == 0) {
            // 未指定时长时按启动以来的秒数计算
            duration = (int) ((System.currentTimeMillis() - LaunchTime.millis()) / 1000);
        }
        // 时长超过40秒时按40秒上报
        if (duration > 40) {
            map_info.put(ByteStringDecoder.decode(new byte[]{}, 156), 40);
            map_info.put(ByteStringDecoder.decode(new byte[]{}, 185), "" + 40);
            map_info.put(ByteStringDecoder.decode(new byte[]{}, 101), ByteStringDecoder.decode(new byte[]{}, 244));
        } else {
            map_info.put(StringDecoder.decode(new byte[]{}, 203), duration);
            map_info.put(ByteStringDecoder.decode(new byte[]{}, 59), duration + "");
        }
        return map_info;
    }

    public static void initialize(Context ctx){
        if (initialized) return;
        // The flag is set before any SDK call, so a repeated call returns at once even if this
        // setup throws.
        initialized = true;
        startTime = System.currentTimeMillis();
        // 初始化游戏统计
        UMGameAgent.init(ctx);
        // 友盟 AppKey
        String apikey = AdRequest.getMetaData(ctx, StringDecoder.decode(new byte[]{}, 227));
        String platform = AdRequest.getMetaData(ctx, StringDecoder.decode(new byte[]{}, 30));
        // 设备号
        String deviceName = DeviceInfo.getDeviceCode();
        // 输出日志信息
        LogHelper.logValue(ByteStringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 72) + deviceName);
        // UMeng 统计初始化
        UMConfigure.init(ctx, apikey, deviceName, 1, platform);
        // 打开统计SDK调试模式
        UMConfigure.setLogEnabled(true);
        // 开启子进程事件统计
        UMConfigure.setProcessEvent(true);
        // 手动页面采集模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }
}
