/*
 * Keeps one shared instance that starts the ad mediation SDK for the process and reports the
 * outcome to a caller's listener. init builds an SDK config from a debug flag and a package-name
 * check, reads the app label through getAppName, and logs a version read from a tracking action.
 * It then hands an anonymous callback to MiMoNewSdk.init. That callback uses callbackCount so that
 * only the first SDK reply per init call posts to the listener on the main thread. The callback
 * also records the result in initialized, which later init calls and isInitialized read.
 */
package ads.rewardvideo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.runtime.RuntimeState;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import app.common.lib.base.context.AppContext;
import app.common.lib.util.tools.MainThread;
import app.common.lib.util.tools.SessionLog;
import app.text.codec.impl.strings.StringCipher;
import app.text.codec.impl.strings.StringDecoder;

public class AdManager {

    /**
     * Counts SDK replies for the current init call; it is reset to 0 just before each SDK init, so
     * the first reply is the only one that reaches the listener.
     */
    public int callbackCount;
    public String tag = StringDecoder.decode(new byte[]{}, 237);
    /**
     * Set only inside the SDK callback: true after a success reply, false after a failure reply;
     * while true, init returns early.
     */
    public boolean initialized = false;

    public interface InitListener {
        void onSuccess();
    }

    public static AdManager instance;

    /**
     * Lazily creates the instance with no locking; every call after the first returns the same
     * object.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Looks up the app's own package in PackageManager and returns its display label, or an empty
     * string when the lookup throws NameNotFoundException.
     */
    public String getAppName() {
        try {
            Context context = AppContext.getInstance().getApplication();
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void init(String appId, final InitListener listener) {
        // After a success reply, the listener is called at once on the caller's thread, the SDK is
        // not started again, and appId is ignored.
        if (initialized) {
            if (listener != null)
                listener.onSuccess();

            String info = tag + StringDecoder.decode(new byte[]{}, 97);
            SessionLog.log(StringCipher.decode(new byte[]{}, 149), info);
            return;
        }

        // Staging mode is on only when the running package name equals one fixed decoded name.
        boolean isStaging = TextUtils.equals(AppContext.getInstance().getApplication().getPackageName(), StringCipher.decode(new byte[]{}, 57));
        String appName = getAppName();
        // Debug mode is on only when the runtime flag is exactly 1; 0 or any other value leaves it
        // off.
        boolean isDebug = RuntimeState.getDebugFlag() == 1;

        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                .setDebug(isDebug)
                .setStaging(isStaging)
                .build();
        String version;

        // Any exception while building the tracking action or reading its content is swallowed, so
        // version logging cannot stop the SDK init below.
        try {
            BaseAction action = new BaseAction.Builder(AppContext.getInstance().getApplication())
                    .action(StringDecoder.decode(new byte[]{}, 208))
                    .tagId("")
                    .triggerId("")
                    .build();

            version = action.mContent.optString(StringCipher.decode(new byte[]{}, 228));
            SessionLog.log(StringCipher.decode(new byte[]{}, 229), tag + StringCipher.decode(new byte[]{}, 213) + version);
        } catch (Exception ignored) {
        }

        // Reset here so the first-reply gate inside the callback applies afresh to this init call.
        callbackCount = 0;
        MiMoNewSdk.init(AppContext.getInstance().getApplication(), appId, appName, config, new IMediationConfigInitListener() {
            @Override
            public void onSuccess() {
                String info = tag + StringCipher.decode(new byte[]{}, 31);
                SessionLog.log(StringDecoder.decode(new byte[]{}, 12), info);

                // Only the first callback notifies the listener
                if (callbackCount == 0) {
                    callbackCount++;
                    // Marking success here makes later init calls return immediately instead of
                    // starting the SDK again.
                    initialized = true;
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)
                                listener.onSuccess();
                        }
                    });
                }
            }

            @Override
            public void onFailed(int code) {
                String info = tag + StringCipher.decode(new byte[]{}, 170) + code;
                SessionLog.log(StringCipher.decode(new byte[]{}, 223), info);

                // The same first-reply gate applies to failures; initialized stays false, so a
                // later init call starts the SDK again.
                if (callbackCount == 0) {
                    callbackCount++;
                    initialized = false;
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null)
                                listener.onSuccess();
                        }
                    });
                }
            }
        });
    }

    /**
     * False before any SDK reply and after a failure reply; true only once a success reply has
     * arrived.
     */
    public boolean isInitialized() {
        return initialized;
    }
}
