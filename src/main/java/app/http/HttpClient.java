package app.http;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import TrackerHolder.HttpClient2;
import TrackerHolder.HttpResponse;
import TrackerHolder.Request;
import TrackerHolder.RequestBuilder2;

/** The shared HTTP client: sends with the options' timeouts (seconds) and headers. */
public class HttpClient {

    private static HttpClient instance;
    public AppContextHolder options = new AppContextHolder();

    public static synchronized HttpClient getInstance() {
        if (instance == null) instance = new HttpClient();
        return instance;
    }

    public AppBootstrap post(String url, Request body) {
        try {
            return send(new RequestBuilder2.Builder().url(url).post(body));
        } catch (IOException | IllegalArgumentException e) {
            AppBootstrap failed = new AppBootstrap();
            failed.sessionId(String.valueOf(e.getMessage()));
            return failed;
        }
    }

    public AppBootstrap get(String url, Map<String, String> params) throws IOException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.append(query.length() == 0 ? '?' : '&').append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        return send(new RequestBuilder2.Builder().url(url + query));
    }

    private AppBootstrap send(RequestBuilder2.Builder builder) throws IOException {
        for (Map.Entry<String, String> header : options.logTag.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        long start = System.currentTimeMillis();
        HttpResponse response = new HttpClient2(options.sendEvent, options.initialized, options.sessionId)
                .newCall(builder.build()).execute();
        AppBootstrap result = new AppBootstrap();
        result.initialized(response.code());
        result.sessionId(response.message());
        byte[] bytes = response.body().bytes();
        result.sendEvent(bytes);
        result.logTag(new String(bytes, StandardCharsets.UTF_8));
        result.sessionId = System.currentTimeMillis() - start;
        return result;
    }
}
