/*
 * Two static pass-throughs for slicing little-endian buffers: each forwards its arguments
 * unchanged to EntryArchive and returns whatever EntryArchive returns, so all slicing rules live
 * there.
 */
package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.frs.EntryArchive;

import java.nio.ByteBuffer;

/** Slices of a little-endian buffer; the work is EntryArchive's. */
public final class ByteBufferUtil {
    private ByteBufferUtil() {
    }

    public static ByteBuffer sliceFromTo(ByteBuffer buffer, int start, int end) {
        return EntryArchive.sliceAfterHeader(buffer, start, end);
    }

    public static ByteBuffer getByteBuffer(ByteBuffer buffer, int size) {
        return EntryArchive.sliceAndAdvance(buffer, size);
    }
}
