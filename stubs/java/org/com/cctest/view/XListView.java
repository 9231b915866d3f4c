/*
 * Stand-in for XListView (org.com.cctest.view, a local copy of a library no registry here
 * serves): a ListView with a pull-to-refresh header and a load-more footer. Pulling down at the
 * top past the threshold and letting go calls onRefresh; the footer (shown while pull-load is
 * enabled) shows its text, and tapping it or pulling up at the bottom calls onLoadMore.
 * stopRefresh/stopLoadMore end them; setRefreshTime shows when the list was last refreshed.
 */
package org.com.cctest.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView {

    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "松开刷新数据";
    private static final String TEXT_REFRESHING = "正在加载...";
    private static final String TEXT_FOOTER = "查看更多";
    private static final String TEXT_FOOTER_RELEASE = "松开载入更多";
    private static final String TEXT_LOADING = "正在加载...";

    /** The rows added to the list; the ListView measures a row of height 0 at its full height,
     *  so each row wraps a content view whose height is what changes. */
    private final LinearLayout headerView;
    private final LinearLayout headerContent;
    private final TextView headerHint;
    private final TextView headerTime;
    private final LinearLayout footerView;
    private final LinearLayout footerContent;
    private final TextView footerHint;
    private final int refreshThreshold;
    private final int loadMoreThreshold;

    private IXListViewListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean refreshing;
    private boolean loading;
    private String footerText = TEXT_FOOTER;
    private boolean footerAdded;
    private float lastY = -1;
    private int pullUp;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshThreshold = dp(60);
        loadMoreThreshold = dp(50);

        headerView = new LinearLayout(context);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHint = text(context, TEXT_PULL, 14);
        headerTime = text(context, "", 12);
        headerTime.setVisibility(GONE);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        headerView.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerView, null, false);

        footerView = new LinearLayout(context);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerContent = new LinearLayout(context);
        footerContent.setGravity(Gravity.CENTER);
        footerHint = text(context, footerText, 14);
        footerContent.addView(footerHint);
        footerView.addView(footerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        footerContent.setOnClickListener(v -> startLoadMore());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in before the adapter so the list wraps it; it is shown only while
        // pull-load is enabled.
        if (!footerAdded) {
            addFooterView(footerView, null, false);
            footerAdded = true;
        }
        showFooter(pullLoadEnabled);
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!enable) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (!enable) {
            loading = false;
        }
        footerHint.setText(loading ? TEXT_LOADING : footerText);
        showFooter(enable);
    }

    /** A list row cannot be GONE, so a hidden footer is a row of no height. */
    private void showFooter(boolean show) {
        ViewGroup.LayoutParams lp = footerContent.getLayoutParams();
        lp.height = show ? dp(48) : 0;
        footerContent.setLayoutParams(lp);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /** Shown under the refresh hint as the last refresh time. */
    public void setRefreshTime(String time) {
        headerTime.setText("最后更新：" + time);
        headerTime.setVisibility(VISIBLE);
    }

    public void setFooterText(String text) {
        footerText = text;
        if (!loading) {
            footerHint.setText(text);
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
            headerHint.setText(TEXT_PULL);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerHint.setText(footerText);
        }
    }

    private void startLoadMore() {
        if (!pullLoadEnabled || loading || refreshing) return;
        loading = true;
        footerHint.setText(TEXT_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderHeight(refreshThreshold);
        headerHint.setText(TEXT_REFRESHING);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pullUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) lastY = ev.getRawY();
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int headerHeight = headerContent.getLayoutParams().height;
                if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
                        && (dy > 0 || headerHeight > 0)) {
                    // Pulling at the top opens the header by half the finger's travel.
                    int height = Math.max(0, headerHeight + Math.round(dy / 2));
                    setHeaderHeight(height);
                    headerHint.setText(height >= refreshThreshold ? TEXT_RELEASE : TEXT_PULL);
                    if (height > 0) return true;
                } else if (pullLoadEnabled && !loading && dy < 0 && getLastVisiblePosition() == getCount() - 1) {
                    pullUp += Math.round(-dy);
                    footerHint.setText(pullUp >= loadMoreThreshold ? TEXT_FOOTER_RELEASE : footerText);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (!refreshing && headerContent.getLayoutParams().height > 0) {
                    if (up && headerContent.getLayoutParams().height >= refreshThreshold) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                        headerHint.setText(TEXT_PULL);
                    }
                    pullUp = 0;
                    return true;
                }
                if (pullUp > 0 && !loading) {
                    boolean load = up && pullUp >= loadMoreThreshold;
                    pullUp = 0;
                    if (load) {
                        startLoadMore();
                    } else {
                        footerHint.setText(footerText);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
        lp.height = height;
        headerContent.setLayoutParams(lp);
    }

    private TextView text(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
