/*
 * Tests the SNTP client NativeVideoView against a one-shot loopback NTP server, its reply
 * validation, and the Prefs store with its one-time migration from older storage. The answer
 * helper plays the server: it echoes the client's transmit time and stamps its own times 10 s
 * ahead, so the client should compute an offset near 10 000 ms.
 */
package app.config.util.loader.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import app.base.util.text.strings.TextDecoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SntpAndPrefsTest {

    /** Answers one NTP request on 127.0.0.1:123 in the given mode, 10 s ahead of this clock. */
    private static Thread answer(final DatagramSocket socket, final int mode) {
        Thread server = new Thread(() -> {
            try {
                byte[] b = new byte[48];
                DatagramPacket request = new DatagramPacket(b, b.length);
                socket.receive(request);
                NativeVideoView codec = new NativeVideoView();
                long now = System.currentTimeMillis() + 10_000;
                // Copies the client's transmit timestamp, bytes 40 to 47, into the originate field
                // at 24, so the client can match the reply and measure the round trip.
                System.arraycopy(b, 40, b, 24, 8);
                codec.writeTimestamp(b, 32, now);
                codec.writeTimestamp(b, 40, now);
                // 0x18 sets leap indicator 0 and version 3; the low three bits carry the mode, 4
                // being server mode.
                b[0] = (byte) (0x18 | mode);
                // Stratum 1 is a primary server.
                b[1] = 1;
                socket.send(new DatagramPacket(b, b.length, request.getSocketAddress()));
            } catch (Exception ignored) {
            }
        });
        server.start();
        return server;
    }

    @Test
    public void sntpQueryReadsTheServerTimeAndOffsetAndRefusesABadReply() throws Exception {
        // The socket is bound before the query is sent, so the request datagram is queued until
        // the helper thread receives it.
        try (DatagramSocket socket = new DatagramSocket(123, InetAddress.getByName("127.0.0.1"))) {
            NativeVideoView sntp = new NativeVideoView();
            Thread server = answer(socket, 4);
            assertTrue(sntp.query("127.0.0.1", 3000));
            server.join();
            // Offset and server time must each land within 1 s of the 10 s lead.
            assertTrue(Math.abs(sntp.getClockOffset() - 10_000) < 1000);
            assertTrue(Math.abs(sntp.getNtpTime() - System.currentTimeMillis() - 10_000) < 1000);

            // Mode 3 is client mode, which the query must refuse.
            answer(socket, 3);
            assertFalse(new NativeVideoView().query("127.0.0.1", 3000));
        }
        // With the socket closed nothing answers, so the 200 ms timeout ends in false.
        assertFalse(new NativeVideoView().query("127.0.0.1", 200));
    }

    @Test
    public void sntpRepliesMustBeSynchronisedServerModesWithAStratumAndATime() {
        // Each row is leap indicator, mode, stratum and transmit time: leap 3, mode 3, strata 0
        // and 16, and a zero time must each throw.
        long[][] bad = {{3, 4, 1, 1}, {0, 3, 1, 1}, {0, 4, 0, 1}, {0, 4, 16, 1}, {0, 4, 1, 0}};
        for (long[] c : bad) {
            try {
                NativeVideoView.validate((byte) c[0], (byte) c[1], (int) c[2], c[3]);
                fail();
            } catch (NativeVideoView.AdContainerView expected) {
            }
        }
    }

    @Test
    public void prefsKeepValuesAndMigrateTheOldStoreOnce() throws Exception {
        Prefs.putInt("n", 2);
        Prefs.putString("s", "v");
        Prefs.putFloat("f", 1.5f);
        assertEquals(2, Prefs.getInt("n", 0));
        assertEquals(1.5f, Prefs.getFloat("f", 0), 0);
        Prefs.remove("s");
        assertFalse(Prefs.contains("s"));
        Prefs.clear();
        assertFalse(Prefs.contains("n"));

        Context app = RuntimeEnvironment.getApplication();
        // Writes a marker into the default MMKV and an entry into the old SharedPreferences, then
        // resets initDone by reflection so init runs its migration again and copies "old" across.
        MMKV.defaultMMKV().putInt(TextDecoder.decodeText(new byte[]{}, 150), 3);
        app.getSharedPreferences(TextDecoder.decodeText(new byte[]{}, 137), 0).edit().putString("old", "kept").commit();
        Field done = Prefs.class.getDeclaredField("initDone");
        done.setAccessible(true);
        done.set(null, false);
        Prefs.init(app);
        assertEquals("kept", Prefs.getString("old", ""));
    }
}
