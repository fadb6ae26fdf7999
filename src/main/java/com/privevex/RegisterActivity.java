/*
 * Registration screen that collects an account, a password, its confirmation and a code, checks
 * them on the fly and again on submit, and then sends them to the account service's login call.
 * The text watchers and the submit path share inherited state: the handler runs the delayed checks
 * and the result callbacks, and idNumberCheckResult is written by the code field's watcher and
 * read during submit. onCreate must bind the views and create the handler before bindListeners
 * attaches anything.
 */
package com.privevex;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dw.tyqs.net.mi.R;

import AppResources.core.AppResources.base.AdContainerView;
import AppResources.core.AppResources.base.AppContextHolder;
import AppResources.core.AppResources.base.InputChecker;
import AppResources.Constants.Constants.EventStore.EventStore.StringDecoder;
import AppResources.Constants.Constants.EventStore.EventStore.StringDecoder2;

//注册账号
public class RegisterActivity extends AdContainerView {
    public EditText accountInput; //输入账号
    public EditText passwordInput; //输入密码
    public EditText confirmInput; //确认密码
    public EditText captchaInput; //输入验证码
    /**
     * Used as the log tag in the account watcher and returned by getTag.
     */
    public String tag = StringDecoder.decode(new byte[]{}, 9);
    public ImageView backButton;
    public ImageView realNameLoginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.y05);

        // These lookups only work after setContentView, and the listeners below would fail on null
        // views without them.
        backButton = findViewById(R.id.tit);
        accountInput = findViewById(R.id.izr);
        passwordInput = findViewById(R.id.rai);
        confirmInput = findViewById(R.id.xec);
        captchaInput = findViewById(R.id.qz2);
        realNameLoginButton = findViewById(R.id.tv_realname_login);


        // Created on the thread running onCreate, so every post and postDelayed below runs there,
        // including the service result.
        handler = new Handler();

        bindListeners();
    }

    // 每次输入变化后重新计时，停止输入3秒后再执行对应的任务
    public final void bindListeners() {

        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit cancels the pending account check and schedules it again, so only the
                // last edit's timer survives. For example, edits at 0 s and 2 s cancel the first
                // timer and run the check once at 5 s.
                Log.i(tag, StringDecoder2.decode(new byte[]{}, 33) + s.toString().trim());
                handler.removeCallbacks(accountRunnable);
                // If the trimmed text contains the decoded substring, nothing is rescheduled and
                // the check just cancelled stays off.
                if (!s.toString().trim().contains(StringDecoder2.decode(new byte[]{}, 191)))
                    handler.postDelayed(accountRunnable, 3000);
            }
        });

        confirmInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(confirmRunnable);
                // The confirm check is scheduled only while this field differs from the password
                // field, compared untrimmed, so matching text leaves no check pending.
                if (!getPasswordInput(RegisterActivity.this).getText().toString().equals(s.toString()))
                    handler.postDelayed(confirmRunnable, 3000);
            }
        });

        captchaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(captchaRunnable);
                // The stored result is reused by validateAndSubmit, so it always reflects the last
                // edit of this field.
                idNumberCheckResult = InputChecker.validate(s.toString().trim());
                if (!idNumberCheckResult.equals(StringDecoder2.decode(new byte[]{}, 5)))
                    handler.postDelayed(captchaRunnable, 3000);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the tapped view from transparent to opaque over 300 ms.
                ObjectAnimator.ofFloat(v, View.ALPHA, .0f, 1f).setDuration(300).start();

                finish();
            }
        });

        realNameLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, .0f, 1f).setDuration(300).start();

                submitForm(RegisterActivity.this);
            }
        });
    }

    /**
     * Lets the anonymous watchers and callers outside the class reach instance fields through a
     * static call.
     */
    public static EditText getPasswordInput(RegisterActivity activity) {
   return activity.passwordInput;
    }

    public static String getTag(RegisterActivity activity) {
        return activity.tag;
    }

    public static void submitForm(RegisterActivity activity) {
        activity.validateAndSubmit();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing one message: the
     * four empty-field checks, then the account substring check, then the password match, then the
     * stored code-field result.
     */
    public final void validateAndSubmit() {
        String account = accountInput.getText().toString().trim();
        if (account.length() == 0) {
            showMessage(StringDecoder.decode(new byte[]{}, 219));
            return;
        }

        String password = passwordInput.getText().toString().trim();
        if (password.length() == 0) {
            showMessage(StringDecoder2.decode(new byte[]{}, 82));
            return;
        }

        String confirm = confirmInput.getText().toString().trim();
        if (confirm.length() == 0) {
            showMessage(StringDecoder.decode(new byte[]{}, 45));
            return;
        }

        String captcha = captchaInput.getText().toString().trim();
        if (captcha.length() == 0) {
            showMessage(StringDecoder.decode(new byte[]{}, 145));
            return;
        }

        if (!account.contains(StringDecoder2.decode(new byte[]{}, 13))) {
            showMessage(StringDecoder.decode(new byte[]{}, 252));
            return;
        }

        // Both sides are trimmed, so "abc " and "abc" count as equal here.
        if (!password.equals(confirm)) {
            showMessage(StringDecoder.decode(new byte[]{}, 2));
            return;
        }

        if (!idNumberCheckResult.equals(StringDecoder2.decode(new byte[]{}, 15))) {
            // The checker's own result text is shown to the user as the error.
            showMessage(idNumberCheckResult);
            return;
        }

        // The dialog stays up until the callback dismisses it.
        progressDialog = ProgressDialog.show(this, "", StringDecoder2.decode(new byte[]{}, 50));

        AppContextHolder.getAccountService().login(account, password, captcha, new AppContextHolder.Callback() {
            @Override
            public void onResult(int code, String result, int gameId) {
                // The callback may arrive on another thread, so all UI work is moved onto the
                // handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();

                        // A code of 0 means success. Any other code shows a prefix followed by the
                        // service's result text.
                        if (code == 0) {
                            showMessage(StringDecoder2.decode(new byte[]{}, 104));

                            // The 1000 ms delay lets the success message show before the shared
                            // accountListener is told and the screen closes.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AdContainerView.accountListener.onRegistered(account);

                                    finish();
                                }
                            }, 1000);

                        } else {
                            showMessage(StringDecoder.decode(new byte[]{}, 122) + result);
                        }
                    }
                });
            }
        });
    }
}
