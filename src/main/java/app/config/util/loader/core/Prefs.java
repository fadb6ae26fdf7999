/*
 * Wraps one MMKV store, opened in multi-process mode under a fixed ID, behind static getters and
 * setters. MMKV must be initialized before the accessors are used, and init does this when the
 * root directory is empty. On its first call in a process, init also runs migrate, which copies
 * older values from the default MMKV store or from a SharedPreferences file once, guarded by a
 * flag in the store. Each accessor fetches the store anew through getMMKV.
 */
package app.config.util.loader.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.base.util.text.strings.StringDecoder;
import app.base.util.text.strings.TextDecoder;

import com.tencent.mmkv.MMKV;

public final class Prefs {

    /**
     * Set after the first init so that MMKV setup and migrate run only once per process.
     */
    private static boolean initDone;
    /**
     * Computed once at class load by running decode on its byte array.
     */
    private static final String storeId = new String(decode(new byte[]{}, 29));

    private Prefs() {
    }

    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getMMKV().getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return getMMKV().getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getMMKV().getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return getMMKV().getLong(key, defaultValue);
    }

    public static MMKV getMMKV() {
        // Looked up on each call rather than cached; multi-process mode lets several processes
        // share the store.
        return MMKV.mmkvWithID(storeId, MMKV.MULTI_PROCESS_MODE);
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }

    public static void init(Context appContext) {
        // An empty root dir means MMKV has not been initialized yet.
        if (!initDone) {
            if (TextUtils.isEmpty(MMKV.getRootDir())) MMKV.initialize(appContext);
            migrate(appContext);
        }
        // Runs on every init call, unlike the guarded block above.
        AppContext.firstStart().init();
        initDone = true;
    }

    // One-time move of older stored values into this store.
    private static void migrate(Context appContext) {
        // A nonzero value here, or the flag checked next, means an earlier migration already ran.
        int migration = getInt(StringDecoder.decodeString(new byte[]{}, 9), 0);
        if (migration == 0 &&
                !getBoolean(TextDecoder.decodeText(new byte[]{}, 54), false)) {
            // Falls back to the default MMKV store. When this value is zero, a second value is
            // copied over; otherwise the whole SharedPreferences file is imported.
            migration = MMKV.defaultMMKV().getInt(TextDecoder.decodeText(new byte[]{}, 150), 0);
            if (migration == 0) {
                migration = MMKV.defaultMMKV().getInt(StringDecoder.decodeString(new byte[]{}, 250), 0);
                putInt(TextDecoder.decodeText(new byte[]{}, 157), migration);
            } else {
                // Mode 0 is MODE_PRIVATE.
                SharedPreferences preferences = appContext.getSharedPreferences(TextDecoder.decodeText(new byte[]{}, 137), 0);
                getMMKV().importFromSharedPreferences(preferences);
            }
            // Marks the migration as done so that later starts skip it.
            putBoolean(StringDecoder.decodeString(new byte[]{}, 230), true);
        }
    }

    // Undoes a chained XOR, seeding the first byte with the given value.
    private static byte[] decode(byte[] key, Integer init) {
        // Runs from the end so that each byte is XORed with its still-encoded neighbour, changing
        // the array in place; {5, 3} with init 1 becomes {4, 6}.
        for (int i = key.length - 1; i > 0; i--) key[i] = (byte) (key[i] ^ key[i - 1]);
        // An empty array is returned unchanged.
        if (key.length > 0) key[0] = (byte) (key[0] ^ init);
        return key;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }

}
