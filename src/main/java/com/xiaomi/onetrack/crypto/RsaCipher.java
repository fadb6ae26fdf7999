/*
 * RSA public-key encryption helpers. encryptRsa builds its key from Base64 text through
 * loadPublicKey and encrypts with a named transformation and provider. encryptRsaWithKey instead
 * takes X.509-encoded key bytes from the caller and uses the default provider. Both catch every
 * exception, log it and return null, so callers get null instead of an exception on any failure.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import AppResources.Constants.Constants.AdContainerView.EventStore.StringDecoder;
import AppResources.Constants.Constants.AdContainerView.EventStore.StringDecoder2;

public class RsaCipher {
    public static final String PUBLIC_KEY = null;
    private static final String KEY_ALIAS = null;
    private static final String KEY_NAME = null;
    private static final String PROVIDER = null;
    private static final String TRANSFORMATION = null;

    public static byte[] encryptRsa(byte[] data) throws Exception {
        byte[] encrypted;
        try {
            // The key text goes through loadPublicKey, which Base64-decodes it before parsing.
            RSAPublicKey publicKey = loadPublicKey(StringDecoder2.decode(new byte[]{}, 227));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 69));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encrypted = cipher.doFinal(data);
        } catch (Exception e) {
            Logger.e(Logger.tag(StringDecoder.decode(new byte[]{}, 41)), StringDecoder2.decode(new byte[]{}, 144), e);
            encrypted = null;
        }
        return encrypted;
    }

    /**
     * The bytes must be an X.509 SubjectPublicKeyInfo encoding; a non-RSA key fails the cast, and
     * the caller catches that and returns null.
     */
    private static RSAPublicKey parsePublicKey(byte[] data) throws Exception {
        return (RSAPublicKey) KeyFactory.getInstance(StringDecoder2.decode(new byte[]{}, 103)).generatePublic(new X509EncodedKeySpec(data));
    }

    public static byte[] encryptRsaWithKey(byte[] key, byte[] data) {
        byte[] encrypted;
        try {
            RSAPublicKey publicKey = parsePublicKey(key);
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 66));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encrypted = cipher.doFinal(data);
        } catch (Exception e) {
            Logger.e(StringDecoder.decode(new byte[]{}, 211), StringDecoder2.decode(new byte[]{}, 14), e);
            encrypted = null;
        }
        return encrypted;
    }

    /**
     * From API 28 the KeyFactory is requested without naming a provider; older versions name a
     * provider explicitly.
     */
    private static RSAPublicKey loadPublicKey(String base64Key) throws Exception {
        KeyFactory keyFactory;
        if (Build.VERSION.SDK_INT >= 28) {
            keyFactory = KeyFactory.getInstance(StringDecoder2.decode(new byte[]{}, 163));
        } else {
            keyFactory = KeyFactory.getInstance(StringDecoder2.decode(new byte[]{}, 52), StringDecoder2.decode(new byte[]{}, 80));
        }
        return (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(CryptoKeySource.decodeBase64(base64Key)));
    }
}
