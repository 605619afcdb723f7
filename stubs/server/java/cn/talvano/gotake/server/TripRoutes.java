// Stand-in for the app's backend: group trips. Templates are its own configuration (standin.json,
// their pictures served from its resources under /files/trip/); trips are what accounts applied for
// (the applicant is the promoter and first member) and joined. Joining pays the template's price from
// the balance the stand-in keeps per account (config: opening balance); too small a balance is refused.
// A trip is open (state 1) until its start date has passed, then done (state 2).
// Shapes: ApplyGroupModel, TemplateDetailModel, GroupDetailModel, MyPintuanModel, PintuanPeopleModel,
// HomeModel (the trip feed of a channel whose feed is "trips").
package cn.talvano.gotake.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static cn.talvano.gotake.server.Router.obj;

public class TripRoutes {

    static void register(Router r) {
        r.route("GET", "/app/group-tour-template/list-page", req -> {
            List<Object> out = new ArrayList<>();
            for (Store.Template t : req.page(req.store.templates)) {
                out.add(obj("id", t.id, "title", t.title, "currentPrice", t.currentPrice,
                        "startingPoint", t.startingPoint, "coverInfo", cover(t)));
            }
            return out;
        });
        r.route("GET", "/app/group-tour-template/detail/{id}", req -> templateDetail(template(req.store, req.path("id"))));
        r.route("GET", "/app/group-tour-list/detail/{id}", req -> {
            Store.Trip trip = trip(req, req.path("id"));
            Store.Account promoter = req.store.account(trip.promoterId);
            return obj("startTime", trip.startTime, "state", state(trip),
                    "currentNumberOfJoiner", trip.members.size(), "numberOfJoiner", trip.numberOfJoiner,
                    "templateInfo", templateDetail(template(req.store, trip.templateId)),
                    "promoterInfo", obj("nickName", promoter.nickName, "headImgUrl", promoter.headImg));
        });
        r.route("PUT", "/app/group-tour-application/apply", TripRoutes::apply);
        r.route("PUT", "/app/group-tour-list/join/{id}", TripRoutes::join);
        r.route("GET", "/app/otcEarnings/balance", req -> req.me().balance);
        r.route("GET", "/app/group-tour-list/list-apply", req -> myTrips(req, true));
        r.route("GET", "/app/group-tour-list/list-join", req -> myTrips(req, false));
        // Anyone may see who joined; only the promoter gets their mobiles, to phone them.
        r.route("GET", "/app/group-tour-member/list-join", req -> members(trip(req, req.param("groupTourId")), req.store, false));
        r.route("GET", "/app/group-tour-member/list-apply", req -> {
            Store.Trip trip = trip(req, req.param("groupTourId"));
            if (!trip.promoterId.equals(req.me().id)) {
                throw ApiError.fail("只有发起人可以查看");
            }
            return members(trip, req.store, true);
        });
        r.open("GET", "/files/trip/{name}", req -> {
            try (InputStream in = TripRoutes.class.getResourceAsStream("trip/" + req.path("name"))) {
                return in == null ? new Router.Raw(404, "text/plain; charset=utf-8", "Not Found".getBytes())
                        : new Router.Raw(200, "image/png", in.readAllBytes());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The open trips whose template title holds the keyword, newest first (HomeModel with templateInfo): what the 拼团 channel lists. */
    static Object feed(Req req, String keyword) {
        List<Store.Trip> open = new ArrayList<>();
        for (Store.Trip t : req.store.trips.values()) {
            if (state(t) == 1 && PostRoutes.contains(template(req.store, t.templateId).title, keyword)) {
                open.add(0, t);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Store.Trip t : req.page(open)) {
            Store.Template template = template(req.store, t.templateId);
            out.add(obj("id", t.id, "authorId", t.promoterId,
                    "templateInfo", obj("title", template.title, "currentPrice", template.currentPrice,
                            "startingPoint", template.startingPoint, "coverInfo", cover(template))));
        }
        return out;
    }

    static Store.Template template(Store store, String id) {
        Store.Template t = store.template(id);
        if (t == null) {
            throw ApiError.fail("模板不存在");
        }
        return t;
    }

    static Store.Trip trip(Req req, String id) {
        Store.Trip t = req.store.trips.get(id);
        if (t == null) {
            throw ApiError.fail("拼团不存在");
        }
        return t;
    }

    /** 1 open until the start date has passed, then 2 done. */
    static int state(Store.Trip t) {
        return LocalDate.parse(t.startTime).isBefore(LocalDate.now()) ? 2 : 1;
    }

    static Map<String, Object> cover(Store.Template t) {
        String url = t.pictures.isEmpty() ? null : t.pictures.get(0);
        return obj("middleThumbUrl", url, "smallThumbUrl", url);
    }

    static Map<String, Object> templateDetail(Store.Template t) {
        List<Object> pictures = new ArrayList<>();
        for (int i = 0; i < t.pictures.size(); i++) {
            pictures.add(obj("id", i + 1, "url", t.pictures.get(i), "smallThumbUrl", t.pictures.get(i)));
        }
        return obj("id", t.id, "title", t.title, "rule", t.rule, "currentPrice", t.currentPrice,
                "originalPrice", t.originalPrice, "route", t.route, "pictureList", pictures);
    }

    /** ApplyRequest: the head count (the promoter included), the start date and the template. */
    static Object apply(Req req) {
        JsonObject body = req.body(JsonObject.class);
        Store.Template template = template(req.store, AuthRoutes.field(body, "templateId"));
        int number;
        try {
            number = Integer.parseInt(AuthRoutes.field(body, "numberOfJoiner"));
        } catch (NumberFormatException e) {
            number = 0;
        }
        if (number < 2) {
            throw ApiError.fail("请输入正确的人数");
        }
        String startTime = AuthRoutes.field(body, "startTime");
        try {
            if (LocalDate.parse(startTime).isBefore(LocalDate.now())) {
                throw ApiError.fail("出发日期不能早于今天");
            }
        } catch (DateTimeParseException e) {
            throw ApiError.fail("请选择出发日期");
        }
        Store.Trip trip = new Store.Trip();
        trip.id = String.valueOf(req.store.nextId("trip"));
        trip.templateId = template.id;
        trip.promoterId = req.me().id;
        trip.startTime = startTime;
        trip.numberOfJoiner = number;
        trip.createTime = Store.now();
        trip.members.add(member(req.me().id, trip.createTime));
        req.store.trips.put(trip.id, trip);
        req.msg = "申请成功";
        return null;
    }

    static Object join(Req req) {
        Store.Trip trip = trip(req, req.path("id"));
        Store.Account me = req.me();
        if (state(trip) != 1) {
            throw ApiError.fail("拼团已结束");
        }
        for (Store.Member m : trip.members) {
            if (m.accountId.equals(me.id)) {
                throw ApiError.fail("您已参与该拼团");
            }
        }
        if (trip.members.size() >= trip.numberOfJoiner) {
            throw ApiError.fail("拼团人数已满");
        }
        BigDecimal price = new BigDecimal(template(req.store, trip.templateId).currentPrice);
        if (me.balance.compareTo(price) < 0) {
            throw ApiError.fail("福积分余额不足");
        }
        me.balance = me.balance.subtract(price);
        trip.members.add(member(me.id, Store.now()));
        req.msg = "参与成功";
        return null;
    }

    static Store.Member member(String accountId, String joinTime) {
        Store.Member m = new Store.Member();
        m.accountId = accountId;
        m.joinTime = joinTime;
        return m;
    }

    /** The caller's trips, newest first: those it started, or those it joined (not started). */
    static Object myTrips(Req req, boolean started) {
        List<Object> mine = new ArrayList<>();
        for (Store.Trip t : req.store.trips.values()) {
            for (Store.Member m : t.members) {
                if (m.accountId.equals(req.me().id) && t.promoterId.equals(m.accountId) == started) {
                    Store.Template template = template(req.store, t.templateId);
                    mine.add(0, obj("id", Req.toInt("id", t.id), "state", state(t),
                            "currentNumberOfJoiner", t.members.size(), "numberOfJoiner", t.numberOfJoiner,
                            "startTime", t.startTime, "joinTime", m.joinTime,
                            "templateInfo", obj("title", template.title, "startingPoint", template.startingPoint,
                                    "coverInfo", obj("smallThumbUrl", cover(template).get("smallThumbUrl")))));
                }
            }
        }
        return req.page(mine);
    }

    static List<Object> members(Store.Trip trip, Store store, boolean withMobile) {
        List<Object> out = new ArrayList<>();
        for (Store.Member m : trip.members) {
            Store.Account a = store.account(m.accountId);
            out.add(obj("memberInfo", obj("nickName", a.nickName, "headImgUrl", a.headImg,
                    "mobile", withMobile ? a.mobile : null)));
        }
        return out;
    }
}
