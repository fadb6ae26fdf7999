/*
 * Builds an EventData straight from raw values: name, page and type are stored, the timestamp is
 * the construction time, eventInfo is parsed as a JSON object, and priority is looked up from
 * ConfigManager2 by event and page, with 1 as the default.
 */
package com.xiaomi.onetrack.event;

import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONObject;

import AppResources.Constants.Constants.common.EventStore.AdContainerView;
import AppResources.Constants.Constants.common.EventStore.StringDecoder;

public class TrackEvent extends EventData {
    private static final String TAG = null;

    public TrackEvent(String eventName, String eventType, String pageName, String eventInfo) {
        try {
            setEventName(eventName);
            setPageName(pageName);
            setEventType(eventType);
            setTimestamp(System.currentTimeMillis());
            // If eventInfo is not valid JSON, the exception is caught below: name, page, type and
            // timestamp keep their values, while params stays null and priority 0, so isValid()
            // later returns false and the constructor never throws.
            setParams(new JSONObject(eventInfo));
            setPriority(ConfigManager2.getInstance().getInt(eventName, pageName,
                    AdContainerView.decode(new byte[]{}, 108), 1));
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 116),
                    AdContainerView.decode(new byte[]{}, 183) + e.toString());
        }
    }
}
