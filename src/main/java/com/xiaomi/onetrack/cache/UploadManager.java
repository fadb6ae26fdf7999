/*
 * Uploads stored events in batches and interprets the server's reply. A background handler thread
 * is started when the lazily created singleton is built, and sendToHandler passes scheduling
 * requests to it. uploadPending repeatedly takes a batch for one priority from EventStore, sends
 * it as gzipped and then AES-encrypted JSON, and deletes the batch's rows only after
 * handleResponse accepts the reply. A reply code of zero also hands the response to remote config
 * processing, and -3 triggers a fresh config fetch.
 */
package com.xiaomi.onetrack.cache;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.config.RemoteConfigManager;
import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.crypto.CryptoKeySource;
import com.xiaomi.onetrack.http.HttpHelper;
import com.xiaomi.onetrack.util.AppContext;
import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import protect.text.text.decode.decode.StringDecoder;
import protect.text.text.decode.decode.TextDecoder;

public class UploadManager {
    private static final String CACHE_TAG = null;
    public static final String PRIMARY_TAG = null;
    public static final String SECONDARY_TAG = null;
    public static final String TERTIARY_TAG = null;
    private static final String ERROR_TAG = null;
    private static final String RESPONSE_TAG = null;
    /**
     * Assigned once in the constructor, so every scheduling request goes through the same looper
     * thread.
     */
    private RetryHandler handler;

    /**
     * Holder idiom: INSTANCE is built when this class is first initialized, which the JVM does
     * once and thread-safely on the first getInstance call.
     */
    public static class SingletonHolder {
        private static final UploadManager INSTANCE = new UploadManager();

        private SingletonHolder() {
        }

        public static UploadManager getInstance() {
            return INSTANCE;
        }
    }

    public static UploadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private void initHandler() {
        // The thread must be started before getLooper, because HandlerThread.getLooper returns
        // null for a thread that is not alive.
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, 90));
        thread.start();
        handler = new RetryHandler(thread.getLooper());
    }

    private UploadManager() {
        initHandler();
    }

    /**
     * Synchronized so concurrent callers hand their priority and immediate flag to the handler one
     * at a time; a missing handler is logged rather than thrown.
     */
    public synchronized void sendToHandler(int priority, boolean immediate) {
        if (handler != null) {
            handler.scheduleMessage(priority, immediate);
        } else {
            Logger.error(StringDecoder.decode(new byte[]{}, 151), TextDecoder.decode(new byte[]{}, 235));
        }
    }

    private boolean handleResponse(String result) {
        boolean success = false;
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt yields 0 when the field is absent or not numeric, so such a reply takes the
            // success branch below.
            int code = jsonObject.optInt(StringDecoder.decode(new byte[]{}, 26));
            if (code == 0) {
                success = true;
                Logger.info(TextDecoder.decode(new byte[]{}, 1), TextDecoder.decode(new byte[]{}, 7));
                RemoteConfigManager.processConfigAsync(jsonObject);
            } else if (code == -3) {
                Logger.error(TextDecoder.decode(new byte[]{}, 255), TextDecoder.decode(new byte[]{}, 128));
                ConfigManager.getInstance().fetchRemoteConfig();
            } else {
                Logger.error(TextDecoder.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 203) + code);
            }
            return success;
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 172), e);
            return false;
        }
    }

    /**
     * Returns false only when a send fails, leaving that batch in the store; otherwise returns
     * true once the store reports no batch, a batch marked finished is deleted, or a delete
     * removes nothing.
     */
    public boolean uploadPending(int priority) {
        Logger.info(StringDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 225));
        while (true) {
            QueryResult batch = EventStore.getInstance().queryEvents(priority);
            if (batch == null) {
                Logger.info(TextDecoder.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 4) + priority);
                return true;
            }
            ArrayList<Long> ids = batch.ids;
            boolean result = sendPayload(batch.payload);
            Logger.info(StringDecoder.decode(new byte[]{}, 132), TextDecoder.decode(new byte[]{}, 33) + result);
            if (!result) {
                return false;
            }
            // Rows are deleted only after a successful send, so an interrupted upload resends
            // rather than loses events.
            int count = EventStore.getInstance().deleteEvents(ids);
            // A delete that removes nothing would make the next query return the same batch, so
            // the loop stops here instead of resending it.
            if (count == 0) {
                break;
            } else if (!batch.finished) {
                // more batches are pending, keep uploading
            } else {
                Logger.info(StringDecoder.decode(new byte[]{}, 214), StringDecoder.decode(new byte[]{}, 223) + priority);
                return true;
            }
        }
        Logger.error(TextDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 220), new Throwable());
        return true;
    }

    /**
     * Returns true only when the reply is non-empty and handleResponse accepts it; any exception
     * while building or posting the payload yields false.
     */
    private boolean sendPayload(JSONArray data) {
        boolean ret = false;
        try {
            String uploadUrl = AppContext.getInstance().getUploadUrl();
            String json = data.toString();
            Logger.info(StringDecoder.decode(new byte[]{}, 66), TextDecoder.decode(new byte[]{}, 18) + json);
            // Compression runs before encryption; if gzip fails it returns null, and encrypt then
            // logs and returns null too.
            byte[] payload = encrypt(gzip(json));
            Logger.info(StringDecoder.decode(new byte[]{}, 199), TextDecoder.decode(new byte[]{}, 163) + json.length() + TextDecoder.decode(new byte[]{}, 246) + payload.length);
            String response = HttpHelper.postBytes(uploadUrl, payload);
            Logger.info(TextDecoder.decode(new byte[]{}, 60), TextDecoder.decode(new byte[]{}, 74) + response);
            if (!TextUtils.isEmpty(response)) {
                ret = handleResponse(response);
            }
            return ret;
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 84), TextDecoder.decode(new byte[]{}, 197), e);
            return false;
        }
    }

    /**
     * Initial buffer capacity is the text's encoded length, an upper estimate since compressed
     * output is usually smaller. Returns null on failure.
     */
    private static byte[] gzip(String text) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        GZIPOutputStream gzipOutputStream = null;
        byte[] data = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream(text.getBytes(StringDecoder.decode(new byte[]{}, 81)).length);
            gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(text.getBytes(StringDecoder.decode(new byte[]{}, 116)));
            // finish writes the gzip trailer; without it toByteArray would return a truncated
            // stream.
            gzipOutputStream.finish();
            data = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            Logger.error(TextDecoder.decode(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 51) + e.toString());
        } finally {
            IoUtils.closeQuietly(byteArrayOutputStream);
            IoUtils.closeQuietly(gzipOutputStream);
        }
        return data;
    }

    private byte[] encrypt(byte[] data) {
        if (data == null) {
            Logger.error(TextDecoder.decode(new byte[]{}, 16), TextDecoder.decode(new byte[]{}, 13));
            return null;
        }
        // The key comes from the first element of ConfigManager's ids, converted by
        // CryptoKeySource.toKey.
        return AesCipher.encrypt(data, CryptoKeySource.toKey(ConfigManager.getInstance().getIds()[0]));
    }
}
