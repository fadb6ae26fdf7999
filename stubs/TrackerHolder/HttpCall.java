package TrackerHolder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Stand-in for the HTTP client library under its renamed package: a thin adapter over OkHttp's call. */
public class HttpCall {

    private final Call call;

    HttpCall(Call call) {
        this.call = call;
    }

    public HttpResponse execute() throws IOException {
        return new HttpResponse(call.execute());
    }

    public void enqueue(final AppraiseManager callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(HttpCall.this, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                callback.onSuccess(HttpCall.this, new HttpResponse(response));
            }
        });
    }

    public void cancel() {
        call.cancel();
    }
}
