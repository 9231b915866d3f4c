/*
 * Binds each prize record to a row with two alternative layouts. When whichState is 1 or 2, the
 * unclaimed layout shows the prize and buttons for the claim methods the record allows. Any other
 * value shows the claimed layout, with the exchange code and a collapsible panel of store-pickup
 * or delivery details. Taps on the two method buttons reach the host's item-child click listener,
 * while the panel toggle is handled inside the row. Because rows are recycled, each bind sets
 * visibility for the views both layouts share.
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
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.newclub.vo.ClubLuckyDrawRecordBean;

import java.util.List;

public class ClubAwardCodeAdapter extends BaseQuickAdapter<ClubLuckyDrawRecordBean, BaseViewHolder> {

    /**
     * Supplied by the constructor and used for resources, Glide loading and the span builder.
     */
    Context context;


    public ClubAwardCodeAdapter(Context context, List<ClubLuckyDrawRecordBean> data) {
        super(R.layout.item_club_award_code, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, ClubLuckyDrawRecordBean item) {

        // Registered on every bind regardless of branch, so the host gets these taps whenever the
        // buttons are visible.
        helper.addOnClickListener(R.id.send_way_tv);
        helper.addOnClickListener(R.id.shop_way_tv);

        // States 1 and 2 both show the unclaimed layout and differ only in whether the
        // pending-count tip appears.
        if(item.getWhichState() == 1 || item.getWhichState() == 2){
            helper.setGone(R.id.has_get_layout,false);
            helper.setGone(R.id.no_get_layout,true);
            // Only state 1 shows the tip, e.g. totalSize 3 puts the count 3 in the price colour
            // between two grey 14sp fragments.
            if(item.getWhichState() == 1){
                helper.setGone(R.id.award_code_tips_layout,true);
                helper.setText(R.id.award_code_tips_tv, SpannableBuilder.create(context)
                        .append("您有",R.dimen.sp_14, R.color.grey888)
                        .append(item.getTotalSize()+"",R.dimen.sp_14, R.color.coupon_price_color)
                        .append("个奖品待选择领奖方式",R.dimen.sp_14, R.color.grey888).build());
            }else{
                helper.setGone(R.id.award_code_tips_layout,false);
            }

            Glide.with(context).load(item.getPrizeImage()).apply(AppStatic.glide_options).into((ImageView) helper.getView(R.id.product_img_2));
            helper.setText(R.id.prize_name_tv_2,item.getPrizeName());
            helper.setText(R.id.prize_come_tv_2,"奖品来源：" + item.getActivityName());
            helper.setText(R.id.lucky_draw_time_tv_2,"领奖截止时间：" + ToolsUtil.getDateFormatePoint(item.getEffectiveEndDate()));
            // The method string is matched by substring, so a value containing both 自提 and 配送
            // shows both buttons, and a null or empty value hides both.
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
        } else{
            helper.setGone(R.id.has_get_layout,true);
            helper.setGone(R.id.no_get_layout,false);
            helper.setText(R.id.award_code_number_tv,item.getExchangeCode());
            Glide.with(context).load(item.getPrizeImage()).apply(AppStatic.glide_options).into((ImageView) helper.getView(R.id.product_img));
            helper.setText(R.id.prize_name_tv,item.getPrizeName());
            helper.setText(R.id.prize_come_tv,"奖品来源：" + item.getActivityName());

            final TextView getWayTv = helper.getView(R.id.lucky_draw_record_tv);
            // The down arrow with a 3 dp gap marks the collapsed state.
            Drawable drawable = context.getResources().getDrawable(R.drawable.down_arrow);
            getWayTv.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
            getWayTv.setCompoundDrawablePadding(ToolsUtil.dip2px(context, 3));

            final LinearLayout luckyDrawInfoLayout = (LinearLayout) helper.getView(R.id.lucky_draw_info_layout);
            // The panel is hidden on every bind, so a recycled row that was expanded for another
            // record opens collapsed and matches the down arrow set above.
            luckyDrawInfoLayout.setVisibility(View.GONE);
            getWayTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the panel's visibility at tap time. Visible becomes gone with a down
                    // arrow; otherwise the panel becomes visible with an up arrow.
                    if(luckyDrawInfoLayout.getVisibility() == View.VISIBLE){
                        luckyDrawInfoLayout.setVisibility(View.GONE);
                        Drawable drawable = context.getResources().getDrawable(R.drawable.down_arrow);
                        getWayTv.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                    }else{
                        luckyDrawInfoLayout.setVisibility(View.VISIBLE);
                        Drawable drawable = context.getResources().getDrawable(R.drawable.up_arrow);
                        getWayTv.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                    }
                }
            });

            // Store pickup shows the deadline, the store name and the address and hides the
            // customer block. Delivery does the reverse and shows fixed delivery-time text instead
            // of the deadline.
            if(item.isToStore()){
                helper.setText(R.id.lucky_draw_time_tv,"领奖截止时间：" + ToolsUtil.getDateFormatePoint(item.getEffectiveEndDate()));
                getWayTv.setText("门店领奖");
                helper.setGone(R.id.shop_name_tv,true);
                helper.setGone(R.id.user_info_layout,false);
                helper.setText(R.id.shop_name_tv,item.getDepartmentName());
                helper.setText(R.id.address_tv,item.getDepartmentAddress());
            }else{
                helper.setText(R.id.lucky_draw_time_tv,"1-5个工作日送到您指定收货地址");
                getWayTv.setText("预约配送");
                helper.setGone(R.id.shop_name_tv,false);
                helper.setGone(R.id.user_info_layout,true);
                // Keeps only the first character, e.g. "Abc" becomes "A**". An empty name leaves
                // the view's existing text.
                if(!TextUtils.isEmpty(item.getCustomerName())){
                    helper.setText(R.id.name_tv,item.getCustomerName().substring(0,1) + "**");
                }
                String phone = item.getCustomerPhone();
                // Numbers shorter than 11 characters are not written. 13812345678 shows as
                // 138****5678, keeping the first three and last four characters.
                if(!TextUtils.isEmpty(phone) && phone.length() >= 11){
                    helper.setText(R.id.phone_tv,phone.substring(0, 3) + "****" +
                            phone.substring(phone.length()-4, phone.length()));
                }
                helper.setText(R.id.address_tv,item.getCustomerAddress());
            }
        }

    }

}
