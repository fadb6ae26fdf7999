/*
 * Tests NetIpCityUtils, whose lookup logs once under its tag and stores an empty IP and city when
 * no answer comes, and Request, which sends parameters as a query string for GET or as the body
 * for POST and hands the callback the body, or an empty one on an error status.
 */
package app.config.util.loader.ip;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;

import app.LocalServer;
import app.config.util.loader.net.Request;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IpLookupTest {

    @Test
    public void theLookupAsksItsHiddenAddressAndStoresNothingWhenNoAnswerComes() throws Exception {
        NetIpCityUtils.getInstance().fetchIpInfo();
        // Waits up to about 5 s, 250 rounds of 20 ms, for the lookup's log line.
        for (int i = 0; i < 250 && ShadowLog.getLogsForTag("NetIpCityUtils").isEmpty(); i++) Thread.sleep(20);
        assertEquals(1, ShadowLog.getLogsForTag("NetIpCityUtils").size());
        assertEquals("", NetIpCityUtils.getInstance().getIpInfo());
        assertEquals("", NetIpCityUtils.getInstance().getCity());
    }

    @Test
    public void requestsSendTheirParametersAndHandTheBodyOnOrEmptyOnFailure() throws Exception {
        LinkedBlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        try (LocalServer server = new LocalServer(200, "{\"city\":\"x\"}".getBytes())) {
            Request.create().execute(server.url("/ip"), Collections.singletonMap("q", "a b"), r -> bodies.add(r.getBody()), "GET");
            assertEquals("{\"city\":\"x\"}", bodies.poll(5, SECONDS));
            Request.create().execute(server.url("/ip"), Collections.singletonMap("q", "1"), r -> bodies.add(r.getBody()), "POST");
            assertEquals("{\"city\":\"x\"}", bodies.poll(5, SECONDS));
            // In LocalServer's entry format the GET query "a b" is form-encoded as "a+b", its
            // empty body leaves two spaces, and no Range header was sent, shown as null.
            assertEquals("GET /ip?q=a+b  null", server.requests.get(0));
            assertEquals("POST /ip q=1 null", server.requests.get(1));
        }
        try (LocalServer server = new LocalServer(500, "oops".getBytes())) {
            // Null parameters are accepted, and a 500 answer gives the callback an empty body
            // instead of "oops".
            Request.create().execute(server.url("/ip"), null, r -> bodies.add(r.getBody()), "GET");
            assertTrue(bodies.poll(5, SECONDS).isEmpty());
        }
    }
}
