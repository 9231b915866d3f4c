package com.valnorix.shop.common.view.refresh;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valnorix.shop.R;

/**
 * The app's load-more footer for product lists (layout view_mall_load_more): a spinner with
 * "正在加载...", "加载失败，点击重试", or "没有更多了" at the end of the list.
 */
public class MallLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_mall_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        // Each id must name a view in view_mall_load_more. The base class shows the one matching
        // the load state.
        return R.id.mall_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.mall_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.mall_load_more_end;
    }
}
