// Stand-in for BaseRecyclerViewAdapterHelper 2.x: the default load-more footer, used when the app sets
// none (the 2.x line is not served by the registry here). Layout: stubs/res/layout/stub_load_more.xml.
package com.chad.library.adapter.base.loadmore;

import com.valnorix.shop.R;

public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // The footer layout comes from the app's own resources, where the library ships a layout
        // of its own.
        return R.layout.stub_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.stub_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.stub_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.stub_load_more_end;
    }
}
