/*
 * Reads and writes the library's stored values in the private SharedPreferences file "onetrack",
 * through the context ContextHolder holds, so ContextHolder.init must run before any call. String
 * reads default to the empty string, and writes use apply, so they reach disk later but are seen
 * at once by reads in the same process.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.core.ContextHolder;

import java.util.Locale;

/** The library's stored values, in one SharedPreferences file. */
public class PreferenceUtil {
    private static SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences("onetrack", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as "", which CryptoKeySource.getKey takes to mean no key has been made
     * yet.
     */
    private static String getString(String key) {
        return prefs().getString(key, "");
    }

    private static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * Unlike the other strings, a missing language falls back to the default locale's text, for
     * example "en_US", not to "".
     */
    public static String getLanguage() {
        return prefs().getString("language", Locale.getDefault().toString());
    }

    public static String getUserId() {
        return getString("user_id");
    }

    public static String getUserName() {
        return getString("user_name");
    }

    /** The upload credentials, as the key store encrypted them. */
    public static String getConfigString() {
        return getString("credentials");
    }

    public static void setConfigString(String value) {
        putString("credentials", value);
    }

    public static void setLastFetchTime(long time) {
        putLong("credentials_time", time);
    }

    /** The SDK config the config server sent last. */
    public static String getConfigData() {
        return getString("config");
    }

    public static void setConfigData(String value) {
        putString("config", value);
    }

    public static void setCta(String value) {
        putString("cta", value);
    }

    /**
     * Reads 0 when no refresh time has been stored yet.
     */
    public static long getNextRefreshTime() {
        return prefs().getLong("config_next_refresh", 0);
    }

    public static void setNextRefreshTime(long time) {
        putLong("config_next_refresh", time);
    }

    public static void setLastEventTime(long time) {
        putLong("last_event_time", time);
    }

    /** Base64 of the local store's key, made on first use. */
    public static String getLocalKey() {
        return getString("local_key");
    }

    public static void setLocalKey(String value) {
        putString("local_key", value);
    }
}
