/*
 * Caches the installed package's version code and name in static fields and compares them with
 * values kept through JsonParser under keys built by the string decoders. getVersionCode fills
 * both fields on its first successful call, so it has to run before versionName is read.
 * saveVersion stores the current pair, and hasVersionChanged compares it with the stored pair.
 */
package app.config.util.loader.config.appraise;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.config.util.loader.parser.JsonParser;
import app.util.util.loader.loader.StringDecoder;
import app.util.util.loader.loader.StringDecoder2;

public class AdContainerView {
    // Cached version code of the installed package, -1 until it has been read
    public static long versionCode = -1;
    // Cached version name of the installed package
    public static String versionName = "";

    /**
     * Reads package info only while versionCode is -1, and later calls return the cached value. A
     * lookup failure leaves it at -1, so the next call tries again.
     */
    public static long getVersionCode(Context context) {
        if (versionCode == -1) {
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                // Android P (API 28) and later provide the 64-bit code through getLongVersionCode,
                // while older releases only have the int field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = info.getLongVersionCode();
                } else {
                    versionCode = info.versionCode;
                }
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = -1;
            }
        }
        return versionCode;
    }

    // True unless the stored version code and name match the installed ones
    public static boolean hasVersionChanged(Context context) {
        boolean codeKeyStored = JsonParser.check(StringDecoder2.decode(new byte[]{}, 91), "");
        // If either JsonParser.check call returns false, it reports a change at once without
        // reading the package.
        if (!codeKeyStored || !JsonParser.check(StringDecoder.decode(new byte[]{}, 227), "")) return true;
        // This call comes first because it fills versionName on a first call, and the comparison
        // below depends on that.
        long currentVersion = getVersionCode(context);
        long lastVersion = JsonParser.getLong(StringDecoder.decode(new byte[]{}, 160), "", -1);
        String currentVersionName = versionName;
        String lastVersionName = JsonParser.getString(StringDecoder.decode(new byte[]{}, 86), "", "");
        // For example, an installed code of 12 against a stored 11 returns true even when the
        // names match.
        return (currentVersion != lastVersion || !versionName.equals(lastVersionName));
    }

    public static void saveVersion(Context context) {
        // Calling getVersionCode first makes sure versionName holds the installed name before it
        // is stored.
        long currentVersion = getVersionCode(context);
        String versionCodeKey = StringDecoder2.decode(new byte[]{}, 49);
        JsonParser.putLong(versionCodeKey, "", currentVersion);
        String currentVersionName = versionName;
        String versionNameKey = StringDecoder.decode(new byte[]{}, 86);
        JsonParser.putString(versionNameKey, "", currentVersionName);
    }
}
