package ad.agent;

import android.app.ActivityThread;
import android.content.Context;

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
}
