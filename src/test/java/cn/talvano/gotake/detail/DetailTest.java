/*
 * Publishes content as account 2 through the upload and publish routes, then opens the detail
 * screens from the home feeds as a user would. It checks what each screen shows and what the
 * server's Store records after likes, favourites, follows, comments, replies and reports. as()
 * puts an account's token on the shared ApiManager, and each helper that makes direct calls sets
 * it back to null before the UI runs. feed() launches the app at a tab and returns that tab's
 * list. bar() and find() locate views that an id lookup alone would miss. The last two tests call
 * the album-detail, template and report routes directly to check server-side rules.
 */
package cn.talvano.gotake.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.google.android.material.tabs.TabLayout;

import cn.talvano.gotake.Host;
import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.ApiService;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.model.AlbumDetailModel;
import cn.talvano.gotake.model.AlbumModel;
import cn.talvano.gotake.request.AddRecordRequest;
import cn.talvano.gotake.request.CommentRequest;
import cn.talvano.gotake.request.PublishRequest;
import cn.talvano.gotake.request.TemplateAddRequest;
import cn.talvano.gotake.server.Store;
import cn.talvano.gotake.ui.activity.ArtworkDetailsActivity;
import cn.talvano.gotake.ui.activity.PictureDetailActivity;
import cn.talvano.gotake.ui.activity.TravelDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The detail screens, opened from the home feeds, with posts that account 2 published through the publish route. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    private Store store;
    /**
     * Set by feed and by the travel-guide test, so that Host.next can find the activity a feed row
     * started.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        store = Host.server().store();
    }

    private ApiService as(String accountId) {
        // The token goes on the ApiManager singleton, so it applies to every later call through
        // getApiToken until it is reset.
        ApiManager.getInstance().setTOKEN(store.newToken(accountId));
        return ApiManager.getInstance().getApiToken();
    }

    /** Account 2 uploads the pictures and publishes a picture album into 风景 (or a travel guide), as its publish screen does. */
    private Store.Post published(int workType, String title, String... pictures) throws Exception {
        ApiService api = as("2");
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Each picture is uploaded as a "fileList" part whose content is the bytes of its name,
        // and the returned file ids become string ids for publishing.
        for (String name : pictures) {
            parts.add(MultipartBody.Part.createFormData("fileList", name,
                    RequestBody.create(MediaType.parse("image/png"), name.getBytes())));
        }
        List<String> ids = new ArrayList<>();
        api.uploadFiles(parts).execute().body().getResult().forEach(f -> ids.add(f.getId() + ""));
        // workType 1 publishes a picture album, and any other value publishes a travel guide with
        // four text sections and two stops.
        boolean ok = workType == 1
                ? api.publish(new PublishRequest(null, title, "正文", 4, ids)).execute().body().isSuccess()
                : api.publishTravel(new PublishRequest(null, title, "沿湖走", "地铁", "客栈", "带伞", ids,
                        Arrays.asList("断桥", "雷峰塔"))).execute().body().isSuccess();
        assertTrue(ok);
        ApiManager.getInstance().setTOKEN(null);
        // get(0) is taken as the post just published, so publishedPosts must list the newest
        // first; the viewer test, which expects the newer post first, relies on this.
        return store.publishedPosts("2", workType).get(0);
    }

    /** Account 2 comments on its post through the comment route. */
    private void commentAs2(Store.Post p, String text) throws Exception {
        assertTrue(as("2").publishComment(new CommentRequest("2", "1", text, "", "", p.id, p.workType + ""))
                .execute().body().isSuccess());
        // The token is cleared so that calls made afterwards do not carry account 2's token.
        ApiManager.getInstance().setTOKEN(null);
    }

    /** The account launches the app; the home page at the given tab, once its first row is up. */
    private RecyclerView feed(String account, int tab) throws Exception {
        Host.loggedIn(account);
        main = Host.launch();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Tabs are added only after loading, so the test waits until the wanted index exists.
        assertTrue(Host.idleUntil(() -> tabs.getTabCount() > tab));
        tabs.getTabAt(tab).select();
        // The tab's list is read from the fragment that getItem returns, so this depends on
        // getItem giving back the fragment whose view is on screen.
        Fragment f = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(tab);
        RecyclerView rv = f.getView().findViewById(R.id.rv_list);
        assertTrue(Host.idleUntil(() -> rv.findViewHolderForAdapterPosition(0) != null));
        return rv;
    }

    private static View cell(RecyclerView rv, int position, int id) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        // Null while the position has no holder yet, which lets idleUntil conditions keep polling
        // instead of throwing.
        return h == null ? null : h.itemView.findViewById(id);
    }

    private static boolean shows(RecyclerView rv, int position, int id, String text) {
        View v = cell(rv, position, id);
        // False for a missing row or a view that is not a TextView, so shows() is also safe inside
        // polling conditions.
        return v instanceof TextView && text.equals(text(v));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    /** A view of the bottom bar, outside the list whose rows reuse its ids. */
    private static View bar(Activity a, int id) {
        // The bottom bar is a sibling of swipeLayout, and rows inside that layout reuse ids such
        // as tv_love, so the search skips swipeLayout and looks only in the other children.
        ViewGroup root = (ViewGroup) a.findViewById(R.id.swipeLayout).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v.getId() != R.id.swipeLayout && v.findViewById(id) != null) {
                return v.findViewById(id);
            }
        }
        // Null when no sibling holds the id, in which case count() fails on the cast.
        return null;
    }

    private static String count(Activity a, int id) {
        return text(bar(a, id));
    }

    private static String msg(Call<? extends BaseResponse> call) throws Exception {
        return call.execute().body().getMsg();
    }

    /** The first picture album of the 推荐 feed, opened as a user taps its row. */
    private ArtworkDetailsActivity openAlbum(String account) throws Exception {
        // Tab 1 of the home page is the feed whose first row is the album published in the test.
        RecyclerView rv = feed(account, 1);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        ArtworkDetailsActivity detail = (ArtworkDetailsActivity) Host.next(main);
        // A tap before the album's detail arrives does nothing.
        Host.click(bar(detail, R.id.tv_love));
        // The detail has arrived once the author's name fills in, and the earlier tap changed
        // nothing, as the like test's starting counts confirm.
        assertTrue(Host.idleUntil(() -> "老周".equals(text(detail, R.id.tv_name))));
        return detail;
    }

    @Test
    public void aPictureAlbumOpensFromTheFeedWithPicturesAuthorCommentsAndAReplyUnderTheComment() throws Exception {
        Store.Post p = published(1, "湖边晨雾", "a.png", "b.png");
        commentAs2(p, "清早去的");
        ArtworkDetailsActivity detail = openAlbum("1");
        RecyclerView comments = detail.findViewById(R.id.rv_list);
        RecyclerView pictures = detail.findViewById(R.id.rv_child_list);
        // Row 0 of the comment list is the post's header, with its title and comment count, and
        // the comments start at row 1.
        assertTrue(Host.idleUntil(() -> pictures.getAdapter().getItemCount() == 2 && shows(comments, 1, R.id.tv_content, "清早去的")));
        assertEquals("老周", text(detail, R.id.tv_name));
        assertEquals("湖边晨雾", text(cell(comments, 0, R.id.tv_content)));
        assertEquals("关注", text(detail, R.id.tv_friend));
        // A picture opens the viewer on this post.
        Host.click(cell(pictures, 1, R.id.iv_pic));
        // The viewer is opened with an id list that holds only this post.
        assertEquals(Arrays.asList(p.id), Host.next(detail).getIntent().getStringArrayListExtra("id"));

        // The first tap on 回复 shows the input.
        Host.click(cell(comments, 1, R.id.tv_time));
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        EditText msg = input.findViewById(R.id.et_msg);
        assertEquals("回复\t老周", msg.getHint().toString());
        msg.setText("我也想去");
        input.findViewById(R.id.tv_send).performClick();
        assertTrue(Host.idleUntil(() -> {
            View replies = cell(comments, 1, R.id.rv_list);
            return replies != null && shows((RecyclerView) replies, 0, R.id.tv_content, "我也想去");
        }));
        RecyclerView replies = (RecyclerView) cell(comments, 1, R.id.rv_list);
        // The reply is shown under the comment by the replying account's name.
        assertEquals("阿岚", text(cell(replies, 0, R.id.tv_name)));
        // The bottom bar's count and the header's follow the new comment.
        assertTrue(Host.idleUntil(() -> count(detail, R.id.tv_comment_num).equals("2")));
        assertEquals("评论2", text(cell(comments, 0, R.id.tv_comment_num)));
        // Comment ids run "1", "2" and so on in order of creation, so "2" is the reply: from
        // account 1, with parent comment 1, answering account 2.
        Store.Comment reply = store.comments.get("2");
        assertEquals(Arrays.asList("1", "1", "2"), Arrays.asList(reply.accountId, reply.parentId, reply.beReplyAccountId));
    }

    @Test
    public void likeAndFavouriteOnThePostDetailAndUndoThemWithTheCounts() throws Exception {
        Store.Post p = published(1, "湖边晨雾", "a.png");
        // Account 2 likes its own post first, through the like route.
        assertTrue(as("2").addRecord(new AddRecordRequest("2", 1, 1, p.id, 1)).execute().body().isSuccess());
        ApiManager.getInstance().setTOKEN(null);
        ArtworkDetailsActivity detail = openAlbum("1");
        assertTrue(Host.idleUntil(() -> count(detail, R.id.tv_love_num).equals("1")));

        // One tap each adds account 1's like and favourite, taking the counts to 2 and 1.
        Host.click(bar(detail, R.id.tv_love));
        Host.click(bar(detail, R.id.tv_collect));
        assertTrue(Host.idleUntil(() -> count(detail, R.id.tv_love_num).equals("2")
                && count(detail, R.id.tv_collect_num).equals("1")));
        assertEquals(2, store.likeCount(p.id, 1));
        assertNotNull(store.like("1", p.id, 2));

        // Tapping again removes account 1's records, while account 2's like stays.
        Host.click(bar(detail, R.id.tv_love));
        Host.click(bar(detail, R.id.tv_collect));
        assertTrue(Host.idleUntil(() -> count(detail, R.id.tv_love_num).equals("1")
                && count(detail, R.id.tv_collect_num).equals("0")));
        assertNull(store.like("1", p.id, 1));
        assertNull(store.like("1", p.id, 2));
        assertNotNull(store.like("2", p.id, 1));
    }

    @Test
    public void followAndUnfollowTheAuthorFromThePostDetail() throws Exception {
        published(1, "湖边晨雾", "a.png");
        ArtworkDetailsActivity detail = openAlbum("1");
        TextView follow = detail.findViewById(R.id.tv_friend);
        assertEquals("关注", follow.getText().toString());
        // A press that the list takes over (cancelled) leaves the button undimmed.
        follow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        follow.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        assertEquals(1f, follow.getAlpha(), 0f);
        Host.click(follow);
        // store.follows takes the follower first and the followed account second, and the button
        // text follows the state.
        assertTrue(Host.idleUntil(() -> store.follows("1", "2") && "已关注".equals(follow.getText().toString())));
        Host.click(follow);
        assertTrue(Host.idleUntil(() -> !store.follows("1", "2") && "关注".equals(follow.getText().toString())));
    }

    @Test
    public void reportAPostWithAReasonFromThePicker() throws Exception {
        Store.Post p = published(1, "湖边晨雾", "a.png");
        ArtworkDetailsActivity detail = openAlbum("1");
        report(detail, "侵犯版权");
        assertTrue(Host.idleUntil(() -> ShadowToast.showedToast("举报成功")));
        assertEquals(1, store.reports.size());
        Store.Report r = store.reports.get(0);
        // The report stores the reporter, the post, its type 1 and the chosen reason title.
        assertEquals(Arrays.asList("1", p.id, 1, "侵犯版权"), Arrays.asList(r.accountId, r.relationalId, r.relationalType, r.title));
    }

    @Test
    public void pictureViewerSwipesAcrossTheFollowedPostsWithCommentAndLike() throws Exception {
        Store.Post older = published(1, "湖边晨雾", "a.png", "b.png");
        Store.Post newer = published(1, "山间小路", "c.png");
        // Account 1 follows account 2 through the follow route, as the follow button sends it.
        assertTrue(as("1").friend("2").execute().body().isSuccess());
        ApiManager.getInstance().setTOKEN(null);
        RecyclerView rv = feed("1", 0);
        Host.click(cell(rv, 0, R.id.iv_pic));
        PictureDetailActivity viewer = (PictureDetailActivity) Host.next(main);
        // The viewer receives the followed posts' ids newest first.
        assertEquals(Arrays.asList(newer.id, older.id), viewer.getIntent().getStringArrayListExtra("id"));
        ViewPager2 pager = viewer.findViewById(R.id.viewPager2);
        // The last page loaded asks for the next post's pictures.
        assertTrue(Host.idleUntil(() -> pager.getAdapter().getItemCount() == 3));
        // tv_content reads as picture index over the post's picture count, two tabs, then the
        // title.
        assertEquals("1/1\t\t山间小路", text(viewer, R.id.tv_content));
        assertEquals("老周", text(viewer, R.id.tv_name));
        swipe(pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Host.idleUntil(() -> text(viewer, R.id.tv_content).equals("1/2\t\t湖边晨雾")));
        swipe(pager);
        assertTrue(Host.idleUntil(() -> text(viewer, R.id.tv_content).equals("2/2\t\t湖边晨雾")));
        // Swiping past the last post's pictures brings the 没有更多了 toast.
        assertTrue(Host.idleUntil(() -> ShadowToast.showedToast("没有更多了")));

        Host.click(viewer.findViewById(R.id.rl_love));
        // The count changes on the tap itself, before the store has the like.
        assertEquals("1", text(viewer, R.id.tv_love_num));
        assertTrue(Host.idleUntil(() -> store.like("1", older.id, 1) != null));

        Host.click(viewer.findViewById(R.id.rl_comment));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("0条评论", text(sheet.findViewById(R.id.tv_total)));
        // Tapping tv_content in the comment sheet opens a separate input dialog on top of it.
        Host.click(sheet.findViewById(R.id.tv_content));
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input != sheet && input.isShowing());
        ((EditText) input.findViewById(R.id.et_msg)).setText("雾很美");
        input.findViewById(R.id.tv_send).performClick();
        RecyclerView comments = sheet.findViewById(R.id.rv_list);
        assertTrue(Host.idleUntil(() -> shows(comments, 0, R.id.tv_content, "雾很美")));
        Store.Comment c = store.comments.values().iterator().next();
        // A comment from the viewer is top-level: its parentId is null and it belongs to the post
        // being shown.
        assertEquals(Arrays.asList("1", older.id, null), Arrays.asList(c.accountId, c.prodId, c.parentId));
    }

    @Test
    public void theNextAlbumButtonShowsTheFollowingPostsFirstPicture() throws Exception {
        // Published in this order, 湖边晨雾 is newer, so it comes first in the feed and the viewer.
        published(1, "山间小路", "c.png");
        published(1, "湖边晨雾", "a.png", "b.png");
        assertTrue(as("1").friend("2").execute().body().isSuccess());
        ApiManager.getInstance().setTOKEN(null);
        Host.click(cell(feed("1", 0), 0, R.id.iv_pic));
        PictureDetailActivity viewer = (PictureDetailActivity) Host.next(main);
        // A tap before the first post arrives does nothing.
        Host.click(viewer.findViewById(R.id.rl_love));
        ViewPager2 pager = viewer.findViewById(R.id.viewPager2);
        assertTrue(Host.idleUntil(() -> text(viewer, R.id.tv_content).equals("1/2\t\t湖边晨雾")));
        Host.click(viewer.findViewById(R.id.tv_next));
        assertTrue(Host.idleUntil(() -> text(viewer, R.id.tv_content).equals("1/1\t\t山间小路")));
        // tv_next jumps to the next post's first picture, which is page 2 because the first post
        // has two pictures.
        assertEquals(2, pager.getCurrentItem());
    }

    /** A user's swipe to the next page. */
    private static void swipe(ViewPager2 pager) {
        int page = pager.getCurrentItem();
        pager.beginFakeDrag();
        for (int i = 0; i < 10; i++) {
            // The drag moves one page width to the left in ten steps, which counts as a swipe to
            // the next page.
            pager.fakeDragBy(-pager.getWidth() / 10f);
        }
        pager.endFakeDrag();
        // The wait's result is ignored, so callers check the page or text themselves.
        Host.idleUntil(() -> pager.getCurrentItem() == page + 1 && pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE);
    }

    @Test
    public void travelGuideOpensWithItsSectionsStopsCommentsAndCounts() throws Exception {
        Store.Post p = published(2, "西湖一日", "lake.png", "hill.png");
        commentAs2(p, "秋天更好");
        Host.loggedIn("1");
        main = Host.launch();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertTrue(Host.idleUntil(() -> tabs.getTabCount() > 2));
        tabs.getTabAt(2).select();
        // Tab 2 holds a nested ViewPager whose page 0 is the grid of guides.
        Fragment travel = page(main.findViewById(R.id.viewPager), 2);
        ViewPager inner = travel.getView().findViewById(R.id.viewPager);
        assertTrue(Host.idleUntil(() -> inner.getAdapter() != null));
        Fragment guides = page(inner, 0);
        RecyclerView grid = guides.getView().findViewById(R.id.rv_list);
        assertTrue(Host.idleUntil(() -> shows(grid, 0, R.id.tv_content, "西湖一日")));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        TravelDetailActivity detail = (TravelDetailActivity) Host.next(main);
        // A tap before the guide's detail arrives does nothing.
        Host.click(bar(detail, R.id.tv_love));

        RecyclerView list = detail.findViewById(R.id.rv_list);
        assertTrue(Host.idleUntil(() -> shows(list, 0, R.id.tv_name, "老周")));
        // Position 0 is the guide itself: page counter, four section cards and the stops list.
        View head = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1/2", text(head.findViewById(R.id.tv_pager_num)));
        List<String> sections = new ArrayList<>();
        for (int id : new int[] {R.id.cdv_desc, R.id.cdv_traffic, R.id.cdv_hotel, R.id.cdv_attention}) {
            sections.add(text(head.findViewById(id).findViewById(R.id.tv_content)));
        }
        assertEquals(Arrays.asList("沿湖走", "地铁", "客栈", "带伞"), sections);
        RecyclerView stops = head.findViewById(R.id.rv_list);
        assertTrue(Host.idleUntil(() -> stops.getAdapter().getItemCount() == 2 && stops.findViewHolderForAdapterPosition(1) != null));
        // Stop rows are numbered from 1 in the order the stops were published.
        assertEquals("第2站\t雷峰塔", text(cell(stops, 1, R.id.tv_title)));
        // Below the guide, the comments, once they are in.
        assertTrue(Host.idleUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1));
        list.scrollToPosition(1);
        assertTrue(Host.idleUntil(() -> shows(list, 1, R.id.tv_content, "秋天更好")));
        assertEquals("1", count(detail, R.id.tv_comment_num));

        Host.click(bar(detail, R.id.tv_love));
        Host.click(bar(detail, R.id.tv_collect));
        assertTrue(Host.idleUntil(() -> count(detail, R.id.tv_love_num).equals("1")
                && count(detail, R.id.tv_collect_num).equals("1")));
        // The favourite record keeps workType 2 for a guide.
        assertEquals(2, store.like("1", p.id, 2).workType);
        Host.click(bar(detail, R.id.tv_content));
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.et_msg)).setText("收藏了");
        input.findViewById(R.id.tv_send).performClick();
        assertTrue(Host.idleUntil(() -> count(detail, R.id.tv_comment_num).equals("2")
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2));
        list.scrollToPosition(1);
        assertTrue(Host.idleUntil(() -> shows(list, 1, R.id.tv_content, "收藏了")));
        // A comment on a guide is stored with prodType 2.
        assertEquals(2, store.comments.get("2").prodType);
    }

    private static Fragment page(ViewPager pager, int i) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** The top bar's 举报 menu: the user turns the picker's wheel to the reason and confirms. */
    private static void report(ArtworkDetailsActivity detail, String reason) {
        Host.click(detail.getItvRight());
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        WheelView wheel = find(picker.getWindow().getDecorView(), WheelView.class, null);
        // The reasons load into the wheel after the picker opens, and five of them are expected.
        assertTrue(Host.idleUntil(() -> wheel.getDisplayedValues() != null && wheel.getDisplayedValues().length == 5));
        // The wheel is turned by the reason's index among its displayed values.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(reason));
        Host.click(find(picker.getWindow().getDecorView(), TextView.class, "举报"));
        // Confirming with the 举报 text closes the picker, whatever the server replies.
        assertFalse(picker.isShowing());
    }

    /** The first view of a type (and with this text, when given) in a view tree. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // Depth-first search in pre-order: the root first, then each child in order, returning the
        // first match or null.
        if (type.isInstance(root) && (text == null || text.equals(text(root)))) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void onTheirOwnPostTheAuthorHasNoFollowButtonCannotReportAndAReplyToAReplyStaysUnderItsComment() throws Exception {
        Store.Post p = published(1, "湖边晨雾", "a.png");
        commentAs2(p, "清早去的");
        // Account 1 replies to account 2's comment before the author opens the post.
        assertTrue(as("1").publishComment(new CommentRequest("2", "2", "我也想去", "", "1", p.id, "1")).execute().body().isSuccess());
        ArtworkDetailsActivity detail = openAlbum("2");
        // On their own post the author has no follow button.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_friend).getVisibility());

        report(detail, "其他");
        // Reporting one's own post is refused, and no report is stored.
        assertTrue(ShadowToast.showedToast("不能举报自己"));

        // 回复 on account 1's reply: the answer hangs under the same comment and names whom it answers.
        RecyclerView comments = detail.findViewById(R.id.rv_list);
        assertTrue(Host.idleUntil(() -> cell(comments, 1, R.id.rv_list) != null
                && cell((RecyclerView) cell(comments, 1, R.id.rv_list), 0, R.id.tv_time) != null));
        RecyclerView replies = (RecyclerView) cell(comments, 1, R.id.rv_list);
        assertEquals("阿岚", text(cell(replies, 0, R.id.tv_name)));
        Host.click(cell(replies, 0, R.id.tv_time));
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        assertEquals("回复\t阿岚", ((EditText) input.findViewById(R.id.et_msg)).getHint().toString());
        ((EditText) input.findViewById(R.id.et_msg)).setText("欢迎");
        input.findViewById(R.id.tv_send).performClick();
        assertTrue(Host.idleUntil(() -> {
            View rows = cell(comments, 1, R.id.rv_list);
            // An answer to a reply is placed under the same top-level comment, after that reply,
            // and its name row names the account it answers.
            return rows != null && shows((RecyclerView) rows, 1, R.id.tv_name, "老周\t回复\t阿岚");
        }));
        Store.Comment answer = store.comments.get("3");
        // Comment 3 has account 2 as author, parent comment 1 and account 1 as the account
        // answered, so the answer stays under its comment.
        assertEquals(Arrays.asList("2", "1", "1"), Arrays.asList(answer.accountId, answer.parentId, answer.beReplyAccountId));
        assertTrue(store.reports.isEmpty());
    }

    @Test
    public void theAlbumDetailIsAsTheCallerSeesItAndOnlyPublishedAlbumsHaveOne() throws Exception {
        Store.Post p = published(1, "湖边晨雾", "a.png", "b.png");
        Store.Post guide = published(2, "西湖一日", "c.png");
        // Account 1 favourites the album (type 2) and follows its author, so the two accounts see
        // different detail values.
        assertTrue(as("1").addRecord(new AddRecordRequest("2", 1, 2, p.id, 1)).execute().body().isSuccess());
        assertTrue(as("1").friend("2").execute().body().isSuccess());
        commentAs2(p, "清早去的");

        AlbumDetailModel mine = as("2").albumDetail(p.id).execute().body().getResult();
        AlbumDetailModel seen = as("1").albumDetail(p.id).execute().body().getResult();
        // For the author the relation is 2, with a favourite count of 1 but no favourite of their
        // own, 0 likes and 1 comment.
        assertEquals(Arrays.asList(2, 0, 1, 0, 1), Arrays.asList(mine.getAuthorInfo().getRelation(), mine.getIsFavorite(),
                mine.getFavoriteCount(), mine.getLikesCount(), mine.getCommentCount()));
        // For account 1, which follows the author, the relation is 1 and the favourite is marked,
        // with no like.
        assertEquals(Arrays.asList(1, 1, 0), Arrays.asList(seen.getAuthorInfo().getRelation(), seen.getIsFavorite(), seen.getIsLike()));
        assertEquals(2, seen.getPictureList().size());
        // Pictures keep upload order, and each URL is the stored file's URL.
        assertEquals(store.file(p.fileIds.get(1)).url, seen.getPictureList().get(1).getUrl());
        assertEquals("湖边晨雾", seen.getTitle());
        assertEquals(p.createTime, seen.getPostTime());

        // A draft, a travel guide or an unknown id has none.
        assertTrue(as("2").saveDraft(new PublishRequest(null, "草稿", null, 4, Arrays.asList(p.fileIds.get(0) + ""))).execute().body().isSuccess());
        String draft = as("2").getDraft().execute().body().getResult().getId() + "";
        ApiService api = as("1");
        // A draft id, a travel guide's id and an unknown id all give 作品不存在 for the album detail.
        for (String id : Arrays.asList(draft, guide.id, "99")) {
            assertEquals("作品不存在", msg(api.albumDetail(id)));
        }
        ApiManager.getInstance().setTOKEN(null);
    }

    @Test
    public void aReportNamesAConfiguredReasonAndAnotherAccountsWorkOfItsType() throws Exception {
        Store.Post p = published(1, "湖边晨雾", "a.png");
        Store.Post guide = published(2, "西湖一日", "c.png");
        ApiService api = as("1");
        List<AlbumModel> reasons = api.template().execute().body().getResult();
        assertEquals(5, reasons.size());
        assertEquals("其他", reasons.get(4).getTitle());
        // A title outside the five template reasons is refused.
        assertEquals("请选择举报原因", msg(api.templateAdd(new TemplateAddRequest(p.id, 1, "随便"))));
        // The type must match the work: a guide reported as type 1 is not found, and neither is an
        // unknown id.
        assertEquals("作品不存在", msg(api.templateAdd(new TemplateAddRequest(guide.id, 1, "其他"))));
        assertEquals("作品不存在", msg(api.templateAdd(new TemplateAddRequest("99", 2, "其他"))));
        assertEquals("不能举报自己", msg(as("2").templateAdd(new TemplateAddRequest(p.id, 1, "其他"))));
        assertTrue(store.reports.isEmpty());
        // Only a configured reason on another account's work of its own type is stored, here as
        // type 2.
        assertTrue(as("1").templateAdd(new TemplateAddRequest(guide.id, 2, "内容不实")).execute().body().isSuccess());
        ApiManager.getInstance().setTOKEN(null);
        assertEquals(1, store.reports.size());
        assertEquals(2, store.reports.get(0).relationalType);
    }
}
