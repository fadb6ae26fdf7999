package com.xiaomi.onetrack.util;

import java.net.URLEncoder;

/** URL-encodes a value for the event envelope; null becomes "". */
public class EncodingUtil {
    public static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
