// Stand-in for the app's backend: daily tasks and points. Check-in once a day through a seven-day
// round (a missed day starts the round over), points for a watched reward video within the day's
// chances, the balance and the award records. The seven days' points and the chances are the
// stand-in's own configuration (standin.json "tasks"); "today" is the store's clock.
// Results carry the fields of QiandaoQitianModel, JifenModel and MingxiModel.
package cn.talvano.gotake.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static cn.talvano.gotake.server.Router.obj;

public class TaskRoutes {

    /** The kind of points that tasks pay (拍积分), the one /app/otcEarnings/getPageList lists as type 2. */
    static final int PAI_POINTS = 2;

    static void register(Router r) {
        r.route("GET", "/app/otcTask/getSignConfig", TaskRoutes::signConfig);
        r.route("GET", "/app/otcTask/signIn", TaskRoutes::signIn);
        r.route("GET", "/app/otcTask/haveChange", req -> videosLeft(req) > 0);
        r.route("GET", "/app/otcTask/getPaiCoin", TaskRoutes::paiCoin);
        r.route("GET", "/app/account/queryCoin",
                req -> obj("coinSon", String.valueOf(req.store.points(req.me().id).coins)));
        r.route("GET", "/app/otcEarnings/getPageList", TaskRoutes::awards);
    }

    /** The streak that still counts today: the round day of a check-in today or yesterday, else 0. */
    static int streak(Req req, Store.Points p) {
        LocalDate today = req.store.today();
        boolean current = p.lastSignIn != null
                && (p.lastSignIn.equals(today) || p.lastSignIn.equals(today.minusDays(1)));
        return current ? p.streak : 0;
    }

    static Object signConfig(Req req) {
        Store.Points p = req.store.points(req.me().id);
        List<String> days = new ArrayList<>();
        List<Integer> rewards = req.store.tasks.signInRewards;
        for (int i = 0; i < rewards.size(); i++) {
            days.add((i + 1) + "," + rewards.get(i));
        }
        return obj("signInConf", String.join(";", days),
                "times", String.valueOf(streak(req, p)),
                "isSignIn", req.store.today().equals(p.lastSignIn) ? 1 : 0);
    }

    static Object signIn(Req req) {
        Store.Points p = req.store.points(req.me().id);
        LocalDate today = req.store.today();
        if (today.equals(p.lastSignIn)) {
            throw ApiError.fail("今日已签到");
        }
        List<Integer> rewards = req.store.tasks.signInRewards;
        p.streak = streak(req, p) % rewards.size() + 1;
        p.lastSignIn = today;
        award(req, p, "1", rewards.get(p.streak - 1));
        return null;
    }

    static int videosLeft(Req req) {
        Store.Points p = req.store.points(req.me().id);
        int watched = req.store.today().equals(p.videoDay) ? p.videosOnVideoDay : 0;
        return req.store.tasks.videoChances - watched;
    }

    static Object paiCoin(Req req) {
        if (videosLeft(req) <= 0) {
            throw ApiError.fail("今日次数已用完");
        }
        Store.Points p = req.store.points(req.me().id);
        LocalDate today = req.store.today();
        p.videosOnVideoDay = today.equals(p.videoDay) ? p.videosOnVideoDay + 1 : 1;
        p.videoDay = today;
        award(req, p, "2", req.store.tasks.videoReward);
        return null;
    }

    static void award(Req req, Store.Points p, String recordType, int coins) {
        Store.Award a = new Store.Award();
        a.recordType = recordType;
        a.coinVal = coins;
        a.createTime = LocalDateTime.now(req.store.clock).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        p.awards.add(a);
        p.coins += coins;
    }

    /** The caller's awards of the asked kind, newest first, paged (page, rows). */
    static Object awards(Req req) {
        Integer type = req.optInt("type");
        List<Object> out = new ArrayList<>();
        if (type == null || type == PAI_POINTS) {
            List<Store.Award> awards = req.store.points(req.me().id).awards;
            for (int i = awards.size() - 1; i >= 0; i--) {
                Store.Award a = awards.get(i);
                out.add(obj("recordType", a.recordType, "recordTag", "+", "coinVal", String.valueOf(a.coinVal),
                        "createTime", a.createTime));
            }
        }
        return req.page(out);
    }
}
