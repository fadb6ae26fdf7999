/*
 * Tests the ad ping queue. EventBatch splits the tracking-URL array from its JSON params into
 * EventRecords, EventDatabase.isOutdated decides from a retry count and an age whether a record is
 * due, and HttpHelper.isReachable handles an empty URL. ContextHolder is given the Robolectric
 * application before each test.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.cleanup.EventDatabase;
import com.xiaomi.onetrack.cleanup.model.EventBatch;
import com.xiaomi.onetrack.cleanup.model.EventRecord;
import com.xiaomi.onetrack.core.ContextHolder;
import com.xiaomi.onetrack.core.EventData.EventKeys;
import com.xiaomi.onetrack.http.HttpHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import AppResources.Constants.Constants.EventStore.AdContainerView.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class AdPingQueueTest {

    @Before
    public void setUp() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void batchTurnsEachTrackingUrlIntoARecord() throws Exception {
        // The extra-info array sits inside an object under a decoded key and holds three URLs, one
        // of them empty.
        JSONObject extra = new JSONObject().put(EventKeys.EXTRA_INFO,
                new JSONArray().put("http://ads.test/view").put("").put("http://ads.test/click"));
        String json = new JSONObject().put(StringDecoder.decode(new byte[]{}, 52), extra).toString();
        EventBatch batch = new EventBatch("show", "splash", "banner", json);
        List<EventRecord> records = batch.getRecords();
        // The empty URL is skipped, so two records remain. Each record takes its event name, page
        // and type from the constructor, the batch priority is 0, and the array is removed from
        // the nested params.
        assertEquals(2, records.size());
        EventRecord first = records.get(0);
        assertEquals("http://ads.test/view", first.getUrl());
        assertEquals("show", first.getEventName());
        assertEquals("splash", first.getPageName());
        assertEquals("banner", first.getEventType());
        assertTrue(first.isValid());
        assertEquals(0, batch.getPriority());
        assertFalse(batch.getParams().getJSONObject(StringDecoder.decode(new byte[]{}, 52)).has(EventKeys.EXTRA_INFO));
    }

    @Test
    public void batchWithoutExtraInfoKeepsItsParamsAndHasNoRecords() throws Exception {
        EventBatch batch = new EventBatch("show", "splash", "banner", "{\"level\":3}");
        // Without the array, getRecords returns null rather than an empty list, and the params are
        // kept unchanged.
        assertEquals(null, batch.getRecords());
        assertEquals(3, batch.getParams().getInt("level"));
    }

    @Test
    public void recordIsDueByItsRetryCountAndAge() {
        EventDatabase db = EventDatabase.getInstance();
        long now = System.currentTimeMillis();
        // Trace: with a retry count of 0 the record is due at once. With 1 it is due at 1000 ms
        // but not at 500 ms. With 2 it is not due at 10000 ms but is due at 15000 ms. With 4, even
        // a record from time 0 is never due.
        assertTrue(db.isOutdated(now, now, 0));
        assertTrue(db.isOutdated(now, now - 1000, 1));
        assertFalse(db.isOutdated(now, now - 500, 1));
        assertFalse(db.isOutdated(now, now - 10000, 2));
        assertTrue(db.isOutdated(now, now - 15000, 2));
        assertFalse(db.isOutdated(now, 0, 4));
    }

    @Test
    public void anEmptyTrackingUrlCountsAsReached() {
        // An empty string counts as reachable, so an empty tracking URL is treated as already
        // delivered.
        assertTrue(HttpHelper.isReachable(""));
    }
}
