/*
 * Stand-in for the app's REST API server, for development and tests. It serves the endpoints of
 * the app's api/CoreApiService, api/ProfileApiService and api/UserDeviceApiService with state in
 * memory (users, profiles, CVs, favourites, alerts, applications), seeded with listings and
 * lookups from data/api-server-seed.json. Plain JDK HttpServer + Gson.
 *
 *   mvn -f stubs/api-server/pom.xml -q compile exec:java -Dexec.args="--port 18080"
 *   options: --port N (default 18080), --maintenance (every answer 503), --moved (every answer 301)
 */
package apiserver;

import apiserver.Http.ApiError;
import apiserver.Http.Reply;
import apiserver.Http.Request;
import apiserver.Http.Router;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {

    public static final int DEFAULT_PORT = 18080;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Router router = new Router();
    private volatile boolean maintenance;
    private volatile boolean moved;

    private ApiServer(int port) throws IOException {
        store = new Store(Catalog.load());
        Listings listings = new Listings(store);
        new Users(store).register(router);
        listings.register(router);
        new Alerts(store).register(router);
        new Applications(store, listings).register(router);
        new Profiles(store).register(router);
        new Web(store, listings).register(router);
        http = HttpServer.create(new InetSocketAddress(port), 0);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts a server on the port (0 = any free port; see getPort()). */
    public static ApiServer start(int port) {
        return start(port, new String[0]);
    }

    /** Starts a server with the switches of main: "--maintenance" (every answer 503) or "--moved" (every answer 301). */
    public static ApiServer start(int port, String... switches) {
        try {
            ApiServer server = new ApiServer(port);
            List<String> s = Arrays.asList(switches);
            server.maintenance = s.contains("--maintenance");
            server.moved = s.contains("--moved");
            server.http.start();
            System.out.println("[api-server] listening on " + server.getBaseUrl()
                    + (server.maintenance ? " (maintenance: every answer is 503)" : "")
                    + (server.moved ? " (moved: every answer is 301)" : ""));
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot start the API server on port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://localhost:<port>/", the value for the app's default_url. */
    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    /** Turns the maintenance answer (503 for every call) on or off. */
    public void setMaintenance(boolean on) {
        maintenance = on;
    }

    /** Turns the "API moved" answer (301 for every call) on or off. */
    public void setMoved(boolean on) {
        moved = on;
    }

    /** Every e-mail and text message sent so far, e.g. "sms to 0912345678: Your confirmation code is 123456". */
    public List<String> getOutbox() {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (Store.Message m : store.outbox) out.add(m.toString());
            return out;
        }
    }

    /** The link or code of the last message sent to an e-mail address or mobile number (reset link, confirmation link or code), or null. */
    public String getLastSecretSentTo(String to) {
        synchronized (store) {
            for (int i = store.outbox.size() - 1; i >= 0; i--) {
                Store.Message m = store.outbox.get(i);
                if (m.to != null && m.to.equalsIgnoreCase(to) && m.secret != null) return m.secret;
            }
            return null;
        }
    }

    private void handle(HttpExchange ex) {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        Reply reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String hostHeader = ex.getRequestHeaders().getFirst("Host");
            String host = "http://" + (hostHeader != null ? hostHeader : "localhost:" + getPort());
            if (maintenance) {
                reply = Reply.json(503, Json.error("We are down for maintenance. Please try again later."));
            } else if (moved) {
                reply = Reply.json(301, Json.error("This API has moved.")).header("Location", host + "/api-moved");
            } else {
                // A base URL may carry a domain: http://host:port/<domain>/v1/...
                String domain = store.catalog.defaultDomain;
                String base = host + "/";
                int slash = path.indexOf('/');
                String first = slash < 0 ? path : path.substring(0, slash);
                if (store.catalog.domains.has(first)) {
                    domain = first;
                    base = host + "/" + first + "/";
                    path = slash < 0 ? "" : path.substring(slash + 1);
                }
                Request request = new Request(method, path, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Authorization"), host, base, domain, body, store);
                synchronized (store) {
                    reply = router.find(request).handle(request);
                }
            }
        } catch (ApiError e) {
            reply = Reply.json(e.status, Json.error(e.getMessage()));
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            reply = Reply.json(500, Json.error("Server error: " + e));
        }
        try {
            send(ex, reply);
        } catch (IOException e) {
            System.out.println("[api-server] could not answer " + method + " /" + path + ": " + e);
        } finally {
            ex.close();
        }
        System.out.println("[api-server] " + method + " " + ex.getRequestURI() + " -> " + reply.status);
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (reply.status == 204) {
            ex.sendResponseHeaders(204, -1);
            return;
        }
        byte[] bytes = reply.bytes != null ? reply.bytes : Json.GSON.toJson(reply.json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) {
        int port = DEFAULT_PORT;
        List<String> switches = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--port") && i + 1 < args.length) port = Integer.parseInt(args[++i]);
            else if (args[i].startsWith("--port=")) port = Integer.parseInt(args[i].substring(7));
            else if (args[i].equals("--maintenance") || args[i].equals("--moved")) switches.add(args[i]);
            else throw new IllegalArgumentException("Unknown option " + args[i] + " (use --port N, --maintenance, --moved)");
        }
        ApiServer server = start(port, switches.toArray(new String[0]));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }
}
