/*
 * Removes one ID-value pair from an APK's signing block and writes a new file laid out as
 * contents, rebuilt block, central directory and end-of-central-directory record. It reads the
 * four sections with SectionPair.readSections and rebuilds the block from the pairs that remain.
 * Before writing, it shifts the central directory offset held in the EOCD buffer, because the
 * central directory follows the block and moves with it.
 */
package com.xiaomi.gamecenter.channel.frs;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.Map;

import com.xiaomi.gamecenter.channel.apkdigest.ApkSections;
import com.xiaomi.gamecenter.channel.apkdigest.SectionPair;
import com.xiaomi.gamecenter.channel.st.qw.SigningBlockException;
import com.xiaomi.gamecenter.channel.st.qw.ZipEocd;

import protection.strings.runtime.text.codec.StringCipher;
import protection.strings.runtime.text.codec.StringDecoder;

public final class ArchiveRewriter {

    public static void removeEntry(File apk, File outputFile, int targetId) throws SigningBlockException, IOException {
        ApkSections structure = SectionPair.readSections(apk);
        // The ID 0x7109871a can never be removed, and the block must contain that ID before any
        // change is made; a target ID that is not present also fails.
        if (targetId == 0x7109871a) {
            throw new RuntimeException(
                     StringDecoder.decode(new byte[]{}, 198));
        }

        Map<Integer, ByteBuffer> idToValue = SectionPair.parseIdValues((ByteBuffer) structure.signingBlock.getFirst());
        if (!idToValue.containsKey(0x7109871a)) {
            throw new SigningBlockException(StringDecoder.decode(new byte[]{}, 216));
        }

        if (!idToValue.containsKey(targetId)) {
            throw new SigningBlockException(StringDecoder.decode(new byte[]{}, 28) + targetId
                    + StringDecoder.decode(new byte[]{}, 63));
        }

        idToValue.remove(targetId);

        ByteBuffer newSigningBlock = SectionPair.buildSigningBlock(idToValue);
        ByteBuffer eocdBuffer = (ByteBuffer) structure.endOfCentralDirectory.getFirst();
        ByteBuffer centralDirBuffer = (ByteBuffer) structure.centralDirectory.getFirst();
        ByteBuffer contentsBuffer = (ByteBuffer) structure.contents.getFirst();

        // the central directory moves by the change in signing block size
        ZipEocd.setCentralDirectoryOffset(
                eocdBuffer,
                (Long) structure.centralDirectory.getSecond() - (((ByteBuffer) structure.signingBlock.getFirst()).remaining() - newSigningBlock.remaining())
        );

        RandomAccessFile raf = new RandomAccessFile(outputFile, StringCipher.decode(new byte[]{}, 56));
        try {
            long totalSize = newSigningBlock.remaining()
                    + centralDirBuffer.remaining()
                    + contentsBuffer.remaining()
                    + eocdBuffer.remaining();

            // Sections are written back to back from offset 0 in file order, so each starts where
            // the previous one ended, matching the offset set above.
            raf.seek(0L);
            raf.write(contentsBuffer.array(), contentsBuffer.arrayOffset() + contentsBuffer.position(), contentsBuffer.remaining());

            raf.write(newSigningBlock.array(), newSigningBlock.arrayOffset() + newSigningBlock.position(), newSigningBlock.remaining());
            raf.write(centralDirBuffer.array(), centralDirBuffer.arrayOffset() + centralDirBuffer.position(), centralDirBuffer.remaining());
            raf.write(eocdBuffer.array(), eocdBuffer.arrayOffset() + eocdBuffer.position(), eocdBuffer.remaining());
            // Cuts the file to the bytes just written, dropping any tail left over when the output
            // file was longer beforehand.
            raf.setLength(totalSize);
        } finally {
            raf.close();
        }
    }
}
