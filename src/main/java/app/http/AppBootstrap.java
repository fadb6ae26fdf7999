package app.http;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class AppBootstrap {
    public int sendEvent;
    public String buildBaseParams;
    public String initialized;
    public long sessionId;
    public byte[] logTag;

    public AppBootstrap() {
        this.sendEvent = 500;
        this.buildBaseParams = "";
        this.initialized = "";
        this.sessionId = 0L;
    }

    @Override
    public String toString() {
        return StringDecoder2.buildBaseParams(new byte[0], 146)
                + this.initialized + "'"
                + StringDecoder.decode(new byte[0], 216) + this.sendEvent
                + StringDecoder2.buildBaseParams(new byte[0], 20) + this.sessionId
                + StringDecoder2.buildBaseParams(new byte[0], 236) + this.buildBaseParams + "'}";
    }

    public String buildBaseParams() {
        return this.initialized;
    }

    public byte[] getLogTag() {
        return this.logTag;
    }

    public void initialized(int n) {
        this.sendEvent = n;
    }

    public void sessionId(String string) {
        this.buildBaseParams = string;
    }

    public void logTag(String string) {
        this.initialized = string;
    }

    public void sendEvent(byte[] bytes) {
        this.logTag = bytes;
    }

    public int getSendEvent() {
        return this.sendEvent;
    }

    public String getBuildBaseParams() {
        return this.buildBaseParams;
    }
}
