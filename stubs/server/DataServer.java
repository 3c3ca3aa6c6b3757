// Stand-in for the app's data server and suggestion server (see README), which can't be reached
// here. Run with the JDK alone: java stubs/server/DataServer.java PORT DATA_FOLDER
// It listens on 127.0.0.1 and serves the paths that the app calls:
//   GET  /android/getItemsJson.php, /android/getRoutesJson.php: {"items": [...]}, the array in the
//        data folder's items.json or routes.json, read at each request;
//   POST /labs/android/postSuggestion2.php: the form fields email, suggestion and, when given,
//        latitude and longitude, appended as one JSON line to suggestions.txt in the data folder;
//        it answers {"id": N}, N being that line's number, or status 400 without email or
//        suggestion.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.Map;

public class DataServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path data = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/android/getItemsJson.php", exchange -> items(exchange, data.resolve("items.json")));
        server.createContext("/android/getRoutesJson.php", exchange -> items(exchange, data.resolve("routes.json")));
        server.createContext("/labs/android/postSuggestion2.php", exchange -> suggestion(exchange, data.resolve("suggestions.txt")));
        server.start();
        System.out.println("Data server on http://127.0.0.1:" + port);
    }

    private static void items(HttpExchange exchange, Path file) throws IOException {
        answer(exchange, 200, "{\"items\": " + Files.readString(file) + "}");
    }

    private static synchronized void suggestion(HttpExchange exchange, Path file) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                fields.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        if (!"POST".equals(exchange.getRequestMethod()) || fields.getOrDefault("email", "").isEmpty()
                || fields.getOrDefault("suggestion", "").isEmpty()) {
            answer(exchange, 400, "{\"error\": \"email and suggestion are required\"}");
            return;
        }
        StringBuilder line = new StringBuilder("{");
        for (String key : new String[]{"email", "suggestion", "latitude", "longitude"}) {
            if (fields.containsKey(key)) {
                line.append(line.length() > 1 ? ", " : "").append(quote(key)).append(": ").append(quote(fields.get(key)));
            }
        }
        Files.writeString(file, line.append("}\n"), StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        answer(exchange, 200, "{\"id\": " + Files.readAllLines(file).size() + "}");
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < ' ') {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
