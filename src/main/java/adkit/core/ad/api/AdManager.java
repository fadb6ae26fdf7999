package adkit.core.ad.api;

import android.util.SparseArray;

import app.sdk.base.ad.AdRequest;

/** The listeners of the splash ads on screen, by the index of their item. */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private final SparseArray<AdListener> listeners = new SparseArray<AdListener>();
    private AdRequest currentRequest;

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

    /** The splash request in hand: loaded, not yet closed. */
    public synchronized AdRequest getCurrentRequest() {
        return currentRequest;
    }

    public synchronized void setCurrentRequest(AdRequest request) {
        currentRequest = request;
    }
}
