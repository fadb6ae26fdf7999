package app.ui.binder.ads.timed;

import android.view.View;

import sdk.core.base.sdk.Source;

/** Which views of an ad's layout hold its text, its media container and its logo. */
public class AdImplConfigTimed {

    private final View root;
    private int textId;
    private int containerId;
    private int logoId;

    public AdImplConfigTimed(View root) {
        this.root = root;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }

    /** The layout the ad platform places its overlay on. */
    public Source getOverlaySource() {
        return new Source(root);
    }
}
