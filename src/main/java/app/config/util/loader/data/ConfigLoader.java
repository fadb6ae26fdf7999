/*
 * Loads configuration text either from an encrypted archive bundled in assets or from plain asset
 * folders. extractZip decrypts the asset named by getZipName using the key from keyBytes. It cuts
 * a trailer off the decrypted data and writes the rest as an archive under the app's files
 * directory. readConfigText and readZipEntries only read that written copy, so they find nothing
 * until extractZip has run at least once. loadConfig chooses between the archive and asset folders
 * once, records the choice in the shared static configSource, and reuses it on later calls.
 */
package app.config.util.loader.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import app.util.util.loader.ExtraStrings;
import app.util.util.loader.Strings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 配置加载工具类：
 * <ol>
 *     <li>从 .zip 文件中读取和解密文件</li>
 *     <li>读取 asset 文件夹</li>
 * </ol>
 */
public class ConfigLoader {
    /**
     * Shared by all callers. When set, readConfigText reads whatever copy an earlier extraction
     * left in the files directory.
     */
    public static boolean skipExtract = false; // 为 true 时 readConfigText 跳过 extractZip
    static {
        ByteBuffer.allocate(8);
    }
    /**
     * Masking with 0xFF keeps bytes above 127 from sign-extending. For example,
     * 0x00,0x00,0x01,0x02 gives 1*256+2 = 258. An array shorter than 4 bytes throws.
     */
    public static int bytesToInt(byte[] b) { // 按大端顺序把前 4 个字节转为 int
        int s=0;
        for(int i=0;i<4;i++) {
            s += (b[i] & 0xFF) << 8* (3-i);
        }
        return s;
    }
    /**
     * The file name argument is passed on as the decryption password. A null input, or a failed
     * decryption, yields null.
     */
    public static byte[] decryptBytes(byte[] encrypted, String assetfilename) {
        byte[] b0 = encrypted;
        if (b0 != null) {
            b0 = aesDecrypt(b0, assetfilename);
            if (b0 != null)
                new String(b0);
        }
        return b0;
    }

    /**
     * 读取 files 目录下已提取的压缩文件中路径包含 folder 的条目
     */
    public static List<String> readZipEntries(Context context, String folder) {
        String zipfile = getZipName(context);
        String saveZipToDir = context.getFilesDir().getAbsolutePath()
                + File.separator + zipfile;
        StringBuilder d = new StringBuilder();
        d.append(Strings.decode(new byte[]{}, 219));
        d.append(zipfile);
        d.append(Strings.decode(new byte[]{}, 1));
        d.append(saveZipToDir);
        StudioLogger.log(ExtraStrings.decode(new byte[]{}, 198), d.toString());
        List<String> res = new ArrayList<String>();
        try {
            // Opens the copy that extractZip wrote. If it is missing or corrupt, the catch below
            // returns null rather than an empty list.
            ZipFile zf = new ZipFile(saveZipToDir);
            for (Enumeration<?> entries = zf.entries(); entries
                    .hasMoreElements(); ) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                if (entry.isDirectory() == false) { // 遍历目录下的所有文件
                    // This is a substring test, not a folder match. With folder "12/" the entry
                    // "a/12/b.json" matches, and so does "112/b.json".
                    if (entry.getName().contains(folder)) {
                        Scanner scanner = new Scanner(zf.getInputStream(entry));
                        StringBuilder json = new StringBuilder();
                        while (scanner.hasNextLine()) {
                            // nextLine strips line breaks, so each entry's lines are joined with
                            // nothing between them.
                            json.append(scanner.nextLine());
                        }
                        scanner.close();
                        if (TextUtils.isEmpty(json.toString()) == false)
                            res.add(json.toString());
                    }
                }
            }
            zf.close();
        } catch (Exception e1) {
            e1.printStackTrace();
            // Texts collected before the failure are discarded along with the list.
            return null;
        }
        String tag = ExtraStrings.decode(new byte[]{}, 31);
        try {
            StudioLogger.log(tag, ExtraStrings.decode(new byte[]{}, 239) + res);
            return res;
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
    }

    /**
     * 计算数据压缩文件名
     * @param context 上下文
     * @return 压缩文件名
     */
    public static String getZipName(Context context) {
        // The first and last three characters of the app id must be digits. Otherwise parsing
        // throws, and an id shorter than three characters throws on substring.
        String appId = AppContextHolder.getAppId(context);
        String pack1 = appId.substring(0, 1);
        String pack2 = appId.substring(appId.length() - 3, appId.length());
        int l1 = Integer.valueOf(pack1);
        int l2 = Integer.valueOf(pack2);
        // Adds each of the last three digits to the first digit. For an id starting with 3 and
        // ending in 456, l1 = 3+4+5+6 = 18, so the name is the first 18 characters of the encoded
        // id.
        for (int i = 0; i < pack2.length(); i++) {
            String s = pack2.substring(i, i + 1);
            l2 = Integer.valueOf(s);
            l1 = l1 + l2;
        }
        // The raw sum ranges from 0 to 36. An all-zero case becomes 5, and 36 is cut to 32.
        if (l1 < 5) l1 = 5;
        if (l1 > 32) l1 = 32; // 限制长度 (5~32)
        String m = Encoder.encode(appId);
        return m.substring(0, l1);
    }

    /**
     * 提取 assets 中的压缩文件内容到 context.getFilesDir() 目录
     *
     * @param context 上下文
     * @return 解密后的数据内容
     */
    public static byte[] extractZip(Context context) {
        String zipfile = getZipName(context);
        // An empty name is only logged. The open below then fails and the method returns null.
        if (TextUtils.isEmpty(zipfile))
            StudioLogger.log(ExtraStrings.decode(new byte[]{}, 80), ExtraStrings.decode(new byte[]{}, 37));
        try {
            // 加载数据
            InputStream is = context.getAssets().open(zipfile);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // If decryption returns null, the array access below throws and the catch returns
            // null.
            byte[] de = decryptBytes(buffer, Strings.decode(new byte[]{}, 13)); // 解密数据
            // 数据长度在尾部, 并且大端编码, 从尾部直接读取数据长度
            byte[] fbytes = new byte[4];
            for(int i=0;i<fbytes.length;i++) {
                // The last 4 bytes of the decrypted data hold a big-endian count.
                fbytes[i] = de[(de.length-4)+i];
            }
            int size = bytesToInt(fbytes);
            // The archive is what precedes the count and the counted bytes. With 1000 decrypted
            // bytes and a count of 96, the first 900 bytes are written. The 96 bytes and the count
            // stay only in the returned array.
            int zipfilesize = de.length-4-size;
            byte[] bytes = new byte[zipfilesize]; // 截取内容
            for(int i=0;i<zipfilesize;i++) {
                bytes[i] = de[i];
            }
            String saveZipToDir = context.getFilesDir().getAbsolutePath()
                    + File.separator + zipfile;
            File f = new File(saveZipToDir);
            if (!f.exists()) {
                f.createNewFile();
            }
            // Passing false overwrites any earlier copy instead of appending to it.
            FileOutputStream fio = new FileOutputStream(saveZipToDir, false);
            fio.write(bytes, 0, bytes.length);
            fio.flush();
            fio.close(); // 复制完成
            return de;
        } catch (Exception e) {
            // Any failure returns null and leaves an earlier copy in the files directory
            // untouched.
            return null;
        }
    }

    /**
     * 读取 assets 资源文件夹
     *
     * @param context 上下文
     * @param folder  目录
     * @return 文件内容（内容为空的文件不加入）
     */
    public static List<String> readAssetFiles(Context context, String folder) {
        List<String> res = new ArrayList<String>();
        try {
            // Lists only the names directly inside folder, and each is joined back onto the folder
            // path.
            String[] files = context.getAssets().list(folder);
            if (files != null && files.length > 0) {
                for (String f : files) {
                    String file = folder + File.separator + f;
                    String json = AdManager.readAsset(file, context);
                    // Files whose content is null or empty are left out.
                    if (TextUtils.isEmpty(json) == false)
                        res.add(json);
                }
            }
        } catch (Exception e) {
            // On failure the texts read so far are still returned, so the result is never null.
            e.printStackTrace();
        }
        String s = Strings.decode(new byte[]{}, 156) + folder + Strings.decode(new byte[]{}, 65) + res;
        StudioLogger.log(Strings.decode(new byte[]{}, 148), s);
        return res;
    }

    /**
     * Truncates or pads the string's default-charset bytes to exactly 16 bytes, padding with ASCII
     * '0' (48). For example, "abc" becomes a, b, c followed by thirteen '0' bytes. A null string
     * throws inside the try, and the method returns null.
     */
    public static byte[] keyBytes(String strKey) {
        try {
            byte[] keyBytes = new byte[16];
            byte[] byteTemp = strKey.getBytes();
            for (int i = 0; i < keyBytes.length; i++) {
                if (byteTemp.length > i) {
                    keyBytes[i] = byteTemp[i];
                } else {
                    keyBytes[i] = 48;
                }
            }
            return keyBytes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] aesDecrypt(byte[] src, String password) {
        try {
            byte[] keyBytes = keyBytes(password);
            SecretKeySpec sks = new SecretKeySpec(keyBytes, Strings.decode(new byte[]{}, 189));
            Cipher cipher = Cipher.getInstance(ExtraStrings.decode(new byte[]{}, 20));
            // The same 16 bytes serve as both the key and the IV.
            cipher.init(Cipher.DECRYPT_MODE, sks, new IvParameterSpec(keyBytes));
            // Any failure, including a bad key or padding, is caught as a Throwable and gives
            // null.
            return cipher.doFinal(src);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 从已提取的压缩文件读取配置文本, 找不到时读取 assets 中的同名文件
     * @param context 上下文
     * @param assetfilename 配置文件名
     * @return 文件内容
     */
    public synchronized static String readConfigText(Context context, String assetfilename) {
        // The method is synchronized, so concurrent callers do not overlap the rewrite of the
        // archive copy with reading it.
        String zipfile = getZipName(context);
        if (TextUtils.isEmpty(zipfile))
            StudioLogger.log(Strings.decode(new byte[]{}, 247), Strings.decode(new byte[]{}, 161));
        // Builds a second spelling of the requested name. An entry matching either spelling is
        // accepted.
        final String f0 = assetfilename.replaceAll(Strings.decode(new byte[]{}, 42), Strings.decode(new byte[]{}, 103));
        StringBuilder d = new StringBuilder();
        d.append(ExtraStrings.decode(new byte[]{}, 162));
        d.append(assetfilename);
        d.append(ExtraStrings.decode(new byte[]{}, 35));
        d.append(f0);
        StudioLogger.log(ExtraStrings.decode(new byte[]{}, 232), d.toString());
        // By default every call decrypts and rewrites the archive copy before reading it. The
        // returned bytes are not used here.
        if (skipExtract == false)
            extractZip(context); // 提取 assets 中的压缩文件
        StringBuilder json = new StringBuilder();
        try {
            String saveZipToDir = context.getFilesDir().getAbsolutePath()
                    + File.separator + zipfile;
            ZipFile zf = new ZipFile(saveZipToDir);
            for (Enumeration<?> entries = zf.entries(); entries
                    .hasMoreElements(); ) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                // If several entries match, their texts are concatenated in entry order.
                if (entry.getName().equals(assetfilename) || entry.getName().equals(f0)) {
                    // After a match, the asset fallback opens the entry's actual name rather than
                    // the name passed in.
                    assetfilename = entry.getName(); // 使用真实的配置文件名
                    Scanner scanner = new Scanner(zf.getInputStream(entry));
                    while (scanner.hasNextLine()) {
                        json.append(scanner.nextLine());
                    }
                    scanner.close();
                }
            }
            zf.close();
            // An empty result, whether from no match or from empty entries, falls back to the
            // asset of that name.
            if (TextUtils.isEmpty(json.toString()) == false) {
                return json.toString();
            } else { // 改读取 assets 目录
                AssetManager assetManager = context.getAssets();
                BufferedReader bf = null;
                StringBuilder jsonstr = new StringBuilder();
                String result = "";
                try {
                    bf = new BufferedReader(
                            new InputStreamReader(
                                    assetManager.open(assetfilename)));
                    // readLine drops line breaks, as the archive path does, so both sources give
                    // text joined the same way.
                    while (bf.ready()) {
                        jsonstr.append(bf.readLine());
                    }
                    result = jsonstr.toString();
                    bf.close();
                } catch (IOException e) {
                    // 读取失败时返回空字符串
                }
                return result;
            }
        } catch (Exception e1) { // 无压缩文件之数据
            // Reached when the archive copy cannot be opened or read. This can happen because
            // extraction failed or was skipped with no earlier copy.
            e1.printStackTrace();
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = null;
            StringBuilder json2 = new StringBuilder();
            String result = "";
            try {
                bf = new BufferedReader(
                        new InputStreamReader(
                                assetManager.open(assetfilename)));
                while (bf.ready()) {
                    json2.append(bf.readLine());
                }
                result = json2.toString();
                bf.close();
            } catch (IOException e) {
                // 读取失败时返回空字符串
            }
            return result;
        }
    }

    /**
     * The first call to loadConfig that sees 0 sets the value, and later calls reuse it without
     * probing again.
     */
    public static int configSource = 0; // 0 未判断, 1 读取映射后 ID 的 assets 目录, 2 读取压缩文件, 3 读取原 ID 的 assets 目录

    /**
     * 加载 ids 对应目录下的配置文件
     * @param context 上下文
     * @param ids 配置目录名
     * @return 文件内容列表, 状态未知时返回 null
     */
    public static List<String> loadConfig(Context context, String ids) {
        String zipName = getZipName(context);
        StudioLogger.log(ExtraStrings.decode(new byte[]{}, 130), ExtraStrings.decode(new byte[]{}, 246) + configSource + Strings.decode(new byte[]{}, 79) + zipName + Strings.decode(new byte[]{}, 145) + ids);
        if (configSource == 0) {
            try { // assets 中存在压缩文件时读取压缩文件
                // Opening and closing the asset only checks that it exists. Any exception means
                // there is no bundled archive.
                context.getAssets().open(zipName).close();
                configSource = 2;
            } catch (Exception e) {
                StudioLogger.log(ExtraStrings.decode(new byte[]{}, 184), ExtraStrings.decode(new byte[]{}, 195) + IdMapping.adapter(context).get(ids));
                // If the mapping gives a different id, the mapped folder is read. Otherwise the
                // original id is used.
                if (!TextUtils.equals(ids, IdMapping.adapter(context).get(ids))) // 对应ID发生变化
                    configSource = 1;
                else
                    configSource = 3; // 使用原 ID 读取 assets
            }
        }
        if (configSource == 2) {
            // Appending the separator limits the substring match in readZipEntries to paths that
            // contain the id followed by a separator.
            return readZipEntries(context, ids + File.separator);
        } else if (configSource == 1) {
            ids = IdMapping.adapter(context).get(ids);
            return readAssetFiles(context, ids);
        } else if (configSource == 3) {
            return readAssetFiles(context, ids); // 直接读取
        }
        // Reached only if configSource holds a value other than 1, 2 or 3.
        return null;
    }
}
