package app.pay.core.util.pay.order;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/** The pay module's service: the app's and the game activity's lifecycle, handed to the pay SDK. */
public interface AdManager {

    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);

    void init(Context context);

    void onApplicationAttachBaseContext(Application application, Context context);

    void initInstance();

    void onActivityPause(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onActivityNewIntent(Intent intent);

    void onActivityResume(Activity activity);
}
