package ads.core.base.app.config;

import sdk.core.common.base.config.AppConfig;

/** The screen settings the interstitial ads read. */
public class ScreenConfig {

    private static final ScreenConfig INSTANCE = new ScreenConfig();

    public static ScreenConfig getInstance() {
        return INSTANCE;
    }

    /** 0 for landscape, 1 for portrait. */
    public int getOrientation() {
        return AppConfig.getInstance().getOrientation();
    }
}
