package com.platform.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import sdk.core.social.Listener;
import sdk.core.social.ResultCallback;

/**
 * A social platform plugin (sign-in, share, invite...), named in the social config and
 * loaded by SocialManager; it needs a public no-argument constructor.
 */
public interface SocialAgent {

    /** Sets the plugin up; it calls onReady once it can be used. */
    void init(Context context, Runnable onReady);

    /** The platform: 1 WeChat, 2, 3 or 4 the others of the social config. */
    int getType();

    boolean isSupportSocialAgent();

    boolean isInited();

    boolean isLogined();

    void openApplication();

    void share(HashMap<String, String> params, Listener listener);

    void askPeopleForSomething(int scene, String[] receivers, String title, String message, Listener listener);

    void invite(HashMap<String, String> params, Listener listener);

    boolean inviteEnable();

    void launchMiniProgram(String id, String path);

    void openWxCustomer(String originId, String path, Listener listener);

    void updateUserInfo(Listener listener);

    void updateUserInfo(Listener listener, int type);

    void login(Listener listener);

    void login(int type, Listener listener);

    void logout();

    void setUserInfo(HashMap<String, String> params);

    ResultCallback getUserInfo();

    ResultCallback getLoginResult();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onSaveInstanceState(Activity activity, Bundle outState);
}
