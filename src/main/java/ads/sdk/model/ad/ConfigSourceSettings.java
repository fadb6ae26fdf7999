package ads.sdk.model.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Where a banner goes: the activity, whose content view it is laid over. */
public class ConfigSourceSettings {

    private final Activity activity;

    public ConfigSourceSettings(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Lays the view over the activity's content, tagged with the key. */
    public void attach(View view, String key) {
        view.setTag(key);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
    }
}
