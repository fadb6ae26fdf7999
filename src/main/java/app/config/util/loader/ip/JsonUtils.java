/*
 * Reads a string or an int from a JSONObject, falling back to a caller-supplied default when the
 * key is absent or the value cannot be read as that type.
 */
package app.config.util.loader.ip;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    public static String getString(JSONObject params, String key, String defaultValue) {
        String result = defaultValue;
        if (params.has(key)) {
            try {
                result = params.getString(key);
            } catch (JSONException e) {
                // The default still comes back on a failed read, because result was set to it
                // first; the error is only printed.
                e.printStackTrace();
            }
        }
        return result;
    }

    public static int getInt(JSONObject params, String key, int defaultValue) {
        int result = defaultValue;
        if (params.has(key)) {
            try {
                result = params.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
