/*
 * One instance is made on the first getInstance call and kept, and every method only writes its
 * own name to the debug log under PaySdk, adding just the request and result codes for activity
 * results.
 */
package app.pay.order.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the pay SDK's manager (outside billing code, not rebuilt): it takes the app's
 * and the activity's lifecycle calls and logs them; it pays nothing.
 */
public class AppraiseManager {

    private static final String TAG = "PaySdk";
    private static AppraiseManager instance;

    public static AppraiseManager getInstance() {
        if (instance == null) {
            instance = new AppraiseManager();
        }
        return instance;
    }

    private void call(String name) {
        Log.d(TAG, name);
    }

    public void applicationOnCreate(Application application) {
        call("applicationOnCreate");
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        call("applicationAttachBaseContext");
    }

    public void init(Context context) {
        call("init");
    }

    public void activityOnCreate(Activity activity) {
        call("activityOnCreate");
    }

    public void activityOnPause(Activity activity) {
        call("activityOnPause");
    }

    public void activityOnResume(Activity activity) {
        call("activityOnResume");
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        call("activityOnActivityResult " + requestCode + " " + resultCode);
    }

    public void activityOnNewIntent(Intent intent) {
        call("activityOnNewIntent");
    }
}
