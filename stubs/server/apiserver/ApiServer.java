// Stand-in for the movie site's WordPress JSON API server and its download page,
// which can't be had here. Serves stubs/server/posts.json and settings.json over HTTPS.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {
    private static final String DIR = "stubs/server/";
    private static HttpsServer server;
    private static List<JSONObject> posts = new ArrayList<>();
    private static JSONObject settings = new JSONObject();

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            reset();
            char[] password = "changeit".toCharArray();
            KeyStore keys = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(System.getProperty("apiserver.keystore", "target/apiserver.jks"))) {
                keys.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(ssl));
            s.createContext("/", ApiServer::handle);
            s.setExecutor(Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "apiserver");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized void reset() {
        try {
            posts(new JSONArray(read("posts.json")));
            settings = new JSONObject(read("settings.json"));
        } catch (IOException | JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static synchronized void posts(JSONArray all) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            list.add(all.optJSONObject(i));
        }
        list.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
        posts = list;
    }

    public static synchronized void setting(String key, String value) {
        try {
            settings.put(key, value);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get(DIR + name)), StandardCharsets.UTF_8);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).split(":")[0];
        String path = ex.getRequestURI().getPath();
        String[] answer;
        try {
            answer = "GET".equals(ex.getRequestMethod()) ? answer(host, path, query(ex.getRequestURI().getRawQuery())) : null;
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = (answer == null ? "Not found" : answer[1]).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (answer == null ? "text/plain" : answer[0]) + "; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (!pair.isEmpty()) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    // Returns {content type, body}, or null for 404.
    private static synchronized String[] answer(String host, String path, Map<String, String> q) throws JSONException {
        if (host.equals("downloads.example")) {
            if (!path.matches("/download/[^/]+/?")) {
                return null;
            }
            JSONObject downloads = settings.optJSONObject("downloads");
            JSONArray links = downloads == null ? null : downloads.optJSONArray(path.split("/")[2]);
            StringBuilder html = new StringBuilder("<html><body>\n");
            for (int i = 0; links != null && i < links.length(); i++) {
                html.append("<a href=\"").append(links.getString(i)).append("\">Download</a>\n");
            }
            return new String[] {"text/html", html.append("</body></html>\n").toString()};
        }
        JSONObject out = new JSONObject();
        List<JSONObject> found = new ArrayList<>();
        switch (path.endsWith("/") ? path : path + "/") {
            case "/api/show/":
                return json(out.put("show", settings.opt("show")));
            case "/api/config/":
                return json(out.put("version", settings.opt("version")).put("link", settings.opt("link")));
            case "/api/get_recent_posts/":
                found.addAll(posts);
                break;
            case "/api/get_category_posts/":
                String slug = q.getOrDefault("slug", "");
                for (JSONObject post : posts) {
                    JSONArray cats = post.optJSONArray("categories");
                    for (int i = 0; cats != null && i < cats.length(); i++) {
                        if (slug.equals(cats.optString(i))) {
                            found.add(post);
                            break;
                        }
                    }
                }
                break;
            case "/api/get_search_results/":
                String[] words = q.getOrDefault("search", "").toLowerCase().trim().split("\\s+");
                for (JSONObject post : posts) {
                    String text = (post.optString("title") + " " + post.optString("content")).toLowerCase();
                    boolean all = true;
                    for (String word : words) {
                        all &= text.contains(word);
                    }
                    if (all) {
                        found.add(post);
                    }
                }
                break;
            default:
                return null;
        }
        int count = number(q.get("count"), 10);
        int page = number(q.get("page"), 1);
        JSONArray list = new JSONArray();
        for (long i = (long) (page - 1) * count; i < found.size() && i < (long) page * count; i++) {
            list.put(found.get((int) i));
        }
        return json(out.put("status", "ok").put("count", list.length()).put("count_total", found.size())
                .put("pages", (found.size() + count - 1) / count).put("posts", list));
    }

    private static int number(String value, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String[] json(JSONObject o) {
        return new String[] {"application/json", o.toString()};
    }
}
