package com.xiaomi.gamecenter.channel.apkdigest;

/**
 * The 6 bytes that end a comment channel. The packer's own value is hidden from this code;
 * this is the project's marker, so only channels written here are recognised.
 */
public final class ChannelMagic {
    public static final byte[] MAGIC = {'C', 'h', 'n', 'l', 'v', '1'};

    private ChannelMagic() {
    }
}
