/*
 * Lists the user's club welfare exchange records page by page, using the same recycler base-class
 * hooks: a fixed URL, BranchID plus paging parameters, and parsing that returns the response's
 * Table rows. A tap on a row sends coupon gifts to the coupon list, only for logged-in users, and
 * sends every other gift to its exchange detail. The check button and the delete icon inside a row
 * are handled on their own in onItemChildClick.
 */
package com.valnorix.shop.club2.handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseRecyclerViewActivity;
import com.valnorix.shop.club2.adapter.MyClubMyWelfareAdapter;
import com.valnorix.shop.club2.vo.MyClubWelfareVO;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.view.decoration.SpacesItemDecoration;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.user.handler.MyCouponActivity;

import java.util.List;

public class MyClubWelfareActivity extends BaseRecyclerViewActivity {
    TopBarView topBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(R.layout.common_top_bar, null);
        getTitleLayout().addView(contentView);
        topBar = contentView.findViewById(R.id.topBar);
        topBar.setTitle(getString(R.string.my_club_welfare_title));
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new MyClubMyWelfareAdapter(this, this.getList());
    }

    @Override
    public List parseList(String response) {
        MyClubWelfareVO myClubWelfareVO = JsonUtils.jsonToObject(response, MyClubWelfareVO.class);
        // Only Table is read. Its rows are MyClubWelfareVO.DataSetBean.TableBean, the type the
        // click handlers cast back to.
        return myClubWelfareVO.getDataSet().getTable();
    }

    @Override
    public HttpParams setParams(int currentPage, int pageSize) {
        // Unlike the level welfare list, no club id, ordering or group type is sent, only BranchID
        // and the paging values.
        HttpParams params = new HttpParams();
        params.put("BranchID",String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        params.put("PageIndex",currentPage+"");
        params.put("PageSize",pageSize+"");
        return params;
    }

    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        // 10dp converted to pixels for both spacing arguments, the same spacing as the level
        // welfare grid.
        return new SpacesItemDecoration( DeviceUtil.dip2px(MyClubWelfareActivity.this,10), DeviceUtil.dip2px(MyClubWelfareActivity.this,10));
    }

    @Override
    public String setUrl() {
        return "/BrandClub/BrandClubProductPointExchangeList.ashx";
    }

    @Override
    public View setEmptyView() {
        return new CommonEmptyView(this,getResources().getDrawable(R.drawable.no_data_fuli),getString(R.string.no_data_welfare));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A row whose giftType is coupon leads to the coupon list, but only after the login check.
        // Any other row opens its exchange detail, keyed by ExchangeID. getGiftType must not be
        // null, because equals is called on it.
        if (((MyClubWelfareVO.DataSetBean.TableBean) getList().get(position)).getGiftType().equals("coupon")){
            if (AppStatic.isLogined(this)){
                gotoOther(MyCouponActivity.class);
            }
        } else {
            Intent intent = new Intent(this,MyClubWelfareExchangeDetailActivity.class);
            intent.putExtra("exchangeId",((MyClubWelfareVO.DataSetBean.TableBean) getList().get(position)).getExchangeID());
            gotoOther(intent);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            // check_tv leads to the same login-gated coupon list as a tap on a coupon row.
            case R.id.check_tv:{
                if (AppStatic.isLogined(this)){
                    gotoOther(MyCouponActivity.class);
                }
            }
            break;
            case R.id.welfare_delete_img: {
                // Removes the row from the adapter's data only; this method sends no request.
                adapter.remove(position);
            }
            break;
        }
    }
}
