/*
 * Tests DeviceIdProvider.hasDeviceIds over system properties overridden with Robolectric's
 * ShadowSystemProperties. It also tests FileUtils and IoUtils writing and reading a file in the
 * app's files directory, and what they return for null, empty, missing or unwritable paths.
 */
package com.xiaomi.ad.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xiaomi.ad.common.device.DeviceIdProvider;
import com.xiaomi.ad.common.io.FileUtils;
import com.xiaomi.ad.common.io.IoUtils;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import shared.common.common.support.support.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsAndFilesTest {

    @Test
    public void deviceExposesItsIdsOnlyWhenBothPropertiesAreSet() {
        // The result stays false after the first property is set and turns true only once the
        // second is also set.
        assertFalse(DeviceIdProvider.hasDeviceIds());
        ShadowSystemProperties.override(StringDecoder2.initialized(new byte[]{}, 120), "1");
        assertFalse(DeviceIdProvider.hasDeviceIds());
        ShadowSystemProperties.override(StringDecoder2.initialized(new byte[]{}, 244), "2");
        assertTrue(DeviceIdProvider.hasDeviceIds());
    }

    @Test
    public void bytesWrittenToAFileReadBack() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "data.bin");
        assertTrue(FileUtils.writeBytes(new byte[]{65, 66}, file));
        assertTrue(FileUtils.fileExists(file.getPath()));
        // Bytes 65 and 66 are ASCII "A" and "B", so readString returns "AB" and readAll returns
        // the same two bytes.
        assertEquals("AB", FileUtils.readString(file));
        assertArrayEquals(new byte[]{65, 66}, IoUtils.readAll(new FileInputStream(file)));
    }

    @Test
    public void failedWritesAndMissingFiles() {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // Failures are reported as false or null, not thrown: null data, a parent directory that
        // does not exist, a null string, an empty path, a null file and a missing file.
        assertFalse(FileUtils.writeBytes(null, new File(dir, "x")));
        assertFalse(FileUtils.writeBytes(new byte[]{1}, new File(dir, "no/such/dir/x")));
        assertFalse(FileUtils.writeString(null, new File(dir, "x")));
        assertFalse(FileUtils.fileExists(""));
        assertNull(FileUtils.readString(null));
        assertNull(FileUtils.readString(new File(dir, "missing")));
    }
}
