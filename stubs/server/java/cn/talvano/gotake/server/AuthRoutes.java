// Stand-in for the app's backend: real-name verification, its fee, and the 联创会员 application.
// The form (name, ID number, uploaded photo) becomes a submission under review (ShenheBean); the fee
// is owed as the account's record says (feePaid) until one of its orders is paid, and orders are
// paid only by a test's own Store.markPaid (the payment provider's part); the face check hands out a
// bizId/verifyToken pair and records the account verified when the app reports that pair back.
// Results carry the fields of ShenheBean, ShimingBean, Recharge, RPTokenBean and HuiyuanStatusModel.
package cn.talvano.gotake.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import static cn.talvano.gotake.server.Router.obj;

public class AuthRoutes {

    /** The only order type the stand-in sells: the real-name fee (ShimingActivity asks for 9). */
    static final int FEE_TYPE = 9;
    /** Where the sample ID photo is served, relative to fileBaseUrl. */
    static final String SAMPLE = "sample/realauth.png";

    static void register(Router r) {
        r.route("GET", "/app/account/queryIsAuth", req -> verified(req.store, req.me()));
        r.route("GET", "/app/account/getRealAuthPic", req -> SAMPLE);
        r.open("GET", "/files/" + SAMPLE, AuthRoutes::sample);
        r.route("PUT", "/app/account/realNameAuth", AuthRoutes::submit);
        r.route("GET", "/app/account/getAuditRecord", AuthRoutes::auditRecord);
        r.route("GET", "/app/accountAuth/validChance", req -> obj("result", req.store.owesFee(req.me()) ? 1 : 0));
        r.route("GET", "/app/account/chargeMember", AuthRoutes::charge);
        r.route("POST", "/app/account/checkOrder", AuthRoutes::checkOrder);
        r.route("POST", "/app/accountAuth/getVerifyToken", AuthRoutes::verifyToken);
        r.route("POST", "/app/accountAuth/checkVerify", AuthRoutes::checkVerify);
        r.route("GET", "/app/lc-vip-application", AuthRoutes::vipApplication);
        r.route("PUT", "/app/lc-vip-application", AuthRoutes::applyVip);
    }

    /** Verified by the face check, or by a submission that passed review. */
    static boolean verified(Store store, Store.Account a) {
        Store.Audit last = store.latestAudit(a.id);
        return a.realName || last != null && last.status == 2;
    }

    static Object sample(Req req) {
        try (InputStream in = AuthRoutes.class.getResourceAsStream("realauth-sample.png")) {
            return new Router.Raw(200, "image/png", in.readAllBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The form: name, ID number and the id of the photo the caller uploaded. */
    static Object submit(Req req) {
        Store.Audit a = new Store.Audit();
        a.realName = req.param("name").trim();
        a.cardNo = req.param("cardNo").trim();
        Store.FileItem f = req.store.file(Req.toInt("picture", req.param("picture")));
        if (f == null || !f.ownerId.equals(req.me().id)) {
            throw ApiError.fail("证件照片不存在，请重新上传");
        }
        a.fileId = f.id;
        a.accountId = req.me().id;
        a.createTime = Store.now();
        req.store.audits.add(a);
        req.msg = "提交成功，请等待审核";
        return null;
    }

    /** A ShenheBean of the caller's latest submission, or nothing. */
    static Object auditRecord(Req req) {
        Store.Audit a = req.store.latestAudit(req.me().id);
        if (a == null) {
            return null;
        }
        Store.FileItem f = req.store.file(a.fileId);
        return obj("realName", a.realName, "cardNo", a.cardNo, "remark", a.remark,
                "picture", f == null ? null : f.url, "status", a.status);
    }

    /** Creates an order for the fee and the order string that the pay task takes (Recharge.aliData). */
    static Object charge(Req req) {
        if (Req.toInt("type", req.param("type")) != FEE_TYPE) {
            throw ApiError.fail("参数错误: type");
        }
        if (!req.store.owesFee(req.me())) {
            throw ApiError.fail("已缴费，无需重复缴费");
        }
        Store.Order o = new Store.Order();
        o.orderNumber = "RN" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%04d", req.store.nextId("order"));
        o.accountId = req.me().id;
        o.type = FEE_TYPE;
        o.createTime = Store.now();
        req.store.orders.put(o.orderNumber, o);
        return obj("aliData", "out_trade_no=" + o.orderNumber + "&type=" + o.type + "&account_id=" + o.accountId);
    }

    /** Succeeds only for a paid order of the caller. */
    static Object checkOrder(Req req) {
        Store.Order o = req.store.orders.get(req.param("orderNumber"));
        if (o == null || !o.accountId.equals(req.me().id)) {
            throw ApiError.fail("订单不存在");
        }
        if (!o.paid) {
            throw ApiError.fail("订单未支付");
        }
        req.msg = "支付成功";
        return null;
    }

    /** A face check for the caller (RPTokenBean); refused while the fee is owed. */
    static Object verifyToken(Req req) {
        req.param("metaInfo");
        if (req.store.owesFee(req.me())) {
            throw ApiError.fail("请先缴纳认证费用");
        }
        String bizId = "biz" + req.store.nextId("face");
        String token = UUID.randomUUID().toString().replace("-", "");
        req.store.faceChecks.put(bizId, new String[]{req.me().id, token});
        return obj("bizId", bizId, "verifyToken", token);
    }

    /** The app reports a face check done: the pair must be one handed to the caller, and is used once. */
    static Object checkVerify(Req req) {
        String[] check = req.store.faceChecks.get(req.param("bizId"));
        if (check == null || !check[0].equals(req.me().id) || !check[1].equals(req.param("verifyToken"))) {
            throw ApiError.fail("认证信息无效，请重新认证");
        }
        req.store.faceChecks.remove(req.param("bizId"));
        req.me().realName = true;
        req.msg = "实名认证成功";
        return null;
    }

    /**
     * The caller's application (HuiyuanStatusModel); a 联创会员 by configuration with none of its
     * own has an accepted one (state 2); else nothing.
     */
    static Object vipApplication(Req req) {
        Store.Account me = req.me();
        Store.VipApplication v = req.store.vipApplications.get(me.id);
        if (v == null && me.lcVip) {
            return obj("state", 2, "applicant", me.nickName, "mobile", me.mobile);
        }
        return v == null ? null : obj("state", v.state, "applicant", v.applicant, "mobile", v.mobile,
                "message", v.message, "remark", v.remark);
    }

    /** A new application (PostDataModel body); a rejected one may be sent again. */
    static Object applyVip(Req req) {
        JsonObject body = req.body(JsonObject.class);
        Store.VipApplication old = req.store.vipApplications.get(req.me().id);
        if (req.me().lcVip || old != null && old.state == 2) {
            throw ApiError.fail("您已经是联创会员");
        }
        if (old != null && old.state == 1) {
            throw ApiError.fail("申请审核中，请勿重复提交");
        }
        Store.VipApplication v = new Store.VipApplication();
        v.applicant = field(body, "applicant");
        v.mobile = field(body, "mobile");
        v.message = field(body, "message");
        req.store.vipApplications.put(req.me().id, v);
        req.msg = "提交成功，请等待审核";
        return null;
    }

    static String field(JsonObject body, String name) {
        if (!body.has(name) || body.get(name).isJsonNull() || body.get(name).getAsString().trim().isEmpty()) {
            throw ApiError.fail("缺少参数: " + name);
        }
        return body.get(name).getAsString().trim();
    }
}
