/*
 * Offers one shared object that reads ints, longs, counts and booleans from Prefs and forwards ad
 * results, history lists and a result listener to the HistoryStore singleton. Each Prefs key is
 * the caller's key with a decoded prefix added in front, and each getter uses its own prefix.
 */
package app.cache.cache;

import java.util.ArrayList;
import java.util.HashMap;

import app.base.base.common.common.StringDecoder;
import app.base.base.common.common.StringDecoder2;
import app.cache.HistoryStore;
import app.config.util.loader.core.Prefs;

public class AdContainerView {

    public static AdContainerView instance = null;

    public interface AdLoadListener {
        void onResult(String sdkName,HashMap<String, String> extendMap);
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static AdContainerView getInstance(){
        if(instance == null){
            instance = new AdContainerView();
        }
        return instance;
    }

    public int getIntValue(String key){
        return Prefs.getInt(StringDecoder.decode(new byte[0], 133)+key,0);
    }

    /**
     * A missing value reads as -1 here, while the int and count getters fall back to 0 and the
     * boolean getter to false.
     */
    public long getLongValue(String key){
        return Prefs.getLong(StringDecoder2.decode(new byte[0], 66) +key,-1);
    }

    public void recordEntry(String sdkName,HashMap<String, String> extendMap){
        HistoryStore.getInstance().handleEntry(sdkName,extendMap);
    }

    public int getCountValue(String key){
        return Prefs.getInt(StringDecoder.decode(new byte[0], 131)+key,0);
    }

    public boolean getBooleanValue(String key){
        return Prefs.getBoolean(StringDecoder2.decode(new byte[0], 255) +key,false);
    }

    public void updateHistory(ArrayList<String> history){
        HistoryStore.getInstance().setHistory(history);
    }

    public void registerListener(AdLoadListener listener){
        HistoryStore.getInstance().setListener(listener);
    }
}
