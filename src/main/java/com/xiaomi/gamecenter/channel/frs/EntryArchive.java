/*
 * Reads, parses and writes a little-endian ID-value block that sits right before a ZIP central
 * directory, and finds that directory through the end-of-central-directory record.
 * readCommentLength yields the EOCD comment length, readCentralDirOffset turns it into the central
 * directory offset, readArchive reads the block ending there, and parseEntries splits the block
 * into an ordered ID-to-value map. writeTo emits the entries gathered by addEntry in the same
 * layout: a leading size, length-prefixed entries, a trailing size and two magic longs.
 */
package com.xiaomi.gamecenter.channel.frs;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.xiaomi.gamecenter.channel.apkdigest.SectionPair;

import protection.strings.runtime.text.codec.StringCipher;
import protection.strings.runtime.text.codec.StringDecoder;

public class EntryArchive {
    private final List<ArchiveEntry> entries = new ArrayList<>();

    public long writeTo(DataOutput output) throws IOException {
        // The total counts the footer and the entries but not the leading 8-byte size field: one
        // 10-byte entry gives 24 + 12 + 10 = 46, while 54 bytes are written.
        long total = 8L + 8L + 8L; // footer: trailing size and two magic longs

        for (ArchiveEntry entry : entries) {
            total += 12L + entry.getData().length;
        }

        ByteBuffer totalSizeBuf = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        totalSizeBuf.putLong(total);
        totalSizeBuf.flip();
        output.write(totalSizeBuf.array());

        for (ArchiveEntry entry : entries) {
            byte[] data = entry.getData();

            ByteBuffer sizeBuf = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
            // Each length covers the tag plus the value but not the length field itself, which is
            // why the total above adds 12 per entry.
            sizeBuf.putLong(4 + data.length); // tag + data
            sizeBuf.flip();
            output.write(sizeBuf.array());

            ByteBuffer tagBuf = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
            tagBuf.putInt(entry.getTag());
            tagBuf.flip();
            output.write(tagBuf.array());

            output.write(data);
        }

        ByteBuffer trailerSize = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        trailerSize.putLong(total);
        trailerSize.flip();
        output.write(trailerSize.array());

        ByteBuffer magic1 = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        magic1.putLong(2334950737559900225L);
        magic1.flip();
        output.write(magic1.array());

        ByteBuffer magic2 = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        magic2.putLong(3617552046287187010L);
        magic2.flip();
        output.write(magic2.array());

        return total;
    }

    public static Map<Integer, ByteBuffer> parseEntries(ByteBuffer buffer) throws BlockFormatException {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringCipher.decode(new byte[]{}, 35));
        }

        // Skips the 8-byte leading size and drops the 24-byte footer, leaving only the entry
        // records; because capacity is used, the buffer must hold exactly one block starting at
        // index 0.
        ByteBuffer chunk = sliceAfterHeader(buffer, 8, buffer.capacity() - 24);
        Map<Integer, ByteBuffer> entries = new LinkedHashMap<>();
        int entryIndex = 0;

        while (chunk.hasRemaining()) {
            entryIndex++;
            if (chunk.remaining() < 8) {
                throw new BlockFormatException(StringDecoder.decode(new byte[]{}, 117) + entryIndex);
            }

            long entrySize = chunk.getLong();
            // A length under 4 cannot hold the ID, and a length above Integer.MAX_VALUE cannot be
            // cast to int below.
            if (entrySize < 4 || entrySize > Integer.MAX_VALUE) {
                throw new BlockFormatException(StringDecoder.decode(new byte[]{}, 224) + entryIndex
                        + StringCipher.decode(new byte[]{}, 239) + entrySize);
            }

            int offset = chunk.position();
            int length = (int) entrySize;
            int nextOffset = length + offset;
            // This is checked before the ID is read, so a truncated last record fails instead of
            // reading past the block.
            if (length > chunk.remaining()) {
                throw new BlockFormatException(StringDecoder.decode(new byte[]{}, 81) + entryIndex
                        + StringCipher.decode(new byte[]{}, 144) + length
                        + StringCipher.decode(new byte[]{}, 205) + chunk.remaining());
            }

            int id = chunk.getInt();
            // A repeated ID replaces the earlier value but keeps its first place in the map.
            // Example: a length of 10 gives a 4-byte ID and a 6-byte value, and the next record
            // starts 10 bytes after the length field.
            entries.put(id, sliceAndAdvance(chunk, length - 4));
            chunk.position(nextOffset);
        }

        return entries;
    }

    public static SectionPair readArchive(FileChannel channel, long centralDirOffset) throws BlockFormatException, IOException {
        // Below 32 there is no room for the 24-byte footer plus the 8-byte leading size.
        if (centralDirOffset < 32L) {
            throw new BlockFormatException(StringDecoder.decode(new byte[]{}, 110) + centralDirOffset);
        } else {
            // The footer is the 24 bytes right before the central directory: the size at 0 and the
            // magic longs at 8 and 16.
            channel.position(centralDirOffset - 24L);
            ByteBuffer footer = ByteBuffer.allocate(24);
            channel.read(footer);
            footer.order(ByteOrder.LITTLE_ENDIAN);

            // the footer ends with two magic longs
            if (footer.getLong(8) == 2334950737559900225L && footer.getLong(16) == 3617552046287187010L) {
                long length = footer.getLong(0);
                // The size must cover at least the footer itself and must still fit an int once
                // the 8-byte leading field is added (2147483639 + 8 = Integer.MAX_VALUE).
                if (length >= footer.capacity() && length <= 2147483639L) {
                    // The stored size excludes its own leading 8-byte field, so a size of 4096
                    // means 4104 bytes starting at centralDirOffset - 4104.
                    int sizeOfBlock = (int)(length + 8L);
                    long startPosition = centralDirOffset - sizeOfBlock;
                    if (startPosition < 0L) {
                        throw new BlockFormatException(StringCipher.decode(new byte[]{}, 183) + startPosition);
                    } else {
                        channel.position(startPosition);
                        ByteBuffer blockContents = ByteBuffer.allocate(sizeOfBlock);
                        channel.read(blockContents);
                        blockContents.rewind();
                        blockContents.order(ByteOrder.LITTLE_ENDIAN);
                        long value = blockContents.getLong(0);
                        if (value != length) {
                            throw new BlockFormatException(StringCipher.decode(new byte[]{}, 245) + value
                                    + StringDecoder.decode(new byte[]{}, 0) + length);
                        } else {
                            // Returns the whole block, both size fields included, together with
                            // its file offset; a leading size that differs from the trailing one
                            // is rejected above.
                            return SectionPair.of(blockContents, Long.valueOf(startPosition));
                        }
                    }
                } else {
                    throw new BlockFormatException(StringCipher.decode(new byte[]{}, 236) + length);
                }
            } else {
                throw new BlockFormatException(StringCipher.decode(new byte[]{}, 122));
            }
        }
    }

    /**
     * Returns a view of bytes 8 up to end that shares content with buffer and keeps its byte
     * order, while buffer's own position and limit come back unchanged.
     */
    public static ByteBuffer sliceAfterHeader(ByteBuffer buffer, int headerBufferSize, int end) {
        if (end < 8) {
            throw new IllegalArgumentException(StringCipher.decode(new byte[]{}, 101) + end
                    + StringDecoder.decode(new byte[]{}, 180));
        } else {
            int bufferCapacity = buffer.capacity();
            if (end > buffer.capacity()) {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 176) + end
                        + StringCipher.decode(new byte[]{}, 27) + bufferCapacity);
            } else {
                int limit = buffer.limit();
                int position = buffer.position();

                ByteBuffer slice;
                try {
                    buffer.position(0);
                    buffer.limit(end);
                    buffer.position(8);
                    slice = buffer.slice();
                    slice.order(buffer.order());
                } finally {
                    buffer.position(0);
                    buffer.limit(limit);
                    buffer.position(position);
                }

                return slice;
            }
        }
    }

    /**
     * Returns a view of the next size bytes and moves buffer's position past them; the limit is
     * restored, and on failure the position is left as it was.
     */
    public static ByteBuffer sliceAndAdvance(ByteBuffer buffer, int size) {
        if (size < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 229) + size);
        } else {
            int limit = buffer.limit();
            int position = buffer.position();
            int target = size + position;
            // target < position catches int overflow when size is very large; a target past the
            // limit means too few bytes remain.
            if (target < position || target > limit) {
                throw new BufferUnderflowException();
            } else {
                buffer.limit(target);
                ByteBuffer slice;

                try {
                    slice = buffer.slice();
                    slice.order(buffer.order());
                    buffer.position(target);
                } finally {
                    buffer.limit(limit);
                }

                return slice;
            }
        }
    }

    public void addEntry(ArchiveEntry entry) {
        entries.add(entry);
    }

    public List<ArchiveEntry> getEntries() {
        // Returns the live list, so changes made through it affect what writeTo writes.
        return entries;
    }

    /**
     * Searches backward for the EOCD record: the 22-byte fixed record plus a comment of length i
     * must end exactly at the end of the file, so a signature at fileSize - 22 - i is accepted
     * only when its comment-length field equals i.
     */
    public static long readCommentLength(FileChannel channel) throws IOException {
        long fileSize = channel.size();
        if (fileSize < 22L) {
            throw new IOException(StringDecoder.decode(new byte[]{}, 217));
        } else {
            long maxSearchRange = fileSize - 22L;
            // A ZIP comment is at most 0xFFFF bytes long, which bounds the scan.
            long searchDepth = Math.min(maxSearchRange, 0xFFFFL);
            long i = 0;
            while (i <= searchDepth) {
                long eocdOffset = maxSearchRange - i;
                ByteBuffer header = ByteBuffer.allocate(4);
                channel.position(eocdOffset);
                channel.read(header);
                header.order(ByteOrder.LITTLE_ENDIAN);
                int magic = header.getInt(0);

                // end of central directory signature
                if (magic == 0x06054b50) {
                    ByteBuffer commentLenBuf = ByteBuffer.allocate(2);
                    // The comment length field sits at offset 20 of the EOCD record.
                    channel.position(eocdOffset + 20L);
                    channel.read(commentLenBuf);
                    commentLenBuf.order(ByteOrder.LITTLE_ENDIAN);
                    short commentLen = commentLenBuf.getShort(0);
                    // Example: in a 1000-byte file with a 10-byte comment, the record starts at
                    // 968 and i is 10.
                    if (commentLen == i) {
                        return commentLen;
                    }
                }
                i++;
            }

            throw new IOException(StringDecoder.decode(new byte[]{}, 136));
        }
    }

    /**
     * The central directory offset field sits at offset 16 of the 22-byte EOCD record, which is 6
     * bytes before the comment; commentLength is the value readCommentLength returns.
     */
    public static long readCentralDirOffset(FileChannel fileChannel, long commentLength) throws IOException {
        ByteBuffer probe = ByteBuffer.allocate(4);
        probe.order(ByteOrder.LITTLE_ENDIAN);
        fileChannel.position(fileChannel.size() - commentLength - 6);
        fileChannel.read(probe);
        return probe.getInt(0);
    }
}
