/*
 * Collects a name, a card number and a camera photo, uploads the photo, then submits all three and
 * closes the screen. onCreate asks for permissions and wires the views. onResume fetches a sample
 * image, shows it, and keeps it in openList for full-screen preview. Tapping img_idcard opens the
 * camera, and onActivityResult stores the shot in selectList and shows it. Save checks the fields,
 * then saveFile uploads the photo, and its success callback passes the returned id to saveInfo.
 * Both text fields drop spaces as they are typed.
 */
package cn.talvano.gotake.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.FileBean;
import cn.talvano.gotake.utils.GlideEngine;
import cn.talvano.gotake.utils.SharePrefUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalrinix.module.common.permission.IRequestPermission;
import com.zalrinix.module.common.permission.PermissionUtil;
import com.zalrinix.module.common.utils.ToastUtils;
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

public class RenzhengActivity extends BaseActivity implements View.OnClickListener {

    private EditText tv_name, tv_card_no;
    private TextView tv_save;

    private ImageView img_idcard, img_demo;
    /**
     * Replaced on each camera result; only element 0 and its compressed path are ever shown or
     * uploaded.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Holds the single sample image for preview; it is rebuilt on each successful sample fetch and
     * stays empty until the first one.
     */
    private List<LocalMedia> openList = new ArrayList<>();
    /**
     * Despite the name, it receives the numeric id the upload returns, as a string, and that id is
     * what saveInfo sends.
     */
    String sPhotoPath;
    private String head_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renzheng);

        // On API 29 and up both calls run, camera first and then storage. Each reports through
        // iRequestPermission, so a denial of either reaches onFailed.
        if(Build.VERSION.SDK_INT >=29) {
            PermissionUtil.getInstance().requestPermission(RenzhengActivity.this, iRequestPermission, Manifest.permission.CAMERA);
        }
        if(Build.VERSION.SDK_INT >= 23) {
            PermissionUtil.getInstance().requestPermission(RenzhengActivity.this, iRequestPermission, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }



        // Runs after setContentView, because the findViewById calls in initView need the layout
        // inflated.
        initView();
    }


    @Override
    protected void setUi() {

    }

    protected void initView() {
        setTvTitle("实名认证");
        tv_name = findViewById(R.id.tv_name);
        tv_save = findViewById(R.id.tv_save);
        tv_card_no = findViewById(R.id.tv_card_no);
        img_demo = findViewById(R.id.img_demo);
        img_idcard = findViewById(R.id.img_idcard);
        // Must follow the lookups above, since setEvent calls setOnClickListener on those fields.
        setEvent();
        setRightIcon("状态", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RenzhengActivity.this, RenzhengStatusActivity.class));
            }
        });
        tv_card_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any space is removed by splitting on it and joining the parts, e.g. "1234 5678"
                // becomes "12345678", and "a  b" splits into "a", "", "b" and becomes "ab".
                // setText fires this watcher again, but the new text has no space, so the branch
                // is skipped and the loop ends. The cursor goes back to start, where the edit
                // began.
                if (s.toString().contains(" ")) {
                    String[] parts = s.toString().split(" ");
                    StringBuffer joined = new StringBuffer();
                    for (int i = 0; i < parts.length; i++) {
                        joined.append(parts[i]);
                    }
                    tv_card_no.setText(joined.toString());
                    tv_card_no.setSelection(start);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tv_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same space removal as the card-number watcher, applied to the name field.
                if (s.toString().contains(" ")) {
                    String[] parts = s.toString().split(" ");
                    StringBuffer joined = new StringBuffer();
                    for (int i = 0; i < parts.length; i++) {
                        joined.append(parts[i]);
                    }
                    tv_name.setText(joined.toString());
                    tv_name.setSelection(start);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Removes every match of the regex, e.g. regex "\\s" on "a b" gives "ab".
     */
    private String clearLimitStr(String regex, String str) {
        return str.replaceAll(regex, "");
    }

    protected void setEvent() {
        tv_save.setOnClickListener(this);
        img_idcard.setOnClickListener(this);
        img_demo.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched in onResume, so the sample image is reloaded each time the screen returns to the
        // front, including after the camera closes.
        getImgDemo();
    }

    private void getImgDemo() {
        ApiManager.getInstance().getApiToken().getImgDemo().enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse model) {
                // The address is the saved base prefix, or "" if none is saved, followed by the
                // server's result string. The same string goes into openList so the preview shows
                // the image loaded here.
                Glide.with(RenzhengActivity.this).load(SharePrefUtil.getString(RenzhengActivity.this, CommonString.BASE_URL, "") + model.getResult().toString())
                        .apply(new RequestOptions().placeholder(R.mipmap.icon_default_img).diskCacheStrategy(DiskCacheStrategy.ALL)).into(img_demo);
                openList = new ArrayList<>();
                openList.add(LocalMedia.parseLocalMedia(SharePrefUtil.getString(RenzhengActivity.this, CommonString.BASE_URL, "") + model.getResult().toString(), 0, 0));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: name, card number, then a photo with a compressed path. The first
        // failure shows its toast and stops, so nothing is uploaded.
        if (v.getId() == R.id.tv_save) {
            if (TextUtils.isEmpty(tv_name.getText().toString())) {
                toast("姓名不能为空");
                return;
            }
            if (TextUtils.isEmpty(tv_card_no.getText().toString())) {
                toast("身份证号不能为空");
                return;
            }
            if (selectList == null || selectList.size() == 0 ||
                    TextUtils.isEmpty(selectList.get(0).getCompressPath())) {
                toast("请上传身份证图片");
                return;
            }
            // Only the first photo's compressed path is uploaded; its returned id is sent by
            // saveInfo.
            saveFile(selectList.get(0).getCompressPath());
        } else if (v.getId() == R.id.img_idcard) {
            // Opens the camera with compression on; the result comes back in onActivityResult
            // under REQUEST_CAMERA.
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .minimumCompressSize(1024)
                    .compress(true)
                    .forResult(PictureConfig.REQUEST_CAMERA);
        } else if (v.getId() == R.id.img_demo) {
            // Shows openList full screen from index 0, which is the sample image once a fetch has
            // succeeded.
            PictureSelector.create(this)
                    .themeStyle(R.style.picture_default_style)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .isNotPreviewDownload(true)
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(0, openList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no returned data, the earlier selection and its image stay as they were.
        if (data != null) {
            if (requestCode == PictureConfig.REQUEST_CAMERA ||
                    requestCode == PictureConfig.CHOOSE_REQUEST) {
                // The whole list is replaced and element 0 is shown. The gallery request code is
                // handled in the same way as the camera.
                selectList = PictureSelector.obtainMultipleResult(data);
                Glide.with(this).load(selectList.get(0).getCompressPath()).apply(new RequestOptions().placeholder(R.mipmap.icon_default_img).diskCacheStrategy(DiskCacheStrategy.ALL)).into(img_idcard);
            }
        }
    }

    /**
     * Sends the file as a multipart part named "file" under a fixed file name. Only the success
     * callback calls saveInfo, so the details are submitted only after the upload has succeeded. A
     * null path gives the failure toast with no request.
     */
    private void saveFile(String headImgPath) {
        if (headImgPath != null) {
            File file = new File(headImgPath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", "cropPhoto.jpg", requestFile);
            ApiManager.getInstance().getApiToken().fileUploadHeadImg(body).enqueue(new CallbackNext<BaseResponse<FileBean>>(mDialogViewModel) {



                @Override
                public void onSuccessful(Call<BaseResponse<FileBean>> call, BaseResponse<FileBean> model) {
                    sPhotoPath=model.getResult().getId()+"";
                    saveInfo(sPhotoPath);
                }
            });
        } else {
            toast("上传失败！");
        }
    }

    private void saveInfo(String path) {
        // The fields are read when this runs, after the upload returns, so edits made during the
        // upload are what gets sent.
        ApiManager.getInstance().getApiToken().putShiming(tv_name.getText().toString(), tv_card_no.getText().toString(), path)
                .enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
                    @Override
                    public void onSuccessful(Call<BaseResponse> call, BaseResponse model) {
                        ToastUtils.toastShort(RenzhengActivity.this, "提交成功");
                        // On success a toast shows and the screen closes; finish() is the only
                        // exit that follows a submission.
                        finish();
                    }
                });
    }

    /** Whether a denial has already asked for the permissions once more. */
    private boolean askedAgain;

    /**
     * Denial or cancelling from settings asks for the permissions once more; a second denial is
     * the user's answer, so the requests neither multiply nor loop.
     */
    private IRequestPermission iRequestPermission = new IRequestPermission() {

        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailed() {
            if (askedAgain) {
                return;
            }
            // The flag is set before asking again, so a denial of these retried requests returns
            // above. It is shared with onSettingCancel and never reset, so at most one retry
            // happens per screen instance.
            askedAgain = true;
            if(Build.VERSION.SDK_INT >=29) {
                PermissionUtil.getInstance().requestPermission(RenzhengActivity.this, iRequestPermission, Manifest.permission.CAMERA);
            }
            if(Build.VERSION.SDK_INT >= 23) {
                PermissionUtil.getInstance().requestPermission(RenzhengActivity.this, iRequestPermission, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }
        }

        @Override
        public void onSettingComeback() {

        }

        @Override
        public void onSettingCancel() {
            if (askedAgain) {
                return;
            }
            askedAgain = true;
            if(Build.VERSION.SDK_INT >=29) {
                PermissionUtil.getInstance().requestPermission(RenzhengActivity.this, iRequestPermission, Manifest.permission.CAMERA);
            }
            if(Build.VERSION.SDK_INT >= 23) {
                PermissionUtil.getInstance().requestPermission(RenzhengActivity.this, iRequestPermission, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }
        }
    };
}
