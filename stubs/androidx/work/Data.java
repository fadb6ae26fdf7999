package androidx.work;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for WorkManager's worker input: a map of values read by key. */
public final class Data {

    private final Map<String, Object> values;

    public Data(Map<String, ?> values) {
        this.values = new HashMap<>(values);
    }

    public String getString(String key) {
        // A non-String value throws ClassCastException here, unlike WorkManager's Data, which
        // returns null.
        return (String) values.get(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = values.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }
}
