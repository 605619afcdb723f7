/*
 * Tests the private album screen, MeYinsiActivity, opened from the Me tab's function list. The
 * cases are uploading picked photos, selecting and deleting them in delete mode, and keeping each
 * account's photos apart. pick plays the picture selector by answering the activity's result
 * request with files written to app storage. seed writes photos straight into the store, and
 * photos reads them back per account. The second test also calls the photo API through ApiManager,
 * to check paging and that another account's photo or file is refused.
 */
package cn.talvano.gotake.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.talvano.gotake.Host;
import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.model.YinsiPhotoModel;
import cn.talvano.gotake.server.StandInServer;
import cn.talvano.gotake.server.Store;
import cn.talvano.gotake.ui.activity.MeYinsiActivity;
import cn.talvano.gotake.ui.adapter.MeNewWorksAdapter;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivateAlbumTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.server();
    }

    @Test
    public void addTwoPhotosDeleteOneAndAnotherAccountSeesNone() throws Exception {
        MeYinsiActivity album = openAlbum("1");
        // Outside delete mode, tv_btn starts the picture selector, and pick then answers that
        // request.
        Host.click(album.findViewById(R.id.tv_btn));
        pick(album, "照片1.png", "照片2.png");
        MeNewWorksAdapter adapter = adapter(album);
        // The upload and the list reload finish on replies from OkHttp threads, so the test waits
        // until the list holds two items.
        assertTrue(Host.idleUntil(() -> adapter.getData().size() == 2));
        List<Store.Photo> photos = photos("1");
        assertEquals(2, photos.size());
        // The picked bytes went up (CJK stripped from the names) and the list shows the stored files.
        List<String> names = new ArrayList<>();
        for (Store.Photo p : photos) {
            Store.FileItem f = server.store().file(p.fileId);
            names.add(f.filename);
            assertEquals("bytes of " + f.filename, new String(f.bytes, StandardCharsets.UTF_8));
        }
        assertTrue(names.containsAll(Arrays.asList("1.png", "2.png")));
        // The adapter's first item shows the url of the photo that comes second in the store's
        // iteration, so the list runs in the reverse of that order.
        assertEquals(server.store().file(photos.get(1).fileId).url, adapter.getData().get(0).imgUrl);

        // itv_right switches to delete mode. The item at position 1 is the one expected to survive
        // the delete.
        Host.click(album.findViewById(R.id.itv_right));
        int kept = adapter.getData().get(1).id;
        Host.click(item(album, 0));
        // One tap on item 0 selects it and shows its xuanzhong mark.
        assertEquals(View.VISIBLE, item(album, 0).findViewById(R.id.xuanzhong).getVisibility());
        // In delete mode the same button deletes the selection. Afterwards the list and the store
        // both hold only the kept photo.
        Host.click(album.findViewById(R.id.tv_btn));
        assertTrue(Host.idleUntil(() -> adapter.getData().size() == 1));
        assertEquals(kept, adapter.getData().get(0).id);
        assertEquals(1, photos("1").size());
        assertEquals(kept, photos("1").get(0).id);

        MeYinsiActivity other = openAlbum("2");
        SwipeRefreshLayout refresh = other.findViewById(R.id.swipeLayout);
        // Account 2's album is opened in the same run. Once the refresh spinner stops, its list is
        // empty and account 1's photo is still there.
        assertTrue(Host.idleUntil(() -> !refresh.isRefreshing()));
        assertTrue(adapter(other).getData().isEmpty());
        assertEquals(1, photos("1").size());
    }

    @Test
    public void selectionRuleAndOwnPhotosOnly() throws Exception {
        // Two photos are seeded for account 1 before the album opens, so its first load shows
        // them.
        seed("1", 2);
        MeYinsiActivity album = openAlbum("1");
        MeNewWorksAdapter adapter = adapter(album);
        assertTrue(Host.idleUntil(() -> adapter.getData().size() == 2));
        TextView btn = album.findViewById(R.id.tv_btn);
        Host.click(album.findViewById(R.id.itv_right));
        assertEquals("删除", btn.getText().toString());
        // Nothing selected: stopped with a toast, no request.
        Host.click(btn);
        // The refusal toast appears at once on the tap, with no reply waited on.
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
        // A second tap unselects; leaving delete mode drops the selection.
        Host.click(item(album, 0));
        Host.click(item(album, 0));
        assertFalse(adapter.getData().get(0).isSelect);
        Host.click(item(album, 1));
        Host.click(album.findViewById(R.id.itv_right));
        assertEquals("上传", btn.getText().toString());
        // Leaving delete mode clears item 1's selection and switches the button label back.
        assertFalse(adapter.getData().get(1).isSelect);
        Host.click(album.findViewById(R.id.itv_right));
        // The toast is reset first, so the same message afterwards proves a fresh refusal. settle
        // then gives any stray request time to reach the store before both photos are counted.
        ShadowToast.reset();
        Host.click(btn);
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
        Host.settle();
        assertEquals(2, photos("1").size());

        // The stand-in: paged, own photos only; another account's photo or file is refused.
        ApiManager.getInstance().setTOKEN(server.store().newToken("2"));
        assertTrue(ApiManager.getInstance().getApiToken().getMyYinsiPhoto(1, 10).execute().body().getResult().isEmpty());
        int photoOf1 = photos("1").get(0).id;
        // As account 2, deleting account 1's photo and adding account 1's file both come back
        // unsuccessful. The store still holds two photos.
        BaseResponse refused = ApiManager.getInstance().getApiToken().deletePhoto(Arrays.asList(photoOf1)).execute().body();
        assertFalse(refused.isSuccess());
        refused = ApiManager.getInstance().getApiToken().addPhoto(Arrays.asList(photos("1").get(0).fileId)).execute().body();
        assertFalse(refused.isSuccess());
        assertEquals(2, server.store().photos.size());
        ApiManager.getInstance().setTOKEN(server.store().newToken("1"));
        // As account 1, page 2 with page size 1 holds a single photo, the one that comes first in
        // the store's iteration. With two photos, the server pages them in the reverse of that
        // order.
        List<YinsiPhotoModel> page2 = ApiManager.getInstance().getApiToken().getMyYinsiPhoto(2, 1).execute().body().getResult();
        assertEquals(1, page2.size());
        assertEquals(photoOf1, page2.get(0).id);
    }

    /** Launcher → Me tab → the 隐私相册 tile, as the account. */
    private MeYinsiActivity openAlbum(String accountId) throws Exception {
        // Logs in first so the launcher lands on MainActivity. The tile is then looked up by its
        // text until the function list has filled.
        Host.loggedIn(accountId);
        Activity main = Host.launch();
        Host.click(main.findViewById(R.id.tv_tab_me));
        View[] tile = new View[1];
        assertTrue(Host.idleUntil(() -> (tile[0] = Host.withText(main.findViewById(R.id.rv_me_function), "隐私相册")) != null));
        Host.click(tile[0]);
        return (MeYinsiActivity) Host.next(main);
    }

    /** The gallery's part: the files a user picked, compressed as the library returns them. */
    private void pick(MeYinsiActivity album, String... names) throws Exception {
        // The first started activity must be PictureSelectorActivity, asked for under
        // CHOOSE_REQUEST, the request the result is sent back to.
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
        ShadowActivity.IntentForResult asked = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, asked.requestCode);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            File f = new File(album.getFilesDir(), name);
            // Each file holds "bytes of " plus its name with CJK ideographs removed. For example,
            // 照片1.png gives "bytes of 1.png", which is what the upload test compares with the
            // stored filename.
            Files.write(f.toPath(), ("bytes of " + name.replaceAll("[\u4E00-\u9FA5]", "")).getBytes(StandardCharsets.UTF_8));
            LocalMedia m = LocalMedia.parseLocalMedia(f.getPath(), 0, 0);
            // Marked compressed, with the compress path set to the file itself, as the selector
            // returns compressed picks.
            m.setCompressed(true);
            m.setCompressPath(f.getPath());
            picked.add(m);
        }
        // The picked list goes back to the activity as RESULT_OK for the original request.
        shadowOf(album).receiveResult(asked.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    /** Photos the account uploaded earlier, straight into the stand-in. */
    private void seed(String accountId, int n) {
        // Ids come from the store's nextId counters for files and photos. Each file gets a
        // one-byte body and a url made from its id plus ".png".
        Store store = server.store();
        for (int i = 0; i < n; i++) {
            Store.FileItem f = new Store.FileItem();
            f.id = store.nextId("file");
            f.ownerId = accountId;
            f.contentType = "image/png";
            f.url = f.id + ".png";
            f.bytes = new byte[]{1};
            store.files.put(f.id, f);
            Store.Photo p = new Store.Photo();
            p.id = store.nextId("photo");
            p.accountId = accountId;
            p.fileId = f.id;
            store.photos.put(p.id, p);
        }
    }

    private List<Store.Photo> photos(String accountId) {
        List<Store.Photo> out = new ArrayList<>();
        for (Store.Photo p : server.store().photos.values()) {
            if (p.accountId.equals(accountId)) {
                out.add(p);
            }
        }
        return out;
    }

    private static MeNewWorksAdapter adapter(MeYinsiActivity album) {
        return (MeNewWorksAdapter) ((RecyclerView) album.findViewById(R.id.rv_list)).getAdapter();
    }

    private static View item(MeYinsiActivity album, int position) {
        RecyclerView list = album.findViewById(R.id.rv_list);
        // Waits until the view holder at the position is bound, since the list lays out its items
        // on the main looper.
        Host.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
