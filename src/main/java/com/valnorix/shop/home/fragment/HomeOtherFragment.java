/*
 * A pager page that only inflates the fragment_home_other layout; it sets up no views and loads no
 * data.
 */
package com.valnorix.shop.home.fragment;

import android.view.View;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BasePagerFragment;

public class HomeOtherFragment extends BasePagerFragment {

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_other;
    }
    @Override
    protected void initViews(View root) {

    }

    @Override
    public void fetchData() {

    }
}
