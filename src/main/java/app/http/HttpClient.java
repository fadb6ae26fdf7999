/*
 * Sends requests through OkHttp synchronously on the calling thread, applying every header and all
 * three timeouts from the shared options to each call. Results come back as AppBootstrap objects
 * holding code, message, raw bytes, UTF-8 body text and elapsed time. post catches I/O and bad-URL
 * errors and returns a result that carries only the message, while get lets an IOException reach
 * the caller.
 */
package app.http;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The shared HTTP client: sends with the options' timeouts (seconds) and headers. */
public class HttpClient {

    private static HttpClient instance;
    public AppContextHolder options = new AppContextHolder();

    public static synchronized HttpClient getInstance() {
        if (instance == null) instance = new HttpClient();
        return instance;
    }

    public AppBootstrap post(String url, RequestBody body) {
        try {
            return send(new Request.Builder().url(url).post(body));
        } catch (IOException | IllegalArgumentException e) {
            AppBootstrap failed = new AppBootstrap();
            failed.setMessage(String.valueOf(e.getMessage()));
            return failed;
        }
    }

    public AppBootstrap get(String url, Map<String, String> params) throws IOException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // The first pair gets '?' and the rest '&', so {q=a b} yields url?q=a+b, because
                // URLEncoder encodes a space as a plus.
                query.append(query.length() == 0 ? '?' : '&').append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        return send(new Request.Builder().url(url + query));
    }

    private AppBootstrap send(Request.Builder builder) throws IOException {
        for (Map.Entry<String, String> header : options.headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        long start = System.currentTimeMillis();
        // A new OkHttpClient is built on every send, so changes to options take effect on the next
        // request.
        Response response = new OkHttpClient.Builder().connectTimeout(options.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(options.readTimeout, TimeUnit.SECONDS).writeTimeout(options.writeTimeout, TimeUnit.SECONDS).build()
                .newCall(builder.build()).execute();
        AppBootstrap result = new AppBootstrap();
        result.setCode(response.code());
        result.setMessage(response.message());
        byte[] bytes = response.body().bytes();
        result.setBytes(bytes);
        result.setBody(new String(bytes, StandardCharsets.UTF_8));
        // The elapsed time covers both the call and the reading of the whole body.
        result.elapsedMillis = System.currentTimeMillis() - start;
        return result;
    }
}
