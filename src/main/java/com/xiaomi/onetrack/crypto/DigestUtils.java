/*
 * Hashes strings or byte arrays with MessageDigest and renders the digests as hex. String variants
 * first encode the text with a named charset, then delegate to the byte-array variants, which pick
 * one of three digest algorithms through getDefaultDigest, getSecondDigest and getAltDigest.
 * digestToHex takes its own path through BigInteger and String.format. getDigest turns a missing
 * algorithm into a RuntimeException, so the digest methods throw instead of returning null. Every
 * hex result built through toHexString in this class is lowercase, because all callers pass true.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import AppResources.Constants.Constants.AdContainerView.EventStore.StringDecoder;
import AppResources.Constants.Constants.AdContainerView.EventStore.StringDecoder2;

public class DigestUtils {
    private static final String LOOKUP_KEY;
    private static final char[] HEX_LOWER_DIGITS = "0123456789abcdef".toCharArray();
    private static final char[] HEX_UPPER_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * A new MessageDigest per call, so no digest object is shared between threads or calls.
     */
    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Null text, or a charset the runtime does not support, gives null bytes, which are then
     * passed on to the byte-array overload.
     */
    public static byte[] digestBytes(String text) {
        return digestBytes(toBytesWithCharset(text, StringDecoder2.decode(new byte[]{}, 130)));
    }

    public static String digestHex(String text) {
        return toHexString(digestBytes(text), true);
    }

    public static String altDigestHex(String text) {
        return toHexString(altDigestBytes(text), true);
    }

    public static String digestBytesAltHex(String text) {
        return toHexString(digestBytesAlt(text), true);
    }

    public static byte[] digestBytesAlt(String text) {
        return digestAltBytes(toBytesWithCharset(text, StringDecoder2.decode(new byte[]{}, 123)));
    }

    public static byte[] altDigestBytes(String text) {
        return getAltDigest().digest(toBytesWithCharset(text, StringDecoder.decode(new byte[]{}, 198)));
    }

    /**
     * Null or empty text returns "" without hashing; otherwise the bytes come from the platform
     * default charset, unlike the charset-named string variants.
     */
    public static String hashHexOfString(String text) {
        return TextUtils.isEmpty(text) ? "" : digestToHex(text.getBytes());
    }

    public static String hashHex(byte[] data) {
        return toHexString(digestBytes(data), true);
    }

    private static MessageDigest getAltDigest() {
        return getDigest(StringDecoder2.decode(new byte[]{}, 58));
    }

    public static String altHashHex(byte[] data) {
        return toHexString(digestAltBytes(data), true);
    }

    /**
     * Null input or any failure yields "". Signum 1 makes BigInteger read the digest as
     * non-negative, so a first byte of 0x80 or higher gives no minus sign; toLowerCase normalizes
     * whatever case the format string produces.
     */
    public static String digestToHex(byte[] data) {
        String hex;
        if (data != null) {
            try {
                MessageDigest algorithm = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 156));
                algorithm.update(data);
                BigInteger integer = new BigInteger(1, algorithm.digest());
                hex = String.format(StringDecoder.decode(new byte[]{}, 82), integer);
            } catch (Exception exception) {
                Logger.e(StringDecoder2.decode(new byte[]{}, 141),
                        StringDecoder2.decode(new byte[]{}, 157) + exception);
                hex = "";
            }
        } else {
            hex = "";
        }
        return hex.toLowerCase();
    }

    private static MessageDigest getDefaultDigest() {
        return getDigest(StringDecoder2.decode(new byte[]{}, 205));
    }

    private static MessageDigest getSecondDigest() {
        return getDigest(StringDecoder2.decode(new byte[]{}, 77));
    }

    public static byte[] digestAltBytes(byte[] data) {
        return getSecondDigest().digest(data);
    }

    public static byte[] digestBytes(byte[] data) {
        return getDefaultDigest().digest(data);
    }

    // Each byte becomes two hex digits, high nibble first.
    private static char[] encodeHex(byte[] data, char[] toDigits) {
        // Example: byte 0xA7 gives (0xA7 & 240) >>> 4 = 10, which is 'a', then 0xA7 & 15 = 7,
        // which is '7'. j advances two slots per byte, so the output is exactly twice the input
        // length. Masking first keeps negative bytes from sign-extending into an out-of-range
        // index.
        int l = data.length;
        char[] out = new char[l << 1];
        int j = 0;
        for (int i = 0; i < l; i++) {
            int j2 = j + 1;
            out[j] = toDigits[(data[i] & 240) >>> 4];
            j = j2 + 1;
            out[j2] = toDigits[data[i] & 15];
        }
        return out;
    }

    /**
     * The flag only chooses the digit table; the encoding is otherwise the same.
     */
    public static String toHexString(byte[] data, boolean lowerCase) {
        char[] encodeHex;
        if (lowerCase) {
            encodeHex = encodeHex(data, HEX_LOWER_DIGITS);
        } else {
            encodeHex = encodeHex(data, HEX_UPPER_DIGITS);
        }
        return new String(encodeHex);
    }

    /**
     * Returns null for null text or an unsupported charset rather than throwing.
     */
    private static byte[] toBytesWithCharset(String text, String charset) {
        if (text == null) {
            return null;
        }
        try {
            return text.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    static {
        LOOKUP_KEY = StringDecoder.decode(new byte[]{}, 165);
    }
}
