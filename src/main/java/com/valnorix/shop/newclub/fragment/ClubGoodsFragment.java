/*
 * Pager page that returns layout id 0, binds no views and loads no data.
 */
package com.valnorix.shop.newclub.fragment;

import android.view.View;

import com.valnorix.shop.base.BasePagerFragment;

/**
 * 专区商品
 */
public class ClubGoodsFragment extends BasePagerFragment {
    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    protected void initViews(View rootView) {

    }

    @Override
    public void fetchData() {

    }
}
