/*
 * Collects device and SIM identifiers, ROM and hardware details, storage sizes and advertising
 * ids, and caches most of them in static fields for the life of the process. The static
 * initializer looks up reflective handles once, and the per-identifier readers use them, falling
 * back to platform or reflective telephony calls when a handle is missing or returns nothing. The
 * IMEI path works in a fixed order: loadDeviceIds fills and sorts the list and sets the primary
 * and secondary ids, and the hash getters read those ids and cache each digest. Reads of IMEI,
 * MEID, IMSI and serial check PermissionUtil first. The nested RomInfo and GAIDClient classes
 * cover the package signature and ROM property checks and the bound advertising service.
 */
package com.xiaomi.onetrack.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.ad.common.device.OaidHelper;
import com.xiaomi.ad.common.io.IoUtils;
import com.xiaomi.ad.common.util.PropertyReader;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import AppResources.Constants.Constants.AdContainerView.EventStore.StringDecoder;
import AppResources.Constants.Constants.AdContainerView.EventStore.StringResolver;

public class DeviceUtil {
    /**
     * IMEI_LENGTH serves both as the exact length an IMEI must have and as the upper bound for an
     * IMSI in isValidImsi.
     */
    private static final int IMEI_MAX_LENGTH = 15;
    private static final int MEID_LENGTH = 14;
    public static final int IMEI_LENGTH = 15;
    /**
     * Lower bound for IMSI length in isValidImsi, so an IMSI of 6 to 15 characters passes the
     * length test.
     */
    public static final int MIN_DEVICE_ID_LENGTH = 6;

    private static final String NULL_VALUE_A = null;
    private static final String NULL_VALUE_B = null;

    /**
     * The primary and secondary ids are written only by loadDeviceIds, after it sorts the list;
     * the getters treat an empty value as "not loaded yet".
     */
    private static volatile String cachedPrimaryDeviceId;
    private static volatile String cachedSecondaryDeviceId;
    /**
     * Set to true after the first lookup done with permission, even when that lookup found
     * nothing, so later calls with permission return cachedDeviceIds (possibly null) without
     * querying again.
     */
    private static volatile boolean deviceIdsLoaded;
    private static List<String> cachedDeviceIds;

    /**
     * Each cached value below holds only a non-empty result, so a failed or empty lookup is
     * retried on the next call.
     */
    private static String cachedMeid;
    private static String cachedRomVersion;
    private static String cachedBuildSerial;
    private static String cachedProviderOaid;
    private static String cachedGaid;
    private static String cachedImeiSha1Hashed;
    private static String cachedSecondaryImeiSha1;
    private static String cachedSecondaryImeiSha256;
    private static String cachedImeiSha256;
    private static String cachedPrimaryMeidSha1;
    private static String cachedPrimaryMeidMd5;
    private static String cachedPrimaryMeidSha256;
    private static String cachedImeiMd5;
    private static String cachedSecondaryImeiMd5;
    private static String cachedSerialMd5;
    private static String cachedSerialSha1;
    /**
     * Null means the signature check has not run yet; after the first call it holds the result for
     * the rest of the process.
     */
    private static Boolean cachedIsMiuiRom;
    private static String cachedDeviceCategory;

    /**
     * These handles are filled by the static initializer and stay null when a lookup fails; every
     * method that uses one checks for null first.
     */
    private static Method getImeiListMethod;
    private static Method getMeidListMethod;
    private static Method getImsiBySlotMethod;
    private static Method getImeiBySlotMethod;
    private static Method systemPropertyGetMethod;
    /**
     * Receiver object for the list and per-slot methods above, obtained by invoking a static
     * no-argument method on the same class.
     */
    private static Object vendorService;

    private static final String cachedStaticKey = StringResolver.decode(new byte[]{}, 218);

    static {
        // Three separate try blocks keep a failure in one lookup from leaving the other handles
        // unset.
        try {
            Class<?> propClass = Class.forName(StringResolver.decode(new byte[]{}, 234));
            systemPropertyGetMethod = propClass.getMethod(StringResolver.decode(new byte[]{}, 36), String.class);
        } catch (Throwable th) {
            Logger.error(StringResolver.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 60) + th.getMessage());
        }
        try {
            Class<?> vendorServiceClass = Class.forName(StringDecoder.decode(new byte[]{}, 28));
            // The instance is fetched before the method handles, so if the class loads but the
            // instance call throws, none of the three methods below are assigned.
            vendorService = vendorServiceClass.getMethod(StringDecoder.decode(new byte[]{}, 32)).invoke(null);
            getImeiListMethod = vendorServiceClass.getMethod(StringResolver.decode(new byte[]{}, 244));
            getMeidListMethod = vendorServiceClass.getMethod(StringResolver.decode(new byte[]{}, 201));
            getImsiBySlotMethod = vendorServiceClass.getMethod(StringResolver.decode(new byte[]{}, 243), Integer.TYPE);
        } catch (Throwable th) {
            Logger.error(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 73) + th.getMessage());
        }
        try {
            // The per-slot IMEI method is looked up only on API 21 and above, matching the branch
            // in loadDeviceIds that calls getImeiListApi21.
            if (Build.VERSION.SDK_INT >= 21) {
                Class<?> telephonyManagerClass = Class.forName(StringResolver.decode(new byte[]{}, 187));
                getImeiBySlotMethod = telephonyManagerClass.getMethod(StringResolver.decode(new byte[]{}, 201), Integer.TYPE);
            }
        } catch (Throwable th) {
            Logger.error(StringResolver.decode(new byte[]{}, 147), StringResolver.decode(new byte[]{}, 88) + th.getMessage());
        }
    }

    /**
     * Returns the cached MEID, or triggers loadMeidFromTelephony, which sets cachedMeid as a side
     * effect; returns "" when nothing valid was found or the permission is missing.
     */
    private static String getPrimaryMeid(Context context) {
        if (!TextUtils.isEmpty(cachedMeid)) {
            return cachedMeid;
        }

        loadMeidFromTelephony(context);

        if (!TextUtils.isEmpty(cachedMeid)) {
            return cachedMeid;
        }

        return "";
    }

    /**
     * Reads slot 0 through the reflective per-slot method, and slot 1 only when isSpecialDevice is
     * true; invalid values are left out, so the list may be empty. Returns null when the handle is
     * missing or any call throws.
     */
    private static List<String> getImeiListApi21(Context context) {
        if (getImeiBySlotMethod != null) {
            try {
                List<String> imeiList = new ArrayList<>();
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 161));

                String imei0 = (String) getImeiBySlotMethod.invoke(telephonyManager, 0);
                if (isValidImei(imei0)) {
                    imeiList.add(imei0);
                }

                // Single-SIM devices read only slot 0, so the list has at most one entry unless
                // the device matches isSpecialDevice.
                if (isSpecialDevice()) {
                    String imei1 = (String) getImeiBySlotMethod.invoke(telephonyManager, 1);
                    if (isValidImei(imei1)) {
                        imeiList.add(imei1);
                    }
                }

                return imeiList;
            } catch (Exception e) {
                Logger.debug(StringResolver.decode(new byte[]{}, 166), StringResolver.decode(new byte[]{}, 89) + e.getMessage());
            }
        }

        return null;
    }

    @SuppressLint("MissingPermission")
    private static List<String> getImeiListLegacy(Context context) {
        try {
            List<String> imeiList = new ArrayList<>();
            Class<?> telephonyManagerClass = Class.forName(StringDecoder.decode(new byte[]{}, 63));
            if (!isSpecialDevice()) {
                Method getDefaultManagerMethod = telephonyManagerClass.getMethod(StringResolver.decode(new byte[]{}, 154));
                TelephonyManager telephonyManager = (TelephonyManager) getDefaultManagerMethod.invoke(null);
                String imei = telephonyManager.getDeviceId();
                if (isValidImei(imei)) {
                    imeiList.add(imei);
                }
                return imeiList;
            }

            // Both slot managers are queried before either value is checked, so a throw from slot
            // 1 discards a valid slot 0 id and the method returns null.
            Method getManagerForSlot0Method = telephonyManagerClass.getMethod(StringResolver.decode(new byte[]{}, 237), int.class);
            TelephonyManager tm0 = (TelephonyManager) getManagerForSlot0Method.invoke(null, 0);
            String imei0 = tm0.getDeviceId();

            Method getManagerForSlot1Method = telephonyManagerClass.getMethod(StringDecoder.decode(new byte[]{}, 103), int.class);
            TelephonyManager tm1 = (TelephonyManager) getManagerForSlot1Method.invoke(null, 1);
            String imei1 = tm1.getDeviceId();

            if (isValidImei(imei0)) {
                imeiList.add(imei0);
            }

            if (isValidImei(imei1)) {
                imeiList.add(imei1);
            }

            return imeiList;
        } catch (Throwable th) {
            Logger.debug(StringResolver.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 119) + th.getMessage());
        }

        return null;
    }

    @SuppressLint("MissingPermission")
    private static List<String> loadMeidFromTelephony(Context context) {
        if (PermissionUtil.canReadDeviceIds(context)) {
            if (getMeidListMethod != null) {
                try {
                    List<String> meidList = (List<String>) getMeidListMethod.invoke(vendorService);

                    if (meidList != null && meidList.size() > 0 && !containsInvalidMeid(meidList)) {
                        // The vendor's list is sorted in place, so cachedMeid is the smallest
                        // entry in string order, e.g. of "A1000000000002" and "A1000000000001" the
                        // second is chosen.
                        Collections.sort(meidList);
                        cachedMeid = meidList.get(0);
                        return meidList;
                    }
                } catch (Exception e) {
                    Logger.debug(StringDecoder.decode(new byte[]{}, 215), StringResolver.decode(new byte[]{}, 211) + e.getMessage());
                }
            }

            try {
                Class<?> telephonyManagerClass = Class.forName(StringDecoder.decode(new byte[]{}, 155));
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 173));

                String meid = null;
                if (telephonyManagerClass != null) {
                    // The reflective method name depends on the API level, and both branches
                    // invoke it on the same telephony manager instance.
                    if (Build.VERSION.SDK_INT >= 26) {
                        Method getMeidMethod = telephonyManagerClass.getMethod(StringDecoder.decode(new byte[]{}, 4));
                        if (getMeidMethod != null) {
                            meid = (String) getMeidMethod.invoke(telephonyManager);
                        }
                    } else {
                        Method getMeidMethod = telephonyManagerClass.getMethod(StringResolver.decode(new byte[]{}, 155));
                        if (getMeidMethod != null) {
                            meid = (String) getMeidMethod.invoke(telephonyManager);
                        }
                    }
                }

                if (isValidMeid(meid)) {
                    List<String> singleMeidList = new ArrayList<>();
                    singleMeidList.add(meid);
                    cachedMeid = meid;
                    return singleMeidList;
                }
            } catch (Throwable th) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 240) + th.getMessage());
            }
        }

        return null;
    }

    /**
     * Masks the size bits of screenLayout and compares them with SIZE_LARGE, so both large and
     * xlarge layouts give true.
     */
    private static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * True either when the RomInfo signature check passes or when the UI mode type is television;
     * the signature check is evaluated first.
     */
    private static boolean isTelevisionDevice(Context context) {
        return RomInfo.isMiuiSignature(context)
                || (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Returns null when the reflective getter is missing or throws.
     */
    public static String getSystemProperty(String property) {
        return readSystemProperty(property);
    }

    /**
     * Hashes the primary IMEI with DigestUtils.digestHex and caches the digest; returns "" when no
     * primary id is available, and that case is not cached, so it is retried.
     */
    public static String getImeiSha1(Context context) {
        if (!TextUtils.isEmpty(cachedImeiSha1Hashed)) {
            return cachedImeiSha1Hashed;
        }

        String deviceId = getPrimaryDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            cachedImeiSha1Hashed = DigestUtils.digestHex(deviceId);
            return cachedImeiSha1Hashed;
        }

        return "";
    }

    /**
     * Same caching pattern as getImeiSha1 but with DigestUtils.digestBytesAltHex; each digest has
     * its own cache field, so the three IMEI hashes are computed independently.
     */
    public static String getImeiMd5(Context context) {
        if (!TextUtils.isEmpty(cachedImeiMd5)) {
            return cachedImeiMd5;
        }

        String deviceId = getPrimaryDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            cachedImeiMd5 = DigestUtils.digestBytesAltHex(deviceId);
            return cachedImeiMd5;
        }

        return "";
    }

    public static String getImeiSha256(Context context) {
        if (!TextUtils.isEmpty(cachedImeiSha256)) {
            return cachedImeiSha256;
        }

        String deviceId = getPrimaryDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            cachedImeiSha256 = DigestUtils.altDigestHex(deviceId);
            return cachedImeiSha256;
        }

        return "";
    }

    /**
     * Set only when loadDeviceIds finds at least two ids; on a single-SIM device this always
     * returns "".
     */
    public static String getSecondaryDeviceId(Context context) {
        if (!TextUtils.isEmpty(cachedSecondaryDeviceId)) {
            return cachedSecondaryDeviceId;
        }

        loadDeviceIds(context);

        if (!TextUtils.isEmpty(cachedSecondaryDeviceId)) {
            return cachedSecondaryDeviceId;
        }

        return "";
    }

    /**
     * Each secondary-id hash starts from getSecondaryDeviceId, so a first call can trigger the
     * full device-id lookup.
     */
    public static String getSecondaryDeviceIdSha1(Context context) {
        if (!TextUtils.isEmpty(cachedSecondaryImeiSha1)) {
            return cachedSecondaryImeiSha1;
        }

        String deviceId = getSecondaryDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            cachedSecondaryImeiSha1 = DigestUtils.digestHex(deviceId);
            return cachedSecondaryImeiSha1;
        }

        return "";
    }

    public static String getSecondaryDeviceIdMd5(Context context) {
        if (!TextUtils.isEmpty(cachedSecondaryImeiMd5)) {
            return cachedSecondaryImeiMd5;
        }

        String deviceId = getSecondaryDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            cachedSecondaryImeiMd5 = DigestUtils.digestBytesAltHex(deviceId);
            return cachedSecondaryImeiMd5;
        }

        return "";
    }

    public static String getSecondaryDeviceIdSha256(Context context) {
        if (!TextUtils.isEmpty(cachedSecondaryImeiSha256)) {
            return cachedSecondaryImeiSha256;
        }

        String deviceId = getSecondaryDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            cachedSecondaryImeiSha256 = DigestUtils.altDigestHex(deviceId);
            return cachedSecondaryImeiSha256;
        }

        return "";
    }

    /**
     * Hashes the MEID chosen by getPrimaryMeid, which is the smallest valid vendor entry or the
     * single telephony value.
     */
    public static String getPrimaryMeidSha1(Context context) {
        if (!TextUtils.isEmpty(cachedPrimaryMeidSha1)) {
            return cachedPrimaryMeidSha1;
        }

        String meid = getPrimaryMeid(context);
        if (!TextUtils.isEmpty(meid)) {
            cachedPrimaryMeidSha1 = DigestUtils.digestHex(meid);
            return cachedPrimaryMeidSha1;
        }

        return "";
    }

    public static String getPrimaryMeidMd5(Context context) {
        if (!TextUtils.isEmpty(cachedPrimaryMeidMd5)) {
            return cachedPrimaryMeidMd5;
        }

        String meid = getPrimaryMeid(context);
        if (!TextUtils.isEmpty(meid)) {
            cachedPrimaryMeidMd5 = DigestUtils.digestBytesAltHex(meid);
            return cachedPrimaryMeidMd5;
        }

        return "";
    }

    /**
     * Caches the non-empty result of RomInfo.getRomPropertyValue in cachedRomVersion; an empty
     * result is not cached, so the property and file reads run again on the next call.
     */
    public static String getOaidFromRom(Context context) {
        if (!TextUtils.isEmpty(cachedRomVersion)) {
            return cachedRomVersion;
        }

        String romVersion = RomInfo.getRomPropertyValue(context);
        if (!TextUtils.isEmpty(romVersion)) {
            cachedRomVersion = romVersion;
            return cachedRomVersion;
        }

        return "";
    }

    /**
     * Wraps getBuildSerial with a cache check; getBuildSerial also writes cachedBuildSerial itself
     * when it finds a value.
     */
    public static String getBuildSerialCached(Context context) {
        if (!TextUtils.isEmpty(cachedBuildSerial)) {
            return cachedBuildSerial;
        }

        String serialNumber = getBuildSerial(context);
        if (!TextUtils.isEmpty(serialNumber)) {
            cachedBuildSerial = serialNumber;
            return cachedBuildSerial;
        }

        return "";
    }

    /**
     * Hashes the serial from getBuildSerialCached and caches the digest, returning "" when no
     * serial was readable.
     */
    public static String getBuildSerialSha1(Context context) {
        if (!TextUtils.isEmpty(cachedSerialSha1)) {
            return cachedSerialSha1;
        }

        String cachedSerial = getBuildSerialCached(context);
        if (!TextUtils.isEmpty(cachedSerial)) {
            cachedSerialSha1 = DigestUtils.digestHex(cachedSerial);
            return cachedSerialSha1;
        }

        return "";
    }

    public static String getBuildSerialMd5(Context context) {
        if (!TextUtils.isEmpty(cachedSerialMd5)) {
            return cachedSerialMd5;
        }

        String cachedSerial = getBuildSerialCached(context);
        if (!TextUtils.isEmpty(cachedSerial)) {
            cachedSerialMd5 = DigestUtils.digestBytesAltHex(cachedSerial);
            return cachedSerialMd5;
        }

        return "";
    }

    /**
     * Tries two sources in order and stops at the first non-empty one: the MIME type a content
     * provider reports for a fixed URI, then a static method invoked by reflection with the
     * ContentResolver. Any throw along the way gives "".
     */
    public static String getOaidFromProvider(Context context) {
        if (!TextUtils.isEmpty(cachedProviderOaid)) {
            return cachedProviderOaid;
        }

        try {
            String providerValue = context.getContentResolver().getType(Uri.parse(StringDecoder.decode(new byte[]{}, 204)));
            if (!TextUtils.isEmpty(providerValue)) {
                cachedProviderOaid = providerValue;
                return cachedProviderOaid;
            }

            Class<?> openIdHelperClass = Class.forName(StringDecoder.decode(new byte[]{}, 136));
            Method getOaidMethod = openIdHelperClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, 171), ContentResolver.class);
            Object result = getOaidMethod.invoke(null, context.getContentResolver());

            // The instanceof check also rejects a null result from the reflective call.
            if (result instanceof String && !TextUtils.isEmpty((String) result)) {
                cachedProviderOaid = (String) result;
                return cachedProviderOaid;
            }
        } catch (Throwable th) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 97), StringDecoder.decode(new byte[]{}, 12) + th.getMessage());
        }

        return "";
    }

    /**
     * This must be called off the main thread: both GAIDClient calls bind a service and block for
     * up to 30 seconds, and ServiceConnection callbacks arrive on the main thread. When
     * limit-ad-tracking is reported, "" is returned without caching, so the check repeats on each
     * call.
     */
    public static String getGaid(Context context) {
        if (!TextUtils.isEmpty(cachedGaid)) {
            return cachedGaid;
        }

        if (GAIDClient.isLimitAdTrackingEnabled(context)) {
            return "";
        }

        String gaid = GAIDClient.fetchGaid(context);
        if (!TextUtils.isEmpty(gaid)) {
            cachedGaid = gaid;
            return cachedGaid;
        }

        return "";
    }

    /**
     * Hashes each non-empty id from loadDeviceIds with digestHex, keeping list order. The result
     * is a new list, empty when no ids are available.
     */
    public static List<String> getImeiListHashed(Context context) {
        List<String> deviceIds = loadDeviceIds(context);
        List<String> hashedList = new ArrayList<>();

        if (deviceIds != null && !deviceIds.isEmpty()) {
            for (int i = 0; i < deviceIds.size(); i++) {
                if (!TextUtils.isEmpty(deviceIds.get(i))) {
                    hashedList.add(i, DigestUtils.digestHex(deviceIds.get(i)));
                }
            }
        }

        return hashedList;
    }

    @SuppressLint("MissingPermission")
    public static List<String> loadDeviceIds(Context context) {
        List<String> imeiList = null;

        if (PermissionUtil.canReadDeviceIds(context)) {
            // This early return skips the sort below; that is harmless because the cached list was
            // already sorted in place on the first pass.
            if (deviceIdsLoaded) {
                return cachedDeviceIds;
            }

            imeiList = getImeiListFromInterface();

            if (imeiList == null || imeiList.isEmpty()) {
                imeiList = Build.VERSION.SDK_INT >= 21
                        ? getImeiListApi21(context)
                        : getImeiListLegacy(context);
            }

            // The same list object is cached and then sorted, so the cached list and the primary
            // and secondary ids all reflect the sorted order.
            cachedDeviceIds = imeiList;
            deviceIdsLoaded = true;
        }

        if (imeiList != null && !imeiList.isEmpty()) {
            // Sorting in string order makes the choice of primary id stable however the source
            // orders its slots, e.g. ["869000000000002", "861000000000001"] gives a primary id of
            // "861000000000001".
            Collections.sort(imeiList);

            cachedPrimaryDeviceId = imeiList.get(0);

            if (imeiList.size() >= 2) {
                cachedSecondaryDeviceId = imeiList.get(1);
            }
        }

        return imeiList;
    }

    /**
     * Re-queries the MEIDs on every call, sorts them with ImeiComparator, replaces each entry with
     * its hashHexOfString digest, and returns the list's toString form, e.g. "[h1, h2]". Returns
     * "" when no MEID was found or something throws.
     */
    public static String getMeidListString(Context context) {
        try {
            List<String> meidList = loadMeidFromTelephony(context);

            if (meidList != null) {
                Collections.sort(meidList, new ImeiComparator());

                for (int i = 0; i < meidList.size(); i++) {
                    meidList.set(i, DigestUtils.hashHexOfString(meidList.get(i)));
                }

                return meidList.toString();
            }
        } catch (Throwable th) {
            Logger.error(StringDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 112), th);
        }

        return "";
    }

    @SuppressLint("MissingPermission")
    public static List<String> getImsiList(Context context) {
        if (PermissionUtil.canReadPhoneState(context)) {
            List<String> imsiList = new ArrayList<>();

            try {
                if (isSpecialDevice()) {
                    String imsi0 = null;
                    String imsi1 = null;

                    Class<?> telephonyManagerClass = Class.forName(StringDecoder.decode(new byte[]{}, 16));

                    if (Build.VERSION.SDK_INT >= 22) {
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 145));
                        SubscriptionManager sm = (SubscriptionManager) context.getSystemService(StringResolver.decode(new byte[]{}, 34));
                        Class<?> subscriptionManagerClass = Class.forName(StringResolver.decode(new byte[]{}, 122));

                        // The helper is invoked separately for index 0 and index 1, so its
                        // reflective queries run twice per call.
                        if (Build.VERSION.SDK_INT < 29) {
                            imsi0 = getSubscriberIdsLegacy(telephonyManagerClass, subscriptionManagerClass, tm, sm)[0];
                            imsi1 = getSubscriberIdsLegacy(telephonyManagerClass, subscriptionManagerClass, tm, sm)[1];
                        } else {
                            imsi0 = getSubscriberIdsModern(telephonyManagerClass, subscriptionManagerClass, tm, sm)[0];
                            imsi1 = getSubscriberIdsModern(telephonyManagerClass, subscriptionManagerClass, tm, sm)[1];
                        }
                    } else {
                        // Below API 22 the two IMSIs come from per-slot manager instances obtained
                        // by reflection.
                        Method getManagerForSlot0Method = telephonyManagerClass.getMethod(StringDecoder.decode(new byte[]{}, 255), int.class);
                        TelephonyManager tm0 = (TelephonyManager) getManagerForSlot0Method.invoke(null, 0);
                        imsi0 = tm0.getSubscriberId();

                        Method getManagerForSlot1Method = telephonyManagerClass.getMethod(StringResolver.decode(new byte[]{}, 89), int.class);
                        TelephonyManager tm1 = (TelephonyManager) getManagerForSlot1Method.invoke(null, 1);
                        imsi1 = tm1.getSubscriberId();
                    }

                    // Invalid values become "" rather than being dropped, so index 0 and index 1
                    // keep their slot meaning for getImsiListString.
                    if (!isValidImsi(imsi0)) {
                        imsi0 = "";
                    }

                    imsiList.add(imsi0);

                    if (!isValidImsi(imsi1)) {
                        imsi1 = "";
                    }

                    imsiList.add(imsi1);
                } else {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringResolver.decode(new byte[]{}, 41));
                    String imsi = telephonyManager.getSubscriberId();

                    if (isValidImsi(imsi)) {
                        imsiList.add(imsi);
                    }
                }

                return imsiList;
            } catch (SecurityException e) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 203), StringResolver.decode(new byte[]{}, 58));
                return null;
            } catch (Throwable th) {
                Logger.error(StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 208) + th.getMessage());
                return null;
            }
        }

        return null;
    }

    @SuppressLint("MissingPermission")
    public static String getBuildSerial(Context context) {
        String serialNumber = null;

        if (Build.VERSION.SDK_INT >= 26) {
            if (PermissionUtil.canReadPhoneState(context)) {
                try {
                    Class<?> buildClass = Class.forName(StringDecoder.decode(new byte[]{}, 44));
                    Method getSerialMethod = buildClass.getMethod(StringResolver.decode(new byte[]{}, 93));

                    if (getSerialMethod != null) {
                        serialNumber = (String) getSerialMethod.invoke(null);
                    }
                } catch (Throwable th) {
                    Logger.debug(StringResolver.decode(new byte[]{}, 51), StringDecoder.decode(new byte[]{}, 194) + th.getMessage());
                }
            }
        } else {
            serialNumber = Build.SERIAL;
        }

        if (TextUtils.isEmpty(serialNumber) || StringResolver.decode(new byte[]{}, 173).equals(serialNumber)) {
            return "";
        }

        cachedBuildSerial = serialNumber;
        return cachedBuildSerial;
    }

    /**
     * Hashes every IMSI entry, including the "" placeholders that special devices use for empty
     * slots, and returns the list's toString form; returns "" when getImsiList returns null.
     */
    public static String getImsiListString(Context context) {
        try {
            List<String> imsiList = getImsiList(context);

            if (imsiList != null) {
                for (int i = 0; i < imsiList.size(); i++) {
                    imsiList.set(i, DigestUtils.hashHexOfString(imsiList.get(i)));
                }

                return imsiList.toString();
            }
        } catch (Throwable th) {
            Logger.error(Logger.formatTag(StringDecoder.decode(new byte[]{}, 177)), StringDecoder.decode(new byte[]{}, 216), th);
        }

        return "";
    }

    /**
     * Checks the reflective flag first, then the television test, and caches only those two
     * results; the fallback category is returned uncached, so both checks run again on later
     * calls.
     */
    public static String getDeviceCategory(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceCategory)) {
            return cachedDeviceCategory;
        }

        if (isReflectionFlagSet()) {
            cachedDeviceCategory = StringResolver.decode(new byte[]{}, 140);
            return cachedDeviceCategory;
        }

        if (isTelevisionDevice(context)) {
            cachedDeviceCategory = StringResolver.decode(new byte[]{}, 188);
            return cachedDeviceCategory;
        }

        return StringResolver.decode(new byte[]{}, 244);
    }

    /**
     * Boolean.valueOf autoboxing stores the first result, so the package-signature lookup runs at
     * most once per process.
     */
    public static boolean isMiuiRom(Context context) {
        if (cachedIsMiuiRom == null) {
            cachedIsMiuiRom = RomInfo.isMiuiSignature(context);
        }

        return cachedIsMiuiRom;
    }

    public static String getOaid(Context context) {
        return OaidHelper.getInstance(context).getOaid();
    }

    /**
     * getRealSize (API 17+) includes system decorations, while getSize on older levels excludes
     * them. The format receives y before x, i.e. height then width in the current orientation.
     */
    public static String getScreenResolution(Context context) {
        Display display = ((WindowManager) context.getSystemService(StringResolver.decode(new byte[]{}, 220))).getDefaultDisplay();
        Point size = new Point();

        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }

        return String.format(StringResolver.decode(new byte[]{}, 147), size.y, size.x);
    }

    /**
     * Returns the smallest id in sorted order from loadDeviceIds, or "" when none was found; the
     * result is never null.
     */
    public static String getPrimaryDeviceId(Context context) {
        if (!TextUtils.isEmpty(cachedPrimaryDeviceId)) {
            return cachedPrimaryDeviceId;
        }

        loadDeviceIds(context);

        if (!TextUtils.isEmpty(cachedPrimaryDeviceId)) {
            return cachedPrimaryDeviceId;
        }

        return "";
    }

    /**
     * Returns null when the reflective getter is missing or throws; a null returned by the getter
     * itself becomes the text "null" through String.valueOf.
     */
    private static String readSystemProperty(String key) {
        try {
            if (systemPropertyGetMethod != null) {
                Object result = systemPropertyGetMethod.invoke(null, key);
                return String.valueOf(result);
            }
        } catch (Exception e) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 81), StringResolver.decode(new byte[]{}, 228) + e.getMessage());
        }

        return null;
    }

    /**
     * Requires exactly 15 characters and rejects any value matching a fixed pattern; the pattern
     * string is decoded at each call.
     */
    private static boolean isValidImei(String imei) {
        return imei != null && imei.length() == IMEI_LENGTH && !imei.matches(StringResolver.decode(new byte[]{}, 15));
    }

    private static boolean isValidMeid(String meid) {
        return meid != null && meid.length() == MEID_LENGTH && !meid.matches(StringResolver.decode(new byte[]{}, 5));
    }

    /**
     * Accepts 6 to 15 characters, e.g. a 5-character value fails and a 15-character one passes the
     * length test, and then rejects values matching a fixed pattern.
     */
    private static boolean isValidImsi(String imsi) {
        return imsi != null
                && imsi.length() >= MIN_DEVICE_ID_LENGTH
                && imsi.length() <= IMEI_LENGTH
                && !imsi.matches(StringResolver.decode(new byte[]{}, 222));
    }

    /**
     * Falls back to Build.MODEL only when the property is empty; a null from readSystemProperty
     * counts as empty here.
     */
    public static String getDeviceNameOrModel() {
        try {
            String deviceName = readSystemProperty(StringDecoder.decode(new byte[]{}, 93));

            if (TextUtils.isEmpty(deviceName)) {
                return getDeviceModel();
            }

            return deviceName;
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 252), StringResolver.decode(new byte[]{}, 109), e);
            return "";
        }
    }

    /**
     * Reads a property through PropertyReader and falls back to Build.DEVICE when it is empty; any
     * exception gives "".
     */
    public static String getDeviceNameFromSettings() {
        try {
            String deviceName = PropertyReader.get(StringDecoder.decode(new byte[]{}, 252));

            if (TextUtils.isEmpty(deviceName)) {
                return Build.DEVICE;
            }

            return deviceName;
        } catch (Exception e) {
            Logger.error(StringResolver.decode(new byte[]{}, 171), StringResolver.decode(new byte[]{}, 148), e);
            return "";
        }
    }

    public static String getPropertyVariant() {
        return PropertyReader.get(StringDecoder.decode(new byte[]{}, 23));
    }

    public static String getPropertyModule() {
        try {
            return PropertyReader.get(StringResolver.decode(new byte[]{}, 227));
        } catch (Exception e) {
            Logger.error(Logger.formatTag(StringDecoder.decode(new byte[]{}, 81)), StringDecoder.decode(new byte[]{}, 80), e);
        }

        return "";
    }

    /**
     * Divides by 1073741824 (2 to the 30th), so this reports binary gigabytes, unlike
     * getExternalStorageAvailableGb, which divides by 10 to the 9th.
     */
    public static long getExternalStorageTotalGb() {
        long blockSize;
        long blockCount;
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());

        // The long getters exist from API 18; the int getters used below that level can overflow
        // on large volumes.
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = statFs.getBlockSizeLong();
            blockCount = statFs.getBlockCountLong();
        } else {
            blockSize = statFs.getBlockSize();
            blockCount = statFs.getBlockCount();
        }

        return (blockCount * blockSize) / 1073741824L;
    }

    /**
     * Turns the raw total into a marketed size through roundUpStorageGb, e.g. about 59.6 billion
     * bytes becomes 64.
     */
    public static String getExternalStorageTotalText() {
        long blockSize;
        long blockCount;
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());

        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = statFs.getBlockSizeLong();
            blockCount = statFs.getBlockCountLong();
        } else {
            blockSize = statFs.getBlockSize();
            blockCount = statFs.getBlockCount();
        }

        long totalBytes = blockCount * blockSize;
        long totalGb = roundUpStorageGb(totalBytes);

        return String.format(StringDecoder.decode(new byte[]{}, 82), totalGb);
    }

    /**
     * Uses decimal gigabytes and integer division, e.g. 3,999,999,999 available bytes gives 3.
     */
    public static long getExternalStorageAvailableGb() {
        long blockSize;
        long availableBlocks;
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());

        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = statFs.getBlockSizeLong();
            availableBlocks = statFs.getAvailableBlocksLong();
        } else {
            blockSize = statFs.getBlockSize();
            availableBlocks = statFs.getAvailableBlocks();
        }

        return (blockSize * availableBlocks) / 1000000000L;
    }

    /**
     * The vendor list is accepted only when it is non-empty and every entry passes isValidImei; a
     * single bad entry makes loadDeviceIds fall back to the telephony readers.
     */
    private static List<String> getImeiListFromInterface() {
        if (getImeiListMethod != null && !isEmulatorDevice()) {
            try {
                List<String> imeiList = (List<String>) getImeiListMethod.invoke(vendorService);

                if (imeiList != null && imeiList.size() > 0 && !containsInvalidImei(imeiList)) {
                    return imeiList;
                }
            } catch (Exception e) {
                Logger.debug(StringResolver.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 244) + e.getMessage());
            }
        }

        return null;
    }

    /**
     * Not cached: it reads the system property and compares Build.DEVICE against seven fixed names
     * on every call. The property match alone is enough to return true.
     */
    private static boolean isSpecialDevice() {
        if (StringDecoder.decode(new byte[]{}, 99).equals(readSystemProperty(StringResolver.decode(new byte[]{}, 41)))) {
            return true;
        }

        String device = Build.DEVICE;

        return StringDecoder.decode(new byte[]{}, 250).equals(device)
                || StringResolver.decode(new byte[]{}, 147).equals(device)
                || StringResolver.decode(new byte[]{}, 67).equals(device)
                || StringDecoder.decode(new byte[]{}, 252).equals(device)
                || StringDecoder.decode(new byte[]{}, 117).equals(device)
                || StringResolver.decode(new byte[]{}, 122).equals(device)
                || StringResolver.decode(new byte[]{}, 101).equals(device);
    }

    /**
     * Forces the next getGaid call to query the advertising service again.
     */
    public static void clearGaidCache() {
        cachedGaid = null;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getModel() {
        return getDeviceModel();
    }

    public static String getImei(Context context) {
        return getPrimaryDeviceId(context);
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceCode() {
        return Build.DEVICE;
    }

    public static String getDeviceInfo() {
        return getDeviceNameOrModel();
    }

    public static String getSystemPropertyRom() {
        return readSystemProperty(StringDecoder.decode(new byte[]{}, 91));
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    // The first source that can be read decides; the second is only tried when the first fails.
    private static boolean isReflectionFlagSet() {
        try {
            // A null field or a non-Boolean value throws during the cast or unboxing, which is
            // caught here and passes control to the second source.
            Class<?> clsBuild = Class.forName(StringDecoder.decode(new byte[]{}, 226));
            if (clsBuild != null) {
                return (Boolean) clsBuild.getField(StringDecoder.decode(new byte[]{}, 12)).get(null);
            }
        } catch (Throwable e) {
            Logger.error(StringResolver.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 218) + e.getMessage());
        }

        try {
            byte[] encodedName = {-83, -60, -79, -40, -10, -125, -9, -98, -14, -36, -102, -1, -98, -22, -97, -19, -120, -40, -71, -53, -72, -35, -81};
            Class<?> clsDevice = Class.forName(StringDecoder.decode(encodedName, 192));
            if (clsDevice != null) {
                return (Boolean) clsDevice.getMethod(StringDecoder.decode(new byte[]{}, 209), String.class, boolean.class)
                        .invoke(null, StringResolver.decode(new byte[]{}, 6), Boolean.FALSE);
            }
        } catch (Throwable e) {
            Logger.error(StringResolver.decode(new byte[]{}, 100), StringResolver.decode(new byte[]{}, 65) + e.getMessage());
        }

        return false;
    }

    /**
     * Returns true as soon as any entry fails isValidImei; an empty list gives false, but callers
     * check the size first.
     */
    private static boolean containsInvalidImei(List<String> imeiList) {
        for (String imei : imeiList) {
            if (!isValidImei(imei)) {
                return true;
            }
        }

        return false;
    }

    private static boolean containsInvalidMeid(List<String> meidList) {
        for (String meid : meidList) {
            if (!isValidMeid(meid)) {
                return true;
            }
        }

        return false;
    }

    /**
     * API 21 uses long subscription ids and methods that take a long, while 22 to 28 use int ids.
     * Any throw returns whatever was read before it, so either entry of the result may be null.
     */
    private static String[] getSubscriberIdsLegacy(Class<?> telephonyManagerClass,
                                                   Class<?> subscriptionManagerClass,
                                                   TelephonyManager tm,
                                                   SubscriptionManager sm) {
        String imsi0 = null;
        String imsi1 = null;

        try {
            if (Build.VERSION.SDK_INT == 21) {
                Method getSubscriptionIdsMethod = subscriptionManagerClass.getMethod(StringResolver.decode(new byte[]{}, 129), int.class);
                long[] subscriptionIds = (long[]) getSubscriptionIdsMethod.invoke(sm, 0);
                Method getSubscriberIdMethod = telephonyManagerClass.getMethod(StringResolver.decode(new byte[]{}, 214), long.class);
                // Only the first subscription id reported for the slot is used; a null or empty
                // array throws and ends the method through the catch below.
                imsi0 = (String) getSubscriberIdMethod.invoke(tm, subscriptionIds[0]);
            } else {
                Method getSubscriptionIdsMethod = subscriptionManagerClass.getMethod(StringDecoder.decode(new byte[]{}, 164), int.class);
                int[] subscriptionIds = (int[]) getSubscriptionIdsMethod.invoke(sm, 0);
                Method getSubscriberIdMethod = telephonyManagerClass.getMethod(StringDecoder.decode(new byte[]{}, 45), int.class);
                imsi0 = (String) getSubscriberIdMethod.invoke(tm, subscriptionIds[0]);
            }

            // When the first slot gives no valid value, both slots are read through the vendor service instead.
            if (!isValidImsi(imsi0)) {
                // This shortcut is taken only when the handle and instance were set by the static
                // initializer; otherwise slot 1 is still read the normal way.
                if (getImsiBySlotMethod != null && vendorService != null) {
                    imsi0 = (String) getImsiBySlotMethod.invoke(vendorService, 0);
                    imsi1 = (String) getImsiBySlotMethod.invoke(vendorService, 1);
                    return new String[]{imsi0, imsi1};
                }
            }

            if (Build.VERSION.SDK_INT == 21) {
                Method getSubscriptionIdsMethod = subscriptionManagerClass.getMethod(StringResolver.decode(new byte[]{}, 61), int.class);
                long[] subscriptionIds = (long[]) getSubscriptionIdsMethod.invoke(sm, 1);
                Method getSubscriberIdMethod = telephonyManagerClass.getMethod(StringResolver.decode(new byte[]{}, 216), long.class);
                imsi1 = (String) getSubscriberIdMethod.invoke(tm, subscriptionIds[0]);
            } else {
                Method getSubscriptionIdsMethod = subscriptionManagerClass.getMethod(StringResolver.decode(new byte[]{}, 215), int.class);
                int[] subscriptionIds = (int[]) getSubscriptionIdsMethod.invoke(sm, 1);
                Method getSubscriberIdMethod = telephonyManagerClass.getMethod(StringDecoder.decode(new byte[]{}, 225), int.class);
                imsi1 = (String) getSubscriberIdMethod.invoke(tm, subscriptionIds[0]);
            }

        } catch (Exception e) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 162) + e);
        }

        return new String[]{imsi0, imsi1};
    }

    /**
     * Used from API 29. Each slot has its own try block, so a failure for slot 0 still lets slot 1
     * be read; a null id array leaves that slot's entry null.
     */
    private static String[] getSubscriberIdsModern(Class<?> telephonyManagerClass,
                                                   Class<?> subscriptionManagerClass,
                                                   TelephonyManager tm,
                                                   SubscriptionManager sm) {
        String imsi0 = null;
        String imsi1 = null;

        try {
            Method getSubscriptionIdsMethod = subscriptionManagerClass.getMethod(StringResolver.decode(new byte[]{}, 172), int.class);
            int[] subscriptionIds = (int[]) getSubscriptionIdsMethod.invoke(sm, 0);

            if (subscriptionIds != null) {
                Method getSubscriberIdMethod = telephonyManagerClass.getMethod(StringResolver.decode(new byte[]{}, 221), int.class);
                imsi0 = (String) getSubscriberIdMethod.invoke(tm, subscriptionIds[0]);
            }
        } catch (Exception e) {
            Logger.error(StringResolver.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 110) + e);
        }

        try {
            Method getSubscriptionIdsMethod = subscriptionManagerClass.getMethod(StringDecoder.decode(new byte[]{}, 254), int.class);
            int[] subscriptionIds = (int[]) getSubscriptionIdsMethod.invoke(sm, 1);

            if (subscriptionIds != null) {
                Method getSubscriberIdMethod = telephonyManagerClass.getMethod(StringResolver.decode(new byte[]{}, 144), int.class);
                imsi1 = (String) getSubscriberIdMethod.invoke(tm, subscriptionIds[0]);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 90) + e);
        }

        return new String[]{imsi0, imsi1};
    }

    /**
     * Always false on API 21 and above, so the emulator check only blocks the vendor IMEI list on
     * older releases.
     */
    private static boolean isEmulatorDevice() {
        if (Build.VERSION.SDK_INT >= 21) {
            return false;
        }

        String device = Build.DEVICE;
        String emulatorFlag = readSystemProperty(StringDecoder.decode(new byte[]{}, 194));

        // The && binds tighter than the surrounding ||, so the third device name counts only
        // together with the extra property match, while every other comparison stands alone.
        return StringDecoder.decode(new byte[]{}, 190).equals(device)
                || StringResolver.decode(new byte[]{}, 100).equals(device)
                || StringDecoder.decode(new byte[]{}, 76).equals(device)
                && StringResolver.decode(new byte[]{}, 16).equals(readSystemProperty(StringDecoder.decode(new byte[]{}, 142)))
                || StringDecoder.decode(new byte[]{}, 145).equals(emulatorFlag)
                || StringResolver.decode(new byte[]{}, 143).equals(emulatorFlag)
                || StringDecoder.decode(new byte[]{}, 94).equals(emulatorFlag)
                || StringDecoder.decode(new byte[]{}, 23).equals(emulatorFlag)
                || StringDecoder.decode(new byte[]{}, 24).equals(Build.MODEL);
    }

    public static String getSerialNumber() {
        return readSystemProperty(StringResolver.decode(new byte[]{}, 149));
    }

    // Rounds a byte count up to a marketed capacity and returns it in decimal gigabytes.
    private static long roundUpStorageGb(long totalBytes) {
        // At 8 GB and above, the whole-gigabyte count is rounded up to a power of two, e.g. 60 GB:
        // log2(60) ≈ 5.91, ceil gives 6, so 64 GB. Below 8 GB it becomes the next whole gigabyte,
        // e.g. 3.5 GB gives 4 and exactly 4 GB gives 5.
        long rounded;

        if (totalBytes >= 8000000000L) {
            double exponent = Math.ceil(Math.log((double) (totalBytes / 1000000000L)) / Math.log(2.0D));
            rounded = (long) Math.pow(2.0D, exponent) * 1000000000L;
        } else {
            rounded = (1000000000L * (totalBytes / 1000000000L)) + 1000000000L;
        }

        // The division in the log step drops the fraction, so a total like 64.5 GB yields 64 GB,
        // which is below the real size; nextPowerOfTwo then gives 128 GB.
        if (rounded < totalBytes) {
            rounded = nextPowerOfTwo(totalBytes);
        }

        return rounded / 1000000000L;
    }

    /**
     * Divides by 1000 up to three times while the value exceeds 900 and then truncates, e.g.
     * 1,500,000,000 goes to 1,500,000, then 1,500, then 1.5, and returns 1; 950 becomes 0.95 and
     * returns 0.
     */
    public static long toStorageUnits(long bytes) {
        float value = bytes;

        if (value > 900.0f) {
            value /= 1000.0f;
        }

        if (value > 900.0f) {
            value /= 1000.0f;
        }

        if (value > 900.0f) {
            value /= 1000.0f;
        }

        return (long) value;
    }

    /**
     * Walks 1, 2, 4 up to 512, then moves to the next thousand multiplier and starts again at 1,
     * returning the first step at or above the value, e.g. 64.5 billion reaches 64 × 10^9 and then
     * returns 128 × 10^9.
     */
    private static long nextPowerOfTwo(long value) {
        long base = 1L;
        long multiplier = 1L;

        while (base * multiplier < value) {
            base <<= 1;

            if (base > 512L) {
                multiplier *= 1000L;
                base = 1L;
            }
        }

        return base * multiplier;
    }

    public static class RomInfo {
        private RomInfo() {
        }

        /**
         * Wrapping the result in a one-element array caches even a null signature, so a missing
         * package is looked up only once.
         */
        private static Signature[] cachedSignatures;
        private static final Signature miuiSignature = new Signature(StringResolver.decode(new byte[]{}, 207));

        private static final String PROP_KEY_1 = StringDecoder.decode(new byte[]{}, 78);
        private static final String PROP_KEY_2 = StringResolver.decode(new byte[]{}, 208);
        private static final String PROP_KEY_3 = StringDecoder.decode(new byte[]{}, 203);
        private static final String PROP_KEY_4 = StringDecoder.decode(new byte[]{}, 105);
        private static final String PROP_KEY_5 = StringResolver.decode(new byte[]{}, 88);

        /**
         * Compares the first signature of a fixed package with a constant Signature; false when
         * the package or its signatures are missing.
         */
        public static boolean isMiuiSignature(Context context) {
            if (cachedSignatures == null) {
                Signature signature = getAppSignature(context);
                cachedSignatures = new Signature[]{signature};
            }

            return cachedSignatures[0] != null && cachedSignatures[0].equals(miuiSignature);
        }

        /**
         * Prefers a Settings.Global value on API 17 and above, and otherwise chooses a system
         * property or the first line of a file based on Build.PRODUCT. Returns the trimmed value,
         * or "" when nothing is found or something throws.
         */
        public static String getRomPropertyValue(Context context) {
            if (Build.VERSION.SDK_INT >= 17) {
                try {
                    String romValue = Settings.Global.getString(
                            context.getContentResolver(),
                            StringResolver.decode(new byte[]{}, 47)
                    );

                    if (!TextUtils.isEmpty(romValue)) {
                        return romValue;
                    }
                } catch (Exception e) {
                    // fall back to the checks below
                }
            }

            try {
                String buildProduct = Build.PRODUCT;
                String buildManufacturer = DeviceUtil.getSystemProperty(StringResolver.decode(new byte[]{}, 33));

                // This parses as (version match && not product A && not product B) || product C ||
                // product D, so the last two product names count even when detectMiuiVersion
                // returns "".
                boolean isMiui = TextUtils.equals(StringDecoder.decode(new byte[]{}, 181), detectMiuiVersion())
                        && !StringResolver.decode(new byte[]{}, 147).equals(buildProduct)
                        && !StringDecoder.decode(new byte[]{}, 98).equals(buildProduct)
                        || StringDecoder.decode(new byte[]{}, 131).equals(buildProduct)
                        || StringResolver.decode(new byte[]{}, 60).equals(buildProduct);

                String romValue;

                // The branches are checked in order, so an exact product match here wins over the
                // isMiui flag computed above.
                if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 35), buildProduct)) {
                    romValue = DeviceUtil.getSystemProperty(StringDecoder.decode(new byte[]{}, 104));
                } else if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 148), buildProduct)
                        && TextUtils.equals(StringResolver.decode(new byte[]{}, 232), buildManufacturer)
                        || TextUtils.equals(StringDecoder.decode(new byte[]{}, 2), buildProduct)) {
                    romValue = readFirstLine(StringResolver.decode(new byte[]{}, 49));
                } else if (isMiui) {
                    romValue = readFirstLine(StringResolver.decode(new byte[]{}, 0));
                } else {
                    romValue = readFirstLine(StringResolver.decode(new byte[]{}, 178));
                }

                if (!TextUtils.isEmpty(romValue)) {
                    return romValue.trim();
                }

                return "";
            } catch (Exception e) {
                Logger.debug(StringResolver.decode(new byte[]{}, 200), StringResolver.decode(new byte[]{}, 176), e);
                return "";
            }
        }

        /**
         * Any exception, including a missing package, gives null, which isMiuiSignature treats as
         * no match.
         */
        private static Signature getAppSignature(Context context) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(StringResolver.decode(new byte[]{}, 126), PackageManager.GET_SIGNATURES);

                return getFirstSignature(packageInfo);
            } catch (Exception e) {
                return null;
            }
        }

        private static Signature getFirstSignature(PackageInfo packageInfo) {
            if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                return packageInfo.signatures[0];
            }

            return null;
        }

        /**
         * Returns "" when the file cannot be opened or is empty; only the first line is kept, read
         * through a 512-character buffer, and the reader is closed in every case.
         */
        private static String readFirstLine(String filePath) {
            String line = "";
            BufferedReader reader = null;

            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)), 512);
                String firstLine = reader.readLine();

                if (firstLine != null) {
                    line = line + firstLine;
                }
            } catch (Exception e) {
                Logger.error(StringResolver.decode(new byte[]{}, 6), StringResolver.decode(new byte[]{}, 10), e);
            } finally {
                IoUtils.closeQuietly(reader);
            }

            return line;
        }

        /**
         * Reads a version code from an instance obtained by reflection and compares it, in order,
         * with four static fields of a second class; the first match picks the label. A field that
         * cannot be read gives "null", which makes parseInt throw, so the remaining comparisons
         * are skipped and "" is returned.
         */
        private static String detectMiuiVersion() {
            String miuiVersion = "";

            try {
                Class<?> clsBuild = Class.forName(StringDecoder.decode(new byte[]{}, 49));
                Object buildInstance = clsBuild.getMethod(StringResolver.decode(new byte[]{}, 251)).invoke(clsBuild);

                Method getMiuiVersionCodeMethod = clsBuild.getMethod(StringDecoder.decode(new byte[]{}, 228));
                String miuiVersionCode = String.valueOf(getMiuiVersionCodeMethod.invoke(buildInstance));
                int miuiVersionCodeInt = Integer.parseInt(miuiVersionCode);

                Class<?> clsMiuiVersion = Class.forName(StringResolver.decode(new byte[]{}, 214));

                if (miuiVersionCodeInt == Integer.parseInt(String.valueOf(
                        (Object) readStaticStringField(clsMiuiVersion, StringResolver.decode(new byte[]{}, 211))))) {
                    miuiVersion = StringDecoder.decode(new byte[]{}, 203);
                } else if (miuiVersionCodeInt == Integer.parseInt(String.valueOf(
                        (Object) readStaticStringField(clsMiuiVersion, StringDecoder.decode(new byte[]{}, 5))))) {
                    miuiVersion = StringResolver.decode(new byte[]{}, 168);
                } else if (miuiVersionCodeInt == Integer.parseInt(String.valueOf(
                        (Object) readStaticStringField(clsMiuiVersion, StringResolver.decode(new byte[]{}, 249))))) {
                    miuiVersion = StringResolver.decode(new byte[]{}, 236);
                } else if (miuiVersionCodeInt == Integer.parseInt(String.valueOf(
                        (Object) readStaticStringField(clsMiuiVersion, StringResolver.decode(new byte[]{}, 89))))) {
                    miuiVersion = StringResolver.decode(new byte[]{}, 228);
                }
            } catch (Throwable th) {
                Logger.debug(StringResolver.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 190) + th.getMessage());
            }

            return miuiVersion;
        }

        /**
         * setAccessible allows private fields to be read. The unchecked cast means a wrong type
         * shows up only in the caller, and a failed lookup returns null.
         */
        private static <T> T readStaticStringField(Class<?> clazz, String fieldName) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                return (T) field.get(null);
            } catch (Exception e) {
                Logger.error(StringResolver.decode(new byte[]{}, 208), StringResolver.decode(new byte[]{}, 147), e);
                return null;
            }
        }
    }

    public static class GAIDClient {
        private GAIDClient() {
        }

        private static final String gaidPlaceholder = NULL_VALUE_A;

        /**
         * Must run off the main thread, because waitForBinder blocks while the connection callback
         * is delivered there. Returns "" when the package is absent, the bind fails, the wait
         * times out or the call throws; unbinding happens in the finally block on every path after
         * the bind attempt.
         */
        public static String fetchGaid(Context context) {
            if (!isAdvertisingServiceAvailable(context)) {
                Logger.debug(StringResolver.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 241));
                return "";
            }

            AdvertisingConnection advertisingConnection = new AdvertisingConnection();

            try {
                Intent serviceIntent = new Intent(StringResolver.decode(new byte[]{}, 58));
                serviceIntent.setPackage(StringResolver.decode(new byte[]{}, 205));

                boolean bindSuccess = context.bindService(serviceIntent, advertisingConnection, Context.BIND_AUTO_CREATE);
                if (!bindSuccess) {
                    return "";
                }

                IBinder binder = advertisingConnection.waitForBinder();
                AdvertisingInterface advertisingInterface = new AdvertisingInterface(binder);

                return advertisingInterface.getAdvertisingId();
            } catch (Exception e) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 161), StringResolver.decode(new byte[]{}, 173), e);
                return "";
            } finally {
                context.unbindService(advertisingConnection);
            }
        }

        /**
         * Uses the same bind, wait and unbind sequence as fetchGaid but sends transaction code 2.
         * Reports false when the service is absent or anything fails, so getGaid goes on to fetch
         * the id in those cases.
         */
        public static boolean isLimitAdTrackingEnabled(Context context) {
            if (!isAdvertisingServiceAvailable(context)) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 244), StringResolver.decode(new byte[]{}, 162));
                return false;
            }

            AdvertisingConnection advertisingConnection = new AdvertisingConnection();
            boolean isLimited = false;

            try {
                Intent serviceIntent = new Intent(StringDecoder.decode(new byte[]{}, 71));
                serviceIntent.setPackage(StringDecoder.decode(new byte[]{}, 94));

                boolean bindSuccess = context.bindService(serviceIntent, advertisingConnection, Context.BIND_AUTO_CREATE);
                if (!bindSuccess) {
                    return isLimited;
                }

                IBinder binder = advertisingConnection.waitForBinder();
                AdvertisingInterface advertisingInterface = new AdvertisingInterface(binder);

                isLimited = advertisingInterface.queryLimitAdTracking(true);

                return isLimited;
            } catch (Exception e) {
                Logger.debug(StringResolver.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 230), e);
                return isLimited;
            } finally {
                context.unbindService(advertisingConnection);
            }
        }

        /**
         * getPackageInfo throws NameNotFoundException for an uninstalled package, which is the
         * only case reported as unavailable; other exceptions propagate to the caller.
         */
        private static boolean isAdvertisingServiceAvailable(Context context) {
            try {
                PackageManager pm = context.getPackageManager();
                pm.getPackageInfo(StringDecoder.decode(new byte[]{}, 182), PackageManager.GET_CONFIGURATIONS);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        public static final class AdvertisingConnection implements ServiceConnection {
            private IBinder connectedBinder;
            private static final int TIMEOUT_MS = 30000;
            private boolean disconnected = false;

            private AdvertisingConnection() {
            }

            /**
             * Waits once, for at most 30 seconds, on this object's monitor, and throws
             * InterruptedException if no binder has arrived by then. After a disconnect it returns
             * null immediately, and AdvertisingInterface then yields "" or false.
             */
            public IBinder waitForBinder() throws InterruptedException {
                if (connectedBinder != null) {
                    return connectedBinder;
                }

                if (connectedBinder == null && !disconnected) {
                    synchronized (this) {
                        if (connectedBinder == null) {
                            wait(TIMEOUT_MS);
                        }

                        if (connectedBinder == null) {
                            throw new InterruptedException(StringResolver.decode(new byte[]{}, 97));
                        }
                    }
                }

                return connectedBinder;
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder binder) {
                // Setting the binder and calling notifyAll under the same monitor that
                // waitForBinder holds while waiting wakes the waiter with the binder visible.
                synchronized (this) {
                    connectedBinder = binder;
                    notifyAll();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Clearing the binder stops a later waitForBinder from using a dead connection,
                // and the flag keeps that call from waiting.
                disconnected = true;
                connectedBinder = null;
            }
        }

        public static final class AdvertisingInterface implements IInterface {
            private IBinder remoteBinder;

            public AdvertisingInterface(IBinder binder) {
                remoteBinder = binder;
            }

            @Override
            public IBinder asBinder() {
                return remoteBinder;
            }

            /**
             * Writes the interface token, sends transaction 1, and lets readException rethrow any
             * remote failure before the id string is read; both parcels are recycled whether or
             * not the call succeeds.
             */
            public String getAdvertisingId() throws RemoteException {
                if (remoteBinder == null) {
                    return "";
                }

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 155));
                    remoteBinder.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public boolean queryLimitAdTracking(boolean enabled) throws RemoteException {
                if (remoteBinder == null) {
                    return false;
                }

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 112));
                    // The flag is sent as an int, 1 for true and 0 for false, and the reply int is
                    // read back as a boolean, where any nonzero value means limited.
                    data.writeInt(enabled ? 1 : 0);
                    remoteBinder.transact(2, data, reply, 0);
                    reply.readException();

                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
