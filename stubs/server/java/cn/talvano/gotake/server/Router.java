// Stand-in for the app's backend: the route registry. Route groups (AccountRoutes, FileRoutes, ...)
// add their routes here with a method, a path pattern ({name} segments are path params) and a handler.
// route(...) needs a valid "token" header (else the errno 401 envelope); open(...) does not.
// A handler returns the envelope's result (any object Gson writes), or a Raw reply for plain bytes.
package cn.talvano.gotake.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Router {

    public interface Handler {
        Object handle(Req req);
    }

    /** A reply that is not an envelope (e.g. a file's bytes). */
    public static class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static class Route {
        final String method;
        final String[] segments;
        final boolean needsToken;
        final Handler handler;

        Route(String method, String pattern, boolean needsToken, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.needsToken = needsToken;
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    params.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final StandInServer server;

    Router(StandInServer server) {
        this.server = server;
    }

    /** A route that needs a valid token; req.me() is its account. */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
    }

    /** A route that takes no token. */
    public void open(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
    }

    private static String[] split(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        if (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        String[] parts = p.split("/", -1);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = URLDecoder.decode(parts[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        }
        return parts;
    }

    void dispatch(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String[] path = split(ex.getRequestURI().getRawPath());
            Route found = null;
            Map<String, String> pathParams = null;
            for (Route r : routes) {
                pathParams = r.match(method, path);
                if (pathParams != null) {
                    found = r;
                    break;
                }
            }
            if (found == null) {
                System.out.println("[stand-in] no route: " + method + " " + ex.getRequestURI());
                send(ex, 404, "text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req(server, ex, pathParams);
            Object result;
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                // One store, one lock: every route runs alone against it.
                synchronized (server.store()) {
                    if (found.needsToken) {
                        req.account = server.store().accountOfToken(req.token());
                        if (req.account == null) {
                            throw ApiError.unauthorized();
                        }
                    }
                    result = found.handler.handle(req);
                }
                if (result instanceof Raw) {
                    Raw raw = (Raw) result;
                    send(ex, raw.status, raw.contentType, raw.bytes);
                    return;
                }
                envelope.put("success", true);
                envelope.put("errno", 0);
                envelope.put("msg", req.msg);
                envelope.put("result", result);
            } catch (ApiError e) {
                envelope.put("success", false);
                envelope.put("errno", e.errno);
                envelope.put("msg", e.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** A JSON object from name/value pairs, in order: obj("id", 1, "title", "x"). */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
