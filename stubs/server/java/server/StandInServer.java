package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend, run on loopback in place of the servers the app cannot reach here:
 * - HTTPS: the REST API of api/*.java (see Api), with the keystore src/main/res/raw/tgcolive
 *   (PKCS12, alias "cake", the password ServiceGenerator names; system property coco.keystore
 *   gives another path); on the same port Amazon Cognito's identity calls (see cognito);
 * - HTTP: the chat server's /xmpp/getServer, which names the socket.io address, the users' web
 *   pages (see Api.page) and an S3-like object store (path style: PUT /bucket/key stores the body,
 *   GET returns it);
 * - socket.io: the app's chat events and the IM stand-in's relay (see Chat).
 * Everything is kept in memory (see Store). The app is pointed here by the system properties
 * coco.server.https and coco.server.http ("host:port").
 */
public class StandInServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String KEYSTORE_PASSWORD = "<keystore-password>";

    final Store store = new Store();
    private HttpsServer https;
    private HttpServer http;
    private Chat chat;
    private Api api;
    private int socketPort;
    /** Identities handed out by the Cognito stand-in. */
    private final java.util.Set<String> identities = new java.util.HashSet<>();

    public static StandInServer start(int httpsPort, int httpPort, int socketPort) throws Exception {
        StandInServer s = new StandInServer();
        InetAddress lo = InetAddress.getLoopbackAddress();
        s.socketPort = socketPort == 0 ? freePort() : socketPort;
        s.chat = new Chat(s.store, s.socketPort);
        s.https = HttpsServer.create(new InetSocketAddress(lo, httpsPort), 0);
        s.https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        Api api = new Api(s.store, s.chat);
        s.api = api;
        s.https.createContext("/", ex -> s.serve(ex, r -> r.headers.containsKey("x-amz-target") ? s.cognito(r)
                : r.method.equals("PUT") || r.method.equals("DELETE") ? s.plain(r) : api.handle(r)));
        s.https.setExecutor(Executors.newCachedThreadPool());
        s.http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
        s.http.createContext("/", ex -> s.serve(ex, s::plain));
        s.http.setExecutor(Executors.newCachedThreadPool());
        api.objectBase = "http://127.0.0.1:" + s.getHttpPort();
        s.chat.start();
        s.https.start();
        s.http.start();
        return s;
    }

    public int getHttpsPort() {
        return https.getAddress().getPort();
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getSocketPort() {
        return socketPort;
    }

    public void stop() {
        https.stop(0);
        http.stop(0);
        chat.stop();
    }

    /** Forgets all users, data, calls and waiting matches, as a newly started server has none. */
    public void reset() {
        synchronized (store) {
            store.clear();
            api.clear();
            chat.clear();
            identities.clear();
        }
    }

    /** What was sent to a path (e.g. "POST login", "socket cmd"), oldest first. */
    public List<Map<String, ?>> received(String what) {
        synchronized (store) {
            List<Map<String, ?>> out = new ArrayList<>();
            for (Map<String, Object> e : store.log) {
                if (what.equals(e.get("what"))) {
                    @SuppressWarnings("unchecked")
                    Map<String, ?> sent = (Map<String, ?>) e.get("sent");
                    out.add(sent);
                }
            }
            return out;
        }
    }

    /** Sends an IM message as user from (type PRIVATE, GROUP or CHATROOM), as another client would. */
    public void imSend(String from, String type, String targetId, String content) {
        synchronized (store) {
            chat.imSend(from, Store.row("type", type, "targetId", targetId, "content", content), null);
        }
    }

    /** Sends a socket.io room message as user from, as another client's "cmd" chat_room would. */
    public void roomSend(String from, String room, Map<String, ?> message) {
        synchronized (store) {
            chat.roomSend(from, room, message);
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(8443, 8080, 8090);
        System.out.println("stand-in server: https 127.0.0.1:" + s.getHttpsPort() + ", http 127.0.0.1:"
                + s.getHttpPort() + ", socket.io 127.0.0.1:" + s.getSocketPort());
        System.out.println("-Dcoco.server.https=127.0.0.1:" + s.getHttpsPort() + " -Dcoco.server.http=127.0.0.1:" + s.getHttpPort());
    }

    private static int freePort() throws IOException {
        try (ServerSocket ss = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            return ss.getLocalPort();
        }
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("coco.keystore", "src/main/res/raw/tgcolive"))) {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** One request: method, path without the leading slash, parameters of query and body. */
    static class Req {
        String method;
        String path;
        Map<String, String> headers = new LinkedHashMap<>();
        Map<String, List<String>> params = new LinkedHashMap<>();
        byte[] body;

        String p(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? "" : v.get(0);
        }

        List<String> all(String name) {
            List<String> v = params.get(name);
            return v == null ? new ArrayList<>() : v;
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A reply: status, content type and body. */
    static class Res {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Res json(Object o) {
            String s = o instanceof String ? (String) o : GSON.toJson(o);
            return new Res(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    interface Handler {
        Res handle(Req r) throws Exception;
    }

    private void serve(HttpExchange ex, Handler h) throws IOException {
        Res res;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.get(0)));
            r.body = readAll(ex.getRequestBody());
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            String type = r.headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(r.body, StandardCharsets.UTF_8), r.params);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(r, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            }
            res = h.handle(r);
        } catch (Exception e) {
            e.printStackTrace();
            res = Res.json(Store.row("success", 0, "status", 0, "message", "server error: " + e));
            res = new Res(500, res.type, res.body);
        }
        res.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.getResponseHeaders().set("Content-Type", res.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(res.code, head || res.body.length == 0 ? -1 : res.body.length);
        if (!head && res.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(res.body);
            }
        }
        ex.close();
    }

    /**
     * Amazon Cognito's two calls for unauthenticated credentials (JSON posted with X-Amz-Target):
     * GetId gives a new identity of the pool's region, GetCredentialsForIdentity temporary keys
     * for an identity it gave.
     */
    @SuppressWarnings("unchecked")
    private Res cognito(Req r) {
        Map<String, Object> in = GSON.fromJson(new String(r.body, StandardCharsets.UTF_8), Map.class);
        String call = r.headers.get("x-amz-target");
        Object out;
        int code = 200;
        synchronized (store) {
            store.record("cognito " + call.substring(call.indexOf('.') + 1), in);
            if (call.endsWith(".GetId")) {
                String id = String.valueOf(in.get("IdentityPoolId")).split(":")[0] + ":" + java.util.UUID.randomUUID();
                identities.add(id);
                out = Store.row("IdentityId", id);
            } else if (call.endsWith(".GetCredentialsForIdentity") && identities.contains(in.get("IdentityId"))) {
                out = Store.row("IdentityId", in.get("IdentityId"), "Credentials", Store.row("AccessKeyId",
                        "ASIA" + store.newId().substring(0, 16).toUpperCase(), "SecretKey", store.newId(),
                        "SessionToken", store.newId(), "Expiration", System.currentTimeMillis() / 1000 + 3600));
            } else {
                code = 400;
                out = Store.row("__type", "ResourceNotFoundException", "message", "Identity '" + in.get("IdentityId") + "' not found.");
            }
        }
        return new Res(code, "application/x-amz-json-1.1", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    /** The plain HTTP port: the chat server's address, the users' pages and the object store. */
    private Res plain(Req r) throws Exception {
        if (r.path.equals("xmpp/getServer")) {
            return Res.json(Store.row("server", "127.0.0.1:" + socketPort));
        }
        Res userPage = api.page(r);
        if (userPage != null) {
            return userPage;
        }
        if (!r.path.contains("/")) {
            String page = "<html><body><h1>Stand-in page</h1><p>/" + r.path + "</p></body></html>";
            return new Res(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
        String key = URLDecoder.decode(r.path, "UTF-8");
        Map<String, byte[]> objects = store.objects;
        synchronized (store) {
            if (r.method.equals("PUT")) {
                byte[] data = r.headers.containsKey("x-amz-decoded-content-length")
                        || r.headers.getOrDefault("content-encoding", "").contains("aws-chunked") ? unchunk(r.body) : r.body;
                objects.put(key, data);
                store.record("PUT " + key, Store.row("length", data.length));
                Res res = new Res(200, "application/xml", new byte[0]);
                res.headers.put("ETag", "\"" + md5(data) + "\"");
                return res;
            }
            if (r.method.equals("DELETE")) {
                objects.remove(key);
                return new Res(204, "application/xml", new byte[0]);
            }
            byte[] data = objects.get(key);
            if (data == null) {
                return new Res(404, "application/xml", ("<Error><Code>NoSuchKey</Code><Key>" + key + "</Key></Error>").getBytes(StandardCharsets.UTF_8));
            }
            Res res = new Res(200, guessType(key), data);
            res.headers.put("ETag", "\"" + md5(data) + "\"");
            return res;
        }
    }

    private static String guessType(String key) {
        String k = key.toLowerCase();
        return k.endsWith(".jpg") || k.endsWith(".jpeg") ? "image/jpeg" : k.endsWith(".png") ? "image/png"
                : k.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    /** Decodes an aws-chunked body: "hexsize;chunk-signature=...\r\n" data "\r\n", until size 0. */
    private static byte[] unchunk(byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < b.length) {
            int eol = pos;
            while (eol + 1 < b.length && !(b[eol] == '\r' && b[eol + 1] == '\n')) {
                eol++;
            }
            String head = new String(b, pos, eol - pos, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(head.split(";")[0].trim(), 16);
            if (size == 0) {
                break;
            }
            out.write(b, eol + 2, size);
            pos = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) != -1; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, List<String>> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    /** Text parts become parameters; a file part is kept as the parameter "file" (its name) and the body. */
    private static void parseMultipart(Req r, String boundary) {
        String all = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) {
                continue;
            }
            String head = part.substring(0, sep);
            String value = part.substring(sep + 4, Math.max(sep + 4, part.length() - 2));
            String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                r.params.computeIfAbsent("file", x -> new ArrayList<>()).add(head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                r.body = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                r.params.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
