/*
 * Holds the state of one ad placement as public fields updated by report methods; banner is the
 * only type constant defined. The fields are the loaded and shown flags, a click count and the
 * last error as a four-string array. release marks the placement released and clears shown but
 * keeps loaded. destroy runs release first, then marks it destroyed.
 */
package ads.sdk.model.ad;

import android.util.Log;

/** One banner (or other) ad placement and what happened to it; an adapter hands its reports on. */
public class AdInfo {

    public static final int TYPE_BANNER = 1;

    private final int id;
    private final String placementId;
    private final int type;
    public boolean loaded;
    public boolean shown;
    public boolean released;
    public boolean destroyed;
    public int clicks;
    public String[] error;

    public AdInfo(int id, String placementId, int type) {
        this.id = id;
        this.placementId = placementId;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getType() {
        return type;
    }

    public void reportError(String type, String message, String code, String detail) {
        error = new String[]{type, message, code, detail};
        Log.w("AdInfo", placementId + " error " + code + " " + detail);
    }

    public void markLoaded() {
        loaded = true;
    }

    public void markShown() {
        shown = true;
    }

    /** Tells the game the banner is on screen. */
    public void notifyShown() {
        // Only logs and changes no field; the shown flag is set separately by markShown.
        Log.i("AdInfo", placementId + " shown");
    }

    public void recordClick() {
        clicks++;
    }

    public void release() {
        released = true;
        shown = false;
    }

    public void destroy() {
        release();
        destroyed = true;
    }
}
