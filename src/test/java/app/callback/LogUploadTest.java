/*
 * Posts batches through the transport backend, wrapped in DispatchCallback, to a local HttpServer.
 * It checks both the request that is sent and the HttpResponse built from the status, the Location
 * header and the reply body. Each test sets the status, reply header and reply body fields before
 * a send, and the handler records the request's headers and body for the assertions.
 */
package app.callback;

import static org.junit.Assert.*;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
    private final DispatchCallback backend = new DispatchCallback(0, new backend.TransportBackend(10000));

    private HttpServer server;

    private URL url;

    private Headers requestHeaders;

    private byte[] requestBody;

    private int status = 200;

    private Map<String, String> replyHeaders = Map.of();

    private byte[] replyBody;

    /** A collector on this machine that answers with status, replyHeaders and replyBody. */
    @Before
    public void startCollector() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requestHeaders = exchange.getRequestHeaders();
            requestBody = exchange.getRequestBody().readAllBytes();
            replyHeaders.forEach(exchange.getResponseHeaders()::add);
            // An empty body is announced with length -1, which HttpServer sends as no body at all;
            // 0 would start a chunked one.
            exchange.sendResponseHeaders(status, replyBody.length == 0 ? -1 : replyBody.length);
            exchange.getResponseBody().write(replyBody);
            exchange.close();
        });
        server.start();
        url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/log");
    }

    @After
    public void stopCollector() {
        server.stop(0);
    }

    private responses.HttpResponse send(Object logRequest, String apiKey) throws IOException {
        // Wraps one log request in a batch; a null apiKey is sent without the key header, as the
        // first test checks.
        return backend.send(new requests.HttpRequest(url, new batch.BatchedRequest(List.of(logRequest)), apiKey));
    }

    @Test
    public void batchIsPostedAsGzippedJsonAndTheReplyGivesTheWait() throws IOException {
        replyBody = "{\"nextRequestWaitMillis\":42}".getBytes();
        assertEquals(new responses.HttpResponse(200, null, 42), send(Map.of("source", List.of(1, true, "x")), "key"));
        assertEquals("gzip", requestHeaders.getFirst("Content-Encoding"));
        assertEquals("application/json", requestHeaders.getFirst("Content-Type"));
        assertEquals("key", requestHeaders.getFirst("X-Goog-Api-Key"));
        byte[] json = new GZIPInputStream(new ByteArrayInputStream(requestBody)).readAllBytes();
        // The batch encoder nests the log requests under logRequest and keeps the list items'
        // types.
        assertEquals("{\"logRequest\":[{\"source\":[1,true,\"x\"]}]}", new String(json));

        ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gzipped)) {
            out.write("{\"nextRequestWaitMillis\":7}".getBytes());
        }
        replyHeaders = Map.of("Content-Encoding", "gzip");
        replyBody = gzipped.toByteArray();
        // A reply with gzip Content-Encoding is unpacked before the wait is read.
        assertEquals(new responses.HttpResponse(200, null, 7), send("event", null));
        assertNull(requestHeaders.getFirst("X-Goog-Api-Key"));
    }

    @Test
    public void redirectsAndErrorsComeBackWithoutReadingTheBody() throws IOException {
        status = 302;
        replyHeaders = Map.of("Location", "http://127.0.0.1/moved");
        replyBody = new byte[0];
        // A redirect returns its Location as a URL and a wait of 0.
        assertEquals(new responses.HttpResponse(302, new URL("http://127.0.0.1/moved"), 0), send("event", null));
        status = 404;
        replyBody = "not json".getBytes();
        // "not json" would fail to parse, so a 404 with wait 0 shows the body is not read.
        assertEquals(new responses.HttpResponse(404, null, 0), send("event", null));
    }

    @Test
    public void unencodableBatchGives400AndUnreachableCollectorGives500() throws IOException {
        // An Object has no registered encoder, so the fallback throws and the send answers 400.
        assertEquals(400, send(new Object(), null).status());
        // Binding and then closing a server socket leaves a port with nothing listening, so the
        // send answers 500.
        try (ServerSocket closed = new ServerSocket(0)) {
            url = new URL("http://127.0.0.1:" + closed.getLocalPort() + "/log");
        }
        assertEquals(500, send("event", null).status());
    }
}
