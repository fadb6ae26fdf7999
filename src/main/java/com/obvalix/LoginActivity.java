/*
 * The login screen. onCreate binds the two input fields and sets the login button's handler and
 * the two register links. It also points two static account listeners at the account field, so a
 * registration screen can fill it in. progressDialog is shared with the verify flow, and the
 * static getters let the click handler read the inputs.
 */
package com.obvalix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.dw.tyqs.net.mi.R;
import com.melvodor.RealNameRegisterActivity;
import com.privevex.RegisterActivity;

import sdk.core.account.ui.AdContainerView;

/**
 * The login screen: account, password, a button that verifies them with the account service, and
 * links to the two registration screens, whose new account lands in the account field.
 */
public class LoginActivity extends Activity {
    public ProgressDialog progressDialog;

    private EditText accountInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        accountInput = findViewById(R.id.login_account);
        passwordInput = findViewById(R.id.login_password);
        findViewById(R.id.login_button).setOnClickListener(new VerifyDialogHandler(this));
        findViewById(R.id.login_real_name_register).setOnClickListener(
                v -> startActivity(new Intent(this, RealNameRegisterActivity.class)));
        findViewById(R.id.login_register).setOnClickListener(
                v -> startActivity(new Intent(this, RegisterActivity.class)));
        // Each new login screen overwrites both static listeners, so the most recent screen
        // receives registered accounts.
        AdContainerView.login = account -> accountInput.setText(account);
        AppResources.core.AppResources.base.AdContainerView.accountListener = account -> accountInput.setText(account);
    }

    /** A click counts unless a verify is still running. */
    public static boolean isCanClickOf(LoginActivity activity) {
        // Example: before the first verify, progressDialog is null, so the result is true; while
        // the dialog shows, the result is false.
        return activity.progressDialog == null || !activity.progressDialog.isShowing();
    }

    public static EditText getPasswordInputOf(LoginActivity activity) {
        return activity.passwordInput;
    }

    public static EditText getAccountInputOf(LoginActivity activity) {
        return activity.accountInput;
    }

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
