// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.loadmore.LoadMoreView):
// the 2.x line is not served by the registry here. Describes the load-more footer: a layout with
// three parts (loading, failed, no more data), one of which is shown for the current status.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    /** Shows the part that matches the status; STATUS_DEFAULT shows none. */
    public void convert(BaseViewHolder holder) {
        show(holder, getLoadingViewId(), loadMoreStatus == STATUS_LOADING);
        show(holder, getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        show(holder, getLoadEndViewId(), loadMoreStatus == STATUS_END);
    }

    private void show(BaseViewHolder holder, int viewId, boolean visible) {
        if (viewId != 0) {
            View view = holder.getView(viewId);
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * True when the footer disappears once loading has ended instead of showing its end part;
     * by default when there is no end part.
     */
    public boolean isLoadEndGone() {
        return getLoadEndViewId() == 0;
    }

    /** The footer's layout. */
    public abstract int getLayoutId();

    /** Id of the part shown while loading. */
    protected abstract int getLoadingViewId();

    /** Id of the part shown after a failed load; tapping the footer then retries. */
    protected abstract int getLoadFailViewId();

    /** Id of the part shown when there is no more data, or 0 for none. */
    protected abstract int getLoadEndViewId();
}
