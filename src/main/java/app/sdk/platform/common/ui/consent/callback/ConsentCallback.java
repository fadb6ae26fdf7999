package app.sdk.platform.common.ui.consent.callback;

/** What the consent dialog reports: the user agreed, or declined. */
public interface ConsentCallback {

    default void onAgree() {
    }

    default void onDecline() {
    }
}
