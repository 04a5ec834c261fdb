/*
 * Stands in for the school's servers (the https://app.*.example and http://api.example:8080 hosts that the code
 * names, and the evaluation and upload hosts), which are not rebuilt. A plain HTTP server on 127.0.0.1: a run or
 * test tells it what to answer for a path (answer), and it keeps what it was sent there (received: the request
 * body, or the query string of a GET). A path it has no answer for gets 404. Runs and tests start it and set the
 * system property rocky.server to url().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SchoolServer {

    private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();
    private HttpServer server;

    /** Starts on 127.0.0.1 at a free port. */
    public SchoolServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    /** The value for rocky.server, e.g. http://127.0.0.1:18080 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** What the server answers for a path (as the code writes it after the host, e.g. /app_api2/version/getVersionInfo). */
    public SchoolServer answer(String path, String body) {
        answers.put(path, body.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    /** What was sent to a path, one entry a request, oldest first. */
    public List<String> received(String path) {
        List<String> list = received.get(path);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
        }
        String sent = body.size() > 0 || query == null ? body.toString("UTF-8") : query;
        received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<String>()).add(sent);
        byte[] answer = answers.get(path);
        if (answer == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.sendResponseHeaders(200, answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        }
        ex.close();
    }
}
