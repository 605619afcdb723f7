/*
 * Calls ApiService routes directly against the StandInServer, with no screen, to pin which
 * PublishRequest bodies are refused, with what message, and how a travel draft becomes a published
 * post. Each test starts a fresh server through Host.server(). The as helper sets the ApiManager
 * token to a new token for an account id and returns the token service. upload stores one small
 * PNG and returns its id as a one-element string list. refusal runs a call and returns the message
 * of its failed reply.
 */
package cn.talvano.gotake.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.talvano.gotake.Host;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.ApiService;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.model.PictureAlbumDraftDetail;
import cn.talvano.gotake.request.PublishRequest;
import cn.talvano.gotake.server.StandInServer;
import cn.talvano.gotake.server.Store;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the stand-in applies to the PublishRequest bodies the screens build. */
@RunWith(RobolectricTestRunner.class)
public class PublishRoutesTest {

    private StandInServer server;

    private ApiService as(String accountId) {
        ApiManager.getInstance().setTOKEN(server.store().newToken(accountId));
        return ApiManager.getInstance().getApiToken();
    }

    /**
     * Runs the call synchronously and asserts that the reply reports failure before returning its
     * msg, so each comparison below is made against a refusal and never against a success message.
     */
    private static String refusal(Call<? extends BaseResponse> call) throws Exception {
        BaseResponse response = call.execute().body();
        assertFalse(response.isSuccess());
        return response.getMsg();
    }

    private List<String> upload(ApiService api) throws Exception {
        MultipartBody.Part part = MultipartBody.Part.createFormData("fileList", "a.png",
                RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}));
        // The id of the first result is turned into text, giving the one-element string list that
        // PublishRequest takes.
        return Collections.singletonList(api.uploadFiles(Collections.singletonList(part)).execute().body().getResult().get(0).getId() + "");
    }

    @Test
    public void aPostNeedsOwnPicturesTitleTextAndAnAlbumChannel() throws Exception {
        server = Host.server();
        // Account 2 uploads first, so account 1 can offer a file id it does not own and have it
        // refused as missing.
        List<String> others = upload(as("2"));
        ApiService api = as("1");
        List<String> mine = upload(api);
        // Each request differs from an accepted one in a single field: no files, another account's
        // files, channel 2, no channel, a blank title, and a travel post whose content argument is
        // null.
        assertEquals("请选择图片", refusal(api.publish(new PublishRequest(null, "t", "d", 4, Collections.<String>emptyList()))));
        assertEquals("图片不存在", refusal(api.publish(new PublishRequest(null, "t", "d", 4, others))));
        assertEquals("主题不存在", refusal(api.publish(new PublishRequest(null, "t", "d", 2, mine))));
        assertEquals("请选择主题", refusal(api.publish(new PublishRequest(null, "t", "d", null, mine))));
        assertEquals("标题不能为空", refusal(api.publish(new PublishRequest(null, " ", "d", 4, mine))));
        assertEquals("内容不能为空", refusal(api.publishTravel(new PublishRequest(null, "t", null, "", "", "", mine, null))));
        assertTrue(server.store().posts.isEmpty());
    }

    @Test
    public void aDraftIsTheAuthorsOwnAndPublishingItKeepsItsId() throws Exception {
        server = Host.server();
        ApiService api = as("1");
        List<String> files = upload(api);
        assertTrue(api.saveDraftTravel(new PublishRequest(null, "草稿", null, "", "", "", files, Arrays.asList("甲"))).execute().body().isSuccess());
        Integer id = api.getDraftTravel().execute().body().getResult().getId();

        // To account 2 the draft does not exist: no draft is returned, the delete is refused, and
        // draftDetail answers as if there were no such post.
        assertNull(as("2").getDraftTravel().execute().body().getResult());
        assertEquals("草稿不存在", refusal(as("2").deleteDraftTravel(id + "")));
        assertEquals("游记不存在", refusal(as("2").draftDetail(id + "")));
        // Even its author cannot remove a travel draft through the album draft route deleteDraft.
        assertEquals("草稿不存在", refusal(as("1").deleteDraft(id + "")));

        // Publishing with the draft's id turns that same record into a post, and its path is
        // replaced by the two stops given here.
        assertTrue(as("1").publishTravel(new PublishRequest(id, "游记", "正文", "车", "店", "伞", files, Arrays.asList("甲", "乙"))).execute().body().isSuccess());
        Store.Post post = server.store().posts.get(id + "");
        assertFalse(post.draft);
        assertEquals(Arrays.asList("甲", "乙"), post.path);
        // Once the draft is published, no draft remains: getDraftTravel returns nothing, and
        // saving or deleting by that id is refused.
        assertNull(as("1").getDraftTravel().execute().body().getResult());
        assertEquals("草稿不存在", refusal(as("1").saveDraftTravel(new PublishRequest(id, "t", "d", "", "", "", files, null))));
        assertEquals("草稿不存在", refusal(as("1").deleteDraftTravel(id + "")));
        PictureAlbumDraftDetail seen = as("2").draftDetail(id + "").execute().body().getResult();
        assertEquals("伞", seen.getTips());
        assertEquals(0, seen.getAuthorInfo().getRelation());
        // There is still one post, so publishing did not add a copy beside the draft.
        assertEquals(1, server.store().posts.size());
    }
}
