// Stand-in for the app's backend: the Me tab and profiles. /app/picture-album/getWorkList lists the
// works an account liked (recordType 1) or favourited (recordType 2), newest record first, from the
// like records that /app/accountLike/addRecord keeps (ZuopinModel); /app/account/setMagnumOpus makes
// one of the caller's published works its representative work (getMagnumOpus shows its pictures);
// the PUT /app/account/* routes change the caller's nickname, age, gender, profile, region and avatar
// (headImgId: a file the caller uploaded through /app/oss/headImg).
package cn.talvano.gotake.server;

import java.util.ArrayList;
import java.util.List;

public class ProfileRoutes {

    static void register(Router r) {
        r.route("GET", "/app/picture-album/getWorkList", ProfileRoutes::workList);
        r.route("POST", "/app/account/setMagnumOpus", ProfileRoutes::setMagnumOpus);
        r.route("PUT", "/app/account/nickname", req -> {
            req.me().nickName = req.param("nickname").trim();
            return null;
        });
        r.route("PUT", "/app/account/age", req -> {
            int age = Req.toInt("age", req.param("age"));
            if (age < 1 || age > 100) {
                throw ApiError.fail("参数错误: age");
            }
            req.me().age = String.valueOf(age);
            return null;
        });
        r.route("PUT", "/app/account/gender", req -> {
            int gender = Req.toInt("gender", req.param("gender"));
            if (gender < 0 || gender > 2) {
                throw ApiError.fail("参数错误: gender");
            }
            req.me().gender = gender;
            return null;
        });
        r.route("PUT", "/app/account/profile", req -> {
            req.me().profile = req.param("profile").trim();
            return null;
        });
        r.route("PUT", "/app/account/province-city", req -> {
            String province = req.param("province").trim();
            String city = req.param("city").trim();
            req.me().province = province;
            req.me().city = city;
            return null;
        });
        r.route("PUT", "/app/account/headImg", req -> {
            Store.FileItem f = req.store.file(Req.toInt("headImgId", req.param("headImgId")));
            if (f == null || !f.ownerId.equals(req.me().id)) {
                throw ApiError.fail("图片不存在");
            }
            req.me().headImg = f.url;
            return FileRoutes.fileBean(f);
        });
    }

    static Object workList(Req req) {
        Store.Account a = AccountRoutes.account(req, "accountId");
        int recordType = Req.toInt("recordType", req.param("recordType"));
        if (recordType != 1 && recordType != 2) {
            throw ApiError.fail("参数错误: recordType");
        }
        Integer workType = req.optInt("workType");
        List<Store.Post> found = new ArrayList<>();
        for (int i = req.store.likes.size() - 1; i >= 0; i--) {
            Store.Like l = req.store.likes.get(i);
            Store.Post p = req.store.posts.get(l.workId);
            if (l.accountId.equals(a.id) && l.recordType == recordType && p != null && !p.draft
                    && (workType == null || workType == p.workType)) {
                found.add(p);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Store.Post p : req.page(found)) {
            out.add(Views.workItem(req.store, p));
        }
        return out;
    }

    static Object setMagnumOpus(Req req) {
        Store.Account a = AccountRoutes.account(req, "accountId");
        if (!a.id.equals(req.me().id)) {
            throw ApiError.fail("只能设置自己的代表作");
        }
        Store.Post p = FeedRoutes.work(req, req.param("workId"));
        if (!p.authorId.equals(a.id)) {
            throw ApiError.fail("作品不存在");
        }
        a.magnumOpusId = p.id;
        req.msg = "设置成功";
        return null;
    }
}
