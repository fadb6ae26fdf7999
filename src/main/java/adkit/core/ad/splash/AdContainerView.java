package adkit.core.ad.splash;

import android.view.View;

/** A loaded splash ad: the view its SDK rendered, and its text. */
public class AdContainerView {

    public final View adView;
    public final String explain;

    public AdContainerView(View adView, String explain) {
        this.adView = adView;
        this.explain = explain;
    }
}
