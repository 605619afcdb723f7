/*
 * Checks the DuihuanActivity pages, and the points routes behind them, against the StandInServer
 * store as account 1. setUp logs account 1 in and keeps its Store.Points record, whose coins,
 * lastSignIn and awards the tests read after each UI or API step. UI tests reach DuihuanActivity
 * through openTasks and use loaded to wait until the MeRenwuFragment list and streak text are
 * bound. They then tap and poll balances, toasts and Gonggao3Dialog notices. Two tests use only
 * the API and move the store's clock by whole days to play out a run of days.
 */
package cn.talvano.gotake.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talvano.gotake.Host;
import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.ApiService;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.model.QiandaoQitianModel;
import cn.talvano.gotake.server.StandInServer;
import cn.talvano.gotake.server.Store;
import cn.talvano.gotake.ui.activity.DuihuanActivity;
import cn.talvano.gotake.ui.activity.MingxiPaijifenActivity;
import cn.talvano.gotake.ui.adapter.MingxiPaijifenAdapter;
import cn.talvano.gotake.ui.dialog.Gonggao3Dialog;
import cn.talvano.gotake.ui.fragment.MeLibaoLinFragment;
import cn.talvano.gotake.ui.fragment.MeRenwuFragment;

import com.google.android.material.tabs.TabLayout;
import com.zalrinix.module.common.widget.LoadingDialog;
import com.zj.zjsdk.ad.ZjAdError;

import java.time.Clock;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    private StandInServer server;
    /**
     * Read after each step instead of being fetched again, so these checks rely on the store
     * updating this record in place.
     */
    private Store.Points points;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        Host.loggedIn("1");
        points = server.store().points("1");
    }

    /** Me tab → 每日任务, as a user goes there. */
    private DuihuanActivity openTasks() {
        Activity main = Host.launch();
        main.findViewById(R.id.tv_tab_me).performClick();
        RecyclerView grid = main.findViewById(R.id.rv_me_function);
        // The function grid item at position 1 is waited for, since it may not be laid out yet
        // when the Me tab opens.
        assertTrue(Host.idleUntil(() -> grid.findViewHolderForAdapterPosition(1) != null));
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Host.next returns the activity the tap started, cast to DuihuanActivity.
        return (DuihuanActivity) Host.next(main);
    }

    private static View tab(FragmentActivity activity, Class<? extends Fragment> type) {
        return fragment(activity, type).getView();
    }

    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        // Searches only the activity's own fragment manager, not child managers. If no fragment
        // matches, the test fails with the class's simple name.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Whether the loading dialog is up. */
    private static boolean loading() {
        // Any shown LoadingDialog that is still showing counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof LoadingDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String notice() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof Gonggao3Dialog && d.isShowing()) {
                // Returns the content text of the first showing Gonggao3Dialog, or null when none
                // is up. Callers compare with the literal first, so a null reads as no notice yet.
                return ((TextView) d.findViewById(R.id.txt_content)).getText().toString();
            }
        }
        return null;
    }

    private void loaded(View renwu, String streak) {
        // Waits until the first row of rv_me_libao is bound and tv_me_xin shows the given streak
        // text. It then settles, so any remaining replies land before the test taps.
        assertTrue(Host.idleUntil(() -> renwu.findViewById(R.id.rv_me_libao) != null
                && ((RecyclerView) renwu.findViewById(R.id.rv_me_libao)).findViewHolderForAdapterPosition(0) != null
                && text(renwu, R.id.tv_me_xin).equals(streak)));
        Host.settle();
    }

    private void watch(View renwu) {
        RecyclerView tasks = renwu.findViewById(R.id.rv_me_libao);
        // Taps srt_post on the first row of rv_me_libao.
        tasks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.srt_post).performClick();
    }

    @Test
    public void checkInMarksTheDayAndAddsThePoints() {
        View renwu = tab(openTasks(), MeRenwuFragment.class);
        loaded(renwu, "已连续签到0天");
        // One tap of srt_me_qiandao on a fresh account pays 5, shown both in the notice and in the
        // balance.
        renwu.findViewById(R.id.srt_me_qiandao).performClick();
        assertTrue(Host.idleUntil(() -> "签到成功，获得5个拍积分".equals(notice())));
        assertTrue(Host.idleUntil(() -> text(renwu, R.id.tv_yue_num).equals("5")));
        assertEquals("已签到", text(renwu, R.id.srt_me_qiandao));
        assertEquals("已连续签到1天", text(renwu, R.id.tv_me_xin));
        assertEquals(5, points.coins);
        // lastSignIn is the store's own today, so it follows the store clock that other tests
        // move.
        assertEquals(server.store().today(), points.lastSignIn);
        // Each payment leaves one award record.
        assertEquals(1, points.awards.size());
    }

    @Test
    public void aFailedAdLeavesNoLoadingDialogAndLeavingBeforeTheRepliesIsQuiet() {
        DuihuanActivity tasks = openTasks();
        MeRenwuFragment renwu = (MeRenwuFragment) fragment(tasks, MeRenwuFragment.class);
        loaded(renwu.getView(), "已连续签到0天");
        // One video is watched first, so the balance reads 10 before the failed attempt.
        watch(renwu.getView());
        assertTrue(Host.idleUntil(() -> text(renwu.getView(), R.id.tv_yue_num).equals("10")));
        renwu.getView().findViewById(R.id.srt_me_qiandao).performClick();
        // The loading dialog is up before the error is reported, so the check after the error
        // shows that the error path dismisses it.
        assertTrue(loading());
        // The ad SDK reports that no ad could be played.
        renwu.onZjAdError(new ZjAdError(-1, "no ad"));
        assertEquals("对不起，播放出错，\n请稍后重试...", notice());
        assertFalse(loading());
        // The stand-in's ad, already asked for, still plays out here.
        Host.settle();

        // Another time the screen is tapped before its check-in days came, and left while its
        // first requests are still out.
        ActivityController<DuihuanActivity> early = Robolectric.buildActivity(DuihuanActivity.class).setup();
        tab(early.get(), MeRenwuFragment.class).findViewById(R.id.srt_me_qiandao).performClick();
        early.pause().stop().destroy();
        // No assertion follows: this part passes when the replies that arrive after destroy raise
        // nothing.
        Host.settle();
    }

    @Test
    public void aSecondCheckInTheSameDayIsRefusedWithTheServersMessage() throws Exception {
        View renwu = tab(openTasks(), MeRenwuFragment.class);
        loaded(renwu, "已连续签到0天");
        // Checked in elsewhere since this screen loaded.
        assertTrue(ApiManager.getInstance().getApiToken().postQiandao().execute().body().isSuccess());
        renwu.findViewById(R.id.srt_me_qiandao).performClick();
        assertTrue(Host.idleUntil(() -> "今日已签到".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // The refused tap paid nothing: the 5 coins and the one award still come from the direct
        // call.
        assertEquals(5, points.coins);
        assertEquals(1, points.awards.size());
    }

    @Test
    public void aWatchedVideoPaysOnceAndNoChanceLeftIsSaid() {
        View renwu = tab(openTasks(), MeRenwuFragment.class);
        loaded(renwu, "已连续签到0天");
        for (int i = 1; i <= 3; i++) {
            // Each watch adds 10, so the balance reads 10, 20, then 30.
            int coins = 10 * i;
            watch(renwu);
            assertTrue(Host.idleUntil(() -> text(renwu, R.id.tv_yue_num).equals(String.valueOf(coins))));
            assertEquals("奖励已发放", ShadowToast.getTextOfLatestToast());
            assertEquals(i, points.awards.size());
        }
        assertEquals(30, points.coins);
        watch(renwu);
        // The fourth watch in a day is refused with a notice and pays nothing, leaving 30 coins
        // and 3 awards.
        assertTrue(Host.idleUntil(() -> "今日次数已用完".equals(notice())));
        Host.settle();
        assertEquals(30, points.coins);
        assertEquals(3, points.awards.size());
    }

    @Test
    public void pointsDetailsListEveryAwardPaged() throws Exception {
        ApiService api = ApiManager.getInstance().getApiToken();
        ApiManager.getInstance().setTOKEN(server.store().newToken("1"));
        for (int day = 0; day < 3; day++) {
            // Days 0, 1 and 2 set the clock 3, 2 and 1 days back, so the run ends yesterday.
            server.store().clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(day - 3));
            api.postQiandao().execute();
            for (int v = 0; v < 3; v++) {
                // Three videos a day plus one postQiandao make 4 awards a day, 12 over the three
                // days.
                api.getJiangli().execute();
            }
        }
        // The clock returns to now before any screen opens.
        server.store().clock = Clock.systemDefaultZone();
        assertEquals(12, points.awards.size());

        DuihuanActivity tasks = openTasks();
        View renwu = tab(tasks, MeRenwuFragment.class);
        // A run ending yesterday still counts as 3 days today.
        loaded(renwu, "已连续签到3天");
        renwu.findViewById(R.id.tv_yue_mingxi).performClick();
        Activity details = Host.next(tasks);
        assertTrue(details instanceof MingxiPaijifenActivity);
        RecyclerView list = details.findViewById(R.id.rv_list);
        MingxiPaijifenAdapter rows = (MingxiPaijifenAdapter) list.getAdapter();
        // The first page holds 10 rows, and scrolling to the last row loads the other 2.
        assertTrue(Host.idleUntil(() -> rows.getData().size() == 10));
        list.scrollToPosition(rows.getItemCount() - 1);
        assertTrue(Host.idleUntil(() -> rows.getData().size() == 12));
        list.scrollToPosition(0);
        Host.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The first row is a +10 video award, not the +5 postQiandao that came first on the
        // earliest day. The last award made was a video on the latest day.
        assertEquals("看视频收益", text(first, R.id.txt_title));
        assertEquals("+10", text(first, R.id.txt_balance));
    }

    @Test
    public void theGiftTabShowsItsCardsAndList() {
        DuihuanActivity tasks = openTasks();
        TabLayout tabs = tasks.findViewById(R.id.tl_fans);
        // Tab index 1 of tl_fans brings up the MeLibaoLinFragment page.
        tabs.getTabAt(1).select();
        View gifts = tab(tasks, MeLibaoLinFragment.class);
        RecyclerView cards = gifts.findViewById(R.id.rv_me_libao_view);
        RecyclerView list = gifts.findViewById(R.id.rv_me_libao);
        assertTrue(Host.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && cards.findViewHolderForAdapterPosition(0) != null));
        // Both the cards and the list start with 6 items.
        assertEquals(6, cards.getAdapter().getItemCount());
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("张三", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_me_libao_name));

        // 使用中 holds three: the cards swiped to their end show the third as the last.
        ((TabLayout) gifts.findViewById(R.id.tl_me_libao)).getTabAt(1).select();
        // A scroll far past the content stops at the last card.
        cards.scrollBy(100000, 0);
        Host.settle();
        // Position 2 is the third card, the last of the three.
        assertEquals(2, ((LinearLayoutManager) cards.getLayoutManager()).findLastVisibleItemPosition());

        // The pager takes the page's view away and brings it back: the six again, once.
        FragmentManager fm = tasks.getSupportFragmentManager();
        Fragment page = fragment(tasks, MeLibaoLinFragment.class);
        // commitNow runs each transaction at once, so the page's view is rebuilt before the list
        // is read.
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        RecyclerView again = page.getView().findViewById(R.id.rv_me_libao);
        // The count is 6 again and not more, so reattaching did not add the data a second time.
        assertEquals(6, again.getAdapter().getItemCount());
    }

    @Test
    public void checkInRoundAndVideoChancesFollowTheDays() throws Exception {
        ApiService api = ApiManager.getInstance().getApiToken();
        ApiManager.getInstance().setTOKEN(server.store().newToken("1"));
        Store store = server.store();
        // Seven days in a row, then the round starts over; a missed day starts it over too.
        int[] offsets = {0, 1, 2, 3, 4, 5, 6, 7, 9};
        // Offsets 0 to 6 are seven straight days paying 5, 10, 15, 20, 25, 30, then 50. Offset 7
        // starts a new round at 5, and offset 9, after offset 8 is missed, starts again at 5. The
        // running total ends at 155 + 5 + 5 = 165.
        int[] expected = {5, 10, 15, 20, 25, 30, 50, 5, 5};
        int total = 0;
        for (int i = 0; i < offsets.length; i++) {
            store.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(offsets[i]));
            assertTrue(api.postQiandao().execute().body().isSuccess());
            total += expected[i];
            // coins is checked against the running total after each day.
            assertEquals(total, points.coins);
        }
        QiandaoQitianModel conf = api.getQiandaoQitian().execute().body().getResult();
        // signInConf lists day,points pairs separated by semicolons, matching the expected
        // payments above.
        assertEquals("1,5;2,10;3,15;4,20;5,25;6,30;7,50", conf.signInConf);
        // At offset 9 the streak is 1 and today is marked as checked in.
        assertEquals("1", conf.times);
        assertEquals(1, conf.isSignIn);
        // The next day: not yet checked in, the streak still counts; two days later it is gone.
        store.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(10));
        conf = api.getQiandaoQitian().execute().body().getResult();
        // At offset 10 there is no check-in yet, but times still reads 1. At 11, after a missed
        // day, it drops to 0.
        assertEquals(0, conf.isSignIn);
        assertEquals("1", conf.times);
        store.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(11));
        assertEquals("0", api.getQiandaoQitian().execute().body().getResult().times);

        // The day's chances run out, and come back the next day.
        for (int i = 0; i < 3; i++) {
            // getCishu answers true while chances remain, and each getJiangli pays 10.
            assertTrue(api.getCishu().execute().body().getResult());
            assertTrue(api.getJiangli().execute().body().isSuccess());
        }
        // After three, getCishu answers false and getJiangli is refused with its message, leaving
        // coins at 165 + 30 = 195.
        assertFalse(api.getCishu().execute().body().getResult());
        BaseResponse refused = api.getJiangli().execute().body();
        assertFalse(refused.isSuccess());
        assertEquals("今日次数已用完", refused.getMsg());
        assertEquals(total + 30, points.coins);
        store.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(12));
        // At offset 12 the day's chances are available again.
        assertTrue(api.getCishu().execute().body().getResult());
    }
}
