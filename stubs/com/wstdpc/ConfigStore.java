package com.wstdpc;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the remote (online) parameter store, a server not reached here: a settable
 * store of named values; a name never set has no value.
 */
public final class ConfigStore {

    private static final Map<String, String> VALUES = new HashMap<String, String>();

    private ConfigStore() {
    }

    public static String getValue(String key) {
        return VALUES.get(key);
    }

    public static void setValue(String key, String value) {
        VALUES.put(key, value);
    }

    public static void clear() {
        VALUES.clear();
    }
}
