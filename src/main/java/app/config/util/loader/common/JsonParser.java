package app.config.util.loader.common;

/** The (store name, key) store, as the download job writes to it. */
public final class JsonParser {

    public static void put(String name, String key, String value) {
        app.config.util.loader.parser.JsonParser.putString(name, key, value);
    }
}
