/*
 * Static Android helpers that resolve resource ids and manifest meta-data, classify the active
 * network, hide the system bars, test for a large screen and divide doubles with fixed rounding.
 * The class keeps no state, so calls can come in any order. getNetworkTypeResId builds on
 * getResId, and the network methods take their strings from the decoder classes. The resource,
 * meta-data and network lookups return 0 or an empty string on a null context or failed lookup
 * rather than throwing.
 */
package app.config.util.loader.device;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.math.BigDecimal;

import app.strings.codec.core.decode.StringDecoder;
import app.strings.codec.core.decode.TextDecoder;

public final class AdRequest {

    /**
     * Looks the name up in the caller's own package. A null context, a missing package and a name
     * getIdentifier cannot find all yield 0, so callers must treat 0 as not found.
     */
    public static int getResId(Context context, String name, String defType) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                Resources resources = packageManager.getResourcesForApplication(context.getPackageName());
                return resources.getIdentifier(name, defType, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Below KITKAT this does nothing, so a null activity only throws on newer versions.
     */
    public static void hideSystemUi(Activity activity) {
        // Immersive sticky fullscreen with hidden navigation bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) activity.getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * Goes through Double.toString so 0.1 is exact rather than its binary expansion, then rounds
     * half up: divide(2.0, 3.0, 2) gives 0.67. A zero divisor throws ArithmeticException; NaN or
     * infinite input throws NumberFormatException.
     */
    public static double divide(double dividend, double divisor,
                                int scale) {
        BigDecimal bigDecimal1 = new BigDecimal(Double.toString(dividend));
        BigDecimal bigDecimal2 = new BigDecimal(Double.toString(divisor));
        return bigDecimal1.divide(bigDecimal2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String getNetworkType(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(
                    StringDecoder.decodeText(new byte[0],86));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network, or one not connected, falls through to the empty-string result.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                String typeName = networkInfo.getTypeName();
                // A matching type name returns before the subtype is consulted.
                if (typeName.toLowerCase().equals(
                        TextDecoder.decodeText(new byte[0],26)))
                    return  StringDecoder.decodeText(
                            new byte[0],250);

                // Returned for any subtype no case below matches.
                String defaultType = StringDecoder.decodeText(
                        new byte[0],237);
                int subtype = networkInfo.getSubtype();
                switch (subtype) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return TextDecoder.decodeText(new byte[0],111);
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        return StringDecoder.decodeText(new byte[0],109);
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return StringDecoder.decodeText(new byte[0],52);
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return TextDecoder.decodeText(new byte[0],142);
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        return StringDecoder.decodeText(new byte[0],72);
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        return TextDecoder.decodeText(new byte[0],207);
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return TextDecoder.decodeText(new byte[0],63);
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        return TextDecoder.decodeText(new byte[0],166);
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return StringDecoder.decodeText(new byte[0],184);
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return TextDecoder.decodeText(new byte[0],73);
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return StringDecoder.decodeText(new byte[0],61);
                }
                return defaultType;
            }

        }
        return "";
    }

    /**
     * Shares getResId's rule that failure gives 0.
     */
    public static int getNetworkTypeResId(Context context) {
        if (context != null) {
            return getResId(context,
                    TextDecoder.decodeText(new byte[0],47),
                    StringDecoder.decodeText(new byte[0],218));
        }
        return 0;
    }

    /**
     * Stringifies the value, so an integer 5 becomes "5". A missing key returns an empty string. A
     * null context or an application without a meta-data bundle throws inside the try, which is
     * caught, so these also return an empty string.
     */
    public static String getMetaData(Context context,String key) {
        String str = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData.get(key) != null) {
                str = "" + applicationInfo.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * After masking, large and xlarge give true. Normal, small and undefined sizes sort below
     * SCREENLAYOUT_SIZE_LARGE and give false. A null context is not guarded and throws.
     */
    public static boolean isTablet(Context context) {
        boolean tablet = true;
        // Screen size class below "large"
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE)
            tablet = false;
        return tablet;
    }
}
