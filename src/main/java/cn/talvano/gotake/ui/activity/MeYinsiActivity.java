/*
 * Shows the user's private photo album as a three-column paged grid and lets them switch between
 * an upload mode and a delete-selection mode. Pages come from getMyYinsiPhoto into mLists and the
 * adapter; a refresh resets pageIndex to 1, and load-more asks for the next pageIndex. The
 * top-right button toggles type between SHANGCHUAN and SHANCHU. In SHANGCHUAN, tv_btn opens the
 * picker; the chosen files are uploaded, attached with addPhoto and the list is reloaded. In
 * SHANCHU, tv_btn sends the selected ids to deletePhoto and refreshes. mLists, listPost and
 * listUpload carry state between these steps.
 */
package cn.talvano.gotake.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.FilesModel;
import cn.talvano.gotake.model.YinsiPhotoModel;
import cn.talvano.gotake.ui.adapter.MeNewWorksAdapter;
import cn.talvano.gotake.utils.GlideEngine;
import cn.talvano.gotake.utils.SharePrefUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zalrinix.module.common.utils.Utils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 隐私相册
 */
public class MeYinsiActivity extends BaseActivity {
    @BindView(R.id.ll_me_yinsi)
    LinearLayoutCompat ll_me_yinsi;
    @BindView(R.id.rv_list)
    RecyclerView rv_zhengzai;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    MeNewWorksAdapter newWorksAdapter;
    /**
     * Rows as shown; item clicks and the delete step read isSelect and id from it by position, so
     * it has to keep the same order as the adapter's data.
     */
    private List<YinsiPhotoModel> mLists = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it goes up after each successful page and is reset to 1
     * by a refresh and after an upload.
     */
    private int pageIndex = 1;
    private int pageCount = 10;
    /**
     * Current mode: SHANGCHUAN (a tap opens a preview, tv_btn uploads) or SHANCHU (a tap toggles
     * selection, tv_btn deletes); the screen starts in SHANGCHUAN.
     */
    private int type = SHANGCHUAN;
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Ids of the selected photos for deletePhoto; rebuilt on every delete tap.
     */
    private List<Integer> listPost = new ArrayList<>();
    /**
     * File ids returned by uploadFiles, handed on to addPhoto.
     */
    private List<Integer> listUpload = new ArrayList<>();
    private final static int SHANGCHUAN = 0x01;
    private final static int BIANJI = 0x02;
    private final static int SHANCHU = 0x03;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_yinsi);
    }

    @Override
    protected void setUi() {
        setTvTitle("隐私相册");
        setEvent();
        newWorksAdapter = new MeNewWorksAdapter(mLists);
        rv_zhengzai.setLayoutManager(new GridLayoutManager(Utils.getContext(), 3));
        rv_zhengzai.setAdapter(newWorksAdapter);
        newWorksAdapter.setAnimationEnable(true);
        newWorksAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // In delete mode a tap only flips the row's isSelect flag and redraws that cell.
                // Otherwise it opens a full-screen preview of that one image, whose URL is the
                // stored BASE_URL (empty if unset) followed by the item's imgUrl.
                if (type == SHANCHU) {
                    mLists.get(position).isSelect = !mLists.get(position).isSelect;
                    newWorksAdapter.notifyItemChanged(position);
                } else {
                    List<LocalMedia> openList = new ArrayList<>();
                    openList.add(LocalMedia.parseLocalMedia(SharePrefUtil.getString(MeYinsiActivity.this, CommonString.BASE_URL, "") + mLists.get(position).imgUrl, 0, 0));
                    PictureSelector.create(MeYinsiActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .isNotPreviewDownload(true)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(0, openList);
                }
            }
        });
        // The adapter has to exist before these run, because both the refresh and load-more paths
        // use its load-more module; the first page is then fetched straight away.
        initRefreshLayout();
        initLoadMore();
        pullRefresh();

    }

    private void setEvent() {
        getItvRight().setText("选择");
    }

    private void initRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.color_blue, R.color.color_green, R.color.color_orange);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullRefresh();
            }
        });
    }

    private void initLoadMore() {
        newWorksAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // Load-more is not triggered automatically on scroll, and it is not offered while the
        // loaded rows don't fill the screen.
        newWorksAdapter.getLoadMoreModule().setAutoLoadMore(false);
        newWorksAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * 刷新数据
     */
    private void pullRefresh() {
        // Load-more stays off while page 1 reloads, so a later page can't be requested at the same
        // time; onSuccessful turns it back on.
        newWorksAdapter.getLoadMoreModule().setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        newWorksAdapter.setNewData(mLists);
        pageIndex = 1;
        getYinsiData();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        getYinsiData();
    }

    /**
     * Stops the refresh spinner, turns load-more back on and puts the load-more footer into its
     * failed state.
     */
    @Override
    public void onComplete() {
        super.onComplete();
        refreshLayout.setRefreshing(false);
        newWorksAdapter.getLoadMoreModule().setEnableLoadMore(true);
        newWorksAdapter.getLoadMoreModule().loadMoreFail();
    }

    private void getYinsiData() {
        ApiManager.getInstance().getApiToken()
                .getMyYinsiPhoto(pageIndex, pageCount)
                .enqueue(new CallbackNext<BaseResponse<List<YinsiPhotoModel>>>(mDialogViewModel) {
                    @Override
                    public void onSuccessful(Call<BaseResponse<List<YinsiPhotoModel>>> call, BaseResponse<List<YinsiPhotoModel>> response) {
                        refreshLayout.setRefreshing(false);
                        newWorksAdapter.getLoadMoreModule().setEnableLoadMore(true);
                        // Page 1 replaces mLists and the adapter data, and any later page is
                        // appended to both. pageIndex is read when the reply arrives, not when the
                        // request was sent.
                        if (pageIndex == 1) {
                            mLists.clear();
                            mLists.addAll(response.getResult());
                            newWorksAdapter.setNewData(response.getResult());
                        } else {
                            mLists.addAll(response.getResult());
                            newWorksAdapter.addData(response.getResult());
                        }
                        // A short page ends paging. With pageCount 10, a reply of 10 rows keeps
                        // load-more open and moves pageIndex on, while a reply of 4 rows calls
                        // loadMoreEnd.
                        if (response.getResult().size() < pageCount) {
                            newWorksAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            newWorksAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                        newWorksAdapter.notifyDataSetChanged();
                        pageIndex++;
                    }
                });
    }

    /**
     * The right title button toggles between the two modes, and leaving delete mode clears every
     * isSelect flag so no old selection is kept. tv_btn acts according to the current mode.
     */
    @OnClick({R.id.tv_btn, R.id.itv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itv_right:
                if (type == SHANGCHUAN) {
                    type = SHANCHU;
                    getItvRight().setText("取消");
                    tv_btn.setText("删除");
                } else if (type == SHANCHU) {
                    type = SHANGCHUAN;
                    getItvRight().setText("选择");
                    tv_btn.setText("上传");
                    for (YinsiPhotoModel photoModel : mLists) {
                        photoModel.isSelect = false;
                    }
                    newWorksAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_btn:
                if (type == SHANGCHUAN) {
                    openImage();
                } else if (type == SHANCHU) {
                    // Collects the ids of all selected rows; with none selected it shows a toast
                    // and sends nothing.
                    listPost.clear();
                    for (YinsiPhotoModel yinsiPhotoModel : mLists) {
                        if (yinsiPhotoModel.isSelect) {
                            listPost.add(yinsiPhotoModel.id);
                        }
                    }
                    if (listPost == null || listPost.size() == 0) {
                        toast("请选择照片");
                        return;
                    }
                    postDelete();
                }
                break;
        }
    }

    private void postDelete() {
        ApiManager.getInstance().getApiToken()
                .deletePhoto(listPost)
                .enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
                    @Override
                    public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                        // After deletion the list is reloaded from page 1, so the removed photos
                        // drop out of the grid.
                        pullRefresh();
                    }
                });
    }

    private void openImage() {
        // Opens the picker for 1 to 9 compressed images, with the camera allowed. The result comes
        // back to onActivityResult under request code CHOOSE_REQUEST.
        selectList.clear();
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(9)
                .minSelectNum(1)
                .previewImage(true)
                .isCamera(true)
                .previewImage(true)
                .isZoomAnim(true)
                .isSingleDirectReturn(true)
                .selectionMedia(null)
                .minimumCompressSize(1024)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST://选择图片
                // Only a successful pick that returns data starts the upload; a cancelled picker
                // does nothing. The waiting message shown here is closed in postPhotos after
                // addPhoto succeeds.
                if (resultCode == RESULT_OK && data != null) {
                    selectList = PictureSelector.obtainMultipleResult(data);
                    showWaitingMessage();
                    uploadData(selectList);
                }
                break;
        }
    }

    /**
     * 上传文件
     */
    private void uploadData(List<LocalMedia> localMediaList) {
        List<MultipartBody.Part> files = new ArrayList();
        for (LocalMedia localMedia : localMediaList) {
            // Each picked item is uploaded from its compressed path, which relies on openImage
            // turning compression on.
            File file = new File(localMedia.getCompressPath());
            RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/png"), file);
            // Every file is sent as a part named fileList with the same image/png type. Characters
            // in the range U+4E00–U+9FA5 are removed from the file name, so a name made of such
            // characters followed by 1.png is sent as 1.png.
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("fileList", file.getName().replaceAll("[\u4E00-\u9FA5]", ""), fileRequestBody);
            files.add(filePart);
        }
        ApiManager.getInstance().getApiToken()
                .uploadFiles(files)
                .enqueue(new CallbackNext<BaseResponse<List<FilesModel>>>(mDialogViewModel) {
                    @Override
                    public void onSuccessful(Call<BaseResponse<List<FilesModel>>> call, BaseResponse<List<FilesModel>> result) {
                        // Second step: the ids of the stored files replace listUpload, and
                        // postPhotos then adds them to the album.
                        listUpload.clear();
                        for (FilesModel filesModel : result.getResult()) {
                            listUpload.add((filesModel.getId()));
                        }
                        postPhotos();
                    }
                });
    }

    /**
     * 上传图片
     */
    private void postPhotos() {
        ApiManager.getInstance().getApiToken()
                .addPhoto(listUpload)
                .enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
                    @Override
                    public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                        // Closes the waiting message opened in onActivityResult and reloads page 1
                        // without the pull spinner.
                        dismissProgress();
                        pageIndex = 1;
                        getYinsiData();
                    }
                });
    }

}
