/*
 * Checks that SplashAdAdapter reads a ConfigStore setting into its static isAcBackOpen flag on
 * each loadAdSource. It also checks that loadAD and onDestroy set and clear AdManager's current
 * request.
 */
package com.z.btb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.wstdpc.ConfigStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import adkit.core.ad.api.AdManager;
import adkit.lib.text.codec.strings.StringCodec;
import adkit.lib.text.codec.strings.TextCodec;
import app.sdk.base.ad.AdRequest;
import app.sdk.base.ad.ServerClock;

@RunWith(RobolectricTestRunner.class)
public class SplashAdAdapterTest {
    @Test
    public void sourceReadsTheBackOpenSettingEvenWhenUnsetAndDestroyReleasesTheRequest() {
        SplashAdAdapter adapter = new SplashAdAdapter();
        adapter.loadAdSource(new ServerClock());
        // With the setting unset, the flag reads false rather than failing.
        assertFalse(SplashAdAdapter.isAcBackOpen);
        // Stores the value from StringCodec index 160 under the key from TextCodec index 233. The
        // next loadAdSource then turns the flag on, and it stays on for later tests since it is
        // static.
        ConfigStore.setValue(TextCodec.initialized(new byte[]{}, 233), StringCodec.initialized(new byte[]{}, 160));
        adapter.loadAdSource(new ServerClock());
        assertTrue(SplashAdAdapter.isAcBackOpen);

        AdRequest request = new AdRequest("splash", 1);
        adapter.loadAD(request);
        assertSame(request, AdManager.getInstance().getCurrentRequest());
        adapter.onDestroy();
        assertNull(AdManager.getInstance().getCurrentRequest());
    }
}
