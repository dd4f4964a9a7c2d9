// Stand-in for the app's back end: starts the in-memory server (tests in-process, or alone through main).
package com.evterio.stubserver;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * The back end's stand-in. {@link #start()} runs it once per class loader on a free port of
 * 127.0.0.1 and points the app at it through the system property {@code onair.host};
 * {@link #store()} hands tests the in-memory store; {@link #main} runs it alone.
 */
public final class StubServer {
    /** Route files, one per area; each has {@code static void register(Routes)}. */
    private static final String[] AREAS = {"BaseRoutes", "NewsRoutes", "FrequencyRoutes", "DiscoveryRoutes",
            "MediaRoutes", "MasterRoutes", "UgcRoutes", "UserRoutes", "FileRoutes", "ChatRoutes", "H5Routes", "AppRoutes"};

    private static HttpServer server;
    private static String host;
    private static Store store;

    private StubServer() {}

    /** Starts the server (once per class loader), sets {@code onair.host} and returns the host ("http://127.0.0.1:port/"). */
    public static synchronized String start() {
        if (server == null) run(0);
        System.setProperty("onair.host", host);
        return host;
    }

    /** The store behind the running server (starts it if needed). */
    public static synchronized Store store() {
        if (server == null) start();
        return store;
    }

    /** The host the server answers on, or null before {@link #start()}. */
    public static synchronized String host() {
        return host;
    }

    private static void run(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            store = new Store(host);
            Routes routes = new Routes(store);
            for (String area : AREAS) {
                Class<?> c;
                try {
                    c = Class.forName(StubServer.class.getPackage().getName() + "." + area);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                c.getMethod("register", Routes.class).invoke(null, routes);
            }
            server.createContext("/", routes);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (Exception e) {
            server = null;
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    /** Runs the stand-in alone: {@code StubServer [port]} (default 8080). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        synchronized (StubServer.class) {
            run(port);
            System.setProperty("onair.host", host);
        }
        System.out.println("stub server on " + host);
        Thread.currentThread().join();
    }
}
