package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.PreferenceUtil;

import java.security.SecureRandom;

/** Base64 for keys and payloads, and the keys of the local store and the upload. */
public class CryptoKeySource {
    public static String encodeBase64(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String text) {
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return encodeBase64(data);
    }

    public static byte[] decode(String text) {
        return decodeBase64(text);
    }

    /** The local store's key: 8 random bytes made on first use and kept in the preferences. */
    public static synchronized byte[] getKey() {
        String stored = PreferenceUtil.getLocalKey();
        if (!stored.isEmpty()) {
            return decodeBase64(stored);
        }
        byte[] key = new byte[8];
        new SecureRandom().nextBytes(key);
        PreferenceUtil.setLocalKey(encodeBase64(key));
        return key;
    }

    /** The upload key from the base64 secret of the key exchange. */
    public static byte[] toKey(String secret) {
        return decodeBase64(secret);
    }
}
