/*
 * Forwards game analytics to the Umeng SDK. Payments go straight to UMGameAgent, while sendEvent
 * copies an event's properties, adds device fields from DeviceInfo and reports them through
 * MobclickAgent. isReady sets up StatsHelper, whose map conversion sendEvent relies on. The
 * lifecycle, logging and init hooks inherited from AnalyticsAdapter do nothing.
 */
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
    /**
     * Set to null in the static block and not read by any method here.
     */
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
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void logMessage(Context context, String str, String str2) {
    }

    @Override
	public void pay(double money, double coin, int source) {
        // Reports the money paid, coins granted and source code as given, with no checks.
        UMGameAgent.pay(money, coin, source);
    }

    @Override
    public void pay(double money, String item, int amount, double price, int source) {
        // Item purchase form: the item name, amount and unit price go along with the money and
        // source.
        UMGameAgent.pay(money, item, amount, price, source);
    }

    @Override
	public boolean isReady(Context context) {
        Logger.log(StringDecoder.decode(new byte[]{}, 245), StringDecoder2.decodeString(new byte[]{}, 139));
        // Readiness check with a side effect: it initialises StatsHelper, and the result is always
        // true.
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
        // Raw map because values can be either Integer or String.
        HashMap params = new HashMap();
        // Stays empty unless eventName equals one of six decoded names; an empty suffix selects
        // the plain send at the end.
        String eventSuffix = "";
        if (eventName.equals(StringDecoder.decode(new byte[]{}, 103))) {
            eventSuffix = StringDecoder2.decodeString(new byte[]{}, 24);
        } else if (eventName.equals(StringDecoder.decode(new byte[]{}, 32))) {
            eventSuffix = StringDecoder2.decodeString(new byte[]{}, 52);
        } else if (eventName.equals(StringDecoder2.decodeString(new byte[]{}, 152))) {
            eventSuffix = StringDecoder.decode(new byte[]{}, 50);
        } else if (eventName.equals(StringDecoder2.decodeString(new byte[]{}, 161))) {
            eventSuffix = StringDecoder2.decodeString(new byte[]{}, 57);
        } else if (eventName.equals(StringDecoder2.decodeString(new byte[]{}, 179))) {
            eventSuffix = StringDecoder2.decodeString(new byte[]{}, 160);
        } else if (eventName.equals(StringDecoder2.decodeString(new byte[]{}, 122))) {
            eventSuffix = StringDecoder.decode(new byte[]{}, 5);
        }
        // Copy the properties, sending values of matching keys as numbers when they parse
        for (String key : properties.keySet()) {
            // One decoded key is never copied. A null properties map throws here.
            if (!StringDecoder.decode(new byte[]{}, 26).equals(key)) {
                String value = properties.get(key);
                // For keys containing a decoded substring, a non-empty value is parsed with
                // Integer.valueOf: "42" is stored as Integer 42, while "4.2" or "abc" throws and
                // is kept as a String.
                if (key.contains(StringDecoder.decode(new byte[]{}, 24)) && !TextUtils.isEmpty(value)) {
                    try {
                        params.put(key, Integer.valueOf(value));
                    } catch (Exception e) {
                        params.put(key, value);
                    }
                } else {
                    params.put(key, value);
                }
            }
        }
        // Device fields are put after the copy loop, so they replace any property under the same
        // key.
        params.put(StringDecoder2.decodeString(new byte[]{}, 141), DeviceInfo.getPlatformTag());
        params.put(StringDecoder2.decodeString(new byte[]{}, 65), DeviceInfo.getPackageSignature());
        params.put(StringDecoder.decode(new byte[]{}, 11), DeviceInfo.getDeviceHash());
        // The two optional fields are added only when non-empty, and each getter is called twice.
        if (!TextUtils.isEmpty(DeviceInfo.getStoredOrDefault())) {
            params.put(StringDecoder2.decodeString(new byte[]{}, 121), DeviceInfo.getStoredOrDefault());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredTimestamp())) {
            params.put(StringDecoder.decode(new byte[]{}, 123), DeviceInfo.getStoredTimestamp());
        }
        Logger.log(StringDecoder.decode(new byte[]{}, 10), StringDecoder2.decodeString(new byte[]{}, 221) + eventName + StringDecoder.decode(new byte[]{}, 161) + eventSuffix + StringDecoder2.decodeString(new byte[]{}, 145) + params.toString());
        // The map Umeng receives is the StatsHelper conversion of params.
        HashMap eventMap = StatsHelper.toObjectMap(params);
        if (eventSuffix.length() > 0) {
            // For three decoded event names, an extra event is sent whose name joins a property
            // value and the suffix; a missing property appears as "null" through string
            // concatenation.
            if (eventName.equals(StringDecoder2.decodeString(new byte[]{}, 200)) || eventName.equals(StringDecoder2.decodeString(new byte[]{}, 14)) || eventName.equals(StringDecoder.decode(new byte[]{}, 29))) {
                MobclickAgent.onEventObject(context, StringDecoder2.decodeString(new byte[]{}, 141) + properties.get(StringDecoder.decode(new byte[]{}, 54)) + StringDecoder2.decodeString(new byte[]{}, 141) + eventSuffix, eventMap);
            }
            String str5 = properties.get(StringDecoder2.decodeString(new byte[]{}, 65));
            // When the suffix contains a decoded substring, a fixed decoded value replaces the
            // property value in the composed name.
            if (eventSuffix.contains(StringDecoder.decode(new byte[]{}, 173))) {
                str5 = StringDecoder2.decodeString(new byte[]{}, 111);
            }
            MobclickAgent.onEventObject(context, StringDecoder.decode(new byte[]{}, 80) + properties.get(StringDecoder.decode(new byte[]{}, 45)) + StringDecoder2.decodeString(new byte[]{}, 193) + str5 + StringDecoder.decode(new byte[]{}, 37) + eventSuffix, eventMap);
            // Returning here skips the plain send, so matched events are reported only under
            // composed names.
            return;
        }
        // Unmatched names are sent unchanged with the full parameter map.
        MobclickAgent.onEventObject(context, eventName, eventMap);
    }

    static {
        placeholderKey = null;
    }
}
