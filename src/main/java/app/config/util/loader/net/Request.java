/*
 * Builds a URL-encoded query from the parameter map and sends it as the URL's query string for GET
 * or as the body for any other method, then hands the body text to the callback on the worker
 * thread. Each execute call starts a thread of its own.
 */
package app.config.util.loader.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import app.config.util.loader.net.callback.Callback;

/** One HTTP request, run in the background; its callback runs on that thread. */
public class Request {

    public static Request create() {
        return new Request();
    }

    public void execute(final String url, final Map<String, String> params, final Callback callback, final String method) {
        new Thread(() -> {
            HttpClient response;
            try {
                StringBuilder query = new StringBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        // An ampersand goes only between pairs, so {a=1, b=2} becomes a=1&b=2, in
                        // the map's iteration order.
                        if (query.length() > 0) query.append('&');
                        query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    }
                }
                boolean get = "GET".equalsIgnoreCase(method);
                HttpURLConnection connection = (HttpURLConnection) new URL(
                        get && query.length() > 0 ? url + "?" + query : url).openConnection();
                connection.setRequestMethod(method);
                if (!get) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(query.toString().getBytes("UTF-8"));
                    }
                }
                int code = connection.getResponseCode();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Codes of 400 and up are read from the error stream, which can be null, hence the
                // null check in the loop.
                try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; in != null && (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
                }
                // Error responses and thrown exceptions both reach the callback as an empty body,
                // so callers see the same thing in both cases.
                response = new HttpClient(code < 400 ? body.toString("UTF-8") : "");
            } catch (Exception e) {
                Log.w("Request", url + ": " + e);
                response = new HttpClient("");
            }
            callback.onResponse(response);
        }).start();
    }
}
