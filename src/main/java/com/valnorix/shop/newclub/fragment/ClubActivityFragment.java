/*
 * Lists a brand club's activities as a refreshable, load-more recycler list and routes taps by
 * activity type. The club row arrives through the newInstance arguments, is read in initViews, and
 * supplies the BrandClubID for each request in setParams. parseList turns each response into
 * ClubActivityInfo items by pairing every Table row with its matching Table1 or Table2 row.
 * onItemClick then opens either the native detail screen or a lucky-draw web page. Timers held by
 * the adapter are cancelled when the fragment is destroyed.
 */
package com.valnorix.shop.newclub.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseRecyclerViewFragment;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.MallApplication;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.newclub.adapter.ClubActivityAdapter;
import com.valnorix.shop.newclub.handler.ClubActivityDetailActivity;
import com.valnorix.shop.newclub.vo.ClubActivityInfo;
import com.valnorix.shop.newclub.vo.ClubActivityList;
import com.valnorix.shop.newclub.vo.ClubActivityTable;
import com.valnorix.shop.newclub.vo.ClubActivityTable1;
import com.valnorix.shop.newclub.vo.ClubActivityTable2;
import com.valnorix.shop.newclub.vo.ClubBean;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.web.CommonWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员活动
 */
public class ClubActivityFragment extends BaseRecyclerViewFragment {

    /**
     * Argument keys for the club row and for the flag that selects the empty view's form.
     */
    private static final String ITEM_CONTENT = "item_content";
    private static final String ITEM_FROM = "item_from";
    ClubBean.TableBean tableBean;
    /**
     * Items from the most recent parseList call; the base class keeps its own list for display.
     */
    List<ClubActivityInfo> list;

    /**
     * Passing from = true gives the empty view an extra 203dp height argument; false uses the
     * two-argument empty view.
     */
    public static ClubActivityFragment newInstance(ClubBean.TableBean params, boolean from) {
        Bundle args = new Bundle();
        args.putSerializable(ITEM_CONTENT, params);
        args.putBoolean(ITEM_FROM, from);
        ClubActivityFragment fragment = new ClubActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // setParams dereferences tableBean, so it must be set here before the base class issues a
        // request.
        tableBean = (ClubBean.TableBean) getArguments().getSerializable(ITEM_CONTENT);
        needRefreshAndLoadMore();
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new ClubActivityAdapter(MallApplication.getContext(), getList());
    }

    @Override
    public View setEmptyView() {
        if (getArguments().getBoolean(ITEM_FROM, false)) {
            // 203 dp is converted to pixels through ToolsUtil.dip2px before it reaches the empty
            // view.
            return new CommonEmptyView(getContext(), getResources().getDrawable(R.drawable.no_data_huodong), getString(R.string.no_data_huodong), ToolsUtil.dip2px(getContext(), 203));
        } else {
            return new CommonEmptyView(getContext(), getResources().getDrawable(R.drawable.no_data_huodong), getString(R.string.no_data_huodong));
        }
    }

    @Override
    public String setUrl() {
        return "/BrandClub/BrandClubActivities_Select.ashx";
    }

    @Override
    public List parseList(String result) {
        list = cleanUpData(JsonUtils.jsonToObject(result, ClubActivityList.class));
        return list;
    }

    @Override
    public HttpParams setParams(int page, int pageSize) {
        HttpParams params = new HttpParams();
        // page and pageSize are ignored; each request carries only the branch from the current
        // city selection and the club ID.
        params.put("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        params.put("BrandClubID", tableBean.getBrandClubID() + "");
        return params;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getAdapter may return null, and that case is skipped; otherwise the adapter's timers are
        // stopped along with the fragment.
        ClubActivityAdapter adapter = (ClubActivityAdapter) getAdapter();
        if (adapter != null) {
            adapter.cancelAllTimers();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List datas = getList();
        ClubActivityInfo info = (ClubActivityInfo) datas.get(position);
        // Travel and Tasting open the native detail screen keyed by ActivityID, and LuckyDraw and
        // MonthLuckyDraw open a web page. Any other type, HalfYearLuckyDraw included, does nothing
        // on tap.
        if (info.getTable().getActivityTypeCode().equals("Travel") || info.getTable().getActivityTypeCode().equals("Tasting")) {
            Intent intent = new Intent(getActivity(), ClubActivityDetailActivity.class);
            intent.putExtra("activityId", ((ClubActivityInfo) datas.get(position)).getTable().getActivityID());
            gotoOther(intent);
        } else if (info.getTable().getActivityTypeCode().equals("LuckyDraw") || info.getTable().getActivityTypeCode().equals("MonthLuckyDraw")) {

            if (AppStatic.isLogined()) {
                // The query string carries the Table2 draw code, the customer ID and a literal
                // [accesstoken] placeholder; the activity title is passed as the page title.
                CommonWebViewActivity.goWebViewWithLogin(acitivity, AppConstant.luckyDrawUrl + "?c=" + info.getTable2().getLuckyDrawActivityCode() + "&cid=" + AppStatic.getUser().getCustomerID() + "&at=[accesstoken]", info.getTable().getActivityTitle());
            } else {
                // Without a login the user is sent to the login screen instead of the draw page.
                gotoOther(UserLoginActivity2.class);
            }

        }

    }

    /**
     * Builds one ClubActivityInfo per Table row, in response order. The type code maps to a flag
     * from 0 to 4, and an unknown code stays at -1. Flags 0 and 1 attach the Table1 row whose
     * ActivityApplyID equals RelatedCode, flags 2 and 3 attach the Table2 row whose
     * LuckyDrawActivityID equals it, and flags 4 and -1 attach nothing. For example, a Travel row
     * with RelatedCode "57" gets the Table1 row with ActivityApplyID 57.
     */
    private List<ClubActivityInfo> cleanUpData(ClubActivityList result) {
        ClubActivityInfo item;
        List<ClubActivityInfo> list = new ArrayList<>();
        for (ClubActivityTable activityTable : result.getTable()) {
            item = new ClubActivityInfo();
            item.setTable(activityTable);
            String activityTypeCode = activityTable.getActivityTypeCode();
            int commonFlag = -1;
            // A switch on a String throws NullPointerException when the type code is null.
            switch (activityTypeCode) {
                case "Travel":
                    commonFlag = 0;
                    break;
                case "Tasting":
                    commonFlag = 1;
                    break;
                case "LuckyDraw":
                    commonFlag = 2;
                    break;
                case "MonthLuckyDraw":
                    commonFlag = 3;
                    break;
                case "HalfYearLuckyDraw":
                    commonFlag = 4;
                    break;
            }

            switch (commonFlag) {
                case 0:
                case 1:
                    for (ClubActivityTable1 table1 : result.getTable1()) {
                        // IDs are compared as strings, and the loop does not break, so when
                        // several rows match the last one is kept.
                        if (activityTable.getRelatedCode().equals(String.valueOf(table1.getActivityApplyID()))) {
                            item.setTable1(table1);
                        }
                    }
                    break;
                case 2:
                case 3:
                    for (ClubActivityTable2 table2 : result.getTable2()) {
                        if (activityTable.getRelatedCode().equals(String.valueOf(table2.getLuckyDrawActivityID()))) {
                            item.setTable2(table2);
                        }
                    }
                    break;
            }
            // Rows with no match are still added, just without their Table1 or Table2 part set.
            list.add(item);
        }

        return list;
    }

}
