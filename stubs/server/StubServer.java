/*
 * A stand-in for the app's back end, which can't be had here: a plain JDK HTTP server on
 * 127.0.0.1 that answers the app's calls from a data folder and logs every call it gets.
 * - Form posts to <serviceUrl>Service/method (body isSecurity, publicRsaKey, aesKey, isIos, data):
 *   the call is "Service.method" (the last two path segments); data is decrypted when
 *   isSecurity=1 (see AppCrypto), then read as JSON (or as url-encoded pairs).
 * - JSON-RPC posts to <voUrl>rpc, body {"method":..., "params":...}.
 * - GETs (report images, version check): the call is the last two path segments, params the query.
 * Answers: see README.md beside this folder. Command line: PORT DATA_DIR [REQUEST_LOG].
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public final class StubServer {
    /** The form call whose answer, when the data folder has none, is this server's own RSA key. */
    public static final String PUBLIC_KEY_METHOD = "Authenticate.getRsaKeyPublic";

    private final Path dataDir;
    private final Path requestLog;
    private final KeyPair rsa = AppCrypto.newRsaKeyPair();
    private final Deque<String[]> sessionKeys = new ConcurrentLinkedDeque<>(); // {key, iv}, newest first
    private HttpServer server;
    private ExecutorService pool;

    public StubServer(Path dataDir, Path requestLog) {
        this.dataDir = dataDir;
        this.requestLog = requestLog;
    }

    /** Starts on 127.0.0.1 at this port (0: any free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        if (requestLog.toAbsolutePath().getParent() != null) {
            Files.createDirectories(requestLog.toAbsolutePath().getParent());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    /** Base64 of the X.509 public key that the answer to Authenticate.getRsaKeyPublic carries. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: java server.StubServer PORT DATA_DIR [REQUEST_LOG]");
            System.exit(2);
        }
        Path log = args.length > 2 ? Path.of(args[2])
                : Path.of(System.getProperty("java.io.tmpdir"), "stub-server-requests.jsonl");
        int port = new StubServer(Path.of(args[1]), log).start(Integer.parseInt(args[0]));
        System.out.println("listening on 127.0.0.1:" + port);
        System.out.println("request log: " + log.toAbsolutePath());
        System.out.flush();
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            List<String> segs = new ArrayList<>();
            for (String s : path.split("/")) if (!s.isEmpty()) segs.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
            String last = segs.isEmpty() ? "" : segs.get(segs.size() - 1);
            String name = segs.size() < 2 ? last : segs.get(segs.size() - 2) + "." + last;
            boolean get = "GET".equalsIgnoreCase(ex.getRequestMethod());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object params;
            String channel;
            if (get) {
                channel = "get";
                params = form(ex.getRequestURI().getRawQuery());
            } else if (last.equals("rpc") || body.trim().startsWith("{")) {
                channel = "rpc";
                Object rpc = parseOr(body, body);
                params = rpc instanceof Map ? ((Map<?, ?>) rpc).get("params") : rpc;
                Object m = rpc instanceof Map ? ((Map<?, ?>) rpc).get("method") : null;
                name = m instanceof String ? (String) m : "rpc";
            } else {
                Map<String, String> f = form(body);
                String data = f.getOrDefault("data", "");
                channel = "form";
                if ("1".equals(f.get("isSecurity"))) {
                    channel = "secure-form";
                    String[] k = f.containsKey("aesKey") ? AppCrypto.sessionKey(f.get("aesKey"), rsa.getPrivate()) : null;
                    if (k != null) remember(k);
                    data = data.isEmpty() ? "" : decrypt(data);
                    if (data == null) {
                        channel = "secure-form-undecrypted";
                        data = f.getOrDefault("data", "");
                    }
                }
                params = data.trim().isEmpty() ? new LinkedHashMap<>()
                        : parseOr(data, data.contains("=") && !channel.endsWith("undecrypted") ? form(data) : data);
            }
            log(name, channel, params);
            answer(ex, name, channel, params, get ? last : null);
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Tries the session keys, newest first, then the empty key (the app's key before any login). */
    private String decrypt(String data) {
        for (String[] k : sessionKeys) {
            String plain = AppCrypto.decrypt(data, k[0], k[1]);
            if (plain != null) return plain;
        }
        return AppCrypto.decrypt(data, "", "");
    }

    private void remember(String[] key) {
        sessionKeys.removeIf(k -> k[0].equals(key[0]) && k[1].equals(key[1]));
        sessionKeys.addFirst(key);
        while (sessionKeys.size() > 8) sessionKeys.removeLast();
    }

    private void answer(HttpExchange ex, String name, String channel, Object params, String getName) throws IOException {
        Path file = answerFile(name, params);
        if (file != null) {
            send(ex, status(file), "application/json; charset=utf-8", Files.readAllBytes(file));
            return;
        }
        if (name.equals(PUBLIC_KEY_METHOD) && !channel.equals("rpc")) {
            String key = Json.write(Map.of("strPublicKey", publicKey()));
            send(ex, 200, "application/json; charset=utf-8", key.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Path download = download(name, params, getName);
        if (download != null) {
            ex.getResponseHeaders().add("filesize", String.valueOf(Files.size(download)));
            ex.getResponseHeaders().add("filePermission", "1");
            send(ex, 200, "application/octet-stream", Files.readAllBytes(download));
        } else if (channel.equals("rpc")) {
            byte[] failure = "{\"result\":{\"errorCode\":404,\"response\":{}}}".getBytes(StandardCharsets.UTF_8);
            send(ex, 200, "application/json; charset=utf-8", failure);
        } else {
            send(ex, 404, "application/json; charset=utf-8", new byte[0]);
        }
    }

    /**
     * The answer file for this call: NAME[@K=V&K=V...][.STATUS].json in the data folder. A file with
     * @K=V filters answers only when each top-level param K equals V; the most filters win.
     */
    private Path answerFile(String name, Object params) throws IOException {
        if (!Files.isDirectory(dataDir)) return null;
        Path best = null;
        int bestScore = -1;
        try (Stream<Path> files = Files.list(dataDir).sorted()) {
            for (Path p : (Iterable<Path>) files::iterator) {
                String base = p.getFileName().toString();
                if (!base.endsWith(".json") || !Files.isRegularFile(p)) continue;
                base = base.substring(0, base.length() - 5).replaceFirst("\\.\\d{3}$", "");
                int at = base.indexOf('@');
                if (!(at < 0 ? base : base.substring(0, at)).equals(name)) continue;
                int score = 0;
                boolean matches = true;
                for (String kv : at < 0 ? new String[0] : base.substring(at + 1).split("&")) {
                    int eq = kv.indexOf('=');
                    Object v = params instanceof Map && eq > 0 ? ((Map<?, ?>) params).get(kv.substring(0, eq)) : null;
                    matches &= v != null && String.valueOf(v).equals(kv.substring(eq + 1));
                    score++;
                }
                if (matches && score > bestScore) {
                    best = p;
                    bestScore = score;
                }
            }
        }
        return best;
    }

    private static int status(Path answerFile) {
        String n = answerFile.getFileName().toString();
        n = n.substring(0, n.length() - 5);
        return n.matches(".*\\.\\d{3}") ? Integer.parseInt(n.substring(n.length() - 3)) : 200;
    }

    /** A file under DATA_DIR/files: the params' filePath or fileName, the GET's last segment, or the call. */
    private Path download(String name, Object params, String getName) {
        List<String> names = new ArrayList<>();
        if (params instanceof Map) {
            for (String k : new String[] {"filePath", "fileName"}) {
                Object v = ((Map<?, ?>) params).get(k);
                if (v != null) names.add(String.valueOf(v).replaceAll(".*[/\\\\]", ""));
            }
        }
        if (getName != null) names.add(getName);
        names.add(name);
        Path dir = dataDir.resolve("files");
        for (String n : names) {
            if (n.isEmpty() || n.equals("..") || n.equals(".")) continue;
            Path p = dir.resolve(n);
            if (Files.isRegularFile(p)) return p;
        }
        return null;
    }

    private synchronized void log(String method, String channel, Object params) throws IOException {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("method", method);
        line.put("channel", channel);
        line.put("params", params);
        Files.writeString(requestLog, Json.write(line) + "\n", StandardCharsets.UTF_8,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Object parseOr(String text, Object fallback) {
        try {
            return Json.parse(text);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> m = new LinkedHashMap<>();
        if (encoded == null) return m;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }
}
