package sdk.core.base.sdk;

import android.view.View;

/** A view of an ad's layout that the ad platform places its overlay on. */
public class Source {

    private final View view;

    public Source(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
