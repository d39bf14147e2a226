/*
 * Stand-in for the app's backend servers (every service host of core/UrlEnvironment.ServerConfig: user, befexam,
 * filecenter, ...), which can't be had here. One small HTTP/1.1 server on this machine that the app reaches as its
 * HTTP(S) proxy (JVM properties http.proxyHost/https.proxyHost): plain http requests arrive in absolute form and are
 * answered from the Store; a CONNECT for an https host is accepted and TLS is spoken inside the tunnel with a
 * certificate made at start for the app's hosts (StubTls). A client that trusts it (trustStore()) goes on over https;
 * one that doesn't fails the handshake, and ApiClient retries the same URL as http, which comes back here too.
 *
 * Protocol (as the app speaks it): POST form data={"p":{...},"m":""}, ts, ticket; GET with the same three as query
 * parameters; multipart upload with the params as fields, ticket and a part named file. Answers are the JSON envelope
 * {success, code, message, datas, toast, alert, url, cache, ticket}. Paths holding "/auth/" need a live ticket, else
 * code 011 (session invalid).
 */
package cn.seltenix.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLSocket;

public class StubServer {

    /** Seed data shipped next to this file; override with -Dstubserver.seed=path. */
    public static final String DEFAULT_SEED = "stubs/cn/seltenix/stubserver/seed.json";

    /** One route: computes the answer to a request from the request and the store. */
    public interface Route {
        Reply answer(StubRequest req, Store store) throws IOException;
    }

    private final Store store;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Route> prefixRoutes = new ConcurrentHashMap<>();
    private final Set<String> openPaths = ConcurrentHashMap.newKeySet();
    private final ServerSocket serverSocket;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });
    private final StubTls tls;

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        this.tls = StubTls.create();
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Routes.registerAll(this);
        Thread acceptor = new Thread(this::acceptLoop, "stubserver-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts on the given port (0 picks a free one) with the store seeded from the seed file, if present. */
    public static StubServer start(int port) throws IOException {
        String seed = System.getProperty("stubserver.seed", DEFAULT_SEED);
        File f = new File(seed);
        return new StubServer(port, f.isFile() ? Store.load(f) : new Store());
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public Store store() {
        return store;
    }

    /** PKCS12 trust store (password "changeit") holding the certificate this server shows inside CONNECT tunnels. */
    public String trustStore() {
        return tls.trustStorePath;
    }

    /** Adds a route for a path such as "/login" or "/api/m/auth/file/upload.ws" (any service host). */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Adds a route under /auth/ that the backend answers without a session (registration, recovery). */
    public void routeOpen(String path, Route route) {
        openPaths.add(path);
        routes.put(path, route);
    }

    /** Adds a route for every path under a prefix such as "/file/". */
    public void routePrefix(String prefix, Route route) {
        prefixRoutes.put(prefix, route);
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket s = serverSocket.accept();
                workers.execute(() -> serve(s));
            } catch (IOException e) {
                // a failed accept: go on with the next connection
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(60000);
            serveStream(s, s.getInputStream(), s.getOutputStream());
        } catch (SocketTimeoutException | SocketException e) {
            // client went away
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void serveStream(Socket s, InputStream in, OutputStream out) throws IOException {
        while (true) {
            String requestLine = readLine(in);
            if (requestLine == null) {
                return;
            }
            if (requestLine.isEmpty()) {
                continue;
            }
            String[] parts = requestLine.split(" ");
            if (parts.length < 3) {
                writeRaw(out, Reply.status(400, "bad request line"), false);
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int c = line.indexOf(':');
                if (c > 0) {
                    headers.put(line.substring(0, c).trim().toLowerCase(Locale.ROOT), line.substring(c + 1).trim());
                }
            }
            String method = parts[0].toUpperCase(Locale.ROOT);
            if (method.equals("CONNECT")) {
                // Accept the tunnel and speak TLS inside it; a client that doesn't trust the certificate ends
                // the handshake here and the app falls back to plain http through this same proxy.
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket ssl = tls.wrap(s);
                try {
                    ssl.startHandshake();
                } catch (IOException handshakeRefused) {
                    return;
                }
                serveStream(ssl, ssl.getInputStream(), ssl.getOutputStream());
                return;
            }
            byte[] body = readBody(in, headers);
            StubRequest req = StubRequest.parse(method, parts[1], headers, body);
            Reply reply = dispatch(req);
            boolean keepAlive = !"close".equalsIgnoreCase(headers.get("connection"))
                    && !parts[2].equals("HTTP/1.0");
            writeRaw(out, reply, keepAlive);
            if (!keepAlive) {
                return;
            }
        }
    }

    Reply dispatch(StubRequest req) {
        Route route = routes.get(req.path);
        if (route == null) {
            String best = null;
            for (String prefix : prefixRoutes.keySet()) {
                if (req.path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                    best = prefix;
                }
            }
            route = best == null ? null : prefixRoutes.get(best);
        }
        if (route == null) {
            return Reply.status(404, "no route for " + req.path);
        }
        try {
            if (req.path.contains("/auth/") && !openPaths.contains(req.path) && store.userOfTicket(req.ticket) == null) {
                return Reply.json(Envelope.fail("011", "登录状态已失效，请重新登录"));
            }
            synchronized (store) { // one request at a time: the routes and the tests share the store's JSON
                return route.answer(req, store);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Reply.status(500, String.valueOf(e));
        }
    }

    private static void writeRaw(OutputStream out, Reply reply, boolean keepAlive) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 " + reply.status + " " + reason(reply.status) + "\r\n"
                + "Content-Type: " + reply.contentType + "\r\n"
                + "Content-Length: " + reply.body.length + "\r\n"
                + (keepAlive ? "" : "Connection: close\r\n"));
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        }
        head.append("\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(reply.body);
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 404: return "Not Found";
            default: return "Error";
        }
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        String te = headers.get("transfer-encoding");
        if (te != null && te.toLowerCase(Locale.ROOT).contains("chunked")) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            while (true) {
                String sizeLine = readLine(in);
                if (sizeLine == null) {
                    break;
                }
                int semi = sizeLine.indexOf(';');
                int size = Integer.parseInt((semi >= 0 ? sizeLine.substring(0, semi) : sizeLine).trim(), 16);
                if (size == 0) {
                    String trailer;
                    while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                        // skip trailers
                    }
                    break;
                }
                buf.write(readFully(in, size));
                readLine(in);
            }
            return buf.toByteArray();
        }
        String cl = headers.get("content-length");
        if (cl == null) {
            return new byte[0];
        }
        return readFully(in, Integer.parseInt(cl.trim()));
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) {
                throw new IOException("body cut short");
            }
            off += r;
        }
        return b;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                buf.write(c);
            }
        }
        if (c == -1 && buf.size() == 0) {
            return null;
        }
        return new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** Runs the stand-in on its own: java ... cn.seltenix.stubserver.StubServer [port] (default 8089). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer server = start(port);
        System.out.println("stand-in backend on 127.0.0.1:" + server.port()
                + " (use it as the app's http/https proxy)");
        Thread.currentThread().join();
    }

    /** Host of an absolute request target, for answers that hold links back to this server. */
    static String hostOf(String target, Map<String, String> headers) {
        if (target.startsWith("http://") || target.startsWith("https://")) {
            return URI.create(target).getHost();
        }
        String host = headers.get("host");
        if (host == null) {
            return "localhost";
        }
        int colon = host.indexOf(':');
        return colon >= 0 ? host.substring(0, colon) : host;
    }
}
