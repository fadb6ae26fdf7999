/*
 * Builds APK-shaped ZIP files in a temporary folder with a signing block inserted before the
 * central directory, then reads them back. The tests cover EntryArchive's comment-length read,
 * block lookup and entry parsing, its refusal of malformed input, whether
 * ChannelCommentUtil.verifyJar releases its file, and the cases in which
 * ArchiveRewriter.removeEntry fails. apk() is the shared builder: ZIP entries, then the block,
 * then the central directory, then an end record whose offset field is patched.
 */
package com.xiaomi.gamecenter.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.xiaomi.gamecenter.channel.apkdigest.ChannelCommentUtil;
import com.xiaomi.gamecenter.channel.apkdigest.SectionPair;
import com.xiaomi.gamecenter.channel.frs.ArchiveEntry;
import com.xiaomi.gamecenter.channel.frs.ArchiveRewriter;
import com.xiaomi.gamecenter.channel.frs.BlockFormatException;
import com.xiaomi.gamecenter.channel.frs.EntryArchive;
import com.xiaomi.gamecenter.channel.st.qw.SigningBlockException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** APK Signing Block: built with EntryArchive, placed in an APK-shaped ZIP, read back. */
public class SigningBlockTest {
    /**
     * V2 is the APK Signature Scheme v2 block id, and CHANNEL is the id used for the channel
     * entry.
     */
    static final int V2 = 0x7109871a;
    static final int CHANNEL = 0x4d494859;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * ByteBuffer.wrap shares the array, so writes through this buffer change the array itself, as
     * the patch in apk() relies on.
     */
    private static ByteBuffer le(byte[] b) {
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** A ZIP with the signing block of the given entries placed before its central directory. */
    private File apk(String comment, int... ids) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[300]);
            out.closeEntry();
            out.setComment(comment);
        }
        byte[] z = zip.toByteArray();
        // The end record is 22 bytes plus the comment, so with "hi" it starts 24 bytes before the
        // end; the central directory offset sits 16 bytes into it. This assumes the comment is
        // ASCII, with one byte per char.
        int eocd = z.length - 22 - comment.length();
        int cd = le(z).getInt(eocd + 16);
        EntryArchive archive = new EntryArchive();
        for (int id : ids) {
            // Each entry's value is the bytes of "value" followed by the decimal id, which the
            // first test compares against.
            archive.addEntry(new ArchiveEntry(id, le(("value" + id).getBytes())));
        }
        ByteArrayOutputStream block = new ByteArrayOutputStream();
        archive.writeTo(new DataOutputStream(block));
        // The block is inserted at the old central directory offset, so the central directory
        // moves later by exactly the block size.
        le(z).putInt(eocd + 16, cd + block.size());
        File f = tmp.newFile();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.write(z, 0, cd);
            raf.write(block.toByteArray());
            raf.write(z, cd, z.length - cd);
        }
        return f;
    }

    @Test
    public void writtenBlockIsFoundBeforeTheCentralDirectoryAndParsedIntoItsEntries() throws Exception {
        File f = apk("hi", V2, CHANNEL);
        try (FileChannel ch = new RandomAccessFile(f, "r").getChannel()) {
            // The comment "hi" gives a length of 2.
            assertEquals(2L, EntryArchive.readCommentLength(ch));
            ByteBuffer eocd = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
            // This reads the central directory offset from the end record, at the same position
            // apk() patched.
            ch.read(eocd, ch.size() - 2 - 22 + 16);
            long cd = eocd.getInt(0);
            SectionPair block = EntryArchive.readArchive(ch, cd);
            ByteBuffer buf = (ByteBuffer) block.getFirst();
            // The second value of the pair is the block's start, which is the central directory
            // offset minus the block length because the block ends right where the central
            // directory begins.
            assertEquals(cd - buf.capacity(), ((Long) block.getSecond()).longValue());
            // the block comes back ready to read, whole
            assertEquals(buf.capacity(), buf.remaining());
            // Gives a map from id to value buffer; the channel value reads back as the exact bytes
            // written.
            Map<Integer, ByteBuffer> entries = EntryArchive.parseEntries(buf);
            assertEquals(2, entries.size());
            ByteBuffer channel = entries.get(CHANNEL);
            byte[] value = new byte[channel.remaining()];
            channel.get(value);
            assertArrayEquals(("value" + CHANNEL).getBytes(), value);
        }
    }

    @Test
    public void brokenOrMissingBlocksAreRefused() throws Exception {
        ByteBuffer bad = le(new byte[8 + 8 + 24]);
        bad.putLong(8, 2L); // entry shorter than its id
        assertThrows(BlockFormatException.class, () -> EntryArchive.parseEntries(bad));
        File plain = tmp.newFile();
        // 64 zero bytes hold neither an end record nor a block before offset 40, so both reads are
        // refused.
        Files.write(plain.toPath(), new byte[64]);
        try (FileChannel ch = new RandomAccessFile(plain, "r").getChannel()) {
            assertThrows(BlockFormatException.class, () -> EntryArchive.readArchive(ch, 40));
            assertThrows(java.io.IOException.class, () -> EntryArchive.readCommentLength(ch));
        }
    }

    @Test
    public void verifyJarClosesTheArchiveItOpens() throws Exception {
        File jar = apk("");
        ChannelCommentUtil.verifyJar(jar);
        // Each entry in /proc/self/fd is a link to an open file; if verifyJar left the jar open,
        // one entry would resolve to its path.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(jar.getCanonicalPath(), fd.getCanonicalPath());
        }
    }

    @Test
    public void removeEntryKeepsTheV2SignatureAndNeedsTheEntryToExist() throws Exception {
        File out = tmp.newFile();
        File signed = apk("", V2, CHANNEL);
        // Removing V2 itself throws a plain RuntimeException, and the exact class is checked so a
        // SigningBlockException would fail. A block without V2, or a missing target id, raises
        // SigningBlockException.
        assertEquals(RuntimeException.class, assertThrows(RuntimeException.class, () -> ArchiveRewriter.removeEntry(signed, out, V2)).getClass());
        assertThrows(SigningBlockException.class, () -> ArchiveRewriter.removeEntry(apk("", CHANNEL), out, CHANNEL));
        assertThrows(SigningBlockException.class, () -> ArchiveRewriter.removeEntry(apk("", V2), out, CHANNEL));
    }
}
