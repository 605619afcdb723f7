// Stand-in for the app's backend: the post lists. /app/picture-album/home lists the published posts
// of a channel (as its "feed" in the configuration says; feed "trips" lists the group trips instead,
// TripRoutes.feed), filtered by keyword and paged (HomeModel);
// /app/picture-album/getMyWorkList lists an account's works of a workType (ZuopinModel).
package cn.talvano.gotake.server;

import java.util.ArrayList;
import java.util.List;

public class PostRoutes {

    static void register(Router r) {
        r.route("GET", "/app/picture-album/home", PostRoutes::home);
        r.route("GET", "/app/picture-album/getMyWorkList", req -> {
            Store.Account a = AccountRoutes.account(req, "accountId");
            List<Object> out = new ArrayList<>();
            for (Store.Post p : req.page(req.store.publishedPosts(a.id, req.optInt("workType")))) {
                out.add(Views.workItem(req.store, p));
            }
            return out;
        });
    }

    /** Whether a post belongs to what a channel lists. */
    static boolean inChannel(Store store, Store.Channel c, Store.Post p, Store.Account me) {
        String feed = c.feed == null ? "" : c.feed;
        switch (feed) {
            case "following":
                return p.workType == 1 && store.follows(me.id, p.authorId);
            case "all":
                return p.workType == 1;
            case "travel":
                return p.workType == 2;
            default:
                // The channel's own posts, and those of its sub-channels.
                if (p.channelId == null) {
                    return false;
                }
                Store.Channel pc = store.channel(p.channelId);
                return p.channelId == c.id || (pc != null && pc.parentId != null && pc.parentId == c.id);
        }
    }

    static Object home(Req req) {
        Integer channelId = req.optInt("channelId");
        Store.Channel channel = null;
        if (channelId != null) {
            channel = req.store.channel(channelId);
            if (channel == null) {
                throw ApiError.fail("频道不存在");
            }
        }
        String keyword = req.opt("keyword");
        keyword = keyword == null ? "" : keyword.trim();
        if (channel != null && "trips".equals(channel.feed)) {
            return TripRoutes.feed(req, keyword);
        }
        List<Store.Post> found = new ArrayList<>();
        for (Store.Post p : req.store.publishedPosts(null, null)) {
            if (channel != null ? !inChannel(req.store, channel, p, req.me()) : p.workType != 1) {
                continue;
            }
            if (!keyword.isEmpty() && !contains(p.title, keyword) && !contains(p.description, keyword)) {
                continue;
            }
            found.add(p);
        }
        List<Object> out = new ArrayList<>();
        for (Store.Post p : req.page(found)) {
            out.add(Views.homeItem(req.store, p, req.me()));
        }
        return out;
    }

    static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword.toLowerCase());
    }
}
