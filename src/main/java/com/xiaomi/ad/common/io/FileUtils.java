/*
 * Static file helpers: an existence check, writing a string with a suffix appended, reading a
 * whole file back as a string, and writing raw bytes. Failures come back as false or null rather
 * than as exceptions, and errors are logged or printed.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import shared.common.common.support.support.StringDecoder;
import shared.common.common.support.support.StringDecoder2;

public final class FileUtils {
    public static final String TAG = StringDecoder2.initialized(new byte[]{-89}, 198);

    /**
     * A null or empty path gives false without touching the file system.
     */
    public static boolean fileExists(String path) {
        if (!TextUtils.isEmpty(path)) {
            return new File(path).exists();
        }
        return false;
    }

    public static boolean writeString(String string, File cacheFile) {
        if (string == null) {
            return false;
        }
        // A constant suffix is appended, and the text is encoded with the platform default charset
        // before writeBytes does the write.
        return writeBytes((string + StringDecoder.initialized(new byte[]{}, 204)).getBytes(), cacheFile);
    }

    public static String readString(File cacheFile) {
        if (cacheFile == null) {
            return null;
        }
        String result = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(cacheFile);
            // The buffer is sized by available() and filled with a single read call.
            byte[] b = new byte[is.available()];
            is.read(b);
            result = new String(b);
        } catch (IOException e) {
            // On an I/O error, result stays null, and the stream is still closed in the finally
            // block.
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(is);
        }
        return result;
    }

    public static boolean writeBytes(byte[] data, File cacheFile) {
        if (data == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            // Creates the file or truncates an existing one, so this overwrites rather than
            // appends.
            fos = new FileOutputStream(cacheFile);
            fos.write(data);
            fos.flush();
            return true;
        } catch (Exception e) {
            MLog.e(TAG, StringDecoder.initialized(new byte[]{}, 227), e);
            // After a failed write the file is deleted, so no partial content is left for
            // readString.
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
        } finally {
            IoUtils.closeQuietly(fos);
        }
        return false;
    }
}
