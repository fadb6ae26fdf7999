package app.sdk.base.ad;

import app.sdk.ad.base.util.Logger;

/** One ad asked for by the game: the ad type's name and an id; a failure is logged. */
public class AdRequest {

    private final String adName;
    private final int requestId;

    public AdRequest(String adName, int requestId) {
        this.adName = adName;
        this.requestId = requestId;
    }

    public String getAdName() {
        return adName;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getInfo() {
        return adName + "#" + requestId;
    }

    public void onFail(String code, String message) {
        Logger.w("AdRequest", getInfo() + " failed: " + code + message);
    }
}
