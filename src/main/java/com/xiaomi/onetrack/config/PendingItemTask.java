/*
 * Reads a list of config entries from a JSON payload. For each code whose remote version is newer
 * than the local one, is known to RemoteConfigManager and is not yet flagged in its switch map, it
 * posts a delayed message to that manager's handler. It then flags the code so that later payloads
 * skip it.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import stringprotect.runtime.core.codec.impl.StringDecoder;
import stringprotect.runtime.core.codec.impl.TextDecoder;

public final class PendingItemTask implements Runnable {

    public final JSONObject payload;

    public PendingItemTask(JSONObject payload) {
        this.payload = payload;
    }

    @Override
    public void run() {
        Logger.debug(TextDecoder.decode(new byte[]{}, 28),
                TextDecoder.decode(new byte[]{}, 201));
        // A payload without the list does nothing.
        JSONArray configs = payload.optJSONArray(TextDecoder.decode(new byte[]{}, 211));
        if (configs != null) {
            for (int i = 0; i < configs.length(); i++) {
                JSONObject item = configs.optJSONObject(i);
                // A null entry becomes an empty code and is skipped by the check below.
                String configCode = item == null ? "" : item.optString(TextDecoder.decode(new byte[]{}, 168));
                Logger.debug(TextDecoder.decode(new byte[]{}, 79),
                        TextDecoder.decode(new byte[]{}, 138) + configCode);
                if (!TextUtils.isEmpty(configCode)) {
                    // A missing version reads as 0 and fails the version > 0 test.
                    int version = item == null ? 0 : item.optInt(StringDecoder.decode(new byte[]{}, 242));
                    int local = ConfigManager2.getInstance().getConfigInt(configCode);
                    boolean hasInRemote = RemoteConfigManager.shouldFetch(configCode);
                    // containsKey runs first so a code with no entry does not unbox a null
                    // Boolean.
                    boolean hasInSwitch = RemoteConfigManager.getSwitchMap().containsKey(configCode) && RemoteConfigManager.getSwitchMap().get(configCode);
                    Logger.debug(StringDecoder.decode(new byte[]{}, 206),
                            StringDecoder.decode(new byte[]{}, 186) + local + TextDecoder.decode(new byte[]{}, 236) + version + TextDecoder.decode(new byte[]{}, 31) + hasInRemote + StringDecoder.decode(new byte[]{}, 12) + hasInSwitch);
                    // Example: remote version 5, local 3, known remotely and not flagged, so a
                    // fetch is scheduled; remote 3 against local 3 is not.
                    if (version > 0 && version > local && hasInRemote && !hasInSwitch) {
                        Message message = Message.obtain();
                        message.what = 0;
                        // The handler receives the code as the message object.
                        message.obj = configCode;
                        // random delay of up to 30 minutes
                        long delay = (long) (Math.random() * 1.8E6d);
                        Logger.debug(TextDecoder.decode(new byte[]{}, 169),
                                StringDecoder.decode(new byte[]{}, 142) + delay + TextDecoder.decode(new byte[]{}, 249));
                        RemoteConfigManager.getHandler().sendMessageDelayed(message, delay);
                        // Flagged after posting, so a repeated run with the same payload does not
                        // schedule a second message for this code.
                        RemoteConfigManager.getSwitchMap().put(configCode, true);
                    }
                }
            }
        }
    }
}
