/*
 * Drives the home screen end to end under Robolectric. Each test seeds the store with posts,
 * follows or trips, logs account 1 in, launches the app through Host, and waits with
 * Host.idleUntil for the asynchronous loads to reach the adapters. Only then does it assert on
 * rows, cells, dialogs and stored records. Pages are reached through the pager adapter's getItem,
 * and rows reads a BaseQuickAdapter's data list, so most checks see loaded data. Drawn cells are
 * checked only through view holders, which are polled with shows because a holder can be absent
 * until layout.
 */
package cn.talvano.gotake.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.google.android.material.tabs.TabLayout;

import cn.talvano.gotake.Host;
import cn.talvano.gotake.R;
import cn.talvano.gotake.model.CommentListModel;
import cn.talvano.gotake.model.HomeModel;
import cn.talvano.gotake.server.Store;
import cn.talvano.gotake.ui.activity.ApplyGroupActivity;
import cn.talvano.gotake.ui.activity.JoinGroupActivity;
import cn.talvano.gotake.ui.activity.TableEditActivity;
import cn.talvano.gotake.ui.fragment.ConcernFragment;
import cn.talvano.gotake.ui.fragment.GrideFragment;
import cn.talvano.gotake.ui.fragment.GrideTravelFragment;
import cn.talvano.gotake.ui.fragment.TravelFragment;
import cn.talvano.gotake.ui.fragment.TravelParentFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home and browsing, from the launcher on, with posts that the test puts into the stand-in's store. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Store store;
    private Activity main;
    private TabLayout tabs;

    @Before
    public void setUp() throws Exception {
        // Tests and the app read and write this same store, which is how seeded data reaches the
        // screens and how taps are checked afterwards.
        store = Host.server().store();
        // Sticky keywords of an earlier test would reach this test's pages.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** A published post with one picture, as the publish route keeps it (setup of the store). */
    static Store.Post post(Store store, String author, Integer channel, int workType, String title) {
        Store.FileItem f = new Store.FileItem();
        // store.nextId supplies a fresh id, so the file id never clashes with an existing one.
        f.id = store.nextId("file");
        f.contentType = "image/png";
        // One byte with an image content type and a .png url is enough for the post to carry a
        // picture.
        f.bytes = new byte[] {1};
        f.url = f.id + ".png";
        store.files.put(f.id, f);
        Store.Post p = new Store.Post();
        p.id = String.valueOf(store.nextId("post"));
        // seq is the post id read as a number.
        p.seq = Long.parseLong(p.id);
        p.authorId = author;
        // A null channel is used for guides (workType 2), which are listed by sub-channel rather
        // than by channel.
        p.channelId = channel;
        p.workType = workType;
        p.title = title;
        p.fileIds.add(f.id);
        store.posts.put(p.id, p);
        return p;
    }

    private Store.Post post(String author, Integer channel, int workType, String title) {
        return post(store, author, channel, workType, title);
    }

    /** Account 1 follows account 2 (setup of the store). */
    private void follows2() {
        Store.Follow f = new Store.Follow();
        f.id = store.nextId("follow");
        f.followerId = "1";
        f.followingId = "2";
        // Stamps a creation time, which the like-and-follow test also expects on follows made
        // through the app.
        f.createTime = Store.now();
        store.follows.add(f);
    }

    private void openHome() throws Exception {
        // The login comes before launch.
        Host.loggedIn("1");
        main = Host.launch();
        tabs = main.findViewById(R.id.tabLayout);
        // The tabs come from a server reply, so the page helpers can only be used after at least
        // one tab exists.
        assertTrue(Host.idleUntil(() -> tabs.getTabCount() > 0));
    }

    /** The 关注 tab, once its first row is up. */
    private RecyclerView followFeed() {
        // Selects the 关注 tab and then waits until row 0 has a view holder, because cell lookups on
        // that row fail before layout.
        tabs.getTabAt(0).select();
        RecyclerView rv = list(page(0));
        assertTrue(Host.idleUntil(() -> rv.findViewHolderForAdapterPosition(0) != null));
        return rv;
    }

    private static Fragment page(ViewPager pager, int i) {
        // The pager's adapter is cast to FragmentPagerAdapter, so this works only for pagers built
        // on that adapter.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    private Fragment page(int i) {
        return page(main.findViewById(R.id.viewPager), i);
    }

    private static RecyclerView list(Fragment f) {
        // getView is non-null only while the fragment's view exists, so the page must have been
        // created by its pager first.
        return f.getView().findViewById(R.id.rv_list);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> rows(RecyclerView rv) {
        // The unchecked cast lets callers read the adapter's data as models: HomeModel for feed
        // pages and CommentListModel for the comment sheet.
        return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    private static List<HomeModel> rows(Fragment f) {
        return rows(list(f));
    }

    private static TextView cell(RecyclerView rv, int position, int id) {
        // Throws if the position has no view holder yet; use shows inside polls instead.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static boolean shows(RecyclerView rv, int position, int id, String text) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // Returns false rather than throwing while the holder is not laid out, so it can be polled
        // inside idleUntil.
        return h != null && text.equals(((TextView) h.itemView.findViewById(id)).getText().toString());
    }

    /** The user's pull-down; then the spinner's animation ends, as drawing would end it. */
    private static void pull(Fragment f) throws Exception {
        Host.pull(f.getView().findViewById(R.id.swipeLayout));
    }

    private static void search(EditText box, String keyword) {
        // Setting the text and then sending IME_ACTION_SEARCH stands for typing a keyword and
        // pressing the keyboard's search key.
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void eachChannelShowsItsPageWithRefreshAndPaging() throws Exception {
        for (int i = 1; i <= 12; i++) {
            post("2", 4, 1, "湖光 " + i);
        }
        post("2", 5, 1, "侧影");
        post("1", 6, 1, "自己的小吃");
        follows2();
        openHome();
        // Six channel tabs arrive, and the 推荐 tab at index 1 starts out selected.
        assertEquals(6, tabs.getTabCount());
        assertEquals("推荐", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertTrue(page(0) instanceof ConcernFragment);
        assertTrue(page(1) instanceof GrideFragment);
        assertTrue(page(2) instanceof TravelParentFragment);
        // 推荐 all posts, newest first; 关注 the followed author's only; 人像 its own.
        assertTrue(Host.idleUntil(() -> rows(page(1)).size() == 10 && rows(page(4)).size() == 1));
        // The post by account 1 was made last, so it heads the newest-first list.
        assertEquals("自己的小吃", rows(page(1)).get(0).getTitle());
        // Thirteen posts are by the followed account 2, so its first page is full at ten rows.
        assertEquals(10, rows(page(0)).size());
        for (HomeModel m : rows(page(0))) {
            assertEquals("2", m.getAuthorId());
        }
        assertEquals("侧影", rows(page(4)).get(0).getTitle());

        // Tab 3 is channel 4, where the twelve 湖光 posts are.
        tabs.getTabAt(3).select();
        Fragment scenery = page(3);
        RecyclerView rv = list(scenery);
        assertTrue(Host.idleUntil(() -> rows(scenery).size() == 10));
        assertEquals("湖光 12", rows(scenery).get(0).getTitle());
        // Scrolling to the last row triggers load more, which appends page 2 with the two oldest
        // posts.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        assertTrue(Host.idleUntil(() -> rows(scenery).size() == 12));
        assertEquals("湖光 1", rows(scenery).get(11).getTitle());
        // A short page ends the paging.
        assertEquals(LoadMoreStatus.End, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getLoadMoreModule().getLoadMoreStatus());

        post("2", 4, 1, "新的一张");
        rv.scrollToPosition(0);
        // The list is brought back to the top before pulling, because the swipe layout only
        // refreshes from the top.
        Host.idleUntil(() -> !rv.canScrollVertically(-1));
        pull(scenery);
        // A refresh replaces the rows with page 1 again: ten rows, led by the new post.
        assertTrue(Host.idleUntil(() -> rows(scenery).size() == 10 && rows(scenery).get(0).getTitle().equals("新的一张")));
    }

    @Test
    public void searchFiltersTheCurrentChannelAndAnEmptyKeywordShowsAll() throws Exception {
        post("2", 4, 1, "湖光晨雾");
        post("2", 5, 1, "街角人像");
        // This post's title has no 街 in it; only its description does.
        Store.Post described = post("1", 6, 1, "小吃");
        described.description = "老街的味道";
        Host.loggedIn("1");
        main = Host.launch();
        EditText box = main.findViewById(R.id.st_search);
        // A search before the channel list arrives is dropped.
        search(box, "街");
        tabs = main.findViewById(R.id.tabLayout);
        assertTrue(Host.idleUntil(() -> tabs.getTabCount() > 0));
        Fragment all = page(1);
        // 推荐 shows all three posts and channel 5 (page 3) shows one.
        assertTrue(Host.idleUntil(() -> rows(all).size() == 3 && rows(page(3)).size() == 1));

        search(box, "街");
        assertTrue(Host.idleUntil(() -> rows(all).size() == 2));
        // 街 matches 小吃 by its description 老街的味道 and 街角人像 by its title; 小吃 is newer, so it comes
        // first.
        assertEquals("小吃", rows(all).get(0).getTitle());
        assertEquals("街角人像", rows(all).get(1).getTitle());
        search(box, "雪山");
        assertTrue(Host.idleUntil(() -> rows(all).isEmpty()));
        // Only the current page was filtered.
        assertEquals(1, rows(page(3)).size());

        box.setText("");
        // Clearing the box reloads the full list without a search action.
        assertTrue(Host.idleUntil(() -> rows(all).size() == 3));
    }

    @Test
    public void likeFavouriteAndFollowFromFeedRowsShowAtOnceAndAreKept() throws Exception {
        Store.Post p = post("2", 4, 1, "山影");
        follows2();
        openHome();
        RecyclerView rv = followFeed();
        // The followed author's row starts as 已关注.
        assertEquals("已关注", cell(rv, 0, R.id.tv_friend).getText().toString());

        // tv_more acts as the like button and tv_collect as the favourite button, as the stored
        // record types 1 and 2 below confirm.
        cell(rv, 0, R.id.tv_more).performClick();
        cell(rv, 0, R.id.tv_collect).performClick();
        cell(rv, 0, R.id.tv_friend).performClick();
        // The cells update in place, and tv_friend flips to 关注 after an unfollow.
        assertTrue(Host.idleUntil(() -> shows(rv, 0, R.id.tv_more, "1") && shows(rv, 0, R.id.tv_collect, "1")
                && shows(rv, 0, R.id.tv_friend, "关注")));
        assertTrue(Host.idleUntil(() -> store.like("1", p.id, 1) != null && store.like("1", p.id, 2) != null
                && !store.follows("1", "2")));
        // The like record carries the post author's id, not the liker's.
        assertEquals("2", store.like("1", p.id, 1).authorId);
        assertNotNull(store.like("1", p.id, 1).createTime);

        cell(rv, 0, R.id.tv_friend).performClick();
        cell(rv, 0, R.id.tv_more).performClick();
        assertTrue(Host.idleUntil(() -> shows(rv, 0, R.id.tv_friend, "已关注") && shows(rv, 0, R.id.tv_more, "0")));
        assertTrue(Host.idleUntil(() -> store.follows("1", "2") && store.like("1", p.id, 1) == null));
        // A follow made from the app starts unread and has a creation time.
        assertFalse(store.follows.get(0).read);
        assertNotNull(store.follows.get(0).createTime);

        // The grid's heart: the favourite stays, the like comes back.
        RecyclerView grid = list(page(1));
        // The grid's heart shows the like count, which is 0 after the like was undone above.
        assertTrue(Host.idleUntil(() -> shows(grid, 0, R.id.tv_love, "0")));
        cell(grid, 0, R.id.tv_love).performClick();
        assertTrue(Host.idleUntil(() -> shows(grid, 0, R.id.tv_love, "1")));
        // The heart adds a like again; the favourite made earlier is still stored.
        assertTrue(Host.idleUntil(() -> store.likeCount(p.id, 1) == 1 && store.likeCount(p.id, 2) == 1));
    }

    @Test
    public void commentAndReplyFromTheCommentSheet() throws Exception {
        post("2", 4, 1, "山影");
        follows2();
        openHome();
        cell(followFeed(), 0, R.id.tv_comment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet's header counts the work's comments, none so far.
        assertEquals("0条评论", ((TextView) sheet.findViewById(R.id.tv_total)).getText().toString());

        // The first tap on the box shows the input.
        sheet.findViewById(R.id.tv_content).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input != sheet && input.isShowing());
        EditText msg = input.findViewById(R.id.et_msg);
        TextView send = input.findViewById(R.id.tv_send);
        msg.setText("x");
        msg.setText("");
        // Text that was typed and then cleared leaves send unclickable.
        assertFalse(send.isClickable());
        msg.setText("  ");
        send.performClick();
        // Whitespace alone can still be sent, and the refusal message appears as a toast with
        // nothing stored.
        assertTrue(Host.idleUntil(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(store.comments.isEmpty());

        RecyclerView comments = sheet.findViewById(R.id.rv_list);
        sheet.findViewById(R.id.tv_content).performClick();
        msg.setText("好看的山");
        send.performClick();
        assertTrue(Host.idleUntil(() -> shows(comments, 0, R.id.tv_content, "好看的山")));
        // With a single comment stored, the first value in the map is the new one.
        Store.Comment top = store.comments.values().iterator().next();
        assertEquals("1", top.accountId);
        // A top-level comment is stored with no parent id.
        assertNull(top.parentId);

        cell(comments, 0, R.id.tv_time).performClick();
        // Tapping a comment's time cell sets it as the reply target, and the input's hint names
        // the commenter.
        assertEquals("回复\t阿岚", msg.getHint().toString());
        msg.setText("谢谢");
        send.performClick();
        // The reply nests under its comment instead of adding a second row to the sheet.
        assertTrue(Host.idleUntil(() -> rows(comments).size() == 1
                && ((CommentListModel) rows(comments).get(0)).getReplyList().size() == 1));
        // Each comment row holds its own rv_list for replies.
        RecyclerView replies = comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_list);
        assertTrue(Host.idleUntil(() -> replies.getAdapter().getItemCount() == 1));
        Store.Comment reply = store.comments.get(((CommentListModel) rows(comments).get(0)).getReplyList().get(0).getId());
        assertEquals(top.id, reply.parentId);
        // The reply points at the top comment and at its author, account 1.
        assertEquals("1", reply.beReplyAccountId);
    }

    @Test
    public void shareOpensTheBoardAndTheFailedShareChangesNothing() throws Exception {
        post("2", 4, 1, "山影");
        follows2();
        openHome();
        cell(followFeed(), 0, R.id.tv_share).performClick();
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        // The board's content view holds one row with two share targets.
        ViewGroup items = (ViewGroup) ((ViewGroup) board.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, items.getChildCount());

        // The toast count is taken before the tap, so any new toast would be seen below.
        int toasts = ShadowToast.shownToastCount();
        items.getChildAt(0).performClick();
        // settle lets the board's dismissal and the share callback run before the checks.
        Host.settle();
        assertFalse(board.isShowing());
        // The listener leaves the "no client" error unanswered: no toast, no screen, the row stays.
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
        assertEquals("山影", rows(page(0)).get(0).getTitle());
    }

    @Test
    public void travelChannelShowsSubChannelsGuidesAndGroupTrips() throws Exception {
        // A guide has no channel and workType 2.
        Store.Post guide = post("2", null, 2, "川西游记");
        Store.Trip trip = new Store.Trip();
        trip.id = "1";
        trip.templateId = "1";
        trip.promoterId = "2";
        trip.startTime = java.time.LocalDate.now().plusDays(30).toString();
        store.trips.put(trip.id, trip);
        // As an accepted membership leaves the account (setup of the store).
        store.account("1").lcVip = true;
        openHome();
        tabs.getTabAt(2).select();
        Fragment travel = page(2);
        RecyclerView strip = travel.getView().findViewById(R.id.rv_tab_list);
        // The travel page's strip lists two sub-channels: guides and group trips.
        assertTrue(Host.idleUntil(() -> strip.getAdapter().getItemCount() == 2));
        ViewPager inner = travel.getView().findViewById(R.id.viewPager);
        assertTrue(page(inner, 0) instanceof GrideTravelFragment);
        assertTrue(page(inner, 1) instanceof TravelFragment);
        Fragment guides = page(inner, 0);
        RecyclerView grid = list(guides);
        assertTrue(Host.idleUntil(() -> shows(grid, 0, R.id.tv_content, "川西游记")));
        // The heart here records a like of type 1, and the record keeps the post's workType 2.
        cell(grid, 0, R.id.tv_love).performClick();
        assertTrue(Host.idleUntil(() -> store.like("1", guide.id, 1) != null));
        assertEquals(2, store.like("1", guide.id, 1).workType);
        // The home search reaches the sub-channel page through the travel page.
        search(main.findViewById(R.id.st_search), "古村");
        assertTrue(Host.idleUntil(() -> rows(guides).isEmpty()));

        // The strip's second item may not be laid out yet, so its holder is awaited before the
        // click.
        Host.idleUntil(() -> strip.findViewHolderForAdapterPosition(1) != null);
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Clicking a strip item switches the inner pager to that page.
        assertEquals(1, inner.getCurrentItem());
        Fragment trips = page(inner, 1);
        RecyclerView list = list(trips);
        assertTrue(Host.idleUntil(() -> shows(list, 0, R.id.tv_content, "川西环线七日游")));
        assertEquals("成都", cell(list, 0, R.id.tv_location).getText().toString());

        View fab = trips.getView().findViewById(R.id.fb_publish);
        // The publish button shows on the trips page for this account.
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        // The button opens ApplyGroupActivity.
        assertTrue(Host.next(main) instanceof ApplyGroupActivity);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity join = Host.next(main);
        assertTrue(join instanceof JoinGroupActivity);
        // A trip row opens JoinGroupActivity with the trip id and a status flag of true.
        assertEquals("1", join.getIntent().getStringExtra("id"));
        assertTrue(join.getIntent().getBooleanExtra("status", false));
    }

    /** The pager's part when a page leaves its range and comes back: its view goes and is made anew. */
    private static void detachAndAttach(Fragment f) {
        // Each step is committed with commitNow, so the old view is destroyed before the new one
        // is built.
        f.getParentFragmentManager().beginTransaction().detach(f).commitNow();
        f.getParentFragmentManager().beginTransaction().attach(f).commitNow();
    }

    private static boolean shown(Fragment f, int rows) {
        SwipeRefreshLayout layout = f.getView().findViewById(R.id.swipeLayout);
        // A page counts as shown only once its spinner has stopped and it holds exactly the
        // expected number of rows.
        return !layout.isRefreshing() && rows(f).size() == rows;
    }

    @Test
    public void pagesWhoseViewsComeBackHandleEachReplyOnce() throws Exception {
        post("2", 4, 1, "湖光");
        post("2", 4, 1, "山影");
        post("2", null, 2, "古村游记");
        post("2", null, 2, "川西游记");
        Store.Trip trip = new Store.Trip();
        trip.id = "1";
        trip.templateId = "1";
        trip.startTime = java.time.LocalDate.now().plusDays(30).toString();
        store.trips.put(trip.id, trip);
        follows2();
        openHome();
        tabs.getTabAt(2).select();
        ViewPager inner = page(2).getView().findViewById(R.id.viewPager);
        assertTrue(Host.idleUntil(() -> inner.getAdapter() != null));
        // The pages are 关注, channel 4, the guides and the trips; they hold two, two, two and one
        // rows.
        Fragment[] pages = {page(0), page(3), page(inner, 0), page(inner, 1)};
        assertTrue(Host.idleUntil(() -> shown(pages[0], 2) && shown(pages[1], 2) && shown(pages[2], 2) && shown(pages[3], 1)));

        for (Fragment f : pages) {
            // Every page gets a new view, while any reply still in flight targets the one it was
            // started from.
            detachAndAttach(f);
        }
        Host.settle();
        for (Fragment f : pages) {
            pull(f);
        }
        // The counts match the first load, so each refresh replaced the rows once rather than
        // adding to them, and every spinner stopped.
        assertTrue(Host.idleUntil(() -> shown(pages[0], 2) && shown(pages[1], 2) && shown(pages[2], 2) && shown(pages[3], 1)));
    }

    @Test
    public void tagEditingOpensFromHomeWithItsTwoGrids() throws Exception {
        openHome();
        // The edit icon on the home screen opens TableEditActivity.
        main.findViewById(R.id.iv_edit).performClick();
        Activity edit = Host.next(main);
        assertTrue(edit instanceof TableEditActivity);
        RecyclerView mine = edit.findViewById(R.id.rv_list);
        RecyclerView chosen = edit.findViewById(R.id.rv_list_chose);
        assertEquals(6, mine.getAdapter().getItemCount());
        // Both grids list six items, the same as the six home tabs.
        assertEquals(6, chosen.getAdapter().getItemCount());
    }
}
