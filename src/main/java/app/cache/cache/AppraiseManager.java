/*
 * Implements the MainThread lifecycle callbacks as a registered service. Each application and
 * activity event is handed to the matching method on the ActionDialog singleton, with no state of
 * its own.
 */
package app.cache.cache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.cache.base.common.cache.service.MainThread;

@ServiceImpl
public class AppraiseManager implements MainThread {
    @Override
    public void onAppCreate(Application app) {
        ActionDialog.getInstance().applicationOnCreate(app);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        ActionDialog.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onInit(Context context) {
        // The Context is not used, and init is called with no arguments.
        ActionDialog.getInstance().init();
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        ActionDialog.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onAttachBaseContext(Application base, Context context) {
        ActionDialog.getInstance().applicationAttachBaseContext(base, context);
    }

    @Override
    public void onPreload() {
        // This only obtains the ActionDialog instance early and calls none of its methods.
        ActionDialog.getInstance();
    }

    @Override
    public void onActivityPause(Activity activity) {
        ActionDialog.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        ActionDialog.getInstance().activityOnResume(activity);
    }
}
