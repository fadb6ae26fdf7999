package TrackerHolder;

import okhttp3.RequestBody;

/** Stand-in for the HTTP client library under its renamed package: a thin adapter over OkHttp's request body. */
public class Request {

    final RequestBody body;

    private Request(RequestBody body) {
        this.body = body;
    }

    public static Request create(ByteCodec type, String content) {
        return new Request(RequestBody.create(content, type == null ? null : type.type));
    }
}
