/*
 * Builds an event from a name, page, type and JSON text, then expands an array inside a nested
 * object of the params into EventRecord items. The constructor first sets name, type, page and the
 * current time. It then stores the parsed params and looks up a priority from ConfigManager2,
 * defaulting to 0. parseRecords runs before stripRecords, so each record copies the event's fields
 * and the array is read before it is removed from the nested object. Any failure in the
 * constructor is logged as a warning, and fields set up to that point are kept.
 */
package com.xiaomi.onetrack.cleanup.model;

import android.text.TextUtils;

import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import AppResources.Constants.Constants.EventStore.AdContainerView.StringDecoder;
import AppResources.Constants.Constants.EventStore.AdContainerView.StringDecoder2;

public class EventBatch extends EventData {

    private static final String DEFAULT_VALUE = null;

    /**
     * Stays null until parseRecords sees a non-empty array, so getRecords can return null.
     */
    private List<EventRecord> records = null;

    public EventBatch(String eventName, String pageName, String eventType, String json) {
        try {
            setEventName(eventName);
            setEventType(eventType);
            setPageName(pageName);
            setTimestamp(System.currentTimeMillis());
            // Invalid JSON throws here, after name, type, page and time are set; params, priority
            // and records then stay unset.
            JSONObject params = new JSONObject(json);

            // optJSONObject gives null when the key is absent or not an object; parseRecords and
            // stripRecords both return early in that case.
            JSONObject extraInfo = params.optJSONObject(StringDecoder.decode(new byte[]{}, 52));
            setParams(params);

            // Priority comes from config keyed by this event's name and type, with 0 when nothing
            // is configured.
            setPriority(ConfigManager2.getInstance().getInt(eventName, eventType, StringDecoder.decode(new byte[]{}, 190), 0));

            parseRecords(extraInfo);
            stripRecords(extraInfo);
        } catch (Exception e) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 86) + e.toString());
        }

    }

    /**
     * Removes the array from the nested object once parseRecords has copied its entries; a missing
     * key is left alone.
     */
    private void stripRecords(JSONObject extraInfo) {
        if (extraInfo == null) {
            return;
        }
        if (extraInfo.has(EventKeys.EXTRA_INFO)) {
            extraInfo.remove(EventKeys.EXTRA_INFO);
        }
    }

    public List<EventRecord> getRecords() {
        return records;
    }


    /**
     * Turns each non-empty array entry into an EventRecord carrying this batch's name, page,
     * timestamp and type, with the entry as its url.
     */
    public void parseRecords(JSONObject extraInfo) {
        if (extraInfo == null) {
            return;
        }
        try {
            JSONArray codes = extraInfo.optJSONArray(EventKeys.EXTRA_INFO);
            if (codes != null && codes.length() > 0) {
                List<EventRecord> records = new ArrayList<>();
                for (int i = 0; i < codes.length(); i++) {
                    // Empty entries are skipped, so the list can be shorter than the array, or
                    // empty even when the array is not.
                    String code = codes.optString(i);
                    if (TextUtils.isEmpty(code)) {
                        continue;
                    }

                    // When an entry contains one marker but not another, a random UUID is appended
                    // after one of two separators, chosen by whether a third marker is present, so
                    // such urls differ between records.
                    if (code.contains(StringDecoder.decode(new byte[]{}, 203)) && !code.contains(StringDecoder.decode(new byte[]{}, 254))) {
                        if (code.contains(StringDecoder2.decode(new byte[]{}, 169))) {
                            code = code + StringDecoder2.decode(new byte[]{}, 117) + UUID.randomUUID().toString();
                        } else {
                            code = code + StringDecoder.decode(new byte[]{}, 95) + UUID.randomUUID().toString();
                        }
                    }
                    EventRecord record = new EventRecord();
                    record.setEventName(getEventName());
                    record.setPageName(getPageName());
                    record.setTimestamp(getTimestamp());
                    record.setEventType(getEventType());
                    record.setUrl(code);
                    records.add(record);
                }
                // records is replaced only after the whole loop, so a throw midway keeps the
                // previous list.
                this.records = records;
            }
        } catch (Throwable t) {
            // Throwable is caught so parse errors are only logged and never escape the
            // constructor.
            Logger.log(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 149) + t.getMessage());
        }

    }
}
