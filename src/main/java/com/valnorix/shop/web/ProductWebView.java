/*
 * Shows a mall page in a WebView under a top bar, opened through two static launchers that pass
 * the URL and title as the "START_WEBVIEW" and "TOP_TITLE" extras. initView reads those extras,
 * configures the WebView and exposes a MyHtmlObject to page scripts. It then loads the URL,
 * waiting for getAccessToken first when the URL carries "[accesstoken]". The overridden hooks
 * setVisibleShare, setVisiableTitleLeft and setTitle change fields that the back key and top-bar
 * clicks read later. The share fields and isMinOrWeb drive the share dialog, and isBack decides
 * whether back steps through page history or closes the activity.
 */
package com.valnorix.shop.web;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.TopBarView;

/**
 * 类描述:微商城专用的web页面
 * 类功能说明:微商城专用的web页面
 */

public class ProductWebView extends BaseWebViewActivity implements View.OnClickListener {


    WebView product_webView;
    String topTitle;//标题


    private String webUrl;
    private String shareMsg;
    private String shareUrl;
    private String shareContent;
    private String shareImageUrl;
    /**
     * Chooses which showShareDialog overload onClick uses; it is only set when setVisibleShare is
     * called with b true.
     */
    private boolean isMinOrWeb = false;

    /**
     * Asks for login only when needed. A URL containing "nologin=1" in any letter case (for
     * example "NoLogin=1") always skips login; otherwise urlNeedLogin decides between
     * gotoOtherWithLogin and gotoOther. url must be non-null because toLowerCase is called on it.
     */
    public static void goProductWebViewWithLogin(BaseActivity activity, String url, String title) {
        Intent intent = new Intent(activity, ProductWebView.class);
        intent.putExtra("START_WEBVIEW", url);
        intent.putExtra("TOP_TITLE", title);
        if (url.toLowerCase().contains("nologin=1")) {
            activity.gotoOther(intent);
        } else if (urlNeedLogin(url)) {
            activity.gotoOtherWithLogin(intent);
        } else {
            activity.gotoOther(intent);
        }
    }

    /**
     * Opens the page with no login check, whatever the URL contains.
     */
    public static void goProductWebView(BaseActivity activity, String url, String title) {
        Intent intent = new Intent(activity, ProductWebView.class);
        intent.putExtra("START_WEBVIEW", url);
        intent.putExtra("TOP_TITLE", title);
        activity.gotoOther(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_webview);
        initView();
    }

    /**
     * Read by onKeyDown and onClick; when true (the default), back steps through page history
     * before closing.
     */
    private boolean isBack = true;

    private void initView() {
        webUrl = getIntent().getStringExtra("START_WEBVIEW");
        product_webView = (WebView) findViewById(R.id.webView);
        topBar = (TopBarView) findViewById(R.id.topBar);
        topBar.ivLeft.setOnClickListener(this);
        topTitle = getIntent().getStringExtra("TOP_TITLE");
        // A null or empty title falls back to the fixed promotion label.
        if (!TextUtils.isEmpty(topTitle)) {
            topBar.tvTitle.setText(topTitle);
        } else {
            topBar.tvTitle.setText("促销活动");
        }

        WebSettings webSet = product_webView.getSettings();

        webSet.setUseWideViewPort(true);
        webSet.setLoadWithOverviewMode(true);
        webSet.setSupportZoom(true);
        webSet.setJavaScriptEnabled(true);
        webSet.setDomStorageEnabled(true);

        // 1024 * 1024 * 8 = 8,388,608 bytes, kept in the application's cache directory.
        webSet.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir()
                .getAbsolutePath();
        webSet.setAppCachePath(appCachePath);

        webSet.setAllowFileAccess(true);
        webSet.setAppCacheEnabled(true);
        webSet.setPluginState(WebSettings.PluginState.ON);
        webSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from API 21, so older devices keep the platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSet.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSet.setDefaultTextEncodingName("UTF-8");

        // Page scripts reach the MyHtmlObject bridge under the global name "pxjhmall".
        product_webView.addJavascriptInterface(new MyHtmlObject(this), "pxjhmall");
        product_webView.setWebChromeClient(new WebChromeClient());
        product_webView.isHardwareAccelerated();
        // A URL with the "[accesstoken]" marker loads only inside the getAccessToken callback; in
        // both branches the URL passes through replaceUrl before loading, and webUrl must be
        // non-null here.
        if (webUrl.contains("[accesstoken]")) {
            getAccessToken(() -> {
                product_webView.loadUrl(replaceUrl(webUrl));
            });
        } else {
            product_webView.loadUrl(replaceUrl(webUrl));
        }

        product_webView.setWebViewClient(new WebViewClient() {

            // Links starting with "tel:" are handed to the system through ACTION_VIEW. Links whose
            // host differs from the starting URL's host, compared ignoring case, leave the app the
            // same way. Same-host links and links without a host load in this view. Every branch
            // returns true, so the WebView never navigates on its own.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                if (url.startsWith("tel:"))// 电话协议开头
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (host != null && !host.equalsIgnoreCase(Uri.parse(webUrl).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                String data = "网页访问失败。请检查网络";

                // The failure message replaces the page body through a javascript: URL instead of
                // the WebView's own error page.
                view.loadUrl("javascript:document.body.innerHTML=\"" + data + "\"");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("currentWebUrl", url);
            }
        });
        product_webView.setWebChromeClient(new WebChromeClient());
    }


    /**
     * Any RESULT_OK, whatever the requestCode, reloads the starting URL by the same path as
     * initView, including the getAccessToken wait.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果登录成功刷新网页
        if (resultCode == RESULT_OK) {

            if (webUrl.contains("[accesstoken]")) {
                getAccessToken(() -> {
                    product_webView.loadUrl(replaceUrl(webUrl));
                });
            } else {
                product_webView.loadUrl(replaceUrl(webUrl));
            }
            // 要隔1秒再清除历史记录
            this.product_webView.postDelayed(() -> {
                // Once history is cleared, canGoBack no longer reaches the pages shown before the
                // reload, so back and the left button close the activity instead of returning to
                // them.
                this.product_webView.clearHistory();
            }, 1000);

        }
    }


    /**
     * 设置分享按钮是否显示，并保存分享内容
     */
    @Override
    protected void setVisibleShare(boolean isMinOrWeb, String shareMsg, String shareContent, String shareUrl, String shareImageUrl, boolean b) {
        // With b false the button is hidden, but the share fields stored earlier are kept.
        if (b) {
            this.isMinOrWeb = isMinOrWeb;
            this.shareMsg = shareMsg;
            this.shareContent = shareContent;
            this.shareUrl = shareUrl;
            this.shareImageUrl = shareImageUrl;
            topBar.ivRight.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.product_share);
            // setCompoundDrawables draws nothing unless bounds are set, so the icon is fixed at 20
            // by 22 dp converted to pixels.
            drawable.setBounds(0, 0, ToolsUtil.dip2px(this, 20), ToolsUtil.dip2px(this, 22));
            topBar.ivRight.setCompoundDrawables(null, null, drawable, null);
            topBar.ivRight.setOnClickListener(this);
        } else {
            topBar.ivRight.setVisibility(View.GONE);
        }
    }

    /**
     * 设置返回时是否允许网页回退：为true并且网页还有历史记录时返回上一级网页，否则直接关闭页面
     */
    @Override
    protected void setVisiableTitleLeft(boolean b) {
        isBack = b;
    }

    /**
     * 标识网页内容里的标题
     */
    @Override
    protected void setTitle(String title) {
        // A null or empty title leaves the current title unchanged.
        if (!TextUtils.isEmpty(title)) {
            topBar.tvTitle.setText(title);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When isBack is true and history exists, the view steps back and the event is consumed.
        // In every other back case finish() runs and the event still goes to super.onKeyDown.
        // Other keys go straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            if (isBack) {
                if (product_webView.canGoBack()) {
                    product_webView.goBack();//返回上一页面
                    return true;
                } else {
                    finish();//关闭页面
                }
            } else {
                finish();//关闭页面
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                // The left arrow follows the same rule as the back key.
                if (product_webView.canGoBack() && isBack) {
                    product_webView.goBack();//返回上一页面
                } else {
                    finish();
                }
                break;
            case R.id.ivRight:
                if (isMinOrWeb) {
                    // An empty shareContent is replaced by a single full-width space, so the
                    // dialog never gets an empty content string; this branch passes shareUrl a
                    // second time as an extra argument.
                    showShareDialog(this, shareImageUrl, shareMsg, TextUtils.isEmpty(shareContent) ? "　" : shareContent, shareUrl, "分享", shareUrl);
                } else {
                    showShareDialog(this, shareImageUrl, shareMsg, TextUtils.isEmpty(shareContent) ? "　" : shareContent, shareUrl, "分享");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Forwards the lifecycle so the page is paused and resumed together with the activity.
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
        // Loading stops before destroy, and the WebView must not be used after this call.
        product_webView.stopLoading();
        product_webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


}
