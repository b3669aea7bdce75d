// Stand-in for the channel feed's server and the channel pages' hosts: serves the files under stubs/feed by
// their path on 127.0.0.1, also when reached as an HTTP proxy, and points feed.url and the JVM's proxy at itself.
package feedserver;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FeedServer {
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                Path file = Paths.get("stubs/feed", exchange.getRequestURI().getPath());
                byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
                exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
                if (body != null) exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        }
        String port = String.valueOf(server.getAddress().getPort());
        System.setProperty("feed.url", "http://127.0.0.1:" + port + "/channels.json");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
    }
}
