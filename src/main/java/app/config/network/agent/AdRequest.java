/*
 * Holds one ad request's prefix and suffix and a map of string extras. It also keeps the last
 * failure and the last error, each as a four-string array, logged under the joined prefix and
 * suffix as tag.
 */
package app.config.network.agent;

import android.util.Log;

import java.util.HashMap;

/** One ad request: its slot name parts, extras that travel with it, and what it reported. */
public class AdRequest {

    private final String prefix;
    private final String suffix;
    private final HashMap<String, String> extras = new HashMap<>();
    public String[] failure;
    public String[] error;

    public AdRequest(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    /**
     * Returns the live map, so a caller's puts change this request's extras.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void reportFailure(String code, String message, String detail, String extra) {
        failure = new String[]{code, message, detail, extra};
        // For example, prefix "ad" and suffix "_splash" log under the tag "ad_splash"; a later
        // failure replaces this array.
        Log.w(prefix + suffix, "failure " + code + " " + message);
    }

    public void reportError(String code, String message, String detail, String extra) {
        error = new String[]{code, message, detail, extra};
        Log.w(prefix + suffix, "error " + code + " " + message);
    }
}
