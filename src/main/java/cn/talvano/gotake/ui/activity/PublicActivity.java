/*
 * Screen for composing a picture album post: up to nine images in a three-column grid, a title of
 * at most 20 characters, a body of at most 1000, and a theme picked from a server list. On setup
 * it requests the theme list, and the theme reply then requests any stored draft, whose reply
 * fills the form and the grid. Publishing or saving a draft first uploads any newly picked,
 * compressed images. The upload reply adds their ids to those of pictures already on the server,
 * then sends the publish or draft request. The view model's type value records which flow a reply
 * belongs to, so the upload flows set it before uploading.
 */
package cn.talvano.gotake.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.AlbumDetailModel;
import cn.talvano.gotake.model.AlbumModel;
import cn.talvano.gotake.model.FilesModel;
import cn.talvano.gotake.model.PictureAlbumDraftDetail;
import cn.talvano.gotake.request.PublishRequest;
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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

public class PublicActivity extends BaseActivity {

    /**
     * Counter labels showing the current length against the 20 and 1000 character caps that the
     * text watchers in setUi enforce.
     */
    @BindView(R.id.tv_title_etnum)
    TextView mTvTitleEtnum;
    @BindView(R.id.tv_content_etnum)
    TextView mTvContentEtnum;
    private MainViewModel mMainViewModel;
    @BindView(R.id.et_title)
    EditText tvTitle;
    @BindView(R.id.tv_content)
    EditText tvContent;
    @BindView(R.id.btn_add_theme)
    TextView btnAddTheme;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Clicks on this view reach onViewClicked. Drafts are saved through the toolbar callback
     * registered in setUi.
     */
    @BindView(R.id.btn_save)
    RoundCheckBox btnSave;
    private PublicAdapter mPublicAdapter;
    /**
     * Built in setUi before album() is requested, because the theme-list observer calls setPicker
     * on it.
     */
    private OptionsPickerView pvOptions;
    /**
     * Backs the grid: the pictures, followed by addTile while there are fewer than nine pictures.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Sentinel grid item with path "add". The item click handler recognises it by that path, and
     * request building skips it by identity.
     */
    private LocalMedia addTile = LocalMedia.parseLocalMedia("add", 0, 0);
    /**
     * Rebuilt on every upload, one multipart part per image to send.
     */
    private List<MultipartBody.Part> files = new ArrayList<>();
    /**
     * Captured when publish or saveDraft runs, so the upload-reply observer sends the same text
     * even if the fields are edited while uploading.
     */
    private String title;
    private String content;
    /**
     * Filled by the theme-list reply; picker option indexes and draft type ids are resolved
     * against it.
     */
    private List<AlbumModel> albumModels;
    /**
     * Null until the user picks a theme or a draft's type id matches one. Publishing requires it;
     * saving a draft does not.
     */
    private AlbumModel mAlbumModel;
    /**
     * Also holds ids of pictures already on the server, and is cleared at the start of each
     * publish or save.
     */
    private List<String> upFileIds = new ArrayList<>();//上传成功的图片id
    /**
     * When non-null, its id goes into every PublishRequest, and the back handling deletes it on
     * discard.
     */
    private PictureAlbumDraftDetail pictureAlbumDraftDetail;//修改或者草稿

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public);
        ButterKnife.bind(this);

    }

    /**
     * The factory builds a MainViewModel whatever class is asked for, passing the application and
     * the inherited mDialogViewModel. The cast to T relies on callers asking only for
     * MainViewModel.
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
        mMainViewModel = getViewModel();
        setStvPublic("", v -> {
            publish();
        });
        setStvSave("", v -> {
            saveDraft();
        });
        // Replies are routed by the type value, not by their content: types 0, 1 and 2 close the
        // screen, and type 3 treats the result as a draft to load.
        mMainViewModel.getBaseResponse().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {

                switch (mMainViewModel.getType().getValue()) {
                    case 0:
                    case 1:
                    case 2:
                        finish();
                        break;
                    case 3:
                        // The cast assumes that a type 3 reply carries a PictureAlbumDraftDetail.
                        pictureAlbumDraftDetail = (PictureAlbumDraftDetail) baseResponse.getResult();
                        if (pictureAlbumDraftDetail != null) {
                            tvTitle.setText(pictureAlbumDraftDetail.getTitle());
                            tvContent.setText(pictureAlbumDraftDetail.getDescription());
                            // Matches the draft's theme by id. This needs albumModels to be set
                            // already; with no match, the theme label and mAlbumModel stay as they
                            // were.
                            for (AlbumModel albumModel : albumModels) {
                                if (albumModel.getId() == pictureAlbumDraftDetail.getTypeId()) {
                                    mAlbumModel = albumModel;
                                    btnAddTheme.setText(albumModel.getTitle());
                                    break;
                                }
                            }
                            // Draft pictures get the stored base URL prefixed to their url, their
                            // server id, and no compress path. That is how publish and saveDraft
                            // reuse their ids instead of uploading them again.
                            if (pictureAlbumDraftDetail.getPictureList().size() > 0) {
                                selectList.clear();
                                mPublicAdapter.notifyDataSetChanged();
                                for (AlbumDetailModel.PictureListBean pictureListBean : pictureAlbumDraftDetail.getPictureList()) {
                                    LocalMedia picLocalMedia = new LocalMedia();
                                    picLocalMedia.setPath(SharePrefUtil.getString(PublicActivity.this, CommonString.BASE_URL, "") + pictureListBean.getUrl());
                                    picLocalMedia.setId(pictureListBean.getId().intValue());
                                    selectList.add(picLocalMedia);
                                }
                                // The size check is always at least zero, so only the upper bound
                                // matters. For example, a draft with 3 pictures gives a grid of 4
                                // items including the add tile, while 9 pictures leave no tile.
                                if (selectList.size() >= 0 && selectList.size() < 9) {
                                    selectList.add(addTile);
                                    mPublicAdapter.setNewData(selectList);
                                } else {
                                    mPublicAdapter.setNewData(selectList);
                                }
                            }
                        }

                        break;
                }

            }
        });
        mMainViewModel.getAlbumModel().observe(this, new Observer<BaseResponse<List<AlbumModel>>>() {
            @Override
            public void onChanged(BaseResponse<List<AlbumModel>> listBaseResponse) {
                // The draft is requested only once the theme list has arrived, so the draft
                // observer can match its type id.
                mMainViewModel.getDraft();
                albumModels = listBaseResponse.getResult();
                pvOptions.setPicker(albumModels);
            }
        });
        mMainViewModel.getFilesModel().observe(this, new Observer<BaseResponse<List<FilesModel>>>() {
            @Override
            public void onChanged(BaseResponse<List<FilesModel>> filesModelBaseResponse) {
                // An upload reply with no files gives no ids to send, so the user is told to
                // retry, the progress dialog is closed, and nothing is published.
                if (filesModelBaseResponse.getResult().size() > 0) {
                    for (FilesModel filesModel : filesModelBaseResponse.getResult()) {
                        upFileIds.add(filesModel.getId() + "");
                    }
                    // Type 0 came from publish, which refused to start without a theme, so
                    // mAlbumModel is dereferenced directly. Type 1 came from saveDraft, where the
                    // theme may still be unset.
                    if (mMainViewModel.getType().getValue() == 0) {
                        mMainViewModel.publish(new PublishRequest(
                                pictureAlbumDraftDetail == null ? null : pictureAlbumDraftDetail.getId(),
                                title, content, mAlbumModel.getId(), upFileIds));
                    } else if (mMainViewModel.getType().getValue() == 1) {
                        mMainViewModel.saveDraft(new PublishRequest(pictureAlbumDraftDetail == null ? null : pictureAlbumDraftDetail.getId(),
                                title, content, mAlbumModel == null ? null : mAlbumModel.getId(), upFileIds));
                    }

                } else {
                    toast("上传失败请重试");
                    dismissProgress();
                }

            }
        });
        // Set before any request goes out, so the first base response is handled as the draft
        // load.
        mMainViewModel.getType().setValue(3);
        // The picker must exist before album() below, since the theme-list observer fills it.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the picked row, an index into albumModels as given to setPicker.
                mAlbumModel = albumModels.get(options1);
                btnAddTheme.setText(mAlbumModel.getTitle());
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color._1BBCC3))
                .setSubmitColor(getResources().getColor(R.color._1BBCC3))
                .build();
        // Starts the chain: theme list, then draft.
        mMainViewModel.album();

        initAdapter();
        // Initial counters for empty fields; the watchers keep them current after that.
        mTvContentEtnum.setText("0/1000");
        mTvTitleEtnum.setText("0/20");
        tvTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Longer input is cut back instead of counted. For example, pasting 25 characters
                // sets the first 20 and puts the cursor at 20. That setText fires this method
                // again with length 20, which shows "20/20".
                if (s.toString().length() <= 20) {
                    mTvTitleEtnum.setText(s.toString().length() + "/" + 20);
                } else {
                    tvTitle.setText(s.toString().substring(0, 20));
                    tvTitle.setSelection(20);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same scheme as the title with a 1000 character cap. A 1200 character paste is
                // cut to 1000, and the re-entrant call shows "1000/1000".
                if (s.toString().length() <= 1000) {
                    mTvContentEtnum.setText(s.toString().length() + "/" + 1000);
                } else {
                    tvContent.setText(s.toString().substring(0, 1000));
                    tvContent.setSelection(1000);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick({R.id.btn_add_theme, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_theme:
                pvOptions.show();
                break;
            case R.id.btn_save:
                break;
        }
    }

    private void initAdapter() {
        // The padding is in raw pixels, while the item spacing is converted from 5 dp.
        rvList.setPadding(5, 5, 5, 5);
        rvList.addItemDecoration(new SpacesItemDecoration(Utils.dip2px(this, 5)));
        // The grid starts with only the add tile.
        selectList.add(addTile);
        mPublicAdapter = new PublicAdapter(selectList);
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        rvList.setAdapter(mPublicAdapter);
        mPublicAdapter.addChildClickViewIds(R.id.iv_close);
        mPublicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_close) {
                    // At nine pictures the grid holds no add tile, so removing one has to bring
                    // the tile back. For example, 9 pictures become 8 pictures plus the tile.
                    mPublicAdapter.remove(position);
                    if (mPublicAdapter.getData().contains(addTile)) {
                    } else {
                        mPublicAdapter.addData(addTile);
                    }

                }
            }
        });
        mPublicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are told apart by path, and only addTile has the path "add".
                if (((List<LocalMedia>) adapter.getData()).get(position).getPath().equals("add")) {
                    // Removed first, so the list passed as preselected media holds only real
                    // pictures.
                    selectList.remove(addTile);
                    PictureSelector.create(PublicActivity.this)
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
                            .selectionMedia(selectList)
                            .minimumCompressSize(1024)
                            .compress(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);

                } else {
                    // The add tile is always last, so removing it keeps position pointing at the
                    // same picture for the preview; the preview has its own copy, so the tile goes
                    // back in the grid afterwards.
                    boolean hadAddTile = selectList.remove(addTile);
                    PictureSelector.create(PublicActivity.this).themeStyle(R.style.picture_default_style)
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
        // Only the gallery request code is handled; other results are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // The picker result replaces the whole list, so the add tile has to be appended
                // again. A cancelled picker returns none, and the pictures shown stay.
                if (resultCode == RESULT_OK) {
                    selectList = PictureSelector.obtainMultipleResult(data);
                }
                // For example, picking 4 images gives 4 pictures plus the tile. Picking 9 leaves
                // the grid without a tile, so no more can be added.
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
     * Sends every compressed image in one multipart request. The reply arrives through the
     * getFilesModel observer, which finishes the flow chosen by the type value.
     */
    private void uploadData(String title, String content, List<LocalMedia> upLists) {
        files.clear();
        for (LocalMedia localMedia : upLists) {
            File file = new File(localMedia.getCompressPath());
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            // Each part is named "fileList", and characters in the CJK ideograph range are
            // stripped from the file name.
            MultipartBody.Part body = MultipartBody.Part.createFormData("fileList", file.getName().replaceAll("[\u4e00-\u9fa5]", ""), requestFile);
            files.add(body);
        }
        mDialogViewModel.setMultiRequest(2);
        mMainViewModel.uploadFiles(files);
    }

    /**
     * Validates, then either publishes straight away with the server ids or uploads new images
     * first and publishes from the upload reply.
     */
    private void publish() {


        title = tvTitle.getText().toString().trim();
        content = tvContent.getText().toString().trim();

        upFileIds.clear();
        List<LocalMedia> toUpload = new ArrayList();
        // Pictures without a compress path are already on the server, so their ids are reused.
        // Compressed local picks are queued for upload.
        for (LocalMedia localMedia : selectList) {
            if (localMedia == addTile) {
                continue;
            }
            if (TextUtils.isEmpty(localMedia.getCompressPath())) {
                upFileIds.add("" + localMedia.getId());
            } else {
                toUpload.add(localMedia);

            }
        }
        // The checks run in order (picture, title, body, theme), and only the first failure is
        // reported and focused.
        if (toUpload.size() == 0 && upFileIds.size() == 0) {
            toast("请选择图片");
            return;
        } else if (TextUtils.isEmpty(title)) {
            toast("标题不能为空");
            tvTitle.requestFocus();
            return;
        } else if (TextUtils.isEmpty(content)) {
            toast("内容不能为空");
            tvContent.requestFocus();
            return;
        } else if (mAlbumModel == null) {
            toast("请选择主题");
            return;
        } else if (toUpload.size() == 0) {
            showWaitingMessage();
            mMainViewModel.publish(new PublishRequest(pictureAlbumDraftDetail == null ? null : pictureAlbumDraftDetail.getId(),
                    title, content, mAlbumModel == null ? null : mAlbumModel.getId(), upFileIds));
        } else {
            showWaitingMessage();
            // Marks the upload reply as part of publishing.
            mMainViewModel.getType().setValue(0);
            uploadData(title, content, toUpload);
        }


    }

    /**
     * Same split as publish, but a draft only needs at least one picture; title, body and theme
     * may be empty.
     */
    private void saveDraft() {

        title = tvTitle.getText().toString().trim();
        content = tvContent.getText().toString().trim();
        upFileIds.clear();
        List<LocalMedia> toUpload = new ArrayList();
        for (LocalMedia localMedia : selectList) {
            if (localMedia == addTile) {
                continue;
            }
            if (TextUtils.isEmpty(localMedia.getCompressPath())) {
                upFileIds.add("" + localMedia.getId());
            } else {
                toUpload.add(localMedia);

            }
        }
        if (toUpload.size() == 0 && upFileIds.size() == 0) {
            toast("请选择图片");
            return;
        } else if (toUpload.size() == 0) {
            showWaitingMessage();
            mMainViewModel.saveDraft(new PublishRequest(pictureAlbumDraftDetail == null ? null : pictureAlbumDraftDetail.getId(),
                    title, content, mAlbumModel == null ? null : mAlbumModel.getId(), upFileIds));
        } else {
            showWaitingMessage();
            // Marks the upload reply as part of saving a draft.
            mMainViewModel.getType().setValue(1);
            uploadData(title, content, toUpload);
        }
    }

    @Override
    public void onBackPressed() {
        // A size above one means at least one picture, because the add tile is present whenever
        // there are fewer than nine.
        if (selectList.size() > 1) {
            k12CommonDialogHelper k12CommonDialogHelper = new k12CommonDialogHelper.Builder(this, R.layout.dialog_leave_cancle)
                    .setWidthHeight((int) (Utils.getWidthPixels(this) * 0.7), LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setInitView(new InitView() {
                        @Override
                        public void initView(Object dialogClass) {
                            k12CommonDialogHelper k12CommonDialogHelper = (k12CommonDialogHelper) dialogClass;
                            TextView title = k12CommonDialogHelper.getView(R.id.tv_title);
                            TextView closeBtn = k12CommonDialogHelper.getView(R.id.tv_cancel);
                            TextView sureBtn = k12CommonDialogHelper.getView(R.id.tv_sure);
                            title.setText("是否保留此次编辑");
                            closeBtn.setOnClickListener(k12CommonDialogHelper);
                            sureBtn.setOnClickListener(k12CommonDialogHelper);
                            k12CommonDialogHelper.setOnViewClick(new OnViewClick() {

                                @Override
                                public void onViewClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.tv_cancel:
                                            // Cancel discards the work: it deletes the loaded
                                            // draft, if any, and leaves the screen.
                                            if (pictureAlbumDraftDetail != null) {
                                                mMainViewModel.deleteDraft("" + pictureAlbumDraftDetail.getId());
                                            }
                                            k12CommonDialogHelper.dismiss();
                                            PublicActivity.super.onBackPressed();
                                            break;
                                        case R.id.tv_sure:
                                            // Confirm runs saveDraft; the dialog itself does not
                                            // close the screen.
                                            saveDraft();
                                            break;
                                    }
                                }
                            });
                        }
                    }).builder();
            k12CommonDialogHelper.show();
        } else {
            // With no pictures, a loaded draft is deleted instead of the screen being closed here;
            // without a draft, the screen simply closes.
            if (pictureAlbumDraftDetail != null) {
                mMainViewModel.deleteDraft("" + pictureAlbumDraftDetail.getId());
            } else {
                super.onBackPressed();
            }

        }
    }


}
