package TrackerHolder;

import okhttp3.Response;

/** Stand-in for the HTTP client library under its renamed package: a thin adapter over OkHttp's response. */
public class HttpResponse {

    private final Response response;

    HttpResponse(Response response) {
        this.response = response;
    }

    public int code() {
        return response.code();
    }

    public String message() {
        return response.message();
    }

    public ResponseBody body() {
        return response.body() == null ? null : new ResponseBody(response.body());
    }
}
