package cn.talvano.gotake.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.model.UserInfoModel;
import cn.talvano.gotake.utils.SharePrefUtil;
import cn.talvano.gotake.wideget.IconTextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 邀请好友: shows the saved user's invitation code (the mobile number, which the share links of
 * other screens also carry as their code) and the invitation link as a QR code, and shares the link.
 */
public class InviteFriendsActivity extends BaseActivity {

    @BindView(R.id.im_zxing)
    ImageView im_zxing;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.itv_backk)
    IconTextView itv_backk;
    @BindView(R.id.tv_titlee)
    TextView tv_titlee;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;

    ShareAction mShareAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        noTopBar();
    }

    @Override
    protected void setUi() {
        tv_titlee.setText("邀请好友");
        itv_backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reads the user saved at login under "user".
        UserInfoModel model = (UserInfoModel) SharePrefUtil.getObj(this, "user");
        tv_phone.setText(model.mobile);
        im_zxing.setImageBitmap(qrCode(link(model.mobile), im_zxing.getLayoutParams().width));
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(model.mobile);
            }
        });
    }

    /** The invitation link: the registration page with the code. */
    private static String link(String code) {
        return "https://www.share-host.example/photograph/regedit/#/?code=" + code;
    }

    /** The text as a square QR code of this many pixels, black on white. */
    private static Bitmap qrCode(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    private void share(String code) {
        UMWeb web = new UMWeb(link(code));
        web.setTitle("邀请好友");//标题
        web.setDescription("邀请码：" + code);//描述
        // The board offers WeChat and WeChat Moments; the share goes to the platform picked.
        mShareAction = new ShareAction(InviteFriendsActivity.this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        new ShareAction(InviteFriendsActivity.this).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(shareListener).share();
                    }
                });
        mShareAction.open();
    }

    /**
     * All share outcomes are ignored, as on the other sharing screens.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
