/*
 * Reports whether two property values are both set, and supplies a device id by delegating to the
 * shared OaidHelper instance, so the id comes from that helper's stored lookup result.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.PropertyReader;

import shared.common.common.support.support.StringDecoder2;

public class DeviceIdProvider extends DeviceIdSource {
    public static final String DEVICE_ID_KEY = null;
    public static final String OAID_KEY = null;


    /**
     * Returns true only when both property lookups give a non-null, non-empty value; either one
     * missing gives false.
     */
    public static boolean hasDeviceIds() {
        return !TextUtils.isEmpty(PropertyReader.get(StringDecoder2.initialized(new byte[]{}, 120)))
                && !TextUtils.isEmpty(PropertyReader.get(StringDecoder2.initialized(new byte[]{}, 244)));
    }

    @Override
    public String getDeviceId(Context context) {
        return OaidHelper.getInstance(context).getOaid();
    }
}
