package ads.sdk.common.support.view;

import android.view.View;
import android.view.ViewGroup;

/** View helpers for the banner ads. */
public class AppResources {

    /** Takes the view off its parent, if it has one. */
    public static void removeView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
