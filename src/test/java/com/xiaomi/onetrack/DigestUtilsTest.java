/*
 * Checks DigestUtils: looking up a digest by algorithm name, hex output in lower or upper case,
 * two digits for every byte, a runtime failure for unknown names, and empty-string results for
 * empty or null input.
 */
package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.xiaomi.onetrack.crypto.DigestUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DigestUtilsTest {

    @Test
    public void namedDigestIsWrittenAsHexInEitherCase() {
        byte[] digest = DigestUtils.getDigest("SHA-256").digest("abc".getBytes());
        // This is the standard SHA-256 test vector for "abc".
        String hex = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad";
        assertEquals(hex, DigestUtils.toHexString(digest, true));
        assertEquals(hex.toUpperCase(), DigestUtils.toHexString(digest, false));
        // Bytes 0 and 15 become "00" and "0f", so each byte always takes two digits with its
        // leading zero kept.
        assertEquals("000f", DigestUtils.toHexString(new byte[]{0, 15}, true));
    }

    @Test
    public void unknownAlgorithmAndEmptyInputs() {
        // An unknown algorithm name surfaces as an unchecked exception rather than a checked
        // NoSuchAlgorithmException.
        assertThrows(RuntimeException.class, () -> DigestUtils.getDigest("no-such-digest"));
        assertEquals("", DigestUtils.hashHexOfString(""));
        assertEquals("", DigestUtils.digestToHex(null));
    }
}
