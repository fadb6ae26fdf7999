/*
 * Wraps the shared HttpClient singleton with POST and GET helpers that return AppBootstrap
 * results. The constructor installs a fresh AppContextHolder as the client's options. Both
 * string-body posts wrap the content in a RequestBody with a media type built by StringDecoder2,
 * then delegate to the RequestBody overload, which logs the URL and body before sending. execute
 * runs loadAd on a background executor and hands the response to a listener on the main thread.
 */
package app.http;

import android.util.Log;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.ui.MainThreadHandler;

/**
 * 接口包装工具类
 */
public class AdContainerView {
    public AdContainerView() {
        // Runs on every construction, so each new wrapper resets the client's timeouts and headers
        // to AppContextHolder defaults.
        HttpClient.getInstance().options = new AppContextHolder();
        this.ensureClient();
    }

    public AppBootstrap post(String url, String content) {
        return this.post(url, RequestBody.create(MediaType.parse(StringDecoder2.buildBaseParams(new byte[0], 50)), content));
    }

    public final AppBootstrap post(String url, RequestBody request) {
        // The log line joins decoded prefix text, the URL and the body's toString; the request
        // itself is sent unchanged.
        String message = StringDecoder.decode(new byte[0], 83) + url + StringDecoder2.buildBaseParams(new byte[0], 234) + request.toString();
        Log.i(StringDecoder2.buildBaseParams(new byte[0], 179), message);
        return HttpClient.getInstance().post(url, request);
    }

    public AppBootstrap fetch(String url) {
        return this.fetch(url, null);
    }

    public void execute(final String url, final String content, final AdLoadListener listener) {
        // Runs the request in the background and delivers the result on the main thread
        app.config.util.loader.callback.AdContainerView.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final AppBootstrap response = AdContainerView.this.loadAd(url, content);
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is allowed: the request still runs, but its response is
                        // dropped.
                        if (listener != null) {
                            listener.onResponse(response);
                        }
                    }
                });
            }
        });
    }

    public AppBootstrap fetch(String url, Map<String, String> params) {
        try {
            return HttpClient.getInstance().get(url, params);
        } catch (Exception exception) {
            return new AppBootstrap();
        }
    }

    public AppBootstrap loadAd(String url, String content) {
        return this.post(url, RequestBody.create(MediaType.parse(StringDecoder2.buildBaseParams(new byte[0], 80)), content));
    }

    // Makes sure the shared client instance exists
    public final void ensureClient() {
        HttpClient.getInstance();
    }

    public static interface AdLoadListener {
        public void onResponse(AppBootstrap response);
    }
}
