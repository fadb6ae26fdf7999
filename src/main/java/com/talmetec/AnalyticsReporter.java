package com.talmetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import app.cache.data.util.text.StringDecoder;
import app.cache.data.util.text.StringDecoder2;
import app.cache.cache.AnalyticsAdapter;
import app.core.cache.util.log.Logger;
import app.core.sdk.stats.StatsHelper;

public class AnalyticsReporter extends AnalyticsAdapter {
    private static final String placeholderKey;

    @Override
    public void onActivityStart(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityStop(Activity activity) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {
    }

    @Override
    public void logMessage(Context context, String str, String str2) {
    }

    @Override
	public void pay(double amount, double price, int count) {
        UMGameAgent.pay(amount, price, count);
    }

    @Override
    public void pay(double amount, String item, int count, double price, int unitCount) {
        UMGameAgent.pay(amount, item, count, price, unitCount);
    }

    @Override
	public boolean isReady(Context context) {
        Logger.log(StringDecoder.decode(new byte[]{}, 245), StringDecoder2.decodeString(new byte[]{}, 139));
        StatsHelper.init(context);
        return true;
    }

    @Override
    public void init(Context context, String str) {
    }

    @Override
    @SuppressWarnings("unchecked")
	public void sendEvent(Context context, String eventName, HashMap<String, String> properties) {
        Logger.log(StringDecoder2.decodeString(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 239) + eventName);
        HashMap hashMap = new HashMap();
        String str2 = "";
        if (eventName.equals(StringDecoder.decode(new byte[]{}, 103))) {
            str2 = StringDecoder2.decodeString(new byte[]{}, 24);
        } else if (eventName.equals(StringDecoder.decode(new byte[]{}, 32))) {
            str2 = StringDecoder2.decodeString(new byte[]{}, 52);
        } else if (eventName.equals(StringDecoder2.decodeString(new byte[]{}, 152))) {
            str2 = StringDecoder.decode(new byte[]{}, 50);
        } else if (eventName.equals(StringDecoder2.decodeString(new byte[]{}, 161))) {
            str2 = StringDecoder2.decodeString(new byte[]{}, 57);
        } else if (eventName.equals(StringDecoder2.decodeString(new byte[]{}, 179))) {
            str2 = StringDecoder2.decodeString(new byte[]{}, 160);
        } else if (eventName.equals(StringDecoder2.decodeString(new byte[]{}, 122))) {
            str2 = StringDecoder.decode(new byte[]{}, 5);
        }
        // Copy the properties, sending values of matching keys as numbers when they parse
        for (String str3 : properties.keySet()) {
            if (!StringDecoder.decode(new byte[]{}, 26).equals(str3)) {
                String str4 = properties.get(str3);
                if (str3.contains(StringDecoder.decode(new byte[]{}, 24)) && !TextUtils.isEmpty(str4)) {
                    try {
                        hashMap.put(str3, Integer.valueOf(str4));
                    } catch (Exception e) {
                        hashMap.put(str3, str4);
                    }
                } else {
                    hashMap.put(str3, str4);
                }
            }
        }
        hashMap.put(StringDecoder2.decodeString(new byte[]{}, 141), DeviceInfo.getPlatformTag());
        hashMap.put(StringDecoder2.decodeString(new byte[]{}, 65), DeviceInfo.getPackageSignature());
        hashMap.put(StringDecoder.decode(new byte[]{}, 11), DeviceInfo.getDeviceHash());
        if (!TextUtils.isEmpty(DeviceInfo.getStoredOrDefault())) {
            hashMap.put(StringDecoder2.decodeString(new byte[]{}, 121), DeviceInfo.getStoredOrDefault());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredTimestamp())) {
            hashMap.put(StringDecoder.decode(new byte[]{}, 123), DeviceInfo.getStoredTimestamp());
        }
        Logger.log(StringDecoder.decode(new byte[]{}, 10), StringDecoder2.decodeString(new byte[]{}, 221) + eventName + StringDecoder.decode(new byte[]{}, 161) + str2 + StringDecoder2.decodeString(new byte[]{}, 145) + hashMap.toString());
        HashMap eventMap = StatsHelper.toObjectMap(hashMap);
        if (str2.length() > 0) {
            if (eventName.equals(StringDecoder2.decodeString(new byte[]{}, 200)) || eventName.equals(StringDecoder2.decodeString(new byte[]{}, 14)) || eventName.equals(StringDecoder.decode(new byte[]{}, 29))) {
                MobclickAgent.onEventObject(context, StringDecoder2.decodeString(new byte[]{}, 141) + ((String) properties.get(StringDecoder.decode(new byte[]{}, 54))) + StringDecoder2.decodeString(new byte[]{}, 141) + str2, eventMap);
            }
            String str5 = (String) properties.get(StringDecoder2.decodeString(new byte[]{}, 65));
            if (str2.contains(StringDecoder.decode(new byte[]{}, 173))) {
                str5 = StringDecoder2.decodeString(new byte[]{}, 111);
            }
            MobclickAgent.onEventObject(context, StringDecoder.decode(new byte[]{}, 80) + ((String) properties.get(StringDecoder.decode(new byte[]{}, 45))) + StringDecoder2.decodeString(new byte[]{}, 193) + str5 + StringDecoder.decode(new byte[]{}, 37) + str2, eventMap);
            return;
        }
        MobclickAgent.onEventObject(context, eventName, eventMap);
    }

    static {
        placeholderKey = null;
    }
}
