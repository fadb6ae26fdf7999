package app.config.util.loader.net;

/** A request's response: its body text, empty when the request failed. */
public class HttpClient {

    private final String body;

    public HttpClient(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
