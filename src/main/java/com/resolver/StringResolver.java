package com.resolver;

import com.xiaomi.ad.common.util.PropertyReader;

/** A named device value: the system property of that name, "" when unset. */
public final class StringResolver {
    private StringResolver() {
    }

    public static String resolve(String name) {
        return PropertyReader.get(name);
    }
}
