// Part of the stand-in for YouBetter's backend: the STS answer naming the stand-in itself as the OSS
// storage endpoint, and that storage (objects put under the STS credentials, kept, and served back;
// seeded objects such as the APK come from stubs/server/data/objects/).
package com.garlemex.youbetter.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.garlemex.youbetter.stubserver.StubServer.*;

final class Storage {

    private static final int STS_MINUTES = 60;
    /** The storage's host name as the STS answer gives it (a reserved test name, RFC 6761). */
    static final String HOST = "oss.youbetter.test";

    private static final class Credential {
        final String secret;
        final String token;
        final LocalDateTime expires;

        Credential(String secret, String token, LocalDateTime expires) {
            this.secret = secret;
            this.token = token;
            this.expires = expires;
        }
    }

    private final StubServer server;
    private final Map<String, Credential> credentials = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();

    Storage(StubServer server) {
        this.server = server;
    }

    void routes() {
        server.route("GET", "/systemservice/client/osses/getStsToken", c -> {
            String keyId = "STS." + hex(10);
            Credential cred = new Credential(hex(16), hex(32), LocalDateTime.now().plusMinutes(STS_MINUTES));
            credentials.put(keyId, cred);
            // The OSS SDK takes an IP endpoint (and, under Robolectric, "localhost") only with a Host
            // header set apart, so the storage has a name of its own, reached as routeStorageHost says.
            return ok(obj("accessKeyId", keyId, "accessKeySecret", cred.secret, "stsToken", cred.token,
                    "bucket", str(server.config, "bucket"), "endpoint", HOST, "cdnEndpoint", HOST,
                    "expiration", cred.expires.format(TIME)));
        });
    }

    /**
     * This JVM reaches the storage host (uploads, and the public URLs the OSS SDK builds, http://HOST/key)
     * through the stand-in as their HTTP proxy; every other URL keeps its route.
     */
    static void routeStorageHost(int port) {
        ProxySelector fallback = ProxySelector.getDefault();
        List<Proxy> self = Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port)));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if ("http".equalsIgnoreCase(uri.getScheme()) && HOST.equals(uri.getHost())) return self;
                return fallback == null ? Collections.singletonList(Proxy.NO_PROXY) : fallback.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                if (fallback != null) fallback.connectFailed(uri, address, e);
            }
        });
    }

    void expireCredentials() {
        credentials.replaceAll((id, c) -> new Credential(c.secret, c.token, LocalDateTime.now().minusSeconds(1)));
    }

    void keepCredentials(Storage old) {
        credentials.putAll(old.credentials);
    }

    /** The stored bytes of a key (an upload, else a seeded object), or null. */
    byte[] get(String key) {
        byte[] b = objects.get(key);
        return b != null ? b : resource(DATA + "objects/" + key);
    }

    /** OSS requests: PUT an object, GET or HEAD it, by /bucket/key (path style) or /key. */
    void exchange(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        String key = path.startsWith("/") ? path.substring(1) : path;
        String bucket = str(server.config, "bucket");
        if (key.startsWith(bucket + "/")) key = key.substring(bucket.length() + 1);
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
        if ("PUT".equals(method)) {
            String error = checkCredentials(ex);
            if (error != null) {
                send(ex, 403, "application/xml", errorXml(error, "The request is not signed with valid STS credentials.", key));
                return;
            }
            String md5 = ex.getRequestHeaders().getFirst("Content-MD5");
            if (md5 != null && !md5.equals(Base64.getEncoder().encodeToString(digest("MD5", body)))) {
                send(ex, 400, "application/xml", errorXml("InvalidDigest", "The Content-MD5 you specified is not valid.", key));
                return;
            }
            if (key.isEmpty()) {
                send(ex, 400, "application/xml", errorXml("InvalidObjectName", "The object name is empty.", key));
                return;
            }
            objects.put(key, body);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null) types.put(key, type);
            ex.getResponseHeaders().set("ETag", "\"" + toHex(digest("MD5", body)).toUpperCase() + "\"");
            ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
            System.out.println("[stub-server] stored object " + key + " (" + body.length + " bytes)");
            send(ex, 200, null, new byte[0]);
        } else if ("GET".equals(method) || "HEAD".equals(method)) {
            byte[] b = get(key);
            if (b == null) {
                send(ex, 404, "application/xml", errorXml("NoSuchKey", "The specified key does not exist.", key));
                return;
            }
            ex.getResponseHeaders().set("ETag", "\"" + toHex(digest("MD5", b)).toUpperCase() + "\"");
            String type = types.containsKey(key) ? types.get(key) : typeOf(key);
            if ("HEAD".equals(method)) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(b.length));
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(200, -1);
            } else {
                send(ex, 200, type, b);
            }
        } else {
            send(ex, 405, "application/xml", errorXml("MethodNotAllowed", "The specified method is not allowed.", key));
        }
    }

    /**
     * The request must name a live STS key id ("Authorization: OSS keyId:signature") and carry that
     * key's security token; the signature itself is not recomputed.
     */
    private String checkCredentials(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) return "AccessDenied";
        Credential cred = credentials.get(auth.substring(4, auth.indexOf(':')).trim());
        if (cred == null) return "InvalidAccessKeyId";
        if (cred.expires.isBefore(LocalDateTime.now())) return "SecurityTokenExpired";
        if (!cred.token.equals(token)) return "InvalidSecurityToken";
        return null;
    }

    private static byte[] errorXml(String code, String message, String key) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>" + message
                + "</Message>\n  <RequestId>" + UUID.randomUUID().toString().replace("-", "") + "</RequestId>\n  <HostId>127.0.0.1</HostId>\n  <Key>"
                + key.replace("&", "&amp;").replace("<", "&lt;") + "</Key>\n</Error>\n").getBytes(StandardCharsets.UTF_8);
    }

    private static String typeOf(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (k.endsWith(".html")) return "text/html;charset=UTF-8";
        if (k.endsWith(".mp3")) return "audio/mpeg";
        if (k.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    /** CRC-64/ECMA-182 as OSS reports it (reflected, initial and final value all ones). */
    static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return ~crc;
    }
}
