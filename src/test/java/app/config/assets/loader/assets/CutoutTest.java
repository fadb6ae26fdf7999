/*
 * Checks the screen-cutout helper on a Robolectric activity that has no display cutout: hasCutout
 * is false, getSafeInsets equals the decor view's visible display frame, and the vendor resolved
 * through the singleton is a PluginInfo.
 */
package app.config.assets.loader.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CutoutTest {

    @Test
    public void anAttachedScreenWithoutCutoutIsSafeOverItsWholeVisibleFrame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(StringDecoder2.hasCutout(activity));
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // With no cutout, the insets are the whole visible frame, so the two rectangles compare
        // equal.
        assertEquals(frame, StringDecoder2.getSafeInsets(activity));
        assertEquals(PluginInfo.class, StringDecoder2.INSTANCE.resolveVendor().getClass());
    }
}
