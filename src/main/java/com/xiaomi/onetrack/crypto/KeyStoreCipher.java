package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import AppResources.Constants.Constants.AdContainerView.AdContainerView.EventStore;
import AppResources.Constants.Constants.AdContainerView.AdContainerView.StringDecoder;

/**
 * 使用 KeyStore 中的密钥对进行加解密
 * OS < 18: 不生成密钥对
 */
public class KeyStoreCipher {
    public static final String suffix = newEmptyString();

    private static final String keyAlias = EventStore.decode(new byte[]{}, 201);
    private static final String keyPrefix = EventStore.decode(new byte[]{}, 139);
    private static final String keyStoreProvider = EventStore.decode(new byte[]{}, 244);
    private static final String keyStoreType = StringDecoder.decode(new byte[]{}, 230);

    private static String newEmptyString() {
        String str = "";
        try {
            str = new String(new byte[]{}, StringDecoder.decode(new byte[]{}, 61));
        } catch (Exception e) {
            Logger.log(EventStore.decode(new byte[]{}, 62), e.getMessage());
        }
        return str;
    }

    /**
     * Encrypts the text with the public key of the KeyStore certificate and returns it Base64 encoded
     */
    public static synchronized String encryptWithKeyStore(Context context, String str) throws Exception {
        Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 117));
        KeyStore instance2 = KeyStore.getInstance(StringDecoder.decode(new byte[]{}, 185));
        instance2.load(null);
        ensureKeyPair(context, instance2);
        Certificate certificate = instance2.getCertificate(StringDecoder.decode(new byte[]{}, 220));
        if (certificate != null) {
            instance.init(1, certificate.getPublicKey());
            byte[] bytes = str.getBytes(StringDecoder.decode(new byte[]{}, 77));
            return Base64.encodeToString(instance.doFinal(bytes), 0);
        }
        return null;
    }

    /**
     * Decrypts Base64 encoded text with the private key from the KeyStore
     */
    public static synchronized String decryptWithKeyStore(Context context, String str) throws Exception {
        Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 16));
        KeyStore instance2 = KeyStore.getInstance(EventStore.decode(new byte[]{}, 132));
        instance2.load(null);
        ensureKeyPair(context, instance2);
        instance.init(2, (PrivateKey) instance2.getKey(StringDecoder.decode(new byte[]{}, 214), null));
        return new String(instance.doFinal(Base64.decode(str, 0)), EventStore.decode(new byte[]{}, 69));
    }

    /**
     * Make sure a key's in the KeyStore
     */
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias(StringDecoder.decode(new byte[]{}, 107))) {
                if (Build.VERSION.SDK_INT < 18) {
                    return;
                }
                if (Build.VERSION.SDK_INT < 23) {
                    createKeyPairLegacy(context);
                } else {
                    createKeyPairReflective();
                }
            }
        } catch (Throwable th) {
            Logger.log(EventStore.decode(new byte[]{}, 162), EventStore.decode(new byte[]{}, 254), th);
        }
    }

    /**
     * Create a new key pair with a one year validity.
     */
    @TargetApi(18)
    private static void createKeyPairLegacy(Context context) throws KeyStoreException,
            NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // Generate a key pair
        Calendar instance = new GregorianCalendar();
        Calendar instance2 = new GregorianCalendar();
        instance2.add(1, 1);
        KeyPairGenerator instance3 = KeyPairGenerator.getInstance(EventStore.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 207));
        instance3.initialize(new KeyPairGeneratorSpec.Builder(context).setAlias(EventStore.decode(new byte[]{}, 209)).setSubject(new X500Principal(EventStore.decode(new byte[]{}, 28))).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(instance.getTime()).setEndDate(instance2.getTime()).build());
        instance3.generateKeyPair();
    }

    /**
     * Create a new key pair, building the generator parameters by reflection.
     */
    private static void createKeyPairReflective() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class<?> cls = Class.forName(EventStore.decode(new byte[]{}, 164));
        if (cls != null) {
            Constructor<?> constructor = cls.getConstructor(String.class, Integer.TYPE);
            Class<?> cls2 = Class.forName(StringDecoder.decode(new byte[]{}, 235));
            Object newInstance = constructor.newInstance(StringDecoder.decode(new byte[]{}, 154), Integer.valueOf(cls2.getDeclaredField(EventStore.decode(new byte[]{}, 223)).getInt(null) | cls2.getDeclaredField(EventStore.decode(new byte[]{}, 0)).getInt(null)));
            cls.getMethod(EventStore.decode(new byte[]{}, 18), String[].class).invoke(newInstance, new Object[]{new String[]{(String) cls2.getDeclaredField(StringDecoder.decode(new byte[]{}, 149)).get(null), (String) cls2.getDeclaredField(EventStore.decode(new byte[]{}, 60)).get(null)}});
            cls.getMethod(EventStore.decode(new byte[]{}, 175), String[].class).invoke(newInstance, new Object[]{new String[]{(String) cls2.getDeclaredField(StringDecoder.decode(new byte[]{}, 199)).get(null)}});
            Object invoke = cls.getMethod(StringDecoder.decode(new byte[]{}, 1), new Class[0]).invoke(newInstance, new Object[0]);
            Class<?> cls3 = Class.forName(EventStore.decode(new byte[]{}, 249));
            if (cls3 != null) {
                KeyPairGenerator keyPairGenerator = (KeyPairGenerator) cls3.getMethod(EventStore.decode(new byte[]{}, 199), String.class, String.class).invoke(null, StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 39));
                cls3.getMethod(EventStore.decode(new byte[]{}, 249), AlgorithmParameterSpec.class).invoke(keyPairGenerator, invoke);
                keyPairGenerator.generateKeyPair();
            }
        }
    }
}
