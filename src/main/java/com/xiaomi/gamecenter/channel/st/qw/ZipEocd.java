package com.xiaomi.gamecenter.channel.st.qw;

import java.nio.ByteBuffer;

/** Writes fields of the End of Central Directory record. */
public final class ZipEocd {
    private ZipEocd() {
    }

    public static void setCentralDirectoryOffset(ByteBuffer eocd, long offset) {
        eocd.putInt(eocd.position() + 16, (int) offset);
    }
}
