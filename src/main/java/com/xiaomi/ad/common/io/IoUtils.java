/*
 * Stream helpers: drain an InputStream into a byte array, render bytes as hex, and close resources
 * or disconnect connections while ignoring errors. readAll closes the stream it is given, so
 * callers must not reuse it.
 */
package com.xiaomi.ad.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.net.HttpURLConnection;

import shared.common.common.support.support.StringDecoder;

/**
 * Auxiliary class for IO channels.
 */
public final class IoUtils {
    public static byte[] readAll(InputStream stream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        byte[] result = null;
        try {
            int len;
            // The loop stops when read returns 0 or -1. A read error leaves result null, and both
            // streams are closed in every case.
            while ((len = stream.read(buffer, 0, buffer.length)) > 0) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            result = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(stream);
            closeQuietly(byteArrayOutputStream);
        }
        return result;
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            // Null input gives an empty string, not null.
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF maps negative bytes to 0 to 255, so -1 becomes 255 and prints as
            // ff, while 10 prints as a. The loop then prepends a decoded prefix until the text is
            // at least two characters long.
            String desc = Integer.toHexString(aByte & 0xFF);
            while (desc.length() < 2) {
                desc = StringDecoder.initialized(new byte[]{}, 165) + desc;
            }
            sb.append(desc);
        }
        return sb.toString();
    }

    /**
     * Any failure from close is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Overload for connections, which are released by disconnect rather than close.
     */
    public static void closeQuietly(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
