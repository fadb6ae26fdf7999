/*
 * Checks the JSON envelope that EventData builds for tracked and API events, and how TrackEvent
 * reads its payload. Each test first gives ContextHolder the Robolectric application. The builders
 * then combine an event name, a Configuration, an optional name predicate, a process-name supplier
 * and two boolean flags into one JSONObject keyed by EventKeys. The assertions show which fields
 * come from the configuration, which come from the running app, and which the flags change or
 * drop.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.api.ApiEventData;
import com.xiaomi.onetrack.core.ContextHolder;
import com.xiaomi.onetrack.core.EventData;
import com.xiaomi.onetrack.core.EventData.EventKeys;
import com.xiaomi.onetrack.event.TrackEvent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import AppResources.Constants.Constants.common.EventStore.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class EventEnvelopeTest {
    /**
     * Shared configuration with app id app1, ad app id ad1, channel store and plugin plugin1. The
     * tests show that app1 or ad1 ends up in APP_ID depending on the event kind.
     */
    private final Configuration config = new Configuration("app1", "ad1", "store", "plugin1", null, false);

    @Before
    public void setUp() {
        // The builders and getClientInfo read from ContextHolder, so it must be initialised before
        // any event is built.
        ContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void envelopeHoldsEventDeviceAndAppFacts() throws Exception {
        JSONObject json = EventData.createEventJson("open", config, null, () -> "main", false, false);
        assertEquals("open", json.getString(EventKeys.EVENT_NAME));
        assertEquals("app1", json.getString(EventKeys.APP_ID));
        assertEquals("store", json.getString(EventKeys.CHANNEL));
        assertEquals("plugin1", json.getString(EventKeys.PLUGIN_ID));
        assertEquals("main", json.getString(EventKeys.PROCESS_INFO));
        // Neither the Configuration nor the arguments carry 1.0, so the version is read from the
        // running application. The client info at the next line ends with the same value.
        assertEquals("1.0", json.getString(EventKeys.APP_VERSION));
        assertTrue(ContextHolder.getClientInfo().endsWith("/1.0"));
        assertFalse(json.getBoolean(EventKeys.IS_REALTIME));
        assertTrue(json.has(EventKeys.SESSION_ID));
        assertTrue(json.has(EventKeys.IMEI));
        assertTrue(json.getString(EventKeys.DEVICE_INFO).startsWith("{"));
    }

    @Test
    public void realtimeAndAdEventsChangeTheEnvelope() throws Exception {
        // With both flags true, APP_ID switches to ad1 and IS_AD_EVENT is set. SESSION_ID and
        // PLUGIN_ID are left out even though p2 is passed.
        JSONObject json = EventData.createEventJsonWithPlugin("ad", config, null, "p2", () -> "", true, true);
        assertEquals("ad1", json.getString(EventKeys.APP_ID));
        assertTrue(json.getBoolean(EventKeys.IS_AD_EVENT));
        assertFalse(json.has(EventKeys.SESSION_ID));
        assertFalse(json.has(EventKeys.PLUGIN_ID));

        Configuration abroad = new Configuration("app1", "ad1", "", "", null, true);
        // This configuration has an empty channel and plugin and its last flag set to true. With a
        // predicate that accepts every name, the passed p2 becomes PLUGIN_ID and IMEI is omitted.
        json = EventData.createEventJsonWithPlugin("rec", abroad, name -> true, "p2", () -> "", false, false);
        assertEquals("p2", json.getString(EventKeys.PLUGIN_ID));
        assertFalse(json.has(EventKeys.IMEI));
        assertFalse(json.has(EventKeys.RECOMMEND_EVENT_ID)); // no advertising service here
    }

    @Test
    public void apiEventKeepsItsOwnAppTimeAndFullAccount() throws Exception {
        // The API event brings its own app id, channel, account u1 and time 42. The asserts show
        // these win over the configuration, yet no ACCOUNT_ID key is written.
        ApiEventData api = new ApiEventData("pay", "app9", "web", "u1", "", 42L);
        JSONObject json = EventData.createApiEventJson(api, config, null, () -> "", false, false);
        assertEquals("app9", json.getString(EventKeys.APP_ID));
        assertEquals("web", json.getString(EventKeys.CHANNEL));
        assertEquals(42L, json.getLong(EventKeys.EVENT_TIME));
        assertFalse(json.has(EventKeys.ACCOUNT_ID));
    }

    @Test
    public void trackEventReadsItsPayloadAndDefaultPriority() {
        // Arguments are name, key, source and payload, as the getters below show. The level
        // defaults to 1 and the timestamp is taken at construction. A payload holding only x is
        // not valid.
        TrackEvent event = new TrackEvent("click", "button", "home", "{\"x\":1}");
        assertEquals("home", event.getSource());
        assertEquals("button", event.getKey());
        assertEquals(1, event.getLevel());
        assertEquals(1, event.getContent().optInt("x"));
        assertTrue(event.getTimestamp() > 0);
        assertFalse(event.isValid());

        // Builds a payload whose two keys come from StringDecoder at indexes 94 and 119. With both
        // keys present isValid is true, and text that is not JSON is rejected.
        String valid = "{\"" + StringDecoder.decode(new byte[]{}, 94) + "\":1,\"" + StringDecoder.decode(new byte[]{}, 119) + "\":2}";
        assertTrue(new TrackEvent("click", "button", "home", valid).isValid());
        assertFalse(new TrackEvent("click", "button", "home", "not json").isValid());
    }
}
