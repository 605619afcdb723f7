/*
 * Lets the user compose a travel post with five capped text fields, a three-column picture grid of
 * up to nine pictures, and a list of route entries, then publish it or save it as a draft. On
 * setup it sets the view model type to 3 and requests the stored draft; one response observer
 * branches on that type, filling the form for 3 and closing the screen for 0, 1 or 2. Publishing
 * and saving split the pictures into ones already on the server, which have no compress path and
 * are sent by id, and new local picks, which are uploaded first. After an upload, the file
 * observer adds the returned ids and sends the publish or draft request chosen by type 0 or 1. The
 * text snapshot, the id list and the route list are kept in fields so that this second step can
 * use them.
 */
package cn.talvano.gotake.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.AddRouteModel;
import cn.talvano.gotake.model.AlbumDetailModel;
import cn.talvano.gotake.model.FilesModel;
import cn.talvano.gotake.model.PictureAlbumDraftDetail;
import cn.talvano.gotake.request.PublishRequest;
import cn.talvano.gotake.ui.adapter.AddRouteAdapter;
import cn.talvano.gotake.ui.adapter.PublicAdapter;
import cn.talvano.gotake.ui.viewModel.MainViewModel;
import cn.talvano.gotake.utils.GlideEngine;
import cn.talvano.gotake.utils.SharePrefUtil;
import cn.talvano.gotake.utils.Utils;
import cn.talvano.gotake.wideget.RoundCheckBox;
import cn.talvano.gotake.wideget.SpacesItemDecoration;
import cn.talvano.gotake.wideget.interfaces.InitView;
import cn.talvano.gotake.wideget.interfaces.OnViewClick;
import cn.talvano.gotake.wideget.k12CommonDialogHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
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

/**
 * 发布游记
 */
public class PublishTravelActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.btn_save)
    RoundCheckBox btnSave;
    @BindView(R.id.rv_list_route)
    RecyclerView rvListRoute;
    @BindView(R.id.et_title)
    EditText tvTitle;
    @BindView(R.id.tv_title_etnum)
    TextView mTvTitleEtnum;
    @BindView(R.id.tv_content)
    EditText tvContent;
    @BindView(R.id.tv_content_etnum)
    TextView mTvContentEtnum;
    @BindView(R.id.tv_hotel)
    EditText tvHotel;
    @BindView(R.id.tv_hotel_num)
    TextView mTvHotelNum;
    @BindView(R.id.tv_precautions)
    EditText tvPrecautions;
    @BindView(R.id.tv_precautions_num)
    TextView mTvPrecautionsNum;
    @BindView(R.id.tv_traffic_num)
    TextView mTvTrafficNum;
    @BindView(R.id.tv_traffic)
    EditText tvTraffic;
    /**
     * Pictures shown in the grid, both draft pictures from the server and local picks, with
     * addTile last whenever there are fewer than nine.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private PublicAdapter mPublicAdapter;
    private MainViewModel mMainViewModel;
    private AddRouteAdapter mAddRouteAdapter;
    /**
     * A single shared placeholder: publish and saveDraft skip it by identity, and the click
     * handler finds it by its "add" path.
     */
    private LocalMedia addTile = LocalMedia.parseLocalMedia("add", 0, 0);

    /**
     * Multipart parts for the current upload, cleared and rebuilt on each upload.
     */
    private List<MultipartBody.Part> files = new ArrayList<>();
    /**
     * Ids sent with the post. publish and saveDraft fill it with the ids of server-side pictures,
     * and the upload observer then adds the ids of newly uploaded files.
     */
    private List<String> upFileIds = new ArrayList<>();
    /**
     * Non-empty route entries, collected again on each publish or save.
     */
    private List<String> path = new ArrayList<>();
    /**
     * Trimmed field values saved by publish or saveDraft so that the upload observer can build the
     * request after the upload returns.
     */
    private String title, content, accommodation, tips, traffic;
    /**
     * The loaded draft, if any. Its id is sent with every publish or save, so the request targets
     * that draft; a null draft sends null.
     */
    private PictureAlbumDraftDetail pictureAlbumDraftDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_travel);
    }


    /**
     * ViewModelProvider keeps one instance per activity, so the factory runs only on the first
     * call. It passes the base class's dialog view model to MainViewModel.
     */
    private MainViewModel getViewModel() {

        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new MainViewModel(getApplication(), mDialogViewModel);
            }
        }).get(MainViewModel.class);
    }

    @Override
    protected void setUi() {
        mTvContentEtnum.setText("0/500");
        mTvHotelNum.setText("0/500");
        mTvTrafficNum.setText("0/500");
        mTvPrecautionsNum.setText("0/500");
        mTvTitleEtnum.setText("0/20");
        // Enforces the 20-character cap. Text over the cap is cut and set again, which calls this
        // watcher again with the shorter text, and that call updates the counter. For example,
        // pasting 25 characters shows "20/20" with the cursor at the end.
        tvTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() <= 20) {
                    mTvTitleEtnum.setText(s.toString().length() + "/20");
                } else {
                    tvTitle.setText(s.toString().substring(0, 20));
                    tvTitle.setSelection(20);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The content, hotel, precautions and traffic watchers below follow the title's pattern
        // with a cap of 500.
        tvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() <= 500) {
                    mTvContentEtnum.setText(s.toString().length() + "/500");
                } else {
                    tvContent.setText(s.toString().substring(0, 500));
                    tvContent.setSelection(500);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvHotel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() <= 500) {
                    mTvHotelNum.setText(s.toString().length() + "/500");
                } else {
                    tvHotel.setText(s.toString().substring(0, 500));
                    tvHotel.setSelection(500);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        tvPrecautions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().length() <= 500) {
                    mTvPrecautionsNum.setText(s.toString().length() + "/500");
                } else {
                    tvPrecautions.setText(s.toString().substring(0, 500));
                    tvPrecautions.setSelection(500);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvTraffic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().length() <= 500) {
                    mTvTrafficNum.setText(s.toString().length() + "/500");

                } else {
                    tvTraffic.setText(s.toString().substring(0, 500));
                    tvTraffic.setSelection(500);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The view model must exist before the observers below are registered and before the draft
        // request.
        mMainViewModel = getViewModel();
        setStvPublic("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });

        setStvSave("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDraft();
            }
        });

        // Every response on this stream is read according to the current type value, so each
        // request must set the type before it is sent.
        mMainViewModel.getBaseResponse().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                int type = mMainViewModel.getType().getValue();
                switch (type) {
                    case 0:
                    case 1:
                    case 2:
                        finish();
                        break;
                    case 3://获取草稿内容
                        // Draft pictures get the base URL stored in preferences plus their
                        // relative URL, and they keep their server id. They are given no compress
                        // path, so publish and saveDraft send them by id and do not upload them
                        // again.
                        pictureAlbumDraftDetail = (PictureAlbumDraftDetail) baseResponse.getResult();
                        if (pictureAlbumDraftDetail != null) {
                            tvTitle.setText(pictureAlbumDraftDetail.getTitle());
                            tvContent.setText(pictureAlbumDraftDetail.getDescription());
                            tvTraffic.setText(pictureAlbumDraftDetail.getTraffic());
                            tvHotel.setText(pictureAlbumDraftDetail.getAccommodation());
                            tvPrecautions.setText(pictureAlbumDraftDetail.getTips());
                            // The grid is replaced only when the draft has pictures; otherwise it
                            // keeps its add tile.
                            if (pictureAlbumDraftDetail.getPictureList().size() > 0) {
                                selectList.clear();
                                // The adapter is told about the clear before the list is refilled.
                                mPublicAdapter.notifyDataSetChanged();
                                for (AlbumDetailModel.PictureListBean pictureListBean : pictureAlbumDraftDetail.getPictureList()) {
                                    LocalMedia localMedia = new LocalMedia();
                                    localMedia.setPath(
                                            SharePrefUtil.getString(PublishTravelActivity.this, CommonString.BASE_URL, "")
                                                    + pictureListBean.getUrl());
                                    localMedia.setId(pictureListBean.getId());
                                    selectList.add(localMedia);
                                }

                                if (selectList.size() >= 0 && selectList.size() < 9) {
                                    // With 4 draft pictures the grid shows 5 tiles; with 9 it
                                    // shows no add tile.
                                    selectList.add(addTile);
                                    mPublicAdapter.setNewData(selectList);
                                } else {
                                    mPublicAdapter.setNewData(selectList);
                                }
                            }

                            // Draft routes replace the whole route list, including the blank
                            // starting rows.
                            if (pictureAlbumDraftDetail.getPath() != null && pictureAlbumDraftDetail.getPath().size() > 0) {
                                List<AddRouteModel> addRouteModels = new ArrayList<>();
                                for (String route : pictureAlbumDraftDetail.getPath()) {
                                    addRouteModels.add(new AddRouteModel(route));
                                }
                                mAddRouteAdapter.setNewData(addRouteModels);
                            }

                        }

                        break;
                }

            }
        });

        // Handles the result of uploadData. Example: a draft with two server pictures plus one new
        // pick gives upFileIds two ids before the upload, and three after this loop, and all three
        // are then sent.
        mMainViewModel.getFilesModel().observe(this, new Observer<BaseResponse<List<FilesModel>>>() {
            @Override
            public void onChanged(BaseResponse<List<FilesModel>> filesModelBaseResponse) {
                // An empty result is treated as a failed upload: the user is told to retry and the
                // progress dialog is closed.
                if (filesModelBaseResponse.getResult().size() > 0) {

                    for (FilesModel filesModel : filesModelBaseResponse.getResult()) {
                        upFileIds.add(filesModel.getId() + "");
                    }

                    // Type 0 was set by publish and type 1 by saveDraft just before the upload.
                    // Any other type sends nothing.
                    if (mMainViewModel.getType().getValue() == 0) {
                        mMainViewModel.publishTravel(
                                new PublishRequest(pictureAlbumDraftDetail != null ? pictureAlbumDraftDetail.getId() : null, title, content, traffic, accommodation, tips, upFileIds, path));

                    } else if (mMainViewModel.getType().getValue() == 1) {
                        mMainViewModel.saveDraftTravel(
                                new PublishRequest(pictureAlbumDraftDetail != null ? pictureAlbumDraftDetail.getId() : null, title, content, traffic, accommodation, tips, upFileIds, path));

                    }

                } else {
                    toast("上传失败请重试");
                    dismissProgress();
                }
            }
        });

        // Type 3 makes the response observer read the reply as draft content and fill the form.
        mMainViewModel.getType().setValue(3);
        mMainViewModel.getDraftTravel();

        initPicAdapter();
        initRouteAdapter();
    }

    /**
     * Sets up the picture grid, which starts with only the add tile. Tapping a picture's close
     * icon removes it. Tapping the add tile opens the picker, and tapping a picture previews it.
     */
    private void initPicAdapter() {

        rvList.setPadding(5, 5, 5, 5);
        rvList.addItemDecoration(new SpacesItemDecoration(Utils.dip2px(this, 5f)));
        selectList.add(addTile);
        mPublicAdapter = new PublicAdapter(selectList);
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        rvList.setAdapter(mPublicAdapter);
        mPublicAdapter.addChildClickViewIds(R.id.iv_close);
        mPublicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_close) {
                    // After a removal, the add tile comes back if it was missing. For example,
                    // removing one of nine pictures leaves eight pictures and the add tile.
                    mPublicAdapter.remove(position);
                    if (!mPublicAdapter.getData().contains(addTile)) {
                        mPublicAdapter.addData(addTile);
                    }
                }
            }
        });

        mPublicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                // The add tile is taken out of the list before the list is passed to the picker as
                // its current selection, so it is not counted toward the nine.
                if (((LocalMedia) adapter.getData().get(position)).getPath().equals("add")) {
                    selectList.remove(addTile);
                    PictureSelector.create(PublishTravelActivity.this)
                            // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .openGallery(PictureMimeType.ofImage())
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            // 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                            .selectionMode(PictureConfig.MULTIPLE)
                            .minSelectNum(1)
                            // 是否显示拍摄图片
                            .isCamera(true)
                            .selectionMedia(selectList)
                            .previewImage(true)
                            .isZoomAnim(true)
                            .isSingleDirectReturn(true)
                            .maxSelectNum(9)
                            .minimumCompressSize(1024)
                            .compress(true)
                            // 结果回调onActivityResult code
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                } else {
                    // The preview has its own copy, so the add tile goes back in the grid
                    // afterwards.
                    boolean hadAddTile = selectList.remove(addTile);
                    // The position from the grid matches the preview list because the add tile is
                    // always last.
                    PictureSelector.create(PublishTravelActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .loadImageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, selectList);
                    if (hadAddTile) {
                        selectList.add(addTile);
                    }
                }

            }


        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // The picker's result replaces the whole list, pictures removed in the picker
                // included. The add tile is then put back when there is room: 3 picks show 4
                // tiles, 9 picks show 9. A cancelled picker returns none, and the pictures shown
                // stay.
                if (resultCode == RESULT_OK) {
                    selectList = PictureSelector.obtainMultipleResult(data);
                }
                if (selectList.size() >= 0 && selectList.size() < 9) {
                    selectList.add(addTile);
                    mPublicAdapter.setNewData(selectList);
                } else {
                    mPublicAdapter.setNewData(selectList);
                }
                break;
        }

    }

    /**
     * Starts with two blank route rows and a footer image that adds one more blank row each time
     * it is tapped. On later calls it only refreshes the existing adapter.
     */
    private void initRouteAdapter() {
        if (mAddRouteAdapter == null) {
            List<AddRouteModel> addRouteModels = new ArrayList<>();
            addRouteModels.add(new AddRouteModel(""));
            addRouteModels.add(new AddRouteModel(""));

            mAddRouteAdapter = new AddRouteAdapter(R.layout.item_route, addRouteModels);

            rvListRoute.setLayoutManager(new LinearLayoutManager(this));
            rvListRoute.setAdapter(mAddRouteAdapter);

            ImageView imageView = new ImageView(this);
            imageView.setPadding(0, 0, 0, Utils.dip2px(this, 15f));
            imageView.setImageResource(R.mipmap.add_site);
            mAddRouteAdapter.addFooterView(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAddRouteAdapter.addData(new AddRouteModel(""));
                }
            });

        } else {
            mAddRouteAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Builds one multipart part named "fileList" per picture from its compressed file, all sent as
     * image/png. The title and content arguments are not read here.
     */
    private void uploadData(String title, String content, List<LocalMedia> localMedias) {

//      上传文件
        files.clear();

        for (LocalMedia localMedia : localMedias) {
            File file = new File(localMedia.getCompressPath());
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("fileList", file.getName().replaceAll("[\u4e00-\u9fa5]", ""), requestBody);
            files.add(part);
        }

        // The upload result comes back through the getFilesModel observer, which then sends the
        // post.
        mDialogViewModel.setMultiRequest(2);

        mMainViewModel.uploadFiles(files);

    }

    /**
     * Reads and trims every field, keeps the non-empty routes and splits the pictures into server
     * ids and new files. It then checks, in this order, that there is at least one picture, a
     * title and content. With no new files it publishes at once; otherwise it sets type 0 and
     * uploads first.
     */
    private void publish() {
        title = tvTitle.getText().toString().trim();
        content = tvContent.getText().toString().trim();
        accommodation = tvHotel.getText().toString().trim();
        tips = tvPrecautions.getText().toString().trim();
        traffic = tvTraffic.getText().toString().trim();

        path.clear();
        for (AddRouteModel addRouteModel : mAddRouteAdapter.getData()) {
            if (!TextUtils.isEmpty(addRouteModel.getRoute()))
                path.add(addRouteModel.getRoute());
        }

        List<LocalMedia> uploadList = new ArrayList<>();
        // Cleared on each attempt so ids from an earlier try are not sent twice.
        upFileIds.clear();
        for (LocalMedia localMedia : selectList) {
            if (localMedia == addTile) {
                continue;
            }
            if (TextUtils.isEmpty(localMedia.getCompressPath())) {
                upFileIds.add(localMedia.getId() + "");
            } else {
                uploadList.add(localMedia);
            }
        }

        if (uploadList.size() == 0 && this.upFileIds.size() == 0) {
            toast("请选择图片");
            return;
        }

        if (TextUtils.isEmpty(title)) {
            toast("标题不能为空");
            tvTitle.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(content)) {
            toast("攻略不能为空");
            tvContent.requestFocus();
            return;
        }

        if (uploadList.size() == 0) {
            showWaitingMessage();
            mMainViewModel.publishTravel(
                    new PublishRequest(pictureAlbumDraftDetail == null ? null : pictureAlbumDraftDetail.getId(), title, content, traffic, accommodation, tips, upFileIds, path));
        } else {
            showWaitingMessage();
            mMainViewModel.getType().setValue(0);
            uploadData(title, content, uploadList);
        }
    }


    /**
     * Does the same as publish, except that it does not require a title or content and sets type 1
     * for the upload path. At least one picture is still required.
     */
    private void saveDraft() {
        title = tvTitle.getText().toString().trim();
        content = tvContent.getText().toString().trim();
        accommodation = tvHotel.getText().toString().trim();
        tips = tvPrecautions.getText().toString().trim();
        traffic = tvTraffic.getText().toString().trim();


        path.clear();
        for (AddRouteModel addRouteModel : mAddRouteAdapter.getData()) {
            if (!TextUtils.isEmpty(addRouteModel.getRoute()))
                path.add(addRouteModel.getRoute());
        }


        List<LocalMedia> uploadList = new ArrayList<>();
        upFileIds.clear();
        for (LocalMedia localMedia : selectList) {
            if (localMedia == addTile) {
                continue;
            }

            if (TextUtils.isEmpty(localMedia.getCompressPath())) {
                upFileIds.add(localMedia.getId() + "");
            } else {
                uploadList.add(localMedia);
            }
        }


        if (uploadList.size() == 0 && this.upFileIds.size() == 0) {
            toast("请选择图片");
            return;
        }

        if (uploadList.size() == 0) {
            showWaitingMessage();
            mMainViewModel.saveDraftTravel(
                    new PublishRequest(pictureAlbumDraftDetail == null ? null : pictureAlbumDraftDetail.getId(), title, content, traffic, accommodation, tips, upFileIds, path));
        } else {
            showWaitingMessage();
            mMainViewModel.getType().setValue(1);
            uploadData(title, content, uploadList);
        }
    }


    @Override
    public void onBackPressed() {
        // A size above 1 means at least one picture besides the add tile. With only the add tile,
        // the size is 1. Text in the fields is not considered here.
        if (selectList.size() > 1) {
            new k12CommonDialogHelper.Builder(this, R.layout.dialog_leave_cancle)
                    .setWidthHeight((int) (Utils.getWidthPixels(this) * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setInitView(new InitView() {
                        @Override
                        public void initView(Object object) {
                            k12CommonDialogHelper dialogHelper = (k12CommonDialogHelper) object;
                            TextView titleView = dialogHelper.getView(R.id.tv_title);
                            TextView cancel = dialogHelper.getView(R.id.tv_cancel);
                            TextView confirm = dialogHelper.getView(R.id.tv_sure);
                            titleView.setText("是否保留此次编辑");
                            cancel.setOnClickListener(dialogHelper);
                            confirm.setOnClickListener(dialogHelper);
                            dialogHelper.setOnViewClick(new OnViewClick() {
                                @Override
                                public void onViewClick(View v) {
                                    switch (v.getId()) {
                                        // Cancel deletes the loaded draft, if any, and leaves the
                                        // screen without saving.
                                        case R.id.tv_cancel:

                                            if (pictureAlbumDraftDetail != null) {
                                                mMainViewModel.deleteDraftTravel(pictureAlbumDraftDetail.getId() + "");
                                            }
                                            dialogHelper.dismiss();
                                            PublishTravelActivity.super.onBackPressed();

                                            break;
                                        // Confirm runs saveDraft and leaves the dialog open; no
                                        // leaving step follows here.
                                        case R.id.tv_sure:

                                            saveDraft();


                                            break;
                                    }

                                }
                            });

                        }
                    })
                    .builder().show();
        } else {
            // With no pictures and a loaded draft, deletion of the draft is requested and
            // super.onBackPressed is not called in this branch. Without a draft, the screen is
            // left at once.
            if (pictureAlbumDraftDetail != null) {
                mMainViewModel.deleteDraftTravel(pictureAlbumDraftDetail.getId() + "");
            } else {
                super.onBackPressed();
            }

        }
    }

}
