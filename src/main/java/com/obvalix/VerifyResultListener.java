package com.obvalix;

import AppResources.core.AppResources.base.AppContextHolder;

/** The account service's answer to a login: the screen closes when verified, else shows why not. */
public class VerifyResultListener implements AppContextHolder.Callback {
    private final VerifyDialogHandler handler;
    private final String password;
    private final String username;

    public VerifyResultListener(VerifyDialogHandler handler, String password, String username) {
        this.handler = handler;
        this.password = password;
        this.username = username;
    }

    @Override
    public void onResult(int code, String result, int gameId) {
        LoginActivity activity = handler.outer;
        activity.progressDialog.dismiss();
        if (code == 0) {
            activity.finish();
        } else {
            activity.showError(result);
        }
    }
}
