/*
 * Shows a paged, refreshable list of clubs for the current branch, loaded from a club-list
 * endpoint with IsShowAll set to 1. The overridden hooks supply the adapter, request URL,
 * parameters, JSON parsing and item spacing. parseList keeps the parsed ClubBean in a field, and
 * both click handlers read their club from that stored table by position, so a response must have
 * been parsed before any click.
 */
package com.valnorix.shop.newclub.handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseRecyclerViewActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.view.decoration.SpacesItemDecoration;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.newclub.adapter.ClubAllAdapter;
import com.valnorix.shop.newclub.vo.ClubBean;
import com.valnorix.shop.web.PopADCommandDealer;

import java.util.List;

/**
 * 所有会所
 */
public class AllClubActivity extends BaseRecyclerViewActivity {

    /**
     * Holds the most recently parsed response; the click handlers index into its table.
     */
    ClubBean clubBean;
    TopBarView topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared top bar layout is inflated without a parent and then inserted into the title
        // area the base activity provides.
        View topBarLayout = LayoutInflater.from(this).inflate(R.layout.common_top_bar, null);
        getTitleLayout().addView(topBarLayout);
        topBar = topBarLayout.findViewById(R.id.topBar);
        topBar.setTitle(getString(R.string.club_all_title));
        topBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        needRefreshAndLoadMore();
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new ClubAllAdapter(this, getList());
    }

    @Override
    public List parseList(String response) {
        // Keeps the whole parsed object as well as returning its table, so that item clicks can
        // look up club fields later.
        clubBean = JsonUtils.jsonToObject(response, ClubBean.class);
        return clubBean.getTable();
    }

    @Override
    public HttpParams setParams(int page, int pageSize) {
        HttpParams params = new HttpParams();
        // The branch comes from the current city state held in AppStatic; IsShowAll is sent as the
        // string "1".
        params.put("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        params.put("IsShowAll", "1");
        return params;
    }

    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        // Spacing is 10dp for both values, converted to pixels for this activity's display.
        return new SpacesItemDecoration(DeviceUtil.dip2px(AllClubActivity.this, 10), DeviceUtil.dip2px(AllClubActivity.this, 10));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, ClubDetailActivity.class);
        // The club id is turned into a string before being passed as the "clubId" extra to the
        // detail screen.
        intent.putExtra("clubId", clubBean.getTable().get(position).getBrandClubID() + "");
        gotoOther(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A click on a child view runs a search with that club's not-joined search key instead of
        // opening the detail screen.
        PopADCommandDealer.search(this, clubBean.getTable().get(position).getNotJoinSearchKey());
    }

    @Override
    public String setUrl() {
        return "/BrandClub/BrandClub_SelectByCustomerID.ashx";
    }
}
