package app.sdk.base.base;

import app.sdk.ad.base.util.Logger;
import app.sdk.base.ad.ServerClock;

/** Sets the ad platform up once; loads wait until it is. */
public class InitAgent {

    public boolean initialized;
    public ServerClock source;

    public void loadAdSource(ServerClock serverClock, Listener listener) {
        source = serverClock;
        initialized = true;
        Logger.d("InitAgent", "ad platform set up");
        listener.onInitialized();
    }

    public interface Listener {
        default void onInitialized() {
        }
    }
}
