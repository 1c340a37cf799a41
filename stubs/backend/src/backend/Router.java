package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes a request by host, method and path (a pattern whose groups are handed to the handler)
 * and writes the app's response envelope: {"code":0,"message":"ok","data":...} for a success,
 * {"code":N,"message":...,"err_msg":...} for a failure (ResponseResult's fields).
 */
public final class Router {
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A handler returns the data of a success, or throws Fail. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A failure answered with the envelope's code and message, and the given HTTP status. */
    public static final class Fail extends RuntimeException {
        public final int code, status;
        /** The failure's data (the envelope's "data"), when the app reads one. */
        public JsonElement data;

        public Fail(int code, String message) {
            this(code, message, 200);
        }

        public Fail(int code, String message, int status) {
            super(message);
            this.code = code;
            this.status = status;
        }

        public Fail with(JsonElement data) {
            this.data = data;
            return this;
        }
    }

    /** A raw answer: bytes with a content type, sent as they are (media files). */
    public static final class Raw {
        public final byte[] bytes;
        public final String contentType;

        public Raw(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    /** One incoming request: host, method, path, query and body parameters, headers. */
    public static final class Req {
        public String host, method, path;
        public final Map<String, List<String>> query = new LinkedHashMap<>();
        public JsonObject body = new JsonObject();
        public JsonElement bodyJson;
        public String bodyText = "";
        /** The body as it came (a multipart upload's audio is binary). */
        public byte[] bodyBytes = new byte[0];
        public Map<String, List<String>> headers;
        public List<String> groups = new ArrayList<>();

        /** A parameter from the query, else from a JSON body object; null when absent or "null". */
        public String param(String name) {
            List<String> q = query.get(name);
            if (q != null && !q.isEmpty()) {
                return "null".equals(q.get(0)) ? null : q.get(0);
            }
            JsonElement e = body.get(name);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int intParam(String name, int def) {
            String v = param(name);
            if (v == null || v.isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail(400, "bad number for " + name + ": " + v, 400);
            }
        }

        /** A boolean parameter: null when absent. */
        public Boolean boolParam(String name) {
            String v = param(name);
            return v == null || v.isEmpty() ? null : Boolean.valueOf("true".equalsIgnoreCase(v) || "1".equals(v));
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        public String group(int i) {
            return groups.get(i - 1);
        }
    }

    private static final class Route {
        final String host, method;
        final Pattern path;
        final Handler handler;

        Route(String host, String method, Pattern path, Handler handler) {
            this.host = host;
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    public final AtomicLong served = new AtomicLong();
    public final Map<String, Long> hits = new java.util.concurrent.ConcurrentHashMap<>();

    /** host: a host name ("*" for any); method: GET, POST, ... ("*" for any); path: a regex. */
    public void on(String host, String method, String path, Handler handler) {
        routes.add(new Route(host, method, Pattern.compile(path), handler));
    }

    /** Runs the route for method + path with the given request in process (one area reading another's computed answer). */
    public Object call(String method, String path, Req req) throws Exception {
        for (Route r : routes) {
            if (r.method.equals(method) && r.path.matcher(path).matches()) {
                return r.handler.handle(req);
            }
        }
        throw new Fail(404, "no such api: " + path);
    }

    public int size() {
        return routes.size();
    }

    public void dispatch(HttpExchange ex) throws IOException {
        try {
            Req req = read(ex);
            served.incrementAndGet();
            boolean pathKnown = false;
            for (Route r : routes) {
                if (!"*".equals(r.host) && !r.host.equals(req.host)) {
                    continue;
                }
                Matcher m = r.path.matcher(req.path);
                if (!m.matches()) {
                    continue;
                }
                pathKnown = true;
                if (!"*".equals(r.method) && !r.method.equals(req.method)
                        && !("HEAD".equals(req.method) && "GET".equals(r.method))) {
                    continue;
                }
                for (int i = 1; i <= m.groupCount(); i++) {
                    req.groups.add(URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
                }
                hits.merge(req.method + " " + req.host + req.path.replaceAll("/\\d+", "/{n}"), 1L, Long::sum);
                answer(ex, req, r.handler);
                return;
            }
            if (pathKnown) {
                sendEnvelope(ex, req, 405, error(405, "method " + req.method + " not allowed"));
            } else {
                sendEnvelope(ex, req, 404, error(404, "no such api: " + req.host + req.path));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            byte[] b = GSON.toJson(error(500, String.valueOf(t))).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(500, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, Req req, Handler handler) throws IOException {
        Object data;
        try {
            data = handler.handle(req);
        } catch (Fail f) {
            JsonObject env = error(f.code, f.getMessage());
            if (f.data != null) {
                env.add("data", f.data);
            }
            sendEnvelope(ex, req, f.status, env);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            sendEnvelope(ex, req, 500, error(500, String.valueOf(e)));
            return;
        }
        if (data instanceof Raw) {
            Raw raw = (Raw) data;
            ex.getResponseHeaders().set("Content-Type", raw.contentType);
            if ("HEAD".equals(req.method)) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(raw.bytes.length));
                ex.sendResponseHeaders(200, -1);
                return;
            }
            ex.sendResponseHeaders(200, raw.bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.bytes);
            }
            return;
        }
        JsonObject env = new JsonObject();
        env.addProperty("code", 0);
        env.addProperty("message", "ok");
        env.add("data", GSON.toJsonTree(data));
        sendEnvelope(ex, req, 200, env);
    }

    public static JsonObject error(int code, String message) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("message", message);
        env.addProperty("err_msg", message);
        return env;
    }

    private static void sendEnvelope(HttpExchange ex, Req req, int status, JsonObject env) throws IOException {
        byte[] b = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        if ("HEAD".equals(req.method)) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod().toUpperCase();
        req.headers = ex.getRequestHeaders();
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "localhost";
        }
        int colon = host.lastIndexOf(':');
        req.host = (colon > 0 && !host.endsWith("]") ? host.substring(0, colon) : host).toLowerCase();
        // ApiHostProvider's three environments (0 audio.example, 1 open.example, else api.example)
        // serve the same inside/api routes.
        if (req.host.equals("api.example") || req.host.equals("audio.example")) {
            req.host = "open.example";
        }
        req.path = ex.getRequestURI().getRawPath();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                req.query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            in.transferTo(bo);
            req.bodyText = bo.toString(StandardCharsets.UTF_8);
            req.bodyBytes = bo.toByteArray();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (!req.bodyText.isBlank() && (type == null || type.contains("json"))) {
            try {
                req.bodyJson = JsonParser.parseString(req.bodyText);
                if (req.bodyJson.isJsonObject()) {
                    req.body = req.bodyJson.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                req.bodyJson = null;
            }
        } else if (type != null && type.startsWith("multipart/form-data")) {
            // Multipart fields (the recorder's uploads): only text fields are kept.
            Matcher m = Pattern.compile("name=\"([^\"]+)\"(?:; filename=\"[^\"]*\")?\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n([^\\r]*)")
                    .matcher(req.bodyText);
            while (m.find()) {
                if (!req.body.has(m.group(1))) {
                    req.body.addProperty(m.group(1), m.group(2));
                }
            }
        }
        return req;
    }
}
