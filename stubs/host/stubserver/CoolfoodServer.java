// Replacement for the app's server (which can't be had here); not the real server.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's server on 127.0.0.1: JSON in UTF-8, errors as {"message": "..."}, data in memory,
 * seeded from stubs/server-data.json. Images are served from stubs/www/, pages from the data.
 */
public class CoolfoodServer {

    /** An answer other than 2xx: the status and its message. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request as the routes see it. */
    static class Req {
        String method, path, token, version;
        Map<String, String> query = new HashMap<>();
        String body;

        String q(String name) { return query.get(name); }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(body == null ? "" : body);
                if (e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // falls through to the 400 below
            }
            throw new Fail(400, "请求内容不是JSON对象");
        }
    }

    /** An error report kept from POST /apierror/collections. */
    public static class Report {
        public final String uri, method, errCode, message;

        Report(String uri, String method, String errCode, String message) {
            this.uri = uri;
            this.method = method;
            this.errCode = errCode;
            this.message = message;
        }

        @Override
        public String toString() {
            return method + " " + uri + " -> " + errCode + " " + message;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final File www;
    final Data data;
    final Map<String, String> authCodes = new HashMap<>();
    final List<Report> reports = Collections.synchronizedList(new ArrayList<Report>());
    private final Api api;

    private CoolfoodServer(int port) throws IOException {
        File file = new File("stubs/server-data.json");
        data = Data.load(file);
        www = new File(file.getAbsoluteFile().getParentFile(), "www");
        api = new Api(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    public static CoolfoodServer start(int port) throws IOException {
        CoolfoodServer s = new CoolfoodServer(port);
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last code made for that phone by POST /authcodes, or null. */
    public synchronized String authCode(String phone) {
        return authCodes.get(phone);
    }

    /** While on, every API call answers 555 with the notice HTML. */
    public synchronized void setNotice(boolean on) {
        data.notice = on;
    }

    public List<Report> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    /** Stands in for the payment provider's notice: an unpaid order of any user becomes paid (status 2). */
    public synchronized boolean markPaid(String orderId) {
        return api.markPaid(orderId);
    }

    /** Sets the newest app version that GET /upgrades compares with (the data has the app's own 1.0.0). */
    public synchronized void setNewestVersion(String targetVersion, boolean force) {
        data.newestVersion.addProperty("targetVersion", targetVersion);
        data.newestVersion.addProperty("isForce", force);
    }

    public static void main(String[] args) throws IOException {
        CoolfoodServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
    }

    static float round2(float f) {
        return new BigDecimal(String.valueOf(f)).setScale(2, java.math.RoundingMode.HALF_UP).floatValue();
    }

    static void log(String line) {
        System.err.println("[coolfood-server] " + line);
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        int status;
        String type;
        byte[] out;
        try {
            Req req = read(ex);
            if (req.method.equals("GET") && (req.path.startsWith("/www/") || req.path.startsWith("/pages/"))) {
                Object[] r = req.path.startsWith("/www/") ? file(req.path.substring(5)) : page(req.path.substring(7));
                status = 200;
                type = (String) r[0];
                out = (byte[]) r[1];
            } else {
                Object answer;
                synchronized (this) {
                    if (data.notice) throw new Fail(555, null);
                    answer = api.route(req);
                }
                status = 200;
                type = "application/json; charset=utf-8";
                out = toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            if (f.status == 555) {
                type = "text/html; charset=utf-8";
                out = data.noticeHtml.getBytes(StandardCharsets.UTF_8);
            } else {
                type = "application/json; charset=utf-8";
                JsonObject o = new JsonObject();
                o.addProperty("message", f.getMessage());
                out = GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            type = "application/json; charset=utf-8";
            out = "{\"message\":\"服务出错了\"}".getBytes(StandardCharsets.UTF_8);
        }
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        r.token = ex.getRequestHeaders().getFirst("token");
        r.version = ex.getRequestHeaders().getFirst("version");
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                r.query.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            r.body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }
        return r;
    }

    /** JSON of the answer, with every relative "...Url"/"url" address made absolute on this server. */
    private String toJson(Object answer) {
        JsonElement tree = answer instanceof JsonElement ? ((JsonElement) answer).deepCopy() : GSON.toJsonTree(answer);
        absolute(tree);
        return GSON.toJson(tree);
    }

    private void absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("/")
                        && (en.getKey().endsWith("Url") || en.getKey().equals("url"))) {
                    en.setValue(new com.google.gson.JsonPrimitive(url() + v.getAsString()));
                } else {
                    absolute(v);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement v : e.getAsJsonArray()) absolute(v);
        }
    }

    private Object[] file(String name) throws IOException {
        File f = new File(www, name);
        if (name.contains("..") || !f.isFile()) throw new Fail(404, "资源不存在");
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8"
                : "application/octet-stream";
        return new Object[]{type, Files.readAllBytes(f.toPath())};
    }

    private synchronized Object[] page(String key) {
        Data.Page p = data.pages.get(key);
        if (p == null) throw new Fail(404, "页面不存在");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p.title + "</title></head><body><h3>"
                + p.title + "</h3>" + p.body + "</body></html>";
        return new Object[]{"text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)};
    }
}
