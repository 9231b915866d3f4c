/*
 * Stand-in for LFRecyclerView (me.leefeng.lfrecyclerview, a local copy of a library no registry
 * here serves): a vertical RecyclerView that puts a pull-to-refresh header before the app's
 * adapter and a load-more footer after it (a ConcatAdapter, so the app's adapter keeps its own
 * positions). Pulling down at the top past the threshold and letting go calls onRefresh; the
 * footer shows the foot text, and tapping it (or, with auto load more, scrolling to it) calls
 * onLoadMore. stopRefresh/stopLoadMore end them.
 */
package me.leefeng.lfrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LFRecyclerView extends RecyclerView {

    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "松开刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_LOADING = "正在加载...";

    private final TextView headerView;
    private final TextView footerView;
    private final SingleViewAdapter headerAdapter;
    private final SingleViewAdapter footerAdapter;
    private final int refreshThreshold;

    private LFRecyclerViewListener listener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean autoLoadMore = true;
    private String footText = "加载更多";
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY = -1;
    private boolean pulling;

    public LFRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LFRecyclerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LFRecyclerView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        refreshThreshold = dp(60);

        headerView = textRow(context);
        headerView.setText(TEXT_PULL);
        headerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        headerAdapter = new SingleViewAdapter(headerView);

        footerView = textRow(context);
        footerView.setText(footText);
        footerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        footerView.setOnClickListener(v -> startLoadMore());
        footerAdapter = new SingleViewAdapter(footerView);

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (autoLoadMore && dy > 0 && footerView.getParent() != null && !canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        super.setAdapter(new ConcatAdapter(headerAdapter, adapter, footerAdapter));
    }

    public void setRefresh(boolean enabled) {
        refreshEnabled = enabled;
        headerAdapter.setShown(enabled);
    }

    public void setLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        footerAdapter.setShown(enabled);
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setFootText(String text) {
        footText = text;
        if (!loadingMore) {
            footerView.setText(text);
        }
    }

    public void setLFRecyclerViewListener(LFRecyclerViewListener listener) {
        this.listener = listener;
    }

    /** Ends a refresh; the header closes whether or not it succeeded. */
    public void stopRefresh(boolean success) {
        refreshing = false;
        setHeaderHeight(0);
        headerView.setText(TEXT_PULL);
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerView.setText(footText);
    }

    private void startLoadMore() {
        if (!loadMoreEnabled || loadingMore || refreshing) return;
        loadingMore = true;
        footerView.setText(TEXT_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void startRefresh() {
        refreshing = true;
        setHeaderHeight(refreshThreshold);
        headerView.setText(TEXT_REFRESHING);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!refreshEnabled || refreshing || loadingMore) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) lastY = e.getRawY();
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                int height = headerView.getLayoutParams().height;
                if (!canScrollVertically(-1) && (dy > 0 || height > 0)) {
                    // Pulling at the top opens the header by half the finger's travel.
                    pulling = true;
                    int newHeight = Math.max(0, height + Math.round(dy / 2));
                    setHeaderHeight(newHeight);
                    headerView.setText(newHeight >= refreshThreshold ? TEXT_RELEASE : TEXT_PULL);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pulling) {
                    pulling = false;
                    if (headerView.getLayoutParams().height >= refreshThreshold && e.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    private TextView textRow(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public interface LFRecyclerViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Adapter of one fixed view (the header or the footer), shown or not. */
    private static final class SingleViewAdapter extends Adapter<ViewHolder> {
        private final View view;
        private boolean shown = true;

        SingleViewAdapter(View view) {
            this.view = view;
        }

        void setShown(boolean shown) {
            if (this.shown == shown) return;
            this.shown = shown;
            if (shown) {
                notifyItemInserted(0);
            } else {
                notifyItemRemoved(0);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return shown ? 1 : 0;
        }
    }
}
