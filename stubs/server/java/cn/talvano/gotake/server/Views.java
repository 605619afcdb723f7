// Stand-in for the app's backend: the JSON shapes that several routes share, with the field names
// and types of the app's model classes (HomeModel, CommentListModel, ...). Urls are relative to the
// fileBaseUrl that login returns, as the app prefixes them.
package cn.talvano.gotake.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static cn.talvano.gotake.server.Router.obj;

public class Views {

    /** The relative url of a post's first picture, or null. */
    public static String coverUrl(Store store, Store.Post post) {
        for (Integer id : post.fileIds) {
            Store.FileItem f = store.file(id);
            if (f != null) {
                return f.url;
            }
        }
        return null;
    }

    /** HomeModel.AuthorInfoBean: relation 0 not followed, 1 followed, 2 the caller. */
    public static Map<String, Object> authorInfo(Store store, Store.Account author, Store.Account me) {
        int relation = me != null && me.id.equals(author.id) ? 2 : me != null && store.follows(me.id, author.id) ? 1 : 0;
        return obj("id", author.id, "nickName", author.nickName, "headImgUrl", author.headImg, "relation", relation);
    }

    /** A HomeModel for a post as the caller sees it. */
    public static Map<String, Object> homeItem(Store store, Store.Post p, Store.Account me) {
        Store.Account author = store.account(p.authorId);
        String cover = coverUrl(store, p);
        return obj("id", p.id,
                "authorId", p.authorId,
                "title", p.title,
                "favoriteCount", store.likeCount(p.id, 2),
                "commentCount", store.commentCount(p.id),
                "likesCount", store.likeCount(p.id, 1),
                "isFavorite", me != null && store.like(me.id, p.id, 2) != null ? 1 : 0,
                "isLike", me != null && store.like(me.id, p.id, 1) != null ? 1 : 0,
                "authorInfo", author == null ? null : authorInfo(store, author, me),
                "coverInfo", cover == null ? null : obj("middleThumbUrl", cover, "smallThumbUrl", cover));
    }

    /** A ZuopinModel (an entry of a work list). */
    public static Map<String, Object> workItem(Store store, Store.Post p) {
        return obj("id", p.id, "picUrl", coverUrl(store, p), "viewsCount", p.viewsCount,
                "likesCount", store.likeCount(p.id, 1), "commentCount", store.commentCount(p.id));
    }

    /** CommentListModel.AccountInfoBean. */
    public static Map<String, Object> accountInfo(Store.Account a) {
        return a == null ? null : obj("id", a.id, "nickName", a.nickName, "headImgUrl", a.headImg);
    }

    /** A CommentListModel; a top-level comment carries its replies. */
    public static Map<String, Object> comment(Store store, Store.Comment c) {
        List<Map<String, Object>> replies = new ArrayList<>();
        if (c.parentId == null) {
            for (Store.Comment r : store.comments.values()) {
                if (c.id.equals(r.parentId)) {
                    replies.add(comment(store, r));
                }
            }
        }
        return obj("id", c.id, "accountId", c.accountId, "parentId", c.parentId,
                "beReplyAccountId", c.beReplyAccountId, "content", c.content, "createTime", c.createTime,
                "accountInfo", accountInfo(store.account(c.accountId)),
                "replyAccountInfo", accountInfo(store.account(c.beReplyAccountId)),
                "replyList", replies);
    }
}
