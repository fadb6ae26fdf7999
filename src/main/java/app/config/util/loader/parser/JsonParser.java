/*
 * Thin static wrapper over MMKV: each call opens the store with the given name in multi-process
 * mode and reads or writes a single key there, so the same key under different names holds
 * separate values.
 */
package app.config.util.loader.parser;

import com.tencent.mmkv.MMKV;

/** A store of values addressed by (store name, key): each name is a store of its own. */
public final class JsonParser {

    public static MMKV store(String name) {
        return MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
    }

    public static boolean check(String name, String key) {
        return store(name).contains(key);
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public static long getLong(String name, String key, long defaultValue) {
        return store(name).getLong(key, defaultValue);
    }

    public static String getString(String name, String key, String defaultValue) {
        return store(name).getString(key, defaultValue);
    }

    public static void putLong(String name, String key, long value) {
        store(name).putLong(key, value);
    }

    public static void putString(String name, String key, String value) {
        store(name).putString(key, value);
    }
}
