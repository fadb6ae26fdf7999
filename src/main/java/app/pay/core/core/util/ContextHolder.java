package app.pay.core.core.util;

import android.content.Context;

import app.sdk.bridge.SdkContext;
import app.sdk.platform.channel.config.ChannelConfig;

/** The context the pay module shows its dialogs on: the game's activity once there is one. */
public class ContextHolder {

    private static final ContextHolder INSTANCE = new ContextHolder();

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        Context activity = ChannelConfig.getInstance().getActivity();
        return activity != null ? activity : SdkContext.getInstance().getApplication();
    }
}
