// Part of the stand-in for the loyalty server that can't be had: start-up, HTTP(S) listeners and dispatch.
package loyaltyserver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Answers the app's SOAP calls on https://127.0.0.1:443 and its plain GETs (update check, images) on
 * http://127.0.0.1:80, from the state in {@link Store}, seeded from stubs/loyalty-server/data.txt.
 */
public final class LoyaltyServer {

    /** The areas of the server; each registers its operations. Add a new area file with one line here. */
    private static final List<Soap.Area> AREAS = List.of(
            new Accounts(),
            new Dashboard(),
            new Transactions(),
            new Promotions(),
            new Catalogue(),
            new DreamGifts(),
            new Tickets(),
            new Checkout());

    static final Path DATA = Path.of("stubs/loyalty-server/data.txt");
    private static LoyaltyServer instance;

    private final Map<String, Soap.Op> ops = new HashMap<>();
    private Store store;

    private LoyaltyServer() throws IOException {
        Soap.Ops registry = new Soap.Ops(ops);
        for (Soap.Area area : AREAS) area.register(registry);
        reset();
    }

    /** Starts the server once per JVM (working directory: the project root) and returns it. */
    public static synchronized LoyaltyServer ensureStarted() throws Exception {
        if (instance != null) return instance;
        LoyaltyServer server = new LoyaltyServer();
        SSLContext tls = tls(Path.of(System.getProperty("loyalty.keystore", "target/stub-tls/server.p12")));
        // A loopback address; another one (-Dloyalty.address=127.0.0.2) lets a second copy run beside it.
        InetAddress local = InetAddress.getByName(System.getProperty("loyalty.address", "127.0.0.1"));
        HttpsServer https = HttpsServer.create(new InetSocketAddress(local, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpServer http = HttpServer.create(new InetSocketAddress(local, 80), 0);
        for (HttpServer s : new HttpServer[]{https, http}) {
            s.createContext("/", server::exchange);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "loyalty-server");
                t.setDaemon(true);
                return t;
            }));
        }
        // Started from a daemon thread so that the listener threads (which inherit it) never keep a test JVM alive.
        Thread starter = new Thread(() -> {
            https.start();
            http.start();
        });
        starter.setDaemon(true);
        starter.start();
        starter.join();
        instance = server;
        return server;
    }

    /** Throws away all changes and reloads the seed data, so a test starts from a known state. */
    public synchronized void reset() throws IOException {
        store = Store.load(DATA);
    }

    /** The live in-memory model (members, claims, redemptions, ... and the outbox). */
    public synchronized Store store() {
        return store;
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("Loyalty stand-in listening on https://127.0.0.1:443 and http://127.0.0.1:80 (data: " + DATA + ")");
        Thread.currentThread().join();
    }

    private static SSLContext tls(Path keystore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore.toFile())) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] request = ex.getRequestBody().readAllBytes();
            if (ex.getRequestMethod().equals("GET")) get(ex);
            else soap(ex, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void soap(HttpExchange ex, byte[] request) throws IOException {
        String action = ex.getRequestHeaders().getFirst("SOAPAction");
        String operation = action == null ? "" : action.replace("\"", "").replaceFirst("^.*/", "");
        int status = 200;
        String reply;
        try {
            synchronized (this) {
                Soap.Req q = new Soap.Req(operation, request);
                Soap.Op op = lookup(operation, q.text("ActionType"));
                if (op == null) throw new Soap.Fault("unknown operation " + operation + " (ActionType " + q.text("ActionType") + ")");
                Soap.Out out = new Soap.Out();
                op.handle(store, q, out);
                reply = Soap.envelope(operation, out.toString());
            }
        } catch (Exception e) {
            status = 500;
            reply = Soap.fault(e.getMessage() == null ? e.toString() : e.getMessage());
            System.err.println("loyalty stand-in: " + operation + ": " + e);
        }
        send(ex, status, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    // "Op#ActionType" before "Op"; a name with a client-specific suffix falls back to its base operation.
    private Soap.Op lookup(String operation, String actionType) {
        for (String name = operation; !name.isEmpty(); name = name.substring(0, name.length() - 1)) {
            Soap.Op op = ops.get(name + "#" + actionType);
            if (op == null) op = ops.get(name);
            if (op != null) return op;
        }
        return null;
    }

    // Plain GETs: the update check (JSON) and every image the app loads from the image hosts (an uploaded
    // picture, kept as an "upload" record, is served as stored).
    private void get(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/updates/serviceget")) {
            Store.Rec app;
            synchronized (this) {
                app = store.all("app").isEmpty() ? null : store.all("app").get(0);
            }
            // With no release on record for the app the service answers Status false.
            String json = app == null ? "{\"Status\":\"false\"}" : "{\"Status\":\"true\",\"Result\":{\"version_number\":\"" + app.num("version")
                    + "\",\"is_maintenance\":\"" + (app.flag("maintenance") ? 1 : 0) + "\"}}";
            send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
        } else if (path.matches("(?i).*\\.(png|jpe?g|gif|webp)$")) {
            Store.Rec upload;
            synchronized (this) {
                upload = store.find("upload", "path", path);
            }
            if (upload != null) send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", Base64.getMimeDecoder().decode(upload.str("data")));
            else send(ex, 200, "image/png", IMAGE);
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Every image is the same small grey 8x8 PNG. */
    private static final byte[] IMAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mPYgAMwDC0JAJPFhAEUqQ1IAAAAAElFTkSuQmCC");
}
