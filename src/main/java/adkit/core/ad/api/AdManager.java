package adkit.core.ad.api;

import android.util.SparseArray;

/** The listeners of the splash ads on screen, by the index of their item. */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private final SparseArray<AdListener> listeners = new SparseArray<AdListener>();

    public interface AdListener {
        void onAdClosed();
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setAdListener(int index, AdListener listener) {
        listeners.put(index, listener);
    }

    public synchronized AdListener getAdListener(int index) {
        return listeners.get(index);
    }
}
