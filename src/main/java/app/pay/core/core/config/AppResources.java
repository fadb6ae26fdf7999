package app.pay.core.core.config;

/** The app's own switch for the payment limits for minors: on unless the app turns it off. */
public class AppResources {

    private static final AppResources INSTANCE = new AppResources();

    private boolean enabled = true;

    public static AppResources getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
