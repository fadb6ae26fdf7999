package ad.agent;

import android.app.ActivityThread;
import android.content.Context;
import android.util.Log;
import android.view.View;

import app.config.network.agent.AdRequest;
import app.config.network.model.AdResult;

/**
 * Stand-in for the ad mediation agent (an ad service): it serves no ad content, so each
 * request gets a result with no sources, no image and no key.
 */
public class OverlayManager {

    protected static OverlayManager manager = new OverlayManager();

    public static OverlayManager getManager() {
        return manager;
    }

    public AdResult createAd(AdRequest request) {
        return new AdResult(request);
    }

    public Context getApplication() {
        return ActivityThread.currentApplication();
    }

    public static OverlayManager getInstance() {
        return manager;
    }

    /** Shows a native ad view for an ad unit: with no ad service here, it is only logged. */
    public void show(View adView, String unit) {
        Log.d("OverlayManager", "show " + unit);
    }
}
