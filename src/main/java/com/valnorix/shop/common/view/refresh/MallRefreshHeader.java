/*
 * Builds the header in code as a centred row holding a small spinner and a text. showState maps
 * each RefreshState that the refresh layout reports through onStateChanged onto the text and the
 * spinner's visibility. The constructor calls showState once, so the header shows its idle text
 * before the first callback.
 */
package com.valnorix.shop.common.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The app's pull-to-refresh header: a line of text that follows the pull ("下拉刷新", "释放立即刷新",
 * "正在刷新...") with a spinner while refreshing. The text colour is grey, or the one given for
 * headers over coloured backgrounds.
 */
public class MallRefreshHeader extends LinearLayout implements RefreshHeader {

    private final ProgressBar progressBar;
    private final TextView titleTv;

    public MallRefreshHeader(Context context) {
        this(context, Color.parseColor("#888888"));
    }

    public MallRefreshHeader(Context context, int textColor) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // This size and the ones below are converted from dp through dp().
        setMinimumHeight(dp(60));

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        LayoutParams progressParams = new LayoutParams(dp(18), dp(18));
        progressParams.rightMargin = dp(8);
        addView(progressBar, progressParams);

        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleTv.setTextColor(textColor);
        addView(titleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showState(RefreshState.None);
    }

    @NonNull
    @Override
    public View getView() {
        // The header itself is the view the refresh layout shows.
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        showState(newState);
    }

    private void showState(RefreshState state) {
        switch (state) {
            case ReleaseToRefresh:
                titleTv.setText("释放立即刷新");
                progressBar.setVisibility(GONE);
                break;
            case Refreshing:
                titleTv.setText("正在刷新...");
                progressBar.setVisibility(VISIBLE);
                break;
            // Every state other than the two above, None included, shows the pull text with the
            // spinner hidden.
            default:
                titleTv.setText("下拉刷新");
                progressBar.setVisibility(GONE);
                break;
        }
    }

    private int dp(int value) {
        // The cast drops the fraction: 18 dp at a density of 2.75 is 49.5 and becomes 49 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
