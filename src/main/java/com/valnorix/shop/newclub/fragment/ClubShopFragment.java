/*
 * Shows a club's products in a two-column grid fed by a refreshable, load-more request, and opens
 * a product's detail page on tap. initViews reads the club row from the newInstance arguments, and
 * that row supplies the BrandClubID for every request, sent with the branch and IsShowAll = 1.
 * Taps go through the hosting BaseActivity, so this fragment must sit inside one.
 */
package com.valnorix.shop.newclub.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.base.BaseRecyclerViewFragment;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.decoration.WrapContentGridLayoutManager;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.newclub.adapter.ClubShopAdapter;
import com.valnorix.shop.newclub.vo.ClubBean;
import com.valnorix.shop.newclub.vo.ClubShopBean;

import java.util.List;

public class ClubShopFragment extends BaseRecyclerViewFragment {

    private static final String ITEM_CONTENT = "item_content";
    ClubBean.TableBean tableBean;

    public static ClubShopFragment newInstance(ClubBean.TableBean params) {
        Bundle args = new Bundle();
        args.putSerializable(ITEM_CONTENT, params);
        ClubShopFragment fragment = new ClubShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // This must be set before any request, because setParams reads its club ID.
        tableBean = (ClubBean.TableBean) getArguments().getSerializable(ITEM_CONTENT);
        needRefreshAndLoadMore();
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new ClubShopAdapter(getActivity(), getList());
    }

    @Override
    public LinearLayoutManager setLayoutManager() {
        // Two spans, vertical, not reversed; returned as a LinearLayoutManager, so
        // WrapContentGridLayoutManager must extend it.
        return new WrapContentGridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
    }

    @Override
    public String setUrl() {
        return "/BrandClub/BrandClubProducts_Select.ashx";
    }

    @Override
    public List parseList(String result) {
        // Only the response's Table array becomes the list of rows.
        return JsonUtils.jsonToObject(result, ClubShopBean.class).getTable();
    }

    @Override
    public HttpParams setParams(int page, int pageSize) {
        HttpParams params = new HttpParams();
        params.put("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        params.put("BrandClubID", tableBean.getBrandClubID() + "");
        // page and pageSize are not sent; each request carries the branch, the club ID and
        // IsShowAll set to 1.
        params.put("IsShowAll", "1");
        return params;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This local row shadows the club field of the same name; the cast on the next line throws
        // if the host is not a BaseActivity.
        ClubShopBean.TableBean tableBean = (ClubShopBean.TableBean) getList().get(position);
        ((BaseActivity) getActivity()).gotoProductDetail(tableBean.getProductVariantID());
    }
}
