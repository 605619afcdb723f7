package cn.talvano.gotake.ui.activity;

/**
 * The login screen's and the settings screen's page viewer: the same screen as WebViewActivity,
 * showing the page in the "url" extra.
 */
public class WebView2Activity extends WebViewActivity {
}
