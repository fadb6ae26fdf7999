/*
 * Low-level ZIP reads for the comment channel: a signing-block check made from the EOCD position,
 * and an unsigned short read relative to a buffer's position.
 */
package com.xiaomi.gamecenter.channel.apkdigest.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** ZIP checks for the comment channel. */
public final class ZipUtils {
    private ZipUtils() {
    }

    /** Whether the 16 bytes before the central directory are the APK Signing Block magic. */
    public static boolean hasSigningBlock(RandomAccessFile file, long eocdOffset) throws IOException {
        file.seek(eocdOffset + 16L);
        // The EOCD holds the central directory offset 16 bytes in. readInt is big-endian, so
        // reverseBytes gives the little-endian value, and the mask keeps it unsigned.
        long centralDirOffset = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
        // With fewer than 16 bytes before the central directory, no magic can fit and the seek
        // below would go negative.
        if (centralDirOffset < 16L) {
            return false;
        }
        ByteBuffer magic = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        file.seek(centralDirOffset - 16L);
        file.readFully(magic.array());
        return magic.getLong(0) == 2334950737559900225L && magic.getLong(8) == 3617552046287187010L;
    }

    public static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return buffer.getShort(buffer.position() + offset) & 0xffff;
    }
}
