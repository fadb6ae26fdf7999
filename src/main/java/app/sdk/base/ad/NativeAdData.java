package app.sdk.base.ad;

import adkit.core.ad.api.AdViewCallback;

/** Where the game shows an opened ad: the callback that receives the rendered ad. */
public interface NativeAdData extends AdViewCallback {
}
