/*
 * Checks that ConfirmDialog ignores the back button, closes only through its button, and that the
 * click saves a true flag in a JsonParser store.
 */
package app.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dw.tyqs.net.mi.R;

import app.config.util.loader.parser.JsonParser;
import lib.util.text.codec.strings.EventStore;
import lib.util.text.codec.strings.StringDecoder2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void theDialogStaysUntilItsButtonSetsTheFlagAndClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmDialog dialog = new ConfirmDialog(activity, android.R.style.Theme_Dialog);
        dialog.show();
        // The back press is ignored, so the dialog must still be showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // Clicking the button dismisses the dialog and sets the flag read below.
        dialog.findViewById(R.id.hos).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(JsonParser.store(EventStore.decode(new byte[]{}, 169))
                .getBoolean(StringDecoder2.decode(new byte[]{}, 164), false));
    }
}
