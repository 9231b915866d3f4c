/*
 * Lists a brand club's welfare gifts in sections, built in two stages. fetchData first loads level
 * gifts in one request of up to 99 rows, keeps those whose exchange status is not "2", and stores
 * them with a title header in firstLoadlist; it then calls requestData(1) for the paged club
 * gifts. On the first page, parseList puts that stored block first, adds a second title and a sort
 * row, and turns every club gift into a type 3 row. A pinned header decoration sends header button
 * taps to the same itemChildClick handler as row child clicks. Changing the sort flips
 * sortByTimeOrUse, which changes OrderBy in setParams, and reloads from fetchData.
 */
package com.valnorix.shop.club2.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.adapter.MyClubWelfareAdapter;
import com.valnorix.shop.club2.handler.ClubMainActivity;
import com.valnorix.shop.club2.handler.MyClubLevelWelfareActivity;
import com.valnorix.shop.club2.handler.MyClubWelfareActivity;
import com.valnorix.shop.club2.handler.MyClubWelfareDetailActivity;
import com.valnorix.shop.club2.vo.ClubLevelWelfare;
import com.valnorix.shop.club2.vo.ClubWelfare;
import com.valnorix.shop.club2.vo.ClubWelfareBean;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.NetUtils;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.http.request.PostRequest;
import com.valnorix.shop.web.CommonWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明： 我的等级福利
 */
public class MyClubWelfareFragment extends BaseClubTabFragment {
    /**
     * Sort order of the club gifts: true sends OrderBy CreatedDate and false sends ExchangeStatus.
     * The value is also handed to the adapter.
     */
    boolean sortByTimeOrUse = true;//true 时间，false 使用率
    /**
     * The argument key is branchClubId, but initViews stores the value in brandClubId.
     */
    public static MyClubWelfareFragment newInstance(int clubId) {
        Bundle args = new Bundle();
        args.putInt("branchClubId", clubId);
        MyClubWelfareFragment fragment = new MyClubWelfareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    int brandClubId = 0;
    ImageView topBg;
    @Override
    protected void initViews(View view) {
        super.initViews(view);

        getRecyclerView().setBackgroundColor(Color.WHITE);
        // The list gets a white background, and its item animations are turned off through
        // ToolsUtil.closeAnimator.
        ToolsUtil.closeAnimator(getRecyclerView());
        brandClubId =  getArguments().getInt("branchClubId",0);
        // fetchData's success callback clears and fills this list, so it must exist before any
        // fetch returns.
        firstLoadlist = new ArrayList<>();
    }
    /**
     * Level-gift block built by fetchData and copied to the top of the first page in parseList; it
     * is emptied on each successful fetch.
     */
    List<ClubWelfare> firstLoadlist ;
    /**
     * Overrides the fetch so that level gifts load first and the paged club request starts only
     * from their success callback. This request fixes OrderBy to ExchangeStatus and GroupType to
     * level, whatever sortByTimeOrUse says.
     */
    @Override
    public void fetchData() {
        ((PostRequest<ClubWelfareBean>) request(setUrl())//获取等级福利
                .params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID())))
                .params("BrandClubID", brandClubId + "")
                .params("OrderBy", "ExchangeStatus")
                .params("GroupType", "level")
                .params("PageIndex", "1")
                .params("PageSize", "99")
                .execute(new HttpCallBack<ClubWelfareBean>(acitivity,true,false) {
                    @Override
                    public void onSuccess(ClubWelfareBean clubWelfareBean) {
                        // Cleared first so that a refresh or a sort change does not stack old
                        // level gifts onto new ones.
                        firstLoadlist.clear();
                        if(clubWelfareBean!=null&&clubWelfareBean.getDataSet()!=null&&clubWelfareBean.getDataSet().getTable().size()>0){
                            List<ClubLevelWelfare> newDataSet = new ArrayList<>();
                            for(ClubLevelWelfare welfare:clubWelfareBean.getDataSet().getTable()){
                                // Drops gifts whose ExchangeStatus is exactly "2" and keeps those
                                // with an empty or null status. For statuses "0", "2" and "1", the
                                // first and third remain.
                                if(TextUtils.isEmpty(welfare.getExchangeStatus())||!welfare.getExchangeStatus().equals("2")){
                                    newDataSet.add(welfare);
                                }
                            }
                            // The header (type 1) and the grouped level gifts (type 2) are added
                            // only when something survived the filter, so a response with every
                            // gift filtered out leaves the block empty.
                            if(newDataSet.size()>0){
                                firstLoadlist.add(new ClubWelfare(1,getString(R.string.my_club_welfare_list_title_1)));
                                firstLoadlist.add(new ClubWelfare(2,newDataSet));
                            }

                        }
                        // Marks the coming load as a first page, so parseList adds the stored
                        // block and the section rows.
                        setUpOrDown(true);
                        // The paged club request starts only here, after the level gifts have
                        // arrived.
                        requestData(1);

                    }
                });
    }

    @Override
    public void onRefresh() {
        // A pull-down during a load-more only ends the refresh animation. Otherwise the refresh
        // restarts from fetchData, so the level block is reloaded as well.
        if (getAdapter().isLoading()) {
            getRefreshLayout().finishRefresh();
        } else {
            if (NetUtils.isOnline(getContext())) {
                setUpOrDown(true);
                fetchData();
            } else {
                ToastUtil.show(getContext(), getString(R.string.network_not_connected));
                getRefreshLayout().finishRefresh();
            }
        }
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new MyClubWelfareAdapter(acitivity, getList(),sortByTimeOrUse);
    }

    @Override
    public View setEmptyView() {
        return new CommonEmptyView(getContext(), getResources().getDrawable(R.drawable.no_data_fuli), getString(R.string.no_data_fuli));
    }

    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        // Type 1 rows are pinned as headers. Clicks on their right_tv and center_tv reach
        // itemChildClick with the second callback argument as the view ID and itemPos as the list
        // position.
        PinnedHeaderItemDecoration pinnedHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(1).disableHeaderClick(false).setClickIds(R.id.right_tv,R.id.center_tv).setHeaderClickListener(new OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View view, int headerPos, int itemPos) {
                itemChildClick(headerPos,itemPos);
            }

            @Override
            public void onHeaderLongClick(View view, int headerPos, int itemPos) {

            }
        }).create();
        getRecyclerView().addItemDecoration(pinnedHeaderItemDecoration);
        return pinnedHeaderItemDecoration;
    }

    @Override
    public List parseList(String result) {
        List<ClubWelfare> clubWelfareList = new ArrayList<>();
        ClubWelfareBean clubWelfareBean = JsonUtils.jsonToObject(result, ClubWelfareBean.class);
        // On a first page the stored level block comes first; later pages hold only club gift
        // rows.
        if(getUpOrDown()){//第一次下拉刷新
            clubWelfareList.addAll(firstLoadlist);
        }
        // The second title (type 1) and the sort row (type 4) appear only on a first page that has
        // club gifts. With two level gifts and three club gifts, the first page is header, level
        // group, title, sort row and three type 3 rows: seven items.
        if(clubWelfareBean!=null&&clubWelfareBean.getDataSet()!=null&&clubWelfareBean.getDataSet().getTable().size()>0){
            if(getUpOrDown()){
                clubWelfareList.add(new ClubWelfare(1,getString(R.string.my_club_welfare_list_title_2)));
                clubWelfareList.add(new ClubWelfare(4,"排序"));
            }
            for(ClubLevelWelfare levelWelfare:clubWelfareBean.getDataSet().getTable()){
                ClubWelfare clubWelfare = new ClubWelfare(3);
                clubWelfare.setClubWelfare(levelWelfare);
                clubWelfareList.add(clubWelfare);
            }
        }
        return clubWelfareList;
    }

    @Override
    public HttpParams setParams(int pageIndex, int pageSize) {
        HttpParams params = new HttpParams();
        params.put("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        params.put("BrandClubID", brandClubId + "");
        if(sortByTimeOrUse){
            params.put("OrderBy", "CreatedDate");
        }else{
            params.put("OrderBy", "ExchangeStatus");
        }
        // GroupType is club here and level in fetchData, which is what tells apart the two
        // requests to the same endpoint.
        params.put("GroupType", "club");
        params.put("PageIndex", pageIndex + "");
        params.put("PageSize", pageSize + "");
        return params;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ClubWelfare clubWelfare = (ClubWelfare) getList().get(position);
        // Only gift rows (type 3) open the detail; headers, the level group and the sort row
        // ignore taps.
        if(clubWelfare.getItemType()==3){
            Intent intent = new Intent(acitivity,MyClubWelfareDetailActivity.class);
            intent.putExtra("CLUB_WELFARE_DETAIL",clubWelfare.getClubWelfare().getGroupGiftID());
            gotoOther(intent);
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        itemChildClick(view.getId(),position);
    }

    /**
     * Shared by row child clicks and pinned header clicks: viewId picks the action and position
     * indexes the fragment's list.
     */
    private void itemChildClick(int viewId ,int position){
        ClubWelfare clubWelfare = (ClubWelfare) getList().get(position);
        switch (viewId){
            case R.id.source_tv:
                Intent intent = new Intent(acitivity, ClubMainActivity.class);
                intent.putExtra("CLUB_ID", clubWelfare.getClubWelfare().getBrandClubID());
                gotoOther(intent);
                break;
            case R.id.exchange_tv:
                // BtnStatus 0 starts the join flow, but only once the login check passes; any
                // other status opens the gift detail.
                if(clubWelfare.getClubWelfare().getBtnStatus()==0){//去加入

                    if(AppStatic.isLogined(acitivity)){//是否登录
                        joinClub(clubWelfare);
                    }

                }else{
                    Intent intent_1 = new Intent(acitivity, MyClubWelfareDetailActivity.class);
                    intent_1.putExtra("CLUB_WELFARE_DETAIL",clubWelfare.getClubWelfare().getGroupGiftID());
                    gotoOther(intent_1);
                }

                break;
            // right_tv and center_tv sit on type 1 headers, and the header text tells which block
            // was tapped. The level title opens one web guide, and any other title opens the
            // other.
            case R.id.right_tv:
                //去获取,升级战略
                if(clubWelfare.getHeaderName().equals(getString(R.string.my_club_welfare_list_title_1))){
                    CommonWebViewActivity.goWebView(acitivity,"https://m.mall.example/html/upgradeStrategy/Index.html","升级攻略");
                }else{
                    CommonWebViewActivity.goWebView(acitivity,"https://m.mall.example/html/brandClub/getBottleCap.html","如何获取瓶盖");
                }
                break;
            // For the level title, center_tv opens the level list with the club ID. For the other
            // title, it opens the user's own list only when the user is logged in.
            case R.id.center_tv:
                //等级列表，我的等级福利
                if(clubWelfare.getHeaderName().equals(getString(R.string.my_club_welfare_list_title_1))){
                    Intent intent_2 = new Intent(acitivity,MyClubLevelWelfareActivity.class);
                    intent_2.putExtra("clubId",brandClubId);
                    gotoOther(intent_2);

                }else if(AppStatic.isLogined(acitivity)){
                    //我的瓶盖
                    gotoOther(MyClubWelfareActivity.class);
                }
                break;
            case R.id.welfare_tv_1:
                // The sort switches act only when the order actually changes. The adapter is told
                // first, and then everything reloads from fetchData, so the level block is rebuilt
                // along with the re-sorted club gifts.
                if(!sortByTimeOrUse){
                    sortByTimeOrUse = true;
                    ((MyClubWelfareAdapter)getAdapter()).setSortByTimeOrUse(sortByTimeOrUse,position);
                    fetchData();
                }

                break;
            case R.id.welfare_tv_2:
                if(sortByTimeOrUse){
                    sortByTimeOrUse = false;
                    ((MyClubWelfareAdapter)getAdapter()).setSortByTimeOrUse(sortByTimeOrUse,position);
                    fetchData();
                }

                break;

        }
    }

    /**
     * Passes the club's logo, ID and name to ToolsUtil.joinClub with two callbacks: the first
     * opens the club page with CLUB_ID, and the second reloads the list through fetchData.
     */
    private void joinClub(ClubWelfare clubWelfare){
        ToolsUtil.joinClub(acitivity, clubWelfare.getClubWelfare().getBrandClubLogo(), clubWelfare.getClubWelfare().getBrandClubID(), clubWelfare.getClubWelfare().getBrandClubName(), null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳到俱乐部
                        Intent intent = new Intent(acitivity, ClubMainActivity.class);
                        intent.putExtra("CLUB_ID", clubWelfare.getClubWelfare().getBrandClubID());
                        gotoOther(intent);

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchData();
                    }
                });
    }

    @Override
    public String setUrl() {
        // One endpoint serves both the level and the club requests, which differ only by
        // GroupType.
        return "/BrandClub/BrandClubProductPointGiftItemsList.ashx";
    }
}
