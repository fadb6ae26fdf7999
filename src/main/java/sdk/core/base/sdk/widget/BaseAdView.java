package sdk.core.base.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.agent.AbstractHandler;
import app.ui.binder.ads.timed.AdImplConfigTimed;
import sdk.core.base.sdk.AdData;
import sdk.core.base.sdk.ConfigSourceSettings;
import sdk.core.base.sdk.Source;

/**
 * A native ad's view: built from its source settings, it makes its own views (init), lays them
 * out from the settings (bindData), then shows the ad's media and hands the views that take
 * clicks to the ad platform.
 */
public abstract class BaseAdView extends FrameLayout {

    public ConfigSourceSettings settings;
    public AdData adData;
    public boolean adShown;
    public AdImplConfigTimed layoutConfig;
    public ViewGroup overlayHost = this;
    public final List<View> clickViews = new ArrayList<View>();

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr, ConfigSourceSettings settings) {
        super(context, attrs, defStyleAttr);
        this.settings = settings;
        adData = settings.adData;
        init();
        bindData();
    }

    public boolean isReady() {
        return adData != null;
    }

    public String getContentUnit() {
        return settings.unitId;
    }

    public abstract void init();

    public abstract boolean bindData();

    public abstract String getAdTypeName();

    public abstract void setMediaViewParams(View mediaView);

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setAdResources(AbstractHandler controller);

    public abstract void showAd(AbstractHandler controller);

    public abstract void loadAd(AbstractHandler controller, String contentUnit);

    public abstract void setImageSource(Source source);
}
