/*
 * Shows an application form with name, phone and message fields whose look depends on an optional
 * HuiyuanStatusModel from the intent: with none it is an empty editable form, state 1 locks the
 * fields and hides the submit button, and state 3 shows the remark and lets the user send again.
 * onCreate reads the model, then setEvent sets up the views. A click on srt_shenqing checks the
 * fields and calls postData, which sends them as JSON. On success it switches the form to the
 * under-review look and calls getLcVip, which stores the server's current status in model.
 */
package cn.talvano.gotake.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.model.HuiyuanStatusModel;
import cn.talvano.gotake.model.PostDataModel;
import cn.talvano.gotake.wideget.ShapeRoundTextView;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class MyHuiyuanActivity extends BaseActivity {
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv_name)
    EditText tv_name;
    @BindView(R.id.tv_mobile)
    EditText tv_mobile;
    @BindView(R.id.srt_shenqing)
    ShapeRoundTextView srt_shenqing;
    @BindView(R.id.et_msg)
    EditText et_msg;
    @BindView(R.id.tv_my_etnum)
    TextView tv_my_etnum;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.et_status)
    TextView et_status;
    //最大数
    private int max_num = 200;
    private HuiyuanStatusModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenqing_huiyuan);
        // Null when the caller passes no "model" extra, which setEvent treats as no application
        // yet.
        model = (HuiyuanStatusModel) getIntent().getSerializableExtra("model");
        setTvTitle("联创会员");
        setEvent();
    }


    private void setEvent() {
        tv_my_etnum.setText(max_num + "");
        et_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing 5 characters shows 195. Pasting 210 characters cuts the text to 200; that
                // setText runs this listener again with length 200, which shows 0.
                if (s.toString().length() <= max_num) {
                    tv_my_etnum.setText((max_num - s.toString().length()) + "");
                } else {
                    et_msg.setText(s.toString().substring(0, max_num));
                    // Puts the cursor after the last kept character once the text is replaced.
                    et_msg.setSelection(max_num);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // With no status the form starts editable and the submit button and view are shown.
        if (model == null) {
            tv_status.setVisibility(View.GONE);
            et_status.setVisibility(View.GONE);
            srt_shenqing.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            tv_name.setFocusable(true);
            tv_mobile.setFocusable(true);
            et_msg.setFocusable(true);
        } else {
            // Any state other than 1 or 3 changes no view here, so the layout stays as inflated.
            if (model.state == 1) {//审核中
                tv_status.setVisibility(View.VISIBLE);
                et_status.setVisibility(View.VISIBLE);
                srt_shenqing.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                tv_status.setText("审核中");
                et_status.setText("正在审核");
                setReadOnly(tv_name);
                setReadOnly(tv_mobile);
                setReadOnly(et_msg);
                tv_name.setText(model.applicant);
                tv_mobile.setText(model.mobile);
                et_msg.setText(model.message);

            } else if (model.state == 3) {//已驳回
                tv_status.setVisibility(View.VISIBLE);
                et_status.setVisibility(View.VISIBLE);
                srt_shenqing.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                tv_status.setText("已驳回");
                // The rejection remark takes the place of the fixed text used in state 1.
                et_status.setText(model.remark);
                tv_name.setFocusable(true);
                tv_mobile.setFocusable(true);
                et_msg.setFocusable(true);
                tv_name.setText(model.applicant);
                tv_mobile.setText(model.mobile);
                et_msg.setText(model.message);
            }
        }

    }

    /**
     * Only removes focus and greys the text, so code can still set the content, as state 1 does
     * right after.
     */
    private void setReadOnly(EditText view) {
        view.setFocusable(false);
        view.setTextColor(Color.parseColor("#ff999999"));
    }

    /**
     * 提交按钮
     */
    @OnClick(R.id.srt_shenqing)
    public void onViewClicked(View view) {
        // Checks run in order and the first failure shows its toast and stops: empty name, empty
        // phone, phone not exactly 11 characters after trim (a 10-character entry fails here),
        // then empty message.
        if (view.getId() == R.id.srt_shenqing) {
            if (TextUtils.isEmpty(tv_name.getText().toString().trim())) {
                toast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(tv_mobile.getText().toString().trim())) {
                toast("请输入联系方式");
                return;
            }
            if (tv_mobile.getText().toString().trim().length() != 11) {
                toast("请输入正确的联系方式");
                return;
            }
            if (TextUtils.isEmpty(et_msg.getText().toString().trim())) {
                toast("请输入留言内容");
                return;
            }
            postData();
        }
    }

    /**
     * Left empty because onCreate calls setEvent directly.
     */
    @Override
    protected void setUi() {

    }


    //申请会员
    private void postData() {
        // The body is JSON of a PostDataModel built from the trimmed name, message and phone, in
        // that argument order, sent with a UTF-8 JSON media type.
        ApiManager.getInstance().getApiToken().postHuiyuan(RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(new PostDataModel(tv_name.getText().toString().trim(), et_msg.getText().toString().trim(), tv_mobile.getText().toString().trim())))).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                toast("提交成功，请等待审核");
                // The UI changes are queued on the view so they run on the main thread. The form
                // then reads as under review (1), as when it opens with such an application.
                tv_status.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_status.setVisibility(View.VISIBLE);
                        et_status.setVisibility(View.VISIBLE);
                        srt_shenqing.setVisibility(View.GONE);
                        view.setVisibility(View.GONE);
                        setReadOnly(tv_name);
                        setReadOnly(tv_mobile);
                        setReadOnly(et_msg);
                        tv_status.setText("审核中");
                        et_status.setText("正在审核");
                    }
                });
                // Fetches the status again so model matches what the server now holds; the views
                // are not rebuilt from it.
                getLcVip();
            }
        });


    }


    //联创会员申请
    private void getLcVip() {
        ApiManager.getInstance().getApiToken().getHuiyuan().enqueue(new CallbackNext<BaseResponse<HuiyuanStatusModel>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<HuiyuanStatusModel>> call, BaseResponse<HuiyuanStatusModel> response) {
                // A null response or result keeps the previous model.
                if (response != null && response.getResult() != null) {
                    model = response.getResult();
                }
            }
        });
    }
}
