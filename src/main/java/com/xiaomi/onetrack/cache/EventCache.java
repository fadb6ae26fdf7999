package com.xiaomi.onetrack.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.UploadListener;
import com.xiaomi.onetrack.core.ContextHolder;
import com.xiaomi.onetrack.crypto.CryptoKeySource;
import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;

import protector.strings.strings.codec.codec.AdContainerView;
import protector.strings.strings.codec.codec.StringDecoder;

public class EventCache {
    public static final long STATUS_NONE = 0;
    public static final long STATUS_PARTIAL = 1;
    public static final long STATUS_FULL = 2;
    private static String fileNameFormat = AdContainerView.decode(new byte[]{}, 128);
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(AdContainerView.decode(new byte[]{}, 78));
    private static boolean enabled = false;
    private static volatile boolean hasPendingData = true;
    private static volatile boolean uploading = false;
    private static final String logTagPrefix = StringDecoder.decode(new byte[]{}, 198);
    private static final String logTagSuffix = AdContainerView.decode(new byte[]{}, 25);
    public static final String cacheFlagOne = StringDecoder.decode(new byte[]{}, 253);
    public static final String cacheFlagTwo = StringDecoder.decode(new byte[]{}, 25);

    public static boolean isEnabled() {
        return enabled;
    }

    public static void cacheEvent(String str, String str2) {
        appendToCache(str, str2);
    }

    private static synchronized void appendToCache(String str, String str2) {
        String format2 = dateFormat.format(new Date());
        String format = String.format(fileNameFormat, format2);
        File file = new File(getCacheDir(), format);
        BufferedWriter bufferedWriter = null;
        FileWriter fileWriter = null;
        try {
            if (!file.exists()) {
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(AdContainerView.decode(new byte[]{}, 223), str);
            jSONObject.put(StringDecoder.decode(new byte[]{}, 52), str2);
            byte[] encrypt = EventStore.encrypt(jSONObject.toString());
            fileWriter = new FileWriter(file, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(CryptoKeySource.encode(encrypt));
            bufferedWriter.newLine();
            hasPendingData = true;
        } catch (Exception e) {
            Logger.error(AdContainerView.decode(new byte[]{}, 92), AdContainerView.decode(new byte[]{}, 155) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bufferedWriter);
            IoUtils.closeQuietly(fileWriter);
        }
    }

    public static boolean setUploading(boolean z) {
        uploading = z;
        return z;
    }

    private static String getCacheDir() {
        return ContextHolder.getContext().getFilesDir().getAbsolutePath() + File.separator + AdContainerView.decode(new byte[]{}, 236);
    }

    public static void setEnabled(boolean z) {
        enabled = z;
    }

    public static boolean isFlagMarkerAbsent() {
        return !new File(ContextHolder.getContext().getFilesDir(), StringDecoder.decode(new byte[]{}, 174)).exists();
    }

    public static boolean canUpload() {
        return !uploading && hasPendingData;
    }

    public static void trackEvent(String str, String str2) {
        TaskExecutor.execute(new TrackEventTask(str, str2));
    }

    public static synchronized void startUpload(UploadListener uploadListener) {
        if (canUpload() && uploadListener != null && isFlagMarkerAbsent()) {
            setUploading(true);
            TaskExecutor.execute(new CacheUploader(uploadListener));
        }
    }

    /**
     * Creates one of the two flag files and removes the other one.
     */
    public static void updateFlagFiles(boolean z) {
        File file = new File(ContextHolder.getContext().getFilesDir(), AdContainerView.decode(new byte[]{}, 6));
        File file2 = new File(ContextHolder.getContext().getFilesDir(), AdContainerView.decode(new byte[]{}, 40));
        try {
            if (z) {
                file.createNewFile();
                if (file2.exists()) {
                    file2.delete();
                }
                return;
            }
            file2.createNewFile();
            if (file.exists()) {
                file.delete();
            }
        } catch (IOException e) {
            StringBuilder sb = new StringBuilder();
            sb.append(AdContainerView.decode(new byte[]{}, 191));
            sb.append(z);
            sb.append(AdContainerView.decode(new byte[]{}, 43));
            Logger.error(StringDecoder.decode(new byte[]{}, 99), sb.toString(), e);
        }
    }

    public static synchronized void clearCache(boolean z) {
        try {
            File file = new File(getCacheDir());
            if (file.exists() && file.isDirectory()) {
                String format = dateFormat.format(new Date());
                String format2 = String.format(fileNameFormat, new Object[]{format});
                File[] listFiles = file.listFiles();
                for (int i = 0; i < listFiles.length; i++) {
                    if (listFiles[i].isFile() && (z || !listFiles[i].getName().equalsIgnoreCase(format2))) {
                        listFiles[i].delete();
                    }
                }
                if (file.listFiles().length == 0) {
                    hasPendingData = false;
                }
                return;
            }
            hasPendingData = false;
        } catch (Exception e) {
            Logger.error(AdContainerView.decode(new byte[]{}, 109), AdContainerView.decode(new byte[]{}, 177) + e.toString());
            e.printStackTrace();
        }
    }

    public static synchronized List<JSONObject> loadCachedEvents() {
        List<JSONObject> subList;
        String format = dateFormat.format(new Date());
        String format2 = String.format(fileNameFormat, format);
        File file = new File(getCacheDir(), format2);
        if (!file.exists()) {
            return null;
        }
        List<JSONObject> arrayList = new ArrayList<>();
        BufferedReader bufferedReader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                try {
                    arrayList.add(new JSONObject(EventStore.decrypt(CryptoKeySource.decode(readLine))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 15), AdContainerView.decode(new byte[]{}, 133) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bufferedReader);
            IoUtils.closeQuietly(fileReader);
        }
        // Keep only the newest 100 entries
        if (arrayList.size() > 100) {
            subList = arrayList.subList(arrayList.size() - 100, arrayList.size());
        } else {
            subList = arrayList;
        }
        if (subList.size() > 0) {
            hasPendingData = true;
        }
        return subList;
    }
}
