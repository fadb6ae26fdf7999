package app.sdk.base.ad;

/** What the game hands over to show an ad in (its place and views). */
public class NativeAdData {
}
