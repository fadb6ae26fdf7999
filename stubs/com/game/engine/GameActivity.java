package com.game.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.sdk.bridge.GameLifecycle;

/**
 * Stand-in for the game engine's activity (the host program, not rebuilt here): the
 * launcher Activity, a LifecycleOwner that forwards its lifecycle to GameLifecycle.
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
    }

    @Override
    protected void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameLifecycle.onResume(this);
    }

    @Override
    protected void onPause() {
        gameLifecycle.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        gameLifecycle.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        gameLifecycle.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        gameLifecycle.onFocus(hasFocus);
    }
}
