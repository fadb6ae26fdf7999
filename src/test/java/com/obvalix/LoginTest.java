/*
 * Tests LoginActivity together with AccountService. type() fills the account and password fields
 * and clicks login. The first test calls the service's login with ann/secret and a no-op callback
 * before the screen exists. It then checks three cases: an empty password never creates the
 * progress dialog, a wrong one shows and then hides it with a toast, and the right one finishes
 * the screen. The second test checks the registration links and that the registration callbacks
 * fill the account field.
 */
package com.obvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dw.tyqs.net.mi.R;
import com.melvodor.RealNameRegisterActivity;
import com.privevex.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import account.service.AccountService;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static void type(LoginActivity screen, String account, String password) {
        ((EditText) screen.findViewById(R.id.login_account)).setText(account);
        ((EditText) screen.findViewById(R.id.login_password)).setText(password);
        screen.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void loginVerifiesWithTheAccountServiceAndClosesOnlyForTheRightPassword() {
        AccountService.getInstance().login("ann", "secret", "", (code, result, id) -> { });
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(screen, "ann", "");
        // The progress dialog field is still null, so an empty password is rejected before any
        // service call.
        assertNull(screen.progressDialog);

        type(screen, "ann", "wrong");
        // The dialog is showing right after the click; the result arrives through the main looper,
        // so it only closes after idle().
        assertTrue(screen.progressDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.progressDialog.isShowing());
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        type(screen, "ann", "secret");
        shadowOf(Looper.getMainLooper()).idle();
        // The right password finishes the screen once the looper has run.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void linksOpenBothRegistrationScreensAndTheirNewAccountFillsTheAccountField() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // getNextStartedActivity removes the intent it returns, so the second check sees the
        // RegisterActivity intent.
        screen.findViewById(R.id.login_real_name_register).performClick();
        assertEquals(RealNameRegisterActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.login_register).performClick();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        EditText account = screen.findViewById(R.id.login_account);
        // Two separate static listeners each write the registered account into the same field; the
        // second call overwrites the first value.
        sdk.core.account.ui.AdContainerView.login.onRegistered("13800000000");
        assertEquals("13800000000", account.getText().toString());
        AppResources.core.AppResources.base.AdContainerView.accountListener.onRegistered("bob");
        assertEquals("bob", account.getText().toString());
    }
}
