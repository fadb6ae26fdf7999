/*
 * Runs an in-process HTTP server on a free loopback port that answers every request with one fixed
 * status and body, and logs what each request sent. The constructor starts the server, url builds
 * addresses against the chosen port, and close stops it, so tests open it in try-with-resources.
 */
package app;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** A one-answer HTTP server on 127.0.0.1 that keeps each request line and its Range header. */
public class LocalServer implements AutoCloseable {

    /**
     * Each entry is method, URI, request body and Range header joined by single spaces; a missing
     * Range header shows as "null". Writes are synchronized on the list itself.
     */
    public final List<String> requests = new ArrayList<>();
    private final HttpServer server;

    public LocalServer(int code, byte[] body) throws IOException {
        // Port 0 lets the system pick a free port, which url reads back from the bound address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] in = exchange.getRequestBody().readAllBytes();
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + new String(in) + " " + exchange.getRequestHeaders().getFirst("Range"));
            }
            // A length of -1 tells HttpServer that no body follows, so an empty body is sent as
            // none.
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // A delay of 0 stops the server at once without waiting for open exchanges.
        server.stop(0);
    }
}
