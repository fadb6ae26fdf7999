/*
 * Banner agent; opening with ad data drops the data and logs the open the way BaseAgent does.
 */
package app.sdk.base.base;

import app.sdk.base.ad.AdRequest;
import app.sdk.base.ad.NativeAdData;

/** The agent for banner ads. */
public class AgentBanner extends BaseAgent {

    public void onOpen(AdRequest adRequest, NativeAdData nativeAdData) {
        onOpen(adRequest);
    }
}
