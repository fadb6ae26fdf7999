package app.sdk.base.base;

import app.sdk.base.ad.AdRequest;

/** The agent for native (message) ads; each way of asking loads the request. */
public class MsgAgent extends BaseAgent {

    public void fetch(AdRequest adRequest) {
        load(adRequest);
    }

    public void prepare(AdRequest adRequest) {
        load(adRequest);
    }

    public void request(AdRequest adRequest) {
        load(adRequest);
    }

    public void preload(AdRequest adRequest) {
        load(adRequest);
    }
}
