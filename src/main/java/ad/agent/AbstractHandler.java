package ad.agent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Shows an ad on behalf of one activity. */
public class AbstractHandler {

    private final Activity activity;

    public AbstractHandler(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Puts an ad view for an ad unit on the activity's screen. */
    public void load(View adView, String unit) {
        if (adView.getParent() == null) {
            activity.addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
