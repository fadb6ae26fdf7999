package app.ui.binder.ads;

import sdk.core.base.sdk.ConfigSourceSettings;

/** The source settings of a template ad: the ad view's source settings under this name. */
public class AdSource extends ConfigSourceSettings {
}
