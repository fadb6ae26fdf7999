/*
 * Wraps one stored splash ad for a screen. render hands the item's view and text to the given
 * callback. getBottomView builds a centered TextView with the app's label. close detaches both
 * views from whatever parent holds them.
 */
package adkit.core.ad.splash.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adkit.core.ad.api.AdViewCallback;
import adkit.core.ad.splash.AdContainerView;

/** Puts one splash ad on a screen: its view, a bottom bar with the app's name; closes it. */
public class ActionDialog {

    private final Activity activity;
    private final AdContainerView item;
    private TextView bottomView;

    public ActionDialog(Activity activity, AdContainerView item) {
        this.activity = activity;
        this.item = item;
    }

    public void render(AdViewCallback callback) {
        callback.onRendered(item.adView, item.explain);
    }

    public View getBottomView() {
        // Built on the first call and reused afterwards, so repeated calls return the same view.
        if (bottomView == null) {
            bottomView = new TextView(activity);
            bottomView.setGravity(Gravity.CENTER);
            bottomView.setText(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        }
        return bottomView;
    }

    /** Takes the ad off the screen. */
    public void close() {
        // bottomView stays null if getBottomView was never called. The null check skips it, and
        // the ViewGroup check skips a view that was never attached.
        for (View view : new View[]{item.adView, bottomView}) {
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
