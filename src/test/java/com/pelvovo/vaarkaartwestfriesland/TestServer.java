/*
 * Starts a JDK HttpServer on a free loopback port and sets the data.server property, so that the
 * app's rewritten URLs reach it. Each request records its path and body and then gets the JSON
 * stored for its path, or "{}", with the current status. A test creates the server before starting
 * an activity and calls stop afterwards, which clears the property. idleUntil drives the
 * Robolectric main looper while the server's own thread answers.
 */
package com.pelvovo.vaarkaartwestfriesland;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers the app's requests on 127.0.0.1, with data.server pointing at it: each path with the
 * JSON put in answers, and keeps the paths asked and the bodies posted.
 */
public class TestServer {

    /**
     * Maps a request path to the response body; concurrent collections are used because the
     * handler runs on the server's thread while the test reads them.
     */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<String> requested = new CopyOnWriteArrayList<>();
    public final List<String> posted = new CopyOnWriteArrayList<>();
    /**
     * Read on every request, so a test can switch between 500 and 200 from one send to the next.
     */
    public volatile int status = 200;
    private final HttpServer server;

    public TestServer() throws IOException {
        // Port 0 lets the system choose a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requested.add(exchange.getRequestURI().getPath());
                try (InputStream in = exchange.getRequestBody()) {
                    // Recorded for every request, as an empty string when there is no body, so
                    // posted.size() counts all requests.
                    posted.add(new String(in.readAllBytes(), "UTF-8"));
                }
                // An unknown path gets "{}", a valid but empty JSON object.
                String answer = answers.getOrDefault(exchange.getRequestURI().getPath(), "{}");
                byte[] body = answer.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                // The body length is sent up front; in this API a length of 0 means chunked
                // encoding and -1 means no body.
                exchange.sendResponseHeaders(status, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        // Set after start so the chosen port is known; the app reads the property each time it
        // rewrites a URL.
        System.setProperty("data.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public void stop() {
        // Cleared before stopping, so later requests aren't rewritten to a closed port.
        System.clearProperty("data.server");
        server.stop(0);
    }

    /**
     * Runs the main looper until the condition holds, five seconds at most.
     */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        // 100 rounds with a 50 ms sleep make the five seconds; each idle runs queued main-thread
        // tasks, such as Volley deliveries posted from its network threads.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        // Gives false when time runs out; callers usually wrap the call in assertTrue.
        return false;
    }
}
