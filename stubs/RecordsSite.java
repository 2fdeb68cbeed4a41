/*
 * Stand-in for the game's records site (www.game-scores.example and records.example), a game
 * server that can't be had here. It is not part of the game.
 *
 *   java stubs/RecordsSite.java PORT
 *
 * run from the project root, listens on 127.0.0.1:PORT. Start the game with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT and its HTTP requests come here; they are
 * answered by their path:
 *   GET /RRMOBILE/recordmob_me.php  the weights in grams of stubs/records.txt, each followed by ':'
 *   GET /RRMOBILE/record_in.php?..  appends the query to stubs/record_in.log and answers "ok"
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class RecordsSite {

    static final Path RECORDS = Paths.get("stubs", "records.txt");
    static final Path LOG = Paths.get("stubs", "record_in.log");

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/RRMOBILE/recordmob_me.php", exchange -> {
            StringBuilder body = new StringBuilder();
            for (String line : Files.readAllLines(RECORDS, StandardCharsets.UTF_8)) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    body.append(line).append(':');
                }
            }
            answer(exchange, body.toString());
        });
        server.createContext("/RRMOBILE/record_in.php", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            Files.write(LOG, (query + "\n").getBytes(StandardCharsets.US_ASCII),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            answer(exchange, "ok");
        });
        server.start();
        System.out.println("records site stand-in on 127.0.0.1:" + port);
    }

    static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.US_ASCII);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
