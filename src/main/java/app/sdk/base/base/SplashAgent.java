/*
 * Splash agent; openSplash only logs the splash key and ignores all three URLs.
 */
package app.sdk.base.base;

import app.sdk.ad.base.util.Logger;
import app.sdk.base.ad.AdRequest;
import app.sdk.base.ad.NativeAdData;

/** The agent for splash ads. */
public class SplashAgent extends BaseAgent {

    public InitAgent initAgent;

    public void openSplash(String keyId, String proAdUrl, String localAdUrl, String launchAdUrl) {
        Logger.d("SplashAgent", "open splash " + keyId);
    }

    public void onOpen(AdRequest adRequest, NativeAdData nativeAdData) {
        onOpen(adRequest);
    }

    public void onClose() {
        // Closing the splash drops every pending request at once, not just one id.
        pending.clear();
        Logger.d("SplashAgent", "close");
    }
}
