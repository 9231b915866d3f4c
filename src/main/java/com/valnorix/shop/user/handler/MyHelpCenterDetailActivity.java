/*
 * Shows the member agreement page in a WebView under a titled top bar, and the back icon closes
 * the screen.
 */
package com.valnorix.shop.user.handler;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.view.TopBarView;

/**
 * 用户协议
 */

public class MyHelpCenterDetailActivity extends BaseActivity implements View.OnClickListener {

    TopBarView topBar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_helpcenter_detail);
        topBar =  (TopBarView) findViewById(R.id.topBar);
        webView = (WebView) findViewById(R.id.webView);
        // The top bar's left listener routes to onClick, which finishes only when the view id is
        // ivLeft.
        topBar.setLeftOnClickListener(this);
        topBar.setTitle("会员协议");
        // The address is fixed, and the page is loaded once in onCreate with JavaScript enabled
        // first.
        String url = "https://m.shop.example/html/commonInfoView/Index.html";
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivLeft:
                finish();
                break;
        }
    }
}
