/*
 * Splits a signed APK into four sections and wraps the signing block's id/value codec.
 * readSections finds the EOCD and rejects ZIP64 files and files whose central directory does not
 * end at the EOCD. EntryArchive then reads the signing block just before the central directory.
 * The bytes before that block and the central directory itself are read into little-endian
 * buffers, and each section becomes a (buffer, Long offset) pair.
 */
package com.xiaomi.gamecenter.channel.apkdigest;

import com.xiaomi.gamecenter.channel.frs.EntryArchive;
import com.xiaomi.gamecenter.channel.st.qw.EocdFinder;
import com.xiaomi.gamecenter.channel.st.qw.SigningBlockException;
import com.xiaomi.gamecenter.channel.st.qw.ZipEocdUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

/** A section's buffer and offset, and the reading and building of an APK Signing Block. */
public class SectionPair extends Pair {
    private SectionPair(Object first, Object second) {
        super(first, second);
    }

    public static SectionPair of(ByteBuffer buffer, Long offset) {
        return new SectionPair(buffer, offset);
    }

    public Object getFirst() {
        return first();
    }

    public Object getSecond() {
        return second();
    }

    /** Splits a v2/v3-signed APK into contents, signing block, central directory and EOCD. */
    public static ApkSections readSections(File apk) throws SigningBlockException, IOException {
        RandomAccessFile file = new RandomAccessFile(apk, "r");
        // The finally block closes the file on every path, including both rejections below.
        try {
            ZipSection eocd = EocdFinder.findEocd(file);
            ByteBuffer eocdBuffer = (ByteBuffer) eocd.buffer();
            long eocdOffset = (Long) eocd.offset();
            if (ZipEocdUtil.isZip64(file, eocdOffset)) {
                throw new SigningBlockException("ZIP64 APK not supported");
            }
            long centralDirOffset = ZipEocdUtil.getCentralDirOffset(eocdBuffer);
            // Example: a central directory at offset 1000 with size 200 must have its EOCD at
            // 1200; any other EOCD offset is rejected.
            if (centralDirOffset + ZipEocdUtil.getCentralDirSize(eocdBuffer) != eocdOffset) {
                throw new SigningBlockException("central directory does not end at the EOCD");
            }
            ApkSections sections = new ApkSections();
            sections.signingBlock = EntryArchive.readArchive(file.getChannel(), centralDirOffset);
            long blockOffset = (Long) sections.signingBlock.getSecond();
            // Contents run from offset 0 up to the signing block's start; the length is cast to
            // int, so this read needs that prefix to fit in an int.
            sections.contents = of(read(file, 0L, (int) blockOffset), 0L);
            sections.centralDirectory = of(read(file, centralDirOffset, (int) (eocdOffset - centralDirOffset)), centralDirOffset);
            sections.endOfCentralDirectory = of(eocdBuffer, eocdOffset);
            return sections;
        } finally {
            file.close();
        }
    }

    public static Map<Integer, ByteBuffer> parseIdValues(ByteBuffer signingBlock) throws SigningBlockException {
        return EntryArchive.parseEntries(signingBlock);
    }

    public static ByteBuffer buildSigningBlock(Map<Integer, ByteBuffer> idValues) {
        return ApkDigester.buildSigningBlock(idValues);
    }

    /**
     * Fills a new little-endian buffer at position 0 with exactly size bytes from offset;
     * readFully throws EOFException if the file ends first.
     */
    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        file.seek(offset);
        file.readFully(buffer.array());
        return buffer;
    }
}
