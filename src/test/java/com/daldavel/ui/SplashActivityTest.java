/*
 * Drives SplashActivity from an intent extra holding an index into AdItemRegistry. The first test
 * registers an ad view with a close listener, then advances the main looper. The countdown starts
 * at 15 and reads 10 after 5.5 seconds. By 15 seconds the countdown is hidden and the skip button
 * shows. Skip notifies the listener, detaches the ad and finishes the activity. The second test
 * starts the splash through SplashAdHelper with a stored image, and tapping the image opens the ad
 * URL. The third checks that without an index the activity finishes at once.
 */
package com.daldavel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dw.tyqs.net.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import adkit.core.ad.api.AdItemRegistry;
import adkit.core.ad.api.AdManager;
import adkit.core.ad.splash.AdContainerView;
import adkit.helper.splash.SplashAdHelper;
import adkit.lib.text.codec.strings.TextCodec;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void showsTheAdCountsDownThenSkipClosesItAndTellsItsListener() {
        View ad = new View(RuntimeEnvironment.getApplication());
        // add returns the index the splash reads from its intent extra, and the close listener is
        // stored under that same index.
        int index = AdItemRegistry.getInstance().add(new AdContainerView(ad, "ad"));
        final boolean[] closed = {false};
        AdManager.getInstance().setAdListener(index, () -> closed[0] = true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra(TextCodec.initialized(new byte[]{}, 250), index);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertSame(ad, ((ViewGroup) splash.findViewById(R.id.i4s)).getChildAt(0));
        // The second container holds exactly one child.
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.knf)).getChildCount());
        assertEquals("15", ((TextView) splash.findViewById(R.id.zus)).getText().toString());
        View skip = splash.findViewById(R.id.lx6);
        assertEquals(View.GONE, skip.getVisibility());

        // 5.5 seconds take the count from 15 to 10 at one per second. Another 9.5 seconds bring
        // the total to 15 seconds, past the end of the countdown.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(5500, TimeUnit.MILLISECONDS);
        assertEquals("10", ((TextView) splash.findViewById(R.id.zus)).getText().toString());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(9500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.zus).getVisibility());

        skip.performClick();
        assertTrue(closed[0]);
        assertTrue(splash.isFinishing());
        // Skip also detaches the ad view from the splash layout.
        assertNull(ad.getParent());
    }

    @Test
    public void theHelperShowsTheStoredImageOnTheSplashScreenAndATapOpensTheAdPage() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        File image = new File(game.getFilesDir(), "splash.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 4x4 PNG written to the files directory serves as the stored splash image.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // openSplash starts SplashActivity from the game activity, and the started intent is
        // replayed to build the splash.
        SplashAdHelper.getInstance().openSplash("1", null, image.getPath(), "https://127.0.0.1/ad");

        Intent started = Shadows.shadowOf(game).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        View ad = ((ViewGroup) splash.findViewById(R.id.i4s)).getChildAt(0);
        assertTrue(ad instanceof ImageView);
        // Tapping the image starts an activity whose data is the ad URL.
        ad.performClick();
        assertEquals("https://127.0.0.1/ad", Shadows.shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutAnAdIndexItClosesAtOnce() {
        // Built with no extras, the splash has no ad index and finishes during setup.
        assertTrue(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
    }
}
