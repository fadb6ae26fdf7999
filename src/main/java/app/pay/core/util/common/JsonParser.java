package app.pay.core.util.common;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads one int setting out of a JSON config text. */
public final class JsonParser {

    private JsonParser() {
    }

    public static int getInt(String config, String key, int defaultValue) {
        try {
            return new JSONObject(config).optInt(key, defaultValue);
        } catch (JSONException e) {
            return defaultValue;
        }
    }
}
