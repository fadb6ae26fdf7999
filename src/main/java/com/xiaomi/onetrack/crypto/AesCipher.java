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
    private static KeyGenerator keyGenerator;

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(EventStore.decode(new byte[]{}, 247));
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger.log(Logger.tag(EventStore.decode(new byte[]{}, 238)), EventStore.decode(new byte[]{}, 97), e);
        }
    }

    private static byte[] hexToBytes(String str) {
        if (str == null || str.length() < 1) {
            return null;
        }
        int length = str.length() / 2;
        byte[] bArr = new byte[length];
        for (int i = 0; i < str.length() / 2; i++) {
            int i2 = i * 2;
            int i3 = i2 + 1;
            bArr[i] = (byte) (Integer.parseInt(str.substring(i2, i3), 16) * 16);
            int i4 = i2 + 2;
            bArr[i] = (byte) (Integer.parseInt(str.substring(i3, i4), 16) + bArr[i]);
        }
        return bArr;
    }

    public static byte[] generateRawKey() {
        byte[] encoded = keyGenerator.generateKey().getEncoded();
        return encoded;
    }

    public static byte[] decrypt(byte[] bArr, byte[] bArr2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(bArr2, StringDecoder.decode(new byte[]{}, 81));
            Cipher instance = Cipher.getInstance(EventStore.decode(new byte[]{}, 135));
            instance.init(2, secretKeySpec);
            return instance.doFinal(bArr);
        } catch (Exception e) {
            Logger.log(EventStore.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 169), e);
            Logger.log(EventStore.decode(new byte[]{}, 63), EventStore.decode(new byte[]{}, 67) + bArr.length + EventStore.decode(new byte[]{}, 69) + bArr2.length);
            return null;
        }
    }

    public static String decryptFromBase64(String str, String str2) {
        byte[] decode = Base64.decode(str, 10);
        byte[] decryptWithKey = decryptWithKey(decode, str2);
        return new String(decryptWithKey);
    }

    public static byte[] encrypt(byte[] bArr, byte[] bArr2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(bArr2, EventStore.decode(new byte[]{}, 143));
            Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 57));
            instance.init(1, secretKeySpec);
            return instance.doFinal(bArr);
        } catch (Exception e) {
            Logger.log(Logger.tag(EventStore.decode(new byte[]{}, 95)), EventStore.decode(new byte[]{}, 167), e);
            return null;
        }
    }

    private static byte[] decryptWithKey(byte[] bArr, String str) {
        try {
            byte[] stringToBytes = stringToBytes(str);
            SecretKeySpec secretKeySpec = new SecretKeySpec(stringToBytes, EventStore.decode(new byte[]{}, 108));
            Cipher instance = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 210));
            instance.init(2, secretKeySpec);
            return instance.doFinal(bArr);
        } catch (Exception e) {
            Logger.log(Logger.tag(EventStore.decode(new byte[]{}, 67)), EventStore.decode(new byte[]{}, 217), e);
            return null;
        }
    }

    private static byte[] encryptText(String str, String str2) {
        return encrypt(str.getBytes(), str2.getBytes());
    }

    private static byte[] stringToBytes(String str) {
        if (str != null) {
            return str.getBytes();
        }
        return null;
    }

    public static String decryptHexToString(String str, String str2) {
        byte[] hexToBytes = hexToBytes(str);
        byte[] decryptWithKey = decryptWithKey(hexToBytes, str2);
        return new String(decryptWithKey);
    }

    public static String encryptToBase64(String str, String str2) {
        byte[] encryptText = encryptText(str, str2);
        return Base64.encodeToString(encryptText, 10);
    }

    public static String encryptToHex(String str, String str2) {
        byte[] encryptText = encryptText(str, str2);
        return DigestUtils.toHexString(encryptText, true);
    }

    public static String sortedHash(String str) {
        String str2 = "";
        try {
            char[] charArray = (str + KeyStoreCipher.suffix).toCharArray();
            // 按字符排序
            for (int i = 0; i < charArray.length; i++) {
                for (int i2 = 0; i2 < charArray.length - 1; i2++) {
                    if (charArray[i] < charArray[i2]) {
                        char c = charArray[i];
                        charArray[i] = charArray[i2];
                        charArray[i2] = c;
                    }
                }
            }
            str2 = DigestUtils.hashHexOfString(new String(charArray));
        } catch (Exception e) {
            Logger.log(EventStore.decode(new byte[]{}, 23), "" + EventStore.decode(new byte[]{}, 174));
        }
        return str2;
    }
}
