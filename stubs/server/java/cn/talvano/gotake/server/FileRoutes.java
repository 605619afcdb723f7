// Stand-in for the app's backend: its file storage (the /app/oss/* upload routes). Uploaded bytes
// stay in the store; each file gets an id and a url relative to fileBaseUrl, and GET /files/{name}
// serves it back. headImg takes one part "file" (FileBean), image-batch the parts "fileList" (FilesModel).
package cn.talvano.gotake.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static cn.talvano.gotake.server.Router.obj;

public class FileRoutes {

    static void register(Router r) {
        r.route("POST", "/app/oss/headImg", req -> {
            List<Req.Part> parts = req.parts("file");
            if (parts.isEmpty()) {
                throw ApiError.fail("缺少参数: file");
            }
            return fileBean(keep(req, parts.get(0)));
        });
        r.route("POST", "/app/oss/image-batch", req -> {
            List<Req.Part> parts = req.parts("fileList");
            if (parts.isEmpty()) {
                throw ApiError.fail("缺少参数: fileList");
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Req.Part p : parts) {
                out.add(fileBean(keep(req, p)));
            }
            return out;
        });
        // Image loaders fetch these without a token.
        r.open("GET", "/files/{name}", FileRoutes::serve);
    }

    static Store.FileItem keep(Req req, Req.Part part) {
        if (part.bytes == null || part.bytes.length == 0) {
            throw ApiError.fail("文件为空");
        }
        Store.FileItem f = new Store.FileItem();
        f.id = req.store.nextId("file");
        f.ownerId = req.me().id;
        f.filename = part.filename;
        f.contentType = part.contentType == null ? "application/octet-stream" : part.contentType;
        f.bytes = part.bytes;
        String ext = "";
        if (part.filename != null && part.filename.matches(".*\\.[A-Za-z0-9]{1,5}")) {
            ext = part.filename.substring(part.filename.lastIndexOf('.')).toLowerCase();
        }
        f.url = f.id + ext;
        req.store.files.put(f.id, f);
        return f;
    }

    /** FileBean and FilesModel: id and relative url. */
    static Map<String, Object> fileBean(Store.FileItem f) {
        return obj("id", f.id, "url", f.url);
    }

    static Object serve(Req req) {
        String name = req.path("name");
        String digits = name.replaceFirst("^(\\d+).*$", "$1");
        Store.FileItem f = digits.matches("\\d{1,9}") ? req.store.file(Integer.parseInt(digits)) : null;
        if (f == null || !f.url.equals(name)) {
            return new Router.Raw(404, "text/plain; charset=utf-8", "Not Found".getBytes());
        }
        return new Router.Raw(200, f.contentType, f.bytes);
    }
}
