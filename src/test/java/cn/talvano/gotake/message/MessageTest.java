/*
 * Drives the app's follow, fans and message screens under Robolectric, against a local server
 * whose Store the tests read directly. Other accounts act by swapping the token on the shared
 * ApiManager inside as(). When the app is running, as() first waits for the server to go quiet,
 * and it always restores the app's token afterwards. Helpers sign accounts in, publish works, open
 * the main screen as account 1, find pager pages, and read adapter rows and bound cells.
 * Assertions poll with Host.idleUntil because lists load asynchronously, and the detach cases pass
 * only if replies arriving after a fragment loses its view throw nothing.
 */
package cn.talvano.gotake.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.tabs.TabLayout;

import cn.talvano.gotake.Host;
import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.ApiService;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.model.FollowModel;
import cn.talvano.gotake.model.LoginModel;
import cn.talvano.gotake.model.PinglunModel;
import cn.talvano.gotake.request.AddRecordRequest;
import cn.talvano.gotake.request.CommentRequest;
import cn.talvano.gotake.request.PublishRequest;
import cn.talvano.gotake.server.StandInServer;
import cn.talvano.gotake.server.Store;
import cn.talvano.gotake.ui.activity.FollowAccountActivity;
import cn.talvano.gotake.ui.activity.FollowAndFansActivity;
import cn.talvano.gotake.ui.activity.MsgPinglunActivity;
import cn.talvano.gotake.ui.activity.MsgXinActivity;

import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Follows, fans and messages of account 1, through its screens, while other accounts act through
 * their own apps' calls (the app's ApiService with their tokens).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private StandInServer server;
    /**
     * Package-private, with api, so MessageRulesTest can reach both through its own instance.
     */
    Store store;
    ApiService api;
    /**
     * Stays null until openMain runs; as() uses that to decide whether app traffic might be in
     * flight.
     */
    private Activity main;

    /**
     * A block of calls that may throw, so checked exceptions from execute() need no wrapping
     * inside lambdas.
     */
    interface Acts {
        void run() throws Exception;
    }

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        store = server.store();
        // One ApiService for every account: which account a call acts as depends only on the token
        // current when it runs.
        api = ApiManager.getInstance().getApiToken();
    }

    /**
     * What an account's own app does with its token; then the app under test has its token back.
     * While the app runs, its own requests are let in first.
     */
    private void as(String token, Acts acts) throws Exception {
        // Waiting for quiet first lets requests the app already started go out with the app's own
        // token, not the swapped one.
        if (main != null) {
            server.awaitQuiet();
        }
        String app = ApiManager.getInstance().getTOKEN();
        ApiManager.getInstance().setTOKEN(token);
        try {
            acts.run();
        } finally {
            // Restored in finally, so a failed assertion inside acts does not leave the app signed
            // in as another account.
            ApiManager.getInstance().setTOKEN(app);
        }
    }

    @SuppressWarnings("rawtypes")
    static BaseResponse ok(Call<? extends BaseResponse> call) throws Exception {
        // Runs the call synchronously and uses the server's message as the failure text, so a
        // refused call stops the test at once.
        BaseResponse r = call.execute().body();
        assertTrue(r.getMsg(), r.isSuccess());
        return r;
    }

    /** A configured account signs in with its password. */
    String login(String mobile) throws Exception {
        // Only accounts already configured with this password can sign in this way.
        return ((LoginModel) ok(api.loginAuto(mobile, "123456")).getResult()).getToken();
    }

    /** A new account, invited by account 1, signs in. */
    String invited(String mobile) throws Exception {
        // A code is requested for the mobile and then read back from the store, so no message
        // delivery is needed; the third login2 argument names account 1's mobile as the inviter.
        ok(api.getSendImg("k7p2", mobile));
        return ((LoginModel) ok(api.login2(mobile, store.codeFor(mobile), "13800000001")).getResult()).getToken();
    }

    /** The account of the token publishes a picture work: its id. */
    String work(String token, String title) throws Exception {
        // Upload and publish run under the author's token, so the work belongs to that account.
        as(token, () -> {
            MultipartBody.Part part = MultipartBody.Part.createFormData("fileList", "a.png",
                    RequestBody.create(MediaType.parse("image/png"), new byte[]{1}));
            // The upload returns file entries, and the first one's id, turned into a string, is
            // what the publish request refers to.
            String file = api.uploadFiles(Collections.singletonList(part)).execute().body().getResult().get(0).getId() + "";
            ok(api.publish(new PublishRequest(null, title, "d", 4, Collections.singletonList(file))));
        });
        // Takes the first entry of the store's published list as the new work, so this depends on
        // that list's order.
        return store.publishedPosts(null, null).get(0).id;
    }

    private void openMain() throws Exception {
        // The app starts already signed in as account 1, and main from then on makes as() wait for
        // quiet.
        Host.loggedIn("1");
        main = Host.launch();
    }

    private static Fragment page(Activity a, int i) {
        // Pages come from the pager's adapter, so they can be reached even before their tab has
        // been selected.
        return ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.view_pager1)).getAdapter()).getItem(i);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(RecyclerView rv) {
        return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    /**
     * Returns false while the row is not bound, for example off screen, which lets idleUntil keep
     * polling instead of failing.
     */
    private static boolean shows(RecyclerView rv, int position, int id, String text) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h != null && text.equals(((TextView) h.itemView.findViewById(id)).getText().toString());
    }

    /** A view of the row at the position, scrolled into sight. */
    private static View cell(RecyclerView rv, int position, int id) {
        // Scrolling alone does not bind the row at once; the poll waits until a holder exists
        // before handing its child view back.
        rv.scrollToPosition(position);
        assertTrue(Host.idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null));
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void end(RecyclerView rv) {
        // Bringing the last row into sight is what prompts the adapter's load-more to ask for the
        // next page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
    }

    private static LoadMoreStatus loading(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getLoadMoreModule().getLoadMoreStatus();
    }

    /** The fragments' views go (gone), as a pager's detach or a closed screen takes them, or come anew. */
    private static void detach(Activity a, boolean gone, Fragment... pages) {
        // commitNow applies each transaction before returning, so a view is already gone or back
        // when the next step runs.
        FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
        for (Fragment f : pages) {
            if (gone) {
                fm.beginTransaction().detach(f).commitNow();
            } else {
                fm.beginTransaction().attach(f).commitNow();
            }
        }
    }

    /**
     * Follow records of account 1 are its fans; this counts those still unread, straight from the
     * store.
     */
    private int unreadFans() {
        int n = 0;
        for (Store.Follow f : store.follows) {
            n += f.followingId.equals("1") && !f.read ? 1 : 0;
        }
        return n;
    }

    @Test
    public void myFansAndFollowsPagedWithFollowBackUnfollowAndReadMarks() throws Exception {
        String one = login("13800000001");
        // Eleven invited accounts follow account 1, and account 1 follows back only the first ten,
        // so the eleventh is the only fan not followed back.
        for (int i = 1; i <= 11; i++) {
            String phone = String.format("139000000%02d", i);
            String token = invited(phone);
            as(token, () -> ok(api.postFollow("1")));
            if (i <= 10) {
                as(one, () -> ok(api.postFollow(store.accountByMobile(phone).id)));
            }
        }
        // Account 2 follows last, becoming the newest fan and a mutual one, since account 1
        // follows it back in the next line.
        as(login("13800000002"), () -> ok(api.postFollow("1")));
        as(one, () -> ok(api.postFollow("2")));
        String newest = store.accountByMobile("13900000011").id;
        openMain();
        Host.click(main.findViewById(R.id.tv_tab_me));
        TextView fansCount = main.findViewById(R.id.txt_me_fensi);
        // The count is 12: the eleven invited accounts plus account 2.
        assertTrue(Host.idleUntil(() -> "12".equals(fansCount.getText().toString())));
        Host.click(fansCount);
        Activity lists = Host.next(main);
        assertTrue(lists instanceof FollowAndFansActivity);
        // The screen opens on its second tab, the fans list.
        assertEquals(1, ((ViewPager) lists.findViewById(R.id.view_pager1)).getCurrentItem());

        // Newest fan first, ten a page; the listed ones are marked read, the next page too.
        RecyclerView fans = page(lists, 1).getView().findViewById(R.id.rv_zhengzai);
        // The first page of 10 marks its rows read, so 2 of the 12 stay unread. Row 0 is account
        // 2, mutual; row 1 is the eleventh account, not followed back, so the two buttons show
        // different text.
        assertTrue(Host.idleUntil(() -> rows(fans).size() == 10 && unreadFans() == 2
                && shows(fans, 0, R.id.txt_task, "老周") && shows(fans, 0, R.id.txt_follow, "互相关注")
                && shows(fans, 1, R.id.txt_task, "用户0011") && shows(fans, 1, R.id.txt_follow, "关注")));
        end(fans);
        // Loading page 2 marks its two rows read as well, bringing the unread count to 0.
        assertTrue(Host.idleUntil(() -> rows(fans).size() == 12 && unreadFans() == 0));
        // The short page ends the paging.
        assertEquals(LoadMoreStatus.End, ((BaseQuickAdapter<?, ?>) fans.getAdapter()).getLoadMoreModule().getLoadMoreStatus());

        // Follow back the fan who is not followed; unfollow the one who is.
        Host.click(cell(fans, 1, R.id.txt_follow));
        assertTrue(Host.idleUntil(() -> store.follows("1", newest) && shows(fans, 1, R.id.txt_follow, "互相关注")));
        Host.click(cell(fans, 0, R.id.txt_follow));
        assertTrue(Host.idleUntil(() -> !store.follows("1", "2") && shows(fans, 0, R.id.txt_follow, "关注")));

        // My follows: the one followed back comes first, paged; unfollowing drops the row.
        ((TabLayout) lists.findViewById(R.id.tl_fans)).getTabAt(0).select();
        RecyclerView follows = page(lists, 0).getView().findViewById(R.id.rv_zhengzai);
        // Account 1 now follows the ten accounts plus the eleventh, which it followed most
        // recently, so that row comes first; account 2 is gone.
        assertTrue(Host.idleUntil(() -> rows(follows).size() == 10 && shows(follows, 0, R.id.txt_task, "用户0011")));
        // Back from the fans tab while page 2 loads: the refresh's page 1 alone stands.
        end(follows);
        // Page 2 is requested; awaitQuiet then lets that reply land before the tab switch starts a
        // refresh.
        assertTrue(Host.idleUntil(() -> loading(follows) == LoadMoreStatus.Loading));
        server.awaitQuiet();
        ((TabLayout) lists.findViewById(R.id.tl_fans)).getTabAt(1).select();
        ((TabLayout) lists.findViewById(R.id.tl_fans)).getTabAt(0).select();
        SwipeRefreshLayout spinner = page(lists, 0).getView().findViewById(R.id.refreshLayout);
        // After the refresh, the list must be page 1 alone: 10 rows, load-more back to Complete,
        // no spinner, and the newest follow on top.
        assertTrue(Host.idleUntil(() -> rows(follows).size() == 10 && loading(follows) == LoadMoreStatus.Complete
                && !spinner.isRefreshing() && "用户0011".equals(((FollowModel) rows(follows).get(0)).accountBaseInfo.nickName)));
        end(follows);
        assertTrue(Host.idleUntil(() -> rows(follows).size() == 11));
        // The eleventh row is the account followed first, so the list runs newest first.
        assertEquals("用户0001", ((FollowModel) rows(follows).get(10)).accountBaseInfo.nickName);
        Host.click(cell(follows, 0, R.id.txt_follow));
        // Unfollowing row 0 drops it, and the next account up, the tenth, moves to the top.
        assertTrue(Host.idleUntil(() -> !store.follows("1", newest) && rows(follows).size() == 10
                && shows(follows, 0, R.id.txt_task, "用户0010")));

        // The pages lose their views (as a pager's detach leaves them): coming back into view then
        // touches nothing.
        detach(lists, true, page(lists, 0), page(lists, 1));
        ((TabLayout) lists.findViewById(R.id.tl_fans)).getTabAt(1).select();
        ((TabLayout) lists.findViewById(R.id.tl_fans)).getTabAt(0).select();
    }

    @Test
    public void anotherAccountsFansAndFollowsFromItsProfile() throws Exception {
        // Account 2 publishes a work, so it heads the home grid; account 3 and account 1 follow
        // it, and it follows account 3 back.
        String two = login("13800000002");
        String three = invited("13900000001");
        work(two, "山影");
        as(three, () -> ok(api.postFollow("2")));
        as(two, () -> ok(api.postFollow(store.accountByMobile("13900000001").id)));
        as(login("13800000001"), () -> ok(api.postFollow("2")));
        openMain();
        // From the 推荐 grid, the author's head opens the profile.
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertTrue(Host.idleUntil(() -> tabs.getTabCount() > 0));
        ViewPager home = main.findViewById(R.id.viewPager);
        // Page 1 of the home pager is the grid whose first cell is account 2's work.
        RecyclerView grid = ((FragmentPagerAdapter) home.getAdapter()).getItem(1).getView().findViewById(R.id.rv_list);
        Host.click(cell(grid, 0, R.id.civ_head));
        Activity profile = Host.next(main);
        TextView fansCount = profile.findViewById(R.id.txt_me_fensi2);
        // Account 2's profile shows its two fans.
        assertTrue(Host.idleUntil(() -> "2".equals(fansCount.getText().toString())));
        Host.click(fansCount);
        Activity lists = Host.next(profile);
        assertTrue(lists instanceof FollowAccountActivity);

        RecyclerView fans = page(lists, 1).getView().findViewById(R.id.rv_zhengzai);
        // Newest first: account 1 followed account 2 after account 3 did.
        assertTrue(Host.idleUntil(() -> rows(fans).size() == 2
                && shows(fans, 0, R.id.txt_task, "阿岚") && shows(fans, 1, R.id.txt_task, "用户0001")));
        // Row 0 is account 1 itself, the viewer, and its follow button is hidden.
        assertEquals(View.GONE, fans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_follow).getVisibility());
        RecyclerView follows = page(lists, 0).getView().findViewById(R.id.rv_zhengzai);
        assertTrue(Host.idleUntil(() -> rows(follows).size() == 1 && shows(follows, 0, R.id.txt_task, "用户0001")));
        // Looking at another account's fans marks none of them read.
        assertFalse(store.follows.get(0).read);

        // The pages lose their views while the follows reload: neither that reply nor a tab coming
        // into view touches a gone view; back, they list again.
        TabLayout pages = lists.findViewById(R.id.tl_fans);
        // Switching back to the follows tab starts a reload; the pages are detached before its
        // reply arrives, so the reply finds no views.
        pages.getTabAt(1).select();
        pages.getTabAt(0).select();
        detach(lists, true, page(lists, 0), page(lists, 1));
        pages.getTabAt(1).select();
        pages.getTabAt(0).select();
        Host.settle();
        // Attached again, the page gets a new view, so the list is found afresh rather than reused
        // from before the detach.
        detach(lists, false, page(lists, 0), page(lists, 1));
        RecyclerView again = page(lists, 0).getView().findViewById(R.id.rv_zhengzai);
        assertTrue(Host.idleUntil(() -> rows(again).size() == 1 && shows(again, 0, R.id.txt_task, "用户0001")));
    }

    @Test
    public void messageTabShowsUnreadCountsAndNewestCommentsAndLinksToTheLists() throws Exception {
        String one = login("13800000001");
        String two = login("13800000002");
        // Account 2 adds two records of different types on account 1's work, comments on it and
        // follows account 1, giving the 2, 1 and 1 counts asserted below.
        String mine = work(one, "湖光");
        as(two, () -> {
            ok(api.addRecord(new AddRecordRequest("1", 1, 1, mine, 1)));
            ok(api.addRecord(new AddRecordRequest("1", 1, 2, mine, 1)));
            ok(api.publishComment(new CommentRequest("", "1", "真好看", "", "", mine, "1")));
            ok(api.postFollow("1"));
        });
        openMain();
        Host.click(main.findViewById(R.id.tv_tab_message));
        TextView likes = main.findViewById(R.id.txt_msg_xin_status);
        TextView comments = main.findViewById(R.id.txt_msg_pinglun);
        TextView fans = main.findViewById(R.id.txt_msg_fensi);
        RecyclerView newest = main.findViewById(R.id.rv_msg_bottom);
        assertTrue(Host.idleUntil(() -> shows(newest, 0, R.id.txt_des, "真好看")));
        assertEquals(List.of("2", "1", "1"), List.of(likes.getText().toString(), comments.getText().toString(),
                fans.getText().toString()));
        assertEquals(View.VISIBLE, fans.getVisibility());
        // Each count is white on an opaque badge.
        for (TextView badge : List.of(likes, comments, fans)) {
            ColorStateList fill = ((GradientDrawable) badge.getBackground()).getColor();
            // An opaque fill is required: alpha 255 out of the 0 to 255 range.
            assertTrue(fill != null && Color.alpha(fill.getDefaultColor()) == 255);
        }
        // The newest-comment row shows account 2's nickname and the comment message type text.
        assertTrue(shows(newest, 0, R.id.txt_task, "老周") && shows(newest, 0, R.id.txt_type, "评论了我"));

        Host.click(main.findViewById(R.id.tv_msg_xin));
        // Each entry opens its list screen from main; main stays in front, so it can click again.
        assertTrue(Host.next(main) instanceof MsgXinActivity);
        Host.click(main.findViewById(R.id.iv_msg_pinglun));
        assertTrue(Host.next(main) instanceof MsgPinglunActivity);
        Host.click(fans);
        Activity lists = Host.next(main);
        assertTrue(lists instanceof FollowAndFansActivity);
        assertEquals(1, ((ViewPager) lists.findViewById(R.id.view_pager1)).getCurrentItem());
        // Opening the fans list marks account 1's fans read, and by then the first like is read as
        // well.
        assertTrue(Host.idleUntil(() -> unreadFans() == 0 && store.likes.get(0).read));

        // Shown again, the tab counts what is still unread: a new like only.
        as(two, () -> ok(api.addRecord(new AddRecordRequest("1", 2, 1, mine, 1))));
        as(two, () -> ok(api.addRecord(new AddRecordRequest("1", 1, 1, mine, 1))));
        Host.click(main.findViewById(R.id.tv_tab_home));
        Host.click(main.findViewById(R.id.tv_tab_message));
        // The fan and comment counts fall to zero, and those badges are hidden rather than showing
        // 0.
        assertTrue(Host.idleUntil(() -> "1".equals(likes.getText().toString()) && fans.getVisibility() == View.GONE));
        assertEquals(View.GONE, comments.getVisibility());

        // The tab's view goes while its counts load, and again while its comments load: the
        // replies touch nothing; back, it counts again.
        Fragment tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("message");
        Host.click(main.findViewById(R.id.tv_tab_home));
        Host.click(main.findViewById(R.id.tv_tab_message));
        detach(main, true, tab);
        Host.settle();
        detach(main, false, tab);
        Host.click(main.findViewById(R.id.tv_tab_home));
        Host.click(main.findViewById(R.id.tv_tab_message));
        // After reattaching, the count view belongs to a new view, so it is looked up again
        // instead of reusing the old TextView.
        TextView counted = tab.getView().findViewById(R.id.txt_msg_xin_status);
        assertTrue(Host.idleUntil(() -> "1".equals(counted.getText().toString())));
        // Detaching again before settle leaves any reply still pending with no view; the test only
        // needs nothing to throw.
        detach(main, true, tab);
        Host.settle();
    }

    @Test
    public void commentAndLikeMessagesArePagedAndPullToRefresh() throws Exception {
        String one = login("13800000001");
        String two = login("13800000002");
        String[] works = new String[6];
        // Six works by account 1: eleven comments on the first one, and two record types on each
        // work, making 12 likes.
        for (int i = 0; i < works.length; i++) {
            works[i] = work(one, "作品" + i);
        }
        as(two, () -> {
            for (int i = 1; i <= 11; i++) {
                ok(api.publishComment(new CommentRequest("", "1", "第" + i + "条", "", "", works[0], "1")));
            }
            for (String w : works) {
                ok(api.addRecord(new AddRecordRequest("1", 1, 1, w, 1)));
                ok(api.addRecord(new AddRecordRequest("1", 1, 2, w, 1)));
            }
        });
        openMain();
        Host.click(main.findViewById(R.id.tv_tab_message));
        TextView comments = main.findViewById(R.id.txt_msg_pinglun);
        assertTrue(Host.idleUntil(() -> "11".equals(comments.getText().toString())));

        Host.click(comments);
        Activity pinglun = Host.next(main);
        RecyclerView list = pinglun.findViewById(R.id.rv_list);
        // Ten comments a page, newest first; the eleventh and oldest comes with the next page.
        assertTrue(Host.idleUntil(() -> rows(list).size() == 10 && shows(list, 0, R.id.txt_des, "第11条")));
        end(list);
        assertTrue(Host.idleUntil(() -> rows(list).size() == 11));
        assertEquals("第1条", ((PinglunModel) rows(list).get(10)).getCommentInfo().getContent());
        as(two, () -> ok(api.publishComment(new CommentRequest("", "1", "新评论", "", "", works[1], "1"))));
        list.scrollToPosition(0);
        // SwipeRefreshLayout starts a refresh only when its list cannot scroll up, so the pull
        // waits for the top; the result is not asserted.
        Host.idleUntil(() -> !list.canScrollVertically(-1));
        Host.pull(pinglun.findViewById(R.id.swipeLayout));
        // The refresh replaces the list with page 1 only, 10 rows headed by the new comment.
        assertTrue(Host.idleUntil(() -> rows(list).size() == 10 && shows(list, 0, R.id.txt_des, "新评论")));

        Host.click(main.findViewById(R.id.tv_msg_xin));
        Activity xin = Host.next(main);
        RecyclerView likes = xin.findViewById(R.id.rv_list);
        // On each work the type 2 record comes after the type 1 record, so the newest row carries
        // the type 2 text.
        assertTrue(Host.idleUntil(() -> rows(likes).size() == 10 && shows(likes, 0, R.id.txt_des, "收藏你的作品")));
        assertTrue(shows(likes, 0, R.id.txt_task, "老周") && shows(likes, 1, R.id.txt_des, "喜欢你的作品"));
        end(likes);
        assertTrue(Host.idleUntil(() -> rows(likes).size() == 12));
        // Account 2 undoes the newest like, leaving 11; after the refresh, the type 1 record on
        // the same work heads the list.
        as(two, () -> ok(api.addRecord(new AddRecordRequest("1", 2, 2, works[5], 1))));
        likes.scrollToPosition(0);
        Host.idleUntil(() -> !likes.canScrollVertically(-1));
        Host.pull(xin.findViewById(R.id.swipeLayout));
        assertTrue(Host.idleUntil(() -> rows(likes).size() == 10 && shows(likes, 0, R.id.txt_des, "喜欢你的作品")));
        assertEquals(11, store.likes.size());
        // Listing every page marked all remaining likes read.
        for (Store.Like l : store.likes) {
            assertTrue(l.read);
        }
        // A refresh that fails (the login has lapsed) ends the spinner and leaves load-more on.
        SwipeRefreshLayout swipe = xin.findViewById(R.id.swipeLayout);
        // Clearing the store's tokens makes the next request fail as signed out.
        store.tokens.clear();
        Host.pull(swipe);
        // The failed refresh must still stop the spinner and leave load-more on, so paging can go
        // on later.
        assertTrue(Host.idleUntil(() -> !swipe.isRefreshing()
                && ((BaseQuickAdapter<?, ?>) likes.getAdapter()).getLoadMoreModule().isEnableLoadMore()));
    }
}
