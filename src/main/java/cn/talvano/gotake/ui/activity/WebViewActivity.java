/*
 * Loads the url extra into a WebView that has JavaScript and DOM storage enabled. onCreate must
 * assign mWebView before setUi uses it.
 */
package cn.talvano.gotake.ui.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.talvano.gotake.R;

/**
 * Shows the page given in the "url" extra. The title bar takes the page's own title.
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // setUi reads mWebView, so this assignment must come first, after setContentView.
        mWebView = findViewById(R.id.web_view);
    }

    @Override
    protected void setUi() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Together with wide viewport, this lays the page out at its own viewport width and zooms
        // it out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Links open inside this WebView.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each title the page reports replaces the screen's title, so navigating to
                // another page updates it.
                setTvTitle(title);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
