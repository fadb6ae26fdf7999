package sdk.core.common.base.config;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import sdk.core.common.base.app.ActivityTracker;

/** The app's settings that the reward-video ads read. */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The screen orientation: ActivityInfo's 0 for landscape, 1 for portrait. */
    public int getOrientation() {
        int orientation = ActivityTracker.getInstance().getApplication().getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
