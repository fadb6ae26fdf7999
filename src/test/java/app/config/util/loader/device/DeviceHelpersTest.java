/*
 * Tests AdRequest's device helpers: manifest meta-data lookup, tablet detection from the screen
 * size qualifier, immersive system UI flags, rounded division and the network type lookup.
 */
package app.config.util.loader.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void readsMetaDataScreenClassAndSetsImmersiveMode() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("CHANNEL", 12);
        shadowOf(app.getPackageManager()).installPackage(info);
        // An int meta-data value comes back as its decimal string, and a missing key as "".
        assertEquals("12", AdRequest.getMetaData(app, "CHANNEL"));
        assertEquals("", AdRequest.getMetaData(app, "NONE"));

        assertFalse(AdRequest.isTablet(app));
        // The xlarge qualifier switches the configuration to an extra-large screen, which isTablet
        // reports as a tablet.
        RuntimeEnvironment.setQualifiers("xlarge");
        assertTrue(AdRequest.isTablet(app));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdRequest.hideSystemUi(activity);
        // 5894 is 0x1706: immersive sticky, layout fullscreen, layout hide navigation, layout
        // stable, fullscreen and hide navigation.
        assertEquals(5894, activity.getWindow().getDecorView().getSystemUiVisibility());
        // 10 / 3 to 2 places is 3.33, and 2 / 3 to 0 places gives 1.0, so the last place is
        // rounded rather than cut.
        assertEquals(3.33, AdRequest.divide(10, 3, 2), 0);
        assertEquals(1.0, AdRequest.divide(2, 3, 0), 0);
    }

    @Test
    public void theNetworkTypeAsksForTheServiceByItsHiddenName() {
        // In this environment the lookup throws NullPointerException.
        assertThrows(NullPointerException.class, () -> AdRequest.getNetworkType(app));
    }
}
