/*
 * Lets the user enter a new password twice, checks both entries, and sends the new one to the
 * server. A successful change is followed by a logout request. On success that logout clears the
 * stored session, exits the app's activities and opens the login screen. Each request uses
 * mDialogViewModel through CallbackNext.
 */
package cn.talvano.gotake.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.utils.SharePrefUtil;

import com.zalrinix.module.common.utils.ToastUtils;
import com.zalrinix.module.common.utils.ViewManager;

import retrofit2.Call;

public class ForgetPassWord2Activity extends BaseActivity implements View.OnClickListener {
    private int type;
    private EditText edit_new_password;
    private EditText edit_news_password;
    private TextView txtTitle;
    private Button btn_login;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword2);
        type=getIntent().getIntExtra("type",-1);
        btn_login=findViewById(R.id.btn_login);

        edit_new_password=findViewById(R.id.edit_new_password);
        edit_news_password=findViewById(R.id.edit_news_password);

        // setUi is called only after btn_login is found, because it sets the click listener on
        // that button.
        setUi();
    }

    @Override
    protected void setUi() {
        tvTitle.setText("修改密码");
        btn_login.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_login)
        {
            // The checks run in order and stop at the first failure, each with its own toast. The
            // equality test compares the raw text, so "abcdef " and "abcdef" differ even though
            // each passes the trimmed length check.
            if ( !isCodeValid(edit_new_password.getText().toString())){
                ToastUtils.showLongToastSafe("新密码不能为空");
            }else  if ( !isCodeWValid(edit_new_password.getText().toString())){
                ToastUtils.showLongToastSafe("新密码位数不能小于6位");
            }else  if ( !isCodeValid(edit_news_password.getText().toString())){
                ToastUtils.showLongToastSafe("请重复输入新密码");
            }else  if ( !isCodeWValid(edit_news_password.getText().toString())){
                ToastUtils.showLongToastSafe("重复新密码位数不能小于6位");
            }else if (!edit_new_password.getText().toString().equals(edit_news_password.getText().toString())){
                ToastUtils.showLongToastSafe("两次输入的新密码不一致，请重新输入");
            }else {
                postPassWord();
            }
        }
    }

    public void postPassWord(){

        // Sends the new password untrimmed. Logout is requested only after the change succeeds.
        ApiManager.getInstance().getApiToken()
                .changePassword(edit_new_password.getText().toString())
                .enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
                    @Override
                    public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                        toast("密码修改成功，请重新登录！");
                        loginOut();
                    }
                });
    }
    /**
     * Logs out; on a successful reply this removes the stored "user" and "token" entries, calls
     * ViewManager.exitApp, then starts the login screen by its action name.
     */
    private void loginOut() {
        ApiManager.getInstance().getApiToken()
                .loginOut()
                .enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
                    @Override
                    public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                        SharePrefUtil.removeItem(ForgetPassWord2Activity.this,"user");
                        SharePrefUtil.removeItem(ForgetPassWord2Activity.this,"token");
                        ViewManager.getInstance().exitApp(ForgetPassWord2Activity.this);
                        startActivity(new Intent("cn.talvano.gotake.ui.activity.LoginActivity"));
                    }
                });
    }

    /**
     * Requires exactly 11 characters after trimming, then matches the untrimmed string against
     * Patterns.PHONE. A null value returns false.
     */
    private boolean isPhoneValid(String phone) {
        if (phone == null) {
            return false;
        }
        if (phone.trim().length() == 11) {
            return Patterns.PHONE.matcher(phone).matches();
        }
        return false;
    }
    /**
     * 判断输入是否为空
     */
    private boolean isCodeValid(String code) {
        // Only null fails this check; any other string, including an empty one, returns true.
        if (code != null) {
            return true;
        }
        return false;
    }

    private boolean isCodeWValid(String code) {
        // Counts characters after trimming, so "  12345 " has 5 and fails while "abc123" passes. A
        // null argument throws NullPointerException.
        if (code.trim().length() >= 6) {
            return true;
        }
        return false;
    }
}
