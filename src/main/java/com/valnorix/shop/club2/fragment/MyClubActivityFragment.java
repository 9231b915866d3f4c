/*
 * Shows a club's activities as a list, both inside a club screen and on the home screen. The
 * branch club id comes from the fragment arguments and is sent with the city branch id in one
 * unpaged request. parseList turns the JSON into ClubActivityInfo items by joining each activity
 * row with its matching row from the second or third table. When hosted by HomeActivity the
 * fragment swaps the layout and the refresh header, and fades a top background while the list
 * scrolls. Taps go to a detail screen, a lucky-draw web page or the club page, chosen by the
 * activity type code.
 */
package com.valnorix.shop.club2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.handler.ClubMainActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.decoration.SpacesItemDecoration;
import com.valnorix.shop.common.view.refresh.MallRefreshHeader;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.newclub.adapter.ClubActivityAdapter;
import com.valnorix.shop.newclub.handler.ClubActivityDetailActivity;
import com.valnorix.shop.newclub.vo.ClubActivityInfo;
import com.valnorix.shop.newclub.vo.ClubActivityList;
import com.valnorix.shop.newclub.vo.ClubActivityTable;
import com.valnorix.shop.newclub.vo.ClubActivityTable1;
import com.valnorix.shop.newclub.vo.ClubActivityTable2;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.web.CommonWebViewActivity;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的俱乐部 我的活动Fragment
 * 在首页也使用
 */
public class MyClubActivityFragment extends BaseClubTabFragment {
    /**
     * Filled from the "branchClubId" argument in initViews and sent as BrandClubID.
     */
    int brandClubId = 0;

    /**
     * Holds the last parsed list and is replaced on every parseList call.
     */
    List<ClubActivityInfo> list;
    ImageView topBg;

    int dp10;

    /**
     * Stores the id under "branchClubId", the key initViews reads back; if the key is missing,
     * initViews falls back to 0.
     */
    public static MyClubActivityFragment newInstance(int branchClubId) {
        Bundle args = new Bundle();
        args.putInt("branchClubId", branchClubId);
        MyClubActivityFragment fragment = new MyClubActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int customContentView() {
        // HomeActivity hosts get a layout that is expected to contain top_bg, which initViews
        // looks up under the same HomeActivity check.
        dp10 = ToolsUtil.dip2px(acitivity, 10);
        if (getActivity() instanceof HomeActivity) {
            return R.layout.fragment_base_club_recyclerview;
        } else {
            return super.customContentView();
        }
    }



    @Override
    protected void initViews(View view) {
        super.initViews(view);
        brandClubId = getArguments().getInt("branchClubId", 0);
        // Load-more is switched off, which matches setParams sending no page values.
        needLoadMore(false);
        if (getActivity() instanceof HomeActivity) {
            topBg = view.findViewById(R.id.top_bg);
            getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Fades top_bg over the first 300 units of scroll: a distance of 0 or less
                    // keeps alpha 1, 150 gives 1 - 150/300 = 0.5, and anything past 300 hides it.
                    // Nothing changes while the list is empty.
                    if (getList().size() > 0) {
                        int distance = ToolsUtil.getScollYDistance(getLayoutManager());
                        if (distance <= 0) {
                            topBg.setAlpha(1f);
                        } else if (distance > 0 && distance <= 300) {
                            topBg.setAlpha(1f - ((float) distance) / 300f);
                        } else {
                            topBg.setAlpha(0);
                        }
                    }
                }
            });
        }
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new ClubActivityAdapter(acitivity, getList());
    }

    @Override
    public View setEmptyView() {
        return new CommonEmptyView(getContext(), getResources().getDrawable(R.drawable.no_data_huodong), getString(R.string.no_data_huodong));
    }

    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        // The same 10 dp spacing is used for both values passed to SpacesItemDecoration.
        int space = ToolsUtil.dip2px(acitivity, 10f);
        return new SpacesItemDecoration(space, space);
    }

    @Override
    public List parseList(String result) {
        ClubActivityList clubActivityList = JsonUtils.jsonToObject(result, ClubActivityList.class);
        // Keeps the joined list in the field as well as returning it to the base class.
        this.list = cleanUpData(clubActivityList);
        return list;
    }

    @Override
    public HttpParams setParams(int pageIndex, int pageSize) {
        HttpParams httpParams = new HttpParams();
        // The branch id comes from the current city state; pageIndex and pageSize are not sent.
        httpParams.put("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        httpParams.put("BrandClubID", brandClubId + "");
        return httpParams;
    }

    @Override
    public RefreshHeader setRefreshHeader() {
        if (getActivity() instanceof HomeActivity) {
            return new MallRefreshHeader(getActivity(), getResources().getColor(R.color.white));
        } else {
            return super.setRefreshHeader();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter owns timers, which are cancelled here so they do not keep running after the
        // fragment is destroyed. The null check covers an adapter that was never created.
        ClubActivityAdapter adapter = (ClubActivityAdapter) getAdapter();
        if (adapter != null)
            adapter.cancelAllTimers();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = null;
        List<ClubActivityInfo> list = getList();
        ClubActivityInfo clubActivityInfo = list.get(position);
        // Travel and Tasting open the detail screen with the activity id. LuckyDraw and
        // MonthLuckyDraw open the draw page only when the user is logged in and cleanUpData
        // matched a Table2 row; logged-out users go to login instead. Any other type code,
        // HalfYearLuckyDraw included, does nothing on tap.
        if (clubActivityInfo.getTable().getActivityTypeCode().equals("Travel")
                || clubActivityInfo.getTable().getActivityTypeCode().equals("Tasting")) {
            intent = new Intent(getActivity(), ClubActivityDetailActivity.class);
            intent.putExtra("activityId", list.get(position).getTable().getActivityID());
            gotoOther(intent);
        } else if (clubActivityInfo.getTable().getActivityTypeCode().equals("LuckyDraw")
                || clubActivityInfo.getTable().getActivityTypeCode().equals("MonthLuckyDraw")) {
            if (AppStatic.isLogined()) {
                // The query carries the draw code as c, the customer id as cid and a literal
                // at=[accesstoken] value, and the activity title becomes the page title.
                if (clubActivityInfo.getTable2() != null)
                CommonWebViewActivity.goWebViewWithLogin(acitivity,
                        AppConstant.luckyDrawUrl +
                                "?c=" + clubActivityInfo.getTable2().getLuckyDrawActivityCode() +
                                "&cid=" + AppStatic.getUser().getCustomerID()
                                + "&at=[accesstoken]", clubActivityInfo.getTable().getActivityTitle());
            } else {
                gotoOther(UserLoginActivity2.class);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        switch (view.getId()) {
            case R.id.source_tv:
                Intent intent = new Intent(acitivity, ClubMainActivity.class);
                Bundle bundle = new Bundle();
                // Passes the club id of the tapped row as a Serializable under CLUB_ID.
                bundle.putSerializable("CLUB_ID",
                        ((ClubActivityInfo) getAdapter().getData().get(position)).getTable().getBrandClubID());
                intent.putExtras(bundle);
                gotoOther(intent);
                break;
        }
    }

    /**
     * Wraps each row of the main table in a ClubActivityInfo and attaches related data by type.
     * Travel (0) and Tasting (1) look up Table1 by ActivityApplyID, while LuckyDraw (2) and
     * MonthLuckyDraw (3) look up Table2 by LuckyDrawActivityID. In both cases the row's
     * RelatedCode is compared to the id as a string. HalfYearLuckyDraw (4) and unknown codes (-1)
     * get no related row. Every main row is kept, whether or not it has a match.
     */
    private List<ClubActivityInfo> cleanUpData(ClubActivityList clubActivityList) {
        List<ClubActivityInfo> list = new ArrayList<>();
        for (ClubActivityTable clubActivityTable : clubActivityList.getTable()) {
            ClubActivityInfo clubActivityInfo = new ClubActivityInfo();
            clubActivityInfo.setTable(clubActivityTable);
            int type = -1;
            switch (clubActivityTable.getActivityTypeCode()) {
                case "Travel":
                    type = 0;
                    break;
                case "Tasting":
                    type = 1;
                    break;
                case "LuckyDraw":
                    type = 2;
                    break;
                case "MonthLuckyDraw":
                    type = 3;
                    break;
                case "HalfYearLuckyDraw":
                    type = 4;
                    break;
            }

            switch (type) {
                case 0:
                case 1:
                    for (ClubActivityTable1 clubActivityTable1 : clubActivityList.getTable1()) {
                        // For example, RelatedCode "57" matches ActivityApplyID 57. The loop does
                        // not break on a match, so when several rows match, the last one is kept.
                        if (clubActivityTable.getRelatedCode().equals(String.valueOf(clubActivityTable1.getActivityApplyID()))) {
                            clubActivityInfo.setTable1(clubActivityTable1);
                        }
                    }
                    break;
                case 2:
                case 3:
                    for (ClubActivityTable2 clubActivityTable2 : clubActivityList.getTable2()) {
                        if (clubActivityTable.getRelatedCode().equals(String.valueOf(clubActivityTable2.getLuckyDrawActivityID()))) {
                            clubActivityInfo.setTable2(clubActivityTable2);
                        }
                    }
                    break;
            }
            list.add(clubActivityInfo);
        }
        return list;
    }

    @Override
    public String setUrl() {
        return "/BrandClub/BrandClubActivities_Select.ashx";
    }
}
