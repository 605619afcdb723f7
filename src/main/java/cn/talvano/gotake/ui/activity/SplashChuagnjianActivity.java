/*
 * Shows a splash ad one second after creation, then goes to MainActivity if a token is saved,
 * otherwise to LoginActivity. show builds the ad with this activity as listener, checks
 * permissions on API 23 and up, and fetchSplashAD either only loads or loads and shows into the
 * container, depending on loadAdOnly. The dismiss, tick-over, error and timeout callbacks call
 * jump. A click sets isAdClick so that the next onPause sets isPause; the jump then happens in
 * onResume instead of in the dismiss or tick callbacks.
 */
package cn.talvano.gotake.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.talvano.gotake.R;
import cn.talvano.gotake.api.ApiManager;
import cn.talvano.gotake.utils.SharePrefUtil;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdk.ad.ZjSplashAd;
import com.zj.zjsdk.ad.ZjSplashAdListener;

public class SplashChuagnjianActivity extends AppCompatActivity implements ZjSplashAdListener {
    private static final String TAG = SplashChuagnjianActivity.class.getSimpleName();
    private ViewGroup container;


    private boolean isAdClick;
    private boolean loadAdOnly = false;

    private boolean isPause;
    String zj_adId;

    private boolean showingAd = false;


    private ZjSplashAd          splashAd;
    long fetchSplashADTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_chuangjian);
        container = findViewById(R.id.splash_container);



        getIntent();

        // 设置开屏广告id
         zj_adId = "YOUR_ZJ_SPLASH_AD_ID";

        // 设置是否只加载不显示
        loadAdOnly = false;
        // show runs on the main thread 1000 ms after onCreate.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                show();
            }
        },1000);

    }
     Handler mHandler = new Handler();

    private void show() {
        splashAd = new ZjSplashAd(this, this, zj_adId,3);
        // On API 23 and up, the fetch happens here only if checkAndRequestPermission returns true;
        // otherwise onRequestPermissionsResult fetches once the user answers.
        if (Build.VERSION.SDK_INT >= 23) {
            if (splashAd.checkAndRequestPermission())
                fetchSplashAD();
        }else{
            // 无需校验
            fetchSplashAD();
        }
    }

    private void fetchSplashAD() {
        fetchSplashADTime = System.currentTimeMillis();
        if (loadAdOnly) {
            splashAd.fetchAdOnly();
        }else {
            splashAd.fetchAndShowIn(container);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isPause is set only when an ad click came first, so leaving the app for any other reason
        // keeps navigation with the ad callbacks.
        if (isAdClick) {
            isPause = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from a clicked ad, navigation happens here, because onZjAdDismissed and
        // onZjAdTickOver skip jump while isPause is true.
        if (isPause) {
            jump();
        }
    }

    @Override
    protected void onDestroy() {
        // A splash closed before its ad request starts neither loads the ad nor moves on.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // 广告关闭回调
    @Override
    public void onZjAdDismissed() {
        showStatus("onZjAdDismissed:");
        Log.d("test:","onZjAdDismissed:");
        if (!isPause) {
            jump();
        }
    }

    // 广告加载完毕回调
    @Override
    public void onZjAdLoaded() {
        showStatus("onZjAdLoaded:");
    }

    // 广告显示回调
    @Override
    public void onZjAdShow() {
        showStatus("onZjAdShow:");
    }

    // 广告倒计时关闭回调
    @Override
    public void onZjAdTickOver() {
        Log.d("test:","onZjAdTickOver:");
        if (!isPause) {
            jump();
        }
    }

    // 广告被点击时的回调
    @Override
    public void onZjAdClicked() {
        showStatus("onZjAdClicked:");
        isAdClick = true;
    }

    // 广告加载失败回调
    @Override
    public void onZjAdError(ZjAdError error) {

        showStatus("onZjAdError:" + error.getErrorMsg());
        jump();
    }

    // 开屏加载超时
    @Override
    public void onZjAdLoadTimeOut() {
        jump();
    }

    private void jump() {
        // Only the presence of the token key decides the route; its stored string, or "" by
        // default, is set on ApiManager before MainActivity starts.
        if (SharePrefUtil.getAll(this).containsKey("token")){
            ApiManager.getInstance().setTOKEN(SharePrefUtil.getString(getBaseContext(), "token", ""));
                goActivity(MainActivity.class);
        }else{

                goActivity(LoginActivity.class);}

    }
    private void goActivity(Class<?> activity) {

        // finish is called before startActivity so this splash does not stay on the back stack
        // under the next screen.
        finish();
        startActivity(new Intent(this,activity));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both branches fetch the ad; a denial only adds a long toast first.
        if (splashAd.hasAllPermissionsGranted(requestCode, grantResults)) {
            fetchSplashAD();
        } else {
            Toast.makeText(SplashChuagnjianActivity.this,"应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            fetchSplashAD();
        }
    }

    private void showStatus(String msg) {
        Log.i(TAG, msg);
    }
}
