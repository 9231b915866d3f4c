/*
 * Shows a club's introduction by loading the URL passed to newInstance into a JavaScript-enabled
 * web view when fetchData runs.
 */
package com.valnorix.shop.newclub.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BasePagerFragment;

/**
 * 品牌介绍
 */
public class ClubInTroduceFragment extends BasePagerFragment {

    private static final String ITEM_CONTENT = "ClubInTroduceFragment";

    WebView webView;

    public static ClubInTroduceFragment newInstance(String param) {
        Bundle args = new Bundle();
        args.putString(ITEM_CONTENT, param);
        ClubInTroduceFragment fragment = new ClubInTroduceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_club_introduce;
    }

    @Override
    protected void initViews(View rootView) {
        webView = rootView.findViewById(R.id.webview);
    }

    @Override
    public void fetchData() {
        // JavaScript is turned on before loadUrl, so it applies from the first page load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getArguments().getString(ITEM_CONTENT));
    }

    @Override
    protected void lazyLoad() {

    }

}
