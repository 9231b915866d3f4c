/*
 * Displays the URL passed in the "url" extra in a WebView, with the "title" extra as the top-bar
 * title and a cancel icon on the left. An empty or missing URL closes the activity at once without
 * touching the views.
 */
package com.valnorix.shop.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.handler.AndroidBug5497Workaround;
import com.valnorix.shop.common.view.TopBarView;

public class WebViewActivity extends BaseActivity {
    /**
     * Intent extra keys; callers must use these names for onCreate to find the values.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";

    private WebView webView;
    private TopBarView topBar;
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_webview);
        url = getIntent().getStringExtra(URL);
        title = getIntent().getStringExtra(TITLE);
        AndroidBug5497Workaround.assistActivity(this);
        initView();
    }


    private void initView() {

        if (!TextUtils.isEmpty(url)) {
            webView = (WebView) findViewById(R.id.webView);
            topBar = (TopBarView) findViewById(R.id.topBar);
            // A missing title shows as an empty string rather than null.
            topBar.setTitle(TextUtils.isEmpty(title) ? "" : title);
            topBar.setLeftIco(R.drawable.cancel);
            WebSettings webSet = webView.getSettings();

            webSet.setUseWideViewPort(true);
            webSet.setLoadWithOverviewMode(true);
            webSet.setSupportZoom(true);
            // JavaScript is on, but unlike ProductWebView no bridge object or DOM storage is set
            // up.
            webSet.setJavaScriptEnabled(true);
            webSet.setDefaultTextEncodingName("UTF-8");
            webView.setWebChromeClient(new WebChromeClient());
            webView.isHardwareAccelerated();

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    String data = "网页访问失败。请检查网络";

                    view.loadUrl("javascript:document.body.innerHTML=\"" + data + "\"");
                }
            });
            webView.loadUrl(url);
        } else
            finish();
    }
}
