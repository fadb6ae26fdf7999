package app.sdk.platform.channel.config;

import android.app.Activity;
import android.content.Intent;

/**
 * The channel's view of the game: the activity it runs in and the name of the activity
 * that launches it.
 */
public class ChannelConfig {

    private static final ChannelConfig INSTANCE = new ChannelConfig();

    private Activity activity;

    public static ChannelConfig getInstance() {
        return INSTANCE;
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The class name of this package's launcher activity. */
    public String getLaunchActivityName() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        return launch.getComponent().getClassName();
    }
}
