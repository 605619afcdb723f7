/*
 * Edits one profile field chosen by the int extra "person" (100, 101, 102 or 103), fills it from
 * "person_data", caps its length and shows a character counter. onCreate binds the views and gets
 * apiService before setUi, whose right-hand button sends the trimmed text to postData. Only codes
 * 100 and 101 lead to a request, and a successful one closes the screen.
 */
package cn.talvano.gotake.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.ApiService;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;

import retrofit2.Call;

public class MyPersonEditActivity extends BaseActivity {

    @BindView(R.id.et_my_person)
    AppCompatEditText et_my_person;
    @BindView(R.id.tv_my_etnum)
    TextView tv_my_etnum;
    //标题
    private String title;
    //定义的长度
    private int num;
    ApiService apiService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_edit);
        // Fills et_my_person and tv_my_etnum through MyPersonEditActivity_ViewBinding, which setUi
        // needs before it touches them.
        ButterKnife.bind(this);
        apiService = ApiManager.getInstance().getApiToken();
        setUi();
    }

    @Override
    protected void setUi() {
        setRightIcon("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input shows a toast and sends nothing.
                if (TextUtils.isEmpty(et_my_person.getText().toString().trim())) {
                    toast("请输入内容");
                    return;
                }
                postData(et_my_person.getText().toString().trim());
            }
        });
        switch (getIntent().getIntExtra("person", -1)) {
            case 100:
                title = "用户名";
                num = 15;
                break;
            case 101:
                title = "简介";
                num = 50;
                break;
            case 102:
                title = "身份信息";
                break;
            case 103:
                title = "手机号";
                num = 11;
                break;
        }
        setTvTitle(title);
        // The counter starts at 0 even with prefilled text, because the watcher is added after
        // setText; prefilled "abc" under code 101 reads 0/50 until the first edit.
        tv_my_etnum.setText("0/" + num);
        et_my_person.setText(getIntent().getStringExtra("person_data"));
        et_my_person.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With num 15, a 16th character cuts the text back to 15; that setText runs the
                // watcher again, which then shows 15/15. With num 0 any typed text is cut back to
                // empty.
                if (s.length() <= num)
                    tv_my_etnum.setText(s.length() + "/" + num);
                else
                    et_my_person.setText(s.toString().substring(0, num));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void postData(String content) {
        Call<BaseResponse> call = null;
        // The code is read again here so the request matches the field being edited. Codes 102 and
        // 103 only toast and send nothing: no request changes the phone number.
        switch (getIntent().getIntExtra("person", -1)) {
            case 100:
                //修改用户名
                call = apiService.postNickName(content);
                break;
            case 101:
                //修改简介
                call = apiService.postProfile(content);
                break;
            case 102:
                //修改身份信息
                toast("暂不能修改");
                break;
            case 103:
                //修改手机号
                toast("暂不能修改");
                break;
        }
        //没有可提交的请求
        if (call == null) {
            return;
        }
        // On success the user sees a toast and the screen closes.
        call.enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                toast("提交成功");
                finish();
            }
        });
    }
}
