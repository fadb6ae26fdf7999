/*
 * Puts one analytics SDK behind a single abstract API. It covers custom events with optional
 * labels, maps or a duration, and virtual-currency flows (pay, buy, use, bonus). It also covers
 * level progress, player level, page timing, sign-in profile, debug mode and first-launch events.
 * Activity and Application lifecycle hooks must be forwarded from the matching platform callbacks
 * for the SDK to see them. Each concrete adapter decides how these calls map onto its SDK.
 */
package sdk.core.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/** An analytics SDK behind one interface: events, game stats, pages, lifecycle, profile. */
public abstract class AnalyticsAdapter {
    /**
     * There are two bonus overloads. One grants a plain coin amount, and the other grants an item
     * by amount and unit price. Both carry an int source code that is passed through unchanged.
     */
    public abstract void bonus(double coin, int source);

    public abstract void bonus(String item, int amount, double price, int source);

    public abstract void buy(String item, int amount, double price);

    public abstract void event(Context context, String event);

    public abstract void event(Context context, String event, String label);

    public abstract void event(Context context, String event, HashMap<String, String> map);

    /**
     * This is the same as the map event, with an extra int duration value attached.
     */
    public abstract void eventValue(Context context, String event, HashMap<String, String> map, int duration);

    public abstract void failLevel(String level, String reason);

    public abstract void finishLevel(String level, String reason);

    /**
     * Returns a boolean the caller can use to tell whether the start succeeded.
     */
    public abstract boolean init(Context context);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    /**
     * onPageStart and onPageEnd are meant to be called as a pair with the same page name around
     * each page's visible time.
     */
    public abstract void onPageEnd(String page);

    public abstract void onPageStart(String page);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    /**
     * The pay overloads mirror bonus: money paid with the coins bought, or money paid for an item
     * with its amount and price.
     */
    public abstract void pay(double money, double coin, int source);

    public abstract void pay(double money, String item, int amount, double price, int source);

    public abstract void profileSignIn(String provider, String userId);

    public abstract void profileSignIn(String provider);

    public abstract void profileSignOff();

    public abstract void setDebugMode(boolean mode);

    public abstract void setFirstLaunchEvent(Context context, List<String> list);

    public abstract void setPlayerLevel(int level);

    public abstract void startLevel(String level);

    public abstract void use(String item, int amount, double price);

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Called from the Application's attachBaseContext, which Android runs before
     * applicationOnCreate.
     */
    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);
}
