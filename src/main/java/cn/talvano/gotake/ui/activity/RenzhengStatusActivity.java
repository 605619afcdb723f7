/*
 * Shows the current review record, read only. On creation it fetches the record once and fills in
 * the name, card number, reviewer remark, status label and image. Status codes 1, 2 and 3 map to
 * three labels; any other code leaves the label as set in the layout. The image address is the
 * saved base prefix followed by the record's picture path. The image view gets a click listener,
 * but onClick has no body.
 */
package cn.talvano.gotake.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.ShenheBean;
import cn.talvano.gotake.utils.SharePrefUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import retrofit2.Call;

public class RenzhengStatusActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_name, tv_card_no;
    private TextView tv_remark;

    private ImageView img_idcard;
    private TextView txt_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renzheng_status);
        initView();
    }

    @Override
    protected void setUi() {

    }

    protected void initView() {
        setTvTitle("认证状态");
        // The callback uses the view fields, but Retrofit delivers enqueue callbacks on the main
        // thread after initView returns, so the lookups below are done by then.
        getShimingStatus();
        tv_name = findViewById(R.id.tv_name);
        tv_card_no = findViewById(R.id.tv_card_no);
        img_idcard = findViewById(R.id.img_idcard);
        tv_remark = findViewById(R.id.img_feed);
        txt_status = findViewById(R.id.txt_status);
        img_idcard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    private void getShimingStatus() {
        ApiManager.getInstance().getApiToken().getShenheStatus().enqueue(new CallbackNext<BaseResponse<ShenheBean>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<ShenheBean>> call, BaseResponse<ShenheBean> model) {
                // A null result leaves every view as laid out, with no error shown.
                if (model.getResult() != null) {
                    tv_name.setText(model.getResult().realName);
                    tv_card_no.setText(model.getResult().cardNo);
                    // tv_remark shows the reviewer's remark.
                    tv_remark.setText(model.getResult().remark);
                    // Each known code sets one label, e.g. status 2 shows the second label. An
                    // unknown code matches no case and leaves the label text unchanged.
                    switch (model.getResult().status) {
                        case 1:
                            txt_status.setText("待审核");
                            break;
                        case 2:
                            txt_status.setText("已通过");
                            break;
                        case 3:
                            txt_status.setText("审核驳回");
                            break;
                        default:
                            break;
                    }
                    // If no base prefix is saved, the prefix is "" and the picture path is loaded
                    // as it is; the placeholder shows until the load finishes.
                    Glide.with(RenzhengStatusActivity.this).load(SharePrefUtil.getString(RenzhengStatusActivity.this, CommonString.BASE_URL, "") + model.getResult().picture)
                            .apply(new RequestOptions().placeholder(R.mipmap.icon_default_img).diskCacheStrategy(DiskCacheStrategy.ALL)).into(img_idcard);
                }
            }
        });
    }
}
