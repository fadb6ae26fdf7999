/*
 * Works out a device identity string and its type label, caching both in this shared instance and
 * saving them through Prefs. refreshIdentity walks a fixed chain of DeviceIdSources and stops at
 * the first value that isValidId accepts. updateIdentity first checks the stored value, then
 * either hashes an id that a caller passed in or falls back to refreshIdentity. getIdentity
 * returns the stored value and, while it is empty, uses firstRequestTime and retryCount to start
 * updateIdentity after a wait. getEncodedIdentityType returns the type label as Base64.
 */
package app.sdk.core.core.identity;

import android.os.Build;
import android.text.TextUtils;

import com.deviceid.DeviceIdSources;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.core.util.util.SecondaryStringDecoder;
import app.core.core.util.util.StringDecoder;
import app.sdk.core.core.util.AppContextHolder;
import app.sdk.core.util.common.AppBootstrap;
import app.sdk.core.util.common.Logger;
import app.config.util.loader.core.Prefs;

public class AdContainerView {

    public String identityType;
    public String identity;
    /**
     * Zero means getIdentity has not yet started its wait; it is set once and never reset.
     */
    public long firstRequestTime;
    /**
     * A positive value lets updateIdentity go ahead even when the reported id is empty.
     */
    public int retryCount;

    public static AdContainerView instance;
    /**
     * Creates the shared instance on the first call, so the cached fields last across calls.
     */
    public static AdContainerView getInstance() {
        if (instance == null) {
            instance = new AdContainerView();
        }
        return instance;
    }

    public String getEncodedIdentityType() {
        // Loads the type only while it is empty: first from Prefs, then from a decoded default.
        if (TextUtils.isEmpty(identityType)) {
            identityType = Prefs.getMMKV()
                    .getString(StringDecoder.decode(new byte[]{}, 45), "");
            if (TextUtils.isEmpty(identityType)) {
                identityType = SecondaryStringDecoder.decode(new byte[]{}, 50);
            }
        }
        // getBytes uses the platform default charset.
        String encodedType = AppBootstrap.toBase64(identityType.getBytes());
        Logger.log(StringDecoder.decode(new byte[]{}, 116), SecondaryStringDecoder.decode(new byte[]{}, 12) + encodedType);
        return encodedType;
    }

    public void onIdReported(String reportedId) {
        // Passes false for force, so refreshIdentity runs here only if AppContextHolder already
        // has an Application.
        updateIdentity(reportedId, false);
    }

    // Tries each id source in turn until one yields a valid id, then stores it.
    public final void refreshIdentity() {
        int androidVersion = Build.VERSION.SDK_INT;

        // This first step does not check isValidId, so on older releases it can replace an
        // identity that is already cached.
        if (androidVersion < Build.VERSION_CODES.O) {
            String rawId = DeviceIdSources.legacySource() + DeviceIdSources.sourceTag();
            if (!TextUtils.isEmpty(rawId)) {
                identityType = DeviceIdSources.sourceTag() + StringDecoder.decode(new byte[]{}, 135);
                // nameUUIDFromBytes gives a name-based MD5 UUID, so the same raw bytes always give
                // the same identity.
                identity = UUID.nameUUIDFromBytes(rawId.getBytes()).toString();
            }
            Logger.log(StringDecoder.decode(new byte[]{}, 178), SecondaryStringDecoder.decode(new byte[]{}, 250) + rawId);
        }

        // Each later step runs only while no accepted id has been found, so the first source that
        // succeeds wins.
        if (!isValidId(identity)) {
            String rawId = DeviceIdSources.primarySource();
            if (!TextUtils.isEmpty(rawId)) {
                identityType = rawId + StringDecoder.decode(new byte[]{}, 36);
                identity = UUID.nameUUIDFromBytes(rawId.getBytes()).toString();
            }
            Logger.log(SecondaryStringDecoder.decode(new byte[]{}, 221), SecondaryStringDecoder.decode(new byte[]{}, 21) + rawId);
        }

        if (!isValidId(identity)) {
            String rawId = DeviceIdSources.secondarySource();
            if (!TextUtils.isEmpty(rawId)) {
                identityType = rawId + SecondaryStringDecoder.decode(new byte[]{}, 140);
                identity = UUID.nameUUIDFromBytes(rawId.getBytes()).toString();
            }

            Logger.log(SecondaryStringDecoder.decode(new byte[]{}, 120), SecondaryStringDecoder.decode(new byte[]{}, 248) + rawId);
        }

        if (!isValidId(identity)) {
            String providerName = DeviceIdSources.providerName();
            // This source is tried only when providerName, lowercased, equals one of two decoded
            // names.
            if (!TextUtils.isEmpty(providerName) && (providerName.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 105)) || providerName.toLowerCase().equals(SecondaryStringDecoder.decode(new byte[]{}, 140)))) {
                String rawId = DeviceIdSources.lookupSource("") + DeviceIdSources.sourceTag();
                if (!TextUtils.isEmpty(rawId)) {
                    identityType = DeviceIdSources.sourceTag() + StringDecoder.decode(new byte[]{}, 89);
                    identity = UUID.nameUUIDFromBytes(rawId.getBytes()).toString();
                }
                Logger.log(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 51) + rawId);
            }
        }

        if (!isValidId(identity)) {
            if (androidVersion >= Build.VERSION_CODES.O) {
                String modernId = DeviceIdSources.modernSource();
                // modernSource is read twice: once to screen out empty or rejected values, and
                // again to build the raw id.
                if (!TextUtils.isEmpty(modernId) && !modernId.equals(StringDecoder.decode(new byte[]{}, 233))) {
                    String rawId = DeviceIdSources.modernSource() + DeviceIdSources.modernSourceTag();
                    if (!TextUtils.isEmpty(rawId)) {
                        identityType = DeviceIdSources.modernSourceTag() + StringDecoder.decode(new byte[]{}, 255);
                        identity = UUID.nameUUIDFromBytes(rawId.getBytes()).toString();
                    }
                    Logger.log(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 212) + rawId);
                }
            }
        }

        if (!isValidId(identity)) {
            String rawId = DeviceIdSources.fallbackSource() + DeviceIdSources.sourceTag();
            if (!TextUtils.isEmpty(rawId)) {
                identityType = DeviceIdSources.sourceTag() + StringDecoder.decode(new byte[]{}, 171);
                identity = UUID.nameUUIDFromBytes(rawId.getBytes()).toString();
            }
            Logger.log(SecondaryStringDecoder.decode(new byte[]{}, 129), SecondaryStringDecoder.decode(new byte[]{}, 96) + rawId);
        }

        if (!isValidId(identity)) {
            Logger.log(SecondaryStringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 105));
            // The last resort assigns a decoded constant without checking it against isValidId.
            identity = SecondaryStringDecoder.decode(new byte[]{}, 163);
        }

        // Both values are saved only when the identity differs from the decoded constant.
        if (!identity.equals(StringDecoder.decode(new byte[]{}, 49))) {
            Prefs.getMMKV().putString(SecondaryStringDecoder.decode(new byte[]{}, 185), identity);
            Prefs.getMMKV().putString(StringDecoder.decode(new byte[]{}, 237), identityType);
        }
    }

    public String getIdentity() {
        // The in-memory field is overwritten with the stored value on every call.
        identity = Prefs.getString(StringDecoder.decode(new byte[]{}, 233), "");

        if (TextUtils.isEmpty(identity)) {
            if (AppContextHolder.newInstance().isReady()) {
                long currentTime = System.currentTimeMillis();

                // Example: the first call at t=10000 only records the time, a call at 11000 waits
                // (1000 ≤ 1500), and a call at 11600 retries. After that, each call while the
                // value is still empty retries again.
                if (this.firstRequestTime == 0) {
                    this.firstRequestTime = currentTime;
                } else if (currentTime - this.firstRequestTime > 1500) {
                    retryCount++;
                    // force=true lets refreshIdentity run even without an Application.
                    updateIdentity(DeviceIdSources.pendingId(), true);
                }
            }
        }

        return identity;
    }

    public boolean isValidId(String input) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }

        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 223));
        Matcher matcher = pattern.matcher(input);

        // An id is accepted when it is non-empty and the decoded pattern does not match it as a
        // whole.
        return !matcher.matches();
    }

    public void updateIdentity(String reportedId, boolean force) {
        identity = Prefs.getString(StringDecoder.decode(new byte[]{}, 1), "");

        if (!isValidId(identity)) {
            // On the very first call with an empty id and retryCount at zero, this only raises
            // retryCount, so the next call goes ahead.
            if ((retryCount > 0) || !TextUtils.isEmpty(reportedId)) {
                Logger.log(StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 224) + reportedId);
                if (isValidId(reportedId)) {
                    identityType = SecondaryStringDecoder.decode(new byte[]{}, 219);
                    // The reported id is stored as its name-based UUID, not as the raw value.
                    identity = UUID.nameUUIDFromBytes(reportedId.getBytes()).toString();

                    Prefs.getMMKV().putString(SecondaryStringDecoder.decode(new byte[]{}, 3), identity);
                    Prefs.getMMKV().putString(SecondaryStringDecoder.decode(new byte[]{}, 121), identityType);
                } else {
                    if ((AppContextHolder.newInstance().getApplication() != null) || force) {
                        refreshIdentity();
                    }
                }
            } else {
                retryCount++;
            }
        }
    }
}
