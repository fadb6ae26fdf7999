/*
 * The id and its creation time are written once, synchronously, the first time any reader calls
 * store(), and stay in the device_info preferences after that. The signature and the device hash
 * are lowercase hex MD5 digests of 32 characters, and either gives an empty string on any failure.
 */
package com.device;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * Stand-in for the device-information library: reads what the system gives (signature,
 * Wi-Fi name, Android id) and keeps one generated device id with the time it was made.
 */
public final class DeviceInfo {

    private static Context app() {
        return ActivityThread.currentApplication();
    }

    private static SharedPreferences store() {
        SharedPreferences prefs = app().getSharedPreferences("device_info", Context.MODE_PRIVATE);
        if (!prefs.contains("id")) {
            prefs.edit().putString("id", UUID.randomUUID().toString())
                    .putString("time", String.valueOf(System.currentTimeMillis())).commit();
        }
        return prefs;
    }

    public static String getPackageSignature() {
        try {
            Signature[] signatures = app().getPackageManager()
                    .getPackageInfo(app().getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) return "";
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getStoredOrDefault() {
        return store().getString("id", "");
    }

    public static String getStoredTimestamp() {
        return store().getString("time", "");
    }

    public static String getPlatformTag() {
        return "android";
    }

    public static String detectWifiSsid() {
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getSSID();
    }

    public static String getDeviceCode() {
        return Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A hash of the kept device id. */
    public static String getDeviceHash() {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(getStoredOrDefault().getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
