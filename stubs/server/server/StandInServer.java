// Stand-in for the app's server: an in-memory HTTP server on 127.0.0.1 (JDK httpserver + Gson), seeded from seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Data lives in named tables (JsonArray of JsonObject rows) loaded from /seed.json, where the text
 * "${base}" becomes the server's base URL. Every answer is the app's envelope
 * {flag, code, message, data}, unless a handler returns a {@link Raw} answer.
 */
public final class StandInServer {
    public static final int OK = 20000, FAIL = 20001;

    /** A route's work: returns the envelope's data, or a Raw answer; throw Fail for a failure envelope. */
    interface Handler { Object handle(Req r) throws Exception; }

    /** Thrown by a handler: the answer is {flag: false, code: 20001, message}. */
    public static final class Fail extends RuntimeException {
        public Fail(String message) { super(message); }
    }

    /** An answer sent as it is, with its content type (images, HTML pages, JSON without the envelope). */
    static final class Raw {
        final String type; final byte[] bytes;
        Raw(String type, byte[] bytes) { this.type = type; this.bytes = bytes; }
    }

    /** A success answer with its own message. */
    static final class Said {
        final String message; final Object data;
        Said(String message, Object data) { this.message = message; this.data = data; }
    }

    /** One request: query, form, top-level JSON body values and path variables all land in params. */
    static final class Req {
        final String method, path;
        final Map<String, String> params = new LinkedHashMap<>();
        JsonElement body = JsonNull.INSTANCE;
        String text = ""; // the body as sent (XML of a SOAP call)
        byte[] bytes = new byte[0]; // the body's bytes (a multipart upload)
        Req(String method, String path) { this.method = method; this.path = path; }
        String p(String key) { String v = params.get(key); return v == null ? "" : v; }
        int i(String key, int otherwise) {
            try { return Integer.parseInt(p(key).trim()); } catch (NumberFormatException e) { return otherwise; }
        }
        JsonObject json() { return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(); }
    }

    private static final class Route {
        final String method; final Pattern path; final List<String> vars = new ArrayList<>(); final Handler handler;
        Route(String method, String path, Handler handler) {
            this.method = method; this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuilder re = new StringBuilder();
            int at = 0;
            while (m.find()) {
                re.append(Pattern.quote(path.substring(at, m.start()))).append("([^/]+)");
                vars.add(m.group(1));
                at = m.end();
            }
            this.path = Pattern.compile(re.append(Pattern.quote(path.substring(at))).toString());
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<String, JsonArray> TABLES = new LinkedHashMap<>();
    private static final List<Route> ROUTES = new ArrayList<>();
    private static String base;
    /** The user the last request named: who a real server's session would know as the caller. */
    static String caller = "";
    /** While true, every request is answered with HTTP 503, as by a server that is down; reset() clears it. */
    public static volatile boolean unavailable;

    // Routes: paths as in net/ApiService.kt (no leading slash); "other/" is the base of otherService.
    static {
        get("skill/img/findAll", r -> where("banner", "bannerType", r.p("bannerType")));
        get("information/icon/android", r -> table("serviceGroup"));
        get("other/gonghui/list", StandInServer::waiXieList);
        get("other/gonghui/detail/{inquiryID}", StandInServer::waiXieDetail);
        get("img/{name}", r -> image(r.p("name")));
        get("page/news", MineSettingsRoutes::newsPage);
        get("page/{name}", StandInServer::page);
        LoginRoutes.register();
        FeedBackRoutes.register();
        AddressRoutes.register();
        MineSettingsRoutes.register();
        MineRoutes.register();
        MemberRoutes.register();
        BuyRoutes.register();
        VolunteerRoutes.register();
        WelfareRoutes.register();
        CircleRoutes.register();
        PromotionRoutes.register();
        LiveRoutes.register();
        StudyRoutes.register();
        StationRoutes.register();
        MallRoutes.register();
        UnionRoutes.register();
    }

    static void get(String path, Handler h) { ROUTES.add(new Route("GET", path, h)); }
    static void post(String path, Handler h) { ROUTES.add(new Route("POST", path, h)); }

    // ---- handlers ----

    private static Object waiXieList(Req r) {
        JsonObject p = page(table("waixie"), r.i("pageindex", 1), r.i("pagesize", 10));
        return raw(obj("isSuccess", true, "msg", "", "data", obj("items", p.get("rows"), "total", p.get("total"))));
    }

    private static Object waiXieDetail(Req r) {
        JsonObject row = find("waixie", "inquiryID", r.p("inquiryID"));
        return raw(row == null ? obj("isSuccess", false, "msg", "询价单不存在", "data", null)
                : obj("isSuccess", true, "msg", "", "data", row));
    }

    private static Object page(Req r) {
        JsonObject row = find("page", "name", r.p("name"));
        if (row == null) throw new Fail("页面不存在");
        String html = row.get("html").getAsString(); // {{key}} shows the query's value
        for (Map.Entry<String, String> q : r.params.entrySet()) {
            html = html.replace("{{" + q.getKey() + "}}", q.getValue().replace("&", "&amp;").replace("<", "&lt;"));
        }
        return new Raw("text/html; charset=utf-8", html.getBytes(UTF_8));
    }

    /** A solid-colour PNG whose colour comes from the name. */
    private static Object image(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int h = name.hashCode();
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((h & 0xffff) / 65536f, 0.45f, 0.85f));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw("image/png", out.toByteArray());
    }

    // ---- lifecycle ----

    /** Starts the server once per JVM on a free port and returns its base URL "http://127.0.0.1:PORT/". */
    public static synchronized String start() {
        if (base != null) return base;
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            server.createContext("/", StandInServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(job -> { Thread t = new Thread(job, "stand-in-server"); t.setDaemon(true); return t; }));
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            reset();
            Thread starter = new Thread(server::start); // a daemon parent makes the dispatcher a daemon too
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
        return base;
    }

    /** Drops all changes: the tables are loaded again from /seed.json. */
    public static synchronized void reset() {
        try (InputStream in = StandInServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json is not on the classpath");
            String text = new String(in.readAllBytes(), UTF_8).replace("${base}", base);
            TABLES.clear();
            unavailable = false;
            JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(e -> TABLES.put(e.getKey(), e.getValue().getAsJsonArray()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The base URL followed by a relative path, e.g. url("img/a.png"). */
    public static String url(String relative) { return start() + relative; }

    // ---- store ----

    /** The live table of that name (created empty if unknown); changes to it are what the server then holds. */
    public static synchronized JsonArray table(String name) { return TABLES.computeIfAbsent(name, k -> new JsonArray()); }

    public static synchronized JsonArray where(String table, Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table(table)) if (test.test(e.getAsJsonObject())) out.add(e);
        return out;
    }

    /** Rows whose field equals the value (as text); an empty value matches all rows. */
    public static JsonArray where(String table, String field, String value) {
        return where(table, row -> value == null || value.isEmpty() || value.equals(text(row, field)));
    }

    /** CommonList: {"rows": the page'th slice (pages count from 1), "total": all rows}. */
    public static JsonObject page(JsonArray rows, int page, int size) {
        JsonArray slice = new JsonArray();
        int from = Math.max(0, (Math.max(page, 1) - 1) * Math.max(size, 1));
        for (int i = from; i < Math.min(rows.size(), from + Math.max(size, 1)); i++) slice.add(rows.get(i));
        return obj("rows", slice, "total", rows.size());
    }

    /** The first row whose field equals the value (as text), or null. */
    public static synchronized JsonObject find(String table, String field, Object value) {
        for (JsonElement e : table(table)) if (String.valueOf(value).equals(text(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        return null;
    }

    public static JsonObject find(String table, int id) { return find(table, "id", id); }

    /** Stores the row with the next free id (one more than the largest) and returns it. */
    public static synchronized JsonObject insert(String table, JsonObject row) {
        int max = 0;
        for (JsonElement e : table(table)) max = Math.max(max, e.getAsJsonObject().has("id") ? e.getAsJsonObject().get("id").getAsInt() : 0);
        row.addProperty("id", max + 1);
        table(table).add(row);
        return row;
    }

    /** Copies the given fields onto the row with that id; fails if there is none. */
    public static synchronized JsonObject update(String table, int id, JsonObject changes) {
        JsonObject row = find(table, id);
        if (row == null) throw new Fail("记录不存在");
        changes.entrySet().forEach(e -> { if (!e.getKey().equals("id")) row.add(e.getKey(), e.getValue()); });
        return row;
    }

    /** Removes the row with that id; false if there was none. */
    public static synchronized boolean delete(String table, int id) {
        JsonObject row = find(table, id);
        return row != null && table(table).remove(row);
    }

    /** A JsonObject from key, value pairs. */
    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        return o;
    }

    private static String text(JsonObject row, String field) {
        JsonElement v = row.get(field);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    // ---- HTTP ----

    static Raw raw(JsonElement json) { return new Raw("application/json; charset=utf-8", GSON.toJson(json).getBytes(UTF_8)); }

    private static JsonObject envelope(boolean ok, String message, Object data) {
        return obj("flag", ok, "code", ok ? OK : FAIL, "message", message, "data", data);
    }

    private static void serve(HttpExchange ex) throws IOException {
        if (unavailable) {
            ex.sendResponseHeaders(503, -1);
            ex.close();
            return;
        }
        int status = 200;
        Object out;
        try {
            Req r = read(ex);
            Route hit = null;
            Matcher m = null;
            for (Route route : ROUTES) {
                m = route.path.matcher(r.path);
                if (route.method.equals(r.method) && m.matches()) { hit = route; break; }
            }
            if (hit == null) {
                System.err.println("stand-in server: no route for " + r.method + " " + r.path);
                status = 404;
                out = envelope(false, "no route: " + r.method + " " + r.path, null);
            } else {
                for (int i = 0; i < hit.vars.size(); i++) r.params.put(hit.vars.get(i), URLDecoder.decode(m.group(i + 1), UTF_8));
                if (!r.p("userId").isEmpty()) caller = r.p("userId");
                synchronized (StandInServer.class) { out = hit.handler.handle(r); }
                if (out instanceof Said) out = envelope(true, ((Said) out).message, ((Said) out).data);
                else if (!(out instanceof Raw)) out = envelope(true, "成功", out);
            }
        } catch (Fail f) {
            out = envelope(false, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = envelope(false, String.valueOf(e), null);
        }
        Raw answer = out instanceof Raw ? (Raw) out : raw((JsonElement) out);
        ex.getResponseHeaders().set("Content-Type", answer.type);
        ex.sendResponseHeaders(status, answer.bytes.length == 0 ? -1 : answer.bytes.length);
        try (OutputStream body = ex.getResponseBody()) { body.write(answer.bytes); }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req(ex.getRequestMethod().toUpperCase(), ex.getRequestURI().getRawPath().replaceFirst("^/", ""));
        fields(r, ex.getRequestURI().getRawQuery());
        byte[] data;
        try (InputStream in = ex.getRequestBody()) { data = in.readAllBytes(); }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (data.length == 0) return r;
        r.text = new String(data, UTF_8);
        r.bytes = data;
        if (type.contains("json")) {
            r.body = JsonParser.parseString(new String(data, UTF_8));
            r.json().entrySet().forEach(e -> { if (e.getValue().isJsonPrimitive()) r.params.putIfAbsent(e.getKey(), e.getValue().getAsString()); });
        } else if (type.contains("x-www-form-urlencoded")) {
            fields(r, new String(data, UTF_8));
        }
        return r;
    }

    private static void fields(Req r, String query) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            r.params.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
        }
    }
}
