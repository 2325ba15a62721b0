// NOT the app's real server: a small in-memory stand-in for its counter_api, used by tests and
// for running the app by hand. Reach it by setting the JVM's http.proxyHost=127.0.0.1 and
// http.proxyPort=<port>; the app's absolute URLs (http://counter-api.example/counter_api/...)
// then arrive here and are matched on their path.
package counterapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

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
 * "reseted":[{id,time,id_u}]}. Only the JDK is needed.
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
            Object answer;
            if ("/counter_api/addStats3.php".equals(path) && "POST".equals(method)) {
                answer = addStats(Json.parse(readBody(exchange.getRequestBody())));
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
        } catch (RuntimeException e) {
            send(exchange, 400, error("bad request: " + e.getMessage()));
        }
    }

    private synchronized Object getData(String user) {
        if (user == null || user.isEmpty()) {
            return null;
        }
        return answer(user);
    }

    @SuppressWarnings("unchecked")
    private synchronized Object addStats(Object parsed) {
        Map<String, Object> body = (Map<String, Object>) parsed;
        Object userValue = body.get("user_fb_id");
        if (userValue == null || String.valueOf(userValue).isEmpty()) {
            return null;
        }
        String user = String.valueOf(userValue);
        Map<Integer, Counter> stored = users.get(user);
        if (stored == null) {
            stored = new LinkedHashMap<>();
            users.put(user, stored);
        }
        // The device's First and Reseted rows, grouped by the device's counter id.
        Map<Integer, List<Long>> first = datesById(body.get("data_first"));
        Map<Integer, List<Long>> reseted = datesById(body.get("data_reseted"));

        List<Counter> sent = new ArrayList<>();
        List<Integer> sentIds = new ArrayList<>();
        for (Object o : list(body.get("data"))) {
            Map<String, Object> row = (Map<String, Object>) o;
            int deviceId = toInt(row.get("id"));
            int idU = toInt(row.get("id_u"));
            if (toInt(row.get("delete")) == 1) {
                stored.remove(idU);
                continue;
            }
            Counter c = stored.remove(idU);
            if (c == null) {
                // id_u -1, or one this user does not hold: a new counter.
                c = new Counter();
                c.idU = nextIdU++;
            }
            c.content = row.get("content") == null ? "" : String.valueOf(row.get("content"));
            c.time = toLong(row.get("time"));
            c.first = orEmpty(first.get(deviceId));
            c.reseted = orEmpty(reseted.get(deviceId));
            sent.add(c);
            sentIds.add(deviceId);
        }

        // Counters not in this upload keep their ids; a sent counter keeps its device's id unless
        // that is already held, then it gets the next id above every held one.
        Set<Integer> held = new HashSet<>();
        for (Counter c : stored.values()) {
            held.add(c.id);
        }
        List<Counter> clashing = new ArrayList<>();
        for (int i = 0; i < sent.size(); i++) {
            Counter c = sent.get(i);
            if (held.add(sentIds.get(i))) {
                c.id = sentIds.get(i);
            } else {
                clashing.add(c);
            }
        }
        for (Counter c : clashing) {
            int max = 0;
            for (int id : held) {
                max = Math.max(max, id);
            }
            c.id = max + 1;
            held.add(c.id);
        }
        for (Counter c : sent) {
            stored.put(c.idU, c);
        }
        return answer(user);
    }

    /** The user's counters, by id, with their rows carrying the counter's id and id_u. */
    private Map<String, Object> answer(String user) {
        List<Counter> counters = new ArrayList<>();
        Map<Integer, Counter> stored = users.get(user);
        if (stored != null) {
            counters.addAll(stored.values());
        }
        counters.sort((a, b) -> Integer.compare(a.id, b.id));
        List<Object> data = new ArrayList<>();
        List<Object> first = new ArrayList<>();
        List<Object> reseted = new ArrayList<>();
        for (Counter c : counters) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", c.id);
            row.put("content", c.content);
            row.put("time", c.time);
            row.put("id_u", c.idU);
            data.add(row);
            for (long t : c.first) {
                first.add(dateRow(c, t));
            }
            for (long t : c.reseted) {
                reseted.add(dateRow(c, t));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", 1);
        answer.put("data", data);
        answer.put("first", first);
        answer.put("reseted", reseted);
        return answer;
    }

    private static Map<String, Object> dateRow(Counter c, long time) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", c.id);
        row.put("time", time);
        row.put("id_u", c.idU);
        return row;
    }

    /** Rows marked delete 1 are dropped; the rest are grouped by id. */
    @SuppressWarnings("unchecked")
    private static Map<Integer, List<Long>> datesById(Object rows) {
        Map<Integer, List<Long>> byId = new HashMap<>();
        for (Object o : list(rows)) {
            Map<String, Object> row = (Map<String, Object>) o;
            if (toInt(row.get("delete")) == 1) {
                continue;
            }
            int id = toInt(row.get("id"));
            List<Long> dates = byId.get(id);
            if (dates == null) {
                dates = new ArrayList<>();
                byId.put(id, dates);
            }
            dates.add(toLong(row.get("time")));
        }
        return byId;
    }

    private static List<Long> orEmpty(List<Long> dates) {
        return dates == null ? new ArrayList<Long>() : dates;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<Object>();
    }

    private static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null ? 0 : Long.parseLong(String.valueOf(value).trim());
    }

    private static int toInt(Object value) {
        return (int) toLong(value);
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", 0);
        answer.put("message", message);
        return answer;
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

    private static void send(HttpExchange exchange, int status, Object answer) throws IOException {
        byte[] bytes = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Just enough JSON: objects to Map, arrays to List, numbers to Long or Double. */
    static final class Json {
        private final String s;
        private int pos;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object value = p.value();
            p.skipSpace();
            if (p.pos != p.s.length()) {
                throw new IllegalArgumentException("trailing text at " + p.pos);
            }
            return value;
        }

        private Object value() {
            skipSpace();
            if (pos >= s.length()) {
                throw new IllegalArgumentException("unexpected end");
            }
            char c = s.charAt(pos);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                pos++;
                skipSpace();
                if (peek('}')) {
                    return map;
                }
                do {
                    skipSpace();
                    expect('"');
                    String key = string();
                    skipSpace();
                    expect(':');
                    map.put(key, value());
                    skipSpace();
                } while (peek(','));
                expect('}');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                pos++;
                skipSpace();
                if (peek(']')) {
                    return list;
                }
                do {
                    list.add(value());
                    skipSpace();
                } while (peek(','));
                expect(']');
                return list;
            }
            if (c == '"') {
                pos++;
                return string();
            }
            for (String word : new String[] {"true", "false", "null"}) {
                if (s.startsWith(word, pos)) {
                    pos += word.length();
                    return "null".equals(word) ? null : Boolean.valueOf(word);
                }
            }
            int start = pos;
            while (pos < s.length() && "+-0123456789.eE".indexOf(s.charAt(pos)) >= 0) {
                pos++;
            }
            String number = s.substring(start, pos);
            if (number.isEmpty()) {
                throw new IllegalArgumentException("unexpected '" + c + "' at " + start);
            }
            if (number.matches("-?\\d+")) {
                return Long.valueOf(number);
            }
            return Double.valueOf(number);
        }

        /** Reads a string whose opening quote was consumed. */
        private String string() {
            StringBuilder out = new StringBuilder();
            while (true) {
                if (pos >= s.length()) {
                    throw new IllegalArgumentException("unterminated string");
                }
                char c = s.charAt(pos++);
                if (c == '"') {
                    return out.toString();
                }
                if (c != '\\') {
                    out.append(c);
                    continue;
                }
                char e = s.charAt(pos++);
                switch (e) {
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'n': out.append('\n'); break;
                    case 'r': out.append('\r'); break;
                    case 't': out.append('\t'); break;
                    case 'u':
                        out.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16));
                        pos += 4;
                        break;
                    default: out.append(e);
                }
            }
        }

        private void skipSpace() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
                pos++;
            }
        }

        private boolean peek(char c) {
            if (pos < s.length() && s.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!peek(c)) {
                throw new IllegalArgumentException("expected '" + c + "' at " + pos);
            }
        }

        @SuppressWarnings("unchecked")
        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            write(value, out);
            return out.toString();
        }

        @SuppressWarnings("unchecked")
        private static void write(Object value, StringBuilder out) {
            if (value instanceof Map) {
                out.append('{');
                boolean comma = false;
                for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                    if (comma) {
                        out.append(',');
                    }
                    comma = true;
                    write(e.getKey(), out);
                    out.append(':');
                    write(e.getValue(), out);
                }
                out.append('}');
            } else if (value instanceof List) {
                out.append('[');
                boolean comma = false;
                for (Object item : (List<Object>) value) {
                    if (comma) {
                        out.append(',');
                    }
                    comma = true;
                    write(item, out);
                }
                out.append(']');
            } else if (value instanceof String) {
                out.append('"');
                for (char c : ((String) value).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        out.append('\\').append(c);
                    } else if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                }
                out.append('"');
            } else {
                out.append(String.valueOf(value));
            }
        }
    }
}
