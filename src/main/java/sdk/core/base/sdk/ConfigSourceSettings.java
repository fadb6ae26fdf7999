package sdk.core.base.sdk;

import java.util.HashMap;
import java.util.Map;

import sdk.core.common.base.log.Logger;

/** One ad source's settings and the state of its current load: ad unit, values, ad content. */
public class ConfigSourceSettings {

    public String unitId;
    public AdData adData;
    public final Map<String, String> values = new HashMap<String, String>();
    public int loadCount;
    public long timeout;
    public String lastReport;

    public String getString(String key) {
        return values.get(key);
    }

    /** A value the ad server sends protected; this build's settings hold it in plain text. */
    public String decrypt(String key) {
        return values.get(key);
    }

    public int getLoadCount() {
        return loadCount;
    }

    public long getTimeout() {
        return timeout;
    }

    public void report(String type, String error, String detail, String extra) {
        lastReport = type + ": " + error;
        Logger.log("AdSource", unitId + " " + lastReport);
    }

    /** Calls the current load off; nothing is pending here once the ad view has its content. */
    public void cancel() {
        Logger.log("AdSource", unitId + " cancel");
    }

    public void reset() {
        loadCount = 0;
    }

    public void release() {
        adData = null;
    }
}
