/*
 * Shows a page in a WebView for a balance payment, taking its URL and title from the intent extras
 * "START_WEBVIEW" and "TOP_TITLE". A URL that contains "[accesstoken]" is loaded only inside the
 * callback of getAccessToken; any other URL is loaded at once, and both paths go through
 * replaceUrl. When a page finishes on a URL containing "returnCode=", resultCode becomes 1 for
 * "returnCode=00" and 2 otherwise, and the activity finishes. onDestroy passes resultCode to a
 * static callback that the caller registers beforehand, then clears it, so each registration is
 * used for one destroy. If no such URL is reached, the callback receives 0.
 */
package com.valnorix.shop.balance.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.web.BaseWebViewActivity;
import com.valnorix.shop.web.MyHtmlObject;

public class MyAccountBalancePayWebViewActivity extends BaseWebViewActivity implements View.OnClickListener {

    private WebView product_webView;
    /**
     * When false, the back key and left button close the screen instead of stepping back through
     * web history.
     */
    private boolean isBack = true;
    private String topTitle;   // topBar标题
    private String webUrl;     // 加载的地址

    /**
     * 0 until a "returnCode=" page is seen, then 1 for success or 2 for failure.
     */
    private int resultCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_webview);
        initView();
    }

    private void initView() {
        webUrl = getIntent().getStringExtra("START_WEBVIEW");
        product_webView = findViewById(R.id.webView);
        topBar = findViewById(R.id.topBar);
        topBar.ivLeft.setOnClickListener(this);
        topTitle = getIntent().getStringExtra("TOP_TITLE");

        if (!TextUtils.isEmpty(topTitle)) {
            topBar.tvTitle.setText(topTitle);
        } else {
            topBar.tvTitle.setText("促销活动");
        }
        //获取webview设置对象     
        WebSettings settings = product_webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小  
        settings.setSupportZoom(true);     //支持缩放，默认为true。  
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes of app cache, stored in the app's cache directory.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");

        // Page scripts reach MyHtmlObject through the global name "pxjhmall".
        product_webView.addJavascriptInterface(new MyHtmlObject(this), "pxjhmall");
        product_webView.setWebChromeClient(new WebChromeClient());
        product_webView.isHardwareAccelerated();

        if(webUrl.contains("[accesstoken]")){
            getAccessToken(() -> product_webView.loadUrl(replaceUrl(webUrl)));
        }else {
            product_webView.loadUrl(replaceUrl(webUrl));
        }
        product_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView; returning true stops the system from
                // handling it elsewhere.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error, the page body is replaced by a network-failure message.
                view.loadUrl("javascript:document.body.innerHTML=\"" + "网页访问失败。请检查网络" + "\"");
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if(!TextUtils.isEmpty(s)){
                    // Checked on every finished page; the first URL carrying returnCode ends the
                    // screen.
                    if(s.contains("returnCode=")){
                        // 1: 支付成功, 2: 支付失败
                        if(s.contains("returnCode=00")) {
                            resultCode = 1;
                        }else {
                            resultCode = 2;
                        }

                        finish();
                    }
                }
            }
        });
    }



    /**
     * A URL containing "nologin=1" in any letter case opens at once; otherwise, if urlNeedLogin
     * accepts it and no user is logged in, the login screen opens instead and the page does not.
     */
    public static void goWebViewWithLogin(BaseActivity activity, String startWeb, String title) {
        // 未登录时，活动不需要登录，也允许进入活动页面
        Intent intent = new Intent(activity, MyAccountBalancePayWebViewActivity.class);
        intent.putExtra("START_WEBVIEW", startWeb);
        intent.putExtra("TOP_TITLE", title);
        if(startWeb.toLowerCase().contains("nologin=1")){
            activity.gotoOther(intent);
        } else if(urlNeedLogin(startWeb) && !AppStatic.isLogined()){
            activity.gotoOther(UserLoginActivity2.class);
        }else {
            activity.gotoOther(intent);
        }
    }

    /**
     * Opens the page without any login check.
     */
    public static void goWebView(BaseActivity activity, String startWeb, String title) {
        Intent intent = new Intent(activity, MyAccountBalancePayWebViewActivity.class);
        intent.putExtra("START_WEBVIEW", startWeb);
        intent.putExtra("TOP_TITLE", title);
        activity.gotoOther(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a result of RESULT_OK, the page reloads the same way as in initView, and one
        // second later the history is cleared, so back no longer reaches pages from before the
        // reload.
        if(resultCode == Activity.RESULT_OK){
            if(webUrl.contains("[accesstoken]")){
                getAccessToken(() -> product_webView.loadUrl(replaceUrl(webUrl)));
            }else {
                product_webView.loadUrl(replaceUrl(webUrl));
            }
            product_webView.postDelayed(() -> product_webView.clearHistory(), 1000);
        }
    }

    @Override
    protected void setVisibleShare(boolean visible, String shareTitle, String shareDiscription, String shareUlr, String imgUrl, boolean needLogin) {
        // Ignores all share arguments and always hides the right icon.
        topBar.ivRight.setVisibility(View.GONE);
    }

    @Override
    protected void setVisiableTitleLeft(boolean isBack) {
        this.isBack = isBack;
    }

    @Override
    protected void setTitle(String title) {
        // An empty title keeps the current one.
        if(!TextUtils.isEmpty(title)){
            topBar.tvTitle.setText(title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with history and isBack steps back and consumes the key; otherwise the screen
        // finishes and the key still goes to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (isBack) {
                if (product_webView.canGoBack()) {
                    product_webView.goBack(); //goBack()表示返回WebView的上一页面  
                    return true;
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft: {
                // Same rule as the back key: step back only when allowed and possible.
                if (product_webView.canGoBack() && isBack) {
                    product_webView.goBack();
                } else {
                    finish();
                }
                break;
            }

        }

    }


    @Override
    protected void onPause() {
        // The WebView is paused before the activity and resumed before it in onResume.
        product_webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        product_webView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Loading stops and the WebView is destroyed before the result is reported.
        product_webView.stopLoading();
        product_webView.destroy();
        if(onWebViewDestroyCallback != null){
            onWebViewDestroyCallback.onWebViewDestroy(resultCode);
            onWebViewDestroyCallback = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Static, so it is set before the activity starts and is shared by all instances.
     */
    private static OnWebViewDestroyCallback onWebViewDestroyCallback;

    public static void setOnWebViewDestroyCallback(OnWebViewDestroyCallback onWebViewDestroyCallback) {
        MyAccountBalancePayWebViewActivity.onWebViewDestroyCallback = onWebViewDestroyCallback;
    }

    public interface OnWebViewDestroyCallback{
        void onWebViewDestroy(int resultCode);
    }
}
