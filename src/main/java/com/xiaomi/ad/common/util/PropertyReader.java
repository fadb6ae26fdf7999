package com.xiaomi.ad.common.util;

/** Reads a system property; "" when it is unset or can't be read. */
public class PropertyReader {
    public static String get(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, "");
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }
}
