/*
 * Holds seven string values, all public and mutable, filled through setters or direct field access
 * after construction. The one-argument constructor seeds only initialized, while the no-argument
 * one leaves every field null. toString joins every field with its decoded label, so fields that
 * are still unset print as "null".
 */
package app.catalog.model;

import app.util.text.codec.strings.AResourceDecoder;
import app.util.text.codec.strings.AResourceDecoder2;

public class StringDecoder2 {
    public String logTag;
    public String sendEvent;
    public String sessionId;
    public String buildBaseParams;
    public String buildEventParams;
    public String buildTimedParams;
    public String initialized;

    /**
     * presStr becomes the initialized value, and the other six fields stay null until they are
     * set.
     */
    public StringDecoder2(String presStr) {
        this.initialized = presStr;
    }

    public StringDecoder2() {
        super();
    }

    /**
     * initialized is printed first even though logTag is declared first. Each value is followed by
     * a quote character, and a closing brace ends the text.
     */
    @Override
    public String toString() {
        // Field labels are kept encoded and decoded when the string is built
        return AResourceDecoder2.decode(new byte[]{}, 161) + initialized + '\'' +
                AResourceDecoder.decode(new byte[]{}, 76) + logTag + '\'' +
                AResourceDecoder2.decode(new byte[]{}, 182) + sendEvent + '\'' +
                AResourceDecoder2.decode(new byte[]{}, 2) + sessionId + '\'' +
                AResourceDecoder.decode(new byte[]{}, 146) + buildBaseParams + '\'' +
                AResourceDecoder.decode(new byte[]{}, 165) + buildEventParams + '\'' +
                AResourceDecoder2.decode(new byte[]{}, 35) + buildTimedParams + '\'' +
                '}';
    }

    public String getBuildBaseParams() {
        return buildBaseParams;
    }

    public String getBuildEventParams() {
        return buildEventParams;
    }

    public void setBuildEventParams(String buildEventParams) {
        this.buildEventParams = buildEventParams;
    }

    public String getLogTag() {
        return logTag;
    }

    public void setInitialized(String initialized) {
        this.initialized = initialized;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setBuildBaseParams(String buildBaseParams) {
        this.buildBaseParams = buildBaseParams;
    }

    /**
     * Returns the same field as getBuildBaseParams, so the two getters always agree.
     */
    public String getBuildBaseParams_() {
        return buildBaseParams;
    }

    public String getInitialized() {
        return initialized;
    }

    public void setBuildTimedParams(String buildTimedParams) {
        this.buildTimedParams = buildTimedParams;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSendEvent(String sendEvent) {
        this.sendEvent = sendEvent;
    }

    public String getSendEvent() {
        return sendEvent;
    }

    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }
}
