package com.xiaomi.gamecenter.sdk;

/** Stand-in for the game-centre SDK's sign-in (outside code): the answer to a login call, 0 when signed in. */
public interface OnLoginProcessListener {
    void finishLoginProcess(int code, String account);
}
