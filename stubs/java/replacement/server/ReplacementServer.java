// Replacement server: stands in for the app's backends (bxloan-manager / loan-manager / manager / factloan),
// which can't be had. It is NOT the real server: a small in-memory stand-in seeded from /replacement/seed.json.
package replacement.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Answers the app's envelope {@code {"success":..,"msg":..,"code":..,"data":..}} on every path it knows.
 * Routes are keyed by path tails ("data/getBusiChannel", "channel/wxThirdOrgList" or a bare last segment),
 * so the app's various hosts and prefixes all reach the same handler. State is per instance, fresh from the seed.
 */
public final class ReplacementServer {
    /** One endpoint: returns the envelope's {@code data} (null means {@code {}}; a byte[] is sent alone, as a file), or throws {@link Fail}. */
    public interface Handler {
        Object handle(Request r) throws Exception;
    }

    /** A business error: envelope success false with this code and msg. */
    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static final String EXPIRED = "登录已失效，请重新登录";

    /** The seed, parsed anew for this instance; handlers may read and change it. */
    public final JSONObject seed;
    /** Users by id (id, empnum, account, name, password, orgId, orgName, ...), as in the seed. */
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** Live sessions by token; login adds, logout removes. */
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final HttpServer http;

    private ReplacementServer(int port) throws IOException {
        seed = loadSeed();
        for (Object o : seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            users.put(u.getString("id"), u);
        }
        for (Object o : seed.getJSONArray("sessions")) {
            JSONObject s = (JSONObject) o;
            sessions.put(s.getString("token"), new Session(s.getString("token"), s.getString("userId")));
        }
        Statistics.register(this);
        Accounts.register(this);
        Tools.register(this);
        Projects.register(this);
        Borrowers.register(this);
        Collaterals.register(this);
        Legal.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on 127.0.0.1 ({@code port} 0 = any free port). */
    public static ReplacementServer start(int port) {
        try {
            return new ReplacementServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("replacement server cannot start on port " + port, e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        ReplacementServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(s.url());
    }

    /** Registers an endpoint under a path tail, e.g. {@code route("channel/wxThirdOrgList", auth(r -> ...))}. */
    public void route(String tail, Handler h) {
        routes.put(tail, h);
    }

    /** Wraps a handler so that it runs only for a live session (code "401" otherwise). */
    public Handler auth(Handler h) {
        return r -> {
            if (session(r) == null) throw new Fail("401", EXPIRED);
            return h.handle(r);
        };
    }

    /** The live session named by header x-auth-token or param sessionId, or null. */
    public Session session(Request r) {
        for (String t : new String[]{r.header("x-auth-token"), r.param("sessionId")}) {
            Session s = t == null ? null : sessions.get(t);
            if (s != null) return s;
        }
        return null;
    }

    /** The user of a session (null if none). */
    public JSONObject user(Session s) {
        return s == null ? null : users.get(s.userId);
    }

    /** A JSON object of the keys and values in this order. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** The time now as the state keeps times, "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** An amount as a number (0 when missing or not a number). */
    static BigDecimal amount(String v) {
        try {
            return v == null || v.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** The 1-based page {@code sEcho} of {@code pageSize} rows (10 by default), each as {@code row} makes it: {@code {sEcho, iTotalRecords, aaData}}. */
    static JSONObject page(Request r, List<JSONObject> rows, Function<JSONObject, ?> row) {
        int echo = Math.max(1, Integer.parseInt(r.param("sEcho", "1"))), size = Math.max(1, Integer.parseInt(r.param("pageSize", "10")));
        JSONArray data = new JSONArray();
        for (int i = (echo - 1) * size; i < Math.min(rows.size(), echo * size); i++) data.add(row.apply(rows.get(i)));
        return obj("sEcho", echo, "iTotalRecords", rows.size(), "aaData", data);
    }

    private static JSONObject loadSeed() throws IOException {
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/replacement/seed.json")) {
            if (in == null) throw new IOException("/replacement/seed.json not on the class path");
            return JSON.parseObject(new String(Request.readAll(in), StandardCharsets.UTF_8), Feature.OrderedField);
        }
    }

    private Handler find(String path) {
        String[] seg = path.replaceAll("^/+|/+$", "").split("/+");
        for (int i = 0; i < seg.length; i++) {
            Handler h = routes.get(String.join("/", Arrays.copyOfRange(seg, i, seg.length)));
            if (h != null) return h;
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        JSONObject env = new JSONObject(true);
        int status = 200;
        byte[] file = null;
        String fileType = "application/octet-stream";
        try {
            Request r = new Request(ex);
            Handler h = find(r.path);
            if (h == null) {
                status = 404;
                throw new Fail("404", "no such endpoint");
            }
            Object data;
            synchronized (seed) { // one request at a time changes the state; a test reads it under the same lock
                data = h.handle(r);
            }
            if (data instanceof byte[]) { // a file (the APK, a stored upload), sent as it is
                file = (byte[]) data;
                fileType = java.util.Objects.toString(java.net.URLConnection.guessContentTypeFromName(r.path), fileType);
            }
            env.put("success", true);
            env.put("msg", "");
            env.put("code", "0");
            env.put("data", data == null ? new JSONObject() : data);
        } catch (Fail f) {
            fail(env, f.code, f.getMessage());
        } catch (Exception e) {
            status = 500;
            fail(env, "500", "服务器异常: " + e);
        }
        byte[] body = file != null ? file : env.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", file != null ? fileType : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void fail(JSONObject env, String code, String msg) {
        env.put("success", false);
        env.put("msg", msg);
        env.put("code", code);
        env.put("data", new JSONObject());
    }
}
