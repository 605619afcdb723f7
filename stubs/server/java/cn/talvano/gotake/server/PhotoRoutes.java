// Stand-in for the app's backend: the private album (/app/cloud-photo-album/*). addPhoto puts files
// the caller uploaded (picId, repeated) into its album, getMyPhoto pages the caller's own photos
// newest first (YinsiPhotoModel: id and imgUrl relative to fileBaseUrl), deletePhoto removes photos
// of the caller's album (ids, repeated). An unknown id, or one of another account, is refused.
package cn.talvano.gotake.server;

import java.util.ArrayList;
import java.util.List;

import static cn.talvano.gotake.server.Router.obj;

public class PhotoRoutes {

    static void register(Router r) {
        r.route("GET", "/app/cloud-photo-album/getMyPhoto", req -> {
            List<Store.Photo> mine = new ArrayList<>();
            for (Store.Photo p : req.store.photos.values()) {
                if (p.accountId.equals(req.me().id)) {
                    mine.add(0, p);
                }
            }
            List<Object> out = new ArrayList<>();
            for (Store.Photo p : req.page(mine)) {
                out.add(obj("id", p.id, "imgUrl", req.store.file(p.fileId).url));
            }
            return out;
        });
        r.route("POST", "/app/cloud-photo-album/addPhoto", req -> {
            List<Store.FileItem> files = new ArrayList<>();
            for (String id : ids(req, "picId")) {
                Store.FileItem f = req.store.file(Req.toInt("picId", id));
                if (f == null || !f.ownerId.equals(req.me().id)) {
                    throw ApiError.fail("文件不存在: " + id);
                }
                files.add(f);
            }
            for (Store.FileItem f : files) {
                Store.Photo p = new Store.Photo();
                p.id = req.store.nextId("photo");
                p.accountId = req.me().id;
                p.fileId = f.id;
                req.store.photos.put(p.id, p);
            }
            return null;
        });
        r.route("POST", "/app/cloud-photo-album/deletePhoto", req -> {
            List<Integer> found = new ArrayList<>();
            for (String id : ids(req, "ids")) {
                Store.Photo p = req.store.photos.get(Req.toInt("ids", id));
                if (p == null || !p.accountId.equals(req.me().id)) {
                    throw ApiError.fail("照片不存在: " + id);
                }
                found.add(p.id);
            }
            req.store.photos.keySet().removeAll(found);
            return null;
        });
    }

    /** The values of a repeated id field; none is refused. */
    private static List<String> ids(Req req, String name) {
        List<String> ids = req.params(name);
        if (ids.isEmpty()) {
            throw ApiError.fail("缺少参数: " + name);
        }
        return ids;
    }
}
