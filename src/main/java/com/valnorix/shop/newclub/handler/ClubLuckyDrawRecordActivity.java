/*
 * Lists the draw history for one lucky-draw activity picked on the previous screen. onCreate reads
 * that activity from the luckyDrawBean extra, setParams turns its club ID and activity code into
 * the request, and parseList fills a header above the list from Table1 and returns the Table rows.
 * Child clicks on a row open either address selection for delivery or store selection for pickup,
 * each for a result. A RESULT_OK from either one reloads the list so the row's new state shows.
 */
package com.valnorix.shop.newclub.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseRecyclerViewActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.view.decoration.SpacesItemDecoration;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.newclub.adapter.ClubLuckyDrawRecordAdapter;
import com.valnorix.shop.newclub.vo.ClubLuckyDrawBean;
import com.valnorix.shop.newclub.vo.ClubLuckyDrawRecordList;
import com.valnorix.shop.user.handler.MyAddressSelectActivity;
import com.valnorix.shop.user.handler.NearStoreActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClubLuckyDrawRecordActivity extends BaseRecyclerViewActivity {
    /**
     * Set from the intent extra; setParams dereferences it, so this screen needs that extra before
     * its first load.
     */
    ClubLuckyDrawBean.TableBean clubLuckyDrawBean;
    TopBarView topBar;
    LinearLayout headerLayout;
    TextView brandNameTv;
    TextView monthTv;
    ClubLuckyDrawRecordList clubLuckyDrawRecordList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View topView = LayoutInflater.from(this).inflate(R.layout.common_top_bar,null);
        topBar= (TopBarView)topView.findViewById(R.id.topBar);
        topBar.setTitle(getString(R.string.club_lucky_draw_record));
        getTitleLayout().addView(topView);

        // The header sits in the title area above the list. parseList makes it visible once a
        // response has a Table1 row, and nothing here hides it again.
        View headerView=LayoutInflater.from(this).inflate(R.layout.header_lucky_draw_record,null);
        headerLayout=(LinearLayout)headerView.findViewById(R.id.header_layout);
        brandNameTv=(TextView)headerView.findViewById(R.id.brand_name_tv);
        monthTv=(TextView)headerView.findViewById(R.id.lucky_draw_month_tv);
        getTitleLayout().addView(headerView);
        needRefreshAndLoadMore();
        if(getIntent()!=null){
            clubLuckyDrawBean=(ClubLuckyDrawBean.TableBean) getIntent().getSerializableExtra("luckyDrawBean");
        }
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new ClubLuckyDrawRecordAdapter(this,getList());
    }

    @Override
    public List parseList(String data) {
        clubLuckyDrawRecordList=JsonUtils.jsonToObject(data,ClubLuckyDrawRecordList.class);
        // Only the first Table1 row is used: its club name and activity name fill the header.
        if(clubLuckyDrawRecordList!=null&&clubLuckyDrawRecordList.getTable1()!=null
            &&clubLuckyDrawRecordList.getTable1().size()>0){
            headerLayout.setVisibility(View.VISIBLE);
            brandNameTv.setText(clubLuckyDrawRecordList.getTable1().get(0).getBrandClubName());
            monthTv.setText(clubLuckyDrawRecordList.getTable1().get(0).getActivityName());
        }
        // An unparseable response gives an empty list instead of a null record list.
        if(clubLuckyDrawRecordList==null){
            return new ArrayList();
        }
        return clubLuckyDrawRecordList.getTable();
    }

    @Override
    public HttpParams setParams(int page, int pageSize) {
        HttpParams httpParams = new HttpParams();
        // Page and page size are ignored, so each load asks for the full history of this club and
        // activity.
        httpParams.put("BranchID",""+AppStatic.getCityStateVO().getBranchID());
        httpParams.put("BrandClubID",""+clubLuckyDrawBean.getBrandClubID());
        httpParams.put("LuckyDrawActivityCode",clubLuckyDrawBean.getLuckyDrawActivityCode());

        return httpParams;
    }

    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        return new SpacesItemDecoration(DeviceUtil.dip2px(ClubLuckyDrawRecordActivity.this, 10), DeviceUtil.dip2px(ClubLuckyDrawRecordActivity.this, 10));
    }

    @Override
    public View setEmptyView() {
        return new CommonEmptyView(this,getResources().getDrawable(R.drawable.no_data_fuli),getString(R.string.no_data_weizhongjiang));
    }

    @Override
    public String setUrl() {
        return "/BrandClub/BrandClub_LuckyDrawHistory_Select.ashx";
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks on other child views do nothing.
        switch (view.getId()){
            case R.id.send_way_tv:
                Intent addressReceiveIntent=new Intent(ClubLuckyDrawRecordActivity.this,MyAddressSelectActivity.class);
                addressReceiveIntent.putExtra("from",MyAddressSelectActivity.FROM_LUCKY_DRAW_SEND);
                Bundle addressBundle=new Bundle();
                // The tapped row is passed as a Serializable under luckyDraw, and the from value
                // tells the address screen this is a lucky-draw delivery.
                addressBundle.putSerializable("luckyDraw",(Serializable) adapter.getItem(position));
                addressReceiveIntent.putExtras(addressBundle);
                gotoOtherForResult(addressReceiveIntent,101);
                break;
            case R.id.shop_way_tv:
                Intent storeIntent=new Intent(ClubLuckyDrawRecordActivity.this,NearStoreActivity.class);
                // The store screen gets from 2223, isLuckyDraw 1 and the row under luckyDraw, and
                // is started with request code 102.
                storeIntent.putExtra("from",2223);
                Bundle bundle=new Bundle();
                bundle.putSerializable("luckyDraw",(Serializable) adapter.getItem(position));
                storeIntent.putExtras(bundle);
                storeIntent.putExtra("isLuckyDraw",1);
                gotoOtherForResult(storeIntent,102);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 101 and 102 match the two child clicks; a cancelled pick leaves the list
        // as it is.
        if(requestCode==101||requestCode==102){
            if(resultCode==Activity.RESULT_OK){
                onRefresh();
            }
        }
    }
}
