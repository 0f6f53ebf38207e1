package logserver;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A plain stand-in for the log server that ErrorLog's "SndDta2Server" posts to
 * (http://localhost:PORT/LplLogger/servlet/LoggerServer). It keeps (lastBody) and prints
 * every body it gets and answers 200 with a short reply made from it ("Logged N lines, M bytes").
 * Port from the first argument, default 8080.
 */
public final class LogServer {

    public static final String PATH = "/LplLogger/servlet/LoggerServer";

    private final HttpServer server;
    /** the last body received */
    public volatile String lastBody;

    public LogServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(PATH, exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            lastBody = body;
            System.out.println("LogServer got " + exchange.getRequestMethod() + " " + body.length() + " bytes:");
            System.out.println(body);
            System.out.flush();
            byte[] reply = ("Logged " + body.split("\n").length + " lines, " + body.length() + " bytes")
                    .getBytes(StandardCharsets.ISO_8859_1);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LogServer s = new LogServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("LogServer listening on http://localhost:" + s.port() + PATH);
    }
}
