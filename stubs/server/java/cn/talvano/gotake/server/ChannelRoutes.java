// Stand-in for the app's backend: channels, as the stand-in's configuration file lists them.
// /app/channel/my gives the top-level channels (HomeFragment's tabs), /app/channel/leaf/{parentId}
// a channel's sub-channels, /app/channel/album the channels albums are published into. Each is an AlbumModel.
package cn.talvano.gotake.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static cn.talvano.gotake.server.Router.obj;

public class ChannelRoutes {

    static void register(Router r) {
        r.route("GET", "/app/channel/my", req -> {
            List<Object> out = new ArrayList<>();
            for (Store.Channel c : req.store.channels) {
                if (c.parentId == null) {
                    out.add(albumModel(c));
                }
            }
            return out;
        });
        r.route("GET", "/app/channel/album", req -> {
            List<Object> out = new ArrayList<>();
            for (Store.Channel c : req.store.channels) {
                if (c.album) {
                    out.add(albumModel(c));
                }
            }
            return out;
        });
        r.route("GET", "/app/channel/leaf/{parentId}", req -> {
            int parentId = Req.toInt("parentId", req.path("parentId"));
            if (req.store.channel(parentId) == null) {
                throw ApiError.fail("频道不存在");
            }
            List<Object> out = new ArrayList<>();
            for (Store.Channel c : req.store.channels) {
                if (c.parentId != null && c.parentId == parentId) {
                    out.add(albumModel(c));
                }
            }
            return out;
        });
    }

    static Map<String, Object> albumModel(Store.Channel c) {
        return obj("id", c.id, "title", c.title, "channelType", c.channelType);
    }
}
