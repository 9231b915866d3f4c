/*
 * Shows a payment page in a WebView. On start it clears cookies and loads a fixed payment URL,
 * adding the mall id, customer id and the OrderCode extra as query parameters. Every URL load is
 * first offered to kbFunc.HandleUrlCall. The last started page URL is stored in WebViewUrl, and
 * both back paths check it for "MB_EUserP_PayOK"; on a match the screen returns RESULT_OK with the
 * OrderCode and finishes. The page can call gotopage through the "pxjhmall" bridge, which passes
 * the string on to PopADCommandDealer.
 */
package com.valnorix.shop.cart.handler;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cmb.pb.util.CMBKeyboardFunc;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.web.PopADCommandDealer;

//一网通支付界面
public class YiWangTongWebView extends BaseActivity implements View.OnClickListener {
    private TopBarView topBar;
    /**
     * Read from the Intent, sent in the query string and handed back in the success result.
     */
    private String OrderCode;
    WebView wv;
    /**
     * Ends with '?' so LoadUrl can append the parameters directly.
     */
    String url = "https://m.mall.example/Payment/YwtPay/YwtPayRequest.aspx?";
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ywt_webview);
        AndroidBug5497Workaround.assistActivity(this);
        inView();
        // inView must run first because inData uses wv.
        inData();
    }

    private void inData() {
        OrderCode = getIntent().getStringExtra("OrderCode");
        LoadUrl();
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("WebViewClient", "onPageFinished" + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Updated on every page start, redirects included; isPay reads it.
                WebViewUrl = url;
                Log.d("WebViewClient", "onPageStarted" + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                String html = "网页访问失败。请检查网络";
                // Replaces the page body through a javascript: URL, which works only because
                // JavaScript is enabled in inView.
                view.loadUrl("javascript:document.body.innerHTML=\"" + html + "\"");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("WebViewClient", "should" + url);
                // A true result means the call consumed the URL, so true is returned and the
                // WebView does not load it; otherwise default handling applies.
                CMBKeyboardFunc kbFunc = new CMBKeyboardFunc(YiWangTongWebView.this);
                if (YiWangTongWebView.this.isFinishing())
                    return false;
                if (!kbFunc.HandleUrlCall(wv, url)) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    return true;
                }
            }
        });
    }

    private void inView() {
        handler = new Handler();
        wv = (WebView) findViewById(R.id.wv_ywt);
        WebSettings webset = wv.getSettings();
        webset.setJavaScriptEnabled(true);
        //不保存表单数据
        webset.setSaveFormData(false);
        //不保存密码
        webset.setSavePassword(false);
        //禁止webview的默认缩放功能
        webset.setSupportZoom(false);
        topBar = (TopBarView) findViewById(R.id.topBar);
        topBar.ivLeft.setOnClickListener(this);
        topBar.setTitle("一网通支付");
        // Pages reach MyHtmlObject as pxjhmall; only its @JavascriptInterface method is callable
        // from script.
        wv.addJavascriptInterface(new MyHtmlObject(YiWangTongWebView.this), "pxjhmall");
    }

    /**
     * Starts empty so the contains check in isPay works before any page has started.
     */
    private String WebViewUrl = "";

    private void LoadUrl() {
        try {
            // Failures while clearing cookies are ignored, so the page still loads.
            CookieSyncManager.createInstance(getApplicationContext()); // 同步管理widget
            CookieManager.getInstance().removeAllCookie(); // 清除widget中cookie
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
        }
        // Values are inserted without URL encoding.
        String params = "mallID=" + AppStatic.getCity().getMallid() + "&CustomerID=" + AppStatic.getCustomerID() +
                "&OrderCode=" + OrderCode;
        wv.loadUrl(url + params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft: {
                // With history, back steps the page unless payment finished; without it, the
                // screen closes with no result set.
                if (wv.canGoBack()) {
                    if (!isPay())
                        wv.goBack();
                } else {
                    wv.stopLoading();
                    finish();
                }
                break;
            }
        }
    }

    public boolean isPay() {
        // Success is detected by this substring in the latest started URL.
        if (WebViewUrl.contains("MB_EUserP_PayOK")) {
            wv.stopLoading();
            //给上级返回信息
            Intent data = new Intent();
            data.putExtra("OrderCode", OrderCode);
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (isPay())
            return;
        super.onBackPressed();
    }

    public class MyHtmlObject {
        private BaseActivity activity;

        MyHtmlObject(BaseActivity activity) {
            this.activity = activity;
        }

        /**
         * 用于处理h5端返回的命令
         */
        @JavascriptInterface
        public void gotopage(String params) {
            PopADCommandDealer.dealWithCommand(activity, params);
        }
    }
}
