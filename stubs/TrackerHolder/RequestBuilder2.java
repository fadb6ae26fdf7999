package TrackerHolder;

/** Stand-in for the HTTP client library under its renamed package: a thin adapter over OkHttp's request. */
public class RequestBuilder2 {

    final okhttp3.Request request;

    RequestBuilder2(okhttp3.Request request) {
        this.request = request;
    }

    public static class Builder {
        private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public Builder header(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public Builder post(Request body) {
            builder.post(body.body);
            return this;
        }

        public RequestBuilder2 build() {
            return new RequestBuilder2(builder.build());
        }
    }
}
