/*
 * Gates SDK initialization behind a consent flag saved in Prefs. When the flag is unset, a consent
 * dialog is shown and initialization waits for agreement; once the flag is set, start initializes
 * immediately.
 */
package app.sdk.core.startup.boot;

import app.res.text.codec.impl.StringCodec;
import app.res.text.codec.impl.StringVault;
import app.sdk.platform.common.ui.ConsentDialog;
import app.sdk.platform.common.ui.consent.callback.ConsentCallback;
import app.sdk.bridge.LogUtil;
import app.config.util.loader.core.Prefs;

public class AppBootstrap {

    /**
     * Created lazily by getInstance on its first call.
     */
    public static AppBootstrap instance;

    public static AppBootstrap getInstance() {
        if (instance == null) {
            instance = new AppBootstrap();
        }
        return instance;
    }

    public final boolean isReady() {
        return Prefs.getBoolean(StringVault.decode(new byte[]{}, 64), false);
    }

    public void start() {
        setup();
        LogUtil.log(StringCodec.decode(new byte[]{}, 48), StringVault.decode(new byte[]{}, 153));
    }

    public final void setup() {
        // 未就绪时先弹出确认框，否则直接初始化
        if (!isReady()) {
            ConsentDialog.INSTANCE.show(new ConsentCallback() {
                @Override
                public void onAgree() {
                    // The flag is stored before init so later launches skip the dialog; if the
                    // user never agrees, init does not run.
                    Prefs.putBoolean(StringVault.decode(new byte[]{}, 64), true);
                    SdkInitializer.getInstance().init();
                }
            });
            return;
        }
        LogUtil.log(StringVault.decode(new byte[]{}, 120), StringCodec.decode(new byte[]{}, 91));
        SdkInitializer.getInstance().init();
    }

}
