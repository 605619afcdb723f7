// Stand-in for the app's backend: one request as a route sees it. Query and form fields
// (@Query/@Field), path params ({id}), a JSON body (@Body) and multipart parts (@Part), the "token"
// header and, on token routes, the caller's account. A missing required field is an ApiError.
package cn.talvano.gotake.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {

    /** One multipart part. */
    public static class Part {
        public String name;
        public String filename;
        public String contentType;
        public byte[] bytes;
    }

    public final StandInServer server;
    public final Store store;
    private final HttpExchange ex;
    private final Map<String, String> pathParams;
    private final Map<String, List<String>> params = new HashMap<>();
    private final List<Part> parts = new ArrayList<>();
    private final byte[] body;
    /** The caller's account on token routes (set by the router). */
    Store.Account account;
    /** The envelope's msg on success; a route may set its own. */
    public String msg = "成功";

    Req(StandInServer server, HttpExchange ex, Map<String, String> pathParams) throws IOException {
        this.server = server;
        this.store = server.store();
        this.ex = ex;
        this.pathParams = pathParams;
        try (InputStream in = ex.getRequestBody()) {
            this.body = in.readAllBytes();
        }
        parseForm(ex.getRequestURI().getRawQuery());
        String type = contentType().toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            parseMultipart();
        }
    }

    private String contentType() {
        String t = ex.getRequestHeaders().getFirst("Content-Type");
        return t == null ? "" : t;
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private void parseMultipart() {
        Matcher m = BOUNDARY.matcher(contentType());
        if (!m.find()) {
            return;
        }
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            pos += delim.length;
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
                break;
            }
            if (pos + 1 < body.length && body[pos] == '\r' && body[pos + 1] == '\n') {
                pos += 2;
            }
            int next = indexOf(body, delim, pos);
            if (next < 0) {
                break;
            }
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            int headEnd = indexOf(body, blank, pos);
            if (headEnd >= 0 && headEnd <= end) {
                Part part = new Part();
                for (String line : new String(body, pos, headEnd - pos, StandardCharsets.UTF_8).split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon < 0) {
                        continue;
                    }
                    String key = line.substring(0, colon).trim().toLowerCase();
                    String value = line.substring(colon + 1).trim();
                    if (key.equals("content-disposition")) {
                        Matcher n = NAME.matcher(value);
                        part.name = n.find() ? n.group(1) : null;
                        Matcher f = FILENAME.matcher(value);
                        part.filename = f.find() ? f.group(1) : null;
                    } else if (key.equals("content-type")) {
                        part.contentType = value;
                    }
                }
                part.bytes = Arrays.copyOfRange(body, headEnd + blank.length, Math.max(end, headEnd + blank.length));
                parts.add(part);
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The "token" header as ApiManager sends it, or null. */
    public String token() {
        return ex.getRequestHeaders().getFirst("token");
    }

    /** The caller's account (token routes only). */
    public Store.Account me() {
        return account;
    }

    /** A path param ({name} in the pattern). */
    public String path(String name) {
        return pathParams.get(name);
    }

    /** A query or form field, or null when absent. */
    public String opt(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** A query or form field that must be there and not be blank. */
    public String param(String name) {
        String v = opt(name);
        if (v == null || v.trim().isEmpty()) {
            throw ApiError.fail("缺少参数: " + name);
        }
        return v;
    }

    /** Every value of a repeated field (e.g. idList=1&idList=2). */
    public List<String> params(String name) {
        List<String> v = params.get(name);
        return v == null ? Collections.emptyList() : v;
    }

    /** An optional whole-number field; absent or blank gives null, anything else not a number is refused. */
    public Integer optInt(String name) {
        String v = opt(name);
        if (v == null || v.trim().isEmpty()) {
            return null;
        }
        return toInt(name, v);
    }

    public static int toInt(String name, String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw ApiError.fail("参数错误: " + name);
        }
    }

    /** The JSON body (@Body), or null when there is none. */
    public JsonElement json() {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw ApiError.fail("请求格式错误");
        }
    }

    /** The JSON body read into a class of the stand-in's own; a missing body is refused. */
    public <T> T body(Class<T> type) {
        JsonElement json = json();
        if (json == null || !json.isJsonObject()) {
            throw ApiError.fail("缺少请求内容");
        }
        return Router.GSON.fromJson(json, type);
    }

    /** The multipart parts with this field name. */
    public List<Part> parts(String name) {
        List<Part> out = new ArrayList<>();
        for (Part p : parts) {
            if (name.equals(p.name)) {
                out.add(p);
            }
        }
        return out;
    }

    /** The page of a list that the "page" (from 1) and "rows" fields ask for; without them, all of it. */
    public <T> List<T> page(List<T> all) {
        Integer page = optInt("page");
        Integer rows = optInt("rows");
        if (rows == null || rows <= 0) {
            return all;
        }
        int from = (Math.max(page == null ? 1 : page, 1) - 1) * rows;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }
}
