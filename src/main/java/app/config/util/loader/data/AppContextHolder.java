package app.config.util.loader.data;

import android.content.Context;

import com.dw.tyqs.net.mi.R;

/** The name the config archive is derived from: the app's numeric id. */
public final class AppContextHolder {

    public static String getAppId(Context context) {
        return context.getString(R.string.ad_app_id);
    }
}
