package sdk.core.ad.model;

/** Listens to what happens to a reward-video ad while it shows. */
public interface AdListener {
}
