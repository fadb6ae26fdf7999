package TrackerHolder;

import java.io.IOException;

/** Stand-in for the HTTP client library under its renamed package: a thin adapter over OkHttp's call callback. */
public interface AppraiseManager {

    void onSuccess(HttpCall call, HttpResponse response);

    void onFailure(HttpCall call, IOException e);
}
