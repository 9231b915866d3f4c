/*
 * Lists the gifts a club member can exchange bottle caps for. A header shows the user's cap count,
 * the group name and two sort buttons. The fragment arguments give the group, club, group name and
 * points. initTitleLayout reads them, builds the header and forces the first load, and setParams
 * sends the ids with the current sort order. Switching the sort restyles the buttons and
 * refetches; tapping a gift opens its detail, and its exchange button either starts joining the
 * club or opens the detail.
 */
package com.valnorix.shop.club2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.adapter.MyClubCapExchangeAdapter;
import com.valnorix.shop.club2.handler.ClubMainActivity;
import com.valnorix.shop.club2.handler.MyClubWelfareDetailActivity;
import com.valnorix.shop.club2.vo.ClubLevelWelfare;
import com.valnorix.shop.club2.vo.ClubWelfareBean;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.web.CommonWebViewActivity;

import java.util.List;

/**
 * 俱乐部_瓶盖兑换Fragment
 */
public class MyClubCapExchangeFragment extends BaseClubTabFragment implements View.OnClickListener {
    /**
     * GroupID and brandClubId scope the request, while UserPoints and GroupName only feed the
     * header text.
     */
    int GroupID = 0;
    int brandClubId = 0;
    String GroupName;
    int UserPoints = 0;
    LinearLayout changeStateLayout;
    LinearLayout titleLayout;
    TextView numTv;
    TextView exchangeNumTv;
    TextView getMoreCapTv;
    TextView welfareSortTv1;
    TextView welfareSortTv2;

    /**
     * True sorts by creation date and false by exchange status; the two header buttons toggle it.
     */
    boolean sortByTimeOrUse = true;

    /**
     * Stores each value under its own key; initTitleLayout reads them back.
     */
    public static MyClubCapExchangeFragment newInstance(int GroupID, int brandClubId, String GroupName, int UserPoints) {
        Bundle args = new Bundle();
        args.putInt("GroupID", GroupID);
        args.putInt("brandClubId", brandClubId);
        args.putString("GroupName", GroupName);
        args.putInt("UserPoints", UserPoints);

        MyClubCapExchangeFragment fragment = new MyClubCapExchangeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initTitleLayout(View view) {
        // Gives the list a white background under the inflated header.
        getRecyclerView().setBackgroundColor(acitivity.getResources().getColor(R.color.white));

        titleLayout = view.findViewById(R.id.title_layout);
        // Inflated with attachToRoot set to false, then added to titleLayout explicitly once its
        // views and listeners are wired.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.title_cap_exchange, titleLayout, false);
        changeStateLayout = v.findViewById(R.id.change_state_layout);
        numTv = v.findViewById(R.id.num_tv);
        exchangeNumTv = v.findViewById(R.id.exchange_num_tv);
        getMoreCapTv = v.findViewById(R.id.get_more_cap_tv);
        getMoreCapTv.setOnClickListener(this);
        welfareSortTv1 = v.findViewById(R.id.welfare_tv_1);
        welfareSortTv2 = v.findViewById(R.id.welfare_tv_2);
        welfareSortTv1.setOnClickListener(this);
        welfareSortTv2.setOnClickListener(this);
        titleLayout.addView(v);

        // The arguments are read before forceRefresh, so setParams already has the group and club
        // ids for the first request.
        GroupID = getArguments().getInt("GroupID");
        brandClubId = getArguments().getInt("brandClubId");
        UserPoints = getArguments().getInt("UserPoints");
        GroupName = getArguments().getString("GroupName");
        // Shows the point count followed by 个; for example, 12 gives "12个".
        numTv.setText(UserPoints + "个");
        exchangeNumTv.setText(GroupName);

        forceRefresh(true);
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new MyClubCapExchangeAdapter(acitivity, getList());
    }

    @Override
    public View setEmptyView() {
        // The sort buttons are shown only if the list holds rows when the empty view is requested;
        // otherwise they are hidden.
        if (getList() != null && getList().size() > 0) {
            changeStateLayout.setVisibility(View.VISIBLE);
        } else {
            changeStateLayout.setVisibility(View.GONE);
        }
        return new CommonEmptyView(getActivity(), getResources().getDrawable(R.drawable.no_data_exchange_welfare), getString(R.string.no_data_exchange_welfare));
    }

    @Override
    public List parseList(String result) {
        ClubWelfareBean clubWelfareBean = JsonUtils.jsonToObject(result, ClubWelfareBean.class);
        return clubWelfareBean.getDataSet().getTable();
    }

    @Override
    public HttpParams setParams(int pageIndex, int pageSize) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        httpParams.put("BrandClubID", brandClubId + "");
        httpParams.put("GroupID", GroupID + "");
        // sortByTimeOrUse picks the OrderBy column; GroupType is always "club".
        if (sortByTimeOrUse) {
            httpParams.put("OrderBy", "CreatedDate");
        } else {
            httpParams.put("OrderBy", "ExchangeStatus");
        }
        httpParams.put("GroupType", "club");
        httpParams.put("PageIndex", pageIndex + "");
        httpParams.put("PageSize", pageSize + "");
        return httpParams;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ClubLevelWelfare clubLevelWelfare = (ClubLevelWelfare) getList().get(position);
        Intent intent = new Intent(acitivity, MyClubWelfareDetailActivity.class);
        intent.putExtra("CLUB_WELFARE_DETAIL", clubLevelWelfare.getGroupGiftID());
        gotoOther(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final ClubLevelWelfare clubLevelWelfare = (ClubLevelWelfare) getList().get(position);
        switch (view.getId()) {
            case R.id.exchange_tv:
                // A BtnStatus of 0 routes to joining the club, and only when isLogined(acitivity)
                // returns true. Any other status opens the gift detail, just as tapping the row
                // does.
                if (clubLevelWelfare.getBtnStatus() == 0) {
                    if (AppStatic.isLogined(acitivity)) {
                        joinClub(clubLevelWelfare);
                    }
                } else {
                    Intent intent = new Intent(acitivity, MyClubWelfareDetailActivity.class);
                    intent.putExtra("CLUB_WELFARE_DETAIL", clubLevelWelfare.getGroupGiftID());
                    gotoOther(intent);
                }
                break;
        }
    }

    private void joinClub(ClubLevelWelfare welfare) {

        // Of the two listeners passed here, the first opens the club's main page and the second
        // reloads the gift list with fetchData.
        ToolsUtil.joinClub(acitivity, welfare.getBrandClubLogo(), welfare.getBrandClubID(), welfare.getBrandClubName(), null, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(acitivity, ClubMainActivity.class);
                intent.putExtra("CLUB_ID", welfare.getBrandClubID());
                gotoOther(intent);
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                fetchData();
            }
        });
    }

    @Override
    public String setUrl() {
        return "/BrandClub/BrandClubProductPointGiftItemsList.ashx";
    }

    /**
     * Highlights the button for the active order with the rounded background and white text, and
     * sets the other one to no background and grey text. welfareSortTv1 stands for the date order.
     */
    private void changeTitleState() {
        if (sortByTimeOrUse) {
            welfareSortTv1.setBackground(getResources().getDrawable(R.drawable.shape_corner_ff8859_color_bg));
            welfareSortTv1.setTextColor(getResources().getColor(R.color.white));
            welfareSortTv2.setBackgroundResource(0);
            welfareSortTv2.setTextColor(getResources().getColor(R.color.grey888));
        } else {
            welfareSortTv1.setBackgroundResource(0);
            welfareSortTv1.setTextColor(getResources().getColor(R.color.grey888));
            welfareSortTv2.setBackground(getResources().getDrawable(R.drawable.shape_corner_ff8859_color_bg));
            welfareSortTv2.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_more_cap_tv:
                // Opens a fixed help page in the in-app web view.
                CommonWebViewActivity.goWebView(acitivity, "https://m.shop.example/html/brandClub/getBottleCap.html", "如何获取瓶盖");

                break;
            case R.id.welfare_tv_1:
                // Each sort button acts only when it changes the order, so tapping the active one
                // does not refetch. The flag is set before fetchData so the new request uses it.
                if (!sortByTimeOrUse) {
                    sortByTimeOrUse = true;
                    changeTitleState();
                    fetchData();
                }
                break;
            case R.id.welfare_tv_2:
                if (sortByTimeOrUse) {
                    sortByTimeOrUse = false;
                    changeTitleState();
                    fetchData();
                }
                break;
        }
    }
}
