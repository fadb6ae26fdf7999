/*
 * Interstitial agent whose preload, show and dismiss map to the base agent's load, open and close,
 * so dismissing removes the pending request.
 */
package app.sdk.base.base;

import app.sdk.base.ad.AdRequest;

/** The agent for interstitial ads. */
public class InterstitialAgent extends BaseAgent {

    public void preload(AdRequest adRequest) {
        load(adRequest);
    }

    public void onShow(AdRequest adRequest) {
        onOpen(adRequest);
    }

    public void onDismiss(AdRequest adRequest) {
        onClose(adRequest);
    }
}
