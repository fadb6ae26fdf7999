package app.ui.binder.ads.base;

import android.content.Context;

import app.ui.binder.ads.AdSource;
import sdk.core.base.sdk.widget.AdContainerView;

/** The base of the template ads: the native-ad view built from an AdSource. */
public abstract class ConfigSourceSettings extends AdContainerView {

    public ConfigSourceSettings(Context context, AdSource source) {
        super(context, source);
    }
}
