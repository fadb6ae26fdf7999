/*
 * Holds one record's url, event name, page name, event type, timestamp, id and retry count, with
 * plain getters and setters. isValid is true only when url, event name and event type are all
 * non-empty; page name, id and timestamp are not checked. Name, page and type start as empty
 * strings and url as null, so a new record is invalid until those three are set.
 */
package com.xiaomi.onetrack.cleanup.model;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import AppResources.Constants.Constants.EventStore.AdContainerView.StringDecoder;
import AppResources.Constants.Constants.EventStore.AdContainerView.StringDecoder2;

/**
 * 事件记录
 */
public class EventRecord {
    private static final String DEFAULT_TAG = null;

    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;

    /**
     * Null until setUrl is called; EventBatch stores an array entry here, possibly with a UUID
     * suffix.
     */
    private String url; // 这里就是 code

    private long timestamp;

    private String eventName = ""; // EventName

    private String pageName = ""; // PageName

    private String eventType = ""; // EventType

    private int id;

    /**
     * Starts at CODE_0, that is 0, and changes only through setRetryCount.
     */
    private int retryCount = CODE_0;

    public String getPageName() {
        return pageName;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventType() {
        return eventType;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so passing null to any of the three
     * setters also makes the record invalid.
     */
    public boolean isValid() {
        try {
            if (!TextUtils.isEmpty(url) &&
                    !TextUtils.isEmpty(eventName) &&
                    !TextUtils.isEmpty(eventType)) {
                return true;
            }
        } catch (Exception e) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 72) + e.getMessage());
        }
        return false;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Setters do no checks and accept null; validity is judged only in isValid.
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
