// Stand-in for the app's backend: the team. An account's team is everyone it invited
// (Store.Account.inviterId), and everyone they invited, down to the last. The stand-in records no
// activity of its own, so it counts it from what the store holds: a member who passed the real-name
// check is active and adds 1 to the team's activity (活跃度); a member who also holds the 联创会员
// membership (lcVip) adds 1 to the activity of package holders (持包活跃度). The large area (大区)
// is the direct invitee's branch with the most activity; the rest of the team is the small area
// (小区). The level is the highest of the stand-in's own levels (standin.json "teamLevels") whose
// every condition the account meets, else 0.
// Results carry the fields of MyTeamModel, MyTeamPeopleModel and TeamXingModel.
package cn.talvano.gotake.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static cn.talvano.gotake.server.Router.obj;

public class TeamRoutes {

    static void register(Router r) {
        r.route("GET", "/app/account/teamInfo", TeamRoutes::teamInfo);
        r.route("GET", "/app/account/directList", req -> people(direct(req.store, req.me().id)));
        r.route("GET", "/app/account/teamList", TeamRoutes::teamList);
        r.route("GET", "/app/otcTask/queryVipUpgrade", TeamRoutes::levels);
    }

    /** The accounts the account invited itself, in the order they joined. */
    static List<Store.Account> direct(Store store, String id) {
        List<Store.Account> out = new ArrayList<>();
        for (Store.Account a : store.accounts.values()) {
            if (id.equals(a.inviterId)) {
                out.add(a);
            }
        }
        return out;
    }

    /** The account's whole team: its invitees and theirs, each once, in the order they joined. */
    static List<Store.Account> team(Store store, String id) {
        List<String> found = new ArrayList<>();
        found.add(id);
        for (int i = 0; i < found.size(); i++) {
            for (Store.Account a : direct(store, found.get(i))) {
                if (!found.contains(a.id)) {
                    found.add(a.id);
                }
            }
        }
        List<Store.Account> out = new ArrayList<>();
        for (Store.Account a : store.accounts.values()) {
            if (!a.id.equals(id) && found.contains(a.id)) {
                out.add(a);
            }
        }
        return out;
    }

    static int activity(Store.Account a) {
        return a.realName ? 1 : 0;
    }

    static int giftActivity(Store.Account a) {
        return a.realName && a.lcVip ? 1 : 0;
    }

    /** {activity, package holders' activity} of the accounts. */
    static int[] sum(List<Store.Account> accounts) {
        int[] s = new int[2];
        for (Store.Account a : accounts) {
            s[0] += activity(a);
            s[1] += giftActivity(a);
        }
        return s;
    }

    /** The small area's {activity, package holders' activity}: the team without its most active branch. */
    static int[] smallArea(Store store, String id) {
        int[] all = sum(team(store, id));
        int[] large = new int[2];
        for (Store.Account d : direct(store, id)) {
            List<Store.Account> branch = team(store, d.id);
            branch.add(d);
            int[] s = sum(branch);
            if (s[0] > large[0]) {
                large = s;
            }
        }
        return new int[]{all[0] - large[0], all[1] - large[1]};
    }

    /** The highest configured level whose conditions all hold, else 0. */
    static int level(Store store, String id) {
        int direct = direct(store, id).size();
        int team = sum(team(store, id))[0];
        int[] small = smallArea(store, id);
        int level = 0;
        for (Store.Level l : store.teamLevels) {
            if (direct >= l.directQty && team >= l.teamHashRate
                    && small[0] >= l.subordinateHashRate && small[1] >= l.subordinateGiftRate) {
                level = Math.max(level, l.level);
            }
        }
        return level;
    }

    /** A MyTeamModel for the caller. */
    static Object teamInfo(Req req) {
        Store s = req.store;
        Store.Account me = req.me();
        Store.Account inviter = s.account(me.inviterId);
        List<Store.Account> team = team(s, me.id);
        int[] teamRate = sum(team);
        int[] small = smallArea(s, me.id);
        return obj("level", String.valueOf(level(s, me.id)),
                "inviteNickName", inviter == null ? "" : inviter.nickName,
                "inviteMobile", inviter == null ? "" : inviter.mobile,
                "baseRate", String.valueOf(activity(me)),
                "directQty", String.valueOf(direct(s, me.id).size()),
                "teamQty", String.valueOf(team.size()),
                "activeCount", String.valueOf(teamRate[0]),
                "teamHashRate", String.valueOf(teamRate[0]),
                "portHashRate", String.valueOf(small[0]),
                "portGiftRate", String.valueOf(small[1]));
    }

    /** MyTeamPeopleModel rows. */
    static List<Map<String, Object>> people(List<Store.Account> accounts) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Account a : accounts) {
            out.add(obj("mobile", a.mobile, "bashRate", String.valueOf(activity(a)),
                    "authentication", a.realName ? 1 : 0));
        }
        return out;
    }

    /** The caller's whole team, paged; a mobile narrows it to the members whose mobile holds it. */
    static Object teamList(Req req) {
        String mobile = req.opt("mobile");
        List<Store.Account> found = new ArrayList<>();
        for (Store.Account a : team(req.store, req.me().id)) {
            if (mobile == null || mobile.trim().isEmpty() || a.mobile.contains(mobile.trim())) {
                found.add(a);
            }
        }
        return people(req.page(found));
    }

    /** Every configured level with its conditions and rewards (TeamXingModel), lowest first. */
    static Object levels(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Level l : req.store.teamLevels) {
            out.add(obj("level", String.valueOf(l.level), "directQty", String.valueOf(l.directQty),
                    "teamHashRate", String.valueOf(l.teamHashRate),
                    "subordinateHashRate", String.valueOf(l.subordinateHashRate),
                    "subordinateGiftRate", String.valueOf(l.subordinateGiftRate),
                    "millLevel", l.millLevel, "avgQuota", l.avgQuota));
        }
        return out;
    }
}
