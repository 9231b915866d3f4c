/*
 * Shows the orders that earned a brand club's red-packet coupons for one period, as a paged list
 * under a monthly summary header. initViews reads the BrandClubRedPacketVO argument into the club
 * id and date that setParams later sends to the cash-coupon item endpoint. parseList fills the
 * header from the response's first summary row and pushes tip and title text to the hosting
 * MyClubCouponDetailActivity. It then attaches each product-coupon row to its order by order code,
 * and the adapter draws one inflated sub-view per attached product, with dashed lines between
 * them.
 */
package com.valnorix.shop.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseRecyclerViewFragment;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.user.handler.MyClubCouponDetailActivity;
import com.valnorix.shop.user.handler.MyOrderDetailActivity;
import com.valnorix.shop.user.vo.BrandClubRedPacketVO;
import com.valnorix.shop.user.vo.ClubCouponSourceResultVO;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 俱乐部红包来源Tab
 */
public class MyClubCouponSourceFragment extends BaseRecyclerViewFragment {


    private BrandClubRedPacketVO brandClubRedPacketVO;
    private String clubId;
    private String selectDate;
    private String brandClubShortName;

    /**
     * Server timestamps shaped like yyyy-MM-ddTHH:mm:ss have their "T" replaced by "_" so this
     * pattern can parse them; sdf then prints them as yyyy.MM.dd  HH:mm, with two spaces.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.CHINA);
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd  HH:mm", Locale.CHINA);
    /**
     * The pattern drops trailing zeros, and the decimal point for whole values, so 5.0 prints "5"
     * and 2.50 prints "2.5".
     */
    DecimalFormat decimalFormat = new DecimalFormat("###################.###########");

    private View header;
    private TextView tv_month;
    private TextView tv_month_order_amount;
    private TextView tv_month_coupon_qty;
    private TextView tv_month_coupon_amount;

    private String tipText;


    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        //获取传递过来的页面数据
        Bundle extras = getArguments();
        // Without arguments or the serialized VO, clubId and selectDate are still null when
        // setParams runs.
        if (extras != null) {
            //获取提交数据
            brandClubRedPacketVO = (BrandClubRedPacketVO) extras.getSerializable("BrandClubRedPacketVO");
            if (brandClubRedPacketVO != null) {
                clubId = "" + brandClubRedPacketVO.getBrandClubID();
                // Keeps only the date part before "T"; the start date must be non-null or split
                // throws.
                selectDate = brandClubRedPacketVO.getCouponStartDate().split("T")[0];
                brandClubShortName = brandClubRedPacketVO.getBrandClubShortName();
            }
        }

        needRefreshAndLoadMore();

        header = View.inflate(acitivity, R.layout.header_club_coupon_source, null);
        tv_month = (TextView) header.findViewById(R.id.tv_month);
        tv_month_order_amount = (TextView) header.findViewById(R.id.tv_month_order_amount);
        tv_month_coupon_qty = (TextView) header.findViewById(R.id.tv_month_coupon_qty);
        tv_month_coupon_amount = (TextView) header.findViewById(R.id.tv_month_coupon_amount);

        getAdapter().addHeaderView(header);

        getRecyclerView().setBackgroundResource(R.color.linecolor_edit);

        // The header stays hidden until parseList finds a summary row, so an unfilled header never
        // shows.
        header.setVisibility(View.GONE);

    }

    @Override
    public BaseQuickAdapter setAdapter() {
        return new BaseQuickAdapter<ClubCouponSourceResultVO.Table1ResultVO, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_club_coupon_source, getList()) {
            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, final ClubCouponSourceResultVO.Table1ResultVO item) {

                String date = "";
                try {
                    // On a ParseException the trace is printed and date stays empty, so the row
                    // shows a blank date instead of failing.
                    date = sdf.format(simpleDateFormat.parse(item.getCreatedDate().replace("T", "_")));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                helper.setText(R.id.tv_order_code, String.format(Locale.CHINA, "订单  %s >", item.getOrderCode()));
                helper.setText(R.id.tv_create_date, String.format(Locale.CHINA, "%s", date));
                LinearLayout ll_product_coupon = helper.getView(R.id.ll_product_coupon);
                // Recycled rows still hold the product views of an earlier order, so they must be
                // cleared before re-adding or products would pile up.
                ll_product_coupon.removeAllViews();
                for (int i = 0; i < item.getOrderProductCouponList().size(); i++) {

                    ClubCouponSourceResultVO.Table2ResultVO table2ResultVO = item.getOrderProductCouponList().get(i);
                    View product = View.inflate(acitivity, R.layout.item_club_coupon_source_product, null);
                    TextView tv_product_name = (TextView) product.findViewById(R.id.tv_product_name);
                    TextView tv_product_qty = (TextView) product.findViewById(R.id.tv_product_qty);
                    TextView tv_product_amount = (TextView) product.findViewById(R.id.tv_product_amount);
                    TextView tv_coupon_qty = (TextView) product.findViewById(R.id.tv_coupon_qty);
                    TextView tv_coupon_face_value = (TextView) product.findViewById(R.id.tv_coupon_face_value);

                    tv_product_name.setText(table2ResultVO.getVariantName());
                    // The cast truncates any fractional quantity toward zero, so 2.9 would show as
                    // "x2".
                    tv_product_qty.setText(String.format(Locale.CHINA, "x%d", (int) table2ResultVO.getItemQty()));
                    tv_product_amount.setText(String.format(Locale.CHINA, "¥%.2f", table2ResultVO.getAmountPaid()));
                    tv_coupon_qty.setText(String.format(Locale.CHINA, "x%d", table2ResultVO.getCouponQty()));
                    tv_coupon_face_value.setText(String.format(Locale.CHINA, "¥%s", decimalFormat.format(table2ResultVO.getFaceValue())));

                    ll_product_coupon.addView(product);
                    // Only the gaps between products get a dashed line: three products produce
                    // product, line, product, line, product.
                    if (i < item.getOrderProductCouponList().size() - 1) {
                        //添加虚线
                        View dash_line = new View(acitivity);
                        dash_line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        dash_line.setBackgroundResource(R.drawable.dash_line);
                        ll_product_coupon.addView(dash_line);
                    }
                }
                // Reset on every bind; the captured final item makes the click open the detail
                // page of the order currently shown in this row.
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
        ClubCouponSourceResultVO resultVO = JsonUtils.jsonToObject(json, ClubCouponSourceResultVO.class);
        // Only the first summary row is used; its month, totals and club name feed the header, the
        // bottom tip and the title.
        if (resultVO.getTable() == null || resultVO.getTable().size() <= 0) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
            ClubCouponSourceResultVO.TableResultVO tableResultVO = resultVO.getTable().get(0);
            tv_month.setText(String.format(Locale.CHINA, "%d月 俱乐部商品消费总金额：", tableResultVO.getSelectMonth()));
            tv_month_order_amount.setText(String.format(Locale.CHINA, "¥%.2f", tableResultVO.getOrderAmount()));
            tv_month_coupon_qty.setText(String.format(Locale.CHINA, "x%s", decimalFormat.format(tableResultVO.getSumCashCouponQty())));
            tv_month_coupon_amount.setText(String.format(Locale.CHINA, "¥%s", decimalFormat.format(tableResultVO.getSumCashCouponAmount())));
            // The cast requires the host to be MyClubCouponDetailActivity, and a null result while
            // detached is skipped.
            MyClubCouponDetailActivity exchangePageActivity = (MyClubCouponDetailActivity) getActivity();
            if (exchangePageActivity != null) {
                // The tip is cached so that onVisible can restore it, because the used-history tab
                // writes its own text into the same bottom tip.
                tipText = tableResultVO.getSelectMonth() + "月俱乐部商品消费统计：返红包数量、金额统计";
                exchangePageActivity.setBottomTipText(tipText);
                exchangePageActivity.setTopBarTitle(tableResultVO.getBrandClubName() + "红包明细");
            }
        }
        List<ClubCouponSourceResultVO.Table1ResultVO> table1 = resultVO.getTable1();
        List<ClubCouponSourceResultVO.Table2ResultVO> table2 = resultVO.getTable2();
        // Nested loop join on order code: each Table2 row is appended to every Table1 order whose
        // code equals its own, and unmatched rows are dropped. For example, orders A and B with
        // products A1, B1, A2 end up as A [A1, A2] and B [B1]; both tables must be non-null and
        // each product list mutable.
        for (ClubCouponSourceResultVO.Table1ResultVO table1ResultVO : table1) {
            for (ClubCouponSourceResultVO.Table2ResultVO table2ResultVO : table2) {
                if (table1ResultVO.getOrderCode().equals(table2ResultVO.getOrderCode()))
                    table1ResultVO.getOrderProductCouponList().add(table2ResultVO);
            }
        }
        return table1;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        MyClubCouponDetailActivity exchangePageActivity = (MyClubCouponDetailActivity) getActivity();
        // Reapplies the cached tip on each show; before the first successful load tipText is empty
        // and nothing is set.
        if (exchangePageActivity != null && !TextUtils.isEmpty(tipText)) {
            exchangePageActivity.setBottomTipText(tipText);
        }
    }

    public String getTipText() {
        return tipText;
    }

    @Override
    public View setEmptyView() {
        return super.setEmptyView();
    }

    @Override
    public HttpParams setParams(int page, int pageSize) {
        HttpParams params = new HttpParams();
        params.put("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));
        params.put("BrandClubID", clubId);
        params.put("SelectDate", selectDate);
        return params;
    }

    @Override
    public String setUrl() {
        return "/BrandClub/BrandClub_CashCouponItem_Select.ashx";
    }
}
