/*
 * Relays host activity callbacks to an AndroidX LifecycleRegistry, exposed through getLifecycle,
 * and to the ChannelLifecycle static hooks. onStart, onStop and onDestroy only move the registry,
 * while onCreate, onPause and onResume also notify the channel. Deep-link parameters are read from
 * the intent on each onResume and onNewIntent and stored in SdkContext. Regaining window focus can
 * trigger an ad refresh.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;

import app.res.text.codec.impl.StringCodec;
import app.res.text.codec.impl.StringVault;
import app.sdk.ads.manager.AdManager;
import app.sdk.platform.channel.config.ChannelConfig;
import app.sdk.platform.channel.lifecycle.ChannelLifecycle;
import app.sdk.platform.channel.lifecycle.LifecycleState;

/**
 * 用于管理游戏生命周期的变更。
 */
public class GameLifecycle {

    /**
     * Bound to the owner given to the constructor; its observers see events only as these methods
     * fire them, so the host must call them in activity order.
     */
    public LifecycleRegistry registry;

    public GameLifecycle(LifecycleOwner owner) {
        this.registry = new LifecycleRegistry(owner);
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        ChannelLifecycle.onNewIntent(activity, intent);
        LogUtil.log(StringCodec.decode(new byte[]{}, 159), StringVault.decode(new byte[]{}, 96) + intent);
        // Parses the intent argument directly because Activity.getIntent keeps returning the
        // original intent unless the host calls setIntent, so onResume alone would miss these
        // parameters.
        handleDeepLink(intent);
    }

    /**
     * 处理深链接拉起参数
     *
     * @param intent Intent 数据
     */
    public final void handleDeepLink(Intent intent) {
        if (intent == null){
            return;
        }

        ComponentName componentName = intent.getComponent();
        // 仅处理拉起目标 Activity 的 Intent
        if (componentName != null && componentName.getClassName().contains(ChannelConfig.getInstance().getLaunchActivityName())) {

            Bundle intentExtras = intent.getExtras();
            if (intentExtras == null) {
                // Returning here also skips the URI query below, so parameters are collected only
                // when the intent's extras are non-null.
                return;
            }

            HashMap<String, String> deeplinkParams = new HashMap<String, String>();
            for (String key : intentExtras.keySet()) {
                LogUtil.log(StringCodec.decode(new byte[]{}, 1), StringVault.decode(new byte[]{}, 132) + key
                        + StringCodec.decode(new byte[]{}, 109) + intentExtras.get(key));
                Object obj = intentExtras.get(key);
                // Null-valued extras are skipped and every other value becomes a string, e.g.
                // Integer 5 becomes "5" and Boolean true becomes "true".
                if (obj != null) {
                    if (obj instanceof String) {
                        deeplinkParams.put(key, intentExtras.getString(key));
                    } else if (obj instanceof Long) {
                        deeplinkParams.put(key, String.valueOf(intentExtras.getLong(key)));
                    } else if (obj instanceof Integer) {
                        deeplinkParams.put(key, String.valueOf(intentExtras.getInt(key)));
                    } else if (obj instanceof Boolean) {
                        deeplinkParams.put(key, String.valueOf(intentExtras.getBoolean(key)));
                    } else {
                        deeplinkParams.put(key, String.valueOf(intentExtras.get(key)));
                    }
                }
            }

            Uri uri = intent.getData();
            if (uri != null) {
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                for (String queryKey : queryParameterNames) {
                    String queryValue = uri.getQueryParameter(queryKey);
                    // Query parameters are added after extras, so a query key replaces an extra of
                    // the same name: extra id=5 with ?id=7 leaves id mapped to "7".
                    deeplinkParams.put(queryKey, queryValue);
                    LogUtil.log(StringCodec.decode(new byte[]{}, 129), StringVault.decode(new byte[]{}, 103) + queryKey
                            + StringCodec.decode(new byte[]{}, 98) + queryValue);
                }
            }

            // With no parameters the context is left untouched, so values stored by an earlier
            // call stay in place.
            if (deeplinkParams.size() > 0) {
                // 设定拉起的参数到上下文
                SdkContext.getInstance().setDeeplinkParams(deeplinkParams);
            }
        }

    }

    /**
     * 获取生命周期注册表
     *
     * @return 生命周期注册表
     */
    public Lifecycle getLifecycle() {
        return registry;
    }

    /**
     * 应用启动，OnCreate 之后
     */
    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        LogUtil.log(StringVault.decode(new byte[]{}, 49), StringCodec.decode(new byte[]{}, 240));
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onRelease() {
    }

    public void onFocus(boolean hasFocus) {
        int flag = SdkContext.getInstance().getHideAdFlag();
        // Ads refresh on every gain of focus unless the flag equals 1; losing focus does nothing.
        if (hasFocus && flag != 1) {
            AdManager.getInstance().refreshAds();
        }
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        ChannelLifecycle.onCreate(activity);
        LifecycleState.setState(4);
        ChannelConfig.getInstance().bindActivity(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ChannelLifecycle.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        ChannelLifecycle.onPause(activity);
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        ChannelLifecycle.onResume(activity);
        LogUtil.log(StringVault.decode(new byte[]{}, 147), StringCodec.decode(new byte[]{}, 7));
        // The activity's current intent is read on every resume, so the same parameters are stored
        // again each time the activity returns to the foreground.
        handleDeepLink(activity.getIntent());
    }
}
