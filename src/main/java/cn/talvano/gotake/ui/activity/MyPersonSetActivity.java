/*
 * Settings screen for the signed-in user. It shows the avatar, nickname and cache size, and sends
 * row clicks to the profile, cache clearing, a privacy page or logout. Each onResume refreshes the
 * profile from the server, stores it under the "user" preference key and then draws it, so other
 * screens that read that key see the latest copy. Logout takes two steps: a confirm dialog, then a
 * server call whose success clears the stored "user" and "token" entries and starts the login
 * screen in a fresh task.
 */
package cn.talvano.gotake.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.api.BaseResponse;
import cn.talvano.gotake.api.CallbackNext;
import cn.talvano.gotake.model.UserInfoModel;
import cn.talvano.gotake.utils.SharePrefUtil;
import cn.talvano.gotake.utils.Utils;

import com.zalrinix.module.common.utils.FileUtil;
import com.zalrinix.module.common.widget.CircleImageView;

import retrofit2.Call;

public class MyPersonSetActivity extends BaseActivity {
    @BindView(R.id.im_head)
    CircleImageView im_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_my_gerenxinxi)
    LinearLayout ll_my_gerenxinxi;
    @BindView(R.id.swt_hehuoren)
    SwitchCompat swt_hehuoren;
    @BindView(R.id.ll_my_qingchu)
    LinearLayout ll_my_qingchu;
    @BindView(R.id.tv_huancun)
    TextView tv_huancun;
    @BindView(R.id.ll_my_feedback)
    LinearLayout ll_my_feedback;
    @BindView(R.id.ll_my_xieyi)
    LinearLayout ll_my_xieyi;
    @BindView(R.id.ll_my_yinsi)
    LinearLayout ll_my_yinsi;
    @BindView(R.id.tv_exit)
    TextView tv_exit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_setting);
        setTvTitle("设置");
        setEvent();
    }

    /**
     * One handler serves six views, and the clicked view's id picks the branch; the feedback and
     * agreement rows only show a toast.
     */
    @OnClick({R.id.ll_my_gerenxinxi, R.id.ll_my_qingchu, R.id.ll_my_feedback, R.id.ll_my_xieyi, R.id.ll_my_yinsi, R.id.tv_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_my_gerenxinxi:
                startActivity(new Intent(this, MyPersonInfoActivity.class));
                break;
            case R.id.ll_my_qingchu:
                // After clearing, the label is set to a fixed "0K" rather than measuring the cache
                // again.
                FileUtil.clearAllCache(this);
                toast("清除成功");
                tv_huancun.setText("0K");
                break;
            case R.id.ll_my_feedback:
                toast("意见与反馈");
                break;
            case R.id.ll_my_xieyi:
                toast("用户协议");
                break;
            case R.id.ll_my_yinsi:
                // The privacy page opens in WebView2Activity, which receives its address under the
                // "url" extra.
                Intent intent = new Intent(this, WebView2Activity.class);
                intent.putExtra("url", "https://www.app-host.example/photograph/regedit/agreement-privacy-qpb.html");
                startActivity(intent);
                break;
            case R.id.tv_exit:
                showMyDialog();
                break;
        }
    }

    @Override
    protected void setUi() {
        try {
            // getTotalCacheSize may throw; on failure the stack trace is printed and the label
            // keeps its layout text.
            String cacheSize = FileUtil.getTotalCacheSize(this);
            tv_huancun.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEvent() {
        // The switch only toasts its new state; nothing is saved or sent to the server.
        swt_hehuoren.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    toast("打开了");
                } else {
                    toast("关闭了");
                }
            }
        });
    }

    private void showMyDialog() {
        // The cancel button has a null listener, so it just closes the dialog and no request is
        // made.
        new AlertDialog.Builder(this)
                .setMessage("确定退出？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        loginOut();
                    }
                })
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    private void loginOut() {
        // Local data is cleared only inside onSuccessful, so if the call fails the user stays
        // signed in locally.
        ApiManager.getInstance().getApiToken().loginOut().enqueue(new CallbackNext<BaseResponse>(mDialogViewModel) {
            @Override
            public void onSuccessful(Call<BaseResponse> call, BaseResponse response) {
                SharePrefUtil.removeItem(MyPersonSetActivity.this, "user");
                SharePrefUtil.removeItem(MyPersonSetActivity.this, "token");
                // The login screen is started by action string, not by class. NEW_TASK with
                // CLEAR_TASK removes every activity in the current task, so Back cannot return
                // here.
                Intent intent = new Intent("cn.talvano.gotake.ui.activity.LoginActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so changes made in MyPersonInfoActivity appear when the user
        // comes back.
        getUserInfo();
    }

    private void getUserInfo() {
        ApiManager.getInstance().getApiToken().getUserInfo()
                .enqueue(new CallbackNext<BaseResponse<UserInfoModel>>(mDialogViewModel) {
                    @Override
                    public void onSuccessful(Call<BaseResponse<UserInfoModel>> call, BaseResponse<UserInfoModel> response) {
                        // A null response or result leaves both the stored user and the screen
                        // unchanged.
                        if (null != response && null != response.getResult()) {
                            SharePrefUtil.saveObj(MyPersonSetActivity.this, "user", response.getResult());
                            setUI(response.getResult());
                        }
                    }
                });
    }

    /**
     * This reads headImg and nickName directly, so callers must pass a non-null model.
     */
    public void setUI(UserInfoModel model) {
        Utils.loadHeadImage(this, model.headImg, im_head);
        tv_name.setText(model.nickName);
    }
}
