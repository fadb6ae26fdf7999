package com.xiaomi.gamecenter.channel.frs;

import com.xiaomi.gamecenter.channel.st.qw.SigningBlockException;

/** An APK Signing Block that can't be parsed or edited. */
public class BlockFormatException extends SigningBlockException {
    public BlockFormatException(String message) {
        super(message);
    }
}
