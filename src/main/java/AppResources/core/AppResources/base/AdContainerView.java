/*
 * Base activity for a registration screen. It holds three Runnables that each show a short toast:
 * the phone check message, the password check message, and the ID-number check result. It also has
 * a static AccountListener that by default only logs the registered account. The Runnables call
 * getString and Toast only when they run, so they need a live activity at that time, not when the
 * object is built.
 */
package AppResources.core.AppResources.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.dw.tyqs.net.mi.R;

/** Base of the account registration screen: its checks' messages and its hand-over. */
public class AdContainerView extends Activity {

    /** Receives an account just registered (the login screen sets one). */
    public interface AccountListener {
        void onRegistered(String account);
    }

    /**
     * Static and not final, so every instance shares this one listener, and assigning a new one
     * replaces it for all of them.
     */
    public static AccountListener accountListener = new AccountListener() {
        @Override
        public void onRegistered(String account) {
            Log.i("Register", "registered " + account);
        }
    };

    public Handler handler;
    public ProgressDialog progressDialog;
    /**
     * Computed once, when the activity object is built, from an empty input, so captchaRunnable
     * always shows this same text rather than a check of anything typed.
     */
    public String idNumberCheckResult = InputChecker.validate("");

    public final Runnable accountRunnable = new Runnable() {
        @Override
        public void run() {
            showMessage(getString(R.string.check_phone));
        }
    };

    public final Runnable confirmRunnable = new Runnable() {
        @Override
        public void run() {
            showMessage(getString(R.string.check_password));
        }
    };

    public final Runnable captchaRunnable = new Runnable() {
        @Override
        public void run() {
            showMessage(idNumberCheckResult);
        }
    };

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
