/*
 * Lists club activities in one of two modes; the boolean passed to newInstance picks both the
 * adapter and the IsInviteApply request value. The flag is read in onCreate, before setAdapter and
 * setParams use it. Each parsed response is kept so that a tap can open that row's detail screen
 * by ActivityID.
 */
package com.valnorix.shop.newclub.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseRecyclerViewFragment;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.newclub.adapter.ClubMyActivityFirstAdapter;
import com.valnorix.shop.newclub.adapter.ClubMyActivitySecondAdapter;
import com.valnorix.shop.newclub.handler.ClubActivityDetailActivity;
import com.valnorix.shop.newclub.vo.ClubMyActivityBean;

import java.util.List;

public class ClubMyActivityFragment extends BaseRecyclerViewFragment {

    private static final String ITEM_CONTENT = "ClubMyActivityFragment";
    /**
     * true selects the first adapter with IsInviteApply 0, and false selects the second with 1; it
     * stays true until onCreate reads the argument.
     */
    boolean isFirstOrSecond = true;

    /**
     * Rows from the latest parsed response; onItemClick looks up the tapped row here by position.
     */
    List<ClubMyActivityBean.TableBean> list;

    public static ClubMyActivityFragment newInstance(boolean isFirstOrSecond) {
        Bundle args = new Bundle();
        args.putBoolean(ITEM_CONTENT, isFirstOrSecond);
        ClubMyActivityFragment fragment = new ClubMyActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBoolean returns false if the key is absent, which selects the second mode.
        isFirstOrSecond = getArguments().getBoolean(ITEM_CONTENT);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        needRefreshAndLoadMore();
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        if (isFirstOrSecond) {
            return new ClubMyActivityFirstAdapter(getActivity(), getList());
        } else {
            return new ClubMyActivitySecondAdapter(getActivity(), getList());
        }

    }

    @Override
    public View setEmptyView() {
        // Both modes share one empty view.
        return new CommonEmptyView(getContext(), getResources().getDrawable(R.drawable.no_data_huodong), getString(R.string.no_data_my_huodong));
    }

    @Override
    public String setUrl() {
        return "/BrandClub/BrandClub_GetActivity_ByCustomerID.ashx";
    }

    @Override
    public List parseList(String result) {
        // Only the response's Table array becomes the list.
        list = JsonUtils.jsonToObject(result, ClubMyActivityBean.class).getTable();
        return list;
    }

    @Override
    public HttpParams setParams(int page, int pageSize) {
        HttpParams params = new HttpParams();
        params.put("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        if (isFirstOrSecond) {
            params.put("IsInviteApply", "0");
        } else {
            params.put("IsInviteApply", "1");
        }
        return params;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The base class handles the click first, then the detail screen opens with this row's
        // ActivityID.
        super.onItemClick(adapter, view, position);
        /**
         * 跳转至活动详情
         */
        Intent intent = new Intent(getActivity(), ClubActivityDetailActivity.class);
        intent.putExtra("activityId", list.get(position).getActivityID());
        gotoOther(intent);
    }

}
