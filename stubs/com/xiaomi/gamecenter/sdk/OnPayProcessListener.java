package com.xiaomi.gamecenter.sdk;

/** Stand-in for the game-centre pay SDK (outside billing code): the answer to a pay call. */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
