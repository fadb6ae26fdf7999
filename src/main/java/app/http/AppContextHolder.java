package app.http;

import java.util.LinkedHashMap;
import java.util.Map;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AppContextHolder {
    public int sendEvent;
    public Map<String, String> logTag;
    public int initialized;
    public int sessionId;

    public AppContextHolder() {
        this.sendEvent = 60;
        this.logTag = new LinkedHashMap<String, String>();
        this.initialized = 60;
        this.sessionId = 60;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[0], 203) + this.sendEvent
                + StringDecoder2.buildBaseParams(new byte[0], 15) + this.logTag
                + StringDecoder2.buildBaseParams(new byte[0], 206) + this.initialized
                + StringDecoder2.buildBaseParams(new byte[0], 141)
                + this.sessionId + "}";
    }
}
