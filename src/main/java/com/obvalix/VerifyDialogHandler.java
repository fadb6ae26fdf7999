/*
 * Handles a click on the login activity's verify control. It replays a fade-in on the clicked view
 * and checks the activity's click gate. It then reads and trims the password and account fields,
 * and if both are non-empty it shows a progress dialog and passes them to the auth service with a
 * VerifyResultListener.
 */
package com.obvalix;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.view.View;

import sdk.common.lib.text.decoder.StringDecoder1;
import sdk.common.lib.text.decoder.StringDecoder2;
import sdk.core.app.context.AppContextHolder;

public class VerifyDialogHandler implements View.OnClickListener {
    public final LoginActivity outer;

    public VerifyDialogHandler(LoginActivity activity) {
        this.outer = activity;
    }

    @Override
    public void onClick(View v) {
        // The fade runs on every click, before the gate check, so clicks that are then ignored
        // still animate.
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0f, 1.0f});
        animAlpha.setDuration(300);
        animAlpha.start();
        if (!LoginActivity.isCanClickOf(this.outer)) {
            return;
        }
        // The password is checked before the account, so when both are empty only the password
        // error shows; whitespace-only input counts as empty after trimming.
        final String password = LoginActivity.getPasswordInputOf(this.outer).getText().toString().trim();
        if (password.length() == 0) {
            this.outer.showError(StringDecoder2.decode(new byte[0], 35));
            return;
        }
        final String username = LoginActivity.getAccountInputOf(this.outer).getText().toString().trim();
        if (username.length() == 0) {
            this.outer.showError(StringDecoder1.decode(new byte[0], 254));
            return;
        }
        final LoginActivity activity = this.outer;
        activity.progressDialog = ProgressDialog.show(activity, "", StringDecoder2.decode(new byte[0], 140), true);
        AppContextHolder.getAuthService().verify(password, username, new VerifyResultListener(this, password, username));
    }
}
