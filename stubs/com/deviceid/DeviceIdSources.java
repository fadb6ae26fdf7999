package com.deviceid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.sdk.bridge.SdkContext;

/**
 * Stand-in for the device-id library (the device's identifiers and the vendors' id providers):
 * plain values from Android's own APIs, null where the device or a missing
 * permission gives none.
 */
@SuppressLint({"HardwareIds", "MissingPermission"})
public final class DeviceIdSources {

    private DeviceIdSources() {
    }

    private static Context context() {
        return SdkContext.getInstance().getApplication();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The serial number as old Android versions give it. */
    @SuppressWarnings("deprecation")
    public static String legacySource() {
        return Build.SERIAL;
    }

    public static String sourceTag() {
        return Build.MODEL;
    }

    /** The phone's device id (IMEI or MEID). */
    @SuppressWarnings("deprecation")
    public static String primarySource() {
        try {
            return telephony().getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /** The SIM card's serial number. */
    public static String secondarySource() {
        try {
            return telephony().getSimSerialNumber();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String providerName() {
        return Build.MANUFACTURER;
    }

    /** A vendor's id, kept in the secure settings under its name. */
    public static String lookupSource(String name) {
        return Settings.Secure.getString(context().getContentResolver(), name);
    }

    /** The serial number as Android 8 and later give it. */
    public static String modernSource() {
        try {
            return Build.getSerial();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String modernSourceTag() {
        return Build.DEVICE;
    }

    public static String fallbackSource() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The id an outside id provider reports later; there is none here. */
    public static String pendingId() {
        return null;
    }
}
