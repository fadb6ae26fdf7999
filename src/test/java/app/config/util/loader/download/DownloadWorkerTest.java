/*
 * Runs the AppBootstrap download worker against LocalServer and queues every event it posts, so
 * tests can wait for each with a timeout. download fills the worker input with the URL, a target
 * path under the files directory, a flag, a count of 3, an id of 42, the title "Pack" and a text,
 * then calls startWork.
 */
package app.config.util.loader.download;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;

import app.LocalServer;
import app.resources.strings.texts.decoder.Keys;
import app.resources.strings.texts.decoder.Texts;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {

    private final LinkedBlockingQueue<AppContextHolder> events = new LinkedBlockingQueue<>();
    private final Context app = RuntimeEnvironment.getApplication();

    private ListenableFuture<?> download(String url) {
        Map<String, Object> input = new HashMap<>();
        input.put(Texts.decode(new byte[]{}, 176), url);
        input.put(Texts.decode(new byte[]{}, 83), new File(app.getFilesDir(), "tpl").getPath());
        input.put(Keys.decode(new byte[]{}, 200), true);
        input.put(Keys.decode(new byte[]{}, 52), 3);
        input.put(Texts.decode(new byte[]{}, 127), 42L);
        input.put(Texts.decode(new byte[]{}, 245), "Pack");
        input.put(Texts.decode(new byte[]{}, 139), "about");
        // Each event is queued and still passed to the superclass, so the worker's own handling is
        // kept.
        return new AppBootstrap(app, new WorkerParameters(new Data(input))) {
            @Override
            public void postEvent(AppContextHolder event) {
                events.add(event);
                super.postEvent(event);
            }
        }.startWork();
    }

    @Test
    public void aPartialAnswerStartsTheDownloadWithItsNotificationAndStartEvent() throws Exception {
        // A 206 answer starts the download: the first event carries id 42, state 0 and 0 bytes,
        // and the notification title joins "Pack" with "(1/3)", 3 being the count given in the
        // input.
        try (LocalServer server = new LocalServer(206, new byte[]{1, 2, 3, 4})) {
            download(server.url("/t.zip"));
            AppContextHolder start = events.poll(5, SECONDS);
            assertEquals(42, start.id);
            assertEquals(0, start.state);
            assertEquals(0, start.bytes);
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals("Pack (1/3)", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.title"));
        }
    }

    @Test
    public void anyOtherAnswerFailsTheWorkWithAnErrorEvent() throws Exception {
        // A 404 with an empty body fails startWork's future with an IOException cause, and the
        // first event posted has state 3.
        try (LocalServer server = new LocalServer(404, new byte[0])) {
            ListenableFuture<?> work = download(server.url("/t.zip"));
            try {
                work.get(5, SECONDS);
                fail();
            } catch (ExecutionException e) {
                assertTrue(e.getCause() instanceof IOException);
            }
            assertEquals(3, events.poll(5, SECONDS).state);
        }
    }
}
