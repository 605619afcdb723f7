/*
 * Receives WeChat callbacks via the Umeng base activity.
 */
package cn.talvano.gotake.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
