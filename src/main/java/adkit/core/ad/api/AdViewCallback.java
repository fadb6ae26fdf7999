package adkit.core.ad.api;

import android.app.Activity;
import android.view.View;

/** Receives a rendered ad: the activity it shows in, then its view and its text. */
public interface AdViewCallback {

    Activity getActivity();

    void onRendered(View fullView, String explain);
}
