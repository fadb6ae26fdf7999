/*
 * Going up the lifecycle, each callback calls super first and then forwards. Going down (pause,
 * stop, destroy), it forwards first and calls super last. Restart, configuration and saved-state
 * calls reach only the social hub. Focus changes reach only GameLifecycle.
 */
package com.game.engine;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.sdk.bridge.GameLifecycle;
import com.dravibex.social.SocialManager;

/**
 * Stand-in for the game engine's activity (the host program): the
 * launcher Activity, a LifecycleOwner that forwards its lifecycle to GameLifecycle and to the
 * social hub.
 */
public class GameActivity extends Activity implements LifecycleOwner {

    private final GameLifecycle gameLifecycle = new GameLifecycle(this);

    @Override
    public Lifecycle getLifecycle() {
        return gameLifecycle.getLifecycle();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameLifecycle.onCreate(savedInstanceState, this);
        SocialManager.getInstance().activityOnCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        gameLifecycle.onStart();
        SocialManager.getInstance().activityonStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SocialManager.getInstance().activityOnRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameLifecycle.onResume(this);
        SocialManager.getInstance().activityOnResume(this);
    }

    @Override
    protected void onPause() {
        gameLifecycle.onPause(this);
        SocialManager.getInstance().activityOnPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        gameLifecycle.onStop();
        SocialManager.getInstance().activityOnStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        gameLifecycle.onDestroy();
        SocialManager.getInstance().activityOnDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
        SocialManager.getInstance().activityOnNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
        SocialManager.getInstance().activityOnActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SocialManager.getInstance().activityOnConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SocialManager.getInstance().activityOnSaveInstanceState(this, outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        gameLifecycle.onFocus(hasFocus);
    }
}
