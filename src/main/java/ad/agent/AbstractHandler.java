package ad.agent;

import android.app.Activity;

/** Shows an ad on behalf of one activity. */
public class AbstractHandler {

    private final Activity activity;

    public AbstractHandler(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
