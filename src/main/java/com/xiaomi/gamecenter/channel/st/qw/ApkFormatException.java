package com.xiaomi.gamecenter.channel.st.qw;

/** The file isn't a well-formed APK (ZIP with an APK Signing Block). */
public class ApkFormatException extends SigningBlockException {
    public ApkFormatException(String message) {
        super(message);
    }
}
