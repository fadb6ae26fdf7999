package TrackerHolder;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the HTTP client library under its renamed package: a thin adapter over OkHttp's response body. */
public class ResponseBody {

    private final okhttp3.ResponseBody body;

    ResponseBody(okhttp3.ResponseBody body) {
        this.body = body;
    }

    public long contentLength() {
        return body.contentLength();
    }

    public InputStream byteStream() {
        return body.byteStream();
    }

    public byte[] bytes() throws IOException {
        return body.bytes();
    }
}
