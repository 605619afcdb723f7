// Stand-in for the app's backend: what a feed row does. /app/accountLike/addRecord adds or undoes a
// like (recordType 1) or favourite (recordType 2) of a work (AddRecordRequest: operate 1 add, 2 undo),
// kept as a Store.Like for the work's counts and its author's messages; /app/account-friend POST and
// DELETE follow and unfollow an account (a Store.Follow, unread for the followed account's fans list);
// /app/comment/getCommentList pages a work's comments, newest first, each with its replies, and
// /app/comment/publishComment keeps a comment (commentType "1") or a reply to one (commentType "2").
package cn.talvano.gotake.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeedRoutes {

    /** AddRecordRequest as the app sends it. */
    static class AddRecord {
        String authorId;
        Integer operate;
        Integer recordType;
        String workId;
        Integer workType;
    }

    /** CommentRequest as the app sends it. */
    static class NewComment {
        String beReplyAccountId;
        String commentType;
        String content;
        String picture;
        String parentId;
        String prodId;
        String prodType;
    }

    static void register(Router r) {
        r.route("POST", "/app/accountLike/addRecord", FeedRoutes::addRecord);
        r.route("POST", "/app/account-friend", FeedRoutes::follow);
        r.route("DELETE", "/app/account-friend", FeedRoutes::unfollow);
        r.route("GET", "/app/comment/getCommentList", FeedRoutes::commentList);
        r.route("POST", "/app/comment/publishComment", FeedRoutes::publishComment);
    }

    static Store.Post work(Req req, String id) {
        Store.Post p = id == null ? null : req.store.posts.get(id);
        if (p == null || p.draft) {
            throw ApiError.fail("作品不存在");
        }
        return p;
    }

    static Object addRecord(Req req) {
        AddRecord body = req.body(AddRecord.class);
        if (body.operate == null || (body.operate != 1 && body.operate != 2)) {
            throw ApiError.fail("参数错误: operate");
        }
        if (body.recordType == null || (body.recordType != 1 && body.recordType != 2)) {
            throw ApiError.fail("参数错误: recordType");
        }
        Store.Post p = work(req, body.workId);
        String me = req.me().id;
        Store.Like old = req.store.like(me, p.id, body.recordType);
        if (body.operate == 2) {
            req.store.likes.remove(old);
        } else if (old == null) {
            Store.Like l = new Store.Like();
            l.accountId = me;
            l.authorId = p.authorId;
            l.workId = p.id;
            l.workType = p.workType;
            l.recordType = body.recordType;
            l.createTime = Store.now();
            req.store.likes.add(l);
        }
        return null;
    }

    static Object follow(Req req) {
        Store.Account other = AccountRoutes.account(req, "accountId");
        String me = req.me().id;
        if (other.id.equals(me)) {
            throw ApiError.fail("不能关注自己");
        }
        if (!req.store.follows(me, other.id)) {
            Store.Follow f = new Store.Follow();
            f.id = req.store.nextId("follow");
            f.followerId = me;
            f.followingId = other.id;
            f.createTime = Store.now();
            req.store.follows.add(f);
        }
        req.msg = "关注成功";
        return null;
    }

    static Object unfollow(Req req) {
        Store.Account other = AccountRoutes.account(req, "accountId");
        String me = req.me().id;
        for (Iterator<Store.Follow> it = req.store.follows.iterator(); it.hasNext(); ) {
            Store.Follow f = it.next();
            if (f.followerId.equals(me) && f.followingId.equals(other.id)) {
                it.remove();
            }
        }
        req.msg = "已取消关注";
        return null;
    }

    static Object commentList(Req req) {
        Store.Post p = work(req, req.param("prodId"));
        List<Store.Comment> top = new ArrayList<>();
        for (Store.Comment c : req.store.comments.values()) {
            if (c.prodId.equals(p.id) && c.parentId == null) {
                top.add(c);
            }
        }
        top.sort((a, b) -> Long.compare(b.seq, a.seq));
        List<Object> out = new ArrayList<>();
        for (Store.Comment c : req.page(top)) {
            out.add(Views.comment(req.store, c));
        }
        return out;
    }

    static Object publishComment(Req req) {
        NewComment body = req.body(NewComment.class);
        boolean noText = body.content == null || body.content.trim().isEmpty();
        boolean noPicture = body.picture == null || body.picture.trim().isEmpty();
        if (noText && noPicture) {
            throw ApiError.fail("评论内容不能为空");
        }
        Store.Post p = work(req, body.prodId);
        Store.Comment c = new Store.Comment();
        if ("2".equals(body.commentType)) {
            Store.Comment parent = body.parentId == null ? null : req.store.comments.get(body.parentId);
            if (parent == null || parent.parentId != null || !parent.prodId.equals(p.id)) {
                throw ApiError.fail("评论不存在");
            }
            if (req.store.account(body.beReplyAccountId) == null) {
                throw ApiError.fail("用户不存在");
            }
            c.parentId = parent.id;
            c.beReplyAccountId = body.beReplyAccountId;
        } else if (!"1".equals(body.commentType)) {
            throw ApiError.fail("参数错误: commentType");
        }
        c.id = String.valueOf(req.store.nextId("comment"));
        c.seq = Long.parseLong(c.id);
        c.accountId = req.me().id;
        c.prodId = p.id;
        c.prodType = body.prodType == null ? p.workType : Req.toInt("prodType", body.prodType);
        c.content = noText ? "" : body.content;
        c.picture = noPicture ? null : body.picture;
        c.createTime = Store.now();
        req.store.comments.put(c.id, c);
        req.msg = "评论成功";
        return null;
    }
}
