package app.sdk.base.app;

/** A native ad an adapter has ready for a request. */
public class NativeAd {
}
