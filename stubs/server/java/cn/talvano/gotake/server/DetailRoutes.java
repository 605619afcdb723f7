// Stand-in for the app's backend: the detail screens. /app/picture-album/detail/{id} gives a
// published picture album as the caller sees it (AlbumDetailModel: pictures, title, author with the
// caller's follow relation, the caller's like/favourite flags and the counts); the report reasons of
// /app/feedback-template/list are the stand-in's own configuration (feedbackTemplates in
// standin.json, read by the app as AlbumModel); /app/feedback-list/add keeps a report
// (TemplateAddRequest: relationalType 1 picture album, 2 travel guide; title one of the reasons).
package cn.talvano.gotake.server;

import java.util.ArrayList;
import java.util.List;

import static cn.talvano.gotake.server.Router.obj;

public class DetailRoutes {

    /** TemplateAddRequest as the app sends it. */
    static class NewReport {
        String relationalId;
        Integer relationalType;
        String title;
    }

    static void register(Router r) {
        r.route("GET", "/app/picture-album/detail/{id}", req -> {
            Store.Post p = req.store.posts.get(req.path("id"));
            if (p == null || p.draft || p.workType != 1) {
                throw ApiError.fail("作品不存在");
            }
            Store.Account me = req.me();
            Store.Account author = req.store.account(p.authorId);
            List<Object> pictures = new ArrayList<>();
            for (Integer id : p.fileIds) {
                Store.FileItem f = req.store.file(id);
                if (f != null) {
                    pictures.add(obj("id", f.id, "url", f.url, "smallThumbUrl", f.url));
                }
            }
            return obj("id", p.id,
                    "authorId", p.authorId,
                    "authorInfo", author == null ? null : Views.authorInfo(req.store, author, me),
                    "title", p.title,
                    "postTime", p.createTime,
                    "commentCount", req.store.commentCount(p.id),
                    "likesCount", req.store.likeCount(p.id, 1),
                    "favoriteCount", req.store.likeCount(p.id, 2),
                    "isLike", req.store.like(me.id, p.id, 1) != null ? 1 : 0,
                    "isFavorite", req.store.like(me.id, p.id, 2) != null ? 1 : 0,
                    "pictureList", pictures);
        });
        r.route("GET", "/app/feedback-template/list", req -> {
            List<Object> out = new ArrayList<>();
            for (Store.Reason t : req.store.feedbackTemplates) {
                out.add(obj("id", t.id, "title", t.title));
            }
            return out;
        });
        r.route("POST", "/app/feedback-list/add", req -> {
            NewReport body = req.body(NewReport.class);
            if (body.relationalType == null || (body.relationalType != 1 && body.relationalType != 2)) {
                throw ApiError.fail("参数错误: relationalType");
            }
            Store.Post p = FeedRoutes.work(req, body.relationalId);
            if (p.workType != body.relationalType) {
                throw ApiError.fail("作品不存在");
            }
            if (p.authorId.equals(req.me().id)) {
                throw ApiError.fail("不能举报自己");
            }
            boolean known = false;
            for (Store.Reason t : req.store.feedbackTemplates) {
                known |= t.title.equals(body.title);
            }
            if (!known) {
                throw ApiError.fail("请选择举报原因");
            }
            Store.Report report = new Store.Report();
            report.accountId = req.me().id;
            report.relationalId = p.id;
            report.relationalType = p.workType;
            report.title = body.title;
            report.createTime = Store.now();
            req.store.reports.add(report);
            return null;
        });
    }
}
