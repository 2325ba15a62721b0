// NOT the app's real server: a small in-memory stand-in for its counter_api, used by tests and
// for running the app by hand. Reach it by setting the JVM's http.proxyHost=127.0.0.1 and
// http.proxyPort=<port>; the app's absolute URLs (http://counter-api.example/counter_api/...)
// then arrive here and are matched on their path.
package counterapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps each user's counters (with their First and Reseted rows) in memory.
 * <ul>
 * <li>POST /counter_api/addStats3.php merges the device's upload and answers the user's counters.
 * <li>GET /counter_api/getData.php?user_fb_id=X answers the user's counters.
 * </ul>
 * The answer is {"success":1,"data":[{id,content,time,id_u}],"first":[{id,time,id_u}],
 * "reseted":[{id,time,id_u}]}. JSON is read and written with org.json (android-all).
 */
public class CounterApiServer {

    private static HttpServer server;

    /** Rows of one counter; content is kept as sent (the app sends it URL-encoded). */
    private static final class Counter {
        int id;
        int idU;
        String content;
        long time;
        List<Long> first = new ArrayList<>();
        List<Long> reseted = new ArrayList<>();
    }

    /** user_fb_id -> (id_u -> counter). */
    private final Map<String, Map<Integer, Counter>> users = new HashMap<>();
    private int nextIdU = 1;

    /** Starts on 127.0.0.1 (port 0: any free one) with an empty store; returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        final CounterApiServer store = new CounterApiServer();
        HttpServer s = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                store.handle(exchange);
            }
        });
        s.start();
        server = s;
        return s.getAddress().getPort();
    }

    /** Stops the running server, if any; its data is gone. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Counter API stand-in on 127.0.0.1:" + port
                + " (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + ")");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            JSONObject answer;
            if ("/counter_api/addStats3.php".equals(path) && "POST".equals(method)) {
                answer = addStats(new JSONObject(readBody(exchange.getRequestBody())));
            } else if ("/counter_api/getData.php".equals(path) && "GET".equals(method)) {
                answer = getData(queryParam(exchange.getRequestURI().getRawQuery(), "user_fb_id"));
            } else {
                send(exchange, 404, error("not found"));
                return;
            }
            if (answer == null) {
                send(exchange, 400, error("user_fb_id missing"));
            } else {
                send(exchange, 200, answer);
            }
        } catch (RuntimeException | JSONException e) {
            send(exchange, 400, error("bad request: " + e.getMessage()));
        }
    }

    private synchronized JSONObject getData(String user) throws JSONException {
        if (user == null || user.isEmpty()) {
            return null;
        }
        return answer(user);
    }

    private synchronized JSONObject addStats(JSONObject body) throws JSONException {
        String user = body.optString("user_fb_id");
        if (user.isEmpty()) {
            return null;
        }
        Map<Integer, Counter> stored = users.get(user);
        if (stored == null) {
            stored = new LinkedHashMap<>();
            users.put(user, stored);
        }
        // The device's First and Reseted rows, grouped by the device's counter id.
        Map<Integer, List<Long>> first = datesById(body.optJSONArray("data_first"));
        Map<Integer, List<Long>> reseted = datesById(body.optJSONArray("data_reseted"));

        List<Counter> sent = new ArrayList<>();
        JSONArray data = orEmpty(body.optJSONArray("data"));
        for (int i = 0; i < data.length(); i++) {
            JSONObject row = data.getJSONObject(i);
            int deviceId = row.getInt("id");
            int idU = row.getInt("id_u");
            if (row.optInt("delete") == 1) {
                stored.remove(idU);
                continue;
            }
            Counter c = stored.remove(idU);
            if (c == null) {
                // id_u -1, or one this user does not hold: a new counter.
                c = new Counter();
                c.idU = nextIdU++;
            }
            c.id = deviceId;
            c.content = row.optString("content");
            c.time = row.getLong("time");
            c.first = orEmpty(first.get(deviceId));
            c.reseted = orEmpty(reseted.get(deviceId));
            sent.add(c);
        }

        // Counters not in this upload keep their ids; a sent counter keeps its device's id unless
        // that is already held, then it gets the next id above every held one.
        Set<Integer> held = new HashSet<>();
        for (Counter c : stored.values()) {
            held.add(c.id);
        }
        List<Counter> clashing = new ArrayList<>();
        for (Counter c : sent) {
            if (!held.add(c.id)) {
                clashing.add(c);
            }
        }
        int maxId = 0;
        for (int id : held) {
            maxId = Math.max(maxId, id);
        }
        for (Counter c : clashing) {
            c.id = ++maxId;
        }
        for (Counter c : sent) {
            stored.put(c.idU, c);
        }
        return answer(user);
    }

    /** The user's counters, by id, with their rows carrying the counter's id and id_u. */
    private JSONObject answer(String user) throws JSONException {
        List<Counter> counters = new ArrayList<>();
        Map<Integer, Counter> stored = users.get(user);
        if (stored != null) {
            counters.addAll(stored.values());
        }
        counters.sort((a, b) -> Integer.compare(a.id, b.id));
        JSONArray data = new JSONArray();
        JSONArray first = new JSONArray();
        JSONArray reseted = new JSONArray();
        for (Counter c : counters) {
            data.put(dateRow(c, c.time).put("content", c.content));
            for (long t : c.first) {
                first.put(dateRow(c, t));
            }
            for (long t : c.reseted) {
                reseted.put(dateRow(c, t));
            }
        }
        return new JSONObject().put("success", 1).put("data", data).put("first", first)
                .put("reseted", reseted);
    }

    private static JSONObject dateRow(Counter c, long time) throws JSONException {
        return new JSONObject().put("id", c.id).put("time", time).put("id_u", c.idU);
    }

    /** Rows marked delete 1 are dropped; the rest are grouped by id. */
    private static Map<Integer, List<Long>> datesById(JSONArray rows) throws JSONException {
        Map<Integer, List<Long>> byId = new HashMap<>();
        rows = orEmpty(rows);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.optInt("delete") == 1) {
                continue;
            }
            int id = row.getInt("id");
            List<Long> dates = byId.get(id);
            if (dates == null) {
                dates = new ArrayList<>();
                byId.put(id, dates);
            }
            dates.add(row.getLong("time"));
        }
        return byId;
    }

    private static List<Long> orEmpty(List<Long> dates) {
        return dates == null ? new ArrayList<Long>() : dates;
    }

    private static JSONArray orEmpty(JSONArray rows) {
        return rows == null ? new JSONArray() : rows;
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("success", 0).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String queryParam(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (name.equals(key)) {
                try {
                    return URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8");
                } catch (IOException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf.write(chunk, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, JSONObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
