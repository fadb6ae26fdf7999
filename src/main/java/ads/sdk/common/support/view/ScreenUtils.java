package ads.sdk.common.support.view;

import android.app.Activity;

/** Screen sizes for the banner ads. */
public class ScreenUtils {

    /** The activity's width in pixels, at most maxWidth when that is set (above 0). */
    public static int getScreenWidth(Activity activity, int maxWidth) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        return maxWidth > 0 ? Math.min(width, maxWidth) : width;
    }
}
