package sdk.core.social;

/** Waits for the WeChat app id. */
public interface WxConfigCallback {
    void onConfig(String appid);
}
