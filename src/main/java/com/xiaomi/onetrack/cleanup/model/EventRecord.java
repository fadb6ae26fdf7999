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

    private String eventId; // 这里就是 code

    private long timestamp;

    private String appId = ""; // EventName

    private String category = ""; // PageName

    private String token = ""; // EventType

    private int type;

    private int priority = CODE_0;

    public String getCategory() {
        return category;
    }

    public int getType() {
        return type;
    }

    public String getEventId() {
        return eventId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getAppId() {
        return appId;
    }

    public String getToken() {
        return token;
    }

    public int getPriority() {
        return this.priority;
    }

    public boolean isValid() {
        try {
            if (!TextUtils.isEmpty(eventId) &&
                    !TextUtils.isEmpty(appId) &&
                    !TextUtils.isEmpty(token)) {
                return true;
            }
        } catch (Exception e) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 72) + e.getMessage());
        }
        return false;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
