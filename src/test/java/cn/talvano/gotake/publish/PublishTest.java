/*
 * Plays a user through both publish screens under Robolectric and checks the result twice: in the
 * StandInServer store and in the screens that list it. Each test logs account 1 in on a fresh
 * server, launches the main activity through Host, and uses publishEntry to reach PublicActivity
 * with choice 0 or PublishTravelActivity with choice 1. pick answers the gallery intent with PNG
 * files it writes. type, chooseTheme and stop then fill the fields before stv_public or stv_save
 * is tapped. The reading helpers walk fragment and view trees depth first, and onlyPost asserts
 * that the store holds exactly one post before returning it.
 */
package cn.talvano.gotake.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import cn.talvano.gotake.Host;
import cn.talvano.gotake.R;
import cn.talvano.gotake.server.StandInServer;
import cn.talvano.gotake.server.Store;
import cn.talvano.gotake.ui.activity.PublicActivity;
import cn.talvano.gotake.ui.activity.PublishTravelActivity;
import cn.talvano.gotake.ui.activity.TravelDetailActivity;
import cn.talvano.gotake.ui.adapter.PublicAdapter;
import cn.talvano.gotake.ui.fragment.GrideFragment;
import cn.talvano.gotake.ui.fragment.GrideTravelFragment;
import cn.talvano.gotake.ui.fragment.MeFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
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
public class PublishTest {

    /**
     * Set afresh by setUp for each test and read by onlyPost and the store checks.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
        // Every post in these tests is made by account 1, which is why publishedPosts is asked for
        // account 1 below.
        Host.loggedIn("1");
    }

    @Test
    public void pictureAlbumWithTwoPicturesShowsInItsChannelAndInTheAuthorsWorks() throws Exception {
        PublicActivity screen = (PublicActivity) publishEntry(Host.launch(), 0);
        // The returned files are kept so their bytes can be compared with what the server stored.
        List<File> picked = pick(screen, "sea.png", "hill.png");
        type(screen, R.id.et_title, "海边日落");
        type(screen, R.id.tv_content, "傍晚的海");
        // Wheel index 1 shows the label checked next and is stored as channel 5. The draft test
        // below turns index 0, which is stored as channel 4.
        chooseTheme(screen, 1);
        assertEquals("人像", ((TextView) screen.findViewById(R.id.btn_add_theme)).getText().toString());
        screen.findViewById(R.id.stv_public).performClick();
        // The screen finishes itself after a successful publish. The wait's result is asserted, so
        // a refused post fails here.
        assertTrue(Host.idleUntil(screen::isFinishing));

        Store.Post post = onlyPost();
        assertFalse(post.draft);
        // workType is 1 for a picture album here and 2 for the travel guide in the next test.
        assertEquals(1, post.workType);
        assertEquals(Integer.valueOf(5), post.channelId);
        assertEquals("海边日落", post.title);
        assertEquals("傍晚的海", post.description);
        assertEquals(2, post.fileIds.size());
        for (int i = 0; i < 2; i++) {
            // The uploaded bytes equal the written files in pick order. With the compress path set
            // to the file itself, the screen uploads the picked files unchanged.
            assertTrue(Arrays.equals(Files.readAllBytes(picked.get(i).toPath()), server.store().file(post.fileIds.get(i)).bytes));
        }

        // A new launch of the main activity loads its feeds from the server, so the post must come
        // back through the list routes.
        FragmentActivity main = (FragmentActivity) Host.launch();
        // The channel page is found by its id argument, 5, the channel the post was stored under.
        assertTrue(Host.idleUntil(() -> fragment(main, GrideFragment.class, 5) != null));
        RecyclerView channel = list(fragment(main, GrideFragment.class, 5));
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(4).select();
        // The channel's list is polled only after tab index 4 is selected. The single row asserted
        // next is this post.
        assertTrue(Host.idleUntil(() -> hasText(channel, "海边日落")));
        assertEquals(1, ((BaseQuickAdapter<?, ?>) channel.getAdapter()).getData().size());
        main.findViewById(R.id.tv_tab_me).performClick();
        // An id of -1 accepts any MeFragment, whatever its arguments.
        Fragment me = fragment(main, MeFragment.class, -1);
        RecyclerView works = me.getView().findViewById(R.id.rv_me_new_works);
        // The works list is counted only once the Me page is shown and its adapter is set, and it
        // holds the one published post.
        assertTrue(Host.idleUntil(() -> !me.isHidden() && works.getAdapter() != null && works.getAdapter().getItemCount() == 1));
    }

    @Test
    public void travelGuideWithStopsShowsInTheTravelChannelAndOpensInItsDetail() throws Exception {
        PublishTravelActivity screen = (PublishTravelActivity) publishEntry(Host.launch(), 1);
        // One picture is enough for the travel screen. Its title, content and three travel fields
        // are typed next.
        pick(screen, "lake.png");
        type(screen, R.id.et_title, "西湖一日");
        type(screen, R.id.tv_content, "绕湖走一圈");
        type(screen, R.id.tv_traffic, "地铁一号线");
        type(screen, R.id.tv_hotel, "湖边客栈");
        type(screen, R.id.tv_precautions, "带伞");
        RecyclerView stops = screen.findViewById(R.id.rv_list_route);
        stop(stops, 0, "断桥");
        // The footer adds a third row; the second stays empty and is left out.
        find(stops.findViewHolderForAdapterPosition(2).itemView, ImageView.class, null).performClick();
        // The wait for the added row's et_input is not asserted, so a row that never appears fails
        // later inside stop.
        Host.idleUntil(() -> stops.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.et_input) != null);
        stop(stops, 2, "雷峰塔");
        screen.findViewById(R.id.stv_public).performClick();
        assertTrue(Host.idleUntil(screen::isFinishing));

        Store.Post post = onlyPost();
        assertEquals(2, post.workType);
        // The stored path keeps the two filled stops in row order, and the empty middle row is not
        // sent.
        assertEquals(Arrays.asList("断桥", "雷峰塔"), post.path);
        assertEquals("地铁一号线", post.traffic);
        assertEquals("湖边客栈", post.accommodation);
        assertEquals("带伞", post.tips);
        assertEquals(1, post.fileIds.size());

        FragmentActivity main = (FragmentActivity) Host.launch();
        // The travel feed is the GrideTravelFragment whose id argument is 15.
        assertTrue(Host.idleUntil(() -> fragment(main, GrideTravelFragment.class, 15) != null));
        RecyclerView channel = list(fragment(main, GrideTravelFragment.class, 15));
        assertTrue(Host.idleUntil(() -> hasText(channel, "西湖一日")));
        channel.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Host.next hands back the activity that the row tap started.
        Activity detail = Host.next(main);
        assertTrue(detail instanceof TravelDetailActivity);
        View root = detail.getWindow().getDecorView();
        // The detail shows the typed traffic, hotel and tips and the last stop, together with the
        // text 1/1 for a post with one uploaded picture.
        assertTrue(Host.idleUntil(() -> hasText(root, "地铁一号线") && hasText(root, "湖边客栈")
                && hasText(root, "带伞") && hasText(root, "雷峰塔") && hasText(root, "1/1")));
    }

    @Test
    public void draftIsSavedReloadedOnReturnAndDeleted() throws Exception {
        Activity main = Host.launch();
        PublicActivity screen = (PublicActivity) publishEntry(main, 0);
        pick(screen, "draft.png");
        type(screen, R.id.et_title, "还没写完");
        chooseTheme(screen, 0);
        // stv_save stores the post as a draft and finishes the screen, as publish does.
        screen.findViewById(R.id.stv_save).performClick();
        assertTrue(Host.idleUntil(screen::isFinishing));
        Store.Post draft = onlyPost();
        assertTrue(draft.draft);
        // Index 0 of the theme wheel is stored as channel 4 and shows the label checked below.
        assertEquals(Integer.valueOf(4), draft.channelId);
        // Drafts stay out of account 1's published list.
        assertTrue(server.store().publishedPosts("1", null).isEmpty());

        // Opening the album entry again reloads the saved draft into the new screen.
        PublicActivity again = (PublicActivity) publishEntry(main, 0);
        EditText title = again.findViewById(R.id.et_title);
        assertTrue(Host.idleUntil(() -> "还没写完".equals(title.getText().toString())));
        assertEquals("风景", ((TextView) again.findViewById(R.id.btn_add_theme)).getText().toString());
        RecyclerView grid = again.findViewById(R.id.rv_list);
        // There are two items: the one reloaded picture plus the trailing add tile.
        assertEquals(2, grid.getAdapter().getItemCount());

        again.onBackPressed();
        // The back press opens a dialog, and tv_cancel discards the draft. The store empties only
        // once the delete reply arrives, hence the wait below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(again.isFinishing());
        assertTrue(Host.idleUntil(() -> server.store().posts.isEmpty()));

        // A travel draft reloads its traffic, hotel and tips, and 保留 keeps them.
        PublishTravelActivity travel = (PublishTravelActivity) publishEntry(main, 1);
        pick(travel, "guide.png");
        type(travel, R.id.et_title, "游记草稿");
        type(travel, R.id.tv_traffic, "地铁一号线");
        type(travel, R.id.tv_hotel, "湖边客栈");
        type(travel, R.id.tv_precautions, "带伞");
        travel.findViewById(R.id.stv_save).performClick();
        assertTrue(Host.idleUntil(travel::isFinishing));
        // Reopening the travel entry loads the travel draft, with the three fields checked next.
        PublishTravelActivity back = (PublishTravelActivity) publishEntry(main, 1);
        assertTrue(Host.idleUntil(() -> "游记草稿".equals(text(back, R.id.et_title))));
        List<String> fields = List.of("地铁一号线", "湖边客栈", "带伞");
        assertEquals(fields, List.of(text(back, R.id.tv_traffic), text(back, R.id.tv_hotel), text(back, R.id.tv_precautions)));
        back.onBackPressed();
        // This time tv_sure keeps the draft, and the stored draft still carries all three fields.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(Host.idleUntil(back::isFinishing));
        Store.Post kept = onlyPost();
        assertEquals(fields, List.of(kept.traffic, kept.accommodation, kept.tips));
    }

    @Test
    public void theScreensOwnChecksStopThePostWithTheirMessage() throws Exception {
        Activity main = Host.launch();
        PublicActivity screen = (PublicActivity) publishEntry(main, 0);
        View publish = screen.findViewById(R.id.stv_public);
        // The screen checks the fields in a fixed order: pictures, title, content, then theme.
        // Each tap below supplies only the field the previous toast asked for.
        publish.performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        pick(screen, "one.png");
        publish.performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_title, "标题");
        publish.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.tv_content, "内容");
        publish.performClick();
        assertEquals("请选择主题", ShadowToast.getTextOfLatestToast());

        PublishTravelActivity travel = (PublishTravelActivity) publishEntry(main, 1);
        pick(travel, "two.png");
        type(travel, R.id.et_title, "标题");
        travel.findViewById(R.id.stv_public).performClick();
        // Given pictures and a title, the travel screen stops at its content with its own message,
        // which differs from the album screen's.
        assertEquals("攻略不能为空", ShadowToast.getTextOfLatestToast());
        Host.settle();
        assertFalse(screen.isFinishing() || travel.isFinishing());
        // Neither screen finished, and the store holds no post and no file, so neither screen
        // uploads pictures before its own checks pass.
        assertTrue(server.store().posts.isEmpty() && server.store().files.isEmpty());
    }

    @Test
    public void previewingAPictureOrCancellingThePickerKeepsThePicturesAndTheAddTile() throws Exception {
        Activity main = Host.launch();
        for (int which = 0; which < 2; which++) {
            // which values 0 and 1 open the album screen and then the travel screen, each from the
            // same main activity.
            Activity screen = publishEntry(main, which);
            pick(screen, "a.png", "b.png");
            RecyclerView grid = screen.findViewById(R.id.rv_list);
            // The gallery ignores a second start within 800 ms of the last.
            Host.settle();
            // Tapping a picture tile starts the gallery's preview activity.
            grid.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertEquals(PictureExternalPreviewActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
            Host.settle();
            // Position 2 is the add tile after the two pictures. Its picker intent is answered
            // with RESULT_CANCELED and no data.
            grid.findViewHolderForAdapterPosition(2).itemView.performClick();
            Intent asked = shadowOf(Host.app()).getNextStartedActivity();
            shadowOf(screen).receiveResult(asked, Activity.RESULT_CANCELED, null);
            Host.settle();
            assertEquals(3, grid.getAdapter().getItemCount());
            // The add tile stays last as an item whose path is add, so the grid keeps its two
            // pictures in front of it.
            assertEquals("add", ((PublicAdapter) grid.getAdapter()).getData().get(2).getPath());
        }
    }

    // --- the user's and the gallery's parts

    /** MainActivity's publish entry: its choice dialog, then the screen it starts. */
    static Activity publishEntry(Activity main, int which) {
        // The publish tab opens a choice dialog rather than a screen.
        main.findViewById(R.id.tv_tab_publish).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item is clicked with its position and id both equal to which.
        choice.getListView().performItemClick(null, which, which);
        Activity screen = Host.next(main);
        // Pending work on the new screen runs before the screen is handed back.
        Host.settle();
        return screen;
    }

    /** Taps the add tile and plays the gallery: pictures made under the app's files dir, compressed as asked. */
    static List<File> pick(Activity screen, String... names) throws Exception {
        RecyclerView grid = screen.findViewById(R.id.rv_list);
        // The last grid item is the add tile, whose tap starts the picker. The started intent is
        // read back so the result can be delivered against it.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent asked = shadowOf(Host.app()).getNextStartedActivity();
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        List<File> files = new ArrayList<>();
        for (String name : names) {
            File file = new File(screen.getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each file is a PNG of a different size, 8 by 8 for the first and 8 by 9 for the
                // second, so the files' bytes differ.
                Bitmap.createBitmap(8, 8 + files.size(), Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            media.setCompressPath(file.getPath());
            // The compress path is the file itself and the media is marked compressed, so the
            // screen is handed an already compressed picture at the same path.
            media.setCompressed(true);
            media.setMimeType("image/png");
            chosen.add(media);
            files.add(file);
        }
        // putIntentResult packs the chosen list into the result data that the screen reads.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        // The expected count is every picked picture plus the add tile. It assumes the grid held
        // only the add tile before, and the wait is not asserted.
        Host.idleUntil(() -> grid.getAdapter().getItemCount() == names.length + 1);
        return files;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the theme picker, turns its wheel to the album channel at this index and confirms. */
    static void chooseTheme(Activity screen, int index) {
        screen.findViewById(R.id.btn_add_theme).performClick();
        // The latest dialog is the theme picker that the tap opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        ((WheelView) find(root, WheelView.class, null)).setValue(index);
        // The confirm button is found by its label, matched as contained text.
        find(root, TextView.class, "确定").performClick();
    }

    /**
     * The row's view holder must already be laid out; otherwise the lookup returns null and the
     * call fails with a NullPointerException.
     */
    static void stop(RecyclerView stops, int row, String name) {
        ((EditText) stops.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.et_input)).setText(name);
    }

    // --- reading the screens and the store

    Store.Post onlyPost() {
        // The size is asserted first, so taking the first value does not depend on the map's
        // order.
        assertEquals(1, server.store().posts.size());
        return server.store().posts.values().iterator().next();
    }

    static RecyclerView list(Fragment fragment) {
        // A missing fragment fails here as an assertion rather than as a NullPointerException one
        // line later.
        assertNotNull(fragment);
        return fragment.getView().findViewById(R.id.rv_list);
    }

    /** A fragment of this class anywhere under the activity, with this "id" argument (-1: any). */
    static Fragment fragment(FragmentActivity activity, Class<?> type, int id) {
        return fragment(activity.getSupportFragmentManager(), type, id);
    }

    /**
     * Goes through each manager's fragments in order and descends into each one's child manager
     * before moving on, returning the first match. Only fragments with a view match. A negative id
     * accepts any fragment, and a fragment without arguments never matches a non-negative id.
     */
    private static Fragment fragment(FragmentManager fm, Class<?> type, int id) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.getView() != null
                    && (id < 0 || (f.getArguments() != null && f.getArguments().getInt("id") == id))) {
                return f;
            }
            Fragment inner = fragment(f.getChildFragmentManager(), type, id);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    static View find(View view, Class<?> type, String text) {
        // The view is checked before its children, so the first match in a depth-first walk wins.
        // When text is given, the view is cast to TextView, so type must be TextView or a
        // subclass. The text is matched by contains, not equality.
        if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().contains(text))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean hasText(View root, String text) {
        // Matches any TextView, buttons included, whose text contains the string.
        return find(root, TextView.class, text) != null;
    }
}
