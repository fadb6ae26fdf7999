/*
 * Holds five ad-related values in a view object built through the nested AdLoadListener builder:
 * an int, a flag and three strings. Callers chain the builder's with-methods and then call
 * build(). The constructor then copies each builder field through the builder's static accessors.
 * The copy happens once, so changing the builder afterwards leaves an already built view
 * unchanged. On the view itself, only sessionId and buildBaseParams have setters, although all of
 * its fields are public.
 */
package app.catalog.model;

import app.util.text.codec.strings.AResourceDecoder;
import app.util.text.codec.strings.AResourceDecoder2;

public class AdContainerView {

    /**
     * -1 is the value a view keeps when the builder never called withInitialized.
     */
    public int initialized = -1;
    public String logTag;
    public String buildBaseParams;
    public boolean sendEvent = false;
    public String sessionId;

    /**
     * Reads every value once, at construction time. A null listener fails on the first access with
     * a NullPointerException. buildBaseParams is taken from the builder's public field, which the
     * builder's with-methods do not cover, so it stays null unless that field was assigned
     * directly.
     */
    public AdContainerView(AdLoadListener adLoadListener) {
        initialized = AdLoadListener.getInitialized(adLoadListener);
        logTag = AdLoadListener.getLogTag(adLoadListener);
        sendEvent = AdLoadListener.isSendEvent(adLoadListener);
        sessionId = AdLoadListener.getSessionId(adLoadListener);
        buildBaseParams = AdLoadListener.getBuildBaseParams(adLoadListener);
    }

    /**
     * String concatenation turns null string fields into the text "null", so unset values appear
     * as 'null' inside their quotes.
     */
    @Override
    public String toString() {
        // Field labels are kept encoded and decoded when the string is built
        return AResourceDecoder.decode(new byte[]{}, 153) + initialized +
                AResourceDecoder2.decode(new byte[]{}, 111) + logTag + '\'' +
                AResourceDecoder.decode(new byte[]{}, 36) + sendEvent +
                AResourceDecoder2.decode(new byte[]{}, 141) + sessionId + '\'' +
                AResourceDecoder2.decode(new byte[]{}, 47) + buildBaseParams + '\'' +
                '}';
    }

    public boolean isSendEvent() {
        return sendEvent;
    }

    public void setBuildBaseParams(String buildBaseParams) {
        this.buildBaseParams = buildBaseParams;
    }

    public String getLogTag() {
        return logTag;
    }

    public int getInitialized() {
        return initialized;
    }

    public String getBuildBaseParams() {
        return buildBaseParams;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Mutable builder whose with-methods return the same instance, so calls chain, e.g. new
     * AdLoadListener().withSessionId(s).withSendEvent(true).build(). Fields that are never set
     * keep -1, false or null.
     */
    public static class AdLoadListener {
        public int initialized = -1;
        public String logTag;
        public String sessionId;
        public String buildBaseParams;
        public boolean sendEvent = false;

        /**
         * These static accessors read the given builder's fields directly, and the view's
         * constructor relies on them to copy the builder.
         */
        public static String getSessionId(AdLoadListener adLoadListener) {
            return adLoadListener.sessionId;
        }

        public static String getBuildBaseParams(AdLoadListener adLoadListener) {
            return adLoadListener.buildBaseParams;
        }

        public static int getInitialized(AdLoadListener adLoadListener) {
            return adLoadListener.initialized;
        }

        public static boolean isSendEvent(AdLoadListener adLoadListener) {
            return adLoadListener.sendEvent;
        }

        public static String getLogTag(AdLoadListener adLoadListener) {
            return adLoadListener.logTag;
        }

        public AdLoadListener withSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public AdLoadListener withInitialized(int initialized) {
            this.initialized = initialized;
            return this;
        }

        /**
         * Each call creates a new view from the builder's current values, so one builder can
         * produce several views that differ only where fields changed between calls.
         */
        public AdContainerView build() {
            return new AdContainerView(this);
        }

        public AdLoadListener withSendEvent(boolean sendEvent) {
            this.sendEvent = sendEvent;
            return this;
        }

        public AdLoadListener withLogTag(String logTag) {
            this.logTag = logTag;
            return this;
        }
    }
}
