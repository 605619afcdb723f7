/*
 * Robolectric tests of the team screens and the team endpoints, run against the StandInServer from
 * Host.server(). Accounts join a team either through the UI invitation login (join) or through the
 * API login call (invited), in both cases with the inviter's mobile as the invitation code. The
 * tests then open the screens from the launcher (myTeam) or call ApiService directly after setting
 * a token on the shared ApiManager (teamOf). Between steps they read and change the server's
 * Store, for example to set the real-name flag or to check inviter links. The view helpers read
 * TextViews and the laid-out rows of RecyclerViews.
 */
package cn.talvano.gotake.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.talvano.gotake.Host;
import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.ApiService;
import cn.talvano.gotake.model.MyTeamModel;
import cn.talvano.gotake.model.MyTeamPeopleModel;
import cn.talvano.gotake.server.StandInServer;
import cn.talvano.gotake.server.Store;
import cn.talvano.gotake.ui.activity.InviteFriendsActivity;
import cn.talvano.gotake.ui.activity.LoginActivity;
import cn.talvano.gotake.ui.activity.MyTeamActivity;
import cn.talvano.gotake.ui.activity.TeamPeopleActivity;
import cn.talvano.gotake.ui.activity.TeamXingActivity;
import cn.talvano.gotake.ui.adapter.MyTeamAdapter;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    /** 老周: a starting account with no invitees of its own. */
    private static final String USER = "13800000002";

    /**
     * Taken from Host.server() before each test; its store() is what the tests read and change
     * directly.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
    }

    @Test
    public void myTeamShowsTwoJoinedThroughTheInvitationAndEachNamesItsInviter() throws Exception {
        // Both phones join through the login screens with USER's mobile as the invitation code;
        // the assertion below shows that this code resolves to account id 2.
        join("13900000011", USER);
        join("13900000012", USER);
        assertEquals("2", server.store().accountByMobile("13900000012").inviterId);
        // The first one passed the real-name check (the face check's record): active.
        server.store().accountByMobile("13900000011").realName = true;
        // Opens the team screen as account 2, which is the USER account.
        Activity team = myTeam("2");
        assertTrue(Host.idleUntil(() -> text(team, R.id.txt_task_lobby_des).equals("好友列表(已邀请2人)")));
        // With two invitees, only one of them flagged real-name, the two count views read 2 and 1.
        assertEquals(List.of("2", "1"), List.of(text(team, R.id.zongtuan_ren), text(team, R.id.daqu_ren)));
        assertEquals("我的星达人等级：Lv1", text(team, R.id.txt_expiry_date1));
        assertEquals(List.of("老周", USER), List.of(text(team, R.id.txt_user_name), text(team, R.id.txt_user_lv)));
        // Invitee rows show the mobile with its middle four digits masked (13900000011 →
        // 139****0011), in the order the two joined here.
        assertTrue(Host.idleUntil(() -> rows(team, R.id.recyclerView2).equals(List.of("139****0011", "139****0012"))));
        // The status column follows the realName flag set above, so only the first row reads as
        // verified.
        assertEquals(List.of("已实名", "未实名"), rows(team, R.id.recyclerView2, R.id.txt_invite_shiming));

        // Each invitee's own screen names USER as its inviter and shows its mobile and no
        // invitees. Its default nickname is built from the last four digits, so 13900000011 gives
        // 用户0011.
        for (String mobile : List.of("13900000011", "13900000012")) {
            Activity invitee = myTeam(server.store().accountByMobile(mobile).id);
            assertTrue(Host.idleUntil(() -> text(invitee, R.id.yaoqingren).equals("上级用户:老周")));
            assertEquals("上级电话:" + USER, text(invitee, R.id.yaoqingrenid));
            assertEquals(List.of("用户" + mobile.substring(7), mobile, "好友列表(已邀请0人)"), List.of(text(invitee,
                    R.id.txt_user_name), text(invitee, R.id.txt_user_lv), text(invitee, R.id.txt_task_lobby_des)));
        }
    }

    @Test
    public void wholeTeamPagedAndSearchedByPhone() throws Exception {
        // Eleven direct invitees, 13900000001 to 13900000011; %02d pads i to two digits so that
        // each mobile has eleven digits.
        for (int i = 1; i <= 11; i++) {
            invited(String.format("139000000%02d", i), USER);
        }
        // A twelfth member one level down, invited with 13900000001's mobile as the code, so
        // account 2's whole team has 12 members.
        invited("13900000012", "13900000001");
        MyTeamActivity team = myTeam("2");
        // The more link opens the whole-team list screen.
        Host.click(team.findViewById(R.id.ll_more));
        Activity people = Host.next(team);
        assertTrue(people instanceof TeamPeopleActivity);
        RecyclerView list = people.findViewById(R.id.recyclerView);
        MyTeamAdapter adapter = (MyTeamAdapter) list.getAdapter();
        // The first page holds 10 of the 12 members.
        assertTrue(Host.idleUntil(() -> adapter.getData().size() == 10));
        // Scrolled to the end (after a frame: the list checks whether the page fills the screen),
        // the next page comes, with the member invited by an invitee.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.scrollToPosition(adapter.getItemCount() - 1);
        // The second page brings the remaining 2, and the member one level down is the last item.
        assertTrue(Host.idleUntil(() -> adapter.getData().size() == 12));
        assertEquals("13900000012", adapter.getData().get(11).mobile);

        SearchView search = people.findViewById(R.id.search_team_people);
        // Search matches any part of the mobile. 0001 occurs in 13900000001, …10, …11 and …12, but
        // not in 13900000002 to …09.
        search.setQuery("0001", true);
        assertTrue(Host.idleUntil(() -> rows(people, R.id.recyclerView)
                .equals(List.of("139****0001", "139****0010", "139****0011", "139****0012"))));
        // A mobile outside the team empties both the adapter's data and the rows that are shown.
        search.setQuery("13700000000", true);
        assertTrue(Host.idleUntil(() -> adapter.getData().isEmpty()));
        assertTrue(rows(people, R.id.recyclerView).isEmpty());

        // A search that fails (the login has run out) stops the spinner.
        server.store().tokens.clear();
        search.setQuery("0001", true);
        SwipeRefreshLayout spinner = people.findViewById(R.id.refreshLayout);
        // The spinner is on right after the query is submitted; the test then waits for the failed
        // request to turn it off.
        assertTrue(spinner.isRefreshing());
        assertTrue(Host.idleUntil(() -> !spinner.isRefreshing()));
    }

    @Test
    public void levelScreenShowsTheUsersLevelAndTheConditionsPerLevel() throws Exception {
        invited("13900000011", USER);
        invited("13900000012", USER);
        MyTeamActivity team = myTeam("2");
        // Account 2 with two invitees shows Lv1, and the level screen must repeat that level.
        assertTrue(Host.idleUntil(() -> text(team, R.id.txt_expiry_date1).equals("我的星达人等级：Lv1")));
        // imgBtn_task1 opens the level screen.
        Host.click(team.findViewById(R.id.imgBtn_task1));
        Activity levels = Host.next(team);
        assertTrue(levels instanceof TeamXingActivity);
        assertEquals("老周", text(levels, R.id.txt_nickname));
        assertEquals("Lv1级", text(levels, R.id.txt_user_lv));
        RecyclerView list = levels.findViewById(R.id.recyclerView3);
        // cells returns an empty list until row 0 is laid out, so this wait polls until the table
        // arrives. Row 0 holds the level names.
        assertTrue(Host.idleUntil(() -> cells(list, 0).equals(List.of("达人等级", "V1", "V2", "V3", "V4", "V5", "V6"))));
        // In the direct-invitee row, V1 reads 2; account 2, with its two invitees, shows Lv1
        // above.
        assertEquals(List.of("直推人数", "2", "3", "5", "8", "10", "15"), cells(list, 1));
        // All seven attributes side by side on the screen.
        assertEquals(List.of("手续费奖励", "5%", "10%", "15%", "20%", "25%", "30%"), cells(list, 6));
        // The last row's item ends within the list's width, so the seven columns are not clipped
        // on the right.
        assertTrue(list.findViewHolderForAdapterPosition(6).itemView.getRight() <= list.getWidth());
    }

    @Test
    public void inviteFriendsShowsTheInvitationAndShareOpensTheBoard() throws Exception {
        // Account 1's screen; its mobile, 13800000001, is both shown here and used as the code in
        // the invitation link.
        MyTeamActivity team = myTeam("1");
        Host.click(team.findViewById(R.id.imgBtn_task2));
        Activity invite = Host.next(team);
        assertTrue(invite instanceof InviteFriendsActivity);
        assertEquals("13800000001", text(invite, R.id.tv_phone));
        // The QR code reads as the invitation link.
        Bitmap qr = ((BitmapDrawable) ((ImageView) invite.findViewById(R.id.im_zxing)).getDrawable()).getBitmap();
        // ZXing reads the bitmap's ARGB pixels. RGBLuminanceSource turns them into luminance,
        // HybridBinarizer into black and white, and QRCodeReader decodes the text. decode throws
        // if it finds no code, which fails the test.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("https://www.share-host.example/photograph/regedit/#/?code=13800000001",
                new QRCodeReader().decode(read).getText());
        Host.click(invite.findViewById(R.id.iv_share));
        // The share tap opens a dialog. findViewsWithText appends the matches for each label to
        // the same list, so two hits in total are expected across both labels.
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        ArrayList<View> hits = new ArrayList<>();
        board.getWindow().getDecorView().findViewsWithText(hits, "微信", View.FIND_VIEWS_WITH_TEXT);
        board.getWindow().getDecorView().findViewsWithText(hits, "朋友圈", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, hits.size());
    }

    /** The rules the screens rest on: the whole team down to the last, activity, the small area, the level, the search. */
    @Test
    public void figuresAreCountedFromTheTeamAndTheSearchNarrowsIt() throws Exception {
        // 1 invited 2 (configuration); 2 invites B, C and E; B invites D.
        invited("13900000001", USER);
        invited("13900000002", USER);
        invited("13900000003", USER);
        invited("13900000004", "13900000001");
        Store store = server.store();
        for (String m : List.of("13900000001", "13900000002", "13900000004")) {
            store.accountByMobile(m).realName = true;
        }
        store.accountByMobile("13900000002").lcVip = true;
        // Active B, D and C (a package holder); B with D is the large area, C the small one.
        MyTeamModel two = teamOf("2");
        assertEquals(List.of("2", "3", "4", "3", "3", "1", "1"), List.of(two.level, two.directQty, two.teamQty,
                two.activeCount, two.teamHashRate, two.portHashRate, two.portGiftRate));
        // Account 1 has the same team below it plus account 2, so 5 members and 3 active. It still
        // has level 0 with one direct, and its inviter fields are empty because it has no inviter.
        MyTeamModel one = teamOf("1");
        assertEquals(List.of("0", "1", "5", "3", "0", "", ""), List.of(one.level, one.directQty, one.teamQty,
                one.teamHashRate, one.portHashRate, one.inviteMobile, one.inviteNickName));
        // Without activity in the small area, level 2 is out of reach.
        store.accountByMobile("13900000002").realName = false;
        // Once C loses the real-name flag, its lcVip flag alone does not count: teamHashRate drops
        // to 2, the small-area figures to 0 and the level to 1.
        two = teamOf("2");
        assertEquals(List.of("1", "2", "0", "0"), List.of(two.level, two.teamHashRate, two.portHashRate, two.portGiftRate));

        // Still as 2: the direct list holds its own invitees only; as 1 the whole team is listed, paged.
        ApiService api = ApiManager.getInstance().getApiToken();
        assertEquals(List.of("13900000001", "13900000002", "13900000003"),
                mobiles(api.getMyTeamPeople().execute().body().getResult()));
        // The ApiService fetched above is reused after the token change, and the results below
        // follow account 1's token.
        ApiManager.getInstance().setTOKEN(store.newToken("1"));
        assertEquals(List.of("13800000002"), mobiles(api.getMyTeamPeople().execute().body().getResult()));
        // Page 2 of size 2 holds the third and fourth members of the five-member team, which are C
        // and E.
        assertEquals(List.of("13900000002", "13900000003"),
                mobiles(api.getMyTeamPeopleAll(2, 2, null).execute().body().getResult()));
        // A search within the whole team: 0004 matches only D. D's bashRate reads "1" and its
        // authentication 1, since D has the real-name flag.
        List<MyTeamPeopleModel> found = api.getMyTeamPeopleAll(1, 10, "0004").execute().body().getResult();
        assertEquals(List.of("13900000004"), mobiles(found));
        assertEquals(List.of("1", 1), List.of(found.get(0).bashRate, found.get(0).authentication));
        // A blank query filters nothing, so all five members come back.
        assertEquals(5, api.getMyTeamPeopleAll(1, 10, " ").execute().body().getResult().size());
        // The caller's own mobile is not part of its team, so the search finds nobody.
        assertTrue(api.getMyTeamPeopleAll(1, 10, "13800000001").execute().body().getResult().isEmpty());
    }

    /**
     * Switches the shared ApiManager token to the account and fetches its team figures. The token
     * stays set for whatever call follows, which the figures test relies on.
     */
    private MyTeamModel teamOf(String accountId) throws Exception {
        ApiManager.getInstance().setTOKEN(server.store().newToken(accountId));
        return ApiManager.getInstance().getApiToken().getMyTeam().execute().body().getResult();
    }

    /**
     * Keeps the list's order, so the assertions check order as well as membership.
     */
    private static List<String> mobiles(List<MyTeamPeopleModel> people) {
        List<String> out = new ArrayList<>();
        for (MyTeamPeopleModel p : people) {
            out.add(p.mobile);
        }
        return out;
    }

    /** The same invitation login through the app's own call (share/login), for a larger team. */
    private void invited(String phone, String code) throws Exception {
        // getSendImg goes first, with the same text the UI login types. login2 then takes the code
        // the store reports for this phone and the inviter's mobile as the invitation code, and it
        // must report success.
        ApiService api = ApiManager.getInstance().getApiToken();
        api.getSendImg("k7p2", phone).execute();
        assertTrue(api.login2(phone, server.store().codeFor(phone), code).execute().body().isSuccess());
    }

    /** The texts of a shown item of the level table. */
    private static List<String> cells(RecyclerView list, int position) {
        // The holder is null while the row is not laid out; the loop then adds nothing and the
        // caller gets an empty list to retry on.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        List<String> out = new ArrayList<>();
        // The seven columns of a row, from left to right.
        int[] ids = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5, R.id.text6, R.id.text7};
        for (int i = 0; holder != null && i < ids.length; i++) {
            out.add(((TextView) holder.itemView.findViewById(ids[i])).getText().toString());
        }
        return out;
    }

    /** A new phone's invitation login through LoginActivity's hand-over to Login2Activity, with this code. */
    private void join(String phone, String code) {
        // LoginActivity is started with these extras, and the screen it starts next is the one
        // filled in below.
        Intent extras = new Intent(Host.app(), LoginActivity.class).putExtra("from", 10086)
                .putExtra("phone", phone).putExtra("pwd", "123456");
        Activity login = Robolectric.buildActivity(LoginActivity.class, extras).setup().get();
        Activity invite = Host.next(login);
        type(invite, R.id.edit_phone, phone);
        // Asking for the code opens a check dialog, which gets the same text that invited() sends.
        // The dialog must close before the code is read from the store.
        invite.findViewById(R.id.txt_get_verification_code).performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        type(check.findViewById(R.id.et_content), "k7p2");
        check.findViewById(R.id.btn_tip_ok).performClick();
        assertTrue(Host.idleUntil(() -> !check.isShowing()));
        // The first field takes the code the store holds for the phone; the second takes the
        // invitation code, which is an inviter's mobile.
        type(invite, R.id.edit_verification_code, server.store().codeFor(phone));
        type(invite, R.id.edit_verification_code2, code);
        ((CheckBox) invite.findViewById(R.id.cb_agree)).setChecked(true);
        invite.findViewById(R.id.btn_login).performClick();
        // The login screen finishing marks a completed login; the test fails if it never finishes.
        assertTrue(Host.idleUntil(invite::isFinishing));
    }

    /** Launcher → Me tab → the 我的团队 tile, as the account. */
    private static MyTeamActivity myTeam(String accountId) throws Exception {
        // The account is set before launch, so the launched app runs as that account.
        Host.loggedIn(accountId);
        Activity main = Host.launch();
        Host.click(main.findViewById(R.id.tv_tab_me));
        // A one-element array lets the lambda keep the tile it finds, because a lambda may only
        // capture effectively final locals.
        View[] tile = new View[1];
        assertTrue(Host.idleUntil(() -> (tile[0] = Host.withText(main.findViewById(R.id.rv_me_function), "我的团队")) != null));
        Host.click(tile[0]);
        return (MyTeamActivity) Host.next(main);
    }

    private static void type(Activity screen, int id, String text) {
        type(screen.findViewById(id), text);
    }

    private static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts a list shows in its rows' view of this id (the masked mobiles by default), top to bottom. */
    private static List<String> rows(Activity screen, int listId, int... viewId) {
        // Only rows currently attached as children are read, so rows scrolled out of view are left
        // out, and rows without the view are skipped. Without a viewId, txt_title, which shows the
        // masked mobile, is read.
        RecyclerView list = screen.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView cell = list.getChildAt(i).findViewById(viewId.length > 0 ? viewId[0] : R.id.txt_title);
            if (cell != null) {
                out.add(cell.getText().toString());
            }
        }
        return out;
    }
}
