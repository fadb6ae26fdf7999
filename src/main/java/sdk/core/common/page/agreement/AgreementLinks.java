/*
 * Opens the privacy policy or the user terms. It reads the address from a string resource and
 * starts a view intent from the activity that ActivityTracker reports as current.
 */
package sdk.core.common.page.agreement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dw.tyqs.net.mi.R;

import sdk.core.common.base.app.ActivityTracker;

/** Opens the privacy policy and the user terms (their addresses are string settings). */
public class AgreementLinks {

    private static final AgreementLinks ROUTER = new AgreementLinks();

    public static AgreementLinks getRouter() {
        return ROUTER;
    }

    public void openPrivacy() {
        open(R.string.privacy_url);
    }

    public void openTerms() {
        open(R.string.terms_url);
    }

    private void open(int urlId) {
        // Requires a tracked current activity. Starting from an activity context means no new-task
        // flag is needed.
        Context context = ActivityTracker.getInstance().getCurrentActivity();
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(urlId))));
    }
}
