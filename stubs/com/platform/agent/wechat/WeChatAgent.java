/*
 * Every listener is answered at once on the caller's thread, and init runs onReady immediately.
 * getUserInfo, getLoginResult and inviteEnable report nothing until login and again after logout,
 * but logout keeps the stored user data. The lifecycle calls and openApplication only log.
 */
package com.platform.agent.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.platform.agent.SocialAgent;

import java.util.HashMap;

import sdk.core.social.Listener;
import sdk.core.social.ResultCallback;

/**
 * Stand-in for the social platform's outside SDK (WeChat sign-in and
 * sharing): a plain agent of type 1. Sign-in and actions answer 0 (done) with the user
 * data set through setUserInfo, nothing more; it logs what it is asked.
 */
public class WeChatAgent implements SocialAgent {

    private final HashMap<String, String> userInfo = new HashMap<String, String>();
    private boolean inited;
    private boolean logined;

    @Override
    public void init(Context context, Runnable onReady) {
        inited = true;
        onReady.run();
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isSupportSocialAgent() {
        return true;
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public boolean isLogined() {
        return logined;
    }

    /**
     * Copies the user data so a later setUserInfo does not change a result already handed out.
     */
    private ResultCallback done() {
        return new ResultCallback(0, new HashMap<String, String>(userInfo));
    }

    @Override
    public void openApplication() {
        Log.i("WeChatAgent", "openApplication");
    }

    @Override
    public void share(HashMap<String, String> params, Listener listener) {
        listener.onResult(done());
    }

    @Override
    public void askPeopleForSomething(int scene, String[] receivers, String title, String message, Listener listener) {
        listener.onResult(done());
    }

    @Override
    public void invite(HashMap<String, String> params, Listener listener) {
        listener.onResult(done());
    }

    @Override
    public boolean inviteEnable() {
        return logined;
    }

    @Override
    public void launchMiniProgram(String id, String path) {
        Log.i("WeChatAgent", "launchMiniProgram " + id + " " + path);
    }

    @Override
    public void openWxCustomer(String originId, String path, Listener listener) {
        listener.onResult(done());
    }

    @Override
    public void updateUserInfo(Listener listener) {
        listener.onResult(done());
    }

    @Override
    public void updateUserInfo(Listener listener, int type) {
        listener.onResult(done());
    }

    @Override
    public void login(Listener listener) {
        logined = true;
        listener.onResult(done());
    }

    @Override
    public void login(int type, Listener listener) {
        login(listener);
    }

    @Override
    public void logout() {
        logined = false;
    }

    @Override
    public void setUserInfo(HashMap<String, String> params) {
        userInfo.putAll(params);
    }

    @Override
    public ResultCallback getUserInfo() {
        return logined ? done() : null;
    }

    @Override
    public ResultCallback getLoginResult() {
        return logined ? done() : null;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i("WeChatAgent", "onActivityResult " + requestCode);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.i("WeChatAgent", "onConfigurationChanged");
    }

    @Override
    public void onCreate(Activity activity) {
        Log.i("WeChatAgent", "onCreate");
    }

    @Override
    public void onStart(Activity activity) {
        Log.i("WeChatAgent", "onStart");
    }

    @Override
    public void onResume(Activity activity) {
        Log.i("WeChatAgent", "onResume");
    }

    @Override
    public void onPause(Activity activity) {
        Log.i("WeChatAgent", "onPause");
    }

    @Override
    public void onStop(Activity activity) {
        Log.i("WeChatAgent", "onStop");
    }

    @Override
    public void onRestart(Activity activity) {
        Log.i("WeChatAgent", "onRestart");
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.i("WeChatAgent", "onDestroy");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Log.i("WeChatAgent", "onNewIntent");
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        Log.i("WeChatAgent", "onSaveInstanceState");
    }
}
