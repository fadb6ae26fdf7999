/*
 * Encrypts and decrypts strings with a key pair held in the platform KeyStore: the public key
 * comes from a stored certificate, the private key from a key entry, and ciphertext travels as
 * Base64. Both public entry points load the KeyStore and then call ensureKeyPair, which creates a
 * pair only when its alias is absent, using KeyPairGeneratorSpec on API 18 to 22 and a
 * reflection-built spec on API 23 and later; below API 18 nothing is created. Creation errors are
 * logged and swallowed, so a missing key shows up later as a null result or a cipher exception.
 * Both entry points are synchronized on the class, so their key creation and use do not
 * interleave.
 */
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
    /**
     * Read by AesCipher.sortedHash, which appends it before sorting.
     */
    public static final String suffix = newEmptyString();

    private static final String keyAlias = EventStore.decode(new byte[]{}, 201);
    private static final String keyPrefix = EventStore.decode(new byte[]{}, 139);
    private static final String keyStoreProvider = EventStore.decode(new byte[]{}, 244);
    private static final String keyStoreType = StringDecoder.decode(new byte[]{}, 230);

    private static String newEmptyString() {
        // Decodes a zero-length byte array with a named charset; if that charset is rejected, only
        // the exception message is logged and this initial literal is kept.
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
    public static synchronized String encryptWithKeyStore(Context context, String text) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 117));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder.decode(new byte[]{}, 185));
        // load(null) initialises the store without a stream, which must happen before any alias
        // lookup.
        keyStore.load(null);
        // ensureKeyPair never throws, so a failed creation is only seen through the null
        // certificate below.
        ensureKeyPair(context, keyStore);
        Certificate certificate = keyStore.getCertificate(StringDecoder.decode(new byte[]{}, 220));
        // With no certificate under the looked-up alias there is no public key, and the caller
        // gets null instead of an exception.
        if (certificate != null) {
            cipher.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
            byte[] bytes = text.getBytes(StringDecoder.decode(new byte[]{}, 77));
            // Base64.DEFAULT output may contain line breaks; decryptWithKeyStore decodes with the
            // same flag.
            return Base64.encodeToString(cipher.doFinal(bytes), Base64.DEFAULT);
        }
        return null;
    }

    /**
     * Decrypts Base64 encoded text with the private key from the KeyStore
     */
    public static synchronized String decryptWithKeyStore(Context context, String base64) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 16));
        KeyStore keyStore = KeyStore.getInstance(EventStore.decode(new byte[]{}, 132));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        // No null check here: if getKey finds no key it returns null, cipher.init then throws, and
        // the exception reaches the caller.
        cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) keyStore.getKey(StringDecoder.decode(new byte[]{}, 214), null));
        return new String(cipher.doFinal(Base64.decode(base64, Base64.DEFAULT)), EventStore.decode(new byte[]{}, 69));
    }

    /**
     * Make sure a key's in the KeyStore
     */
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            // Creation happens only when the alias is missing, so an existing pair is reused
            // across calls.
            if (!keyStore.containsAlias(StringDecoder.decode(new byte[]{}, 107))) {
                // Below API 18 nothing is created, and the callers later find no key.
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
            // Catching Throwable also covers LinkageError and the reflection exceptions
            // createKeyPairReflective declares.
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
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        // Validity runs from the current moment to the same moment one year later.
        end.add(Calendar.YEAR, 1);
        KeyPairGenerator generator = KeyPairGenerator.getInstance(EventStore.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 207));
        // The spec carries an alias, an X.500 subject, the fixed serial number 1337 and the
        // validity window above; the generated pair is not kept, since callers read it back from
        // the KeyStore.
        generator.initialize(new KeyPairGeneratorSpec.Builder(context).setAlias(EventStore.decode(new byte[]{}, 209)).setSubject(new X500Principal(EventStore.decode(new byte[]{}, 28))).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(start.getTime()).setEndDate(end.getTime()).build());
        generator.generateKeyPair();
    }

    /**
     * Create a new key pair, building the generator parameters by reflection.
     */
    private static void createKeyPairReflective() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        // Each class, field and method here is found by name at run time; if any is missing, one
        // of the declared exceptions is thrown and ensureKeyPair catches it.
        Class<?> builderClass = Class.forName(EventStore.decode(new byte[]{}, 164));
        if (builderClass != null) {
            Constructor<?> constructor = builderClass.getConstructor(String.class, Integer.TYPE);
            Class<?> propertiesClass = Class.forName(StringDecoder.decode(new byte[]{}, 235));
            // The builder gets a string and an int made by OR-ing two static int fields, so both
            // bits are set.
            Object builder = constructor.newInstance(StringDecoder.decode(new byte[]{}, 154), Integer.valueOf(propertiesClass.getDeclaredField(EventStore.decode(new byte[]{}, 223)).getInt(null) | propertiesClass.getDeclaredField(EventStore.decode(new byte[]{}, 0)).getInt(null)));
            // Two string values from static fields go as one array to the first configuration
            // method; the next call gets a one-element array.
            builderClass.getMethod(EventStore.decode(new byte[]{}, 18), String[].class).invoke(builder, new Object[]{new String[]{(String) propertiesClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 149)).get(null), (String) propertiesClass.getDeclaredField(EventStore.decode(new byte[]{}, 60)).get(null)}});
            builderClass.getMethod(EventStore.decode(new byte[]{}, 175), String[].class).invoke(builder, new Object[]{new String[]{(String) propertiesClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 199)).get(null)}});
            // A no-argument call builds the parameter spec object passed to the generator below.
            Object spec = builderClass.getMethod(StringDecoder.decode(new byte[]{}, 1), new Class[0]).invoke(builder, new Object[0]);
            Class<?> generatorClass = Class.forName(EventStore.decode(new byte[]{}, 249));
            if (generatorClass != null) {
                // A static factory taking two strings yields the KeyPairGenerator, then a method
                // taking AlgorithmParameterSpec initialises it with the spec.
                KeyPairGenerator keyPairGenerator = (KeyPairGenerator) generatorClass.getMethod(EventStore.decode(new byte[]{}, 199), String.class, String.class).invoke(null, StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 39));
                generatorClass.getMethod(EventStore.decode(new byte[]{}, 249), AlgorithmParameterSpec.class).invoke(keyPairGenerator, spec);
                // As in createKeyPairLegacy, the returned pair is discarded.
                keyPairGenerator.generateKeyPair();
            }
        }
    }
}
