package sdk.core.common.util.helper;

import android.os.Handler;
import android.os.Looper;

/** Runs the social actions on the main thread. */
public class AssetConfigLoader {

    public static void execute(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
