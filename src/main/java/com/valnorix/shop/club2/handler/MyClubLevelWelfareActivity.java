/*
 * Shows a two-column grid of level-based club welfare gifts for one brand club, fed through the
 * paging hooks this activity overrides on its recycler base class. onCreate stacks a top bar and a
 * tips header into the title area, and reads the club id that setParams then sends with each page
 * request. Each response yields the gift rows plus a second table whose first entry decides,
 * through showHeaderState, what the header shows. Taps on rows, row buttons and header views lead
 * to gift details, exchange records, the exchange record list or the club page of the home screen.
 */
package com.valnorix.shop.club2.handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseRecyclerViewActivity;
import com.valnorix.shop.club2.adapter.MyClubLevelWelfareAdapter;
import com.valnorix.shop.club2.vo.ClubCapTabVO;
import com.valnorix.shop.club2.vo.ClubLevelWelfare;
import com.valnorix.shop.club2.vo.ClubWelfareBean;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.view.decoration.SpacesItemDecoration;
import com.valnorix.shop.common.view.decoration.WrapContentGridLayoutManager;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.http.model.HttpParams;

import java.util.List;

public class MyClubLevelWelfareActivity extends BaseRecyclerViewActivity implements View.OnClickListener{
    /**
     * Header inflated under the top bar; showHeaderState shows or hides it as a whole and sets its
     * tip text.
     */
    View title2View;
    View title2Layout;
    TextView headerTipsTv;
    TextView headerRightBtnTv;

    View titleView;
    TopBarView topBar;
    /**
     * Club id taken from the launching intent; it stays 0 when there is no intent or no clubId
     * extra, and it is sent as BrandClubID on every page request.
     */
    int brandClubId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = LayoutInflater.from(this).inflate(R.layout.common_top_bar, null);
        getTitleLayout().addView(titleView);
        topBar = titleView.findViewById(R.id.topBar);
        topBar.setTitle(getString(R.string.my_club_level_welfare_title));
        topBar.setRightText("兑换记录");
        // Taps on the top bar's right side go to this activity's onClick, together with the header
        // button taps.
        topBar.setRightOnClickListener(this);
        title2View = LayoutInflater.from(this).inflate(R.layout.header_my_club_level_welfare, null);
        title2Layout = title2View.findViewById(R.id.title_2_layout);
        title2Layout.setOnClickListener(this);
        headerTipsTv = title2View.findViewById(R.id.level_welfare_tips_tv);
        headerRightBtnTv = title2View.findViewById(R.id.goto_focus_tv);
        headerRightBtnTv.setOnClickListener(this);
        getTitleLayout().addView(title2View);

        if (getIntent() != null){
            brandClubId = getIntent().getIntExtra("clubId", 0);
        }

        setForceRefresh(true);
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new MyClubLevelWelfareAdapter(this, this.getList(), false);
    }

    @Override
    public List parseList(String response) {
        // One response carries two tables: Table holds the gift rows handed back to the base list,
        // and Table1 holds the user level data that only drives the header.
        ClubWelfareBean clubWelfareBean = JsonUtils.jsonToObject(response, ClubWelfareBean.class);

        // The header is refreshed each time a response is parsed, before the rows are returned.
        showHeaderState(clubWelfareBean.getDataSet().getTable1());
        return clubWelfareBean.getDataSet().getTable();
    }

    @Override
    public HttpParams setParams(int currentPage, int pageSize) {
        HttpParams params = new HttpParams();
        params.put("BranchID",String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        params.put("BrandClubID",brandClubId+"");
        // Ordering by ExchangeStatus and the level group type are fixed; between pages only
        // PageIndex changes, and BranchID is read from AppStatic at the moment each request is
        // built.
        params.put("OrderBy","ExchangeStatus");
        params.put("GroupType","level");
        params.put("PageIndex",currentPage+"");
        params.put("PageSize",pageSize+"");


        return params;
    }

    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        // 10dp is converted to pixels for both spacing arguments, for example about 30px on a
        // screen with density 3.0.
        return new SpacesItemDecoration( DeviceUtil.dip2px(MyClubLevelWelfareActivity.this,10), DeviceUtil.dip2px(MyClubLevelWelfareActivity.this,10));
    }

    @Override
    public LinearLayoutManager setLayoutManager() {
        // Two items per row.
        return new WrapContentGridLayoutManager(this, 2);
    }

    @Override
    public String setUrl() {
        return "/BrandClub/BrandClubProductPointGiftItemsList.ashx";
    }

    @Override
    public View setEmptyView() {
        return new CommonEmptyView(this,getResources().getDrawable(R.drawable.no_data_exchange_welfare),getString(R.string.no_data_exchange_welfare));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // position indexes the activity's own list, whose rows are cast to ClubLevelWelfare; the
        // detail page is keyed by GroupGiftID.
        ClubLevelWelfare clubLevelWelfare = (ClubLevelWelfare) getList().get(position);
        Intent intent = new Intent(this, MyClubWelfareDetailActivity.class);
        intent.putExtra("CLUB_WELFARE_DETAIL",clubLevelWelfare.getGroupGiftID());
        gotoOther(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        ClubLevelWelfare clubLevelWelfare = (ClubLevelWelfare) getList().get(position);
        // Status 4 splits by gift type: coupon gifts open the gift detail by GroupGiftID, and
        // other gifts open their exchange record by ExchangeID. Any other status opens the gift
        // detail. getGiftType must not be null here, because equals is called on it.
        if (clubLevelWelfare.getBtnStatus() == 4){
            if( clubLevelWelfare.getGiftType().equals("coupon")){
                Intent intent = new Intent(this,MyClubWelfareDetailActivity.class);
                intent.putExtra("CLUB_WELFARE_DETAIL",clubLevelWelfare.getGroupGiftID());
                gotoOther(intent);
            } else {
                Intent intent = new Intent(this,MyClubWelfareExchangeDetailActivity.class);
                intent.putExtra("exchangeId",clubLevelWelfare.getExchangeID());
                gotoOther(intent);
            }

        } else {
            Intent intent = new Intent(this,MyClubWelfareDetailActivity.class);
            intent.putExtra("CLUB_WELFARE_DETAIL",clubLevelWelfare.getGroupGiftID());
            gotoOther(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivRight: {
                // The exchange record list opens only when isLogined(this) reports a logged-in
                // user; otherwise this branch does nothing more.
                if (AppStatic.isLogined(this)){
                    gotoOther(MyClubWelfareActivity.class);
                }

            }
            break;
            case R.id.goto_focus_tv: {
                // Opens the home screen with the extra clubPage set to Club.
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("clubPage", "Club");
                gotoOther(intent);
            }
            break;

        }
    }

    /**
     * There are three outcomes. A logged-in user whose first Table1 row has a UserGrowthLevel
     * above 0 gets no header. A logged-in user with a null or empty list, or a level of 0 or less,
     * sees tips_2 and the go-to button. A logged-out user sees tips_1 without the button. Only the
     * first row is ever read.
     */
    private void showHeaderState(List<ClubCapTabVO> tabVOList){
        if (AppStatic.isLogined()){
            if (tabVOList != null && tabVOList.size() > 0 && tabVOList.get(0).getUserGrowthLevel() > 0){
                title2View.setVisibility(View.GONE);
                headerRightBtnTv.setVisibility(View.GONE);
            } else {
                title2View.setVisibility(View.VISIBLE);
                headerTipsTv.setText(getString(R.string.my_club_level_welfare_tips_2));
                headerRightBtnTv.setVisibility(View.VISIBLE);
            }
        } else {
            title2View.setVisibility(View.VISIBLE);
            headerTipsTv.setText(getString(R.string.my_club_level_welfare_tips_1));
            headerRightBtnTv.setVisibility(View.GONE);
        }
    }
}
