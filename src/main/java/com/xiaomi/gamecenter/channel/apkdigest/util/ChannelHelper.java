/*
 * Passes the bytes to DigestUtils.toHexString with its flag set to true; the private constructor
 * means no instances are made.
 */
package com.xiaomi.gamecenter.channel.apkdigest.util;

import com.xiaomi.onetrack.crypto.DigestUtils;

/** Lower-case hex of a digest. */
public final class ChannelHelper {
    private ChannelHelper() {
    }

    public static String toHex(byte[] bytes) {
        return DigestUtils.toHexString(bytes, true);
    }
}
