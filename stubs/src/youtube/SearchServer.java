/*
 * Responses hold only items and nextPageToken, lacking the kind, pageInfo and prevPageToken of the
 * real API.
 */
package youtube;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the YouTube Data API search server, on 127.0.0.1: GET /youtube/v3/search answers
 * from a JSON array of search results, those whose title holds every word of q, maxResults (5
 * when absent) a page, the page chosen by pageToken, with nextPageToken while more remain.
 * A key not among the accepted ones gets 403.
 */
public class SearchServer {

    public static HttpServer start(int port, Path records, Collection<String> keys) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/youtube/v3/search", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", StandardCharsets.UTF_8));
            }
            if (!keys.contains(query.get("key"))) {
                send(exchange, 403, "{\"error\":{\"code\":403,\"message\":\"API key not valid.\"}}");
                return;
            }
            JsonArray matches = new JsonArray();
            for (JsonElement record : JsonParser.parseString(Files.readString(records)).getAsJsonArray()) {
                String title = record.getAsJsonObject().getAsJsonObject("snippet").get("title").getAsString().toLowerCase();
                boolean all = true;
                // Plain substring matching, unlike YouTube's relevance search: q "cat video"
                // matches "Concatenated Videos".
                for (String word : query.getOrDefault("q", "").toLowerCase().split(" ")) {
                    all &= title.contains(word);
                }
                if (all) {
                    matches.add(record);
                }
            }
            // Tokens are plain start indexes: 12 matches at maxResults 5 give tokens "5" then
            // "10"; maxResults has no 0 to 50 limit.
            int from = Integer.parseInt(query.getOrDefault("pageToken", "0"));
            int to = Math.min(matches.size(), from + Integer.parseInt(query.getOrDefault("maxResults", "5")));
            JsonObject page = new JsonObject();
            page.add("items", new JsonArray());
            for (int i = from; i < to; i++) {
                page.getAsJsonArray("items").add(matches.get(i));
            }
            if (to < matches.size()) {
                page.addProperty("nextPageToken", String.valueOf(to));
            }
            send(exchange, 200, page.toString());
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
