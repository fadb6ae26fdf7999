package sdk.core.common.util.helper;

import android.content.Context;

import java.util.List;

import app.config.util.loader.data.ConfigLoader;

/** The texts of the config files in a folder (see ConfigLoader.loadConfig). */
public class ConfigParser {

    public static List<String> parse(Context context, String folder) {
        return ConfigLoader.loadConfig(context, folder);
    }
}
