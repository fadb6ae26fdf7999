/*
 * Tests AppContextHolder.loadAds, which takes an AdResult from the OverlayManager agent, loads its
 * first image source into a bitmap, and records the image width and height in the request extras
 * or an error in the request. The Served subclass swaps the shared static agent so each test
 * supplies its own result, and restore puts a plain agent back after every test. Downloads finish
 * asynchronously, so await polls while running the main looper's queued work.
 */
package app.config.network.display;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import ad.agent.OverlayManager;
import app.LocalServer;
import app.config.network.agent.AdRequest;
import app.config.network.model.AdResult;
import app.shared.util.text.codec.StringDecoder;
import app.shared.util.text.codec.TextDecoder;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdImageTest {

    /** The mediation agent answering with a prepared result, as a served ad would. */
    static class Served extends OverlayManager {
        /**
         * Replaces the shared static agent with the given one for all later loadAds calls.
         */
        static void serve(OverlayManager agent) {
            manager = agent;
        }
    }

    private final AdRequest request = new AdRequest("slot", "1");

    /**
     * Installs an agent whose createAd returns this result for any request, and hands the same
     * result back so the test can add sources or a bitmap; a null result makes createAd answer
     * null.
     */
    private static AdResult serve(final AdResult result) {
        Served.serve(new OverlayManager() {
            @Override
            public AdResult createAd(AdRequest r) {
                return result;
            }
        });
        return result;
    }

    @After
    public void restore() {
        Served.serve(new OverlayManager());
    }

    /**
     * Polls up to 200 times at 20 ms, about 4 s, until a bitmap or an error appears, idling the
     * main looper each round so callbacks posted there run.
     */
    private static void await(AdRequest request, AdResult result) throws InterruptedException {
        for (int i = 0; i < 200 && result.getBitmap() == null && request.error == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadsTheFirstSourceAndRecordsTheImageSizeInTheRequest() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3 by 2 PNG served locally, so the extras must read width "3" and height "2".
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        try (LocalServer server = new LocalServer(200, png.toByteArray())) {
            AdResult result = serve(new AdResult(request));
            result.getSources().add(server.url("/ad.png"));
            AppContextHolder.loadAds(request);
            await(request, result);
            assertNotNull(result.getBitmap());
            assertEquals("3", request.getExtras().get(StringDecoder.decode(new byte[]{}, 35)));
            assertEquals("2", request.getExtras().get(StringDecoder.decode(new byte[]{}, 32)));
        }
    }

    @Test
    public void anImageAlreadyThereOnlyHasItsSizeRecorded() {
        AdResult result = serve(new AdResult(request));
        // With a bitmap already set, loadAds only records its size and sets no error.
        result.setBitmap(Bitmap.createBitmap(4, 5, Bitmap.Config.ARGB_8888));
        AppContextHolder.loadAds(request);
        // width and height go under two index-150 strings, whose tokens are the same here
        assertEquals("5", request.getExtras().get(StringDecoder.decode(new byte[]{}, 150)));
        assertNull(request.error);
    }

    @Test
    public void noResultNoContentOrAFailedImageAreReported() throws Exception {
        // A null result fills failure[0]; after restore the plain agent's empty result gives a
        // four-element error of two decoded strings and two empty ones.
        serve(null);
        AppContextHolder.loadAds(request);
        assertEquals(TextDecoder.decode(new byte[]{}, 181), request.failure[0]);

        restore();
        AppContextHolder.loadAds(request);
        assertArrayEquals(new String[]{TextDecoder.decode(new byte[]{}, 0), TextDecoder.decode(new byte[]{}, 179), "", ""},
                request.error);

        // The error is cleared so the next check sees only the failed download; nothing listens on
        // loopback port 1, so the fetch fails.
        request.error = null;
        AdResult result = serve(new AdResult(request));
        result.getSources().add("http://127.0.0.1:1/none.png");
        AppContextHolder.loadAds(request);
        await(request, result);
        assertEquals(StringDecoder.decode(new byte[]{}, 97), request.error[0]);
    }
}
