/*
 * Holds one tagged value for an ID-value block as a little-endian buffer, and offers a static
 * helper that passes a signed file to SigningBlockEditor.processEntry with a fixed ID.
 */
package com.xiaomi.gamecenter.channel.frs;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import protection.strings.runtime.text.codec.StringDecoder;

public class ArchiveEntry {
    private final int tag;
    private final ByteBuffer data;
    private final int size;

    public ArchiveEntry(int tag, ByteBuffer data) {
        this.tag = tag;
        if (data.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 229));
        }
        this.data = data;
        // Serialized size is an 8-byte length field, then the 4-byte tag, then the remaining value
        // bytes, so a 5-byte value gives 17.
        this.size = 12 + data.remaining();
    }

    public int getTag() {
        return tag;
    }

    public byte[] getData() {
        // Copies only the bytes between position and limit of the backing array, so the buffer
        // must be array-backed and the caller gets its own array.
        byte[] bytes = data.array();
        int offset = data.arrayOffset();
        return Arrays.copyOfRange(bytes, offset + data.position(), offset + data.limit());
    }

    public int getSize() {
        return size;
    }

    public static void removeChannelEntry(File signedFile, boolean verbose) throws BlockFormatException, IOException {
        SigningBlockEditor.processEntry(signedFile, 1296648281, false);
    }
}
