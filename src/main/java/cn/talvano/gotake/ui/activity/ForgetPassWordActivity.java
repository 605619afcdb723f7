/*
 * Lets a user reset the login password with a phone number, an SMS code and a new password entered
 * twice. Tapping the get-code text checks the phone and opens YanzhengmaDialog; confirming it
 * sends the typed image code through getVerificationCode. On success that closes the dialog and
 * starts the 60 second TimeCount, which keeps the get-code text disabled. The submit button runs a
 * chain of input checks and then calls postPassWord, which closes the activity on success. The
 * phone field, yanzhengma and yanDialog are shared state between these steps.
 */
package cn.talvano.gotake.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.ui.dialog.YanzhengmaDialog;

import com.zalrinix.module.common.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Describe:修改登录密码
 */
public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_login;   //提交
    private EditText edit_phone;    // 用户手机号
    private EditText edit_verification_code;    // 验证码
    private EditText edit_new_password; // 新密码
    private EditText edit_news_password;    // 确认新密码
    private TextView txt_get_verification_code; // 获取验证码

    private TextView txtTitle;
    private TimeCount timeCount;    // 验证码倒计时

    /**
     * Text typed into the dialog, stored just before getVerificationCode sends it with the phone.
     */
    String yanzhengma;
    /**
     * Captured when the get-code text is tapped; the dialog image address and every image refresh
     * use this value, so later edits to the phone field do not change the image.
     */
    private String phone;

    /**
     * Stays null until the first get-code tap, which is why postPassWord's failure path checks it.
     */
    private YanzhengmaDialog yanDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgetpassword);
        btn_login = findViewById(R.id.btn_login);
        txt_get_verification_code = findViewById(R.id.txt_get_verification_code);
        edit_phone = findViewById(R.id.edit_phone);
        edit_verification_code = findViewById(R.id.edit_verification_code);
        edit_new_password = findViewById(R.id.edit_new_password);
        edit_news_password = findViewById(R.id.edit_news_password);
        // Must come after the findViewById calls, because setUi attaches listeners to those views.
        setUi();
    }

    @Override
    protected void setUi() {
        tvTitle.setText("找回密码");
        // 60000 ms in total with a tick every 1000 ms, so the label counts down from about 60
        // before onFinish runs.
        timeCount = new TimeCount(60 * 1000, 1000 );
        btn_login.setOnClickListener(this);
        txt_get_verification_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId() ){
            // 获取手机动态验证码
            case R.id.txt_get_verification_code:
                phone = edit_phone.getText().toString();
                if(isPhoneValid(phone)){
                    getYanzhengma();
                }else{
                    ToastUtils.showLongToastSafe("请填写正确的手机号");
                }

                break;
            // 修改登录密码
            case R.id.btn_login:
                // Checks run in order and stop at the first failure; for example a code of "12345"
                // passes isCodeValid but fails isCodeWValid, so only the length toast shows.
                if (!isPhoneValid(edit_phone.getText().toString())) {
                    ToastUtils.showLongToastSafe("请填写正确的手机号");
                } else if (!isCodeValid(edit_verification_code.getText().toString())) {
                    ToastUtils.showLongToastSafe("验证码不能为空");
                } else if (!isCodeWValid(edit_verification_code.getText().toString())) {
                    ToastUtils.showLongToastSafe("验证码位数不能小于6位");
                } else if (!isCodeValid(edit_new_password.getText().toString())) {
                    ToastUtils.showLongToastSafe("新密码不能为空");
                } else if (!isCodeWValid(edit_new_password.getText().toString())) {
                    ToastUtils.showLongToastSafe("新密码位数不能小于6位");
                } else if (!isCodeValid(edit_news_password.getText().toString())) {
                    ToastUtils.showLongToastSafe("请重复输入新密码");
                } else if (!isCodeWValid(edit_news_password.getText().toString())) {
                    ToastUtils.showLongToastSafe("重复新密码位数不能小于6位");
                } else if (!edit_new_password.getText().toString().equals(edit_news_password.getText().toString())) {
                    ToastUtils.showLongToastSafe("两次输入的新密码不一致，请重新输入");
                } else {
                    postPassWord();
                }
                break;
        }
    }


    /**
     * 验证码弹窗
     */
    private void getYanzhengma() {

        // The three listeners are confirm, cancel (which dismisses) and image tap (which reloads
        // the picture from the same phone-based address).
        yanDialog = new YanzhengmaDialog(ForgetPassWordActivity.this, "https://www.sample-app.example/app/public/sendVerify?mobile=" + phone, v -> {
            // An empty entry shows a toast and leaves the dialog open.
            if (yanDialog.getContent().equals("")){
                toast("请输入验证码！");
                return;
            }
            yanzhengma=yanDialog.getContent();
            getVerificationCode();
        }, v -> yanDialog.dismiss(),v -> yanDialog.setImg("https://www.sample-app.example/app/public/sendVerify?mobile=" + phone));
        yanDialog.show();
    }


    /**
     * 获取验证码请求接口
     */
    private void getVerificationCode() {
        // Reads the phone field again here, so it can differ from the value captured in phone if
        // the field was edited while the dialog was open.
        ApiManager.getInstance().getApiToken().getSendImg(yanzhengma,edit_phone.getText().toString())
                .enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                yanDialog.dismiss();
                // The countdown starts only after the server accepts, so a failed send leaves the
                // get-code text enabled.
                timeCount.start();
            }

            @Override
            protected void onFail(Call<BaseResponse> call, Throwable t, Response<BaseResponse> response) {
                // Loads a new image so the user can retry in the same dialog.
                yanDialog.setImg("https://www.sample-app.example/app/public/sendVerify?mobile=" + phone);
            }
        });

    }

    /**
     * 修改登录密码网络请求
     */
    public void postPassWord() {
        // Only the first new password is sent; the repeat field is used solely for the equality
        // check.
        ApiManager.getInstance().getApiToken().retrievePassword(edit_phone.getText().toString(),
                edit_verification_code.getText().toString(), edit_new_password.getText().toString())
                .enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                toast("密码修改成功，请重新登录！");
                ForgetPassWordActivity.this.finish();
            }

            @Override
            protected void onFail(Call<BaseResponse> call, Throwable t, Response<BaseResponse> response) {
                // 未打开过验证码弹窗时没有可刷新的图片
                if (yanDialog != null) {
                    yanDialog.setImg("https://www.sample-app.example/app/public/sendVerify?mobile=" + phone);
                }
            }
        });


    }

    // 校验手机号
    private boolean isPhoneValid(String phone) {
        // Null yields false before any trimming.
        if (phone == null) {
            return false;
        } else if (phone != null && phone.trim().length() == 11) {
            return Patterns.PHONE.matcher(phone).matches();
        } else {
            return false;
        }
    }

    /**
     * 验证码校验
     */
    private boolean isCodeValid(String code) {
        return code != null;
    }

    /**
     * 验证码位数校验
     */
    private boolean isCodeWValid(String code) {
        // Requires a non-null argument, which every caller passes as a toString result; "  12345 "
        // trims to 5 characters and returns false.
        return code.trim().length() >= 6;
    }

    /**
     * 设置验证码获取时时间差
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled again on each tick; the integer division turns 59999 ms into 59.
            txt_get_verification_code.setEnabled(false);
            txt_get_verification_code.setText("(" + millisUntilFinished / 1000 + ") 秒");
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables the text so a new code can be requested.
            txt_get_verification_code.setText("重新获取验证码");
            txt_get_verification_code.setEnabled(true);
        }
    }
}
