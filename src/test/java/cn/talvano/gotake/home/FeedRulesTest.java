/*
 * Checks the server rules behind the home pages by calling the API service directly, with no
 * screens involved. setUp gives ApiManager a fresh token for account 1 from the shared store. The
 * home, record and comment helpers wrap each call so that a test reads as a list of requests and
 * expected results. Posts and trips go straight into the store (posts through HomeTest.post) and
 * are read back through the API. refused pins the error shape: a failed response with errno 0 and
 * an exact message.
 */
package cn.talvano.gotake.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.talvano.gotake.Host;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.ApiService;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.model.CommentListModel;
import cn.talvano.gotake.model.HomeModel;
import cn.talvano.gotake.request.AddRecordRequest;
import cn.talvano.gotake.request.CommentRequest;
import cn.talvano.gotake.server.Store;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stand-in's rules that the home pages rest on: channel feeds, paging, keyword, records, comments. */
@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {

    private Store store;
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        store = Host.server().store();
        // Later calls through the same api object use whatever token was set last; the comments
        // test relies on this when it switches to account 2 without fetching a new service.
        ApiManager.getInstance().setTOKEN(store.newToken("1"));
        api = ApiManager.getInstance().getApiToken();
    }

    private List<HomeModel> home(Integer channel, String keyword, Integer page, Integer rows) throws Exception {
        BaseResponse<List<HomeModel>> r = api.home(channel, keyword, page, rows).execute().body();
        // The server's own message becomes the assertion text, so a refused listing explains
        // itself when it fails.
        assertTrue(r.getMsg(), r.isSuccess());
        return r.getResult();
    }

    private BaseResponse<?> record(int operate, int type, String work) throws Exception {
        // As the assertions below show, operate 1 adds a record and 2 undoes it, while recordType
        // 1 is a like and 2 a favourite.
        return api.addRecord(new AddRecordRequest("2", operate, type, work, 1)).execute().body();
    }

    private BaseResponse<?> comment(String toAccount, String type, String text, String parent, String work) throws Exception {
        // Type "1" with an empty parent is a top-level comment; type "2" with a parent id is a
        // reply, as the comments test uses them.
        return api.publishComment(new CommentRequest(toAccount, type, text, "", parent, work, "1")).execute().body();
    }

    private static void refused(String msg, BaseResponse<?> r) {
        assertFalse(r.isSuccess());
        assertEquals(0, r.getErrno());
        assertEquals(msg, r.getMsg());
    }

    @Test
    public void channelFeedsPageAndFilterWhatWasPosted() throws Exception {
        // Twelve channel-4 posts at ten rows a page, newest first: page 1 holds Lake 12 down to
        // Lake 3, page 2 holds Lake 2 and Lake 1, and page 3 is empty.
        for (int i = 1; i <= 12; i++) {
            HomeTest.post(store, "2", 4, 1, "Lake " + i);
        }
        // This post matches "lake" only through its description, and with different case.
        HomeTest.post(store, "1", 5, 1, "街角").description = "a LAKE nearby";
        HomeTest.post(store, "2", null, 2, "川西游记");
        assertEquals("Lake 1", home(4, null, 2, 10).get(1).getTitle());
        assertTrue(home(4, null, 3, 10).isEmpty());
        // A null page and null rows with an empty keyword return all twelve rows unpaged.
        assertEquals(12, home(4, "", null, null).size());
        // Title or description, any case; only picture posts in 推荐, only guides in 游记.
        assertEquals(13, home(2, "lake", 1, 20).size());
        // The surrounding spaces are trimmed, and 街角 leads because it was posted after the twelve.
        assertEquals("街角", home(2, " lake ", 1, 20).get(0).getTitle());
        assertEquals("川西游记", home(15, null, 1, 10).get(0).getTitle());
        // 关注: only the authors the caller follows.
        assertTrue(home(1, null, 1, 10).isEmpty());
        api.friend("2").execute();
        // Once account 2 is followed, its rows report relation 1.
        assertEquals(1, home(1, null, 1, 20).get(0).getAuthorInfo().getRelation());
        refused("频道不存在", api.home(99, null, 1, 10).execute().body());

        // 拼团: the trips, newest first, with their template.
        for (int i = 1; i <= 2; i++) {
            Store.Trip t = new Store.Trip();
            t.id = "t" + i;
            t.templateId = String.valueOf(i);
            // Each trip starts thirty days from today.
            t.startTime = java.time.LocalDate.now().plusDays(30).toString();
            store.trips.put(t.id, t);
        }
        List<HomeModel> trips = home(16, null, 1, 10);
        // t2 leads because it was added after t1, and its row carries template 2's price.
        assertEquals("t2", trips.get(0).getId());
        assertEquals("1280", trips.get(0).getTemplateInfo().getCurrentPrice());
        assertEquals("t1", home(16, "川西", 1, 10).get(0).getId());
    }

    @Test
    public void recordsAndFollowsAreKeptOnceAndUndone() throws Exception {
        Store.Post p = HomeTest.post(store, "2", 4, 1, "山影");
        // A second like keeps one record; undoing twice is no error.
        assertTrue(record(1, 1, p.id).isSuccess() && record(1, 1, p.id).isSuccess() && record(1, 2, p.id).isSuccess());
        HomeModel row = home(4, null, 1, 10).get(0);
        assertEquals(1, row.getLikesCount());
        assertEquals(1, row.getIsLike());
        assertEquals(1, row.getFavoriteCount());
        assertTrue(record(2, 1, p.id).isSuccess() && record(2, 1, p.id).isSuccess());
        assertEquals(0, home(4, null, 1, 10).get(0).getLikesCount());
        // The favourite outlives the undone like, so likes holds both record kinds: one row is
        // left.
        assertEquals(1, store.likes.size());
        refused("作品不存在", record(1, 1, "999"));
        // A recordType outside 1 and 2 is refused by name.
        refused("参数错误: recordType", record(1, 3, p.id));

        api.friend("2").execute();
        api.friend("2").execute();
        // Following the same account twice keeps a single follow.
        assertEquals(1, store.follows.size());
        refused("不能关注自己", api.friend("1").execute().body());
        refused("用户不存在", api.friend("9").execute().body());
        assertTrue(api.friendDelete("2").execute().body().isSuccess());
        assertTrue(store.follows.isEmpty());
        // Deleting a follow that is already gone still reports success.
        assertTrue(api.friendDelete("2").execute().body().isSuccess());
    }

    @Test
    public void commentsArePagedNewestFirstWithTheirReplies() throws Exception {
        Store.Post p = HomeTest.post(store, "2", 4, 1, "山影");
        for (int i = 1; i <= 11; i++) {
            comment("2", "1", "第" + i + "条", "", p.id);
        }
        List<CommentListModel> first = api.getCommentList(p.id, 1, 1, 10).execute().body().getResult();
        // Eleven comments at ten a page: page 1 runs from 第11条 down to 第2条, and page 2 holds only
        // 第1条.
        assertEquals(10, first.size());
        assertEquals("第11条", first.get(0).getContent());
        CommentListModel oldest = api.getCommentList(p.id, 1, 2, 10).execute().body().getResult().get(0);
        assertEquals("第1条", oldest.getContent());

        // The post's author, account 2, now answers account 1's oldest comment.
        ApiManager.getInstance().setTOKEN(store.newToken("2"));
        assertTrue(comment("1", "2", "回复", oldest.getId(), p.id).isSuccess());
        CommentListModel withReply = api.getCommentList(p.id, 1, 2, 10).execute().body().getResult().get(0);
        assertEquals(1, withReply.getReplyList().size());
        CommentListModel reply = withReply.getReplyList().get(0);
        assertEquals(oldest.getId(), reply.getParentId());
        assertEquals("1", reply.getBeReplyAccountId());
        // The count on the home row includes replies: eleven comments plus one reply.
        assertEquals(12, home(4, null, 1, 10).get(0).getCommentCount());

        // A reply hangs under a top-level comment of the work, to a known account.
        refused("评论不存在", comment("2", "2", "再回复", reply.getId(), p.id));
        refused("评论不存在", comment("2", "2", "再回复", "", p.id));
        refused("用户不存在", comment("9", "2", "再回复", oldest.getId(), p.id));
        refused("评论内容不能为空", comment("2", "1", "", "", p.id));
        refused("作品不存在", comment("2", "1", "好", "", "999"));
        // None of the five refused comments was stored, so the count stays at twelve.
        assertEquals(12, store.comments.size());
    }
}
