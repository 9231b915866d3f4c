/*
 * Binds each winning record to a row whose look depends on prize type, expiry and claim state.
 * Product records pass the expiry flag and then a state switch. The switch picks between
 * choose-method buttons, the exchange code with a collapsible store-or-delivery panel, a claimed
 * view and an expired view. Every other type gets a sent-to-account tip and no bottom section.
 * Taps on the two method buttons reach the host through child-click registration, while the panel
 * toggle runs inside the row.
 */
package com.valnorix.shop.newclub.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.newclub.vo.ClubLuckyDrawRecordBean;

import java.util.List;

public class ClubLuckyDrawRecordAdapter extends BaseQuickAdapter<ClubLuckyDrawRecordBean, BaseViewHolder> {

    Context context;


    public ClubLuckyDrawRecordAdapter(Context context, List<ClubLuckyDrawRecordBean> data) {
        super(R.layout.item_club_my_lucky_draw_record, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, ClubLuckyDrawRecordBean item) {

        // Registered for every record, though the buttons can only be visible in state 0.
        helper.addOnClickListener(R.id.send_way_tv);
        helper.addOnClickListener(R.id.shop_way_tv);

        // The win time comes from createdDate, while the deadline further down uses
        // effectiveEndDate.
        helper.setText(R.id.lucky_draw_time_tv, "中奖时间：" + ToolsUtil.getDateFormatePoint(item.getCreatedDate()));

        Glide.with(context).load(item.getPrizeImage()).apply(AppStatic.glide_options).into((ImageView) helper.getView(R.id.product_img));
        helper.setText(R.id.product_name_tv, item.getPrizeName());
        // The comparison is exact and case-sensitive; only Product takes the physical-prize path.
        if (item.getPrizeTypeCode().equals("Product")) {//实物
            // These defaults are set before the branches so a recycled row that showed a greyed
            // record starts dark again; later cases overwrite them as needed.
            helper.setTextColor(R.id.product_name_tv, context.getResources().getColor(R.color.grey333));
            helper.setGone(R.id.lucky_draw_end_date_tv, true);
            helper.setText(R.id.lucky_draw_end_date_tv, "领奖截止日期：" + ToolsUtil.getDateFormatePoint(item.getEffectiveEndDate()));
            helper.setGone(R.id.has_get_tips_tv, false);
            helper.setGone(R.id.bottom_layout, true);
            helper.setGone(R.id.prize_state_tv, true);
            helper.setTextColor(R.id.prize_state_tv,context.getResources().getColor(R.color.grey333));
            // isExpired 0 lets the state switch decide the row. Any other value goes straight to
            // the expired look, whatever the state.
            if (item.getIsExpired() == 0) {
                switch (item.getState()) {
                    case 0:
                        helper.setGone(R.id.no_lucky_draw_layout, true);
                        helper.setGone(R.id.has_lucky_draw_layout, false);
                        helper.setText(R.id.prize_state_tv, "待选择领奖方式");
                        // Substring checks let a method listing both 自提 and 配送 show both buttons,
                        // and a null or empty value hides both.
                        if(!TextUtils.isEmpty(item.getDeliveryMethod())){
                            if(item.getDeliveryMethod().contains("自提")){
                                helper.setGone(R.id.shop_way_tv,true);
                            }else{
                                helper.setGone(R.id.shop_way_tv,false);
                            }
                            if(item.getDeliveryMethod().contains("配送")){
                                helper.setGone(R.id.send_way_tv,true);
                            }else{
                                helper.setGone(R.id.send_way_tv,false);
                            }
                        }else{
                            helper.setGone(R.id.shop_way_tv,false);
                            helper.setGone(R.id.send_way_tv,false);
                        }
                        break;
                    case 1:
                        helper.setGone(R.id.no_lucky_draw_layout, false);
                        helper.setGone(R.id.has_lucky_draw_layout, true);
                        helper.setText(R.id.award_code_tv, item.getExchangeCode());
                        helper.setText(R.id.prize_state_tv, "待领奖");

                        final TextView getWayTv = helper.getView(R.id.get_way_tv);
                        final LinearLayout luckyDrawInfoLayout = (LinearLayout) helper.getView(R.id.lucky_draw_info_layout);
                        // The listener reads the panel's visibility at tap time, so the expanded
                        // state lives in the view. Each tap flips both the panel and the arrow.
                        getWayTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (luckyDrawInfoLayout.getVisibility() == View.VISIBLE) {
                                    luckyDrawInfoLayout.setVisibility(View.GONE);
                                    Drawable drawable = context.getResources().getDrawable(R.drawable.down_arrow);
                                    getWayTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                                } else {
                                    luckyDrawInfoLayout.setVisibility(View.VISIBLE);
                                    Drawable drawable = context.getResources().getDrawable(R.drawable.up_arrow);
                                    getWayTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                                }
                            }
                        });

                        // Store pickup fills the store name and address. Otherwise the customer
                        // block shows the masked name and phone, and the customer's address goes
                        // in the same address view.
                        if (item.isToStore()) {
                            getWayTv.setText("门店领奖");
                            helper.setGone(R.id.shop_name_tv, true);
                            helper.setGone(R.id.user_info_layout, false);
                            helper.setText(R.id.shop_name_tv,item.getDepartmentName());
                            helper.setText(R.id.address_tv,item.getDepartmentAddress());
                        } else {
                            getWayTv.setText("预约配送");
                            helper.setGone(R.id.shop_name_tv, false);
                            helper.setGone(R.id.user_info_layout, true);
                            if(!TextUtils.isEmpty(item.getCustomerName())){
                                // Keeps the first character, e.g. "Abc" becomes "A**".
                                helper.setText(R.id.name_tv,item.getCustomerName().substring(0,1) + "**");
                            }
                            String phone = item.getCustomerPhone();
                            // Only numbers of 11 or more characters are written, keeping the first
                            // three and last four, e.g. 13812345678 becomes 138****5678.
                            if(!TextUtils.isEmpty(phone) && phone.length() >= 11){
                                helper.setText(R.id.phone_tv,phone.substring(0, 3) + "****" +
                                        phone.substring(phone.length()-4, phone.length()));
                            }
                            helper.setText(R.id.address_tv,item.getCustomerAddress());
                        }
                        break;
                    case 2:
                        // State 2 greys the name and status, hides the deadline and bottom
                        // section, and labels the prize as claimed.
                        helper.setTextColor(R.id.product_name_tv, context.getResources().getColor(R.color.grey888));
                        helper.setGone(R.id.lucky_draw_end_date_tv, false);
                        helper.setGone(R.id.bottom_layout, false);
                        helper.setTextColor(R.id.prize_state_tv,context.getResources().getColor(R.color.grey888));
                        helper.setText(R.id.prize_state_tv, "已领取奖品");
                        break;
                    default:
                        // Any other state shows the same expired label as the isExpired path but
                        // leaves the deadline visible.
                        helper.setTextColor(R.id.product_name_tv, context.getResources().getColor(R.color.grey888));
                        helper.setGone(R.id.bottom_layout, false);
                        helper.setTextColor(R.id.prize_state_tv,context.getResources().getColor(R.color.grey888));
                        helper.setText(R.id.prize_state_tv, "奖品已过期");
                        break;
                }
            } else {//已过期
                helper.setTextColor(R.id.product_name_tv, context.getResources().getColor(R.color.grey888));
                helper.setGone(R.id.bottom_layout,false);
                helper.setTextColor(R.id.prize_state_tv,context.getResources().getColor(R.color.grey888));
                helper.setText(R.id.prize_state_tv,"奖品已过期");
            }
        } else {//虚物
            // Non-physical prizes hide the deadline, bottom section and status and show only the
            // delivery tip.
            helper.setTextColor(R.id.product_name_tv, context.getResources().getColor(R.color.grey888));
            helper.setGone(R.id.lucky_draw_end_date_tv, false);
            helper.setGone(R.id.has_get_tips_tv, true);
            helper.setGone(R.id.bottom_layout, false);
            helper.setGone(R.id.prize_state_tv,false);
            helper.setTextColor(R.id.prize_state_tv,context.getResources().getColor(R.color.grey888));
            // CashCoupon gets the red-packet wording; every other non-Product type gets the points
            // wording.
            if (item.getPrizeTypeCode().equals("CashCoupon")) {//红包
                helper.setText(R.id.has_get_tips_tv, "已发送至我的红包");
            } else {
                helper.setText(R.id.has_get_tips_tv, "已发送至我的积分");
            }
        }
    }
}
