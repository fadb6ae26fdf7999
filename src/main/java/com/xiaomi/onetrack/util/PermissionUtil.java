/*
 * Tells whether READ_PHONE_STATE is granted to this app; a null context counts as not granted, and
 * canReadDeviceIds asks exactly the same question.
 */
package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app may read the phone's ids. */
public class PermissionUtil {
    public static boolean canReadPhoneState(Context context) {
        return context != null && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canReadDeviceIds(Context context) {
        return canReadPhoneState(context);
    }
}
