/*
 * Shows the user's head image and replaces it with a newly picked one. The current image URL
 * arrives as the "head_url" intent extra, and the picker returns its choice to onActivityResult.
 * That compressed file is uploaded, the returned file id is applied with changeHead, and the fresh
 * user info is fetched, saved and shown. Each network step is started only from the previous
 * step's success callback. Camera and storage permissions are requested on create, and a denial is
 * asked about once more.
 */
package cn.talvano.gotake.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.model.FileBean;
import cn.talvano.gotake.model.UserInfoModel;
import cn.talvano.gotake.utils.GlideEngine;
import cn.talvano.gotake.utils.SharePrefUtil;
import cn.talvano.gotake.utils.Utils;

import com.zalrinix.module.common.permission.IRequestPermission;
import com.zalrinix.module.common.permission.PermissionUtil;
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
 * 查看头像
 */
public class MyHeadActivity extends BaseActivity {

    @BindView(R.id.im_head)
    ImageView im_head;

    /**
     * Replaced by the picker's result list; only its first entry is read, which matches single
     * selection mode.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Id of the uploaded file as text, as passed on to changeHead.
     */
    private String sPhotoPath;

    private final int requestCutter = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_head);
        // On Q and later the camera permission is asked for first; on M and later storage read and
        // write are asked for too, so a Q+ device gets two requests.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PermissionUtil.getInstance().requestPermission(this, iRequestPermission,Manifest.permission.CAMERA);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtil.getInstance().requestPermission(this, iRequestPermission,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected void setUi() {
        setTvTitle("查看头像");
        Utils.loadHeadImage(this, getIntent().getStringExtra("head_url"), im_head);
        setRightIcon("选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker for one image from the gallery or camera, compressed. Request
                // code CHOOSE_REQUEST must match the check in onActivityResult.
                PictureSelector.create(MyHeadActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(true)
                        .previewImage(true)
                        .isZoomAnim(true)
                        .isSingleDirectReturn(true)
                        .minimumCompressSize(1024)
                        .compress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            // In single selection mode the result holds one item, and because compress(true) was
            // set its compressed path is the file to upload.
            String avatar = selectList.get(0).getCompressPath();
            showWaitingMessage();
            // An empty compressed path ends the handling without any upload.
            if(TextUtils.isEmpty(avatar)){
                return;
            }
            //保存文件
            saveFile(avatar);
        }
    }

    private void saveFile(String photoPath) {
        String headImgPath = photoPath;
        if (headImgPath != null) {
            File file = new File(headImgPath);

            // The file is sent as multipart part "file" with the fixed file name "cropPhoto.jpg"
            // and media type image/png.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", "cropPhoto.jpg", requestBody);

            ApiManager.getInstance().getApiToken().fileUploadHeadImg(body).enqueue(new CallbackNext<BaseResponse<FileBean>>(mDialogViewModel) {
                @Override
                public void onSuccessful(Call<BaseResponse<FileBean>> call, BaseResponse<FileBean> response) {
                    // The upload reply's numeric id is turned into text for changeHead, e.g. id 42
                    // becomes "42".
                    sPhotoPath = response.getResult().getId() + "";
                    setUserInfo(sPhotoPath, response.getResult().getUrl());
                }
            });
        } else {
            toast("头像上传失败！");
        }
    }

    private void getUserInfo() {
        ApiManager.getInstance().getApiToken().getUserInfo().enqueue(new CallbackNext<BaseResponse<UserInfoModel>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<UserInfoModel>> call, BaseResponse<UserInfoModel> response) {
                // The success toast, the save under the "user" key and the reload happen only when
                // the reply carries a non-null result.
                if (response != null && response.getResult() != null) {
                    toast("头像修改成功");
                    SharePrefUtil.saveObj(MyHeadActivity.this, "user", response.getResult());
                    // Posting queues the image load on the view's message queue rather than
                    // running it inside the callback.
                    im_head.post(new Runnable() {
                        @Override
                        public void run() {
                            Utils.loadHeadImage(MyHeadActivity.this, response.getResult().headImg, im_head);
                        }
                    });

                }
            }
        });
    }

    private void setUserInfo(String id, String url) {
        ApiManager.getInstance().getApiToken().changeHead(id).enqueue(new CallbackNext<BaseResponse<FileBean>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<FileBean>> call, BaseResponse<FileBean> response) {
                // Refetching the user info after changeHead succeeds gives the saved user object
                // and the shown image the new head image.
                getUserInfo();
            }
        });
    }

    /** Whether a denial has already asked for the permissions once more. */
    private boolean askedAgain;

    /**
     * Grant needs no action. A denial or a cancelled settings screen asks for the permissions
     * once more; a second denial is the user's answer.
     */
    private IRequestPermission iRequestPermission = new IRequestPermission() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailed() {
            // On a first denial askedAgain is false, so it is set and the permissions are
            // requested again; on a second denial it is true and the method returns. The user is
            // therefore asked at most twice while this activity lives.
            if (askedAgain) {
                return;
            }
            askedAgain = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PermissionUtil.getInstance().requestPermission(MyHeadActivity.this, iRequestPermission,Manifest.permission.CAMERA);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The retry on M and later adds CAMERA to the storage permissions, unlike the
                // first request in onCreate.
                PermissionUtil.getInstance().requestPermission(MyHeadActivity.this, iRequestPermission,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                        ,Manifest.permission.CAMERA);
            }
        }

        @Override
        public void onSettingComeback() {
        }

        @Override
        public void onSettingCancel() {
            // Shares askedAgain with onFailed, so a denial followed by a cancelled settings screen
            // still counts as the one retry.
            if (askedAgain) {
                return;
            }
            askedAgain = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                PermissionUtil.getInstance().requestPermission(MyHeadActivity.this, iRequestPermission,Manifest.permission.CAMERA);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtil.getInstance().requestPermission(MyHeadActivity.this, iRequestPermission,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                        ,Manifest.permission.CAMERA);
            }
        }
    };
}
