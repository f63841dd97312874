// Stand-in for YouBetter's backend (the real one can't be had): a small HTTP server on 127.0.0.1
// that serves the endpoints of net/api/ApiService.kt and the URLs of net/api/BaseUrl.kt with the
// logic their callers imply, keeps its state in memory, and loads its seed data from
// stubs/server/data/ (on the test class path under server-data/). It is also the OSS storage
// endpoint its STS answer names.
package com.garlemex.youbetter.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend stand-in. {@link #start()} starts one per JVM, points the app at it through the
 * system property {@code youbetter.api} and returns it. Every answer is the app's envelope
 * {@code {"code":0,"msg":"...","data":...}}: code 0 for success, 100002 for an unknown token,
 * 200002 for a token replaced by a newer login, 200051 for a phone login that must bind WeChat,
 * {@link #FAIL} for any other refusal. HTTP status stays 200 for these.
 */
public final class StubServer {

    public static final int SUCCESS = 0;
    public static final int FAIL = 1;
    public static final int TOKEN_INVALID = 100002;
    public static final int TOKEN_EXPIRED = 200002;
    public static final int BIND_WECHAT = 200051;

    /** Where stubs/server/data/ sits on the test class path (the pom's test resource target path). */
    static final String DATA = "server-data/";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static StubServer instance;

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<Route> prefixRoutes = new ArrayList<>();
    private final List<String> prefixes = new ArrayList<>();

    final JsonObject config;
    Accounts accounts;
    Learning learning;
    Campuses campuses;
    Shop shop;
    Storage storage;
    final List<JsonObject> received = new ArrayList<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    final List<JsonObject> comments = new ArrayList<>();
    final List<JsonObject> learnLogs = new ArrayList<>();
    final List<JsonObject> errorLogs = new ArrayList<>();
    JsonArray appVersions;

    /**
     * Starts the server once per JVM (once per class loader: under Robolectric, once per sandbox),
     * sets {@code youbetter.api} and returns it.
     */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in failed to start", e);
            }
            System.setProperty("youbetter.api", instance.baseUrl);
            Storage.routeStorageHost(instance.port());
            System.out.println("[stub-server] serving " + instance.baseUrl);
        }
        return instance;
    }

    private StubServer() throws IOException {
        config = seed("config.json").getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        loadState();
        // The dispatcher thread takes the daemon state of the thread that starts it, so a JVM
        // that ends its main method is not kept alive by the server.
        Thread starter = new Thread(http::start, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Fresh state from the seed data, and the routes of its parts. */
    private void loadState() {
        appVersions = seed("app_versions.json").getAsJsonArray();
        storage = new Storage(this);
        accounts = new Accounts(this);
        learning = new Learning(this);
        campuses = new Campuses(this);
        shop = new Shop(this);
        routes.clear();
        prefixes.clear();
        prefixRoutes.clear();
        registerRoutes();
    }

    // ---------------------------------------------------------------- test hooks

    /** "http://127.0.0.1:port", the value of {@code youbetter.api}. */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * Puts every piece of state back to the seed data (users, tokens, orders, bookings, uploads...).
     * STS credentials already handed out stay valid, as they would on the real storage.
     */
    public synchronized void reset() {
        received.clear();
        feedbacks.clear();
        comments.clear();
        learnLogs.clear();
        errorLogs.clear();
        Storage old = storage;
        loadState();
        storage.keepCredentials(old);
    }

    /** Publishes this Android version (e.g. "v2.0.0") in place of the seeded ones, with the seeded APK. */
    public synchronized void publishAppVersion(String version, int versionCode, boolean forced) {
        JsonObject v = appVersions.get(0).getAsJsonObject().deepCopy();
        v.addProperty("version", version);
        v.addProperty("versionCode", versionCode);
        v.addProperty("isForcedFlag", forced);
        appVersions = new JsonArray();
        appVersions.add(v);
    }

    /** The last SMS code sent to this phone, or null if none was sent. */
    public synchronized String lastSmsCode(String phone) {
        return accounts.lastCode(phone);
    }

    /**
     * A fresh login token for the user with this phone (a seeded one, or a new plain account),
     * as a completed SMS login would give; like any login it replaces that user's earlier token.
     */
    public synchronized String loginToken(String phone) {
        try {
            return accounts.issueToken(accounts.userForPhone(phone));
        } catch (Fail f) {
            throw new IllegalArgumentException(f.getMessage());
        }
    }

    /** Test code only: marks the order paid; the trade query then says paid and the product is owned. */
    public synchronized void markOrderPaid(String orderId) {
        shop.markPaid(orderId);
    }

    /** Test code only: this route answers a server error (HTTP 500) until the next reset. */
    public synchronized void failRoute(String method, String path) {
        route(method, path, c -> {
            throw new IllegalStateException("failed by the test");
        });
    }

    /** Test code only: a booking of this campus by the user with this phone, made daysAgo days ago. */
    public synchronized void addBooking(String phone, String campusId, int daysAgo) {
        Accounts.User u = accounts.findByPhone(phone);
        campuses.book(u, campuses.find(campusId), u.nickname, phone, LocalDateTime.now().minusDays(daysAgo));
    }

    /** Creates an unpaid order of this product for the user holding the token (as the sales page does). */
    public synchronized String createOrder(String token, String productId) {
        Accounts.User user = accounts.userForToken(token);
        if (user == null) throw new IllegalArgumentException("unknown token");
        try {
            return shop.createOrder(user, productId, "");
        } catch (Fail f) {
            throw new IllegalStateException(f.getMessage());
        }
    }

    /** Every API request received, oldest first: method, path, query, authorization, body. */
    public synchronized List<JsonObject> receivedRequests() {
        return copy(received);
    }

    public synchronized List<JsonObject> learnLogs() {
        return copy(learnLogs);
    }

    public synchronized List<JsonObject> errorLogs() {
        return copy(errorLogs);
    }

    public synchronized List<JsonObject> feedbacks() {
        return copy(feedbacks);
    }

    public synchronized List<JsonObject> comments() {
        return copy(comments);
    }

    /** Test code only: every STS credential handed out so far expires, so uploads signed with them are refused. */
    public synchronized void expireStsCredentials() {
        storage.expireCredentials();
    }

    /** The stored bytes of an uploaded (or seeded) object, or null. */
    public synchronized byte[] object(String key) {
        return storage.get(key);
    }

    /** The user's profile as the user-detail endpoint answers it, or null for an unknown phone. */
    public synchronized JsonObject userByPhone(String phone) {
        Accounts.User u = accounts.findByPhone(phone);
        return u == null ? null : accounts.profile(u, null);
    }

    private static List<JsonObject> copy(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) out.add(o.deepCopy());
        return Collections.unmodifiableList(out);
    }

    // ---------------------------------------------------------------- routes

    private void registerRoutes() {
        accounts.routes();
        learning.routes();
        campuses.routes();
        shop.routes();
        storage.routes();

        route("POST", "/learn-service/client/log/save_learn_log", c -> {
            JsonObject log = c.body().deepCopy();
            Accounts.User u = c.optionalUser();
            log.addProperty("userId", u == null ? "" : u.id);
            log.addProperty("receivedAt", now());
            learnLogs.add(log);
            if (u != null && "CLASS_END".equals(str(log, "action"))) learning.markLearned(u, str(log, "lessonId"));
            return ok(null);
        });
        route("POST", "/general-service/log", c -> {
            JsonObject log = c.body().deepCopy();
            log.addProperty("receivedAt", now());
            errorLogs.add(log);
            return ok(null);
        });
        route("POST", "/general-service/feedback", c -> {
            Accounts.User u = c.user();
            String content = str(c.body(), "content").trim();
            if (content.isEmpty()) throw new Fail("反馈内容不能为空");
            if (content.length() > 200) throw new Fail("反馈内容不能超过200字");
            feedbacks.add(obj("userId", u.id, "content", content, "createTime", now()));
            return ok("提交成功", null);
        });
        route("POST", "/comment-service/comment/saveComment", c -> {
            Accounts.User u = c.user();
            JsonObject b = c.body();
            String content = str(b, "content").trim();
            if (content.isEmpty()) throw new Fail("内容不能为空");
            JsonArray images = new JsonArray();
            for (String key : str(b, "imageIds").split(",")) {
                if (key.trim().isEmpty()) continue;
                if (storage.get(key.trim()) == null) throw new Fail("图片不存在：" + key.trim());
                images.add(key.trim());
            }
            JsonObject comment = obj("userId", u.id, "content", content, "imageIds", images,
                    "bussionId", str(b, "bussionId"), "baseBussionId", str(b, "baseBussionId"), "createTime", now());
            comments.add(comment);
            return ok("成功", null);
        });
        route("POST", "/general-service/appVersion/getLastedVersionByType", c -> {
            String type = str(c.body(), "type");
            if (type.isEmpty() && c.body().size() == 1) {
                // The request bean carries the type as its only field.
                JsonElement only = c.body().entrySet().iterator().next().getValue();
                if (only.isJsonPrimitive()) type = only.getAsString();
            }
            JsonObject latest = null;
            for (JsonElement e : appVersions) {
                JsonObject v = e.getAsJsonObject();
                if (type.equals(str(v, "type")) && (latest == null
                        || v.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt())) latest = v;
            }
            if (latest == null) return ok(obj("isVersionFlag", false, "isForcedFlag", false, "version", "", "apkId", "", "summary", ""));
            return ok(obj("isVersionFlag", true, "isForcedFlag", latest.get("isForcedFlag").getAsBoolean(),
                    "version", str(latest, "version"), "apkId", str(latest, "apkId"), "summary", str(latest, "summary")));
        });
    }

    void route(String method, String path, Route r) {
        routes.put(method + " " + path, r);
    }

    /** A route whose path continues after the prefix (the rest is {@link Call#rest}). */
    void prefixRoute(String method, String prefix, Route r) {
        prefixes.add(method + " " + prefix);
        prefixRoutes.add(r);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            String decodedPath = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
            byte[] body = readAll(ex.getRequestBody());
            Reply reply;
            synchronized (this) {
                Route route = routes.get(method + " " + decodedPath);
                String rest = null;
                for (int i = 0; route == null && i < prefixes.size(); i++) {
                    if (!prefixes.get(i).startsWith(method + " ")) continue;
                    String prefix = prefixes.get(i).substring(method.length() + 1);
                    if (decodedPath.startsWith(prefix) && decodedPath.length() > prefix.length()) {
                        route = prefixRoutes.get(i);
                        rest = decodedPath.substring(prefix.length());
                    }
                }
                if (route == null) {
                    // Anything else is the OSS side: objects put and fetched by key.
                    storage.exchange(ex, method, decodedPath, body);
                    return;
                }
                Call call = new Call(this, method, decodedPath, rest, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Authorization"), body);
                received.add(obj("method", method, "path", decodedPath, "query", call.rawQuery == null ? "" : call.rawQuery,
                        "authorization", call.token, "body", new String(body, StandardCharsets.UTF_8)));
                try {
                    reply = route.handle(call);
                } catch (Fail f) {
                    reply = new Reply(f.code, f.getMessage(), JsonNull.INSTANCE);
                }
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", reply.code);
            envelope.addProperty("msg", reply.msg);
            envelope.add("data", reply.data);
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (BadRequest e) {
            send(ex, 400, "application/json;charset=UTF-8",
                    ("{\"code\":400,\"msg\":\"" + e.getMessage() + "\",\"data\":null}").getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8",
                    "{\"code\":500,\"msg\":\"服务器错误\",\"data\":null}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean noBody = bytes.length == 0 || "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, noBody ? -1 : bytes.length);
        if (!noBody) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- seeds and JSON helpers

    static JsonElement seed(String name) {
        byte[] bytes = resource(DATA + name);
        if (bytes == null) throw new IllegalStateException("missing seed data " + DATA + name);
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
    }

    static byte[] resource(String name) {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream(name)) {
            return in == null ? null : readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** This many random bytes, as lowercase hex. */
    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return toHex(b);
    }

    static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int integer(JsonObject o, String key, int fallback) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    static BigDecimal money(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? BigDecimal.ZERO : new BigDecimal(e.getAsString());
    }

    /** Builds a JSON object from key/value pairs (String, Number, Boolean, JsonElement or null). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof BigDecimal) return new JsonPrimitive(((BigDecimal) v).doubleValue());
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    /** One page of a list, in the paging shape the app's beans carry (records, total, size, current, pages). */
    static JsonObject page(List<? extends JsonElement> all, int current, int size) {
        if (current < 1) current = 1;
        if (size < 1) size = 10;
        JsonArray records = new JsonArray();
        int from = (current - 1) * size;
        for (int i = from; i < Math.min(all.size(), from + size); i++) records.add(all.get(i));
        return obj("records", records, "total", all.size(), "size", size, "current", current,
                "pages", (all.size() + size - 1) / size, "isSearchCount", true);
    }

    static Reply ok(Object data) {
        return new Reply(SUCCESS, "操作成功", json(data));
    }

    static Reply ok(String msg, Object data) {
        return new Reply(SUCCESS, msg, json(data));
    }

    // ---------------------------------------------------------------- request model

    interface Route {
        Reply handle(Call c);
    }

    static final class Reply {
        final int code;
        final String msg;
        final JsonElement data;

        Reply(int code, String msg, JsonElement data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** A refusal answered in the envelope (HTTP 200) with its code and message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(String msg) {
            this(FAIL, msg);
        }

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String msg) {
            super(msg);
        }
    }

    static final class Call {
        final StubServer server;
        final String method;
        final String path;
        final String rest;
        final String rawQuery;
        final String token;
        private final byte[] rawBody;
        private final Map<String, String> query = new LinkedHashMap<>();
        private JsonObject body;

        Call(StubServer server, String method, String path, String rest, String rawQuery, String token, byte[] rawBody) {
            this.server = server;
            this.method = method;
            this.path = path;
            this.rest = rest;
            this.rawQuery = rawQuery;
            this.token = token == null ? "" : token.trim();
            this.rawBody = rawBody;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    try {
                        query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                                eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }

        String query(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }

        int queryInt(String name, int fallback) {
            try {
                return Integer.parseInt(query(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        double queryDouble(String name, double fallback) {
            try {
                return Double.parseDouble(query(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        JsonObject body() {
            if (body == null) {
                String text = new String(rawBody, StandardCharsets.UTF_8).trim();
                if (text.isEmpty()) {
                    body = new JsonObject();
                } else {
                    try {
                        JsonElement e = JsonParser.parseString(text);
                        if (!e.isJsonObject()) throw new BadRequest("请求体不是JSON对象");
                        body = e.getAsJsonObject();
                    } catch (com.google.gson.JsonParseException e) {
                        throw new BadRequest("请求体不是JSON");
                    }
                }
            }
            return body;
        }

        /** The logged-in user; refuses with 100002 (no or unknown token) or 200002 (replaced token). */
        Accounts.User user() {
            Accounts.User u = optionalUser();
            if (u == null) throw new Fail(TOKEN_INVALID, "请先登录");
            return u;
        }

        /** The user of the token, or null when no token is sent; an unknown or replaced token is refused. */
        Accounts.User optionalUser() {
            if (token.isEmpty()) return null;
            Accounts.User u = server.accounts.userForToken(token);
            if (u != null) return u;
            if (server.accounts.isReplacedToken(token)) throw new Fail(TOKEN_EXPIRED, "登录已过期，请重新登录");
            throw new Fail(TOKEN_INVALID, "登录信息无效，请重新登录");
        }
    }
}
