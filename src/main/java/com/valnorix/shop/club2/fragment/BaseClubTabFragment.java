/*
 * Base for the club tab list fragments: it answers the list hooks of BaseRecyclerViewFragment with
 * null so each subclass overrides only the ones it needs, and it adds a switch for
 * pull-to-refresh.
 */
package com.valnorix.shop.club2.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.base.BaseRecyclerViewFragment;
import com.valnorix.shop.http.model.HttpParams;

import java.util.List;

public class BaseClubTabFragment extends BaseRecyclerViewFragment {
    /**
     * Does nothing when the refresh layout is not available yet.
     */
    public void switchRefreshState(boolean enable) {
        if (getRefreshLayout() != null) {
            getRefreshLayout().setEnableRefresh(enable);
        }
    }

    @Override
    public List parseList(String result) {
        return null;
    }

    @Override
    public String setUrl() {
        return null;
    }

    @Override
    public HttpParams setParams(int pageIndex, int pageSize) {
        return null;
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return null;
    }
}
