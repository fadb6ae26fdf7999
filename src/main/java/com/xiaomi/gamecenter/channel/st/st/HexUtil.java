/*
 * Turns a byte array into hex text through DigestUtils.toHexString, with true asking for lower
 * case.
 */
package com.xiaomi.gamecenter.channel.st.st;

import com.xiaomi.onetrack.crypto.DigestUtils;

/** Lower-case hex of a digest. */
public final class HexUtil {
    private HexUtil() {
    }

    public static String toHex(byte[] bytes) {
        return DigestUtils.toHexString(bytes, true);
    }
}
