/*
 * Supplies two identifiers read from a configuration JSON that is looked up in three tiers: an
 * in-memory copy, then a copy stored in preferences and encrypted with a key-store cipher, then a
 * remote fetch. getIds calls getConfig, which tries the cached object, then decrypts the stored
 * string, and posts to the server only when both give nothing. fetchRemoteConfig makes a fresh AES
 * key, sends it RSA-encrypted, and decrypts the reply payload with that key. It then updates the
 * cache and persists the re-encrypted JSON with a fetch timestamp. One shared instance means
 * cachedConfig and cachedIds are seen by every caller.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.core.ContextHolder;
import com.xiaomi.onetrack.http.HttpHelper;
import com.xiaomi.onetrack.util.PreferenceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.SystemUtil;
import com.xiaomi.onetrack.util.AppContext;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import AppResources.Constants.Constants.AdContainerView.EventStore.StringDecoder;
import AppResources.Constants.Constants.AdContainerView.EventStore.StringDecoder2;

public class ConfigManager {
    public static final JSONObject EMPTY_JSON = new JSONObject();
    private static final String CONFIG_FIELD;
    private static final String CONFIG_NAME;
    private static final String CONFIG_PATH;
    private static final String CONFIG_VERSION;
    private String[] cachedIds;
    private JSONObject cachedConfig;
    private Context context;

    /**
     * Holder idiom: INSTANCE is built when InstanceHolder is first initialized, and class
     * initialization guarantees this happens once even with concurrent callers.
     */
    public static final class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {
        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The context is read from ContextHolder once, when the singleton is first built, and is
     * reused by every later key-store encrypt or decrypt.
     */
    private ConfigManager() {
        this.cachedConfig = null;
        this.cachedIds = new String[2];
        this.context = ContextHolder.get();
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Logs only in debug builds; the branch picks the message according to whether both cached ids
     * are non-empty.
     */
    private void logIds() {
        if (Logger.DEBUG) {
            if (!TextUtils.isEmpty(this.cachedIds[0]) && !TextUtils.isEmpty(this.cachedIds[1])) {
                Logger.d(StringDecoder2.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 62));
            } else {
                Logger.d(StringDecoder.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 12));
            }
        }
    }

    /**
     * A stored config that loads is cached here so later calls skip decryption; a remote result is
     * cached inside fetchRemoteConfig, except the shared EMPTY_JSON, so that case is re-fetched on
     * every call.
     */
    private JSONObject getConfig() {
        JSONObject jsonObject;
        if (this.cachedConfig != null) {
            jsonObject = this.cachedConfig;
        } else {
            jsonObject = loadStoredConfig();
            if (jsonObject != null) {
                this.cachedConfig = jsonObject;
            }
        }
        if (jsonObject == null) {
            return fetchRemoteConfig();
        }
        return jsonObject;
    }

    /**
     * Returns null for an empty stored value or on any decryption or JSON parse failure, which
     * sends getConfig on to a remote fetch.
     */
    private JSONObject loadStoredConfig() {
        try {
            String config = PreferenceUtil.getConfigString();
            if (TextUtils.isEmpty(config)) {
                return null;
            }
            String decrypted = KeyStoreCipher.decryptWithKeyStore(this.context, config);
            return new JSONObject(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized because the same cachedIds array is written and handed to every caller, who
     * will also see later overwrites. Example: no stored config and a failed fetch gives a null
     * config, so the result is ["", ""]; optString likewise yields "" for a missing key.
     */
    public synchronized String[] getIds() {
        JSONObject config = getConfig();
        this.cachedIds[0] = config != null ? config.optString(StringDecoder2.decode(new byte[]{}, 13)) : "";
        this.cachedIds[1] = config != null ? config.optString(StringDecoder2.decode(new byte[]{}, 241)) : "";
        logIds();
        return this.cachedIds;
    }

    // Sends an RSA-wrapped AES key, then stores the AES-decrypted reply encrypted with the key store.
    public JSONObject fetchRemoteConfig() {
        try {
            // When the check reports disabled, the shared EMPTY_JSON is returned without touching
            // the network, the cache or preferences.
            if (SystemUtil.isDisabled(StringDecoder.decode(new byte[]{}, 25))) {
                return EMPTY_JSON;
            }
            // A new key per request; only this key can decrypt the reply, so it lives only in this
            // local until the payload is decrypted.
            byte[] aesKey = AesCipher.generateRawKey();
            String encryptedKey = CryptoKeySource.encodeBase64(RsaCipher.encryptRsa(aesKey));
            Map<String, String> params = new HashMap<>();
            params.put(StringDecoder2.decode(new byte[]{}, 250), encryptedKey);
            String response = HttpHelper.postWithSign(AppContext.getInstance().getBaseUrl(), params, true);
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                int code = json.optInt(StringDecoder2.decode(new byte[]{}, 25));
                JSONObject data = json.optJSONObject(StringDecoder.decode(new byte[]{}, 108));
                // Only a zero code with a data object is accepted; any other reply leaves the
                // cache as it was, and the previous cachedConfig, possibly null, is returned.
                if (code == 0 && data != null) {
                    String payload = data.optString(StringDecoder.decode(new byte[]{}, 212));
                    String payloadVersion = data.optString(StringDecoder2.decode(new byte[]{}, 198));
                    if (!TextUtils.isEmpty(payload) && !TextUtils.isEmpty(payloadVersion)) {
                        // The payload is Base64-decoded, AES-decrypted, then Base64-encoded again,
                        // so the stored value is text that fits in a JSON string.
                        String configValue = CryptoKeySource.encodeBase64(AesCipher.decrypt(CryptoKeySource.decodeBase64(payload), aesKey));
                        JSONObject configJson = new JSONObject();
                        configJson.put(StringDecoder.decode(new byte[]{}, 124), configValue);
                        configJson.put(StringDecoder.decode(new byte[]{}, 199), payloadVersion);
                        // The cache is set before persisting, so if key-store encryption throws,
                        // this process still keeps the new config in memory.
                        this.cachedConfig = configJson;
                        PreferenceUtil.setConfigString(KeyStoreCipher.encryptWithKeyStore(this.context, configJson.toString()));
                        PreferenceUtil.setLastFetchTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed; the return below then falls back to whatever
            // cachedConfig holds.
            Logger.e(StringDecoder2.decode(new byte[]{}, 154), StringDecoder2.decode(new byte[]{}, 245) + e.toString());
        }
        return this.cachedConfig;
    }

    static {
        CONFIG_NAME = StringDecoder2.decode(new byte[]{}, 184);
        CONFIG_VERSION = StringDecoder.decode(new byte[]{}, 181);
        CONFIG_FIELD = StringDecoder2.decode(new byte[]{}, 185);
        CONFIG_PATH = StringDecoder.decode(new byte[]{}, 53);
    }
}
