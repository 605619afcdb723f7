/*
 * Keeps the results of the app's network calls as LiveData that screens observe. Each action
 * method builds a Retrofit call through ApiManager's token client and enqueues it with a
 * CallbackNext that gets the shared mDialogViewModel. In onSuccessful it stores the reply in one
 * LiveData field, which the matching getter exposes. Several actions share a field: the draft and
 * publish calls, friend, join and apply all write mBaseResponse, and the draft-related ones set
 * mType first so observers can tell which call answered. Four list calls share mAlbumModel, and
 * listPage records the page it asked for before posting its reply.
 */
package cn.talvano.gotake.ui.viewModel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.model.AlbumDetailModel;
import cn.talvano.gotake.model.AlbumModel;
import cn.talvano.gotake.model.ApplyGroupModel;
import cn.talvano.gotake.model.CommentListModel;
import cn.talvano.gotake.model.FilesModel;
import cn.talvano.gotake.model.GroupDetailModel;
import cn.talvano.gotake.model.HomeModel;
import cn.talvano.gotake.model.PictureAlbumDraftDetail;
import cn.talvano.gotake.model.TemplateDetailModel;
import cn.talvano.gotake.request.AddRecordRequest;
import cn.talvano.gotake.request.ApplyRequest;
import cn.talvano.gotake.request.CommentRequest;
import cn.talvano.gotake.request.PublishRequest;
import cn.talvano.gotake.request.TemplateAddRequest;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;

public class MainViewModel extends AndroidViewModel {
    /**
     * Shared result for both families of publish, save, get and delete draft calls, and for
     * friend, friendDelete, join and apply. Being one LiveData, it shows an observer only the
     * latest reply, so mType is the only way to tell which draft-related call produced it.
     */
    private MutableLiveData<BaseResponse> mBaseResponse = new MutableLiveData<>();
    private MutableLiveData<BaseResponse> mTemplateAdd = new MutableLiveData<>();
    /**
     * Written only by balance(); a raw BaseResponse, so the reply's payload type is not checked
     * here.
     */
    private MutableLiveData<BaseResponse> mBalance = new MutableLiveData<>();
    private MutableLiveData<BaseResponse<TemplateDetailModel>> mTemplateDetailModel = new MutableLiveData<>();
    private MutableLiveData<BaseResponse<GroupDetailModel>> mGroupDetailModel = new MutableLiveData<>();
    private MutableLiveData<BaseResponse<List<ApplyGroupModel>>> mApplyGroupModel = new MutableLiveData<>();
    /**
     * The page that the reply in mApplyGroupModel answers, written before it.
     */
    private int mApplyGroupPage;
    /**
     * Filled only by draftDetail(id). getDraft and getDraftTravel deliver their draft reply to
     * mBaseResponse instead, even though it has the same type.
     */
    private MutableLiveData<BaseResponse<PictureAlbumDraftDetail>> mDraftDetail = new MutableLiveData<>();
    private MutableLiveData<BaseResponse> mPublishComment = new MutableLiveData<>();
    private MutableLiveData<BaseResponse> mAddRecord = new MutableLiveData<>();
    private MutableLiveData<BaseResponse<AlbumDetailModel>> mAlbumDetailModel = new MutableLiveData<>();
    private MutableLiveData<BaseResponse<List<HomeModel>>> mHomeModel = new MutableLiveData<>();
    private MutableLiveData<BaseResponse<List<FilesModel>>> mFilesModel = new MutableLiveData<>();
    private MutableLiveData<BaseResponse<List<CommentListModel>>> mCommentListModel = new MutableLiveData<>();
    /**
     * Code of the draft-related call whose reply is in mBaseResponse: 0 publish, 1 save draft, 2
     * delete draft, 3 get draft, with the same codes for the travel variants. friend,
     * friendDelete, join and apply never write it, so after one of them it still holds the
     * previous call's code.
     */
    private MutableLiveData<Integer> mType = new MutableLiveData<>();
    /**
     * Written by album, albumChannel, leaf and template alike. If two of them are in flight,
     * whichever reply arrives last replaces the other, and nothing records which call it came
     * from.
     */
    private MutableLiveData<BaseResponse<List<AlbumModel>>> mAlbumModel = new MutableLiveData<>();
    /**
     * Handed to every CallbackNext this class creates; apart from that and its getter, the class
     * does not use it.
     */
    private DialogViewModel mDialogViewModel;

    /**
     * The second parameter means the default AndroidViewModel factory, which passes only the
     * Application, cannot build this class; a factory that also supplies the DialogViewModel is
     * needed.
     */
    public MainViewModel(Application application, DialogViewModel dialogViewModel) {
        super(application);
        mDialogViewModel = dialogViewModel;
    }

    /**
     * Each getter returns the MutableLiveData object itself, so a caller holding it can also set
     * values that observers will receive as if they came from the server.
     */
    public MutableLiveData<BaseResponse> getTemplateAdd() {
        return mTemplateAdd;
    }
    public MutableLiveData<BaseResponse> getBalance() {
        return mBalance;
    }
    public MutableLiveData<BaseResponse<GroupDetailModel>> getGroupDetailModel() {
        return mGroupDetailModel;
    }

    public MutableLiveData<BaseResponse<TemplateDetailModel>> getTemplateDetailModel() {
        return mTemplateDetailModel;
    }

    public MutableLiveData<BaseResponse<List<ApplyGroupModel>>> getApplyGroupModel() {
        return mApplyGroupModel;
    }

    /**
     * A plain int, not LiveData, so it does not notify anyone. It is only in step with the list
     * when read inside an observer of getApplyGroupModel(), because listPage writes it just before
     * posting.
     */
    public int getApplyGroupPage() {
        return mApplyGroupPage;
    }
    public MutableLiveData<BaseResponse> getAddRecord() {
        return mAddRecord;
    }
    public MutableLiveData<BaseResponse<AlbumDetailModel>> getAlbumDetailModel() {
        return mAlbumDetailModel;
    }
    public MutableLiveData<BaseResponse<List<CommentListModel>>> getCommentListModel() {
        return mCommentListModel;
    }

    public MutableLiveData<BaseResponse<List<HomeModel>>> getHomeModel() {
        return mHomeModel;
    }

    public DialogViewModel getDialogViewModel() {
        return mDialogViewModel;
    }

    public MutableLiveData<BaseResponse> getBaseResponse() {
        return mBaseResponse;
    }

    public MutableLiveData<BaseResponse<List<FilesModel>>> getFilesModel() {
        return mFilesModel;
    }

    public MutableLiveData<Integer> getType() {
        return mType;
    }

    public MutableLiveData<BaseResponse<List<AlbumModel>>> getAlbumModel() {
        return mAlbumModel;
    }

    public MutableLiveData<BaseResponse> getPublishComment() {
        return mPublishComment;
    }

    public MutableLiveData<BaseResponse<PictureAlbumDraftDetail>> getDraftDetail() {
        return mDraftDetail;
    }

    /**
     * Posts to the travel endpoint and, on success, reports through mType code 0 and
     * mBaseResponse. This class writes its LiveData only in onSuccessful, so when a call fails
     * both keep their earlier values.
     */
    public void publishTravel(PublishRequest request) {
        ApiManager.getInstance().getApiToken().publishTravel(request).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                // mType is set before mBaseResponse because setValue notifies active observers at
                // once. An observer of mBaseResponse that reads mType therefore already sees 0; in
                // the reverse order it would see the previous call's code.
                mType.setValue(0);
                mBaseResponse.setValue(response);
            }
        });
    }

    /**
     * Saves the travel draft and reports with code 1, following the same ordering as
     * publishTravel.
     */
    public void saveDraftTravel(PublishRequest request) {
        ApiManager.getInstance().getApiToken().saveDraftTravel(request).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                mType.setValue(1);
                mBaseResponse.setValue(response);
            }
        });
    }

    /**
     * The reply carries a PictureAlbumDraftDetail but goes into the raw mBaseResponse with code 3.
     * Observers of mBaseResponse must treat the reply as a draft only when mType is 3.
     */
    public void getDraftTravel() {
        ApiManager.getInstance().getApiToken().getDraftTravel().enqueue(new CallbackNext<BaseResponse<PictureAlbumDraftDetail>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<PictureAlbumDraftDetail>> call, BaseResponse<PictureAlbumDraftDetail> response) {
                mType.setValue(3);
                mBaseResponse.setValue(response);
            }
        });
    }

    /**
     * Deletes the travel draft with the given id and reports with code 2.
     */
    public void deleteDraftTravel(String id) {
        ApiManager.getInstance().getApiToken().deleteDraftTravel(id).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                mType.setValue(2);
                mBaseResponse.setValue(response);
            }
        });
    }

    /**
     * Sends the parts unchanged in one multipart request. The list of FilesModel in the reply
     * replaces whatever mFilesModel held before.
     */
    public void uploadFiles(List<MultipartBody.Part> list) {
        ApiManager.getInstance().getApiToken().uploadFiles(list).enqueue(new CallbackNext<BaseResponse<List<FilesModel>>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<List<FilesModel>>> call, BaseResponse<List<FilesModel>> response) {
                mFilesModel.setValue(response);
            }
        });
    }

    /**
     * Lists albums into the shared mAlbumModel; see the field for how it collides with
     * albumChannel, leaf and template.
     */
    public void album() {
        ApiManager.getInstance().getApiToken().album().enqueue(new CallbackNext<BaseResponse<List<AlbumModel>>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<List<AlbumModel>>> call, BaseResponse<List<AlbumModel>> response) {
                mAlbumModel.setValue(response);
            }
        });
    }

    /**
     * Same reply type and destination as album(), so an observer cannot tell which of the two
     * answered.
     */
    public void albumChannel() {
        ApiManager.getInstance().getApiToken().albumChannel().enqueue(new CallbackNext<BaseResponse<List<AlbumModel>>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<List<AlbumModel>>> call, BaseResponse<List<AlbumModel>> response) {
                mAlbumModel.setValue(response);
            }
        });
    }

    /**
     * Same codes and order as publishTravel (0, then mBaseResponse) but against the non-travel
     * endpoint. Observers cannot tell the two families apart from mType alone.
     */
    public void publish(PublishRequest request) {
        ApiManager.getInstance().getApiToken().publish(request).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                mType.setValue(0);
                mBaseResponse.setValue(response);
            }
        });
    }

    /**
     * Saves a regular draft with code 1.
     */
    public void saveDraft(PublishRequest request) {
        ApiManager.getInstance().getApiToken().saveDraft(request).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                mType.setValue(1);
                mBaseResponse.setValue(response);
            }
        });
    }

    /**
     * Same as getDraftTravel for the regular draft: code 3 and the reply in the raw mBaseResponse.
     */
    public void getDraft() {
        ApiManager.getInstance().getApiToken().getDraft().enqueue(new CallbackNext<BaseResponse<PictureAlbumDraftDetail>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<PictureAlbumDraftDetail>> call, BaseResponse<PictureAlbumDraftDetail> response) {
                mType.setValue(3);
                mBaseResponse.setValue(response);
            }
        });
    }

    /**
     * Deletes a regular draft with code 2.
     */
    public void deleteDraft(String id) {
        ApiManager.getInstance().getApiToken().deleteDraft(id).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                mType.setValue(2);
                mBaseResponse.setValue(response);
            }
        });
    }

    /**
     * Forwards all four arguments unchanged, nulls included. mHomeModel keeps only the latest page
     * and no page number, so unlike listPage the caller must remember which page it requested.
     */
    public void home(Integer pictureAlbumChannelId, String content, Integer pageIndex, Integer pageSize) {
        ApiManager.getInstance().getApiToken().home(pictureAlbumChannelId, content, pageIndex, pageSize).enqueue(new CallbackNext<BaseResponse<List<HomeModel>>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<List<HomeModel>>> call, BaseResponse<List<HomeModel>> response) {
                mHomeModel.setValue(response);
            }
        });
    }

    /**
     * Reports into mBaseResponse without touching mType, so a draft observer that reads mType may
     * see the code left by an earlier call.
     */
    public void friend(String id) {
        ApiManager.getInstance().getApiToken().friend(id).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                mBaseResponse.setValue(response);
            }
        });
    }

    /**
     * Like friend, writes mBaseResponse only.
     */
    public void friendDelete(String id) {
        ApiManager.getInstance().getApiToken().friendDelete(id).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                mBaseResponse.setValue(response);
            }
        });
    }

    /**
     * Has its own LiveData, so it does not disturb mBaseResponse observers.
     */
    public void albumDetail(String id) {
        ApiManager.getInstance().getApiToken().albumDetail(id).enqueue(new CallbackNext<BaseResponse<AlbumDetailModel>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<AlbumDetailModel>> call, BaseResponse<AlbumDetailModel> response) {
                mAlbumDetailModel.setValue(response);
            }
        });
    }

    /**
     * The only writer of mDraftDetail.
     */
    public void draftDetail(String id) {
        ApiManager.getInstance().getApiToken().draftDetail(id).enqueue(new CallbackNext<BaseResponse<PictureAlbumDraftDetail>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<PictureAlbumDraftDetail>> call, BaseResponse<PictureAlbumDraftDetail> response) {
                mDraftDetail.setValue(response);
            }
        });
    }

    /**
     * Uses its own field so that a comment reply is not confused with the draft or friend replies
     * in mBaseResponse.
     */
    public void publishComment(CommentRequest request) {
        ApiManager.getInstance().getApiToken().publishComment(request).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                mPublishComment.setValue(response);
            }
        });
    }

    public void addRecord( AddRecordRequest request) {
        ApiManager.getInstance().getApiToken().addRecord(request).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                mAddRecord.setValue(response);
            }
        });
    }

    /**
     * Forwards the product id, type and paging arguments unchanged. mCommentListModel holds only
     * the latest page, with no record of its index.
     */
    public void getCommentList(String prodId, Integer prodType,  Integer pageIndex, Integer pageSize) {
        ApiManager.getInstance().getApiToken().getCommentList(prodId,prodType,pageIndex,pageSize).enqueue(new CallbackNext<BaseResponse<List<CommentListModel>>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<List<CommentListModel>>> call, BaseResponse<List<CommentListModel>> response) {
                mCommentListModel.setValue(response);
            }
        });
    }

    /**
     * Takes a primitive id, so unlike the String ids elsewhere it cannot be null. The reply goes
     * to the shared mAlbumModel.
     */
    public void leaf( int id) {
        ApiManager.getInstance().getApiToken().leaf(id).enqueue(new CallbackNext<BaseResponse<List<AlbumModel>>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<List<AlbumModel>>> call, BaseResponse<List<AlbumModel>> response) {
                mAlbumModel.setValue(response);
            }
        });
    }
    /**
     * Template list replies use the AlbumModel list type and also land in mAlbumModel.
     */
    public void template() {
        ApiManager.getInstance().getApiToken().template().enqueue(new CallbackNext<BaseResponse<List<AlbumModel>>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<List<AlbumModel>>> call, BaseResponse<List<AlbumModel>> response) {
                mAlbumModel.setValue(response);
            }
        });
    }

    /**
     * The only writer of mTemplateAdd.
     */
    public void templateAdd(TemplateAddRequest request) {
        ApiManager.getInstance().getApiToken().templateAdd(request).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                mTemplateAdd.setValue(response);
            }
        });
    }

    /**
     * The anonymous callback captures this call's pageIndex, so each reply is paired with the page
     * it answered. For example, after listPage(1, 10) and listPage(2, 10), whichever reply arrives
     * sets mApplyGroupPage to its own 1 or 2.
     */
    public void listPage(Integer pageIndex, Integer pageSize) {
        ApiManager.getInstance().getApiToken().listPage(pageIndex, pageSize).enqueue(new CallbackNext<BaseResponse<List<ApplyGroupModel>>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<List<ApplyGroupModel>>> call, BaseResponse<List<ApplyGroupModel>> response) {
                // Written before setValue so the observer reading getApplyGroupPage() sees the
                // matching page. If pageIndex is null, unboxing it into the int field throws
                // NullPointerException here.
                mApplyGroupPage = pageIndex;
                mApplyGroupModel.setValue(response);
            }
        });
    }

    /**
     * The only writer of mTemplateDetailModel.
     */
    public void templateDetail(String id) {
        ApiManager.getInstance().getApiToken().templateDetail(id).enqueue(new CallbackNext<BaseResponse<TemplateDetailModel>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<TemplateDetailModel>> call, BaseResponse<TemplateDetailModel> response) {
                mTemplateDetailModel.setValue(response);
            }
        });
    }

    /**
     * The only writer of mGroupDetailModel.
     */
    public void groupDetail(String id) {
        ApiManager.getInstance().getApiToken().groupDetail(id).enqueue(new CallbackNext<BaseResponse<GroupDetailModel>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<GroupDetailModel>> call, BaseResponse<GroupDetailModel> response) {
                mGroupDetailModel.setValue(response);
            }
        });
    }
    /**
     * Reports into the shared mBaseResponse without setting mType.
     */
    public void join(String id) {
        ApiManager.getInstance().getApiToken().join(id).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                mBaseResponse.setValue(response);
            }
        });
    }

    /**
     * Also writes mBaseResponse without mType, so an apply reply and a join reply look the same to
     * an observer.
     */
    public void apply( ApplyRequest request) {
        ApiManager.getInstance().getApiToken().apply(request).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                mBaseResponse.setValue(response);
            }
        });
    }

    /**
     * The only writer of mBalance.
     */
    public void balance() {
        ApiManager.getInstance().getApiToken().balance().enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                mBalance.setValue(response);
            }
        });
    }

}
