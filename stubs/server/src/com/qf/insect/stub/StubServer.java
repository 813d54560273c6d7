package com.qf.insect.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * Stand-in for the app's server, which can't be had: a small HTTP server on 127.0.0.1 that answers
 * every action the app posts to Config.BASE_URL with the JSON envelope {code, message, data}, doing
 * the work on the state it holds in memory. What the app only reads comes from the JSON files of
 * stubs/server/data, merged (objects under the same key are joined). Each area's actions, and the web
 * pages made from its records, are registered by the classes beside this one. The files the app
 * uploads are kept and served at the address handed out for them; the other files of
 * stubs/server/data (seeded pictures, the app download) are served at their path under it.
 */
public class StubServer {

    /** One action: answers the JSON envelope for a request. */
    public interface Action {
        JsonObject handle(Req req) throws Exception;
    }

    /** A request as the actions see it. */
    public static class Req {
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The signed-in account, for api/ actions. */
        public JsonObject user;
        public String refreshToken;

        public String get(String key) {
            return form.get(key);
        }

        public int getInt(String key, int def) {
            String v = form.get(key);
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        }
    }

    static final long ACCESS_LIFETIME = 2 * 60 * 60 * 1000L;

    final Gson gson = new Gson();
    final JsonObject data = new JsonObject();
    final Map<String, Action> actions = new HashMap<>();
    final Map<String, Action> tokenActions = new HashMap<>();
    /** Accounts by user name; each holds the fields the app reads, its password and its id. */
    final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, JsonObject> accessTokens = new HashMap<>();
    final Map<String, Long> accessExpiry = new HashMap<>();
    final Map<String, JsonObject> refreshTokens = new HashMap<>();
    /** What the app writes, by kind: each a list of records kept in memory. */
    final Map<String, JsonArray> tables = new HashMap<>();
    /** Web pages made from a record named by the query: path to page maker (null: no such record). */
    final Map<String, Function<Req, String>> pages = new HashMap<>();
    /** Files served as they are, by their address. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    int nextId = 1000;
    private HttpServer http;
    private int busy;
    private boolean held;
    private volatile long lastAnswer;

    public StubServer() throws IOException {
        Path dir = Paths.get("stubs/server/data");
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.json")) {
            for (Path file : files) {
                try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : new JsonParser().parse(r).getAsJsonObject().entrySet()) {
                        if (data.has(e.getKey()) && e.getValue().isJsonObject()) {
                            for (Map.Entry<String, JsonElement> inner : e.getValue().getAsJsonObject().entrySet()) {
                                data.getAsJsonObject(e.getKey()).add(inner.getKey(), inner.getValue());
                            }
                        } else {
                            data.add(e.getKey(), e.getValue());
                        }
                    }
                }
            }
        }
        try (Stream<Path> all = Files.walk(dir)) {
            for (Path file : (Iterable<Path>) all::iterator) {
                if (Files.isRegularFile(file) && !file.toString().endsWith(".json")) {
                    files.put("/" + dir.relativize(file).toString(), Files.readAllBytes(file));
                }
            }
        }
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            addAccount(a.get("userName").getAsString(), a.remove("password").getAsString(), a);
        }
        AccountActions.register(this);
        ProfileActions.register(this);
        IdentifyActions.register(this);
        UnitActions.register(this);
        TrackActions.register(this);
        SurveyActions.register(this);
        PestActions.register(this);
        DeviceActions.register(this);
        FeedActions.register(this);
    }

    /** Starts listening on 127.0.0.1 at the given port (0: a free one). */
    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The address the app is pointed at, as Config.URL_SERVER. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The stored account of a user name, or null. */
    public JsonObject account(String userName) {
        return accounts.get(userName);
    }

    /** The records of one kind that the app has written (a new kind starts empty). */
    public JsonArray table(String name) {
        JsonArray t = tables.get(name);
        if (t == null) {
            tables.put(name, t = new JsonArray());
        }
        return t;
    }

    /** A new id for a record. */
    synchronized int newId() {
        return ++nextId;
    }

    /** What the app only reads, as loaded from the data files. */
    public JsonObject data() {
        return data;
    }

    void on(String action, Action a) {
        if (actions.put(action, a) != null || tokenActions.containsKey(action)) {
            throw new IllegalStateException("registered twice: " + action);
        }
    }

    /** An action that needs a valid accessToken header. */
    void api(String action, Action a) {
        if (tokenActions.put(action, a) != null || actions.containsKey(action)) {
            throw new IllegalStateException("registered twice: " + action);
        }
    }

    /** Keeps an uploaded file to be served at the path; answers the path. */
    String keep(String path, byte[] bytes) {
        files.put(path, bytes);
        return path;
    }

    JsonObject addAccount(String userName, String password, JsonObject account) {
        account.addProperty("id", newId());
        account.addProperty("userName", userName);
        if (!account.has("vipEndTime")) {
            account.addProperty("vipEndTime", 0L);
        }
        accounts.put(userName, account);
        passwords.put(userName, password);
        return account;
    }

    boolean checkPassword(String userName, String password) {
        return password != null && password.equals(passwords.get(userName));
    }

    void setPassword(String userName, String password) {
        passwords.put(userName, password);
    }

    /** A new access token for the account. */
    String issueAccess(JsonObject account) {
        String token = UUID.randomUUID().toString();
        accessTokens.put(token, account);
        accessExpiry.put(token, System.currentTimeMillis() + ACCESS_LIFETIME);
        return token;
    }

    /** The UserInfo answer of a login: both tokens and the account. */
    JsonObject login(JsonObject account) {
        String refresh = UUID.randomUUID().toString();
        refreshTokens.put(refresh, account);
        JsonObject d = new JsonObject();
        d.addProperty("accessToken", issueAccess(account));
        d.addProperty("refreshToken", refresh);
        d.add("user", account);
        return ok(d);
    }

    /** Lets an access token run out, as time would. */
    public void expireAccessToken(String token) {
        accessExpiry.put(token, 0L);
    }

    /** Ends a refresh token, as the platform does when the session is ended elsewhere. */
    public void revokeRefreshToken(String token) {
        refreshTokens.remove(token);
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = result(200, "成功");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    static JsonObject result(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) keyValues[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) keyValues[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) keyValues[i], (Boolean) v);
            } else {
                o.addProperty((String) keyValues[i], v == null ? null : v.toString());
            }
        }
        return o;
    }

    /** The first record whose field holds this value (compared as text), or null. */
    static JsonObject find(Iterable<? extends JsonElement> records, String key, Object value) {
        for (JsonElement e : records) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (value != null && v != null && !v.isJsonNull() && v.getAsString().equals(value.toString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One page of a list: page counts from 1. */
    static JsonArray page(JsonArray all, Req req) {
        int page = req.getInt("page", 1), size = req.getInt("pageSize", 20);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** True when no request is being answered and none was answered in the last given ms. */
    public synchronized boolean quiet(long ms) {
        return busy == 0 && System.currentTimeMillis() - lastAnswer > ms;
    }

    /** While held, requests wait for their answer until the hold ends. */
    public synchronized void hold(boolean on) {
        held = on;
        notifyAll();
    }

    private void serve(HttpExchange ex) throws IOException {
        synchronized (this) {
            while (held) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            busy++;
        }
        try {
            answer(ex);
        } finally {
            synchronized (this) {
                busy--;
                lastAnswer = System.currentTimeMillis();
            }
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        String answer;
        String type = "application/json; charset=utf-8";
        try {
            byte[] file = files.get(path);
            if (file != null) {
                send(ex, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : URLConnection.guessContentTypeFromName(path), file);
                return;
            }
            if (!path.startsWith("/app/")) {
                send(ex, 404, "text/plain", "not found");
                return;
            }
            String action = path.substring("/app/".length());
            if ("GET".equals(ex.getRequestMethod())) {
                answer = page(action, ex.getRequestURI().getRawQuery());
                type = "text/html; charset=utf-8";
                if (answer == null) {
                    send(ex, 404, "text/plain", "not found");
                    return;
                }
            } else {
                answer = gson.toJson(handle(action, ex, body));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
            return;
        }
        send(ex, 200, type, answer);
    }

    private synchronized String page(String action, String query) throws Exception {
        Req req = new Req();
        form(query == null ? "" : query, req);
        return Pages.page(this, action, req);
    }

    private synchronized JsonObject handle(String action, HttpExchange ex, byte[] body) throws Exception {
        Req req = new Req();
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/")) {
            Multipart.parse(contentType, body, req);
        } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), req);
        }
        Action a = actions.get(action);
        if (a == null) {
            a = tokenActions.get(action);
            if (a == null) {
                return result(404, "未知接口: " + action);
            }
            String token = ex.getRequestHeaders().getFirst("accessToken");
            Long expiry = token == null ? null : accessExpiry.get(token);
            if (expiry == null || expiry < System.currentTimeMillis()) {
                return result(408, "验证已过期");
            }
            req.user = accessTokens.get(token);
        }
        req.refreshToken = ex.getRequestHeaders().getFirst("refreshToken");
        return a.handle(req);
    }

    /** Reads name=value pairs joined by '&' (URL-encoded) into the request's fields. */
    private static void form(String text, Req req) throws UnsupportedEncodingException {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                req.form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
