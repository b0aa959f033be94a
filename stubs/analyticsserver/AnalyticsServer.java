// Stand-in for the analytics server, which can't be had here: a small HTTP server on a loopback port
// that accepts the uploaded event batches, keeps each body it received and answers 200.
package analyticsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnalyticsServer {
    private final HttpServer server;
    private final List<String> received = new CopyOnWriteArrayList<>();

    private AnalyticsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                received.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    public static AnalyticsServer start() throws IOException {
        return new AnalyticsServer();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/analytics/events";
    }

    /** The bodies of the batches received so far, oldest first. */
    public List<String> received() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }
}
