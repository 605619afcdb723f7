/*
 * Checks the server's rules behind the follow lists and the like and comment messages by direct
 * ApiService calls, without opening any screen: newest-first order, paging, the mutual relation
 * flag, which requests mark rows read, and how the unread counts fall. A MessageTest instance
 * provides the setup, sign-in and publishing. as() switches the shared token before each group of
 * calls, so every request runs as whichever account was set last. Rows are compared as
 * "nickname:relation:isRead" strings built by names().
 */
package cn.talvano.gotake.message;

import static cn.talvano.gotake.message.MessageTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.ApiService;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.model.FollowModel;
import cn.talvano.gotake.model.NotReadModel;
import cn.talvano.gotake.model.PinglunModel;
import cn.talvano.gotake.model.XinModel;
import cn.talvano.gotake.request.AddRecordRequest;
import cn.talvano.gotake.request.CommentRequest;
import cn.talvano.gotake.server.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stand-in's rules under the follows, fans and message screens: order, paging, relation, read marks. */
@RunWith(RobolectricTestRunner.class)
public class MessageRulesTest {

    private Store store;
    private ApiService api;
    /**
     * Used only for its helpers and its store and api; its setUp is run from this class's setUp.
     */
    private final MessageTest accounts = new MessageTest();
    private String one;
    private String two;
    private String three;

    @Before
    public void setUp() throws Exception {
        accounts.setUp();
        store = accounts.store;
        api = accounts.api;
        // Accounts one and two sign in with a password; three is a new account invited by account
        // 1, and the assertions address it as id "3".
        one = accounts.login("13800000001");
        two = accounts.login("13800000002");
        three = accounts.invited("13900000001");
    }

    /**
     * The token set on the ApiManager singleton stays in force for every later request until it is
     * set again; the same api is returned so a call can follow at once.
     */
    private ApiService as(String token) {
        ApiManager.getInstance().setTOKEN(token);
        return api;
    }

    /**
     * Fails first with the server's message if the reply is not a success, so a refused list never
     * compares as an empty one.
     */
    private static List<String> names(BaseResponse<List<FollowModel>> r) {
        assertTrue(r.getMsg(), r.isSuccess());
        List<String> out = new ArrayList<>();
        for (FollowModel m : r.getResult()) {
            out.add(m.accountBaseInfo.nickName + ":" + m.relation + ":" + m.isRead);
        }
        return out;
    }

    /**
     * Counts belong to whichever token is current, so the caller sets the account first; there is
     * no success check, and a failed reply breaks on the missing body or result.
     */
    private NotReadModel counts() throws Exception {
        return api.getNotRead().execute().body().getResult();
    }

    @Test
    public void followListsAreNewestFirstPagedWithMutualRelationAndOnlyTheFollowedMarksFansRead() throws Exception {
        // Account 3 follows account 1, then account 2 does, then account 1 follows account 2.
        // Account 2 is therefore account 1's newest fan with relation 1, and account 3 is older
        // with relation 0.
        ok(as(three).postFollow("1"));
        ok(as(two).postFollow("1"));
        ok(as(one).postFollow("2"));
        assertEquals(Arrays.asList("老周:1:0", "用户0001:0:0"), names(api.getFollow(1, 10).execute().body()));
        // Page 2 with a page size of 1 holds only the second row.
        assertEquals(Collections.singletonList("用户0001:0:0"), names(api.getFollow(2, 1).execute().body()));
        assertEquals(Collections.singletonList("老周:1:0"), names(api.getMyFollow(1, 10).execute().body()));
        // Another account's lists, with the relation seen from that account.
        assertEquals(Collections.singletonList("阿岚:0:0"), names(api.getMyFollowAccount(1, 10, "3").execute().body()));
        // An unknown account id and a missing accountId are both answered with a failure message
        // rather than an empty list.
        assertEquals("用户不存在", api.getMyFansAccount(1, 10, "99").execute().body().getMsg());
        assertEquals("缺少参数: accountId", api.getMyFollowAccount(1, 10, null).execute().body().getMsg());

        // A record of someone else's fans is refused, and nothing of the request is marked.
        int mine = api.getFollow(1, 10).execute().body().getResult().get(0).id;
        // This is account 1's follow record of account 2, so it is a row among account 2's fans
        // and not among account 1's.
        int others = as(three).getMyFansAccount(1, 10, "2").execute().body().getResult().get(0).id;
        // Back to account 1, whose two fans are both still unread.
        as(one);
        assertEquals("2", counts().fanCount);
        // The request mixes one of account 1's rows with one that is not its own; the whole
        // request fails, and the count staying at 2 below shows that even the valid id was left
        // unmarked.
        assertEquals("关注记录不存在", api.postIsRead(Arrays.asList(mine, others)).execute().body().getMsg());
        assertEquals("缺少参数: idList", api.postIsRead(Collections.<Integer>emptyList()).execute().body().getMsg());
        assertEquals("2", counts().fanCount);
        ok(api.postIsRead(Collections.singletonList(mine)));
        assertEquals("1", counts().fanCount);
        // Only the marked row has isRead 1.
        assertEquals(Arrays.asList("老周:1:1", "用户0001:0:0"), names(api.getFollow(1, 10).execute().body()));
        assertEquals(Collections.singletonList("阿岚:1:0"), names(as(two).getMyFansAccount(1, 10, "2").execute().body()));
        // An unfollow drops the row from both sides.
        ok(api.deleteFollow("1"));
        assertEquals(Collections.singletonList("用户0001:0:0"), names(as(one).getFollow(1, 10).execute().body()));
        assertEquals(Collections.singletonList("老周:0:0"), names(api.getMyFollow(1, 10).execute().body()));
    }

    @Test
    public void likeAndCommentMessagesCountUntilListedAndAreThoseOfOthersOnMyWorks() throws Exception {
        String mine = accounts.work(one, "湖光");
        String theirs = accounts.work(two, "山影");
        ok(as(one).addRecord(new AddRecordRequest("1", 1, 1, mine, 1)));
        ok(api.publishComment(new CommentRequest("", "1", "自己的", "", "", mine, "1")));
        ok(api.publishComment(new CommentRequest("", "1", "楼主好", "", "", theirs, "1")));
        String mineOnTheirs = null;
        // At this point only one comment is on account 2's work, account 1's own, so the loop ends
        // holding its id.
        for (Store.Comment m : store.comments.values()) {
            mineOnTheirs = m.prodId.equals(theirs) ? m.id : mineOnTheirs;
        }
        ok(as(two).addRecord(new AddRecordRequest("1", 1, 1, mine, 1)));
        // The same request with a third argument of 2 is a second record type, counted as a
        // separate like message.
        ok(api.addRecord(new AddRecordRequest("1", 1, 2, mine, 1)));
        ok(api.publishComment(new CommentRequest("", "1", "真好看", "", "", mine, "1")));
        // Account 2's reply to account 1's comment, made on account 2's own work, still reaches
        // account 1 as a type 2 comment message.
        ok(api.publishComment(new CommentRequest("1", "2", "谢谢", "", mineOnTheirs, theirs, "1")));
        ok(as(three).addRecord(new AddRecordRequest("1", 1, 1, mine, 1)));

        as(one);
        NotReadModel c = counts();
        // Three likes come from account 2's two records plus account 3's one. Two comments come
        // from account 2's comment plus its reply. Account 1's own actions add nothing.
        assertEquals(Arrays.asList("3", "2", "0"), Arrays.asList(c.likeCount, c.commentCount, c.fanCount));
        // Newest first; a page marks only what it lists.
        List<XinModel> likes = api.getMessageList(1, 2).execute().body().getResult();
        assertEquals(Arrays.asList("用户0001:1", "老周:2"), Arrays.asList(likes.get(0).authorInfo.nickName + ":" + likes.get(0).recordType,
                likes.get(1).authorInfo.nickName + ":" + likes.get(1).recordType));
        // Listing page 1 with size 2 marks just those two rows, so one unread like is left.
        assertEquals("1", counts().likeCount);
        assertEquals(1, api.getMessageList(2, 2).execute().body().getResult().size());
        assertEquals("0", counts().likeCount);
        // Rows that are read are still listed: all three come back.
        assertEquals(3, api.getMessageList(1, 10).execute().body().getResult().size());

        List<PinglunModel> comments = api.getPinglun(1, 1).execute().body().getResult();
        assertEquals("2:谢谢", comments.get(0).getType() + ":" + comments.get(0).getCommentInfo().getContent());
        assertEquals("1", counts().commentCount);
        comments = api.getPinglun(1, 10).execute().body().getResult();
        assertEquals("1:真好看", comments.get(1).getType() + ":" + comments.get(1).getCommentInfo().getContent());
        assertEquals(2, comments.size());
        assertEquals("0", counts().commentCount);
        // An undone like is no message any more.
        ok(as(three).addRecord(new AddRecordRequest("1", 2, 1, mine, 1)));
        assertEquals(2, as(one).getMessageList(1, 10).execute().body().getResult().size());
    }
}
