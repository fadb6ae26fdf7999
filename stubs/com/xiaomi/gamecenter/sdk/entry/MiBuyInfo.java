package com.xiaomi.gamecenter.sdk.entry;

/** Stand-in for the game-centre pay SDK's purchase description (outside billing code). */
public class MiBuyInfo {
}
