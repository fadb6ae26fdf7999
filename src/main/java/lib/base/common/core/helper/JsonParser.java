package lib.base.common.core.helper;

/** The (store name, key) store, as the dialogs set a flag in it. */
public final class JsonParser {

    public static void putBoolean(String name, String key, boolean value) {
        app.config.util.loader.parser.JsonParser.store(name).putBoolean(key, value);
    }
}
