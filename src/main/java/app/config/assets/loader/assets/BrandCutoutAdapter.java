package app.config.assets.loader.assets;

import android.app.Activity;
import android.graphics.Rect;

/** Oppo's notch query: the system feature of a shaped screen. */
public class BrandCutoutAdapter extends PluginInfo {

    @Override
    public boolean hasNotch(Activity activity) {
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    @Override
    public Rect getNotchInsets(Activity activity) {
        return new Rect(0, statusBarHeight(activity), 0, 0);
    }
}
