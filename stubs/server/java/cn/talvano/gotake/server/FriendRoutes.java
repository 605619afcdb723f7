// Stand-in for the app's backend: follows and fans lists and like messages. /app/account-friend/following
// and /follower page the caller's follows and fans, getAccountFollowingList/getAccountFollowerList
// those of the accountId asked for; rows are FollowModel (id of the Store.Follow, relation 1 when the
// list's owner and the row's account follow each other, isRead of the follow), newest first.
// /app/account-friend/markAsRead marks the caller's fans (idList) read; /app/accountLike/getMessageList
// pages the likes and favourites of the caller's works (XinModel), newest first, and marks them read.
package cn.talvano.gotake.server;

import java.util.ArrayList;
import java.util.List;

import static cn.talvano.gotake.server.Router.obj;

public class FriendRoutes {

    static void register(Router r) {
        r.route("GET", "/app/account-friend/following", req -> rows(req, req.me().id, false));
        r.route("GET", "/app/account-friend/follower", req -> rows(req, req.me().id, true));
        r.route("GET", "/app/account-friend/getAccountFollowingList",
                req -> rows(req, AccountRoutes.account(req, "accountId").id, false));
        r.route("GET", "/app/account-friend/getAccountFollowerList",
                req -> rows(req, AccountRoutes.account(req, "accountId").id, true));
        r.route("POST", "/app/account-friend/markAsRead", FriendRoutes::markAsRead);
        r.route("GET", "/app/accountLike/getMessageList", FriendRoutes::likeMessages);
    }

    /** The owner's fans (fans true) or follows, a page of FollowModel. */
    static Object rows(Req req, String owner, boolean fans) {
        List<Store.Follow> found = new ArrayList<>();
        for (Store.Follow f : req.store.follows) {
            if (owner.equals(fans ? f.followingId : f.followerId)) {
                found.add(f);
            }
        }
        found.sort((a, b) -> Integer.compare(b.id, a.id));
        List<Object> out = new ArrayList<>();
        for (Store.Follow f : req.page(found)) {
            Store.Account a = req.store.account(fans ? f.followerId : f.followingId);
            int relation = req.store.follows(fans ? owner : a.id, fans ? a.id : owner) ? 1 : 0;
            out.add(obj("id", f.id, "relation", relation, "isRead", f.read ? 1 : 0,
                    "accountBaseInfo", obj("id", a.id, "nickName", a.nickName, "headImgUrl", a.headImg,
                            "profile", a.profile)));
        }
        return out;
    }

    static Object markAsRead(Req req) {
        List<String> ids = req.params("idList");
        if (ids.isEmpty()) {
            throw ApiError.fail("缺少参数: idList");
        }
        List<Store.Follow> marked = new ArrayList<>();
        for (String id : ids) {
            int n = Req.toInt("idList", id);
            Store.Follow found = null;
            for (Store.Follow f : req.store.follows) {
                found = f.id == n && f.followingId.equals(req.me().id) ? f : found;
            }
            if (found == null) {
                throw ApiError.fail("关注记录不存在");
            }
            marked.add(found);
        }
        for (Store.Follow f : marked) {
            f.read = true;
        }
        return null;
    }

    static Object likeMessages(Req req) {
        String me = req.me().id;
        List<Store.Like> found = new ArrayList<>();
        for (Store.Like l : req.store.likes) {
            if (l.authorId.equals(me) && !l.accountId.equals(me)) {
                found.add(0, l);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Store.Like l : req.page(found)) {
            l.read = true;
            Store.Account a = req.store.account(l.accountId);
            out.add(obj("recordType", l.recordType, "createTime", l.createTime,
                    "authorInfo", obj("nickName", a.nickName, "headImgUrl", a.headImg)));
        }
        return out;
    }
}
