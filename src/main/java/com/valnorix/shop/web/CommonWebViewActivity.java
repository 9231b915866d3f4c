/*
 * Shows a URL passed in intent extras inside a WebView, under a top bar with a back button, a
 * title and an optional share button. Callers open it through goWebView, or through
 * goWebViewWithLogin, which sends the user through login first when the URL carries user
 * placeholders. initView configures the WebView and registers the MyHtmlObject script bridge. It
 * then loads the placeholder-expanded URL, fetching an access token first when the URL asks for
 * one. Page script then drives the share button, the title and back behaviour through the
 * overridden hooks. A successful activity result reloads the page so the placeholders pick up the
 * current login state.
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

public class CommonWebViewActivity extends BaseWebViewActivity implements View.OnClickListener {
    /**
     * Title from the TOP_TITLE extra; a fixed default text is shown when it is empty.
     */
    String topTitle;
    private WebView product_webView;
    /**
     * Chooses which showShareDialog form the share button uses; set only through setVisibleShare.
     */
    private boolean isMinOrWeb = false; //微信分享，h5分享
    /**
     * When false, both the back key and the left button close the activity instead of stepping
     * back through web history.
     */
    private boolean isBack = true; //返回键，关闭按钮等
    private String shareMsg;
    private String shareContent;
    private String shareUrl;
    private String shareImageUrl;
    /**
     * Raw URL with placeholders still in it; each load expands it again, and its host decides
     * which links stay in this view.
     */
    private String webUrl;

    /**
     * The "nologin=1" test here lowercases the URL, unlike urlNeedLogin, so "NOLOGIN=1" also skips
     * login. url must be non-null, or toLowerCase throws.
     */
    public static void goWebViewWithLogin(final BaseActivity baseActivity, String url, String topTitle) {
        Intent intent = new Intent(baseActivity, CommonWebViewActivity.class);
        intent.putExtra("START_WEBVIEW", url);
        intent.putExtra("TOP_TITLE", topTitle);
        if (url.toLowerCase().contains("nologin=1")) {
            baseActivity.gotoOther(intent);
        } else if (urlNeedLogin(url)) {
            baseActivity.gotoOtherWithLogin(intent);
        } else {
            baseActivity.gotoOther(intent);
        }
    }

    /**
     * Opens the page with no login check, whatever placeholders the URL holds.
     */
    public static void goWebView(final BaseActivity baseActivity, String url, String topTitle) {
        Intent intent = new Intent(baseActivity, CommonWebViewActivity.class);
        intent.putExtra("START_WEBVIEW", url);
        intent.putExtra("TOP_TITLE", topTitle);
        baseActivity.gotoOther(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_webview);
        initView();
    }

    private void initView() {
        webUrl = getIntent().getStringExtra("START_WEBVIEW");
        product_webView = (WebView) findViewById(R.id.webView);
        topBar = (TopBarView) findViewById(R.id.topBar);
        topBar.ivLeft.setOnClickListener(this);
        topTitle = getIntent().getStringExtra("TOP_TITLE");
        if (!TextUtils.isEmpty(topTitle)) {
            topBar.tvTitle.setText(topTitle);
        } else {
            topBar.tvTitle.setText("促销活动");
        }

        WebSettings webSettings = product_webView.getSettings();
        webSettings.setUseWideViewPort(true);//将图片调整到适应webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(true);// 设置支持缩放
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 = 8388608 bytes.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir()
                .getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // Every load bypasses the HTTP cache, so each reload fetches fresh content with newly
        // expanded placeholders.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The mixed content setting exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setDefaultTextEncodingName("UTF-8");

        //javascript与android交互
        product_webView.addJavascriptInterface(new MyHtmlObject(this), "pxjhmall");

        product_webView.setWebChromeClient(new WebChromeClient());
        product_webView.isHardwareAccelerated();

        // With "[accesstoken]" present, loading waits for the token request, so the token is
        // filled in before expansion.
        if (webUrl.contains("[accesstoken]")) {
            getAccessToken(() -> product_webView.loadUrl(replaceUrl(webUrl)));
        } else {
            product_webView.loadUrl(replaceUrl(webUrl));
        }

        // 设置不用系统浏览器打开,直接显示在当前Webview
        product_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // "tel:" links go to the system through ACTION_VIEW instead of loading in the
                // WebView.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                if (host != null && !host.equalsIgnoreCase(Uri.parse(webUrl).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Replaces the page body with a network failure message whenever a load error is
                // reported.
                view.loadUrl("javascript:document.body.innerHTML=\"" + "网页访问失败。请检查网络" + "\"");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("currentWebUrl", url);
            }

        });
        product_webView.setWebChromeClient(new WebChromeClient());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload re-expands webUrl so user placeholders match the current login state. History
        // is cleared 1000 ms later, giving the new load time to start so back does not return to
        // the old page.
        if (resultCode == RESULT_OK) {
            if (webUrl.contains("[accesstoken]")) {
                getAccessToken(() -> product_webView.loadUrl(replaceUrl(webUrl))
                );
            } else {
                product_webView.loadUrl(replaceUrl(webUrl));
            }
            product_webView.postDelayed(() -> product_webView.clearHistory(), 1000);
        }
    }

    @Override
    protected void setVisibleShare(boolean isH5, String shareMsg, String shareContent, String shareUrl, String shareImageUrl, boolean reality) {
        // The share values are kept so onClick can pass them on. The icon is sized to 20 by 22 dp
        // before it is attached.
        if (reality) {
            this.isMinOrWeb = isH5;
            this.shareMsg = shareMsg;
            this.shareContent = shareContent;
            this.shareUrl = shareUrl;
            this.shareImageUrl = shareImageUrl;
            topBar.ivRight.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.product_share);
            drawable.setBounds(0, 0, ToolsUtil.dip2px(this, 20.0F), ToolsUtil.dip2px(this, 22.0F));
            topBar.ivRight.setCompoundDrawables(null, null, drawable, null);
            topBar.ivRight.setOnClickListener(this);
        } else {
            topBar.ivRight.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setVisiableTitleLeft(boolean isVisiable) {
        isBack = isVisiable;
    }

    @Override
    protected void setTitle(String title) {
        // An empty title is ignored, so the current text stays.
        if (!TextUtils.isEmpty(title)) {
            topBar.tvTitle.setText(title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With isBack set and web history present, the back key steps back and consumes the event.
        // In every other case the activity finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (isBack) {
                if (product_webView.canGoBack()) {
                    product_webView.goBack();//返回上个页面
                    return true;
                }
                finish();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);//退出H5界面
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                // Same rule as the back key: web history is used only while isBack is true.
                if (product_webView.canGoBack() && isBack) {
                    product_webView.goBack();//返回上个页面
                } else {
                    finish();
                }
                break;
            case R.id.ivRight:
                if (isMinOrWeb) {
                    // An empty share content is replaced by a single full-width space. The
                    // isMinOrWeb form also passes shareUrl as an extra last argument.
                    showShareDialog(this, shareImageUrl, shareMsg, TextUtils.isEmpty(shareContent) ? "　" : shareContent, shareUrl, "分享", shareUrl);
                } else {
                    showShareDialog(this, shareImageUrl, shareMsg, TextUtils.isEmpty(shareContent) ? "　" : shareContent, shareUrl, "分享");
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        // Pause and resume are forwarded so the WebView stops and restarts its timers and scripts
        // with the activity.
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
        // Loading is stopped and the WebView destroyed before the activity's own teardown.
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
