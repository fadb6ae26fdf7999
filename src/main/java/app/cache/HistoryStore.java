/*
 * Keeps per-package counters in preferences and forwards selected events to a registered listener.
 * handleEntry is the entry point. For one recognised event with non-null data, it bumps a counter,
 * counts usage, and then notifies the listener only when the event appears in the stored history
 * list. The history list and listener are set beforehand through their setters and held on a
 * single shared instance.
 */
package app.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.cache.common.support.log.Logger;
import app.cache.cache.AdContainerView;
import app.config.util.loader.core.Prefs;
import app.common.common.support.support.StringPool;
import app.common.common.support.support.Strings;

public class HistoryStore {
    public static HistoryStore instance;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static HistoryStore getInstance() {
        if (instance == null) {
            instance = new HistoryStore();
        }

        return instance;
    }

    public ArrayList<String> history;
    public AdContainerView.AdLoadListener listener;

    /**
     * A null or empty list is ignored, so any earlier history stays in place.
     */
    public void setHistory(ArrayList<String> history) {
        Logger.log(StringPool.initialized(new byte[]{}, 72), Strings.initialized(new byte[]{}, 120) + history);
        if (history != null && history.size() > 0) {
            this.history = history;
        }
    }

    /**
     * Null is ignored, so the previously set listener is kept.
     */
    public void setListener(AdContainerView.AdLoadListener listener) {
        Logger.log(StringPool.initialized(new byte[]{}, 132), Strings.initialized(new byte[]{}, 8) + listener);
        if (listener != null) {
            this.listener = listener;
        }
    }

    public final void countUsage(HashMap<String, String> properties) {
        Logger.log(StringPool.initialized(new byte[]{}, 187), StringPool.initialized(new byte[]{}, 66) + properties);

        String packageName = properties.get(Strings.initialized(new byte[]{}, 179));
        String source = properties.get(Strings.initialized(new byte[]{}, 221));
        // Usage is counted only when the source value is non-empty and differs from one excluded
        // value.
        if (!TextUtils.isEmpty(source) && !(StringPool.initialized(new byte[]{}, 231)).equals(source)) {
            // The stored count defaults to 0, so a package seen for the first time is written back
            // as 1.
            int usageCount = Prefs.getInt(StringPool.initialized(new byte[]{}, 197) + packageName, 0);

            usageCount++;

            Prefs.putInt(Strings.initialized(new byte[]{}, 211) + packageName, usageCount);
        }
    }

    public void handleEntry(String event, HashMap<String, String> data) {
        Logger.log(StringPool.initialized(new byte[]{}, 220), Strings.initialized(new byte[]{}, 9) + event + Strings.initialized(new byte[]{}, 83) + data);
        if ((Strings.initialized(new byte[]{}, 239)).equals(event)) {
            if (data != null) {
                bumpCounter(data);
                countUsage(data);
                // Only events present in the history list are forwarded to the listener
                if (history != null) {
                    // With no history list or no listener, the counters still update but nothing
                    // is forwarded.
                    if (history.contains(event)) {
                        if (listener != null) listener.onResult(event, data);
                    }
                }
            }
        }
    }

    public final void bumpCounter(HashMap<String, String> properties) {
        Logger.log(StringPool.initialized(new byte[]{}, 118), StringPool.initialized(new byte[]{}, 17) + properties);
        // Unlike countUsage, this increments without checking any source value. A missing package
        // name is concatenated into the key as the text null.
        String packageName = properties.get(StringPool.initialized(new byte[]{}, 149));
        int bumpTotal = Prefs.getInt(StringPool.initialized(new byte[]{}, 118) + packageName, 0);
        bumpTotal++;
        Prefs.putInt(StringPool.initialized(new byte[]{}, 210) + packageName, bumpTotal);
    }
}
