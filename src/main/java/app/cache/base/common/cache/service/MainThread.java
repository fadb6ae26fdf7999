/*
 * Declares the hooks a service receives for application and activity lifecycle events. They run
 * from base-context attach and app creation through activity create, resume, pause and destroy,
 * plus separate init and preload steps.
 */
package app.cache.base.common.cache.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** The app's and activities' lifecycle hooks that a service follows. */
public interface MainThread {

    void onAppCreate(Application app);

    void onActivityCreate(Activity activity);

    void onInit(Context context);

    void onActivityDestroy(Activity activity);

    void onAttachBaseContext(Application base, Context context);

    void onPreload();

    void onActivityPause(Activity activity);

    void onActivityResume(Activity activity);
}
