/*
 * Lists how one brand club's red-packet coupons were used in a given period, with one paged row
 * per order showing the used date, quantity spent and face value. initViews reads the
 * BrandClubRedPacketVO argument into the club id and date that setParams sends to the used-history
 * endpoint. It also builds a validity-period tip from the coupon start and end dates. That tip
 * goes to the hosting MyClubCouponDetailActivity right away and again from onVisible, while
 * parseList just returns the response's table.
 */
package com.valnorix.shop.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseRecyclerViewFragment;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.decoration.SpacesItemDecoration;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.user.handler.MyClubCouponDetailActivity;
import com.valnorix.shop.user.handler.MyOrderDetailActivity;
import com.valnorix.shop.user.vo.BrandClubRedPacketVO;
import com.valnorix.shop.user.vo.ClubCouponUsedHistoryResultVO;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 俱乐部红包使用记录Tab
 */
public class MyClubCouponUsedHistoryFragment extends BaseRecyclerViewFragment {


    private BrandClubRedPacketVO brandClubRedPacketVO;
    private String clubId;
    private String selectDate;
    private String brandClubShortName;

    /**
     * Timestamps get their "T" replaced by "_" before parsing; sdf formats row dates with the
     * time, while sdf_dot keeps only yyyy.MM.dd for the tip.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd  HH:mm", Locale.CHINA);
    SimpleDateFormat sdf_dot = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    DecimalFormat decimalFormat = new DecimalFormat("###################.###########");

    private String tipText;


    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        //获取传递过来的页面数据
        Bundle extras = getArguments();
        if (extras != null) {
            //获取提交数据
            brandClubRedPacketVO = (BrandClubRedPacketVO) extras.getSerializable("BrandClubRedPacketVO");
            if (brandClubRedPacketVO != null) {
                clubId = "" + brandClubRedPacketVO.getBrandClubID();
                selectDate = brandClubRedPacketVO.getCouponStartDate().split("T")[0];
                brandClubShortName = brandClubRedPacketVO.getBrandClubShortName();

                // If either date fails to parse, the whole block is skipped and tipText stays
                // null, so no tip is shown; if getActivity is still null here, the tip first
                // appears through onVisible.
                try {
                    String startDate = sdf_dot.format(simpleDateFormat.parse(brandClubRedPacketVO.getCouponStartDate().replace("T", "_")));
                    String endDate = sdf_dot.format(simpleDateFormat.parse(brandClubRedPacketVO.getCouponEndDate().replace("T", "_")));
                    // Produces text such as "有效期 yyyy.MM.dd - yyyy.MM.dd 的俱乐部红包使用记录", with the
                    // start date first.
                    tipText = String.format(Locale.CHINA, "有效期 %s - %s 的俱乐部红包使用记录", startDate, endDate);
                    MyClubCouponDetailActivity exchangePageActivity = (MyClubCouponDetailActivity) getActivity();
                    if (exchangePageActivity != null && !TextUtils.isEmpty(tipText)) {
                        exchangePageActivity.setBottomTipText(tipText);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }


            }
        }

        needRefreshAndLoadMore();
        getRecyclerView().setBackgroundResource(R.color.linecolor_edit);

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        MyClubCouponDetailActivity exchangePageActivity = (MyClubCouponDetailActivity) getActivity();
        // Restores this tab's tip on each show, because the source tab replaces the same bottom
        // text with its own.
        if (exchangePageActivity != null && !TextUtils.isEmpty(tipText)) {
            exchangePageActivity.setBottomTipText(tipText);
        }
    }

    public String getTipText() {
        return tipText;
    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new BaseQuickAdapter<ClubCouponUsedHistoryResultVO.ClubCouponHistoryVO, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_club_coupon_used_history, getList()) {
            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, final ClubCouponUsedHistoryResultVO.ClubCouponHistoryVO item) {

                String date = "";
                try {
                    date = sdf.format(simpleDateFormat.parse(item.getUsedDate().replace("T", "_")));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                helper.setText(R.id.tv_order_code, String.format(Locale.CHINA, "订单  %s >", item.getOrderCode()));
                helper.setText(R.id.tv_coupon_used_date, String.format(Locale.CHINA, "%s", date));
                // The minus sign marks coupons spent, so a quantity of 3 shows "-3"; %d needs an
                // integral value or format throws.
                helper.setText(R.id.tv_coupon_qty, String.format(Locale.CHINA, "-%d", item.getQty()));
                // Trailing zeros are dropped, so a face value of 10.0 shows "¥10".
                helper.setText(R.id.tv_coupon_face_value, String.format(Locale.CHINA, "¥%s", decimalFormat.format(item.getFaceValue())));

                helper.getView(R.id.tv_order_code).setOnClickListener((View v) -> {
                    Intent intent = new Intent(acitivity, MyOrderDetailActivity.class);
                    intent.putExtra("OrderCode", item.getOrderCode());
                    gotoOther(intent);
                });
            }
        };
    }


    @Override
    public List parseList(String json) {
        //将返回的json数据转化为list数据返回
        ClubCouponUsedHistoryResultVO resultVO = JsonUtils.jsonToObject(json, ClubCouponUsedHistoryResultVO.class);
        // The table is returned unchanged as the page's rows; there is no summary header or join
        // step in this tab.
        return resultVO.getTable();
    }

    @Override
    public View setEmptyView() {
        return super.setEmptyView();
    }

    @Override
    public HttpParams setParams(int page, int pageSize) {
        // page and pageSize are not sent; the request carries only the branch id, the club id and
        // the date.
        HttpParams params = new HttpParams();
        params.put("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        params.put("BrandClubID", clubId);
        params.put("SelectDate", selectDate);
        return params;
    }

    @Override
    public String setUrl() {
        return "/BrandClub/BrandClub_CashCoupon_UsedHistory_Select.ashx";
    }


    @Override
    public RecyclerView.ItemDecoration setDividerItemDecoration() {
        // The two spacings, 15dp and 10dp, are converted to pixels using the activity's display
        // density.
        return new SpacesItemDecoration(DeviceUtil.dip2px(getActivity(), 15), DeviceUtil.dip2px(getActivity(), 10));
    }
}
