package com.xiaomi.gamecenter.channel.apkdigest.zip;

/** The APK can't take a comment channel (e.g. it is signed with an APK Signing Block). */
public class ApkException extends Exception {
    public ApkException(String message) {
        super(message);
    }
}
