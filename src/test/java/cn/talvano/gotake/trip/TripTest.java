/*
 * Robolectric tests of the group-trip feature: browsing templates, applying for a trip, joining
 * another account's trip, the trip list and detail screens, and the server rules behind them. UI
 * steps go through Host (log in, launch, click, next screen, idle waits), while the server's Store
 * is read and changed directly. api() switches the shared ApiManager token so that direct calls go
 * as a chosen account. The fields main and mine carry the launched main screen and the my-trips
 * screen between helpers, so tripChannel or myTrips must run before payDialog, detail and the
 * Host.next(main) calls that use them.
 */
package cn.talvano.gotake.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.talvano.gotake.Host;
import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.ApiService;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.model.MyPintuanModel;
import cn.talvano.gotake.model.PintuanPeopleModel;
import cn.talvano.gotake.request.ApplyRequest;
import cn.talvano.gotake.server.StandInServer;
import cn.talvano.gotake.server.Store;
import cn.talvano.gotake.ui.activity.ApplyGroupActivity;
import cn.talvano.gotake.ui.activity.JoinGroupActivity;
import cn.talvano.gotake.ui.activity.MyPintuanDetailActivity;
import cn.talvano.gotake.ui.dialog.CallPhoneDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.google.android.material.tabs.TabLayout;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TripTest {

    private StandInServer server;
    private Store store;
    /**
     * The launched main screen. tripChannel or a test sets it, and myTrips reuses it when it is
     * already set; payDialog finds the next screen from it.
     */
    private Activity main;
    /**
     * The my-trips screen opened last; detail starts from it.
     */
    private Activity mine;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        store = server.store();
    }

    @Test
    public void browseTheTemplatesAndOpenOne() throws Exception {
        // As account 2, opens the template at position 1, which the apply test shows has template
        // id 2.
        JoinGroupActivity template = openTemplate("2", 1);
        // 申请拼旅 tapped before the template came: nothing opens.
        Dialog before = ShadowDialog.getLatestDialog();
        Host.click(template.findViewById(R.id.srt_btn));
        View head = template.findViewById(R.id.head);
        assertTrue(Host.idleUntil(() -> "徽州古村三日游".equals(text(head, R.id.tv_title))));
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals("满员成团，出发前三天未满员全额退还", text(head, R.id.tv_desc));
        // The price is matched with \s* so the spacing between the amount, the unit and the
        // original price may vary.
        assertTrue(text(head, R.id.tv_price).matches("1280\\s*福积分\\s*原价:\\s*¥1580"));
        assertEquals("1/1", text(head, R.id.tv_pager_num));
        // The route's HTML goes to the web view.
        assertTrue(shadowOf((WebView) template.findViewById(R.id.tv_text)).getLastLoadDataWithBaseURL().data.contains("<p>第二天：宏村</p>"));
        // A template's page hides the promoter card; payDialog checks that the card is visible on
        // a started trip's page.
        assertEquals(View.GONE, head.findViewById(R.id.cl_card).getVisibility());
        assertEquals("申请拼旅", text(template, R.id.srt_btn));
    }

    @Test
    public void applyForATripWithADateAndAHeadCountAndItShowsUnderStarted() throws Exception {
        JoinGroupActivity template = openTemplate("2", 1);
        // Waits for the template to load first, so that the apply button opens the form.
        assertTrue(Host.idleUntil(() -> text(template.findViewById(R.id.head), R.id.tv_title).length() > 0));
        Host.click(template.findViewById(R.id.srt_btn));
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        TextView time = form.findViewById(R.id.srt_time);
        // The date defaults to today, in the ISO form LocalDate prints (yyyy-MM-dd).
        assertEquals(LocalDate.now().toString(), time.getText().toString());
        // The date picker: turn its wheels to a day 40 days ahead and confirm.
        Host.click(time);
        Dialog picker = ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().plusDays(40);
        // views() walks the tree depth first, so the wheels come in layout order: year, month,
        // day.
        List<WheelView> wheels = views(picker.getWindow().getDecorView(), WheelView.class);
        // Labels carry a unit suffix and no zero padding, so month 3 reads 3月.
        turn(wheels.get(0), day.getYear() + "年");
        turn(wheels.get(1), day.getMonthValue() + "月");
        turn(wheels.get(2), day.getDayOfMonth() + "日");
        Host.click(withText(picker.getWindow().getDecorView(), "确定"));
        assertFalse(picker.isShowing());
        // The confirmed date comes back in ISO form.
        assertEquals(day.toString(), time.getText().toString());
        ((EditText) form.findViewById(R.id.srt_people)).setText("6");
        Host.click(form.findViewById(R.id.srt_right));
        assertTrue(Host.idleUntil(() -> ShadowToast.showedToast("申请成功")));
        assertFalse(form.isShowing());
        // Exactly one trip is stored: promoter 2, template 2, the picked date and 6 as an Integer
        // head count, with the promoter as its first member.
        assertEquals(1, store.trips.size());
        Store.Trip trip = store.trips.values().iterator().next();
        assertEquals(Arrays.asList("2", "2", day.toString(), 6), Arrays.asList(trip.promoterId, trip.templateId, trip.startTime, trip.numberOfJoiner));
        assertEquals("2", trip.members.get(0).accountId);
        template.finish();

        // main is still set from openTemplate, so myTrips reuses it as account 2.
        RecyclerView started = myTrips(1);
        assertTrue(Host.idleUntil(() -> rows(started).size() == 1));
        View row = item(started, 0);
        assertEquals("徽州古村三日游", text(row, R.id.txt_task));
        assertEquals("杭州", text(row, R.id.tv_img));
        assertEquals("待开团", text(row, R.id.txt_status));
        assertEquals("开团时间:" + day, text(row, R.id.txt_des));
        assertEquals("申请时间:" + trip.createTime, text(row, R.id.txt_des1));
        assertEquals("1/6", text(row, R.id.txt_num) + text(row, R.id.txt_num1));
        // Progress is the head-count share truncated to a whole percent: 1 of 6 is 16.67%, shown
        // as 16.
        assertEquals(16, ((SeekBar) row.findViewById(R.id.progress_video)).getProgress());
    }

    @Test
    public void joinAnotherAccountsTripPaysFromTheBalanceAndTooLittleIsRefused() throws Exception {
        // Account 2 starts two 4-person trips: one on template 2, which costs 1280 to join, and
        // one on template 1, which costs 3280.
        String cheap = startTrip("2", "2", 4);
        String dear = startTrip("2", "1", 4);
        Fragment channel = tripChannel("1");
        // Account 1 sees no publish button; account 2 uses it in openTemplate.
        assertEquals(View.GONE, channel.getView().findViewById(R.id.fb_publish).getVisibility());
        RecyclerView list = channel.getView().findViewById(R.id.rv_list);
        assertTrue(Host.idleUntil(() -> rows(list).size() == 2));
        // The trip started later (template 1) is listed first.
        assertEquals("川西环线七日游", text(item(list, 0), R.id.tv_content));
        // A card of the half-width column: its picture, title, place and price each have room.
        for (int id : new int[] {R.id.iv_pic, R.id.tv_content, R.id.tv_location, R.id.tv_name}) {
            assertTrue(item(list, 0).findViewById(id).getWidth() > 0);
        }

        // 3280 with 2000 left: refused with the stand-in's message, nothing paid.
        Dialog pay = payDialog(item(list, 0), "川西环线七日游");
        assertEquals("福积分余额：2000个", text(pay, R.id.textView2));
        assertEquals("参与拼旅：3280个", text(pay, R.id.textView1));
        Host.click(pay.findViewById(R.id.srt_right));
        assertTrue(Host.idleUntil(() -> ShadowToast.showedToast("福积分余额不足")));
        // The balance and the member list are unchanged after the refusal.
        assertEquals(new BigDecimal(2000), store.account("1").balance);
        assertEquals(1, store.trips.get(dear).members.size());

        pay = payDialog(item(list, 1), "徽州古村三日游");
        Host.click(pay.findViewById(R.id.srt_right));
        assertTrue(Host.idleUntil(() -> ShadowToast.showedToast("参与成功")));
        assertFalse(pay.isShowing());
        // Joining the cheaper trip takes its price from the balance (2000 − 1280 = 720) and adds
        // account 1 after the promoter.
        assertEquals(new BigDecimal(720), store.account("1").balance);
        assertEquals(Arrays.asList("2", "1"), memberIds(store.trips.get(cheap)));

        // main is still account 1's screen from tripChannel; tab 0 lists joined trips.
        RecyclerView joined = myTrips(0);
        assertTrue(Host.idleUntil(() -> rows(joined).size() == 1));
        View row = item(joined, 0);
        assertEquals("徽州古村三日游", text(row, R.id.txt_task));
        // A joined trip's row shows the member's join time, where a started trip's row shows its
        // apply time.
        assertEquals("参与时间:" + store.trips.get(cheap).members.get(1).joinTime, text(row, R.id.txt_des1));
        assertEquals("2/4", text(row, R.id.txt_num) + text(row, R.id.txt_num1));
        MyPintuanDetailActivity detail = detail(joined);
        RecyclerView members = detail.findViewById(R.id.recycleView);
        assertTrue(Host.idleUntil(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2));
        assertEquals("老周", text(item(members, 0), R.id.txt_task));
        assertEquals("阿岚", text(item(members, 1), R.id.txt_task));
        // A member of a joined trip is not offered for a call (and the list gives no mobiles).
        Host.click(item(members, 0));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CallPhoneDialog);
        // 查看详情 opens this trip (the other trip has this one's template id).
        Host.click(detail.findViewById(R.id.srt_btn_detail));
        View head = Host.next(detail).findViewById(R.id.head);
        assertTrue(Host.idleUntil(() -> "徽州古村三日游".equals(text(head, R.id.tv_title))));
    }

    @Test
    public void aTripGoneBeforeItsPageLoadedOffersNoPayment() throws Exception {
        String id = startTrip("2", "2", 4);
        RecyclerView list = tripChannel("1").getView().findViewById(R.id.rv_list);
        assertTrue(Host.idleUntil(() -> rows(list).size() == 1));
        // The trip is removed after the list has loaded but before its page is opened.
        store.trips.remove(id);
        Host.click(item(list, 0));
        JoinGroupActivity trip = (JoinGroupActivity) Host.next(main);
        assertTrue(Host.idleUntil(() -> ShadowToast.showedToast("拼团不存在")));
        Dialog before = ShadowDialog.getLatestDialog();
        Host.click(trip.findViewById(R.id.srt_btn));
        // settle lets pending work run before the checks that no dialog opened and nothing was
        // charged.
        Host.settle();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals(new BigDecimal(2000), store.account("1").balance);
    }

    @Test
    public void aTabTurnedToBeforeItsListCameShowsEachTripOnce() throws Exception {
        startTrip("2", "3", 3);
        Host.loggedIn("2");
        main = Host.launch();
        // Me tab → 我的拼旅, and the started tab turned to at once, while its first list is still coming.
        Host.click(main.findViewById(R.id.tv_tab_me));
        RecyclerView grid = main.findViewById(R.id.rv_me_function);
        // Position 7 of the Me grid is the my-trips tile; myTrips checks its label.
        assertTrue(Host.idleUntil(() -> grid.findViewHolderForAdapterPosition(7) != null));
        Host.click(item(grid, 7));
        mine = Host.next(main);
        ((TabLayout) mine.findViewById(R.id.tl_fans)).getTabAt(1).select();
        RecyclerView started = page(mine.findViewById(R.id.view_pager1), 1).getView().findViewById(R.id.rv_zhengzai);
        // After the first rows arrive, settle lets both loads finish; exactly one row means the
        // second load did not add the trip a second time.
        assertTrue(Host.idleUntil(() -> !rows(started).isEmpty()));
        Host.settle();
        assertEquals(1, rows(started).size());
    }

    @Test
    public void tripDetailShowsStateProgressAndMembersAndPhonesOne() throws Exception {
        String id = startTrip("2", "3", 3);
        // Account 1 joins directly through the API, so the 3-person trip now holds 2.
        assertTrue(api("1").join(id).execute().body().isSuccess());
        // The app then runs as the promoter; main is null in this test, so myTrips launches it.
        Host.loggedIn("2");
        RecyclerView started = myTrips(1);
        assertTrue(Host.idleUntil(() -> rows(started).size() == 1));
        MyPintuanDetailActivity detail = detail(started);
        assertTrue(Host.idleUntil(() -> "待开团".equals(text(detail, R.id.txt_status))));
        assertEquals("2/3", text(detail, R.id.txt_num) + text(detail, R.id.txt_num1));
        // 2 of 3 is 66.67%, truncated to 66.
        assertEquals(66, ((SeekBar) detail.findViewById(R.id.progress_video)).getProgress());
        assertEquals("洱海骑行两日游", text(detail.findViewById(R.id.join_view), R.id.tv_title));
        assertEquals("老周", text(detail.findViewById(R.id.join_view), R.id.tv_name));
        RecyclerView members = detail.findViewById(R.id.recycleView);
        assertTrue(Host.idleUntil(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2));
        assertEquals("阿岚", text(item(members, 1), R.id.txt_task));

        // As the promoter, tapping a member offers a call, and the dial intent carries account 1's
        // mobile.
        Host.click(item(members, 1));
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call instanceof CallPhoneDialog && call.isShowing());
        assertEquals("打电话给阿岚？", text(call, R.id.txt_content));
        Host.click(call.findViewById(R.id.btn_tip_ok));
        assertFalse(call.isShowing());
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void standInRulesForTemplatesApplyingJoiningAndMembers() throws Exception {
        // Templates are paged.
        assertEquals("3", api("1").listPage(2, 2).execute().body().getResult().get(0).getId());
        assertEquals("模板不存在", api("1").templateDetail("9").execute().body().getMsg());
        // Applying: a known template, at least two people, a date from today on.
        String today = LocalDate.now().toString();
        // ApplyRequest takes head count, start date and template id, in the order startTrip passes
        // them. These three requests have, in turn, an unknown template 9, one person (too few)
        // and yesterday's date (too early).
        assertEquals("模板不存在", api("2").apply(new ApplyRequest("3", today, "9")).execute().body().getMsg());
        assertEquals("请输入正确的人数", api("2").apply(new ApplyRequest("1", today, "3")).execute().body().getMsg());
        String yesterday = LocalDate.now().minusDays(1).toString();
        assertEquals("出发日期不能早于今天", api("2").apply(new ApplyRequest("3", yesterday, "3")).execute().body().getMsg());
        // None of the refused applications stored a trip.
        assertTrue(store.trips.isEmpty());

        // Joining: not one's own trip, not twice, not a full one, not one that is over, not an unknown one.
        String full = startTrip("2", "3", 2);
        String past = startTrip("2", "3", 5);
        // The promoter counts as a member of its own trip, so its join is refused as already
        // joined.
        assertEquals("您已参与该拼团", api("2").join(full).execute().body().getMsg());
        assertTrue(api("1").join(full).execute().body().isSuccess());
        // With full now at 2/2, the repeat join is refused as already joined rather than as full.
        assertEquals("您已参与该拼团", api("1").join(full).execute().body().getMsg());
        // Template 3 costs 680: 2000 − 680 = 1320.
        assertEquals(1320.0, (Double) api("1").balance().execute().body().getResult(), 0);
        store.trips.get(past).startTime = yesterday;
        assertEquals("拼团已结束", api("1").join(past).execute().body().getMsg());
        assertEquals("拼团不存在", api("1").join("99").execute().body().getMsg());
        store.trips.get(past).startTime = today;
        // A trip is judged over when its start date is before today. With the date set back to
        // today and room for only 1, the promoter alone fills the trip.
        store.trips.get(past).numberOfJoiner = 1;
        assertEquals("拼团人数已满", api("1").join(past).execute().body().getMsg());
        // None of the refusals changed the balance.
        assertEquals(new BigDecimal(1320), store.account("1").balance);
        // A trip that is over: done in the lists, gone from the channel's feed.
        store.trips.get(past).startTime = yesterday;
        List<MyPintuanModel> mine = api("2").getWofaqi(1, 10).execute().body().getResult();
        // With past dated yesterday, account 2's two trips come back with different states, 2 and
        // 1.
        assertEquals(Arrays.asList(2, 1), Arrays.asList(mine.get(0).state, mine.get(1).state));
        // The channel feed for account 1 keeps only the trip that is still ahead.
        assertEquals(1, api("1").home(16, null, 1, 10).execute().body().getResult().size());

        // Members: mobiles only for the promoter.
        List<PintuanPeopleModel> seen = api("1").getPeople(full).execute().body().getResult();
        assertEquals(2, seen.size());
        // A non-promoter gets member info without the mobile.
        assertNull(seen.get(1).memberInfo.mobile);
        assertEquals("只有发起人可以查看", api("1").getPeopleApply(full).execute().body().getMsg());
        assertEquals("13800000001", api("2").getPeopleApply(full).execute().body().getResult().get(1).memberInfo.mobile);
    }

    // --- the way there

    /** Launcher → home → the 旅行 tab → its 拼团 leaf, as the account: the trip list page. */
    private Fragment tripChannel(String accountId) throws Exception {
        // Sets the account, launches the app and keeps main for the helpers that follow.
        Host.loggedIn(accountId);
        main = Host.launch();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Waits for the home tabs to arrive; tab 2 must carry the travel label.
        assertTrue(Host.idleUntil(() -> tabs.getTabCount() > 2));
        tabs.getTabAt(2).select();
        assertEquals("旅行", tabs.getTabAt(2).getText().toString());
        Fragment travel = page(main.findViewById(R.id.viewPager), 2);
        RecyclerView strip = travel.getView().findViewById(R.id.rv_tab_list);
        // Item 1 of the travel page's strip must be the group-trip leaf. After the tap, the leaf
        // pager's current page is returned.
        assertTrue(Host.idleUntil(() -> strip.findViewHolderForAdapterPosition(1) != null));
        assertEquals("拼团", text(item(strip, 1), R.id.tv_tab));
        Host.click(item(strip, 1));
        ViewPager leaves = travel.getView().findViewById(R.id.viewPager);
        return page(leaves, leaves.getCurrentItem());
    }

    /** The trip channel's publish button → the templates → a template's 申请 button. */
    private JoinGroupActivity openTemplate(String accountId, int position) throws Exception {
        // Goes through tripChannel, so main is set as this account.
        Fragment channel = tripChannel(accountId);
        Host.click(channel.getView().findViewById(R.id.fb_publish));
        Activity templates = Host.next(main);
        assertTrue(templates instanceof ApplyGroupActivity);
        RecyclerView list = templates.findViewById(R.id.rv_list);
        // The three templates arrive; item 0's title and place are checked to pin their order.
        assertTrue(Host.idleUntil(() -> rows(list).size() == 3));
        assertEquals("川西环线七日游", text(item(list, 0), R.id.tv_content));
        assertEquals("成都", text(item(list, 0), R.id.tv_location));
        // Taps the button inside the row, not the row itself.
        Host.click(item(list, position).findViewById(R.id.srt_btn));
        return (JoinGroupActivity) Host.next(templates);
    }

    /** A trip of the channel's list → its page → 参与拼旅: the pay dialog once the balance came. */
    private Dialog payDialog(View row, String title) {
        // Needs main from tripChannel, since the trip page is the screen started next from it.
        Host.click(row);
        JoinGroupActivity trip = (JoinGroupActivity) Host.next(main);
        View head = trip.findViewById(R.id.head);
        assertTrue(Host.idleUntil(() -> title.equals(text(head, R.id.tv_title))));
        // A trip's page shows the promoter card with the promoter's nickname, and the button reads
        // as join rather than apply.
        assertEquals(View.VISIBLE, head.findViewById(R.id.cl_card).getVisibility());
        assertEquals("老周", text(head, R.id.tv_name));
        assertEquals("参与拼旅", text(trip, R.id.srt_btn));
        Dialog before = ShadowDialog.getLatestDialog();
        Host.click(trip.findViewById(R.id.srt_btn));
        // Waits for a dialog other than the one from before the tap, and for it to be showing.
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    /** Me tab → 我的拼旅 → the tab (0 joined, 1 started): its list. */
    private RecyclerView myTrips(int tab) throws Exception {
        // Reuses main when it is set; otherwise it launches as whichever account Host last logged
        // in.
        if (main == null) {
            main = Host.launch();
        }
        Host.click(main.findViewById(R.id.tv_tab_me));
        RecyclerView grid = main.findViewById(R.id.rv_me_function);
        assertTrue(Host.idleUntil(() -> grid.findViewHolderForAdapterPosition(7) != null));
        // withText throws unless item 7 shows the my-trips label, so a reordered grid fails here;
        // the returned view is not needed.
        withText(item(grid, 7), "我的拼旅");
        Host.click(item(grid, 7));
        mine = Host.next(main);
        // The list is taken from the pager's page for that tab before the tab is selected.
        RecyclerView list = page(mine.findViewById(R.id.view_pager1), tab).getView().findViewById(R.id.rv_zhengzai);
        // A user sees the list come in before turning to its tab (which loads it again).
        assertTrue(Host.idleUntil(() -> !rows(list).isEmpty()));
        ((TabLayout) mine.findViewById(R.id.tl_fans)).getTabAt(tab).select();
        return list;
    }

    private MyPintuanDetailActivity detail(RecyclerView myTrips) {
        // txt_follow in the first row opens the trip's detail screen, started from mine.
        Host.click(item(myTrips, 0).findViewById(R.id.txt_follow));
        return (MyPintuanDetailActivity) Host.next(mine);
    }

    // --- the stand-in

    /** A trip the account started through the stand-in's apply route, a week ahead; its id. */
    private String startTrip(String accountId, String templateId, int people) throws Exception {
        // A start date of today plus 7 passes the from-today rule. The assertion message is the
        // server's reply text.
        BaseResponse reply = api(accountId).apply(new ApplyRequest("" + people, LocalDate.now().plusDays(7).toString(), templateId)).execute().body();
        assertTrue(reply.getMsg(), reply.isSuccess());
        // The new trip's id is taken as the last key in the store's iteration order, so that order
        // must put the newest trip last.
        List<String> ids = new ArrayList<>(store.trips.keySet());
        return ids.get(ids.size() - 1);
    }

    private ApiService api(String accountId) {
        // Later calls through ApiManager also carry this account's token until the token is set
        // again.
        ApiManager.getInstance().setTOKEN(store.newToken(accountId));
        return ApiManager.getInstance().getApiToken();
    }

    private static List<String> memberIds(Store.Trip trip) {
        List<String> ids = new ArrayList<>();
        for (Store.Member m : trip.members) {
            ids.add(m.accountId);
        }
        return ids;
    }

    // --- views

    /** A user turning a wheel to the row showing this text. */
    private static void turn(WheelView wheel, String label) {
        // The label must equal a displayed value exactly; the assertion message names the label
        // that is missing.
        int row = Arrays.asList(wheel.getDisplayedValues()).indexOf(label);
        assertTrue(label, row >= 0);
        wheel.setValue(row);
    }

    private static Fragment page(ViewPager pager, int i) {
        // Returns the adapter's fragment for index i. Callers read its getView() at once, so that
        // page must already be created and attached.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    private static List<?> rows(RecyclerView list) {
        // Reads the adapter's data rather than the laid-out rows, so the counts include rows off
        // screen.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static View item(RecyclerView list, int position) {
        // Waits until the row at this position is laid out, and fails if it never is.
        assertTrue(Host.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Walks depth first, the root before its children and the children in index order. The
     * picker's wheels and withText both rely on this order.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    private static View withText(View root, String text) {
        // Returns the first TextView whose text equals the string exactly; throws an
        // AssertionError if there is none.
        for (TextView v : views(root, TextView.class)) {
            if (text.equals(v.getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no view shows " + text);
    }
}
