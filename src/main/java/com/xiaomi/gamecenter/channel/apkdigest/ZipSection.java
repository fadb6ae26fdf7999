package com.xiaomi.gamecenter.channel.apkdigest;

import java.nio.ByteBuffer;

/** A section of a ZIP file: its bytes and its offset. */
public class ZipSection extends Pair {
    private ZipSection(ByteBuffer buffer, Long offset) {
        super(buffer, offset);
    }

    public static ZipSection create(ByteBuffer buffer, Long offset) {
        return new ZipSection(buffer, offset);
    }

}
