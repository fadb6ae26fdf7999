package com.xiaomi.gamecenter.channel.st.qw;

/** The APK has no usable APK Signing Block, or it lacks a required entry. */
public class SigningBlockException extends Exception {
    public SigningBlockException(String message) {
        super(message);
    }
}
