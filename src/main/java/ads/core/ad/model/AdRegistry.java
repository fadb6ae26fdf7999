package ads.core.ad.model;

import java.util.HashMap;

/** The interstitial placements in use, by key; a destroyed one leaves it. */
public class AdRegistry {

    private static final AdRegistry INSTANCE = new AdRegistry();

    private final HashMap<String, AdInfo> ads = new HashMap<String, AdInfo>();

    public static AdRegistry getInstance() {
        return INSTANCE;
    }

    public void unregister(String key) {
        ads.remove(key);
    }
}
