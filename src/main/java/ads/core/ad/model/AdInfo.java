/*
 * Holds the state of one interstitial placement as public fields set by callback methods. These
 * are the load and ready flags, shown and finished, a click count, and the last load and show
 * errors as four-string arrays. release marks it released and clears loaded and ready but keeps
 * shown, finished and clicks.
 */
package ads.core.ad.model;

import android.util.Log;

/** One full-screen interstitial placement and what happened to it; an adapter hands its reports on. */
public class AdInfo {

    private final int position;
    private final String placementId;
    public boolean loaded;
    public boolean ready;
    public boolean shown;
    public boolean finished;
    public boolean released;
    public int clicks;
    public String[] loadError;
    public String[] showError;

    public AdInfo(int position, String placementId) {
        this.position = position;
        this.placementId = placementId;
    }

    public int getPosition() {
        return position;
    }

    public String getPlacementId() {
        return placementId;
    }

    /** The key this ad is registered under in the AdRegistry. */
    public String getKey() {
        // For example, placement "abc" at position 2 gives the key "abc#2".
        return placementId + "#" + position;
    }

    public void onLoadError(String type, String message, String code, String detail) {
        // Only the latest error is kept, since each call replaces the whole array.
        loadError = new String[]{type, message, code, detail};
        Log.w("AdInfo", getKey() + " load error " + code + " " + detail);
    }

    public void onShowError(String type, String message, String code, String detail) {
        showError = new String[]{type, message, code, detail};
        Log.w("AdInfo", getKey() + " show error " + code + " " + detail);
    }

    public void onLoaded() {
        loaded = true;
    }

    public void onReady() {
        ready = true;
    }

    public void onClicked() {
        clicks++;
    }

    public void onShown() {
        shown = true;
    }

    public void onFinished() {
        finished = true;
    }

    public void release() {
        released = true;
        loaded = false;
        ready = false;
    }
}
