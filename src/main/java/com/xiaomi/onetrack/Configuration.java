/*
 * An immutable holder of the tracker's settings: the constructor sets all six fields once and each
 * getter returns its field unchanged, so a Configuration never changes after it is built.
 */
package com.xiaomi.onetrack;

/** The tracker's settings that the event envelope reads. */
public class Configuration {
    private final String appId;
    private final String adEventAppId;
    private final String channel;
    private final String pluginId;
    /**
     * The mode's text comes from Mode.getType, for example "app" for APP, the only mode declared.
     */
    private final OneTrack.Mode mode;
    private final boolean international;

    public Configuration(String appId, String adEventAppId, String channel, String pluginId,
                         OneTrack.Mode mode, boolean international) {
        this.appId = appId;
        this.adEventAppId = adEventAppId;
        this.channel = channel;
        this.pluginId = pluginId;
        this.mode = mode;
        this.international = international;
    }

    public boolean isInternational() {
        return international;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public String getPluginId() {
        return pluginId;
    }
}
