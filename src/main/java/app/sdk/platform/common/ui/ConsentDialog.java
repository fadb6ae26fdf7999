/*
 * Shows the privacy consent dialog on the next activity to resume after show is called. show
 * registers a one-time lifecycle listener on the application. Its resume hook removes the listener
 * and builds the dialog on that activity. The dialog's two buttons call the callback's onAgree or
 * onDecline, and every other lifecycle hook does nothing.
 */
package app.sdk.platform.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;

import com.dw.tyqs.net.mi.R;

import app.sdk.bridge.SdkContext;
import app.sdk.platform.common.ui.consent.callback.ConsentCallback;

/**
 * Asks the user to agree to the privacy terms, on the first activity that comes to the
 * front, and reports the answer.
 */
public final class ConsentDialog {

    public static final ConsentDialog INSTANCE = new ConsentDialog();

    private ConsentDialog() {
    }

    public void show(final ConsentCallback callback) {
        final Application application = SdkContext.getInstance().getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Unregistering first means only one dialog is built. Later resumes, such as the
                // activity coming back after the dialog closes, no longer reach this listener.
                application.unregisterActivityLifecycleCallbacks(this);
                showOn(activity, callback);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void showOn(Activity activity, final ConsentCallback callback) {
        // The dialog can't be cancelled, so back or an outside tap won't close it; the only ways
        // out are the two buttons, and each one reports one answer.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.consent_title)
                .setMessage(R.string.consent_message)
                .setCancelable(false)
                .setPositiveButton(R.string.consent_agree, (dialog, which) -> callback.onAgree())
                .setNegativeButton(R.string.consent_decline, (dialog, which) -> callback.onDecline())
                .show();
    }
}
