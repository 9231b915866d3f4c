/*
 * Supplies the footer layout and the IDs of the views that the library's LoadMoreView shows for
 * its loading, failed and end states.
 */
package com.valnorix.shop.user.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.valnorix.shop.R;

/**
 * 我的订单列表的加载更多：近三个月订单加载完后，MyOrderFragment 以 loadMoreFail 结束本页，
 * 此时底部显示“点击查看更早订单”，点击即重新加载（改为加载一年内的历史订单）。
 */
public class ThreeMonthLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_three_month_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.three_month_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        // The fail state maps to the "earlier orders" view, so a loadMoreFail call shows that
        // view.
        return R.id.three_month_load_more_earlier;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.three_month_load_more_end;
    }
}
