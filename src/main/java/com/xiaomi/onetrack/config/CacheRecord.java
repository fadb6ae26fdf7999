/*
 * Holds one cached event row (name, JSON parameters, weight, expiry, tag) and prints them between
 * decoded labels in toString.
 */
package com.xiaomi.onetrack.config;

import org.json.JSONObject;

import encoded.strings.runtime.codec.decode.EventStore;
import encoded.strings.runtime.codec.decode.StringDecoder;

public class CacheRecord {
    public String eventName;
    public JSONObject params;
    /**
     * Set from ConfigManager2.readScore(params) by RecordQueryTask rather than read from a column.
     */
    public long weight;
    public long expiresAt;
    public String tag;

    @Override
    public String toString() {
        return EventStore.decode(new byte[]{}, 119) + eventName + '\'' +
                StringDecoder.decode(new byte[]{}, 103) + weight +
                EventStore.decode(new byte[]{}, 249) + expiresAt +
                StringDecoder.decode(new byte[]{}, 36) + tag + '\'' +
                EventStore.decode(new byte[]{}, 125) + params + '\'' +
                '}';
    }
}
