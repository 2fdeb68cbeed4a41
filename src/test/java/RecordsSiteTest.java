/*
 * Serves the site records and the record upload from a local HttpServer, and routes the game's
 * HTTP requests to it through the JVM proxy properties. Each test starts a fresh game on its key
 * setup screen, then either walks to the site records screen and checks what it parsed and paints,
 * or calls run_get directly and checks the query the site got and the answer the game kept.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The site records and sending a record, against a records site on a free local port that the
 * JVM's proxy settings send the game's requests to.
 */
class RecordsSiteTest {

    private static HttpServer site;
    /**
     * The tests set these and the server's handler threads read them, hence volatile; a null
     * records makes the records page break off mid-body.
     */
    private static volatile String records;
    private static volatile int status;
    private static volatile String query;

    private RR game;

    @BeforeAll
    static void startSite() throws IOException {
        // Port 0 lets the system pick a free port on the loopback address.
        site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/RRMOBILE/recordmob_me.php", exchange -> {
            if (records != null) {
                answer(exchange, 200, records);
                return;
            }
            // no records: the status and the first weight, then the line drops mid-body
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("120:".getBytes(StandardCharsets.US_ASCII));
            exchange.getResponseBody().flush();
            try {
                // The sleep holds the body open for 400 ms, long enough for the test to see the
                // placeholder at 200 ms; the exception then ends the handler with the chunked body
                // unfinished.
                Thread.sleep(400);
            } catch (InterruptedException e) {
            }
            throw new IOException("line dropped");
        });
        site.createContext("/RRMOBILE/record_in.php", exchange -> {
            query = exchange.getRequestURI().getRawQuery();
            answer(exchange, status, "1");
        });
        site.start();
        // The proxy properties are set after start, when the chosen port is known; stopSite clears
        // them so that later tests in this JVM connect directly.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(site.getAddress().getPort()));
    }

    @AfterAll
    static void stopSite() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        site.stop(0);
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.US_ASCII);
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    @BeforeEach
    void start() throws Exception {
        game = Host.start();
        Host.stopTimers(game);
        Host.awaitScreen(game, AccessCanvas.class);
    }

    @AfterEach
    void stop() {
        Host.stopTimers(game);
    }

    /** Opens the site records from the weight table. */
    private RemoteRecordsCanvas showSiteRecords() throws Exception {
        // Goes from the key setup screen (10) to the weight table (7), then on to the site records
        // (8).
        game.Change_menu(10, 7);
        Host.awaitScreen(game, WeightTableCanvas.class);
        game.Change_menu(7, 8);
        return Host.awaitScreen(game, RemoteRecordsCanvas.class);
    }

    /** Opens the site records and waits for the fetch. */
    private RemoteRecordsCanvas openSiteRecords() throws Exception {
        RemoteRecordsCanvas screen = showSiteRecords();
        Host.await("the records", () -> screen.loaded);
        return screen;
    }

    @Test
    void siteRecordsShowTheServedWeights() throws Exception {
        String[] served = new String[24];
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            // The weights are 120, 1120 and so on up to 23120, each ended by a colon.
            served[i] = Integer.toString(120 + i * 1000);
            body.append(served[i]).append(':');
        }
        records = body.toString();

        RemoteRecordsCanvas screen = openSiteRecords();
        assertArrayEquals(served, screen.records);
        List<String> page = Host.paint(screen).text;
        assertTrue(page.contains("карась: 120 гр"), page.toString());
        // The second weight, 1120 grams, prints through gr_to_kg as 1,12 kg.
        assertTrue(page.contains("лировая пескарка: 1,12 кг"), page.toString());
    }

    @Test
    void aBadOrShortAnswerLeavesZeros() throws Exception {
        records = "7:x::12";
        String[] expected = new String[24];
        Arrays.fill(expected, "0");
        // Only the first field, 7, is kept; the non-number x, the empty field and the final 12
        // with no closing colon all stay "0".
        expected[0] = "7";

        assertArrayEquals(expected, openSiteRecords().records);
    }

    @Test
    void aBodyHeldBackOrCutOffLeavesTheLoadingPlaceholder() throws Exception {
        records = null;
        RemoteRecordsCanvas screen = showSiteRecords();
        Thread.sleep(200);
        assertTrue(Host.paint(screen).text.contains("загрузка..."), "while the body is held back");
        Thread.sleep(600);
        // At 800 ms the handler has already thrown, yet loaded is still false and the screen still
        // paints the placeholder.
        assertFalse(screen.loaded);
        assertTrue(Host.paint(screen).text.contains("загрузка..."), "once the line dropped");
    }

    @Test
    void runGetSendsTheQueryAndKeepsTheAnswer() {
        status = 200;
        game.run_get("?name=" + game.httpEncode("Вася") + "&w=1500");
        // Each of the four letters becomes one percent-escaped byte.
        assertEquals("name=%c2%e0%f1%ff&w=1500", query);
        assertEquals("1", game.serverResponse);
        assertTrue(game.requestDone);

        status = 500;
        // requestDone is cleared first, so the next assert shows that the second call set it; with
        // status 500 the answer is "0", although the site sent "1".
        game.requestDone = false;
        game.run_get("?w=1");
        assertEquals("0", game.serverResponse);
        assertTrue(game.requestDone);
    }
}
