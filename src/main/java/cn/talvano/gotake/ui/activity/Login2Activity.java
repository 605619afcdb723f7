/*
 * Completes a login that needs an invitation code, opened by LoginActivity when automatic login
 * fails with the new-account message. onCreate fills the phone and code fields from the "phone"
 * and "phone2" extras, then setUI wires the listeners and creates the one-minute countdown. A new
 * SMS code goes through a picture-code dialog: getYanzhengma opens it, and getVerificationCode
 * sends the typed picture code and starts the countdown on success. The login button checks all
 * three fields, then calls login2, which closes this screen on success.
 */
package cn.talvano.gotake.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.model.LoginModel;
import cn.talvano.gotake.ui.dialog.YanzhengmaDialog;

import com.zalrinix.module.common.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Response;

public class Login2Activity extends BaseActivity implements View.OnClickListener {

    private Button btn_login;

    private EditText edit_phone, edit_verification_code,edit_verification_code2;
    private CheckBox cb_agree;
    private TextView txt_get_verification_code, txt_protocol,mTvPrivacy;
    private TimeCount timeCount;

    /**
     * yanDialog is replaced on each picture-code request. yanzhengma holds the picture code the
     * user typed, and shoujihao holds the phone captured when the dialog opened, which the picture
     * refresh URL reuses.
     */
    private YanzhengmaDialog yanDialog;
    String yanzhengma;
    private String shoujihao;
    /**
     * Intent extras, used only to fill the fields.
     */
    private String phone,code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls, or they return null.
        setContentView(R.layout.activity_login2);
        noTopBar();
        btn_login = findViewById(R.id.btn_login);
        txt_get_verification_code = findViewById(R.id.txt_get_verification_code);
        edit_phone = findViewById(R.id.edit_phone);
        edit_verification_code = findViewById(R.id.edit_verification_code);
        edit_verification_code2 = findViewById(R.id.edit_verification_code2);
        cb_agree = findViewById(R.id.cb_agree);
        txt_protocol = findViewById(R.id.txt_protocol);
        mTvPrivacy = findViewById(R.id.tv_privacy);
        phone=getIntent().getStringExtra("phone");
        // The code arrives under "phone2", the key LoginActivity uses for its verification-code
        // field.
        code=getIntent().getStringExtra("phone2");
        edit_phone.setText(phone);
        edit_verification_code.setText(code);
        // setUI creates timeCount, so it must run here, because onDestroy cancels timeCount
        // without a null check.
        setUI();



    }

    /**
     * Lower-case setUi is the BaseActivity hook and stays empty. This screen's setup is setUI,
     * which onCreate calls directly.
     */
    @Override
    protected void setUi() {

    }

    @Override
    protected void onDestroy() {
        // A countdown still running stops with the screen.
        timeCount.cancel();
        super.onDestroy();
    }

    protected void setUI() {
        // 60000 ms total with 1000 ms ticks, so the get-code text counts down whole seconds for
        // one minute.
        timeCount = new TimeCount(60000, 1000);
        btn_login.setOnClickListener(this);
        txt_protocol.setOnClickListener(this);
        mTvPrivacy.setOnClickListener(this);
        txt_get_verification_code.setOnClickListener(this);
        // The checkbox gates the login button. Before the first toggle, the button keeps the state
        // the layout gives it.
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setEnabled(false);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Checks run in order and stop at the first failure: the phone, then a
                // six-character code, then a non-blank invitation code from the second code field.
                if (!isPhoneValid(edit_phone.getText().toString())) {
                    ToastUtils.showLongToastSafe("请填写正确的手机号");
                } else if (!isCodeValid(edit_verification_code.getText().toString())) {
                    ToastUtils.showLongToastSafe("请填写正确的验证码");
                }else if (TextUtils.isEmpty(edit_verification_code2.getText().toString().trim())){
                    ToastUtils.showLongToastSafe("邀请码不能为空");
                }
                else {
                    login();
                }

                break;
            case R.id.txt_get_verification_code:
                // shoujihao is set only from a number that passed isPhoneValid.
                if (isPhoneValid(edit_phone.getText().toString())) {
                    shoujihao=edit_phone.getText().toString();
                    getYanzhengma();
                } else {
                    ToastUtils.showLongToastSafe("请填写正确的手机号");
                }
                break;
            case R.id.txt_protocol:
                // Both links open WebViewActivity, passing the page address in the "url" extra.
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("url", "https://www.service-host.example/lingduoduo/regedit/agreement-lingduoduo.html");
                startActivity(intent2);
                break;
            case R.id.tv_privacy:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "https://www.service-host.example/photograph/regedit/agreement-privacy-qpb.html");
                startActivity(intent);
                break;
        }

    }


    private void getYanzhengma() {
        // Three listeners: confirm refuses an empty entry and otherwise stores and sends it;
        // cancel dismisses; refresh reloads the picture for the same phone.
        yanDialog = new YanzhengmaDialog(this, "https://www.service-host.example/app/public/sendVerify?mobile="+shoujihao, view -> {
            if (yanDialog.getContent().equals("")) {
                toast("请输入验证码！");
                return;
            }
            yanzhengma = yanDialog.getContent();
            getVerificationCode();
        }, view -> yanDialog.dismiss(), v ->
                yanDialog.setImg("https://www.service-host.example/app/public/sendVerify?mobile="+shoujihao));
        yanDialog.show();
    }
    private void getVerificationCode() {
        // The phone is read from the field at send time rather than from shoujihao, so an edit
        // made after the dialog opened changes the number sent.
        ApiManager.getInstance().getApiToken().getSendImg(yanzhengma, edit_phone.getText().toString()).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {

            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                // The countdown starts only after a successful send.
                yanDialog.dismiss();
                timeCount.start();

            }

            @Override
            protected void onFail(Call<BaseResponse> call, Throwable t, Response<BaseResponse> response) {
                // On failure the dialog stays open and loads a new picture for the next attempt.
                yanDialog.setImg("https://www.service-host.example/app/public/sendVerify?mobile="+shoujihao);
            }
        });
    }

    public void login() {
        // Sends the phone, the SMS code and the invitation code. On success this screen only
        // closes, so LoginActivity, which did not finish when it opened this one, shows again.
        ApiManager.getInstance().getApiToken().login2(edit_phone.getText().toString(), edit_verification_code.getText().toString(), edit_verification_code2.getText().toString()).enqueue(new CallbackNext<BaseResponse<LoginModel>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<LoginModel>> call, BaseResponse<LoginModel> response) {
                finish();
            }
        });
    }


    private boolean isPhoneValid(String mobiles) {
        if (mobiles == null) {
            return false;
        }
        // Length is checked on the trimmed text, but the pattern runs on the raw text.
        // "12345678901" passes both checks, while "1234567890" fails on length 10.
        if (mobiles.trim().length() == 11) {
            return Patterns.PHONE.matcher(mobiles).matches();
        } else {
            return false;
        }
    }

    private boolean isCodeValid(String code) {
        if (code == null) {
            return false;
        }
        // Needs exactly six characters after trimming, with no digit check: "123456" and "abcdef"
        // pass, and "12345" fails.
        if (code.trim().length() == 6) {

        } else {
            return false;
        }
        return true;
    }


    /**
     * Shows the remaining seconds on the get-code text and keeps it disabled until the minute is
     * over.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            txt_get_verification_code.setText("重新获取验证码");
            txt_get_verification_code.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            txt_get_verification_code.setEnabled(false);
            // Integer division truncates, so 45300 ms remaining shows 45.
            txt_get_verification_code.setText("(" + millisUntilFinished / 1000 + ") 秒");
        }
    }

}
