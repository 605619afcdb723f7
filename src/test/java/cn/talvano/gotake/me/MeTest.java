/*
 * Robolectric tests that drive the app's Me tab, other users' profiles, the works, likes and
 * favourites lists, the profile editors, the avatar upload and the settings screen. Each test
 * seeds data in one of two ways: through the app's own ApiService calls (publish, mark, as), or by
 * writing posts and files straight into the Store reached through Host.server(). It then logs an
 * account in with Host.loggedIn, launches the main activity and moves between screens by clicking
 * views. Host.idleUntil waits for asynchronous replies before the test asserts on the views and on
 * the Store. The private helpers at the end share these steps, so the tests read as the user's
 * actions.
 */
package cn.talvano.gotake.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.youth.banner.Banner;

import cn.talvano.gotake.Host;
import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.ApiService;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.model.FilesModel;
import cn.talvano.gotake.model.UserInfoModel;
import cn.talvano.gotake.model.ZuopinModel;
import cn.talvano.gotake.request.AddRecordRequest;
import cn.talvano.gotake.request.PublishRequest;
import cn.talvano.gotake.server.Store;
import cn.talvano.gotake.ui.activity.ArtworkDetailsActivity;
import cn.talvano.gotake.ui.activity.DuihuanActivity;
import cn.talvano.gotake.ui.activity.FollowAndFansActivity;
import cn.talvano.gotake.ui.activity.MeIndexActivity;
import cn.talvano.gotake.ui.activity.MeYinsiActivity;
import cn.talvano.gotake.ui.activity.MyHuiyuanActivity;
import cn.talvano.gotake.ui.activity.MyPersonEditActivity;
import cn.talvano.gotake.ui.activity.MyPersonInfoActivity;
import cn.talvano.gotake.ui.activity.MyPersonSetActivity;
import cn.talvano.gotake.ui.activity.MyPintuanActivity;
import cn.talvano.gotake.ui.activity.MyTeamActivity;
import cn.talvano.gotake.ui.activity.TravelDetailActivity;
import cn.talvano.gotake.ui.activity.WebView2Activity;
import cn.talvano.gotake.ui.activity.WodeshoucangActivity;
import cn.talvano.gotake.ui.activity.WodexihuanActivity;
import cn.talvano.gotake.ui.activity.ZuipinActivity;
import cn.talvano.gotake.ui.fragment.BaseFragment;
import cn.talvano.gotake.ui.fragment.MeFragment;
import cn.talvano.gotake.utils.SharePrefUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Me tab and profiles, from the launcher on. Account 1's works come through the publish
 * routes as account 1; account 2's works are put into the stand-in's store (setup).
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /**
     * Server-side data the tests seed and check; posts, files, accounts and follows are read from
     * it directly.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        // Taken before every test rather than once, so each test works on whatever store
        // Host.server() holds at that point.
        store = Host.server().store();
    }

    // --- jobs

    @Test
    public void myPageShowsCountersAndNewestWorksAndEachEntryGoesWhereTheCodeSendsIt() throws Exception {
        // Ids of account 1's five albums in publish order, so mine.get(4) is the newest and
        // mine.get(0) the oldest.
        List<String> mine = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            mine.add(publish(1, "照片 " + i, 1));
        }
        // publish always acts as account 1, so this travel guide is account 1's too; with the
        // albums it makes six works.
        String guide = publish(2, "游记", 1);
        // Account 2 follows account 1, giving account 1 one fan.
        assertTrue(as("2").postFollow("1").execute().body().isSuccess());
        // Account 2's like on account 1's oldest album is the source of the 1 in the likes
        // counter.
        mark("2", store.posts.get(mine.get(0)), 1);
        // Account 1 follows account 2, so the following counter is 1.
        assertTrue(as("1").postFollow("2").execute().body().isSuccess());
        Host.loggedIn("1");
        Activity main = Host.launch();
        View me = me(main);
        RecyclerView works = me.findViewById(R.id.rv_me_new_works);
        RecyclerView guides = me.findViewById(R.id.rv_me_new_gonglue);
        // txt_me_fangke reads 6 = 5 albums + 1 guide. The works strip holds 4 rows although 5
        // albums exist.
        assertTrue(Host.idleUntil(() -> text(me, R.id.txt_me_fangke).equals("6") && rows(works).size() == 4 && rows(guides).size() == 1));
        // Nickname, then the following, fans and likes counters, each set to 1 by the steps above.
        assertEquals(Arrays.asList("阿岚", "1", "1", "1"), Arrays.asList(text(me, R.id.txt_nickname),
                text(me, R.id.txt_me_guanzhu), text(me, R.id.txt_me_fensi), text(me, R.id.txt_me_huozan)));
        // Row 0 is album 5 and row 3 is album 2, so the strip lists newest first and leaves out
        // the oldest album.
        assertEquals(Arrays.asList(mine.get(4), mine.get(1), guide), Arrays.asList(rows(works).get(0).id, rows(works).get(3).id, rows(guides).get(0).id));

        // opens() clicks the view and checks the class of the started activity; the "id" extra
        // carries the clicked work's id.
        assertEquals(mine.get(4), opens(works.findViewHolderForAdapterPosition(0).itemView, ArtworkDetailsActivity.class).getStringExtra("id"));
        assertEquals(guide, opens(guides.findViewHolderForAdapterPosition(0).itemView, TravelDetailActivity.class).getStringExtra("id"));
        // The profile entry passes the account id under "accountId", not "id".
        assertEquals("1", opens(me.findViewById(R.id.ll_me_index), MeIndexActivity.class).getStringExtra("accountId"));
        // The fans counter opens the follow list with type 1.
        assertEquals(1, opens(me.findViewById(R.id.txt_me_fensi), FollowAndFansActivity.class).getIntExtra("type", -1));
        // The works counter opens ZuipinActivity with type 0. The guides entry opens the same
        // screen with type 1 and the account id.
        assertEquals(0, opens(me.findViewById(R.id.txt_me_fangke), ZuipinActivity.class).getIntExtra("type", -1));
        Intent guidesTab = opens(me.findViewById(R.id.ll_me_gonglue), ZuipinActivity.class);
        assertEquals(Arrays.asList(1, "1"), Arrays.asList(guidesTab.getIntExtra("type", -1), guidesTab.getStringExtra("id")));

        // The function tiles are checked by adapter position, so reordering the tile list breaks
        // the expectations below.
        RecyclerView tiles = me.findViewById(R.id.rv_me_function);
        Class<?>[] screens = {MeYinsiActivity.class, DuihuanActivity.class, MyTeamActivity.class,
                WodexihuanActivity.class, WodeshoucangActivity.class, MyHuiyuanActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Only positions 3 and 4 pass the account id. The other screens get no "id" extra, so
            // getStringExtra returns null.
            assertEquals(i == 3 || i == 4 ? "1" : null, opens(tiles.findViewHolderForAdapterPosition(i).itemView, screens[i]).getStringExtra("id"));
        }
        // Position 6 is not checked; position 7 opens the group-buy screen.
        opens(tiles.findViewHolderForAdapterPosition(7).itemView, MyPintuanActivity.class);
        // Toasts are counted from this baseline, so earlier toasts do not affect the check.
        int before = ShadowToast.shownToastCount();
        for (int i = 8; i <= 12; i++) {
            tiles.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        // Each of positions 8 to 12 shows one toast; 5 clicks add 5 toasts, the last with the
        // not-open text.
        assertEquals(before + 5, ShadowToast.shownToastCount());
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void someoneElsesProfileShowsTheirWorksAndLikesAndIsFollowedAndUnfollowed() throws Exception {
        // Only account 2 owns works here: two albums and one guide (workType 2). p is the one it
        // later likes itself.
        Store.Post p = post("2", 1, "山里的雾");
        post("2", 1, "林间");
        post("2", 2, "进山的路");
        // Account 2 likes its own album p, so p is the only entry in account 2's likes tab.
        mark("2", p, 1);
        Host.loggedIn("1");
        FragmentActivity main = (FragmentActivity) Host.launch();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The feed sits on the main pager's second page; its fragment must have a view before the
        // list can be looked up.
        assertTrue(Host.idleUntil(() -> pager.getAdapter() != null && ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView() != null));
        RecyclerView feed = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.rv_list);
        // Waiting for a second row means the feed reply has arrived and the rows are bound.
        assertTrue(Host.idleUntil(() -> feed.findViewHolderForAdapterPosition(1) != null));
        // Every work in this test is account 2's, so tapping any row's avatar opens account 2's
        // profile.
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.civ_head).performClick();
        Activity profile = Host.next(main);
        RecyclerView works = profile.findViewById(R.id.rv_me_new_works);
        TextView follow = profile.findViewById(R.id.txt_follow);
        // Two rows: the guide is left out of the works strip.
        assertTrue(Host.idleUntil(() -> "老周".equals(text(profile, R.id.txt_nickname)) && rows(works).size() == 2));
        assertEquals(Arrays.asList("周末去山里", "1", "关注"), Arrays.asList(text(profile, R.id.txt_des), text(profile, R.id.txt_me_xihuan), follow.getText().toString()));
        assertEquals(View.GONE, profile.findViewById(R.id.itv_rightt).getVisibility());

        // The first click follows: the label flips and the fans count goes from 0 to 1, as the
        // store confirms.
        follow.performClick();
        assertTrue(Host.idleUntil(() -> "取消关注".equals(follow.getText().toString()) && "1".equals(text(profile, R.id.txt_me_fensi2))));
        assertTrue(store.follows("1", "2"));
        // The second click unfollows, and both the label and the count return.
        follow.performClick();
        assertTrue(Host.idleUntil(() -> "关注".equals(follow.getText().toString()) && "0".equals(text(profile, R.id.txt_me_fensi2))));
        assertFalse(store.follows("1", "2"));

        ((TabLayout) profile.findViewById(R.id.tl_my_me)).getTabAt(1).select();
        // The second tab lists what account 2 liked, which is only p.
        assertTrue(Host.idleUntil(() -> rows(works).size() == 1 && rows(works).get(0).id.equals(p.id)));
    }

    @Test
    public void worksTabsPageAndLikesAndFavouritesTabsListWhatWasMarked() throws Exception {
        // Twelve albums are more than the first page of 10, so the list must load a second page.
        for (int i = 1; i <= 12; i++) {
            publish(1, "照片 " + i, 1);
        }
        String guide = publish(2, "游记", 1);
        // Account 2's works; the last one is never marked and must appear in no list.
        Store.Post liked = post("2", 1, "喜欢的照片");
        Store.Post kept = post("2", 1, "收藏的照片");
        Store.Post likedGuide = post("2", 2, "喜欢的游记");
        post("2", 1, "没标记的");
        // Account 1 likes one album and one guide, and favourites a different album.
        mark("1", liked, 1);
        mark("1", likedGuide, 1);
        mark("1", kept, 2);
        Host.loggedIn("1");
        Activity main = Host.launch();
        View me = me(main);
        // 13 = 12 albums + 1 guide.
        assertTrue(Host.idleUntil(() -> text(me, R.id.txt_me_fangke).equals("13")));

        me.findViewById(R.id.ll_me_suipai).performClick();
        FragmentActivity zuopin = (FragmentActivity) Host.next(main);
        // page(…, 0) is the albums tab of the works screen.
        RecyclerView posts = page(zuopin, 0);
        // The footer shows once the first page is seen to fill the list.
        assertTrue(Host.idleUntil(() -> rows(posts).size() == 10 && ((BaseQuickAdapter<?, ?>) posts.getAdapter()).getLoadMoreModule().hasLoadMoreView()));
        // Newest first: the first row is the twelfth album published.
        assertEquals("照片 12", store.posts.get(rows(posts).get(0).id).title);
        // Scrolling to the last item asks for page 2; afterwards the list holds all 12 albums, and
        // the oldest is last.
        posts.scrollToPosition(posts.getAdapter().getItemCount() - 1);
        assertTrue(Host.idleUntil(() -> rows(posts).size() == 12));
        assertEquals("照片 1", store.posts.get(rows(posts).get(11).id).title);
        // The guides tab holds the single guide.
        RecyclerView guides = page(zuopin, 1);
        assertTrue(Host.idleUntil(() -> rows(guides).size() == 1 && rows(guides).get(0).id.equals(guide)));

        RecyclerView tiles = me.findViewById(R.id.rv_me_function);
        // Per tile (likes, then favourites), the expected id in the albums tab and the guides tab.
        // null means that tab must stay empty.
        String[][] expected = {{liked.id, likedGuide.id}, {kept.id, null}};
        for (int t = 0; t < 2; t++) {
            // Tiles 3 and 4 are the likes and favourites screens, as in the first test.
            tiles.findViewHolderForAdapterPosition(3 + t).itemView.performClick();
            FragmentActivity marked = (FragmentActivity) Host.next(main);
            for (int tab = 0; tab < 2; tab++) {
                RecyclerView list = page(marked, tab);
                String id = expected[t][tab];
                // A null id expects 0 rows. Otherwise it expects exactly one row with that id.
                assertTrue(Host.idleUntil(() -> rows(list).size() == (id == null ? 0 : 1)
                        && (id == null || rows(list).get(0).id.equals(id))));
            }
        }
    }

    @Test
    public void representativeWorkChosenOnMyProfileShowsInItsBanner() throws Exception {
        publish(1, "旧作", 1);
        String chosen = publish(1, "代表作", 2);
        Host.loggedIn("1");
        Activity main = Host.launch();
        View me = me(main);
        assertTrue(Host.idleUntil(() -> text(me, R.id.txt_me_fangke).equals("2")));
        Activity profile = openProfile(main, me);
        // img_setting turning visible marks the profile as loaded and as the viewer's own.
        assertTrue(Host.idleUntil(() -> profile.findViewById(R.id.img_setting).getVisibility() == View.VISIBLE));
        // One's own profile shows the representative-work button, no follow button, and no banner
        // before a work is chosen.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), Arrays.asList(profile.findViewById(R.id.itv_rightt).getVisibility(),
                profile.findViewById(R.id.txt_follow).getVisibility(), profile.findViewById(R.id.banner_home).getVisibility()));

        profile.findViewById(R.id.itv_rightt).performClick();
        Activity pick = Host.next(profile);
        RecyclerView grid = pick.findViewById(R.id.rv_zhengzai);
        // The chooser lists both of account 1's works.
        assertTrue(Host.idleUntil(() -> rows(grid).size() == 2));
        View confirm = pick.findViewById(R.id.itv_right);
        // Confirming with nothing selected is refused with a toast, and the screen stays open.
        confirm.performClick();
        assertEquals("请选择作品", ShadowToast.getTextOfLatestToast());
        // Row 0 is the newest work, which is why the stored choice is chosen and not the older
        // work.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        confirm.performClick();
        // The chooser finishes once the choice is saved.
        assertTrue(Host.idleUntil(pick::isFinishing));
        assertEquals(chosen, store.account("1").magnumOpusId);

        Activity again = openProfile(main, me);
        Banner banner = again.findViewById(R.id.banner_home);
        // With a representative work set, the reopened profile shows the banner and hides the
        // plain header.
        assertTrue(Host.idleUntil(() -> banner.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, again.findViewById(R.id.cl_head).getVisibility());
        // The count of 2 matches the two pictures the chosen work was published with.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void nicknameAgeGenderProfileAndRegionAreStoredAndShownAfterTheReload() throws Exception {
        Activity info = personInfo();
        click(info, R.id.ll_my_yonghuming);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.et_content);
        TextView count = dialog.findViewById(R.id.tv_my_etnum);
        // The editor starts with the current nickname. Its counter reads length/limit, so two
        // characters give "2/9".
        assertEquals("阿岚", field.getText().toString());
        assertEquals("2/9", count.getText().toString());
        // An empty field is refused with a toast and nothing is sent.
        field.setText("");
        dialog.findViewById(R.id.btn_tip_ok).performClick();
        assertEquals("请输入内容后提交", ShadowToast.getTextOfLatestToast());
        // Ten characters typed, nine kept: the field caps input at 9 and the counter shows "9/9".
        field.setText("一二三四五六七八九十");
        assertEquals("一二三四五六七八九", field.getText().toString());
        assertEquals("9/9", count.getText().toString());
        dialog.findViewById(R.id.btn_tip_ok).performClick();
        // The new name is shown on the screen and stored for account 1.
        assertTrue(Host.idleUntil(() -> "一二三四五六七八九".equals(text(info, R.id.tv_name))));
        assertEquals("一二三四五六七八九", store.account("1").nickName);

        // The profile text is edited through the same dialog layout.
        click(info, R.id.ll_my_jianjie);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("山海之间");
        dialog.findViewById(R.id.btn_tip_ok).performClick();
        assertTrue(Host.idleUntil(() -> "山海之间".equals(text(info, R.id.tv_my_jianjie))));

        pick(info, R.id.ll_my_xingbie, 1);
        assertTrue(Host.idleUntil(() -> "男".equals(text(info, R.id.tv_my_xingbie))));
        // Age wheel row 17 gives "18", so row n stands for age n + 1.
        pick(info, R.id.ll_my_nianling, 17);
        assertTrue(Host.idleUntil(() -> "18".equals(text(info, R.id.tv_nianling))));
        // Province row 10 and city row 2 give the shown text "浙江-温州", built as province-city.
        pick(info, R.id.ll_my_juzhudi, 10, 2);
        assertTrue(Host.idleUntil(() -> "浙江-温州".equals(text(info, R.id.tv_juzhudi))));
        Store.Account a = store.account("1");
        // The store holds the same values; the age is kept as a string.
        assertEquals(Arrays.asList("山海之间", 1, "18", "浙江", "温州"), Arrays.asList(a.profile, a.gender, a.age, a.province, a.city));
        // The user object cached in shared preferences under "user" is updated as well.
        assertEquals("温州", ((UserInfoModel) SharePrefUtil.getObj(Host.app(), "user")).city);
    }

    @Test
    public void avatarFromAPictureIsUploadedAndShown() throws Exception {
        Activity info = personInfo();
        // The avatar row opens a screen whose right-hand button starts the picture picker.
        click(info, R.id.ll_my_touxiang);
        Activity head = Host.next(info);
        head.findViewById(R.id.itv_right).performClick();
        // The started picker intent is captured so a result can be delivered back for it.
        Intent gallery = shadowOf(Host.app()).getNextStartedActivity();
        // A real 6×6 PNG in the app's files dir serves as the picked picture, so the upload has
        // real bytes.
        File file = new File(head.getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        // The path and the compressed path point to the same file, so the bytes come from file
        // either way.
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        media.setCompressed(true);
        media.setMimeType("image/png");
        // Delivers the picker's result list to the screen, as if the user had chosen this one
        // picture.
        shadowOf(head).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        assertTrue(Host.idleUntil(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast())));
        // Takes the first file in the store as the uploaded one.
        Store.FileItem f = store.files.values().iterator().next();
        assertEquals(f.url, store.account("1").headImg);
        // The uploaded bytes equal the file written above.
        assertTrue(Arrays.equals(Files.readAllBytes(file.toPath()), f.bytes));
        assertEquals(f.url, ((UserInfoModel) SharePrefUtil.getObj(Host.app(), "user")).headImg);
        // Shown: the picture Glide fetched from the stand-in replaces the placeholder.
        ImageView shown = head.findViewById(R.id.im_head);
        // A drawable not created from a resource id (-1) means the placeholder resource has been
        // replaced.
        assertTrue(Host.idleUntil(() -> shown.getDrawable() != null && shadowOf(shown.getDrawable()).getCreatedFromResId() == -1));
    }

    @Test
    public void settingsShowTheCacheSizeClearItAndOpenThePrivacyPage() throws Exception {
        Host.loggedIn("1");
        // A 3 MiB file in the cache dir; setLength sets the size without writing the content.
        File junk = new File(Host.app().getCacheDir(), "junk/old.bin");
        junk.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(junk, "rw")) {
            out.setLength(3 * 1024 * 1024);
        }
        Activity settings = settings(Host.launch());
        TextView size = settings.findViewById(R.id.tv_huancun);
        // The pattern accepts 3.00MB through 3.09MB. The first argument puts the actual text into
        // the failure message.
        assertTrue(size.getText().toString(), size.getText().toString().matches("3\\.0\\dMB"));
        click(settings, R.id.ll_my_qingchu);
        // Clearing toasts and resets the label to "0K".
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0K", size.getText().toString());
        // The cache dir is left empty, which shows the junk subfolder was removed as well.
        assertEquals(0, Host.app().getCacheDir().listFiles().length);

        click(settings, R.id.ll_my_yinsi);
        Intent privacy = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(WebView2Activity.class.getName(), privacy.getComponent().getClassName());
        // The privacy entry opens the web screen on a page whose address ends with this file name.
        assertTrue(privacy.getStringExtra("url").endsWith("agreement-privacy-qpb.html"));
    }

    @Test
    public void meEntriesThatPassTheProfileIdWaitForIt() throws Exception {
        Host.loggedIn("1");
        FragmentActivity main = (FragmentActivity) Host.launch();
        // The Me fragment is taken without waiting for its data; if several match, the last one
        // wins.
        View me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            me = f instanceof MeFragment ? f.getView() : me;
        }
        // The profile's reply is not in yet.
        for (int id : new int[]{R.id.ll_me_index, R.id.ll_me_suipai, R.id.ll_me_gonglue}) {
            // Clicked at once after launch, while the profile reply is still pending.
            me.findViewById(id).performClick();
        }
        // No entry starts an activity while the profile id is not yet known.
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
    }

    @Test
    public void worksAndLikesPagesReadEachReplyAsItsOwnPageAndOutliveTheirViews() throws Exception {
        // One own album for the works list and one liked album for the likes list, so each first
        // page has one row.
        publish(1, "照片", 1);
        mark("1", post("2", 1, "喜欢的照片"), 1);
        Host.loggedIn("1");
        Activity main = Host.launch();
        View me = me(main);
        assertTrue(Host.idleUntil(() -> text(me, R.id.txt_me_fangke).equals("1")));
        // The works entry and the likes tile (position 3).
        View[] entries = {me.findViewById(R.id.ll_me_suipai), ((RecyclerView) me.findViewById(R.id.rv_me_function)).findViewHolderForAdapterPosition(3).itemView};
        for (View entry : entries) {
            // A pull while the first page is on its way: both replies are page 1.
            entry.performClick();
            // The screen just opened by the click.
            FragmentActivity screen = (FragmentActivity) Host.next(main);
            RecyclerView list = page(screen, 0);
            // The pull is started on the list's parent while the first page request is still in
            // flight.
            Host.pull((ViewGroup) list.getParent());
            Host.settle();
            // Both replies are page 1, so the list holds 1 row rather than 2.
            assertEquals(1, rows(list).size());

            // Closed while its pages load; then a page whose view the pager let go is shown again.
            Intent intent = opens(entry, screen.getClass());
            // A second copy of the screen is created from that intent and destroyed at once, while
            // its requests may still be pending.
            Robolectric.buildActivity(screen.getClass(), intent).setup().pause().stop().destroy();
            Host.settle();
            // Detaching each BaseFragment and then marking it visible mimics a pager page being
            // shown again after its view was released. The test passes if nothing throws.
            FragmentManager fm = screen.getSupportFragmentManager();
            for (Fragment f : fm.getFragments()) {
                if (f instanceof BaseFragment) {
                    fm.beginTransaction().detach(f).commitNow();
                    f.setUserVisibleHint(true);
                }
            }
            Host.settle();
        }
    }

    @Test
    public void profileEditorsSubmitFromADialogLeftOpenAndLeaveTheProfileWhenAskedForThePhone() throws Exception {
        Host.loggedIn("1");
        // Built through a controller so the test can drive the screen's lifecycle itself.
        ActivityController<MyPersonInfoActivity> info = Robolectric.buildActivity(MyPersonInfoActivity.class).setup();
        assertTrue(Host.idleUntil(() -> "13800000001".equals(text(info.get(), R.id.tv_shoujihao))));
        click(info.get(), R.id.ll_my_yonghuming);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The screen is stopped and resumed while the nickname dialog stays open.
        info.pause().stop().restart().start().resume();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("小岚");
        // Submitting from the dialog that stayed open still updates both the screen and the store.
        dialog.findViewById(R.id.btn_tip_ok).performClick();
        assertTrue(Host.idleUntil(() -> "小岚".equals(text(info.get(), R.id.tv_name))));
        assertEquals("小岚", store.account("1").nickName);

        // Opens the editor with code 103 and a phone number, as the edit screen receives it.
        Intent phone = new Intent(Host.app(), MyPersonEditActivity.class).putExtra("person", 103).putExtra("person_data", "13900000009");
        Activity edit = Robolectric.buildActivity(MyPersonEditActivity.class, phone).setup().get();
        edit.findViewById(R.id.itv_right).performClick();
        Host.settle();
        // The edit is refused with a toast.
        assertEquals("暂不能修改", ShadowToast.getTextOfLatestToast());
        // The profile text keeps its seeded value, so the phone edit did not write into the
        // profile field.
        assertEquals("走走停停，拍拍看看", store.account("1").profile);
    }

    // --- the stand-in's rules behind the jobs

    @Test
    public void standInRulesForLikesRepresentativeWorksAndProfileFields() throws Exception {
        // Account 1's album, and account 2's album, guide and a post that becomes a draft.
        String mine = publish(1, "我的", 1);
        Store.Post others = post("2", 1, "别人的");
        Store.Post guide = post("2", 2, "别人的游记");
        Store.Post hidden = post("2", 1, "草稿");
        mark("1", others, 1);
        mark("1", guide, 1);
        mark("1", hidden, 1);
        // Marked as a draft only after it was liked, so its like record stays in the store.
        hidden.draft = true;
        // The same album gets both a like and a favourite, one record of each type.
        mark("1", others, 2);
        // Anyone's list as another sees it: newest record first, no drafts, by workType; undone likes go.
        ApiService api = as("2");
        // Arguments: account, recordType, workType (null for all), page, size. The guide comes
        // first because it was liked after the album, and the draft is left out.
        assertEquals(Arrays.asList(guide.id, others.id), ids(api.getMyListXihuan("1", "1", null, 1, 10)));
        // workType 2 keeps only guides.
        assertEquals(Arrays.asList(guide.id), ids(api.getMyListXihuan("1", "1", 2, 1, 10)));
        // recordType "2" lists favourites.
        assertEquals(Arrays.asList(others.id), ids(api.getMyListXihuan("1", "2", 1, 1, 10)));
        // A recordType other than 1 or 2 is refused.
        assertEquals("参数错误: recordType", refusal(api.getMyListXihuan("1", "3", 1, 1, 10)));
        // The same record sent with 2 as its second field removes the guide's like; mark sends 1.
        assertTrue(as("1").addRecord(new AddRecordRequest("2", 2, 1, guide.id, 2)).execute().body().isSuccess());
        // After that the likes list holds only the album.
        assertEquals(Arrays.asList(others.id), ids(api.getMyListXihuan("1", "1", null, 1, 10)));

        // Account 2 may not set account 1's representative work.
        assertEquals("只能设置自己的代表作", refusal(as("2").postDaibiao("1", mine)));
        api = as("1");
        // Account 2's post is not accepted as account 1's work, and nothing is stored.
        assertEquals("作品不存在", refusal(api.postDaibiao("1", others.id)));
        assertNull(store.account("1").magnumOpusId);
        assertTrue(api.postDaibiao("1", mine).execute().body().isSuccess());
        // The representative work mine has one picture, so one picture is returned.
        assertEquals(1, api.getMyDaibiao("1").execute().body().getResult().pictureList.size());

        // Each invalid value is refused with a message naming the parameter: gender 3, age 0, a
        // missing city, and another account's file.
        assertEquals("参数错误: gender", refusal(api.changeSex("3")));
        assertEquals("参数错误: age", refusal(api.changeAge("0")));
        assertEquals("缺少参数: city", refusal(api.changeAdd("浙江", null)));
        assertEquals("图片不存在", refusal(api.changeHead(String.valueOf(others.fileIds.get(0)))));
        Store.Account a = store.account("1");
        // After these refusals every field still holds its seeded value, and the avatar is still
        // unset.
        assertEquals(Arrays.asList("阿岚", 2, "29", "浙江省", "杭州市", null),
                Arrays.asList(a.nickName, a.gender, a.age, a.province, a.city, a.headImg));
    }

    // --- the user's part

    private ApiService as(String accountId) {
        // Sets a fresh token for the account on the shared ApiManager instance before the
        // token-carrying service is taken from it.
        ApiManager.getInstance().setTOKEN(store.newToken(accountId));
        return ApiManager.getInstance().getApiToken();
    }

    /** Account 1's album (into 风景) or travel guide, published through the publish routes; its id. */
    private String publish(int workType, String title, int pictures) throws Exception {
        // Pictures are uploaded first; their file ids are then passed to the publish call.
        ApiService api = as("1");
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            // Each picture is a two-byte image/png part under the field name "fileList".
            parts.add(MultipartBody.Part.createFormData("fileList", "p.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2})));
        }
        List<String> ids = new ArrayList<>();
        for (FilesModel f : api.uploadFiles(parts).execute().body().getResult()) {
            ids.add(f.getId() + "");
        }
        // workType 1 publishes an album into channel 4; any other value publishes a travel guide.
        BaseResponse done = (workType == 1 ? api.publish(new PublishRequest(null, title, "文字", 4, ids))
                : api.publishTravel(new PublishRequest(null, title, "文字", "", "", "", ids, null))).execute().body();
        assertTrue(done.getMsg(), done.isSuccess());
        // The id of the first entry of publishedPosts(null, null), which this relies on being the
        // newest post.
        return store.publishedPosts(null, null).get(0).id;
    }

    /** Another account's published work with one picture (setup of the store). */
    private Store.Post post(String author, int workType, String title) {
        // The picture file is written straight into the store, with its id taken from the "file"
        // counter.
        Store.FileItem f = new Store.FileItem();
        f.id = store.nextId("file");
        f.ownerId = author;
        f.contentType = "image/png";
        f.bytes = new byte[]{1};
        f.url = f.id + ".png";
        store.files.put(f.id, f);
        Store.Post p = new Store.Post();
        p.id = String.valueOf(store.nextId("post"));
        // seq comes from its own counter, separate from the post id.
        p.seq = store.nextId("postSeq");
        p.authorId = author;
        // Albums go into channel 4, like the ones publish creates; guides get no channel.
        p.channelId = workType == 1 ? 4 : null;
        p.workType = workType;
        p.title = title;
        p.fileIds.add(f.id);
        store.posts.put(p.id, p);
        return p;
    }

    /** Likes (recordType 1) or favourites (2) the work through addRecord, as the account. */
    private void mark(String accountId, Store.Post p, int recordType) throws Exception {
        assertTrue(as(accountId).addRecord(new AddRecordRequest(p.authorId, 1, recordType, p.id, p.workType)).execute().body().isSuccess());
    }

    /**
     * Runs the call and keeps only the work ids, in reply order.
     */
    private static List<String> ids(Call<BaseResponse<List<ZuopinModel>>> call) throws Exception {
        List<String> ids = new ArrayList<>();
        for (ZuopinModel m : call.execute().body().getResult()) {
            ids.add(m.id);
        }
        return ids;
    }

    /**
     * Checks that the call failed and returns its message for comparison.
     */
    private static String refusal(Call<? extends BaseResponse> call) throws Exception {
        BaseResponse response = call.execute().body();
        assertFalse(response.isSuccess());
        return response.getMsg();
    }

    private static Activity settings(Activity main) {
        // Reaches settings through the Me tab's gear icon.
        me(main).findViewById(R.id.img_setting).performClick();
        Activity settings = Host.next(main);
        assertTrue(settings instanceof MyPersonSetActivity);
        return settings;
    }

    /** Me tab, settings, 个人信息, once the user is loaded. */
    private Activity personInfo() throws Exception {
        // Logs in, opens settings, then the personal info screen.
        Host.loggedIn("1");
        Activity settings = settings(Host.launch());
        click(settings, R.id.ll_my_gerenxinxi);
        Activity info = Host.next(settings);
        // The phone number showing marks the user as loaded.
        assertTrue(Host.idleUntil(() -> "13800000001".equals(text(info, R.id.tv_shoujihao))));
        return info;
    }

    private static Activity openProfile(Activity main, View me) {
        // The Me tab's profile entry opens the viewer's own profile.
        me.findViewById(R.id.ll_me_index).performClick();
        return Host.next(main);
    }

    /** ButterKnife's debouncer lets the next click through once the looper ran. */
    private static void click(Activity screen, int id) {
        // Goes through Host.click rather than performClick.
        Host.click(screen.findViewById(id));
    }

    /** The Me tab's page, once its profile came and its strips were asked for (no request chain left behind). */
    private static View me(Activity main) {
        // Switches to the Me tab.
        main.findViewById(R.id.tv_tab_me).performClick();
        // A one-element array, because the waiting lambda cannot assign a local variable.
        Fragment[] me = new Fragment[1];
        assertTrue(Host.idleUntil(() -> {
            for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                // Only a MeFragment that already has a view counts.
                me[0] = f instanceof MeFragment && f.getView() != null ? f : me[0];
            }
            // Ready once the guides strip has an adapter.
            return me[0] != null && ((RecyclerView) me[0].getView().findViewById(R.id.rv_me_new_gonglue)).getAdapter() != null;
        }));
        return me[0].getView();
    }

    /** Opens the row's picker, turns its wheels to these rows and confirms. */
    private static void pick(Activity screen, int row, int... values) {
        click(screen, row);
        // Wheels and buttons are searched in the latest dialog's whole window.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> wheels = new ArrayList<>();
        collect(root, WheelView.class, wheels);
        // values[i] turns the i-th wheel in tree order.
        for (int i = 0; i < values.length; i++) {
            ((WheelView) wheels.get(i)).setValue(values[i]);
        }
        List<View> bar = new ArrayList<>();
        collect(root, TextView.class, bar);
        // The second TextView found in tree order is clicked as the confirm button.
        bar.get(1).performClick();
    }

    private static void collect(View view, Class<?> type, List<View> out) {
        // Adds the view itself when it is of the wanted type.
        if (type.isInstance(view)) {
            out.add(view);
        }
        // Does not search inside a WheelView, so its inner views are not collected.
        if (view instanceof ViewGroup && !(view instanceof WheelView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** Clicks; the activity the app asked for must be of this class. */
    private static Intent opens(View view, Class<?> screen) {
        view.performClick();
        Intent[] started = new Intent[1];
        // Waits until some activity has been started and keeps its intent.
        assertTrue(Host.idleUntil(() -> (started[0] = shadowOf(Host.app()).getNextStartedActivity()) != null));
        // Compares by class name, since the activity is only requested and never created.
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    // --- reading the screens

    private static String text(Activity screen, int id) {
        // Searches the activity's decor view, the whole window.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<ZuopinModel> rows(RecyclerView list) {
        // Returns an empty list while the list has no adapter yet, so waiting conditions can call
        // this early.
        return list.getAdapter() == null ? Collections.emptyList() : ((BaseQuickAdapter<ZuopinModel, ?>) list.getAdapter()).getData();
    }

    /** The list of a two-tab works screen's page, once its fragment is up. */
    private static RecyclerView page(FragmentActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.view_pager1);
        // The fragment the pager's adapter gives for this tab.
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        // The fragment's list exists only once it has a view.
        assertTrue(Host.idleUntil(() -> f.getView() != null));
        return f.getView().findViewById(R.id.rv_zhengzai);
    }
}
