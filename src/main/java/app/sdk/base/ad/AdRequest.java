package app.sdk.base.ad;

import app.sdk.ad.base.util.Logger;

/** One ad asked for by the game: the ad type's name, an id, and how it failed, if it did. */
public class AdRequest {

    private final String adName;
    private final int requestId;
    private String failure;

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

    public String getFailure() {
        return failure;
    }

    public void onFail(String code, String message) {
        failure = code + message;
        Logger.w("AdRequest", getInfo() + " failed: " + failure);
    }
}
