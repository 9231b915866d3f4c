/*
 * Shows the sign-up rows of a club activity as a vertical list with inset dividers, taking them
 * from the hosting detail activity's already-loaded info (its table2 rows) rather than from a
 * request. The fragment must be attached to a ClubActivityDetailActivity, and fetchData expects
 * initViews to have run first so the shared list and adapter exist.
 */
package com.valnorix.shop.newclub.fragment;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BasePagerFragment;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.view.decoration.HorizontalDividerItemDecoration;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.newclub.adapter.ClubSignUpNumAdapter;
import com.valnorix.shop.newclub.handler.ClubActivityDetailActivity;
import com.valnorix.shop.newclub.vo.ClubActivityDetailInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ClubSignUpNumFragment extends BasePagerFragment {

    ClubActivityDetailActivity activityDetailActivity;
    RecyclerView recyclerView;
    RefreshLayout swipeRefreshLayout;
    BaseQuickAdapter adapter;
    List<ClubActivityDetailInfo.Table2Bean> table2BeanList;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hard cast: attaching this fragment to any other activity type throws ClassCastException
        // here.
        activityDetailActivity = (ClubActivityDetailActivity) activity;
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        // The adapter is given this same list instance, so later clear/addAll calls in fetchData
        // change what the adapter shows once it is notified.
        table2BeanList = new ArrayList<>();
        adapter = new ClubSignUpNumAdapter(getActivity(), table2BeanList);
        // Pull-to-refresh and load-more are both turned off because the whole list comes from the
        // host's data in one piece.
        adapter.setEnableLoadMore(false);
        swipeRefreshLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .margin(DeviceUtil.dip2px(getActivity(), 10), 0)
                .build());
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void fetchData() {
        // Clearing before addAll keeps repeated fetchData calls from appending the same rows
        // twice.
        table2BeanList.clear();
        table2BeanList.addAll(activityDetailActivity.info.getTable2());
        // The adapter is only notified when at least one row was copied in.
        if (table2BeanList != null && table2BeanList.size() > 0) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_base_recycler_view;
    }
}
