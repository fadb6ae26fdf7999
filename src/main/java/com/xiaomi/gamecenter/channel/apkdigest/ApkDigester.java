/*
 * Computes a hash of an APK as if one ID-value pair had been removed from its signing block,
 * without changing the file. It finds the EOCD, checks that the central directory and the signing
 * block sit where the layout requires, parses the block into ordered pairs and rebuilds a block
 * without that pair. The file is then read in 8192-byte chunks into a MessageDigest, with the
 * rebuilt block in place of the old one and a shifted central directory offset in place of the
 * EOCD's stored one.
 */
package com.xiaomi.gamecenter.channel.apkdigest;

import com.xiaomi.gamecenter.channel.st.qw.ApkFormatException;
import com.xiaomi.gamecenter.channel.st.qw.ByteBufferUtil;
import com.xiaomi.gamecenter.channel.st.qw.EocdFinder;
import com.xiaomi.gamecenter.channel.st.qw.ZipEocdUtil;
import com.xiaomi.gamecenter.channel.st.st.HexUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import AppResources.Constants.Constants.AdContainerView.EventStore.AdContainerView;
import AppResources.Constants.Constants.AdContainerView.EventStore.StringDecoder;

public class ApkDigester
{
  private final ByteBuffer prefixBuffer;
  private final long signingBlockOffset;
  private final long centralDirOffset;
  private final long eocdOffset;
  private final ByteBuffer suffixBuffer;

  public ApkDigester(ByteBuffer prefixBuffer, long signingBlockOffset, long centralDirOffset, long eocdOffset, ByteBuffer suffixBuffer)
  {
    this.prefixBuffer = prefixBuffer;
    this.signingBlockOffset = signingBlockOffset;
    this.centralDirOffset = centralDirOffset;
    this.eocdOffset = eocdOffset;
    this.suffixBuffer = suffixBuffer;
  }

  /**
   * Returns the hex form of the digest made by the named MessageDigest algorithm, or null if the
   * file does not exist or lacks the pair to remove. Layout violations raise ApkFormatException,
   * and Zip64 archives are rejected.
   */
  public static String computeDigest(String apkPath, String digestAlgorithm)
    throws ApkFormatException, IOException, NoSuchAlgorithmException
  {
    File apkFile = new File(apkPath);
    if (!apkFile.exists())
      return null;
    RandomAccessFile zipFile = new RandomAccessFile(apkFile, AdContainerView.timer(new byte[0], 79));
    ZipSection eocd = EocdFinder.findEocd(zipFile);
    ByteBuffer eocdBuffer = (ByteBuffer)eocd.buffer();
    long eocdOffset = ((Long)eocd.offset()).longValue();
    if (ZipEocdUtil.isZip64(zipFile, eocdOffset))
      throw new ApkFormatException(AdContainerView.timer(new byte[0], 115));
    long centralDirOffset = ZipEocdUtil.getCentralDirOffset(eocdBuffer);
    // The central directory must start no later than the EOCD.
    if (centralDirOffset > eocdOffset)
      throw new ApkFormatException(new StringBuilder(AdContainerView.timer(new byte[0], 190)).append(centralDirOffset).append(StringDecoder.instance(new byte[0], 195)).append(eocdOffset).toString());
    // The central directory must end exactly where the EOCD begins, with no gap between them.
    if (centralDirOffset + ZipEocdUtil.getCentralDirSize(eocdBuffer) != eocdOffset)
      throw new ApkFormatException(AdContainerView.timer(new byte[0], 132));
    // At least 32 bytes must precede the central directory: the 8-byte leading size field of the
    // signing block plus its 24-byte footer.
    if (centralDirOffset < 32L)
      throw new ApkFormatException(new StringBuilder(StringDecoder.instance(new byte[0], 100)).append(centralDirOffset).toString());
    // Footer of the signing block: size followed by the two magic words
    ByteBuffer footer = ByteBuffer.allocate(24);
    ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
    footer.order(byteOrder);
    // The footer fills the last 24 bytes before the central directory: an 8-byte size, then the
    // two magic longs at offsets 8 and 16.
    zipFile.seek(centralDirOffset - footer.capacity());
    zipFile.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
    if ((footer.getLong(8) != 2334950737559900225L) || (footer.getLong(16) != 3617552046287187010L))
      throw new ApkFormatException(AdContainerView.timer(new byte[0], 45));
    long blockSize = footer.getLong(0);
    // The size counts everything after the leading 8-byte size field, footer included, so it
    // cannot be below 24. The upper bound keeps 8 + size within an int, since 2147483639 + 8 =
    // 2147483647.
    if ((blockSize < footer.capacity()) || (blockSize > 2147483639L))
      throw new ApkFormatException(new StringBuilder(StringDecoder.instance(new byte[0], 123)).append(blockSize).toString());
    int totalSize = (int)(8L + blockSize);
    // Example: a size of 4088 gives a 4096-byte block starting 4096 bytes before the central
    // directory.
    long blockOffset = centralDirOffset - totalSize;
    if (blockOffset < 0L)
      throw new ApkFormatException(new StringBuilder(AdContainerView.timer(new byte[0], 11)).append(blockOffset).toString());
    ByteBuffer signingBlock = ByteBuffer.allocate(totalSize);
    signingBlock.order(byteOrder);
    zipFile.seek(blockOffset);
    zipFile.readFully(signingBlock.array(), signingBlock.arrayOffset(), signingBlock.capacity());
    // The leading size field must match the copy in the footer.
    long headerSize = signingBlock.getLong(0);
    if (headerSize != blockSize)
      throw new ApkFormatException(new StringBuilder(AdContainerView.timer(new byte[0], 171)).append(headerSize).append(AdContainerView.timer(new byte[0], 18)).append(blockSize).toString());
    ZipSection signingBlockSection = ZipSection.create(signingBlock, Long.valueOf(blockOffset));
    ZipSection centralDirSection = ZipSection.create(readBlock(zipFile, centralDirOffset, (int)(eocdOffset - centralDirOffset)), Long.valueOf(centralDirOffset));
    // The contents section covers everything from byte 0 up to the start of the signing block.
    ZipSection contentsSection = ZipSection.create(readBlock(zipFile, 0L, (int)((Long)signingBlockSection.offset()).longValue()), Long.valueOf(0L));
    // The first handle is closed before hashing begins; hashing reads the file through a new
    // handle.
    zipFile.close();
    ChannelCommentUtil sections = new ChannelCommentUtil();
    sections.contents = contentsSection;
    sections.signingBlock = signingBlockSection;
    sections.centralDirectory = centralDirSection;
    sections.endOfCentralDirectory = eocd;
    Map pairs = parsePairs((ByteBuffer)signingBlockSection.buffer());
    // The block must contain this ID or the file is treated as malformed.
    if (!pairs.containsKey(Integer.valueOf(-262969152)))
      throw new ApkFormatException(StringDecoder.instance(new byte[0], 57));
    // Without this ID there is nothing to remove, so no hash is computed.
    if (!pairs.containsKey(Integer.valueOf(1296648281)))
      return null;
    pairs.remove(Integer.valueOf(1296648281));
    // The pairs map keeps insertion order, so the rebuilt block holds the remaining pairs in their
    // original order.
    ByteBuffer newBlock = buildSigningBlock(pairs);
    byte[] newBlockBytes = newBlock.array();
    int contentsSize = ((ByteBuffer)sections.contents.buffer()).remaining();
    long oldBlockSize = ((ByteBuffer)sections.signingBlock.buffer()).remaining();
    long centralDirStart = ((Long)sections.centralDirectory.offset()).longValue();
    // Byte 16 of the EOCD record is where its 4-byte central directory offset field begins.
    int eocdCdOffsetField = (int)((Long)sections.endOfCentralDirectory.offset()).longValue() + 16;
    RandomAccessFile input = new RandomAccessFile(apkPath, AdContainerView.timer(new byte[0], 85));
    byte[] chunk = new byte[8192];
    long fileLength = input.length();
    MessageDigest digest = MessageDigest.getInstance(digestAlgorithm);
    boolean offsetPatched = false;
    int contentsDone = 0;
    int blockReplaced = 0;
    int reachedEocdField = 0;
    int position = 0;
    // Hashes the file with the signing block replaced by the rebuilt one
    // and the central directory offset in the EOCD adjusted to match
    while (true)
    {
      // Three flags split the file into stages: contents, the block swap, the central directory up
      // to the EOCD offset field, the patched field, then the rest.
      if (position >= fileLength)
        break;
      // Once the contents are hashed, the rebuilt block is fed in and the reader seeks past the
      // old block. Position advances by the old size so it keeps tracking offsets in the real
      // file.
      if ((contentsDone != 0) && (blockReplaced == 0))
      {
        digest.update(newBlockBytes);
        input.seek(centralDirStart);
        blockReplaced = 1;
        position = (int)(position + oldBlockSize);
      }
      if ((reachedEocdField != 0) && (offsetPatched == false))
      {
        // The new offset is the old one minus the bytes saved. Example: with the central directory
        // at 100000, an old block of 4096 and a new one of 4000, it becomes 99904. It is written
        // little-endian, and the original 4 bytes are skipped.
        int newCentralDirOffset = (int)(((Long)sections.centralDirectory.offset()).longValue() - (oldBlockSize - newBlock.remaining()));
        digest.update(new byte[] { (byte)newCentralDirOffset, (byte)(newCentralDirOffset >> 8), (byte)(newCentralDirOffset >> 16), (byte)(newCentralDirOffset >>> 24) });
        input.skipBytes(4);
        position += 4;
        offsetPatched = true;
      }
      int toRead;
      // The read is cut short so it stops exactly at the end of the contents, and the next pass
      // does the block swap.
      if ((contentsDone == 0) && (position + 8192 > contentsSize))
      {
        toRead = contentsSize - position;
        contentsDone = 1;
      }
      else if ((reachedEocdField == 0) && (position + 8192 > eocdCdOffsetField))
      {
        toRead = eocdCdOffsetField - position;
        reachedEocdField = 1;
      }
      else
      {
        long left = fileLength - position;
        if (left > 8192L)
          left = 8192L;
        toRead = (int)left;
      }
      // Read may return fewer bytes than asked for, so position advances by the actual count.
      int read = input.read(chunk, 0, toRead);
      if (read == -1)
        break;
      position += read;
      digest.update(chunk, 0, read);
    }
    input.close();
    return HexUtil.toHex(digest.digest());
  }

  private static ByteBuffer readBlock(RandomAccessFile file, long offset, int size)
    throws IOException
  {
    ByteBuffer buffer = ByteBuffer.allocate(size);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    file.seek(offset);
    file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
    return buffer;
  }

  /**
   * Writes an 8-byte size, then for each pair an 8-byte length (value size + 4), a 4-byte ID and
   * the value, then the size again and the two magic longs. The size excludes the leading 8 bytes.
   * Example: one 10-byte value gives 24 + 8 + 4 + 10 = 46, in a 54-byte buffer. A null or empty
   * map throws.
   */
  static ByteBuffer buildSigningBlock(Map<Integer, ByteBuffer> pairs)
  {
    if ((pairs == null) || (pairs.isEmpty()))
      throw new RuntimeException(StringDecoder.instance(new byte[0], 88));
    long blockSize = 24L;
    Iterator sizeIterator = pairs.entrySet().iterator();
    while (true)
    {
      boolean hasNext = sizeIterator.hasNext();
      int headerSize = 0;
      if (!hasNext)
        break;
      headerSize += 8;
      blockSize += headerSize + 4 + ((ByteBuffer)((Map.Entry)sizeIterator.next()).getValue()).remaining();
    }
    ByteBuffer block = ByteBuffer.allocate((int)(blockSize + 8L));
    block.order(ByteOrder.LITTLE_ENDIAN);
    block.putLong(blockSize);
    Iterator writeIterator = pairs.entrySet().iterator();
    while (writeIterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)writeIterator.next();
      ByteBuffer value = (ByteBuffer)entry.getValue();
      int valueSize = value.remaining();
      block.putLong(valueSize + 4);
      block.putInt(((Integer)entry.getKey()).intValue());
      // Copies the value's remaining bytes from its backing array without moving the value's
      // position, so each value must be backed by an accessible array.
      block.put(value.array(), value.arrayOffset() + value.position(), value.remaining());
    }
    block.putLong(blockSize);
    block.putLong(2334950737559900225L);
    block.putLong(3617552046287187010L);
    // Checks that the buffer was filled exactly, which confirms the size computed in the first
    // pass.
    if (block.remaining() > 0)
      throw new RuntimeException(StringDecoder.instance(new byte[0], 99));
    ((Buffer)block).flip();
    // After the flip, remaining() equals the whole block length, which computeDigest uses to work
    // out the shrink.
    return block;
  }

  /**
   * Returns pairs in file order. A repeated ID overwrites the earlier value but keeps its first
   * position.
   */
  private static Map<Integer, ByteBuffer> parsePairs(ByteBuffer signingBlock)
    throws ApkFormatException
  {
    if (signingBlock.order() != ByteOrder.LITTLE_ENDIAN)
      throw new IllegalArgumentException(StringDecoder.instance(new byte[0], 211));
    // The pairs lie between the leading 8-byte size field and the 24-byte footer.
    ByteBuffer pairsBuffer = ByteBufferUtil.sliceFromTo(signingBlock, 8, signingBlock.capacity() - 24);
    LinkedHashMap pairs = new LinkedHashMap();
    int entryCount = 0;
    while (pairsBuffer.hasRemaining())
    {
      entryCount++;
      if (pairsBuffer.remaining() < 8)
        throw new ApkFormatException(new StringBuilder(AdContainerView.timer(new byte[0], 208)).append(entryCount).toString());
      long length = pairsBuffer.getLong();
      // The length covers the 4-byte ID plus the value, so 4 means an empty value.
      if ((length < 4L) || (length > 2147483647L))
        throw new ApkFormatException(new StringBuilder(AdContainerView.timer(new byte[0], 154)).append(entryCount).append(AdContainerView.timer(new byte[0], 67)).append(length).toString());
      int pairLength = (int)length;
      // The end of the pair is computed before reading it, so the cursor lands after the pair
      // however the value read moves it.
      int nextPosition = pairsBuffer.position() + pairLength;
      if (pairLength > pairsBuffer.remaining())
      {
        StringBuilder message = new StringBuilder(AdContainerView.timer(new byte[0], 172)).append(entryCount).append(StringDecoder.instance(new byte[0], 136)).append(pairLength).append(StringDecoder.instance(new byte[0], 37));
        throw new ApkFormatException(message.append(pairsBuffer.remaining()).toString());
      }
      Integer id = Integer.valueOf(pairsBuffer.getInt());
      ByteBuffer value = ByteBufferUtil.getByteBuffer(pairsBuffer, pairLength - 4);
      pairs.put(id, value);
      ((Buffer)pairsBuffer).position(nextPosition);
    }
    // A block with an empty pairs area is rejected.
    if (pairs.isEmpty())
      throw new ApkFormatException(new StringBuilder(StringDecoder.instance(new byte[0], 0)).append(entryCount).toString());
    return pairs;
  }
}
