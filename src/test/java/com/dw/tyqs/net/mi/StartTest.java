/*
 * Checks the start-up consent flow of the game activity under Robolectric. launch() sets up the
 * activity and returns the most recent dialog. press() clicks a button and drains the main looper
 * so the work the click posted has run. sdkStarts() counts log lines under the "SdkInitializer"
 * tag, which is how the tests measure SDK starts. A later launch is simulated by resetting the
 * dialog record and calling the application's onCreate again, so an answer to the consent dialog
 * has to outlast that call.
 */
package com.dw.tyqs.net.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.game.engine.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The count is cumulative within a test, so the asserted 0, 1, 2 follow each start in turn.
     */
    private static int sdkStarts() {
        return ShadowLog.getLogsForTag("SdkInitializer").size();
    }

    private static AlertDialog launch() {
        Robolectric.buildActivity(GameActivity.class).setup();
        // Returns null when no dialog has been shown since the last ShadowDialog.reset(), which is
        // what the second launch asserts.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Without idling, work the click posted to the main looper would not have run before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchAsksConsentAgreeStartsSdkSecondLaunchGoesStraightOn() {
        AlertDialog dialog = launch();
        assertTrue(dialog.isShowing());
        assertEquals(0, sdkStarts());

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, sdkStarts());

        ShadowDialog.reset();
        RuntimeEnvironment.getApplication().onCreate();
        // After agreeing, onCreate alone starts the SDK, raising the count from 1 to 2, and the
        // launch that follows shows no dialog.
        assertEquals(2, sdkStarts());
        assertNull(launch());
    }

    @Test
    public void declineLeavesSdkUnstartedAndAsksAgainNextLaunch() {
        press(launch(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, sdkStarts());

        ShadowDialog.reset();
        RuntimeEnvironment.getApplication().onCreate();
        // After a decline, the next launch shows the dialog again and the SDK count stays at 0.
        assertTrue(launch().isShowing());
        assertEquals(0, sdkStarts());
    }
}
