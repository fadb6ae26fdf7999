/*
 * Lazily creates one shared bootstrapper. Its start method runs initialize and then logs. A
 * boolean read through Prefs, defaulting to false, picks the branch. When the flag is false, a
 * listener is given to the shared response body from Services, which is then started. When it is
 * true, the code logs and refreshes the app context holder instead.
 */
package app.cache.cache.cache.AppResources;

import app.cache.lib.AdContainerView.cache.Services;
import app.cache.lib.AdContainerView.cache.callback.ResponseListener;
import app.cache.lib.AdContainerView.cache.service.ResponseBody;
import app.cache.lib.AdContainerView.util.Logger;
import app.config.util.loader.core.Prefs;
import app.lib.lib.AdContainerView.AdContainerView.StringDecoder;
import app.lib.lib.AdContainerView.AdContainerView.TextDecoder;

public class AdBootstrap {

    public static AdBootstrap instance;

    public static AdBootstrap getInstance() {
        if (instance == null) {
            instance = new AdBootstrap();
        }
        return instance;
    }

    public void start() {
        initialize();

        Logger.log(StringDecoder.decode(new byte[]{}, 182),
                TextDecoder.decode(new byte[]{}, 63));
    }

    public final void initialize() {
        // When the flag is false and Services.responseBody is null, nothing is set up and nothing
        // is logged.
        if (!isInitialized()) {
            ResponseBody responseBody = Services.responseBody;
            if (responseBody != null) {
                responseBody.setListener(new ResponseListener() {

                });
                // Runs after setListener, so the listener is in place before the response body
                // starts.
                Services.responseBody.start();
            }
        } else {
            Logger.log(StringDecoder.decode(new byte[]{}, 75),
                    TextDecoder.decode(new byte[]{}, 252));
            AppContextHolder.getInstance().refresh();
        }
    }

    public final boolean isInitialized() {
        return Prefs.getBoolean(TextDecoder.decode(new byte[]{}, 47), false);
    }
}
