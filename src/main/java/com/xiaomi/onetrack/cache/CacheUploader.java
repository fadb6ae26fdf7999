/*
 * Replays cached events on a background task: it loads the current date's cached events from
 * EventCache, passes each event's two string fields to the listener, then deletes every cache
 * file. The uploading flag is reset after the try block, even when an error is caught, so
 * EventCache.startUpload can schedule later runs.
 */
package com.xiaomi.onetrack.cache;

import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.api.UploadListener;
import com.xiaomi.onetrack.util.Logger;

import protector.strings.strings.codec.codec.AdContainerView;
import protector.strings.strings.codec.codec.StringDecoder;

/**
 * 上传缓存数据
 */
public final class CacheUploader implements Runnable {
    public final UploadListener listener;

    public CacheUploader(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> cachedEvents = EventCache.loadCachedEvents();
            // A null result means there is no cache file for the current date; clearing still
            // runs. If the listener throws, clearing is skipped and the files stay for a later
            // attempt.
            if (cachedEvents != null && cachedEvents.size() > 0) {
                for (JSONObject event : cachedEvents) {
                    String name = event.optString(AdContainerView.decode(new byte[]{}, 210));
                    String data = event.optString(AdContainerView.decode(new byte[]{}, 40));
                    listener.onEvent(name, data);
                }
            }
            EventCache.clearCache(true);
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 92) + e.toString());
        }
        EventCache.setUploading(false);
    }
}
