/*
 * Exercises library start-up and remote config against a local HTTP server. Before each test, an
 * HttpServer on a free loopback port records every request path and answers 200 with "{}".
 * AppContext's config URL is pointed at that server, so fetches show up in hits. The tests cover
 * ContextHolder.start registering receivers, fetching config and scheduling pings, plus
 * RemoteConfigManager's fetch rules and ConfigManager2's cache, whose private members are reached
 * by reflection. drainTasks waits on TaskExecutor before any assertion about background work.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.onetrack.config.CacheRecord;
import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.config.RemoteConfigManager;
import com.xiaomi.onetrack.core.ContextHolder;
import com.xiaomi.onetrack.schedule.TaskScheduler;
import com.xiaomi.onetrack.util.AppContext;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryStartTest {
    /**
     * Synchronized because the server's handler thread adds paths while the test thread reads
     * them.
     */
    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().getPath());
            byte[] body = "{}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Must be set before start or init, so every config request reaches this server rather
        // than a remote host.
        AppContext.getInstance().setConfigUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/config");
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once and frees the port for the next test.
        server.stop(0);
    }

    /**
     * Queues a latch countdown on TaskExecutor and fails if it has not run within 20 seconds.
     */
    static void drainTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    private boolean hasReceiver(String action) {
        // Robolectric's shadow application lists the registered receivers whose filters match this
        // action.
        return !shadowOf(app).getReceiversForIntent(new Intent(action)).isEmpty();
    }

    @Test
    public void startRegistersReceiversFetchesConfigAndSchedulesThePingQueue() throws Exception {
        ContextHolder.start(app);
        drainTasks();
        // Exactly one request, to /config, shows that start fetched the config once.
        assertEquals(List.of("/config"), hits);
        // the upload-now receiver and the event store's receiver
        assertTrue(hasReceiver(AppResources.Constants.Constants.common.EventStore.StringDecoder.decode(new byte[]{}, 192)));
        assertTrue(hasReceiver(strings.codec.runtime.tables.decoder.StringDecoder.decode(new byte[]{}, 93)));

        // Clearing message 0 first means the check below passes only if the broadcast queues a new
        // ping.
        TaskScheduler.WorkHandler pings = TaskScheduler.getHandler(TaskScheduler.getInstance());
        pings.removeMessages(0);
        app.sendBroadcast(new Intent(AppResources.Constants.Constants.AdContainerView.EventStore.StringDecoder.decode(new byte[]{}, 239)));
        // Idling the main looper delivers the broadcast. The receiver's work may land on another
        // thread, so the loop polls up to 100 times 10 ms for the ping.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && !pings.hasMessages(0); i++) {
            Thread.sleep(10);
        }
        assertTrue(pings.hasMessages(0));
    }

    @Test
    public void eventConfigIsRequestedFromTheConfigServer() throws Exception {
        ContextHolder.init(app);
        RemoteConfigManager.requestConfig("level_end");
        // The assertion comes straight after the call with no drainTasks, so the request is made
        // before requestConfig returns.
        assertEquals(List.of("/config"), hits);
    }

    @Test
    public void answeredEventConfigIsNotRequestedAgainWithinHalfAnHour() {
        ContextHolder.init(app);
        // An empty body leaves "a" fetchable, while "{}" marks it answered. Name "b" was never in
        // a request list and stays fetchable.
        RemoteConfigManager.parseResponse("", new ArrayList<>(List.of("a")));
        assertTrue(RemoteConfigManager.shouldFetch("a"));
        RemoteConfigManager.parseResponse("{}", new ArrayList<>(List.of("a")));
        assertFalse(RemoteConfigManager.shouldFetch("a"));
        assertTrue(RemoteConfigManager.shouldFetch("b"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFullUpdateOverANameOnlyRecordIsKeptAndARefreshDropsTheCachedRecord() throws Exception {
        ContextHolder.init(app);
        // Reads the singleton's private configs map, so the record put below is the one
        // mergeWithCache sees.
        Field field = ConfigManager2.class.getDeclaredField("configs");
        field.setAccessible(true);
        Map<String, CacheRecord> configs = (Map<String, CacheRecord>) field.get(ConfigManager2.getInstance());
        configs.put("level_start", new CacheRecord()); // saved with name and expiry only
        Method merge = RemoteConfigManager.class.getDeclaredMethod("mergeWithCache", String.class, JSONObject.class);
        merge.setAccessible(true);
        JSONObject downloaded = new JSONObject().put("rate", 5);
        // When the cache holds only a name and expiry, the merge returns the downloaded object
        // itself, not a copy.
        assertSame(downloaded, merge.invoke(null, "level_start", downloaded));

        ConfigManager2.getInstance().refreshConfig("level_start");
        // refreshConfig removes the cached record, so the lookup gives null.
        assertNull(ConfigManager2.getInstance().getConfigEntry("level_start"));
    }
}
