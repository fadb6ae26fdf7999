/*
 * Checks that AdContainerView reads the installed package version through the package manager,
 * reports a change when none is saved, and saveVersion stores code and name under two decoded keys
 * read back through JsonParser.
 */
package app.config.util.loader.config.appraise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.config.util.loader.parser.JsonParser;
import app.util.util.loader.loader.StringDecoder;
import app.util.util.loader.loader.StringDecoder2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @Test
    public void theInstalledVersionIsReadOnceAndSavedUnderTheVersionKeys() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // Installs version code 7 and name "1.7" for this app so the reads below see known values.
        info.setLongVersionCode(7);
        info.versionName = "1.7";
        shadowOf(app.getPackageManager()).installPackage(info);
        // Resetting the static versionCode to -1 clears any cached code so 7 is read afresh.
        AdContainerView.versionCode = -1;

        assertTrue(AdContainerView.hasVersionChanged(app));
        assertEquals(7, AdContainerView.getVersionCode(app));
        AdContainerView.saveVersion(app);
        assertEquals(7, JsonParser.getLong(StringDecoder2.decode(new byte[]{}, 49), "", -1));
        assertEquals("1.7", JsonParser.getString(StringDecoder.decode(new byte[]{}, 86), "", ""));
    }
}
