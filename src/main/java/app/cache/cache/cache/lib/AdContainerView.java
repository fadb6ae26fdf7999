/*
 * Holds data with no logic beyond assignment and map put or remove. The outer object keeps a JSON
 * object, a string, an int and a list of AdLoadListener records. Each record holds scalar
 * settings, a tag list and four concurrent maps from string keys to further records, so records
 * can form a tree. Accessor names often differ from the fields they read: initialized() returns
 * the sessionId JSON, and sendEvent() returns the int field initialized.
 */
package app.cache.cache.cache.lib;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class AdContainerView {

    /**
     * Written by buildTimedParams and read back through sendEvent(), not through initialized().
     */
    public int initialized;
    /**
     * setListeners stores the given list reference directly, and getListeners returns that same
     * reference.
     */
    public List<AdLoadListener> listeners;
    /**
     * Written by buildBaseParams and returned by initialized().
     */
    public JSONObject sessionId;
    public String logTag;

    /**
     * Despite the name, it declares no callback methods. Every map field starts null until its
     * setter assigns one.
     */
    public static class AdLoadListener {
        public String unitId;
        public String name;
        public String eventParams;
        public int maxAge;
        public String init;
        public int unitIdFlag;
        public int logTag;
        public int tries;
        /**
         * Has a setter but no getter in this class.
         */
        public List<String> tags;
        public int rank;
        public int depth;
        public int sendEvent;
        public int retryCount;
        public int flags;
        public String sessionId;
        public String initialized;
        /**
         * ConcurrentHashMap rejects null keys and values, so passing null to putChild or
         * putPending throws NullPointerException.
         */
        public ConcurrentHashMap<String, AdLoadListener> children;
        public ConcurrentHashMap<String, AdLoadListener> nested;
        public ConcurrentHashMap<String, AdLoadListener> pending;
        public ConcurrentHashMap<String, AdLoadListener> loaded;

        public String unitId() {
            return unitId;
        }

        public String name() {
            return name;
        }

        public String eventParams() {
            return eventParams;
        }

        public int maxAge() {
            return maxAge;
        }

        public String init() {
            return init;
        }

        public int unitIdFlag() {
            return unitIdFlag;
        }

        public int logTag() {
            return logTag;
        }

        public int depth() {
            return depth;
        }

        public int rank() {
            return rank;
        }

        public int sendEvent() {
            return sendEvent;
        }

        public int retryCount() {
            return retryCount;
        }

        public int flags() {
            return flags;
        }

        public String sessionId() {
            return sessionId;
        }

        public String initialized() {
            return initialized;
        }

        public int tries() {
            return tries;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setInit(String init) {
            this.init = init;
        }

        public void setEventParams(String eventParams) {
            this.eventParams = eventParams;
        }

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }

        public void setSendEvent(int sendEvent) {
            this.sendEvent = sendEvent;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setTries(int tries) {
            this.tries = tries;
        }

        public void setUnitIdFlag(int unitIdFlag) {
            this.unitIdFlag = unitIdFlag;
        }

        public void setDepth(int depth) {
            this.depth = depth;
        }

        public void setMaxAge(int maxAge) {
            this.maxAge = maxAge;
        }

        public void setFlags(int flags) {
            this.flags = flags;
        }

        public void setLogTag(int logTag) {
            this.logTag = logTag;
        }

        public void setInitialized(String initialized) {
            this.initialized = initialized;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        /**
         * The body is empty, so the record and the passed list are left unchanged.
         */
        public void attach(CopyOnWriteArrayList<AdLoadListener> copy) {
        }

        /**
         * The body is empty, so nothing is removed.
         */
        public void detach(String unitId) {
        }

        /**
         * The null check lets removal run before setChildren, and removing an absent key does
         * nothing. A null unitId still throws, because ConcurrentHashMap.remove rejects null.
         */
        public void removeChild(String unitId) {
            if (children != null) children.remove(unitId);
        }

        public void removePending(String unitId) {
            if (pending != null) pending.remove(unitId);
        }

        /**
         * There is no null check here, unlike removeChild, so calling this before setChildren
         * throws NullPointerException.
         */
        public void putChild(String unitId, AdLoadListener unit) {
            children.put(unitId, unit);
        }

        /**
         * Like putChild, this throws if setPending has not assigned a map yet.
         */
        public void putPending(String unitId, AdLoadListener unit) {
            pending.put(unitId, unit);
        }

        public ConcurrentHashMap<String, AdLoadListener> children() {
            return children;
        }

        public ConcurrentHashMap<String, AdLoadListener> nested() {
            return nested;
        }

        /**
         * Returns the live map, so entries added through putPending appear in it.
         */
        public ConcurrentHashMap<String, AdLoadListener> pendingMap() {
            return pending;
        }

        public ConcurrentHashMap<String, AdLoadListener> loaded() {
            return loaded;
        }

        /**
         * Replaces the map reference. Entries in the previous map are not carried over.
         */
        public void setChildren(ConcurrentHashMap<String, AdLoadListener> map) {
            this.children = map;
        }

        public void setNested(ConcurrentHashMap<String, AdLoadListener> map) {
            this.nested = map;
        }

        public void setPending(ConcurrentHashMap<String, AdLoadListener> map) {
            this.pending = map;
        }

        public void setLoaded(ConcurrentHashMap<String, AdLoadListener> map) {
            this.loaded = map;
        }
    }

    /**
     * Stores the JSON object in the sessionId field, which initialized() returns.
     */
    public void buildBaseParams(JSONObject sessionId) {
        this.sessionId = sessionId;
    }

    public void buildEventParams(String logTag) {
        this.logTag = logTag;
    }

    /**
     * Stores the int in the initialized field, which sendEvent() returns.
     */
    public void buildTimedParams(int initialized) {
        this.initialized = initialized;
    }

    /**
     * The body is empty, so the argument is not stored anywhere.
     */
    public void init(int init) {
    }

    public void setListeners(List<AdLoadListener> listeners) {
        this.listeners = listeners;
    }

    /**
     * Returns the JSON object set by buildBaseParams, or null if it was never called.
     */
    public JSONObject initialized() {
        return sessionId;
    }

    public String logTag() {
        return logTag;
    }

    /**
     * Returns the value set by buildTimedParams, or 0 if it was never called.
     */
    public int sendEvent() {
        return initialized;
    }

    public List<AdLoadListener> getListeners() {
        return listeners;
    }
}
