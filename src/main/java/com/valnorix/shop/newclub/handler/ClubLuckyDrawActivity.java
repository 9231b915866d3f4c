/*
 * Shows the member's club lucky-draw list. onResume first asks the server whether the customer has
 * joined the brand club, and only a successful answer calls onRefresh, which loads the list from
 * setUrl with setParams. parseList merges two kinds of row into one list of TableBean: activity
 * rows from Table and monthly code rows built from Table3, while Table1 drives the red dot on the
 * award-code button. Child clicks on a row open the rule dialog, the draw record screen or the web
 * draw page, the last one only for a logged-in user.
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
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.CommonDialog;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.view.decoration.SpacesItemDecoration;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.newclub.adapter.ClubLuckyDrawAdapter;
import com.valnorix.shop.newclub.vo.ClubLuckyDrawBean;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.web.CommonWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class ClubLuckyDrawActivity extends BaseRecyclerViewActivity {

    TopBarView topBar;
    ClubLuckyDrawBean clubLuckyDrawBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View topView = LayoutInflater.from(this).inflate(R.layout.common_top_bar,null);
        getTitleLayout().addView(topView);
        topBar= (TopBarView)topView.findViewById(R.id.topBar);

        topBar.setTitle(getString(R.string.club_my_lucky_draw_title));
        topBar.setRightText(getString(R.string.club_award_code));
        topBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoOther(ClubAwardCodeActivity.class);
            }
        });
        needRefreshAndLoadMore();
        // Loading is started from onResume through the membership check below rather than directly
        // here.
        setAutoResume(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the join state and the list are rechecked each
        // time.
        showEmptyViewAccordingState();
    }

    /**
     * 根据不同状态展示空页面
     */
    private void showEmptyViewAccordingState() {
        // When the club feature is off or no city state is loaded, no request is sent and the list
        // is not refreshed from here.
        boolean isOpen = AppStatic.getCityStateVO() != null && AppStatic.getCityStateVO().getIsOpenBrandClub() == 1;
        if (isOpen) {
            request("/BrandClub/BrandClub_IsJoin_ByCustomerID.ashx")
                    .params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()))
                    .execute(new HttpCallBack<Object>(ClubLuckyDrawActivity.this, true, true, false) {
                        @Override
                        public void onSuccess(Object response) {
                            // Any success from the join check counts as joined; the response body
                            // is not read.
                            onRefresh();
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            //未加入俱乐部
                            CommonEmptyView emptyView = new CommonEmptyView(ClubLuckyDrawActivity.this,getResources().getDrawable(R.drawable.no_data_weijiaruclub),getString(R.string.no_data_weijiaruclub));
                            // Replaces the default empty view from setEmptyView with the
                            // not-joined message; the list itself is not reloaded.
                            getAdapter().setEmptyView(emptyView);
                        }
                    });
        }
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new ClubLuckyDrawAdapter(this,getList());
    }

    @Override
    public List parseList(String data) {
        List<ClubLuckyDrawBean.TableBean> list =new ArrayList<>();
        clubLuckyDrawBean=JsonUtils.jsonToObject(data,ClubLuckyDrawBean.class);
        // When Table1 is missing or empty, the red dot keeps whatever state the previous parse
        // left.
        if(clubLuckyDrawBean!=null&&clubLuckyDrawBean.getTable1()!=null
            &&clubLuckyDrawBean.getTable1().size()>0){
            //有奖品数量时顶部显示红点
            if(clubLuckyDrawBean.getTable1().get(0).getPrizeCount()>0){
                topBar.showRedCircle(true);
            }else {
                topBar.showRedCircle(false);
            }
        }
        // An unparseable response gives an empty list; a null Table is still not checked.
        if(clubLuckyDrawBean==null){
            return list;
        }
        list.addAll(clubLuckyDrawBean.getTable());
        // Stays 0 when Table2 is missing or empty, so the first code row then shows 0.
        int sumQty=0;
        if(clubLuckyDrawBean!=null&&clubLuckyDrawBean.getTable2()!=null&&clubLuckyDrawBean.getTable2().size()>0){
            sumQty=clubLuckyDrawBean.getTable2().get(0).getSumQty();
        }
        if(clubLuckyDrawBean!=null&&clubLuckyDrawBean.getTable3()!=null&&clubLuckyDrawBean.getTable3().size()>0){
            //设置月抽奖码
            for(int i =0;i<clubLuckyDrawBean.getTable3().size();i++){
                ClubLuckyDrawBean.TableBean3 tableBean3=clubLuckyDrawBean.getTable3().get(i);
                ClubLuckyDrawBean.TableBean tableBean=new ClubLuckyDrawBean.TableBean();
                tableBean.setBrandClubID(tableBean3.getBrandClubID());
                tableBean.setBrandClubName(tableBean3.getBrandClubName());
                tableBean.setActivityName(tableBean3.getActivityTitle());
                tableBean.setSumQty(tableBean3.getSumQty());
                tableBean.setNowMonthLuckyDrawCode(true);
                if(i==0){
                    tableBean.setNowMonthNum(sumQty);
                }else {
                    tableBean.setNowMonthNum(-1);
                }
                list.add(tableBean);
            }
        }

        return list;
    }

    @Override
    public HttpParams setParams(int page, int pageSize) {
        HttpParams httpParams = new HttpParams();
        // Page and page size are ignored, so each load sends the same request with only BranchID.
        httpParams.put("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        return httpParams;
    }

    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        return new SpacesItemDecoration(DeviceUtil.dip2px(ClubLuckyDrawActivity.this, 10), DeviceUtil.dip2px(ClubLuckyDrawActivity.this, 10));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast to TableBean, so both activity rows and code rows built from Table3
        // reach these cases.
        ClubLuckyDrawBean.TableBean tableBean=(ClubLuckyDrawBean.TableBean) adapter.getItem(position);
        switch (view.getId()){
           case R.id.choujiang_1_layout:
               new CommonDialog(ClubLuckyDrawActivity.this).showSingleDialog(tableBean.getDescription(),null);
               break;
           case R.id.lucky_draw_record_tv:
               Intent intent=new Intent(ClubLuckyDrawActivity.this,ClubLuckyDrawRecordActivity.class);
               Bundle bundle=new Bundle();
               // Passed under the key luckyDrawBean, which ClubLuckyDrawRecordActivity reads back
               // in its onCreate.
               bundle.putSerializable("luckyDrawBean",tableBean);
               intent.putExtras(bundle);
               gotoOther(intent);
               break;
           case R.id.lucky_draw_btn:
               if(AppStatic.isLogined()){
                   // The URL carries the activity code and the customer ID; the at parameter is
                   // the literal text [accesstoken], handed unchanged to goWebViewWithLogin along
                   // with the activity title.
                   CommonWebViewActivity.goWebViewWithLogin(ClubLuckyDrawActivity.this,AppConstant.luckyDrawUrl
                           +"?c="+tableBean.getLuckyDrawActivityCode()
                           +"&cid="+AppStatic.getUser().getCustomerID()
                           +"&at=[accesstoken]",tableBean.getActivityTitle());
               }else {
                   // Guests go to the login screen; on return, onResume reruns the membership
                   // check and the reload.
                   gotoOther(UserLoginActivity2.class);
               }

               break;

       }

    }

    @Override
    public View setEmptyView() {
        // Default empty view for no draw entries; the join-check error path replaces it with the
        // not-joined view.
        return new CommonEmptyView(ClubLuckyDrawActivity.this,getResources().getDrawable(R.drawable.no_data_choujiang),getString(R.string.no_data_choujiangquan));
    }

    @Override
    public String setUrl() {
        return "/BrandClub/BrandClub_LuckyDrawActivitiesList.ashx";
    }
}
