package app.config.util.loader.net.callback;

import app.config.util.loader.net.HttpClient;

/** Told of a request's response; a failed request answers with an empty body. */
public interface Callback {

    void onResponse(HttpClient response);
}
