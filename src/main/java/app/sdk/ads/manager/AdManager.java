package app.sdk.ads.manager;

import app.sdk.bridge.LogUtil;

/** Keeps the game's shown ads in step with its window. */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Called when the game window gets focus back. */
    public void refreshAds() {
        LogUtil.log("AdManager", "refreshAds");
    }
}
