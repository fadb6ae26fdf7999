/*
 * Checks ConfigLoader with no config archive in the test assets: lookups return empty results,
 * keys are zero-padded and lengths are read big-endian.
 */
package app.config.util.loader.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void withNoArchiveShippedConfigsAreReadFromTheEmptyAssets() {
        assertTrue(ConfigLoader.loadConfig(app, "1001").isEmpty());
        assertEquals("", ConfigLoader.readConfigText(app, "a.json"));
    }

    @Test
    public void keysArePaddedWithZerosLengthsAreBigEndianAndMissingFoldersReadEmpty() {
        // "abc" is padded with ASCII '0' characters up to 16 bytes.
        assertEquals("abc0000000000000", new String(ConfigLoader.keyBytes("abc")));
        // The first four bytes 0, 0, 1, 2 read big-endian give 1 * 256 + 2 = 258; the fifth byte
        // is ignored.
        assertEquals(258, ConfigLoader.bytesToInt(new byte[]{0, 0, 1, 2, 9}));
        // Sixteen zero bytes fail to decrypt, so the result is null.
        assertNull(ConfigLoader.aesDecrypt(new byte[16], "key"));
        assertTrue(ConfigLoader.readAssetFiles(app, "none").isEmpty());
    }
}
