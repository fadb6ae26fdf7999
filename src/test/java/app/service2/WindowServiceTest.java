/*
 * Gets the WindowService from the ServiceLocator and checks that the promo dialog appears only
 * after scheduleShow, over the activity that MainThread was told is resumed. Without scheduling,
 * showDialog creates no dialog. After scheduling, the dialog shows and the scheduled flag is
 * cleared. shown() then stretches the dialog window to the full width of its parent.
 */
package app.service2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import app.cache.base.common.cache.service.MainThread;
import app.core.util.PromoDialog;
import lib.base.common.core.module.window.WindowService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import sdk.core.service.base.registry.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class WindowServiceTest {

    @Test
    public void theRegisteredWindowServiceShowsAScheduledPromoOnceOverTheActivityInFrontAndFitsIt() {
        WindowService window = ServiceLocator.get(WindowService.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The window service shows over the activity reported here, so the resume must be reported
        // before showDialog.
        ServiceLocator.get(MainThread.class).onActivityResume(activity);
        window.showDialog();
        assertNull(PromoDialog.getInstance().dialog);

        window.scheduleShow(true);
        window.showDialog();
        assertTrue(PromoDialog.getInstance().dialog.isShowing());
        assertFalse(PromoDialog.getInstance().scheduled);
        window.shown();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT,
                PromoDialog.getInstance().dialog.getWindow().getAttributes().width);
    }
}
