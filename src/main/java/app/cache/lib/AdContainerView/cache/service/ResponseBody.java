package app.cache.lib.AdContainerView.cache.service;

import app.cache.lib.AdContainerView.cache.callback.ResponseListener;
import app.cache.lib.AdContainerView.util.Logger;

/** The response-body service: holds its listener and whether it was started. */
public class ResponseBody {

    public ResponseListener listener;
    public boolean started;

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public void start() {
        started = true;
        Logger.log("ResponseBody", "started");
    }
}
