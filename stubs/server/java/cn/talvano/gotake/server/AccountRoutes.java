// Stand-in for the app's backend: accounts. SMS codes (printed to stdout as the SMS gateway's
// stand-in), code login, invitation login (share/login), auto-login (reLogin), password reset and
// change, logout, and the account views (info, me, queryAccountData, getMagnumOpus).
// Results carry the fields of LoginModel, UserInfoModel, MyInfoModel, ZhuyeModel and DaibiaoModel.
package cn.talvano.gotake.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static cn.talvano.gotake.server.Router.obj;

public class AccountRoutes {

    /** The message LoginActivity tests for to send a new phone to the invitation screen. */
    static final String NEW_ACCOUNT = "新账号需要接受邀请后才可登陆";

    static void register(Router r) {
        r.open("GET", "/app/public/securityVerification", AccountRoutes::securityVerification);
        r.open("POST", "/app/public/sendValidCode", AccountRoutes::sendValidCode);
        r.open("POST", "/app/account/login", AccountRoutes::login);
        r.open("POST", "/app/account/share/login", AccountRoutes::shareLogin);
        r.open("POST", "/app/account/reLogin", AccountRoutes::reLogin);
        r.open("POST", "/app/account/changePassword", AccountRoutes::changePassword);
        r.route("POST", "/app/account/changeSelfPassword", AccountRoutes::changeSelfPassword);
        r.route("POST", "/app/account/logout", AccountRoutes::logout);
        r.route("GET", "/app/account/info", req -> userInfo(req.me()));
        r.route("GET", "/app/account/me", AccountRoutes::me);
        r.route("GET", "/app/account/queryAccountData", AccountRoutes::accountData);
        r.route("GET", "/app/account/getMagnumOpus", AccountRoutes::magnumOpus);
    }

    static String mobile(Req req, String field) {
        String mobile = req.param(field).trim();
        if (!mobile.matches("\\d{11}")) {
            throw ApiError.fail("请填写正确的手机号");
        }
        return mobile;
    }

    static void checkCode(Req req, String mobile) {
        if (!req.store.checkCode(mobile, req.param("code"))) {
            throw ApiError.fail("验证码错误或已过期");
        }
    }

    static String password(Req req) {
        String password = req.param("password");
        if (password.length() < 6) {
            throw ApiError.fail("密码位数不能小于6位");
        }
        return password;
    }

    static Store.Account account(Req req, String field) {
        Store.Account a = req.store.account(req.param(field));
        if (a == null) {
            throw ApiError.fail("用户不存在");
        }
        return a;
    }

    static Map<String, Object> loginResult(Req req, Store.Account a) {
        return obj("token", req.store.newToken(a.id), "fileBaseUrl", req.server.fileBaseUrl());
    }

    /** Whether a picture check is needed before an SMS code: the app always shows one, so always true. */
    static Object securityVerification(Req req) {
        mobile(req, "mobile");
        return true;
    }

    static Object sendValidCode(Req req) {
        String mobile = mobile(req, "mobile");
        // The picture text is required; its image comes from a host the app names, so its value is not checked.
        req.param("code");
        String code = req.store.issueCode(mobile);
        System.out.println("[sms] code for " + mobile + ": " + code);
        req.msg = "验证码已发送";
        return null;
    }

    static Object login(Req req) {
        String mobile = mobile(req, "phone");
        String code = req.opt("code");
        Store.Account a;
        if (code != null && !code.trim().isEmpty()) {
            checkCode(req, mobile);
            a = req.store.accountByMobile(mobile);
            if (a == null) {
                throw ApiError.fail(NEW_ACCOUNT);
            }
        } else {
            String password = req.param("password");
            a = req.store.accountByMobile(mobile);
            if (a == null) {
                throw ApiError.fail(NEW_ACCOUNT);
            }
            if (!password.equals(a.password)) {
                throw ApiError.fail("账号或密码错误");
            }
        }
        return loginResult(req, a);
    }

    /**
     * Creates the account of a new phone whose invitation code (shareMobile) names an existing
     * account: the app shows and shares an account's mobile as its invitation code.
     */
    static Object shareLogin(Req req) {
        String mobile = mobile(req, "phone");
        checkCode(req, mobile);
        Store.Account inviter = req.store.accountByMobile(req.param("shareMobile").trim());
        if (inviter == null) {
            throw ApiError.fail("邀请码无效");
        }
        if (req.store.accountByMobile(mobile) != null) {
            throw ApiError.fail("该手机号已注册，请直接登录");
        }
        Store.Account a = new Store.Account();
        a.id = String.valueOf(req.store.nextId("account"));
        a.mobile = mobile;
        a.nickName = "用户" + mobile.substring(7);
        a.inviterId = inviter.id;
        req.store.accounts.put(a.id, a);
        req.msg = "注册成功";
        return loginResult(req, a);
    }

    static Object reLogin(Req req) {
        String mobile = req.param("phone").trim();
        String password = req.param("password");
        Store.Account a = req.store.accountByMobile(mobile);
        if (a == null) {
            throw ApiError.fail(NEW_ACCOUNT);
        }
        if (!password.equals(a.password)) {
            throw ApiError.fail("账号或密码错误");
        }
        return loginResult(req, a);
    }

    /** Password reset by SMS code. */
    static Object changePassword(Req req) {
        String mobile = mobile(req, "phone");
        checkCode(req, mobile);
        String password = password(req);
        Store.Account a = req.store.accountByMobile(mobile);
        if (a == null) {
            throw ApiError.fail("该手机号未注册");
        }
        a.password = password;
        req.msg = "密码修改成功";
        return null;
    }

    static Object changeSelfPassword(Req req) {
        req.me().password = password(req);
        req.msg = "密码修改成功";
        return null;
    }

    /** The caller's token stops working. */
    static Object logout(Req req) {
        req.store.tokens.remove(req.token());
        req.msg = "已退出登录";
        return null;
    }

    /** A UserInfoModel. */
    static Map<String, Object> userInfo(Store.Account a) {
        return obj("id", a.id, "mobile", a.mobile, "headImg", a.headImg, "nickName", a.nickName,
                "profile", a.profile, "province", a.province, "city", a.city, "age", a.age,
                "gender", a.gender, "lcVip", a.lcVip);
    }

    static int followingCount(Store store, String id) {
        int n = 0;
        for (Store.Follow f : store.follows) {
            n += f.followerId.equals(id) ? 1 : 0;
        }
        return n;
    }

    static int followerCount(Store store, String id) {
        int n = 0;
        for (Store.Follow f : store.follows) {
            n += f.followingId.equals(id) ? 1 : 0;
        }
        return n;
    }

    /** Likes (recordType 1) given by (given=true) or to the works of the account. */
    static int likes(Store store, String id, boolean given) {
        int n = 0;
        for (Store.Like l : store.likes) {
            n += l.recordType == 1 && (given ? l.accountId : l.authorId).equals(id) ? 1 : 0;
        }
        return n;
    }

    /** A MyInfoModel for the caller. */
    static Object me(Req req) {
        Store.Account a = req.me();
        Store s = req.store;
        return obj("id", a.id, "headImg", a.headImg, "nickName", a.nickName,
                "followingTotal", String.valueOf(followingCount(s, a.id)),
                "followerTotal", String.valueOf(followerCount(s, a.id)),
                "likeTotal", String.valueOf(likes(s, a.id, false)),
                "workTotal", String.valueOf(s.publishedPosts(a.id, null).size()),
                "lcVip", a.lcVip);
    }

    /** A ZhuyeModel: an account's home page as the caller sees it. */
    static Object accountData(Req req) {
        Store.Account a = account(req, "accountId");
        Store s = req.store;
        return obj("headUrl", a.headImg, "nickName", a.nickName, "profile", a.profile,
                "workTotal", String.valueOf(s.publishedPosts(a.id, null).size()),
                "lcVip", a.lcVip ? 1 : 0,
                "likeCount", likes(s, a.id, true),
                "attentionCount", followingCount(s, a.id),
                "fanCount", followerCount(s, a.id),
                "beLikeCount", likes(s, a.id, false),
                "isFollow", s.follows(req.me().id, a.id) ? 1 : 0);
    }

    /** A DaibiaoModel: the pictures of the account's representative work (none until one is set). */
    static Object magnumOpus(Req req) {
        Store.Account a = account(req, "accountId");
        List<Map<String, Object>> pictures = new ArrayList<>();
        Store.Post post = a.magnumOpusId == null ? null : req.store.posts.get(a.magnumOpusId);
        if (post != null && !post.draft) {
            for (Integer id : post.fileIds) {
                Store.FileItem f = req.store.file(id);
                if (f != null) {
                    pictures.add(obj("url", f.url));
                }
            }
        }
        return obj("pictureList", pictures);
    }
}
