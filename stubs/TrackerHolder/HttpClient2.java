package TrackerHolder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Stand-in for the HTTP client library under its renamed package: a thin adapter over OkHttp's client. */
public class HttpClient2 {

    final OkHttpClient client;

    public HttpClient2() {
        client = new OkHttpClient();
    }

    public HttpClient2(long connectSeconds, long readSeconds, long writeSeconds) {
        client = new OkHttpClient.Builder().connectTimeout(connectSeconds, TimeUnit.SECONDS)
                .readTimeout(readSeconds, TimeUnit.SECONDS).writeTimeout(writeSeconds, TimeUnit.SECONDS).build();
    }

    public HttpCall newCall(RequestBuilder2 request) {
        return new HttpCall(client.newCall(request.request));
    }
}
