// Stand-in for the share SDK's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity).
// It is not the SDK: there is no WeChat client here to call back, so the screen closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
