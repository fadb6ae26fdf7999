/*
 * Collects phone, password, repeated password, name and ID number on a real-name registration
 * screen and submits them through the account service. onCreate inflates the layout, binds the
 * views and creates the shared handler; bindListeners then wires the text watchers, the two
 * buttons and the agreement links. The watchers debounce field checks on that handler with
 * 3-second delays, and the ID watcher caches a validation result that submitRegistration reads
 * later. Both buttons first require the agreement checkbox; when it is unchecked they show a
 * dialog whose positive button ticks it and continues. After a successful submission the handler
 * shows a message, passes the phone number to login and closes the screen.
 */
package com.melvodor;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dw.tyqs.net.mi.R;

import sdk.core.account.ui.AdContainerView;
import sdk.core.account.ui.AppContextHolder;
import sdk.core.account.ui.IdCardValidator;
import sdk.core.common.page.agreement.AgreementLinks;
import sdk.util.text.codec.strings.StringDecoder;
import sdk.util.text.codec.strings.StringDecoder2;

/**
 * The handler, progressDialog, login, idCardCheckResult and the three check runnables used below
 * are not declared in this class, so they are inherited from AdContainerView.
 */
public class RealNameRegisterActivity extends AdContainerView {

    public ImageView realNameButton, cancelButton;

    public EditText phoneEditText, pwdEditText, repeatPwdEditText, userNameEditText,
            userIdNoEditText;
    public CheckBox agreementCheckBox;

    public TextView agreementTextView;
    /**
     * Tag for the log line the phone watcher writes on every edit.
     */
    public String logTag = StringDecoder.initialized(new byte[]{}, 55);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findViewById call, or every lookup below returns null.
        setContentView(R.layout.qdr);
        this.cancelButton = findViewById(R.id.tit);
        this.phoneEditText = findViewById(R.id.izr);
        this.pwdEditText = findViewById(R.id.rai);
        this.repeatPwdEditText = findViewById(R.id.xec);
        this.userNameEditText = findViewById(R.id.p2k);
        this.userIdNoEditText = findViewById(R.id.qz2);
        this.realNameButton = findViewById(R.id.tv_realname_register);
        this.agreementTextView = findViewById(R.id.tv_agreement);
        this.agreementCheckBox = findViewById(R.id.uun);
        // The handler must exist before bindListeners runs, because every watcher and the submit
        // callback post to it.
        this.handler = new Handler();
        bindListeners();
    }

    /**
     * Checks the fields in a fixed order and shows only the first failure's message. Each value is
     * trimmed, so whitespace-only input counts as empty. For example, an empty phone together with
     * a bad ID reports only the phone message.
     */
    public final void submitRegistration() {
        String phoneNumber = phoneEditText.getText().toString().trim();
        if (phoneNumber.length() == 0) {
            showMessage(StringDecoder.initialized(new byte[]{}, 247));
        } else {
            String password = pwdEditText.getText().toString().trim();
            if (password.length() == 0) {
                showMessage(StringDecoder2.initialized(new byte[]{}, 245));
            } else {
                String confirmedPassword = repeatPwdEditText.getText()
                        .toString().trim();
                if (confirmedPassword.length() == 0) {
                    showMessage(StringDecoder.initialized(new byte[]{}, 167));
                } else {
                    String userName = userNameEditText.getText()
                            .toString().trim();
                    if (userName.length() == 0) {
                        showMessage(StringDecoder2.initialized(new byte[]{},
                                180));
                    } else {
                        String userId = userIdNoEditText.getText()
                                .toString().trim();
                        if (userId.length() == 0) {
                            showMessage(StringDecoder2.initialized(new byte[]{}, 122));
                        } else {
                            // The phone text must contain a decoded substring; this is a
                            // containment test only, with no format or length check.
                            if (!phoneNumber.contains(StringDecoder.initialized(new byte[]{}, 175))) {
                                showMessage(StringDecoder.initialized(new byte[]{}, 220));
                            } else {
                                // Both values are trimmed, so "abc " and "abc" count as equal
                                // here.
                                if (!password.equals(confirmedPassword)) {
                                    showMessage(StringDecoder2.initialized(new byte[]{}, 46));
                                } else {
                                    // 身份证校验未通过时显示校验结果
                                    if (!idCardCheckResult.equals(StringDecoder.initialized(new byte[]{}, 153))) {
                                        // idCardCheckResult is the value the ID watcher stored on
                                        // the last edit, not a fresh validation of userId.
                                        showMessage(idCardCheckResult);
                                    } else {
                                        // Reached only when every check passes; the progress
                                        // dialog stays up until the callback dismisses it.
                                        progressDialog = ProgressDialog.show(this,
                                                "", StringDecoder2.initialized(new byte[]{},
                                                        226));
                                        // Receives the four trimmed values; the callback's expire
                                        // argument is not used.
                                        AppContextHolder.getAccountService()
                                                .loadAd(phoneNumber, password, userName, userId,
                                                        new AppContextHolder.ResultCallback() {
                                                            @Override
                                                            public void onResult(int result,
                                                                                 String message, int expire) {
                                                                // The dialog is dismissed before the delay, so the
                                                                // message appears about one second after the result
                                                                // arrives.
                                                                progressDialog.dismiss();
                                                                handler.postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // A result of 0 is the only success case; any other
                                                                        // code shows a decoded prefix followed by the
                                                                        // service's message, and the screen stays open.
                                                                        if (result == 0) {
                                                                            showMessage(StringDecoder.initialized(new byte[]{}, 86));

                                                                            // A second one-second delay keeps the success
                                                                            // message on screen before onRegistered receives the
                                                                            // phone number and the screen closes, about two
                                                                            // seconds after the result.
                                                                            handler.postDelayed
                                                                                    (new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    login.onRegistered(phoneNumber);
                                                                                    finish();
                                                                                }
                                                                            }, 1000);
                                                                        } else {
                                                                            showMessage(StringDecoder.initialized(new byte[]{}, 108) + message);
                                                                        }
                                                                    }
                                                                }, 1000);
                                                            }
                                                        });
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置监听器
     */
    public final void bindListeners() {

        // 检测手机号输入变化
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i(logTag, StringDecoder2.initialized(new byte[]{}, 188) +
                        editable.toString().trim());
                // Removing the pending runnable first makes this a debounce: the check runs only
                // after 3 seconds with no further edits. For example, edits at 0 s and 2 s fire it
                // at 5 s.
                handler.removeCallbacks(phoneCheckRunnable);
                // Text that contains the decoded substring schedules nothing, so the check
                // cancelled above stays cancelled.
                if (!editable.toString().trim().contains(StringDecoder2.initialized(
                        new byte[]{}, 192))) {
                    handler.postDelayed(phoneCheckRunnable, 3000);
                }
            }
        });

        // 检测重复密码输入变化
        repeatPwdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                handler.removeCallbacks(pwdCheckRunnable);
                // Unlike submitRegistration, this compares untrimmed text, so a trailing space
                // still schedules the check, while matching text leaves it cancelled.
                if (!pwdEditText.getText().toString().equals(editable.toString())) {
                    handler.postDelayed(pwdCheckRunnable, 3000);
                }
            }
        });

        // 检测身份证输入变化
        userIdNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                handler.removeCallbacks(idNoCheckRunnable);
                // The result is stored on every edit, before any scheduling, so submitRegistration
                // sees the latest validation even if the delayed runnable never runs.
                idCardCheckResult = IdCardValidator.validate(editable.toString().trim());

                // A result that differs from the decoded string schedules idNoCheckRunnable after
                // 3 seconds without edits.
                if(!idCardCheckResult.equals(StringDecoder.initialized(new byte[]{}, 43))){
                    handler.postDelayed(idNoCheckRunnable, 3000);
                }
            }
        });

        // 仅关闭界面
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fades the tapped view in from fully transparent over 300 ms; this runs whether
                // or not the dialog follows.
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view,
                        View.ALPHA, 0.0f, 1.0f);
                alphaAnimator.setDuration(300);
                alphaAnimator.start();
                // With the agreement already checked, the screen closes at once and no dialog
                // appears.
                if (agreementCheckBox.isChecked()) {
                    finish();
                    return;
                }

                new AlertDialog.Builder(RealNameRegisterActivity.this)
                        .setTitle(StringDecoder2.initialized(new byte[]{}, 172))
                        .setMessage(StringDecoder2.initialized(new byte[]{}, 203))
                        .setCancelable(false)
                        .setNeutralButton(StringDecoder2.initialized(new byte[]{}, 201), new DialogInterface
                                .OnClickListener() {
                            // The neutral button only dismisses, leaving the checkbox unchecked
                            // and the screen open.
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton(StringDecoder.initialized(new byte[]{}, 30), new DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Ticking the box here means a later tap on either button skips
                                // the dialog.
                                agreementCheckBox.setChecked(true);
                                dialogInterface.dismiss();
                                finish();
                            }
                        })
                        .create().show();
            }
        });

        // 提交注册
        realNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view,
                        View.ALPHA, 0.0f, 1.0f);
                alphaAnimator.setDuration(300);
                alphaAnimator.start();
                // Same gate as the cancel button, except that the pass-through action is
                // submitRegistration.
                if (agreementCheckBox.isChecked()) {
                    submitRegistration();
                    return;
                }

                new AlertDialog.Builder(RealNameRegisterActivity.this)
                        .setTitle(StringDecoder.initialized(new byte[]{}, 176))
                        .setMessage(StringDecoder2.initialized(new byte[]{}, 206))
                        .setCancelable(false)
                        .setNeutralButton(StringDecoder2.initialized(new byte[]{}, 29), new DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton(StringDecoder.initialized(new byte[]{}, 64), new DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The checkbox is set before submitting, so if submitRegistration
                                // then fails validation, the agreement stays accepted.
                                agreementCheckBox.setChecked(true);
                                dialogInterface.dismiss();
                                submitRegistration();
                            }
                        })
                        .create().show();

            }
        });

        // Called last, once agreementTextView has been bound in onCreate.
        setupAgreementLink();
    }

    /**
     * Turns two fixed character ranges of the current agreement text into red links that open the
     * privacy and terms pages through AgreementLinks.
     */
    public final void setupAgreementLink() {
        String agreementText = agreementTextView.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(agreementText);

        ClickableSpan privacyLink = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementLinks.getRouter().openPrivacy();
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                // Not calling super skips the default link color and underline, so only the red
                // color is applied.
                textPaint.setColor(Color.RED);
            }
        };

        ClickableSpan termsLink = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementLinks.getRouter().openTerms();
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(Color.RED);
            }
        };

        // 两个可点击的协议链接（索引6到10、11到15）
        builder.setSpan(privacyLink, 6, 10, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
        // Span ends are exclusive, so the links cover characters 6–9 and 11–14 and character 10
        // stays plain. Text shorter than 15 characters makes setSpan throw
        // IndexOutOfBoundsException.
        builder.setSpan(termsLink, 11, 15, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass touches to the spans' onClick.
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Replaces the displayed text with the span-bearing copy built from the text that was read
        // at the start.
        agreementTextView.setText(builder);
    }
}
