package sdk.core.base.common;

import java.util.HashMap;
import java.util.Map;

import sdk.core.common.base.log.Logger;

/** An ad's int settings, and the log of what happened to an ad source. */
public class AdInfo {

    public final Map<String, Integer> values = new HashMap<String, Integer>();

    public int getInt(String key) {
        Integer value = values.get(key);
        return value == null ? -1 : value;
    }

    public static void sourceInfo(String source, Event event, long timeout) {
        Logger.log("AdInfo", source + " " + event + " " + timeout);
    }

    public enum Event {
        FAILED, SHOWN
    }
}
