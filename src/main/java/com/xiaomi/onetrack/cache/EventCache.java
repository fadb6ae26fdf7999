/*
 * Stores tracked events in a cache file under the app's files directory, named from the current
 * date, and later hands them to an UploadListener. trackEvent passes the event to a TrackEventTask
 * on the TaskExecutor. appendToCache writes each event as one encrypted, encoded line. startUpload
 * checks canUpload and the flag file, marks uploading, and runs CacheUploader. CacheUploader reads
 * events back through loadCachedEvents, calls clearCache and resets uploading.
 */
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
    /**
     * Takes the formatted date as its argument, so all events sharing a formatted date go to the
     * same file.
     */
    private static String fileNameFormat = AdContainerView.decode(new byte[]{}, 128);
    /**
     * The shared formatter is used only inside methods synchronized on this class, so calls to it
     * never overlap.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(AdContainerView.decode(new byte[]{}, 78));
    private static boolean enabled = false;
    /**
     * Starts true, so the first startUpload in a process tries an upload before anything is
     * written or loaded.
     */
    private static volatile boolean hasPendingData = true;
    /**
     * Volatile because the upload task's thread clears it while other threads read it in
     * canUpload.
     */
    private static volatile boolean uploading = false;
    private static final String logTagPrefix = StringDecoder.decode(new byte[]{}, 198);
    private static final String logTagSuffix = AdContainerView.decode(new byte[]{}, 25);
    public static final String cacheFlagOne = StringDecoder.decode(new byte[]{}, 253);
    public static final String cacheFlagTwo = StringDecoder.decode(new byte[]{}, 25);

    public static boolean isEnabled() {
        return enabled;
    }

    public static void cacheEvent(String name, String data) {
        appendToCache(name, data);
    }

    /**
     * Holds the class lock, which clearCache and loadCachedEvents also take, so a write never
     * interleaves with a read or a delete of the same file.
     */
    private static synchronized void appendToCache(String name, String data) {
        String date = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, date);
        File file = new File(getCacheDir(), fileName);
        BufferedWriter bufferedWriter = null;
        FileWriter fileWriter = null;
        try {
            // Missing parent directories are created first; otherwise createNewFile would fail and
            // the event would be lost.
            if (!file.exists()) {
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }
            JSONObject json = new JSONObject();
            json.put(AdContainerView.decode(new byte[]{}, 223), name);
            json.put(StringDecoder.decode(new byte[]{}, 52), data);
            // Each event becomes one line. The encoded text must contain no line break, since
            // loadCachedEvents splits records by line.
            byte[] encrypted = EventStore.encrypt(json.toString());
            fileWriter = new FileWriter(file, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(CryptoKeySource.encode(encrypted));
            bufferedWriter.newLine();
            // Reached only when the line was written without an exception.
            hasPendingData = true;
        } catch (Exception e) {
            Logger.error(AdContainerView.decode(new byte[]{}, 92), AdContainerView.decode(new byte[]{}, 155) + e.toString());
            e.printStackTrace();
        } finally {
            // Closing the buffered writer flushes the line; the second close is for the case where
            // the buffered writer was never created.
            IoUtils.closeQuietly(bufferedWriter);
            IoUtils.closeQuietly(fileWriter);
        }
    }

    /**
     * Returns the value that was passed in, not the previous state.
     */
    public static boolean setUploading(boolean uploading) {
        EventCache.uploading = uploading;
        return uploading;
    }

    private static String getCacheDir() {
        return ContextHolder.getContext().getFilesDir().getAbsolutePath() + File.separator + AdContainerView.decode(new byte[]{}, 236);
    }

    public static void setEnabled(boolean enabled) {
        EventCache.enabled = enabled;
    }

    public static boolean isFlagMarkerAbsent() {
        // startUpload runs only while this file does not exist.
        return !new File(ContextHolder.getContext().getFilesDir(), StringDecoder.decode(new byte[]{}, 174)).exists();
    }

    public static boolean canUpload() {
        return !uploading && hasPendingData;
    }

    public static void trackEvent(String name, String data) {
        TaskExecutor.execute(new TrackEventTask(name, data));
    }

    public static synchronized void startUpload(UploadListener uploadListener) {
        // Synchronized so two callers cannot both pass canUpload before uploading becomes true.
        if (canUpload() && uploadListener != null && isFlagMarkerAbsent()) {
            setUploading(true);
            TaskExecutor.execute(new CacheUploader(uploadListener));
        }
    }

    /**
     * Creates one of the two flag files and removes the other one.
     */
    public static void updateFlagFiles(boolean z) {
        // If createNewFile throws, the delete step is skipped and both files keep their previous
        // state.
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

    /**
     * With all false, the file for the current date is kept and the other files are deleted. With
     * all true, every regular file is removed.
     */
    public static synchronized void clearCache(boolean all) {
        try {
            File file = new File(getCacheDir());
            if (file.exists() && file.isDirectory()) {
                String date = dateFormat.format(new Date());
                String fileName = String.format(fileNameFormat, new Object[]{date});
                File[] listFiles = file.listFiles();
                for (int i = 0; i < listFiles.length; i++) {
                    if (listFiles[i].isFile() && (all || !listFiles[i].getName().equalsIgnoreCase(fileName))) {
                        listFiles[i].delete();
                    }
                }
                // Subdirectories are never deleted, so they keep hasPendingData unchanged. A kept
                // current-date file has the same effect.
                if (file.listFiles().length == 0) {
                    hasPendingData = false;
                }
                return;
            }
            // A missing cache directory means nothing is pending.
            hasPendingData = false;
        } catch (Exception e) {
            Logger.error(AdContainerView.decode(new byte[]{}, 109), AdContainerView.decode(new byte[]{}, 177) + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Reads only the current date's file. Older files are never read, though clearCache(true)
     * deletes them.
     */
    public static synchronized List<JSONObject> loadCachedEvents() {
        List<JSONObject> recent;
        String date = dateFormat.format(new Date());
        String fileName = String.format(fileNameFormat, date);
        File file = new File(getCacheDir(), fileName);
        if (!file.exists()) {
            // Returns null, not an empty list, when the file is absent; callers must check for it.
            return null;
        }
        List<JSONObject> events = new ArrayList<>();
        BufferedReader bufferedReader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                try {
                    // Each line is parsed on its own, so a corrupt line is skipped and the
                    // remaining lines are still read.
                    events.add(new JSONObject(EventStore.decrypt(CryptoKeySource.decode(line))));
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
        if (events.size() > 100) {
            // Keeps the newest 100 lines. For example, 250 lines gives indices 150 to 249. The
            // result is a view backed by events.
            recent = events.subList(events.size() - 100, events.size());
        } else {
            recent = events;
        }
        // An empty result leaves hasPendingData unchanged rather than clearing it.
        if (recent.size() > 0) {
            hasPendingData = true;
        }
        return recent;
    }
}
