/*
 * Symmetric encryption helpers: a static block prepares a KeyGenerator set to 128 bits for
 * generateRawKey, and the public entry points turn strings or hex and Base64 text into bytes, run
 * a Cipher in the needed mode and encode the result. Text entry points take key bytes from the key
 * string with the platform default charset. Each cipher failure is logged and returned as null,
 * which the String-returning wrappers pass on or turn into an exception. sortedHash is separate:
 * it sorts the characters of its input plus KeyStoreCipher.suffix and hashes them.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import AppResources.Constants.Constants.AdContainerView.AdContainerView.EventStore;
import AppResources.Constants.Constants.AdContainerView.AdContainerView.StringDecoder;

/**
 * 对称加解密工具
 */
public class AesCipher {

    private static final String charset = StringDecoder.decode(new byte[]{}, 179);
    private static final String provider = StringDecoder.decode(new byte[]{}, 61);
    private static final String transform = EventStore.decode(new byte[]{}, 147);
    /**
     * Shared by every generateRawKey call; it stays null if the static block fails, so
     * generateRawKey would then throw NullPointerException.
     */
    private static KeyGenerator keyGenerator;

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(EventStore.decode(new byte[]{}, 247));
            keyGenerator.init(128);
        } catch (Exception e) {
            // Errors are only logged, so loading the class never fails here.
            Logger.log(Logger.tag(EventStore.decode(new byte[]{}, 238)), EventStore.decode(new byte[]{}, 97), e);
        }
    }

    /**
     * Each pair of hex digits becomes one byte: the first digit times 16 plus the second, e.g.
     * "1f" gives 16 + 15 = 31; null or empty input gives null, and a non-hex digit makes parseInt
     * throw to the caller.
     */
    private static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() < 1) {
            return null;
        }
        // Integer division means an odd trailing digit is ignored.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length() / 2; i++) {
            int i2 = i * 2;
            int i3 = i2 + 1;
            bytes[i] = (byte) (Integer.parseInt(hex.substring(i2, i3), 16) * 16);
            int i4 = i2 + 2;
            // Byte overflow still ends right: for "ff", 240 casts to -16, then 15 + (-16) = -1,
            // which is 0xFF.
            bytes[i] = (byte) (Integer.parseInt(hex.substring(i3, i4), 16) + bytes[i]);
        }
        return bytes;
    }

    public static byte[] generateRawKey() {
        // Each call returns new random key bytes from the shared generator.
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * Key bytes are used as given, so their length must suit the cipher; any failure is logged and
     * returns null.
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder.decode(new byte[]{}, 81));
            Cipher cipher = Cipher.getInstance(EventStore.decode(new byte[]{}, 135));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.log(EventStore.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 169), e);
            Logger.log(EventStore.decode(new byte[]{}, 63), EventStore.decode(new byte[]{}, 67) + data.length + EventStore.decode(new byte[]{}, 69) + key.length);
            return null;
        }
    }

    public static String decryptFromBase64(String base64, String key) {
        // Flag 10 is Base64.URL_SAFE | Base64.NO_WRAP, matching encryptToBase64; a null from
        // decryptWithKey makes new String throw.
        return new String(decryptWithKey(Base64.decode(base64, 10), key));
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, EventStore.decode(new byte[]{}, 143));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 57));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.log(Logger.tag(EventStore.decode(new byte[]{}, 95)), EventStore.decode(new byte[]{}, 167), e);
            return null;
        }
    }

    /**
     * A null key gives null from stringToBytes, SecretKeySpec then throws, and the catch returns
     * null.
     */
    private static byte[] decryptWithKey(byte[] data, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(stringToBytes(key), EventStore.decode(new byte[]{}, 108));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 210));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.log(Logger.tag(EventStore.decode(new byte[]{}, 67)), EventStore.decode(new byte[]{}, 217), e);
            return null;
        }
    }

    private static byte[] encryptText(String text, String key) {
        // Default-charset bytes, as stringToBytes uses, so one key string gives the same key bytes
        // in both directions.
        return encrypt(text.getBytes(), key.getBytes());
    }

    private static byte[] stringToBytes(String str) {
        if (str != null) {
            return str.getBytes();
        }
        return null;
    }

    public static String decryptHexToString(String hex, String key) {
        // Empty hex or any failure in decryptWithKey yields null, which new String rejects with a
        // NullPointerException.
        return new String(decryptWithKey(hexToBytes(hex), key));
    }

    public static String encryptToBase64(String text, String key) {
        return Base64.encodeToString(encryptText(text, key), 10);
    }

    public static String encryptToHex(String text, String key) {
        return DigestUtils.toHexString(encryptText(text, key), true);
    }

    public static String sortedHash(String text) {
        // Returned unchanged if sorting or hashing throws.
        String hash = "";
        try {
            char[] charArray = (text + KeyStoreCipher.suffix).toCharArray();
            // 按字符排序
            for (int i = 0; i < charArray.length; i++) {
                // Each swap moves the smaller character forward; for c, a, b the passes end as a,
                // b, c.
                for (int i2 = 0; i2 < charArray.length - 1; i2++) {
                    if (charArray[i] < charArray[i2]) {
                        char c = charArray[i];
                        charArray[i] = charArray[i2];
                        charArray[i2] = c;
                    }
                }
            }
            // Sorting first makes anagrams of one another hash the same.
            hash = DigestUtils.hashHexOfString(new String(charArray));
        } catch (Exception e) {
            Logger.log(EventStore.decode(new byte[]{}, 23), "" + EventStore.decode(new byte[]{}, 174));
        }
        return hash;
    }
}
