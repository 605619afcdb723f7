// Stand-in for the app's backend (the server that api/ApiService.java talks to). A small HTTP
// server on 127.0.0.1 (the JDK's com.sun.net.httpserver and Gson) with one in-memory store, started
// from its own configuration (standin.json). It runs alone (main: port from args[0], else a free
// one) or in-process in tests: StandInServer.start(0), then url(), store(), stop().
package cn.talvano.gotake.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class StandInServer {

    private final HttpServer http;
    private final ExecutorService executor;
    private Store store;

    private StandInServer(int port) throws IOException {
        store = Store.fromConfig();
        Router router = new Router(this);
        // Each route group adds its routes here.
        AccountRoutes.register(router);
        FileRoutes.register(router);
        ChannelRoutes.register(router);
        PostRoutes.register(router);
        CommentRoutes.register(router);
        AuthRoutes.register(router);
        PhotoRoutes.register(router);
        TaskRoutes.register(router);
        PublishRoutes.register(router);
        FeedRoutes.register(router);
        TeamRoutes.register(router);
        TripRoutes.register(router);
        DetailRoutes.register(router);
        FriendRoutes.register(router);
        ProfileRoutes.register(router);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", router::dispatch);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
    }

    /** Starts a fresh stand-in (store as the configuration file has it) on the port; 0 takes a free one. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        server.http.start();
        System.out.println("stand-in server on " + server.url());
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", the base url the app takes (system property gotake.server). */
    public String url() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Where uploaded files are served back; login returns it as fileBaseUrl. */
    public String fileBaseUrl() {
        return url() + "/files/";
    }

    public synchronized Store store() {
        return store;
    }

    /** Waits (at most 5 s) until no request has been served for 500 ms. */
    public void awaitQuiet() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
        long served = -1;
        for (int i = 0; i < 10 && (pool.getActiveCount() > 0 || served != pool.getCompletedTaskCount()); i++) {
            served = pool.getCompletedTaskCount();
            Thread.sleep(500);
        }
    }

    /** Starts over with the store as the configuration file has it. */
    public synchronized void reset() {
        store = Store.fromConfig();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    }
}
