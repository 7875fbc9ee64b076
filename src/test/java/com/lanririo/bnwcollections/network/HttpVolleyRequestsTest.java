/*
 * Drives a real HttpVolleyRequests against a JDK HttpServer on a local port. Each test sends POSTs
 * whose URLs set the status and body. The callback stores "isSuccess message ResponseCode" in
 * replies, keyed by request id. The test waits until every id has a reply, then compares the
 * texts.
 */
package com.lanririo.bnwcollections.network;

import static org.junit.Assert.assertEquals;

import com.android.volley.Request;
import com.lanririo.bnwcollections.ShopSupport;
import com.lanririo.bnwcollections.classes.AppState;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A real HttpVolleyRequests against a local server that answers /STATUS?BODY with that status and body. */
@RunWith(RobolectricTestRunner.class)
public class HttpVolleyRequestsTest {
    private final Map<Integer, String> replies = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private HttpServer server;
    private HttpVolleyRequests client;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; url() reads it back from the server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Dropping the leading slash leaves the status text, such as "409", for parseInt
            // below.
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.equals("slow")) {
                try {
                    // Three seconds outlasts the one-second timeout the timeout test sets; if
                    // shutdownNow interrupts the sleep, the handler returns without answering.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    return;
                }
                path = "200";
            }
            String query = exchange.getRequestURI().getRawQuery();
            // A request without a query gets "{}" as its body.
            byte[] body = (query == null ? "{}" : URLDecoder.decode(query, "UTF-8")).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(Integer.parseInt(path), body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // A cached pool gives each exchange its own thread, so a sleeping slow handler does not
        // hold up the other requests.
        server.setExecutor(pool);
        server.start();
        // optString gives an empty text for a missing message, and opt gives null, printed as
        // "null", for a missing ResponseCode.
        client = new HttpVolleyRequests(RuntimeEnvironment.getApplication(), (request, response, isSuccess) ->
                replies.put(request, isSuccess + " " + response.optString("responseMessage") + " " + response.opt("ResponseCode")));
    }

    @After
    public void tearDown() {
        server.stop(0);
        pool.shutdownNow();
    }

    private void send(int id, String url) {
        client.sendRequest(Request.Method.POST, id, new JSONObject(), new HashMap<>(), false, 0, url);
    }

    private String url(Object path, String body) throws Exception {
        // The body is URL-encoded so JSON quotes, spaces and HTML survive in the query; the server
        // decodes it back.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path
                + (body == null ? "" : "?" + URLEncoder.encode(body, "UTF-8"));
    }

    @Test
    public void errorStatusesAndARepliesWithoutResponseCodeReachTheCallerAsFailures() throws Exception {
        send(1, url(400, "{\"responseMessage\":\"Coupon is invalid\"}"));
        send(2, url(400, "{}"));
        send(3, url(409, "{}"));
        send(4, url(500, "{\"Message\":\"Database is down\"}"));
        send(5, url(503, "Service Unavailable"));
        send(6, url(200, "{\"status\":\"success\"}"));
        send(7, url(400, "<html><body>Bad Request</body></html>"));
        send(8, url(401, "{}"));
        send(9, url(405, "{}"));
        // The expected texts show the client's mapping: a body's responseMessage or Message is
        // passed on; 400 without one and an HTML body give "Unknown Reason"; 409, 401, 405 and 503
        // get fixed messages, 409 keeping its code; a 200 without ResponseCode still fails.
        ShopSupport.await("nine replies", () -> replies.size() == 9);
        assertEquals("0 Coupon is invalid -1", replies.get(1));
        assertEquals("0 Unknown Reason -1", replies.get(2));
        assertEquals("0 Email already exist 409", replies.get(3));
        assertEquals("0 Database is down -1", replies.get(4));
        assertEquals("0 This method is not yet implemented in back Office. -1", replies.get(5));
        assertEquals("0 Unknown Reason null", replies.get(6));
        assertEquals("0 Unknown Reason -1", replies.get(7));
        assertEquals("0 Your request was not authorized by back Office -1", replies.get(8));
        assertEquals("0 This method is not yet implemented in back Office. -1", replies.get(9));
    }

    @Test
    public void noReplyIsReportedAsTimeoutOrNoConnection() throws Exception {
        int closedPort;
        // Closing the socket frees a port that nothing listens on, so a request there cannot
        // connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        int timeoutSeconds = AppState.requestTimeoutSeconds;
        AppState.requestTimeoutSeconds = 1; // the request's timeout is requestTimeoutSeconds seconds
        try {
            send(1, url("slow", null));
        } finally {
            // The old value is restored right after sending, and the request still times out, so
            // the timeout is read when the request is sent.
            AppState.requestTimeoutSeconds = timeoutSeconds;
        }
        send(2, "http://127.0.0.1:" + closedPort + "/200");
        ShopSupport.await("two failures", () -> replies.size() == 2);
        // The slow request gives the timeout message, and the closed port gives the connection
        // message.
        assertEquals("0 Connection Timeout!!! -1", replies.get(1));
        assertEquals("0 Connection Could not be Established!!! -1", replies.get(2));
    }
}
