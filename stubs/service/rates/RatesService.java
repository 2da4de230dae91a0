/*
 * Stand-in for the exchangers' rates service that the app reads: a small HTTP server on this
 * machine, serving each source (the data folder's root, and each of its subfolders such as ru/)
 * from that source's data files. GET {source}api/curj.php gives the source's currency list;
 * with from and to it gives the offers of the source's exchangers for that pair.
 * Run: RatesService PORT DATA_FOLDER.
 */
package rates;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.HashMap;
import java.util.Map;

public class RatesService {
    private static final String API = "api/curj.php";

    private final HttpServer server;
    private final Path data;

    public RatesService(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Path source = data.resolve(path.endsWith(API) ? path.substring(0, path.length() - API.length()) : path);
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body = null;
        if (path.endsWith(API) && Files.isDirectory(source)) {
            body = query.containsKey("from") && query.containsKey("to")
                    ? offers(source, Integer.parseInt(query.get("from")), Integer.parseInt(query.get("to")))
                    : read(source.resolve("currencies.json")).toString();
        }
        byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The source's offers whose from and to are the pair asked for, as the app reads them.
     */
    private String offers(Path source, int from, int to) throws IOException {
        JsonArray result = new JsonArray();
        for (JsonElement element : read(source.resolve("exchanges.json")).getAsJsonArray()) {
            JsonObject offer = element.getAsJsonObject();
            if (offer.get("from").getAsInt() == from && offer.get("to").getAsInt() == to) {
                JsonObject answer = new JsonObject();
                answer.add("exch", offer.get("exch"));
                answer.add("rate", offer.get("rate"));
                answer.add("description", offer.get("description"));
                answer.add("reserve", offer.get("reserve"));
                result.add(answer);
            }
        }
        return result.toString();
    }

    private static JsonElement read(Path file) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        new RatesService(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Rates service on port " + args[0] + ", data from " + args[1]);
    }
}
