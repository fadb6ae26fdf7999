package ads.sdk.common.app.context;

import android.app.Activity;

/** The activity in front, for the banner ads. */
public class ActivityTracker {

    public static Activity getTopActivity() {
        return sdk.core.common.base.app.ActivityTracker.getInstance().getCurrentActivity();
    }
}
