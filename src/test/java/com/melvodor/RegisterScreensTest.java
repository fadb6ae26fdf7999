/*
 * Tests the two registration screens, RealNameRegisterActivity and RegisterActivity. It checks
 * that the form fields are EditTexts, which toast appears when submitting with empty fields, and
 * how the agreement checkbox and its confirmation dialog gate submit and cancel. It also covers
 * the delayed check of typed phone and ID numbers and the links in the agreement text. Expected
 * toast texts come from the app's own decoder calls and string resources, so the tests compare
 * against whatever those return rather than fixed text.
 */
package com.melvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dw.tyqs.net.mi.R;
import com.privevex.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import AppResources.Constants.Constants.EventStore.EventStore.StringDecoder;
import app.toast.app.click.StringDecoder2;

@RunWith(RobolectricTestRunner.class)
public class RegisterScreensTest {

    private static RealNameRegisterActivity openRealName() {
        return Robolectric.buildActivity(RealNameRegisterActivity.class).setup().get();
    }

    /**
     * The click's follow-up work is posted to the main looper, so idling is needed before the test
     * asserts on its effects.
     */
    private static void pressPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void realNameScreenOpensWithItsFieldsAndSubmitWithAnEmptyFieldSaysWhich() {
        RealNameRegisterActivity screen = openRealName();
        // The real-name screen has five text fields, while the account screen below has four.
        for (int id : new int[]{R.id.izr, R.id.rai, R.id.xec, R.id.p2k, R.id.qz2}) {
            assertTrue(screen.findViewById(id) instanceof EditText);
        }
        ((CheckBox) screen.findViewById(R.id.uun)).setChecked(true);
        screen.findViewById(R.id.tv_realname_register).performClick();
        assertEquals(sdk.util.text.codec.strings.StringDecoder.initialized(new byte[]{}, 247), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreeingInTheDialogChecksTheBoxAndSubmitsWithoutClosing() {
        RealNameRegisterActivity screen = openRealName();
        // With the box unchecked, submit opens the dialog; agreeing checks the box and continues
        // the submit, which toasts about the empty fields, and the screen stays open.
        screen.findViewById(R.id.tv_realname_register).performClick();
        pressPositive();
        assertTrue(screen.agreementCheckBox.isChecked());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void cancelClosesOnceTheAgreementIsAccepted() {
        RealNameRegisterActivity screen = openRealName();
        // With the agreement unaccepted, clicking tit does not finish the screen at once; it
        // finishes only after the dialog's positive button.
        screen.findViewById(R.id.tit).performClick();
        assertFalse(screen.isFinishing());
        pressPositive();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void typingChecksThreeSecondsAfterTheLastKey() {
        RealNameRegisterActivity screen = openRealName();
        // Debounce trace: the first text is set at 0 s and the second at 2 s, which restarts the 3
        // s wait. At 4 s, two seconds after the last change, there is no toast; at 5 s the phone
        // check toast appears. Had the first timer not been cancelled, a toast would have shown at
        // 3 s.
        screen.phoneEditText.setText("1380013");
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        screen.phoneEditText.setText("13800138000");
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(screen.getString(R.string.check_phone), ShadowToast.getTextOfLatestToast());

        screen.userIdNoEditText.setText("11010519491231002X");
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // The expected text is whatever StringDecoder2.validateIdNumber returns for the same
        // input, so the test follows that validator's verdict.
        assertEquals(StringDecoder2.validateIdNumber("11010519491231002X"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAgreementLinksOpenThePolicyPages() {
        RealNameRegisterActivity screen = openRealName();
        CharSequence text = ((TextView) screen.findViewById(R.id.tv_agreement)).getText();
        ClickableSpan[] links = ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two clickable spans; the first opens an ACTION_VIEW intent with the privacy_url
        // string as its data.
        assertEquals(2, links.length);
        links[0].onClick(screen.agreementTextView);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(screen.getString(R.string.privacy_url), opened.getDataString());
    }

    @Test
    public void accountScreenOpensWithItsFieldsAndSubmitWithAnEmptyFieldSaysWhich() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        for (int id : new int[]{R.id.izr, R.id.rai, R.id.xec, R.id.qz2}) {
            assertTrue(screen.findViewById(id) instanceof EditText);
        }
        // On the account screen, an empty submit shows one decoded message. Filling the account
        // field changes it to another, and tit finishes the screen directly, with no dialog.
        screen.findViewById(R.id.tv_realname_login).performClick();
        assertEquals(StringDecoder.decode(new byte[]{}, 219), ShadowToast.getTextOfLatestToast());
        screen.accountInput.setText("13800138000");
        screen.findViewById(R.id.tv_realname_login).performClick();
        assertEquals(AppResources.Constants.Constants.EventStore.EventStore.StringDecoder2.decode(new byte[]{}, 82),
                ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tit).performClick();
        assertTrue(screen.isFinishing());
    }
}
