// Stand-in for the app's backend: publishing. Picture albums (workType 1, into an album channel:
// typeId) and travel guides (workType 2: traffic, accommodation, tips, path) are published or saved
// as drafts from a PublishRequest body whose fileIds name pictures the caller uploaded
// (/app/oss/image-batch). A body with an id carries on the caller's draft (or post) of that id; a
// published post lands in the store's post list that /app/picture-album/home and getMyWorkList read.
// GET .../draft gives the caller's newest draft, /app/travelStrategy/draftDetail a travel guide, both
// as a PictureAlbumDraftDetail.
package cn.talvano.gotake.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static cn.talvano.gotake.server.Router.obj;

public class PublishRoutes {

    /** The app's PublishRequest. */
    static class Body {
        Integer id;
        String title;
        String description;
        Integer typeId;
        String traffic;
        String accommodation;
        String tips;
        List<String> fileIds;
        List<String> path;
    }

    static void register(Router r) {
        r.route("PUT", "/app/picture-album/post", req -> save(req, 1, false));
        r.route("PUT", "/app/travelStrategy/post", req -> save(req, 2, false));
        r.route("PUT", "/app/picture-album/draft", req -> save(req, 1, true));
        r.route("PUT", "/app/travelStrategy/draft", req -> save(req, 2, true));
        r.route("GET", "/app/picture-album/draft", req -> newestDraft(req, 1));
        r.route("GET", "/app/travelStrategy/draft", req -> newestDraft(req, 2));
        r.route("DELETE", "/app/picture-album/draft/{id}", req -> deleteDraft(req, 1));
        r.route("DELETE", "/app/travelStrategy/draft/{id}", req -> deleteDraft(req, 2));
        r.route("GET", "/app/travelStrategy/draftDetail", req -> {
            Store.Post p = req.store.posts.get(req.param("id"));
            if (p == null || p.workType != 2 || (p.draft && !p.authorId.equals(req.me().id))) {
                throw ApiError.fail("游记不存在");
            }
            return detail(req.store, p, req.me());
        });
    }

    static Object save(Req req, int workType, boolean draft) {
        Body b = req.body(Body.class);
        Store.Post p = null;
        if (b.id != null) {
            p = req.store.posts.get(String.valueOf(b.id));
            if (p == null || !p.authorId.equals(req.me().id) || p.workType != workType || (draft && !p.draft)) {
                throw ApiError.fail(draft ? "草稿不存在" : "作品不存在");
            }
        }
        List<Integer> fileIds = new ArrayList<>();
        for (String id : b.fileIds == null ? new ArrayList<String>() : b.fileIds) {
            Store.FileItem f = req.store.file(Req.toInt("fileIds", id == null ? "" : id));
            if (f == null || !f.ownerId.equals(req.me().id)) {
                throw ApiError.fail("图片不存在");
            }
            fileIds.add(f.id);
        }
        if (fileIds.isEmpty()) {
            throw ApiError.fail("请选择图片");
        }
        if (workType == 1 && b.typeId != null) {
            Store.Channel c = req.store.channel(b.typeId);
            if (c == null || !c.album) {
                throw ApiError.fail("主题不存在");
            }
        }
        if (!draft) {
            if (blank(b.title) || blank(b.description)) {
                throw ApiError.fail(blank(b.title) ? "标题不能为空" : "内容不能为空");
            }
            if (workType == 1 && b.typeId == null) {
                throw ApiError.fail("请选择主题");
            }
        }
        if (p == null) {
            p = new Store.Post();
            p.id = String.valueOf(req.store.nextId("post"));
            p.authorId = req.me().id;
            p.workType = workType;
            req.store.posts.put(p.id, p);
        }
        p.draft = draft;
        p.channelId = workType == 1 ? b.typeId : null;
        p.title = b.title;
        p.description = b.description;
        p.fileIds = fileIds;
        if (workType == 2) {
            p.traffic = b.traffic;
            p.accommodation = b.accommodation;
            p.tips = b.tips;
            p.path = b.path == null ? new ArrayList<>() : new ArrayList<>(b.path);
        }
        p.seq = req.store.nextId("postSeq");
        p.createTime = Store.now();
        return null;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static Object newestDraft(Req req, int workType) {
        Store.Post newest = null;
        for (Store.Post p : req.store.posts.values()) {
            if (p.draft && p.workType == workType && p.authorId.equals(req.me().id)
                    && (newest == null || p.seq > newest.seq)) {
                newest = p;
            }
        }
        return newest == null ? null : detail(req.store, newest, req.me());
    }

    static Object deleteDraft(Req req, int workType) {
        Store.Post p = req.store.posts.get(req.path("id"));
        if (p == null || !p.draft || p.workType != workType || !p.authorId.equals(req.me().id)) {
            throw ApiError.fail("草稿不存在");
        }
        req.store.posts.remove(p.id);
        return null;
    }

    /** A PictureAlbumDraftDetail as the caller sees it. */
    static Map<String, Object> detail(Store store, Store.Post p, Store.Account me) {
        List<Object> pictures = new ArrayList<>();
        for (Integer id : p.fileIds) {
            Store.FileItem f = store.file(id);
            if (f != null) {
                pictures.add(obj("id", f.id, "url", f.url, "smallThumbUrl", f.url));
            }
        }
        Store.Account author = store.account(p.authorId);
        return obj("id", Integer.parseInt(p.id),
                "authorId", p.authorId,
                "authorInfo", author == null ? null : Views.authorInfo(store, author, me),
                "title", p.title,
                "description", p.description,
                "typeId", p.channelId,
                "traffic", p.traffic,
                "accommodation", p.accommodation,
                "tips", p.tips,
                "path", p.path,
                "pictureList", pictures,
                "commentCount", store.commentCount(p.id),
                "likesCount", store.likeCount(p.id, 1),
                "favoriteCount", store.likeCount(p.id, 2),
                "isLike", store.like(me.id, p.id, 1) != null ? 1 : 0,
                "isFavorite", store.like(me.id, p.id, 2) != null ? 1 : 0);
    }
}
