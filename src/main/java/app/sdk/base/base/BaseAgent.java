package app.sdk.base.base;

import java.util.HashMap;
import java.util.Map;

import app.sdk.ad.base.util.Logger;
import app.sdk.base.ad.AdRequest;

/**
 * Keeps the requests of one ad type from load until they open, close or time out; the
 * platform's adapter does the loading.
 */
public class BaseAgent {

    public final Map<Integer, AdRequest> pending = new HashMap<Integer, AdRequest>();

    public void load(AdRequest adRequest) {
        pending.put(adRequest.getRequestId(), adRequest);
        Logger.d(getClass().getSimpleName(), "load " + adRequest.getInfo());
    }

    public void onOpen(AdRequest adRequest) {
        Logger.d(getClass().getSimpleName(), "open " + adRequest.getInfo());
    }

    public void onClose(AdRequest adRequest) {
        pending.remove(adRequest.getRequestId());
        Logger.d(getClass().getSimpleName(), "close " + adRequest.getInfo());
    }

    /** A request that got no ad in time fails and is dropped. */
    public void onTimeOut(int requestId) {
        AdRequest adRequest = pending.remove(requestId);
        if (adRequest != null) {
            adRequest.onFail("", "timeout");
        }
    }
}
