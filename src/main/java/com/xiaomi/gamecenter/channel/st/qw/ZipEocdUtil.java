package com.xiaomi.gamecenter.channel.st.qw;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/** Fields of the End of Central Directory record. */
public final class ZipEocdUtil {
    private ZipEocdUtil() {
    }

    /** Whether a ZIP64 EOCD locator precedes the EOCD. */
    public static boolean isZip64(RandomAccessFile file, long eocdOffset) throws IOException {
        if (eocdOffset < 20L) {
            return false;
        }
        file.seek(eocdOffset - 20L);
        return Integer.reverseBytes(file.readInt()) == 0x07064b50;
    }

    public static long getCentralDirOffset(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + 16) & 0xffffffffL;
    }

    public static long getCentralDirSize(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + 12) & 0xffffffffL;
    }
}
