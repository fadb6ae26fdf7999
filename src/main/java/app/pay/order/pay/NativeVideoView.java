/*
 * Forwards each application and activity lifecycle callback of the AdManager interface to the
 * AppraiseManager singleton, one call per callback, passing the arguments through unchanged. It
 * keeps no state of its own, so any order the callbacks must arrive in is whatever AppraiseManager
 * itself requires.
 */
package app.pay.order.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.pay.core.util.pay.order.AdManager;

@ServiceImpl
public class NativeVideoView implements AdManager {

    @Override
    public void onApplicationCreate(Application application) {
        AppraiseManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AppraiseManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void init(Context ctx) {
        AppraiseManager.getInstance().init(ctx);
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context context) {
        AppraiseManager.getInstance().applicationAttachBaseContext(application,context);
    }

    @Override
    public void initInstance() {
        // Calls getInstance only for its side effect and discards the returned instance.
        AppraiseManager.getInstance();
    }

    @Override
    public void onActivityPause(Activity activity) {
        AppraiseManager.getInstance().activityOnPause(activity);
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AppraiseManager.getInstance().activityOnActivityResult(activity,requestCode,resultCode,data);
    }

    @Override
    public void onActivityNewIntent(Intent intent) {
        AppraiseManager.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AppraiseManager.getInstance().activityOnResume(activity);
    }

}
