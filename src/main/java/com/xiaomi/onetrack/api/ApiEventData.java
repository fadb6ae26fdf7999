/*
 * An immutable event handed in whole by the app: the constructor fixes its name, app id, channel,
 * account id, account name and time, and each getter returns one of them unchanged.
 */
package com.xiaomi.onetrack.api;

/** An event that the app hands in whole, with its own app id, channel and time. */
public class ApiEventData {
    private final String eventName;
    private final String appId;
    private final String channel;
    private final String accountId;
    private final String accountName;
    /**
     * The event's own time, taken exactly as given; nothing here checks it, fills it in or
     * converts it.
     */
    private final long eventTime;

    public ApiEventData(String eventName, String appId, String channel, String accountId,
                        String accountName, long eventTime) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.accountId = accountId;
        this.accountName = accountName;
        this.eventTime = eventTime;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public long getEventTime() {
        return eventTime;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }
}
