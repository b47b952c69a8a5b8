package weatherserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the weather service's server, which can't be reached from here. It serves the
 * files of a feed folder (Stations.xml, data/{id}.xml, Warnings.xml) by the request's path,
 * whatever the host, and answers 404 for what the folder lacks. The app reaches it as its HTTP
 * proxy: the JVM's http.proxyHost and http.proxyPort.
 *
 * From the command line: java stubs/weatherserver/WeatherServer.java FEED_FOLDER PORT
 */
public class WeatherServer {

    private final HttpServer server;

    /**
     * Serves folder on 127.0.0.1 at port, 0 for any free one.
     */
    public WeatherServer(final File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            boolean found = file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath());
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes();
            exchange.getResponseHeaders().set("Content-Type", found ? "text/xml; charset=utf-8" : "text/plain");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Points this JVM's HTTP connections at the server.
     */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        WeatherServer server = new WeatherServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " as http://mshapp.weather.example/ through proxy 127.0.0.1:" + server.getPort());
    }
}
