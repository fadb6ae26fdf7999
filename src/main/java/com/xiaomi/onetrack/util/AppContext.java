package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/**
 * The servers the library talks to, as settings: the key exchange (base), the config and the
 * upload endpoints; and the config the config server sent last.
 */
public class AppContext {
    private static final AppContext instance = new AppContext();
    private volatile String baseUrl = "";
    private volatile String configUrl = "";
    private volatile String uploadUrl = "";
    private volatile JSONObject config = new JSONObject();

    public static AppContext getInstance() {
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String url) {
        baseUrl = url;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public void setConfigUrl(String url) {
        configUrl = url;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String url) {
        uploadUrl = url;
    }

    public void updateConfig(JSONObject config) {
        this.config = config;
    }

    public JSONObject getConfig() {
        return config;
    }
}
