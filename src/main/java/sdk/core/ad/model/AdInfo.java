/*
 * Records one reward-video placement, its int id and ad unit, and what happened to it. Each
 * callback sets public flags. A successful load sets loaded and clears the last error. A failed
 * load or show stores the failure's four parts in error. A close sets closed and drops loaded, so
 * the same placement must load again before it can be reported loaded. Clicks are counted rather
 * than flagged.
 */
package sdk.core.ad.model;

import android.util.Log;

/** One reward-video ad placement and what happened to it; an adapter hands its reports on. */
public class AdInfo {

    private final int adId;
    private final String adUnitId;
    public boolean loaded;
    public boolean shown;
    public boolean rewarded;
    public boolean closed;
    public int clicks;
    public String[] error;

    public AdInfo(int adId, String adUnitId) {
        this.adId = adId;
        this.adUnitId = adUnitId;
    }

    public int getAdId() {
        return adId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void onLoadFailed(String type, String message, String code, String detail) {
        loaded = false;
        // The array order is type, message, code, detail, so the code is at index 2.
        error = new String[]{type, message, code, detail};
        Log.w("AdInfo", adUnitId + " load failed " + code + " " + detail);
    }

    public void onShowFailed(String type, String message, String code, String detail) {
        // Unlike a failed load, a failed show leaves loaded as it was.
        error = new String[]{type, message, code, detail};
        Log.w("AdInfo", adUnitId + " show failed " + code + " " + detail);
    }

    public void onLoaded() {
        loaded = true;
        // A successful load discards any earlier failure, so a non-null error always comes from a
        // later failure.
        error = null;
    }

    public void onReady() {
        Log.i("AdInfo", adUnitId + " ready");
    }

    public void onShown() {
        shown = true;
    }

    public void onClicked() {
        clicks++;
    }

    public void onRewarded() {
        rewarded = true;
    }

    public void onClosed() {
        closed = true;
        // A closed ad is spent, so loaded goes false while closed stays true.
        loaded = false;
    }
}
