/*
 * Checks an HTTP wrapper against a LocalServer that answers every request with a fixed code and
 * body and records each request as one line. The first test posts and gets synchronously and
 * checks the recorded request lines. It then checks that an unreachable address comes back as a
 * 500 answer instead of an exception. The second test posts asynchronously and pumps the main
 * looper until the callback reports that it ran on the main thread.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.LocalServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpWrapperTest {

    @Test
    public void postsAndGetsAnswerWithCodeBodyAndBytes() throws Exception {
        AdContainerView api = new AdContainerView();
        try (LocalServer server = new LocalServer(200, "ok".getBytes())) {
            AppBootstrap posted = api.post(server.url("/p"), "{}");
            assertEquals(200, posted.getCode());
            assertEquals("ok", posted.getBody());
            assertEquals(2, posted.getBytes().length);
            assertEquals(200, api.fetch(server.url("/g"), Collections.singletonMap("k", "v w")).getCode());
            assertEquals("POST /p {} null", server.requests.get(0));
            // Query values are form-encoded, so the space in "v w" arrives as "+". The empty body
            // of a GET leaves two spaces between the path and the last field.
            assertEquals("GET /g?k=v+w  null", server.requests.get(1));
        }
        // Port 1 on the loopback address has no listener, so these calls fail to connect. Both
        // fetch and loadAd turn that failure into a 500 answer.
        assertEquals(500, api.fetch("http://127.0.0.1:1/").getCode());
        assertEquals(500, api.loadAd("http://127.0.0.1:1/", "{}").getCode());
    }

    @Test
    public void anAsyncPostAnswersOnTheMainThread() throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        try (LocalServer server = new LocalServer(201, "made".getBytes())) {
            new AdContainerView().execute(server.url("/a"), "{}", response ->
                    answer.set(response.getBody() + (Looper.myLooper() == Looper.getMainLooper())));
            // Up to 250 rounds of 20 ms, about five seconds. Each sleep lets the background
            // request finish, and idling the main looper runs the callback posted to it.
            for (int i = 0; i < 250 && answer.get() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals("madetrue", answer.get());
        // The shared client's header options are still empty after the calls.
        assertTrue(HttpClient.getInstance().options.headers.isEmpty());
    }
}
