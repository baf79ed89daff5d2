// Stand-in written for this project for the app's PHP backend, which can't be had here.
// BackendStub: the HTTP server (com.sun.net.httpserver), request parsing (JSON, form, multipart),
// routing of "<name>.php" to the endpoint handlers, the {"data":{code,msg,...}} envelope, the
// /uploads/ and /PdfUploadFolder/ file downloads, and the CONNECT tunnel that serves them over TLS.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The stand-in backend. Answers for any Host and any absolute-form request target (the app reaches it
 * through an HTTP proxy setting):
 * <ul>
 *   <li>any method on a path whose last segment is {@code <name>.php} ({@code /appfiles//x.php}, {@code /appfiles/x.php},
 *       {@code //x.php} in absolute form, {@code /x.php}) → the endpoint, always HTTP 200 with {@code {"data":{"code":..,"msg":..,...}}};
 *       unknown names answer code 500 "unknown endpoint x.php";</li>
 *   <li>GET/HEAD {@code .../uploads/<file>} and {@code .../PdfUploadFolder/<file>} → the file (uploads first, then seed files), else 404.</li>
 * </ul>
 * Request bodies: raw JSON, multipart/form-data (text parts → fields, file parts → {@link Part}), or url-encoded form.
 *
 * <p>For https the app reaches it as an HTTPS proxy: {@link #tunnelPort()} answers {@code CONNECT host:443}, then speaks
 * TLS with the self-signed certificate for the app's host in {@code <home>/tls.p12} (password {@link #KEYSTORE_PASSWORD}),
 * which clients take as their trust store, and passes the requests to the server above.
 *
 * <p>Start: {@code java backend.BackendStub 8080}, or in tests {@code BackendStub.start(0)} then {@code port()}, {@code store()}, {@code stop()}.
 * The seed is read from {@code <home>/seed.json} and {@code <home>/files}, where home is the system property
 * {@code backend.home}, else {@code stubs/backend} under the working directory or the project of the compiled classes.
 */
public class BackendStub {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final String KEYSTORE_PASSWORD = "stand-in";

    /** One endpoint. */
    interface Endpoint {
        Reply call(Req req) throws Exception;
    }

    /** An uploaded file part. */
    public static final class Part {
        public final String name, filename, contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A parsed request: text fields (JSON top-level values as strings, JSON null = absent) and file parts. */
    static final class Req {
        final String endpoint;
        final Map<String, String> fields = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();

        Req(String endpoint) {
            this.endpoint = endpoint;
        }

        /** First present value among the keys, trimmed; "" if none. */
        String str(String... keys) {
            for (String k : keys) {
                String v = fields.get(k);
                if (v != null) return v.trim();
            }
            return "";
        }

        /** First present value among the keys, untrimmed; null if none (distinguishes absent from ""). */
        String opt(String... keys) {
            for (String k : keys) if (fields.containsKey(k)) return fields.get(k);
            return null;
        }

        Part file(String... keys) {
            for (String k : keys) {
                Part p = files.get(k);
                if (p != null && p.bytes.length > 0) return p;
            }
            return null;
        }
    }

    /** The payload inside "data": code and msg first, then the endpoint's keys. */
    static final class Reply {
        final JsonObject data = new JsonObject();

        Reply(int code, String msg) {
            data.addProperty("code", code);
            data.addProperty("msg", msg == null ? "" : msg);
        }

        static Reply ok(String msg) {
            return new Reply(200, msg);
        }

        static Reply of(int code, String msg) {
            return new Reply(code, msg);
        }

        Reply put(String key, JsonElement value) {
            data.add(key, value);
            return this;
        }

        Reply put(String key, String value) {
            data.addProperty(key, value == null ? "" : value);
            return this;
        }

        Reply put(String key, int value) {
            data.addProperty(key, value);
            return this;
        }

        int code() {
            return data.get("code").getAsInt();
        }

        String json() {
            JsonObject root = new JsonObject();
            root.add("data", data);
            return GSON.toJson(root);
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final ServerSocket tunnel;
    private final SSLContext tls;
    private final ExecutorService tunnels = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-tunnel");
        t.setDaemon(true);
        return t;
    });
    private final Store store;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private volatile boolean log;

    private BackendStub(int port, Store store, Path keyStore) throws IOException {
        this.store = store;
        new AccountHandlers(store).register(routes);
        new CatalogHandlers(store).register(routes);
        new AdvertHandlers(store).register(routes);
        new AdvertEditHandlers(store).register(routes);
        new CartHandlers(store).register(routes);
        new NotificationHandlers(store).register(routes);
        new DetailHandlers(store).register(routes);
        new BulkHandlers(store).register(routes);
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        try (InputStream in = Files.newInputStream(keyStore)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, KEYSTORE_PASSWORD.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("could not read " + keyStore, e);
        }
        tunnel = new ServerSocket(0);
    }

    /** Starts a server on the port (0 = a free port) with the seed from {@link #home()}. */
    public static BackendStub start(int port) throws IOException {
        return start(port, home());
    }

    /** Starts a server on the port with the seed from {@code home/seed.json} and {@code home/files}. */
    public static BackendStub start(int port, Path home) throws IOException {
        Store store = new Store(home.resolve("seed.json"), home.resolve("files"));
        BackendStub stub = new BackendStub(port, store, home.resolve("tls.p12"));
        stub.server.start();
        stub.tunnels.execute(stub::acceptTunnels);
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The HTTPS proxy port (CONNECT), a free one. */
    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    public Store store() {
        return store;
    }

    /** Stops the server and removes this run's upload folder. */
    public void stop() {
        try {
            tunnel.close();
        } catch (IOException ignored) {
            // already closed
        }
        server.stop(0);
        executor.shutdownNow();
        tunnels.shutdownNow();
        try (java.util.stream.Stream<Path> walk = Files.walk(store.files)) {
            walk.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // best effort
        }
    }

    /** Serves on args[0] (default 8080) until the process is killed. */
    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendStub stub = start(port);
        stub.log = true;
        System.err.println("[backend] stand-in backend on port " + stub.port() + " (https proxy on port " + stub.tunnelPort()
                + "), seed " + home().toAbsolutePath() + ", uploads in " + stub.store.files);
        new java.util.concurrent.CountDownLatch(1).await();
    }

    /** The folder holding seed.json and files/. */
    static Path home() {
        String prop = System.getProperty("backend.home");
        if (prop != null) return Paths.get(prop);
        Path cwd = Paths.get("stubs", "backend");
        if (Files.exists(cwd.resolve("seed.json"))) return cwd;
        try {
            // .../target/test-classes → project root
            Path classes = Paths.get(BackendStub.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path p = classes; p != null; p = p.getParent()) {
                Path candidate = p.resolve("stubs").resolve("backend");
                if (Files.exists(candidate.resolve("seed.json"))) return candidate;
            }
        } catch (Exception ignored) {
            // fall through
        }
        return cwd;
    }

    // ---- HTTPS tunnel ------------------------------------------------------------------------

    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                tunnels.execute(() -> serveTunnel(client));
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** Answers the CONNECT, then ends TLS here and passes the plain requests to the HTTP server. */
    private void serveTunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.indexOf("\r\n\r\n") < 0) {
                int b = in.read();
                if (b < 0) throw new IOException("closed before the request ended");
                head.append((char) b);
            }
            if (!head.toString().startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.close();
                return;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            Socket plain = new Socket(InetAddress.getLoopbackAddress(), port());
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), true);
            secure.setUseClientMode(false);
            tunnels.execute(() -> pipe(plain, secure));
            pipe(secure, plain);
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** Copies until either side ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
            // the other side closed
        }
    }

    // ---- HTTP --------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path == null || path.isEmpty()) path = "/";
            String[] segs = path.split("/");
            String last = segs.length == 0 ? "" : decode(segs[segs.length - 1]);
            String folder = segs.length >= 2 ? segs[segs.length - 2] : "";
            if (last.toLowerCase(Locale.ROOT).endsWith(".php")) {
                byte[] body = ex.getRequestBody().readAllBytes();
                Reply reply = dispatch(last, ex.getRequestHeaders().getFirst("Content-Type"), body);
                if (log) System.err.println("[backend] " + ex.getRequestMethod() + " " + last + " -> " + reply.code());
                send(ex, 200, "application/json; charset=utf-8", reply.json().getBytes(StandardCharsets.UTF_8));
            } else if (folder.equals(Store.UPLOADS) || folder.equals(Store.PDF)) {
                Path file = store.findFile(folder, last);
                if (file == null) {
                    send(ex, 404, "text/plain; charset=utf-8", ("not found: " + last + "\n").getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(last), Files.readAllBytes(file));
                }
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "stand-in backend: POST <name>.php, GET /uploads/<file>, GET /PdfUploadFolder/<file>\n".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            byte[] b = Reply.of(500, "server error: " + e).json().getBytes(StandardCharsets.UTF_8);
            send(ex, 200, "application/json; charset=utf-8", b);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** Parses the body and runs the endpoint under the store lock. Errors become code 500 replies. */
    Reply dispatch(String endpoint, String contentType, byte[] body) {
        Endpoint e = routes.get(endpoint);
        if (e == null) return Reply.of(500, "unknown endpoint " + endpoint);
        Req req = new Req(endpoint);
        try {
            parseBody(req, contentType, body);
        } catch (Exception ex) {
            return Reply.of(500, "could not read the request: " + ex.getMessage());
        }
        synchronized (store) {
            try {
                return e.call(req);
            } catch (Exception ex) {
                return Reply.of(500, "server error: " + ex);
            }
        }
    }

    static void parseBody(Req req, String contentType, byte[] body) {
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) {
            parseMultipart(req, contentType, body);
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return;
        if (type.startsWith("application/x-www-form-urlencoded") && !text.startsWith("{")) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) req.fields.put(decodeForm(pair.substring(0, eq)), decodeForm(pair.substring(eq + 1)));
            }
            return;
        }
        JsonElement root = new JsonParser().parse(text);
        if (!root.isJsonObject()) throw new IllegalArgumentException("the body is not a JSON object");
        for (Map.Entry<String, JsonElement> en : root.getAsJsonObject().entrySet()) {
            JsonElement v = en.getValue();
            if (v == null || v.isJsonNull()) continue;
            req.fields.put(en.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    /** multipart/form-data: parts without a filename are text fields, parts with one are files. */
    static void parseMultipart(Req req, String contentType, byte[] body) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) throw new IllegalArgumentException("multipart body without boundary");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        if (pos < 0) throw new IllegalArgumentException("multipart boundary not found");
        pos += delim.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            pos = skipLine(body, pos);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headEnd < 0) break;
            String headers = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
            int start = headEnd + 4;
            int end = indexOf(body, next, start);
            if (end < 0) end = body.length;
            byte[] data = java.util.Arrays.copyOfRange(body, start, end);
            String name = null, filename = null, ctype = "";
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = headerParam(line, "name");
                    filename = headerParam(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    ctype = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (filename == null) req.fields.put(name, new String(data, StandardCharsets.UTF_8));
                else if (!filename.isEmpty()) req.files.put(name, new Part(name, filename, ctype, data));
            }
            pos = end + next.length;
        }
    }

    private static String headerParam(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int skipLine(byte[] b, int pos) {
        while (pos < b.length && b[pos] != '\n') pos++;
        return pos + 1;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String decodeForm(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".pdf")) return "application/pdf";
        return "application/octet-stream";
    }
}
