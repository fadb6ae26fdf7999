/*
 * Tags a ZIP or APK file with an encrypted channel string kept inside the archive's
 * end-of-central-directory (EOCD) comment, and reads, strips or digests that tag. The tag is
 * appended after any existing comment as [encrypted content][content length, little-endian
 * short][6-byte magic]. The EOCD comment length field is enlarged to cover the tag, so the archive
 * still parses as a normal ZIP. writeChannel encrypts with encrypt and locates the EOCD through
 * EocdParser, and readChannel walks back from the file end and decrypts. stripChannel and
 * removeChannel truncate the tag and restore the old comment length, and each method that reads
 * the tag checks the trailing magic first.
 */
package com.xiaomi.gamecenter.channel.apkdigest;

import com.xiaomi.gamecenter.channel.apkdigest.zip.ZipUtils;
import com.xiaomi.gamecenter.channel.apkdigest.zip.ApkException;
import com.xiaomi.gamecenter.channel.apkdigest.zip.EocdParser;
import com.xiaomi.gamecenter.channel.apkdigest.util.ChannelHelper;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import strings.AppResources.Constants.Constants.EventStore.EventStore;
import strings.AppResources.Constants.Constants.EventStore.StringDecoder;

public class ChannelCommentUtil
{
  
  public ChannelCommentUtil() {}
  
  /**
   * Decodes the tag with readChannel before touching the file, so a missing magic or content that
   * fails to decrypt throws before any write. Returns true on success; every failure surfaces as
   * an exception rather than false.
   */
  public static boolean stripChannel(File jar)
    throws Exception
  {
    if ((jar == null) || (!jar.exists()) || (!jar.isFile())) {
      throw new Exception(StringDecoder.decode(new byte[] {},82) + jar);
    }
    String channel = readChannel(jar);
    RandomAccessFile randFile = null;
    boolean bool;
    try { randFile = new RandomAccessFile(jar, EventStore.decode(new byte[] {},118));
      long seekPos = randFile.length() - 6L;
      byte[] pattern = new byte[6];
      randFile.seek(seekPos);
      randFile.readFully(pattern);
      if (!checkMagic(pattern)) {
        throw new Exception(StringDecoder.decode(new byte[] {},54));
      }
      
      randFile.seek(seekPos - 2L);
      // Short.reverseBytes turns RandomAccessFile's big-endian readShort into the little-endian
      // value the tag stores; a stored length above 32767 reads as negative and is rejected below.
      short contentLength = Short.reverseBytes(randFile.readShort());
      if (contentLength <= 0) {
        throw new Exception(StringDecoder.decode(new byte[] {},171));
      }
      
      // set the ZIP comment length field back to the comment that precedes the channel content
      long eocdOffset = ((Long)EocdParser.parse(randFile).second()).longValue();
      // The comment length sits at offset 20 of the 22-byte EOCD record. For example, with the
      // EOCD at 1000, an old comment of 5 and content of 30, the file is 1065 bytes and
      // 1065-1000-22-38 gives back 5. writeShort is big-endian, hence the reverse.
      randFile.seek(eocdOffset + 20L);
      randFile.writeShort(Short.reverseBytes((short)(randFile.length() - eocdOffset - 22L - (contentLength + 6 + 2))));
      
      // Dropping content+8 bytes removes the content, its length field and the magic, leaving the
      // original comment. This must come after the field update, because that calculation reads
      // length() before truncation.
      randFile.setLength(jar.length() - (contentLength + 6 + 2));
      
      bool = true; } finally { if (randFile != null) {
        randFile.close();
      }
    }
    
    return bool;
  }

  /**
   * Performs the same truncation as stripChannel but never decrypts the content, so it still works
   * when the content will not decrypt. It still requires the magic and a positive length.
   */
  public static boolean removeChannel(File jar)
    throws Exception
  {
    if ((jar == null) || (!jar.exists()) || (!jar.isFile())) {
      throw new Exception(EventStore.decode(new byte[] {},116) + jar);
    }
    RandomAccessFile randFile = null;
    try {
      randFile = new RandomAccessFile(jar, StringDecoder.decode(new byte[] {},246));
      long seekPos = randFile.length() - 6L;
      byte[] pattern = new byte[6];
      randFile.seek(seekPos);
      randFile.readFully(pattern);
      if (!checkMagic(pattern)) {
        throw new Exception(StringDecoder.decode(new byte[] {},32));
      }
      
      randFile.seek(seekPos - 2L);
      short contentLength = Short.reverseBytes(randFile.readShort());
      if (contentLength <= 0) {
        throw new Exception(EventStore.decode(new byte[] {},107));
      }
      
      // set the ZIP comment length field back to the comment that precedes the channel content
      long eocdOffset = ((Long)EocdParser.parse(randFile).second()).longValue();
      randFile.seek(eocdOffset + 20L);
      randFile.writeShort(Short.reverseBytes((short)(randFile.length() - eocdOffset - 22L - (contentLength + 6 + 2))));
      
      randFile.setLength(jar.length() - (contentLength + 6 + 2));
      
      return true; } finally { if (randFile != null) {
        randFile.close();
      }
    }
    
  }
  
  /**
   * Returns the decrypted tag as a string and closes the file in finally. It throws when the magic
   * is missing, the stored length is zero or negative, or decryption fails.
   */
  public static String readChannel(File jar) throws Exception
  {
    RandomAccessFile randFile = null;
    try {
      randFile = new RandomAccessFile(jar, StringDecoder.decode(new byte[] {},118));
      // file tail: [content][content length, little endian short][magic, 6 bytes]
      long seekPos = randFile.length() - 6L;
      byte[] pattern = new byte[6];
      randFile.seek(seekPos);
      randFile.readFully(pattern);
      if (!checkMagic(pattern)) {
        throw new Exception(StringDecoder.decode(new byte[] {},28));
      }
      
      randFile.seek(seekPos - 2L);
      short contentLength = readLittleEndianShort(randFile);
      if (contentLength <= 0) {
        throw new Exception(StringDecoder.decode(new byte[] {},94));
      }
      
      // The content sits directly before the 2-byte length, so with length 30 in a 1065-byte file
      // it is read from 1065-6-2-30 = 1027.
      randFile.seek(seekPos - 2L - contentLength);
      byte[] contentBytes = new byte[contentLength];
      randFile.readFully(contentBytes);
      return new String(decrypt(contentBytes), EventStore.decode(new byte[] {},197));

    }
    finally {
      if (randFile != null) {
        randFile.close();
      }
    }
    
  }
  
  /**
   * Hashes the file as it would be without the tag and with an empty comment, returning hex. It
   * returns null when there is no magic or the stored length is not positive.
   */
  public static String computeDigest(String apkPath, String digestAlgorithm)
    throws IOException, NoSuchAlgorithmException
  {
    RandomAccessFile randFile = new RandomAccessFile(apkPath, StringDecoder.decode(new byte[] {},66));
    long seekPos = randFile.length() - 6L;
    byte[] pattern = new byte[6];
    randFile.seek(seekPos);
    randFile.readFully(pattern);
    if (!checkMagic(pattern)) {
      randFile.close();
      return null;
    }
    randFile.seek(seekPos - 2L);
    short contentLength = readLittleEndianShort(randFile);
    if (contentLength <= 0) {
      randFile.close();
      return null;
    }
    randFile.seek(0L);
    MessageDigest digest = MessageDigest.getInstance(digestAlgorithm);
    byte[] buf = new byte[8192];
    // digest everything before the ZIP comment length field, then hash it as an empty comment
    long dataRemaining = randFile.length() - (4 + contentLength + 6);
    long dataRead = 0L;
    while (dataRead < dataRemaining) {
      int sizeToRead = 8192;
      if (dataRemaining - dataRead < sizeToRead) {
        sizeToRead = (int)(dataRemaining - dataRead);
      }
      // read may return fewer bytes than asked, so the loop advances by bytesRead and stops early
      // at end of file.
      int bytesRead = randFile.read(buf, 0, sizeToRead);
      if (bytesRead == -1) {
        break;
      }
      dataRead += bytesRead;
      digest.update(buf, 0, bytesRead);
    }
    
    // These two zero bytes take the place of the comment length field, so the digest ends as if
    // the comment were empty.
    digest.update((byte)0);
    digest.update((byte)0);
    randFile.close();
    
    return ChannelHelper.toHex(digest.digest());
  }
  
  /**
   * True only for exactly 6 bytes that equal ChannelMagic.MAGIC position by position.
   */
  private static boolean checkMagic(byte[] b)
  {
    if (b.length != 6) {
      return false;
    }
    for (int i = 0; i < 6; i++) {
      if (b[i] != ChannelMagic.MAGIC[i]) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Reads two bytes low byte first, the order writeLittleEndianShort uses for the tag fields.
   */
  private static short readLittleEndianShort(DataInput raf) throws IOException {
    byte[] bb = new byte[2];
    raf.readFully(bb);
    return 
      ByteBuffer.wrap(bb).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
  }
  
  /**
   * Writes the low 16 bits low byte first; any higher bits are dropped by the short cast.
   */
  private static void writeLittleEndianShort(int shortToWrite, DataOutput raf) throws IOException
  {
    ByteBuffer bb = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
    bb.putShort((short)shortToWrite);
    raf.write(bb.array());
  }
  
  /**
   * Rejects a null or empty content and throws ApkException when ZipUtils.hasSigningBlock reports
   * a block for this EOCD offset. If the EOCD already has a comment and the file already ends in
   * the magic, neither branch runs and nothing is written.
   */
  public static void writeChannel(File jar, String content) throws Exception
  {
    if ((jar == null) || (!jar.exists()) || (!jar.isFile()) || (content == null) || (content.isEmpty())) {
      throw new Exception(EventStore.decode(new byte[] {},132) + jar + EventStore.decode(new byte[] {},120) + content);
    }
    byte[] contentBytes = encrypt(content);
    Pair eocdAndOffsetInFile = null;
    
    if ((jar != null) && (jar.exists()) && (jar.isFile())) {
      RandomAccessFile inputFile = new RandomAccessFile(jar, StringDecoder.decode(new byte[] {},56));
      eocdAndOffsetInFile = EocdParser.parse(inputFile);
      boolean hasSigningBlock = ZipUtils.hasSigningBlock(inputFile, ((Long)eocdAndOffsetInFile.second()).longValue());
      inputFile.close();
      if (hasSigningBlock) {
        throw new ApkException(StringDecoder.decode(new byte[] {},60));
      }
    }
    // A remaining size of 22 means the EOCD has no comment, so its comment length field is the
    // file's last two bytes and the tag goes right after it.
    if (((ByteBuffer)eocdAndOffsetInFile.first()).remaining() == 22)
    {
      RandomAccessFile randFile = new RandomAccessFile(jar, StringDecoder.decode(new byte[] {},91));
      randFile.seek(jar.length() - 2L);
      
      // The new comment length covers content, length field and magic; 30 content bytes give 38.
      short toWrite = (short)(contentBytes.length + 2 + 6);
      byte[] magic = ChannelMagic.MAGIC;
      writeLittleEndianShort(toWrite, randFile);
      randFile.write(contentBytes);
      writeLittleEndianShort(contentBytes.length, randFile);
      randFile.write(magic);
      randFile.close();
    }
    else if (!hasMagicTail(jar))
    {
      // The existing comment size is read from offset 20 of the parsed EOCD buffer.
      int zipCommentLength = ZipUtils.readUnsignedShort((ByteBuffer)eocdAndOffsetInFile.first(), 20);

      // The old comment is kept inside the new length. For example, an old comment of 5 with 30
      // content bytes gives 43, and the tag is written at eocdOffset+22+5, after the old comment.
      short toWrite = (short)(contentBytes.length + 2 + zipCommentLength + 6);
      byte[] magic = ChannelMagic.MAGIC;
      

      RandomAccessFile randFile = new RandomAccessFile(jar, StringDecoder.decode(new byte[] {},51));
      randFile.seek(((Long)eocdAndOffsetInFile.second()).longValue() + 22L - 2L);
      writeLittleEndianShort(toWrite, randFile);
      randFile.seek(((Long)eocdAndOffsetInFile.second()).longValue() + 22L + zipCommentLength);
      randFile.write(contentBytes);
      writeLittleEndianShort(contentBytes.length, randFile);
      randFile.write(magic);
      randFile.close();
    }
  }
  
 /**
  * Builds the key from a hex string that must decode to exactly 16 bytes, then encrypts the
  * string's bytes. Any failure, including a bad key, prints a message and is rethrown wrapped in a
  * new Exception.
  */
 public static byte[] encrypt(String str) throws Exception
  {
     try {
         String keyHex = StringDecoder.decode(new byte[] {},7);
         
         byte[] keyData = hexToBytes(keyHex);
         if (keyData == null) {
           System.out.print(StringDecoder.decode(new byte[] {},248));
           throw new Exception(EventStore.decode(new byte[] {},175));
         }
         
         if (keyData.length != 16) {
           throw new Exception(EventStore.decode(new byte[] {},155));
         }
         
         SecretKeySpec key = new SecretKeySpec(keyData, EventStore.decode(new byte[] {},158));
         Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[] {},134));
         cipher.init(Cipher.ENCRYPT_MODE, key);
         return cipher.doFinal(str.getBytes(EventStore.decode(new byte[] {},131)));
         
       }
       catch (Exception e) {
         System.out.println(StringDecoder.decode(new byte[] {},3));
         throw new Exception(EventStore.decode(new byte[] {},148), e);
       }
  }

 /**
  * Mirrors encrypt with DECRYPT_MODE and wraps failures the same way; it only reverses encrypt
  * when both resolve to the same key and cipher name.
  */
 public static byte[] decrypt(byte[] buff) throws Exception
  {
     try {
         String keyHex = StringDecoder.decode(new byte[] {},0);
         
         byte[] keyData = hexToBytes(keyHex);
         if (keyData == null) {
           System.out.print(StringDecoder.decode(new byte[] {},233));
           throw new Exception(StringDecoder.decode(new byte[] {},159));
         }
         
         if (keyData.length != 16) {
           throw new Exception(StringDecoder.decode(new byte[] {},219));
         }
         
         SecretKeySpec key = new SecretKeySpec(keyData, EventStore.decode(new byte[] {},14));
         Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[] {},210));
         cipher.init(Cipher.DECRYPT_MODE, key);
         return cipher.doFinal(buff);
       }
       catch (Exception e) {
         System.out.println(EventStore.decode(new byte[] {},196));
         throw new Exception(StringDecoder.decode(new byte[] {},124), e);
       }
  }
  
  /**
   * Turns each pair of hex digits into one byte, so "0aff" gives {10, -1} because the cast wraps
   * 255. An odd length returns null, and a non-hex pair makes Integer.parseInt throw
   * NumberFormatException.
   */
  public static byte[] hexToBytes(String hexString) {
    int len = hexString.length();
    if (len % 2 == 1) {
      return null;
    }
    byte[] data = new byte[len / 2];
    for (int i = 0; i != len / 2; i++) {
      data[i] = ((byte)Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16));
    }
    
    return data;
  }
  
  /**
   * True only if one named entry exists and at least one entry name matches the pattern; the scan
   * stops at the first match. An IOException is printed and yields false.
   */
  public static boolean verifyJar(File jar)
  {
    try {
      JarFile jarFile = new JarFile(jar);
      JarEntry signEntry = jarFile.getJarEntry(EventStore.decode(new byte[] {},139));
      JarEntry certEntry = null;
      Enumeration<JarEntry> entries = jarFile.entries();
      
      while (entries.hasMoreElements())
      {
        JarEntry jarEntry = entries.nextElement();
        if (jarEntry.getName().matches(EventStore.decode(new byte[] {},99)))
        {

          certEntry = jarFile.getJarEntry(jarEntry.getName());
          break;
        }
      }
      jarFile.close();
      if ((signEntry != null) && (certEntry != null)) {
        return true;
      }
      return false;
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    return false;
  }
  
  /**
   * Looks only at whether the last 6 bytes equal the magic; writeChannel uses it to avoid
   * appending a second tag after an existing comment.
   */
  private static boolean hasMagicTail(File jar) throws IOException {
    RandomAccessFile randFile = null;
    try {
      randFile = new RandomAccessFile(jar, EventStore.decode(new byte[] {},140));
      long seekPos = randFile.length() - 6L;
      byte[] pattern = new byte[6];
      randFile.seek(seekPos);
      randFile.readFully(pattern);
      return checkMagic(pattern); } finally { if (randFile != null) {
        randFile.close();
      }
    }
    
    
  }
  
  /**
   * Joins the four Pair fields with labels; they stay null unless set from outside, since this
   * class never assigns them.
   */
  @Override
  public String toString()
  {
    return StringDecoder.decode(new byte[] {},39) + contents + EventStore.decode(new byte[] {},166) + signingBlock + EventStore.decode(new byte[] {},241) + centralDirectory + EventStore.decode(new byte[] {},98) + endOfCentralDirectory;
  }
  
  /**
   * These public fields are read only by toString within this class.
   */
  public Pair contents;
  public Pair signingBlock;
  public Pair centralDirectory;
  public Pair endOfCentralDirectory;
}
