// Stand-in for the app's backend: comment notices of the message tab. /app/comment/getToRedCount
// counts the caller's unread likes, comments and new followers (NotReadModel); /app/comment/getPageList
// lists comments on the caller's works (type "1") and replies to the caller (type "2") as PinglunModel,
// newest first, and marks the listed ones read.
package cn.talvano.gotake.server;

import java.util.ArrayList;
import java.util.List;

import static cn.talvano.gotake.server.Router.obj;

public class CommentRoutes {

    static void register(Router r) {
        r.route("GET", "/app/comment/getToRedCount", req -> {
            String me = req.me().id;
            int likes = 0;
            for (Store.Like l : req.store.likes) {
                likes += !l.read && l.authorId.equals(me) && !l.accountId.equals(me) ? 1 : 0;
            }
            int comments = 0;
            for (Store.Comment c : req.store.comments.values()) {
                comments += !c.read && noticeType(req.store, c, me) != null ? 1 : 0;
            }
            int fans = 0;
            for (Store.Follow f : req.store.follows) {
                fans += !f.read && f.followingId.equals(me) ? 1 : 0;
            }
            return obj("likeCount", String.valueOf(likes), "commentCount", String.valueOf(comments),
                    "fanCount", String.valueOf(fans));
        });
        r.route("GET", "/app/comment/getPageList", req -> {
            String me = req.me().id;
            List<Store.Comment> found = new ArrayList<>();
            for (Store.Comment c : req.store.comments.values()) {
                if (noticeType(req.store, c, me) != null) {
                    found.add(c);
                }
            }
            found.sort((a, b) -> Long.compare(b.seq, a.seq));
            List<Object> out = new ArrayList<>();
            for (Store.Comment c : req.page(found)) {
                c.read = true;
                out.add(obj("type", noticeType(req.store, c, me), "createTime", c.createTime,
                        "commentInfo", Views.comment(req.store, c)));
            }
            return out;
        });
    }

    /** "2" a reply to the account, "1" a comment on its work, null when it is no notice for it. */
    static String noticeType(Store store, Store.Comment c, String accountId) {
        if (c.accountId.equals(accountId)) {
            return null;
        }
        if (accountId.equals(c.beReplyAccountId)) {
            return "2";
        }
        Store.Post p = store.posts.get(c.prodId);
        return p != null && accountId.equals(p.authorId) ? "1" : null;
    }
}
