/*
 * Sets out what an analytics backend must supply: setup from a context and a runtime string, a
 * readiness check, Activity lifecycle and result hooks, message logging, event sending, and two
 * forms of payment reporting.
 */
package app.cache.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AnalyticsAdapter {
    public abstract void init(Context context, String runTime);

    public abstract boolean isReady(Context context);
    /**
     * Activity状态
     */
    public abstract void onActivityStart(Activity activity);
    public abstract void onActivityResume(Activity activity);
    public abstract void onActivityStop(Activity activity);
    public abstract void onActivityDestroy(Activity activity);
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void logMessage(Context context, String eventName, String eventLabel);

    /**
     * This is the only method with a body, and it is empty. Keyed event maps are dropped unless a
     * subclass overrides it.
     */
    public void trackEvent(Context context, String eventName, HashMap<String, String> eventMap){}

    public abstract void pay(double money, String item, int amount, double price, int source);

    public abstract void pay(double money, double coin, int source);

    public abstract void sendEvent(Context context, String category, HashMap<String,String> eventMap);
}
