/*
 * Runs the phone-and-code login screen, plus an automatic login when the intent carries a phone
 * and password. The manual path is a chain of requests. onClick validates the fields and shows
 * progress, then checkLogin sends the phone with the anti-fraud device id. Next, login sends the
 * phone, the code and the device IP and stores the token, and getUserInfo saves the user and opens
 * MainActivity. SMS codes use the same picture-code dialog and one-minute countdown as
 * Login2Activity. An automatic login rejected as a new account hands the typed fields to
 * Login2Activity.
 */
package cn.talvano.gotake.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.api.CommonString;
import cn.talvano.gotake.model.LoginModel;
import cn.talvano.gotake.model.UserInfoModel;
import cn.talvano.gotake.ui.dialog.YanzhengmaDialog;
import cn.talvano.gotake.utils.NetUtils;
import cn.talvano.gotake.utils.SharePrefUtil;

import com.zalrinix.module.common.utils.ToastUtils;
import com.ishumei.smantifraud.SmAntiFraud;
import com.tencent.bugly.beta.Beta;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_login;
    private EditText edit_phone, edit_verification_code;
    private CheckBox cb_agree;
    private TextView txt_get_verification_code, txt_protocol,mTvPrivacy;
    private TimeCount timeCount;
    private TextView txt_forget_password;
    private LinearLayout ll_verification_code;
    private TextView txt_verification_code_title, btn_login_vip;

    /**
     * LOGIN_TYPE is compared against these two constants. With login_code, onClick requires a code
     * of at least six characters and login sends it. With login_password, login sends an empty
     * code instead.
     */
    private int login_password = 1;
    private int login_code = 2;
    private int LOGIN_TYPE = login_code;
    private boolean isClickCode = true;
    private String deviceCode = "";

    private YanzhengmaDialog yanDialog;
    String yanzhengma;
    private String shoujihao;
    /**
     * Set in onCreate from the "from" extra, or -1 when that extra is absent.
     */
    private int FROM = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        noTopBar();
        checkVersion();
        btn_login = findViewById(R.id.btn_login);
        txt_get_verification_code = findViewById(R.id.txt_get_verification_code);
        edit_phone = findViewById(R.id.edit_phone);
        edit_verification_code = findViewById(R.id.edit_verification_code);
        cb_agree = findViewById(R.id.cb_agree);
        txt_protocol = findViewById(R.id.txt_protocol);
        mTvPrivacy = findViewById(R.id.tv_privacy);
        txt_forget_password = findViewById(R.id.txt_forget_password);
        txt_verification_code_title = findViewById(R.id.txt_verification_code_title);
        ll_verification_code = findViewById(R.id.ll_verification_code);
        btn_login_vip = findViewById(R.id.btn_login_vip);

        setEvent();

        // Created before any click can reach timeCount.start, because onDestroy cancels it without
        // a null check.
        timeCount = new TimeCount(60000, 1000);

        FROM = getIntent().getIntExtra("from", -1);
        // Only 10086 triggers the automatic login with the "phone" and "pwd" extras. Any other
        // value leaves the manual form.
        if (FROM == 10086) {
            String phone = this.getIntent().getStringExtra("phone");
            String pwd = this.getIntent().getStringExtra("pwd");
            loginAuto(phone, pwd);

        }
    }

    private void checkVersion() {
        // Starts a Bugly Beta upgrade check before the views are bound.
        Beta.checkUpgrade(false, true);
    }


    public void loginAuto(String phone, String pwd) {
        // Uses getApi() and a plain Retrofit Callback. The reply is checked only for a non-null
        // body before the token from its result is stored.
        ApiManager.getInstance().getApi().loginAuto(phone, pwd).enqueue(new Callback<BaseResponse<LoginModel>>() {
            @Override
            public void onResponse(Call<BaseResponse<LoginModel>> call, Response<BaseResponse<LoginModel>> response) {
                if (response.body() != null) {
                    ApiManager.getInstance().setTOKEN(response.body().getResult().getToken());
                    // getUserInfo saves the user under "user", as every reader takes it, and opens MainActivity.
                    getUserInfo();
                } else {
                    toast("用户登录失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<LoginModel>> call, Throwable t) {
                // Only this exact failure message opens Login2Activity. Any other failure shows
                // nothing.
                if ("新账号需要接受邀请后才可登陆".equals(t.getMessage())) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The current phone and code texts go as "phone" and "phone2", which
                            // Login2Activity uses to fill its fields.
                            startActivity(new Intent(LoginActivity.this,Login2Activity.class).putExtra("phone",edit_phone.getText().toString()).putExtra("phone2",edit_verification_code.getText().toString()));
                        }
                    }).start();

                }


            }
        });

    }

    public void setEvent() {
        btn_login.setOnClickListener(this);
        txt_get_verification_code.setOnClickListener(this);
        txt_protocol.setOnClickListener(this);
        mTvPrivacy.setOnClickListener(this);
        txt_forget_password.setOnClickListener(this);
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

        btn_login_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if (!isPhoneValid(edit_phone.getText().toString())) {
                    ToastUtils.showLongToastSafe("请填写正确的手机号");
                } else if ((LOGIN_TYPE == login_code) && !isCodeValid(edit_verification_code.getText().toString())) {
                    ToastUtils.showLongToastSafe("验证码不能为空");
                } else if ((LOGIN_TYPE == login_code) && !isCodeWValid(edit_verification_code.getText().toString())) {
                    ToastUtils.showLongToastSafe("验证码位数不能小于6位");
                } else {
                    // The button stays disabled and the progress dialog stays shown until a
                    // request fails or MainActivity opens. Every onFail below, and a reply with
                    // no result, restores both.
                    btn_login.setEnabled(false);
                    showProgress("登录中,请稍后...", "", false);
                    // Records the click with the view id, then passes the SDK device id to
                    // checkLogin as its token argument.
                    SmAntiFraud.track("onClick", String.valueOf(view.getId()), null);
                    checkLogin(SmAntiFraud.getDeviceId());
                }
                break;
            case R.id.txt_get_verification_code:
                if (isPhoneValid(edit_phone.getText().toString())) {
                    shoujihao=edit_phone.getText().toString();
                    // shoujihao is also kept in the field, because getVerificationCode's failure
                    // path rebuilds the picture URL from it.
                    getYanzhengma(shoujihao);
                } else {
                    ToastUtils.showLongToastSafe("请填写正确的手机号");
                }
                break;
            case R.id.txt_protocol:
                // These links open WebView2Activity, passing the page address in the "url" extra.
                Intent intent2 = new Intent(this, WebView2Activity.class);
                intent2.putExtra("url", "https://www.service-host.example/lingduoduo/regedit/agreement-lingduoduo.html");
                startActivity(intent2);
                break;
            case R.id.tv_privacy:
                Intent intent = new Intent(this, WebView2Activity.class);
                intent.putExtra("url", "https://www.service-host.example/photograph/regedit/agreement-privacy-qpb.html");
                startActivity(intent);
                break;
            case R.id.txt_forget_password:
                startActivity(new Intent(this, ForgetPassWordActivity.class));
                break;
        }

    }

    private void checkLogin(String token) {
        // Sends the phone, the device id and the constant 2. Only the success hook continues to
        // login, so a success keeps the button disabled and the progress shown.
        ApiManager.getInstance().getApiToken().getCheckLogin(edit_phone.getText().toString(), token,2).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                login();
            }

            @Override
            protected void onFail(Call<BaseResponse> call, Throwable t, Response<BaseResponse> response) {
                super.onFail(call, t, response);
                dismissProgress();
                btn_login.setEnabled(true);
            }
        });
    }

    private void getYanzhengma(String shoujihao) {

        // The parameter shadows the field, so the picture URL comes from the value passed in.
        // Confirm refuses empty input, then stores and sends it; cancel dismisses; refresh reloads
        // the picture.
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

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A countdown still running stops with the screen.
        timeCount.cancel();
        super.onDestroy();
    }

    @Override
    protected void setUi() {
    }

    private void getVerificationCode() {
        // The phone is read from the field at send time. Success closes the dialog and starts the
        // countdown; failure loads a new picture and keeps the dialog open.
        ApiManager.getInstance().getApiToken().getSendImg(yanzhengma, edit_phone.getText().toString()).enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {

            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                yanDialog.dismiss();
                timeCount.start();

            }

            @Override
            protected void onFail(Call<BaseResponse> call, Throwable t, Response<BaseResponse> response) {
                yanDialog.setImg("https://www.service-host.example/app/public/sendVerify?mobile="+shoujihao);
            }
        });
    }

    private void getUserInfo() {
        // Saves the user object under "user" and moves to MainActivity. A response with a null
        // result fails the login as onFail does.
        ApiManager.getInstance().getApiToken().getUserInfo().enqueue(new CallbackNext<BaseResponse<UserInfoModel>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<UserInfoModel>> call, BaseResponse<UserInfoModel> response) {
                // When the response itself is null, neither branch runs, so the progress and the
                // disabled button are left as onClick set them.
                if (response != null) {
                    if (response.getResult() != null) {
                        SharePrefUtil.saveObj(LoginActivity.this, "user", response.getResult());

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        // MainActivity receives an empty "password" extra on this path.
                        intent.putExtra("password", "");

                        startActivity(intent);
                        // finish removes this screen, so back does not return to the login form.
                        finish();
                    } else {
                        toast("用户登录失败");
                        dismissProgress();
                        btn_login.setEnabled(true);
                    }
                }

            }

            @Override
            protected void onFail(Call<BaseResponse<UserInfoModel>> call, Throwable t, Response<BaseResponse<UserInfoModel>> response) {
                super.onFail(call, t, response);
                dismissProgress();
                btn_login.setEnabled(true);
            }
        });
    }

    public void login() {
        // The code text is read here. LOGIN_TYPE decides whether it is sent or replaced by an
        // empty string.
        String yanzhengma = edit_verification_code.getText().toString();


        String code = "";

        if (LOGIN_TYPE == login_password) {
            code = "";
        } else {
            code = yanzhengma;
        }

        // The IP source follows whether Wi-Fi is switched on: if enabled it uses
        // NetUtils.getWIFIIp, otherwise getGPRSIp.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ip = "";

        if (wifiManager.isWifiEnabled()) {
            ip = NetUtils.getWIFIIp(LoginActivity.this);
        } else {
            ip = NetUtils.getGPRSIp();
        }
        // Sends the phone, the code, two empty strings and the IP.
        ApiManager.getInstance().getApiToken().login(edit_phone.getText().toString(), code, "", "", ip).enqueue(new CallbackNext<BaseResponse<LoginModel>>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse<LoginModel>> call, BaseResponse<LoginModel> response) {
                if (response.getResult() != null) {
                    ApiManager.getInstance().setTOKEN(response.getResult().getToken());

                    // Besides being set in ApiManager, the token is saved to preferences under
                    // "token", and the file base URL under the CommonString.BASE_URL key.
                    SharePrefUtil.saveString(LoginActivity.this, CommonString.BASE_URL, response.getResult().getFileBaseUrl());
                    SharePrefUtil.saveString(LoginActivity.this, "token", response.getResult().getToken());

                    // Wait a bounded number of checks for the token to become available
                    int i = 0;
                    // i counts from 1 to 100. The first check that finds a non-empty token calls
                    // getUserInfo once and breaks. If all 100 checks find an empty token, the loop
                    // ends without calling getUserInfo and the progress stays shown.
                    while (true && i < 100) {
                        i++;
                        if (TextUtils.isEmpty(ApiManager.getInstance().getTOKEN())) {
                            continue;
                        } else {
                            getUserInfo();
                            break;
                        }
                    }
                } else {
                    toast("用户登录失败");
                    dismissProgress();
                    btn_login.setEnabled(true);
                }
            }

            @Override
            protected void onFail(Call<BaseResponse<LoginModel>> call, Throwable t, Response<BaseResponse<LoginModel>> response) {
                super.onFail(call, t, response);
                dismissProgress();
                btn_login.setEnabled(true);
            }
        });
    }

    private boolean isPhoneValid(String mobiles) {
        if (mobiles == null) {
            return false;
        }
        if (mobiles.trim().length() == 11) {
            // Length is checked on the trimmed text, but the pattern runs on the raw text.
            // "12345678901" passes, while "1234567890" fails on length 10.
            return Patterns.PHONE.matcher(mobiles).matches();
        } else {
            return false;
        }
    }

    /**
     * Rejects only null. Any other text, empty included, passes here, so length is left to
     * isCodeWValid.
     */
    private boolean isCodeValid(String code) {
        if (code == null) {
            return false;
        }
        return true;
    }

    private boolean isCodeWValid(String code) {
        // Needs six or more trimmed characters: "123456" passes, while " 12345 " trims to five
        // characters and fails.
        if (code.trim().length() >= 6) {

        } else {
            return false;
        }
        return true;
    }

    /**
     * Same countdown as Login2Activity, and it also tracks its state in isClickCode: false on each
     * tick and true when finished.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            txt_get_verification_code.setText("重新获取验证码");
            txt_get_verification_code.setEnabled(true);
            isClickCode = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            txt_get_verification_code.setEnabled(false);
            // Integer division truncates, so 45300 ms remaining shows 45.
            txt_get_verification_code.setText("(" + millisUntilFinished / 1000 + ") 秒");
            isClickCode = false;
        }
    }
}
