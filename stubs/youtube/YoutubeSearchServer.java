// Stand-in for the video site's Data API v3 search endpoint: a local HTTP server that pages
// through each channel's videos taken from a JSON data file.
package youtube;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class YoutubeSearchServer {

    public static final String PATH = "/youtube/v3/search";
    private static final int DEFAULT_MAX_RESULTS = 5;
    private static final int MAX_MAX_RESULTS = 50;
    private static final String TOKEN_PREFIX = "NP";

    private final JSONObject channels;
    private HttpServer server;

    public YoutubeSearchServer(String json) throws JSONException {
        channels = new JSONObject(json);
    }

    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                handleSearch(exchange);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handleSearch(HttpExchange exchange) throws IOException {
        try {
            // Parameters other than maxResults, channelId and pageToken, such as key or part, are
            // ignored; the real endpoint rejects calls without an API key or OAuth token.
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            int max = DEFAULT_MAX_RESULTS;
            if (query.containsKey("maxResults")) {
                max = Math.max(0, Math.min(MAX_MAX_RESULTS, Integer.parseInt(query.get("maxResults"))));
            }
            String channelId = query.get("channelId");
            // Every item is a video; the real search also returns channels and playlists unless
            // type=video is asked for.
            JSONArray videos = channelId == null ? null : channels.optJSONArray(channelId);
            int total = videos == null ? 0 : videos.length();

            // A token is one this server handed out: the prefix and the offset of the next page.
            int offset = 0;
            String token = query.get("pageToken");
            if (token != null && !token.isEmpty()) {
                // Real page tokens are opaque; these are the prefix plus the next offset, so after
                // a first page of 5 the token is NP5.
                offset = token.startsWith(TOKEN_PREFIX) ? Integer.parseInt(token.substring(TOKEN_PREFIX.length())) : -1;
                if (offset < 0 || offset >= total) {
                    throw new NumberFormatException("pageToken " + token);
                }
            }
            send(exchange, 200, page(channelId, videos, total, offset, max).toString());
        } catch (NumberFormatException e) {
            send(exchange, 400, "{\"error\":{\"code\":400,\"message\":\"Invalid value: " + e.getMessage() + "\"}}");
        } catch (JSONException e) {
            send(exchange, 500, "{\"error\":{\"code\":500,\"message\":\"Bad channel data\"}}");
        }
    }

    private JSONObject page(String channelId, JSONArray videos, int total, int offset, int max)
            throws JSONException {
        JSONArray items = new JSONArray();
        int end = Math.min(total, offset + max);
        for (int i = offset; i < end; i++) {
            JSONObject video = videos.getJSONObject(i);

            JSONObject id = new JSONObject();
            id.put("kind", "youtube#video");
            id.put("videoId", video.optString("videoId"));

            JSONObject high = new JSONObject();
            high.put("url", video.optString("thumbnail"));
            JSONObject thumbnails = new JSONObject();
            thumbnails.put("high", high);

            JSONObject snippet = new JSONObject();
            snippet.put("channelId", channelId);
            snippet.put("title", video.optString("title"));
            snippet.put("thumbnails", thumbnails);

            JSONObject item = new JSONObject();
            item.put("kind", "youtube#searchResult");
            item.put("id", id);
            item.put("snippet", snippet);
            items.put(item);
        }

        JSONObject pageInfo = new JSONObject();
        pageInfo.put("totalResults", total);
        pageInfo.put("resultsPerPage", max);

        JSONObject answer = new JSONObject();
        answer.put("kind", "youtube#searchListResponse");
        // No prevPageToken, etag or regionCode is ever given, unlike the real response.
        if (end < total) {
            answer.put("nextPageToken", TOKEN_PREFIX + end);
        }
        answer.put("pageInfo", pageInfo);
        answer.put("items", items);
        return answer;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Arguments: port (0 for any free one) and the data file. */
    public static void main(String[] args) throws Exception {
        String json = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
        YoutubeSearchServer searchServer = new YoutubeSearchServer(json);
        int port = searchServer.start(Integer.parseInt(args[0]));
        System.out.println("http://127.0.0.1:" + port + PATH + "?part=snippet&channelId=");
    }
}
