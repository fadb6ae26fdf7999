/*
 * Base activity for the real-name registration screen. It holds a static listener that receives a
 * newly registered account, plus a handler and a progress dialog for subclasses. Three runnables
 * each show one check's failure message as a short toast. The phone and password messages are read
 * from string resources when the runnable runs, and the ID-number message comes from the
 * idCardCheckResult field.
 */
package sdk.core.account.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.dw.tyqs.net.mi.R;

/** Base of the real-name registration screen: its checks' messages and its hand-over. */
public class AdContainerView extends Activity {

    /** Receives an account just registered (the login screen sets one). */
    public interface LoginListener {
        void onRegistered(String account);
    }

    /**
     * The default listener only logs the account. The field is static, so assigning a new listener
     * replaces it for every instance of this screen.
     */
    public static LoginListener login = new LoginListener() {
        @Override
        public void onRegistered(String account) {
            Log.i("Register", "registered " + account);
        }
    };

    public Handler handler;
    public ProgressDialog progressDialog;
    /**
     * The field is filled by validating an empty ID number when the activity is constructed, and
     * it keeps that message until reassigned. idNoCheckRunnable shows whatever the field holds at
     * the moment it runs.
     */
    public String idCardCheckResult = IdCardValidator.validate("");

    public final Runnable phoneCheckRunnable = new Runnable() {
        @Override
        public void run() {
            showMessage(getString(R.string.check_phone));
        }
    };

    public final Runnable pwdCheckRunnable = new Runnable() {
        @Override
        public void run() {
            showMessage(getString(R.string.check_password));
        }
    };

    public final Runnable idNoCheckRunnable = new Runnable() {
        @Override
        public void run() {
            showMessage(idCardCheckResult);
        }
    };

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
