/*
 * Binds one club welfare entry per list row, filling in the gift image, growth level, remaining
 * quantity, exchange deadline and an action button. Rows whose gift type is "coupon" show the
 * coupon layout and hide the product layout. Every other gift type does the reverse, so each
 * recycled row ends with exactly one of the two visible. The button status sets both the button
 * colours and the caption under it. Taps on the source label and the button reach the host through
 * the adapter's child-click listener.
 */
package com.valnorix.shop.club2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.vo.ClubLevelWelfare;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.rclayout.RCImageView;

import java.util.List;

public class MyClubCapExchangeAdapter extends BaseQuickAdapter<ClubLevelWelfare,BaseViewHolder> {

    Context context;
    List<ClubLevelWelfare> welfareList;

    public MyClubCapExchangeAdapter(Context context, List<ClubLevelWelfare> welfareList) {
        super(R.layout.item_my_club_welfare_data, welfareList);
        this.context = context;
        this.welfareList = welfareList;
    }


    @Override
    protected void convert(BaseViewHolder helper, ClubLevelWelfare item) {
        Glide.with(context).load(item.getGiftImagePath()).apply(AppStatic.glide_options).into((RCImageView) helper.getView(R.id.welfare_img));
        int level = item.getGrowthLevel();
        helper.setText(R.id.level_tv,""+level);

        // When the available quantity equals AppStatic.WELFARE_LEAVE_NUM, the remaining-count
        // label is hidden (setGone with false means GONE). Any other quantity shows it, and the
        // branches below set its text.
        if (item.getAvailableQty() == AppStatic.WELFARE_LEAVE_NUM){
            // 无限
            helper.setGone(R.id.leave_num_tv,false);
        }else{
            helper.setGone(R.id.leave_num_tv,true);

        }
        // Both source labels are hidden for every row; the branches below change only their text,
        // not their visibility.
        helper.setGone(R.id.source_tv,false);
        helper.setGone(R.id.source_tv_2,false);
        // getGiftType() must not be null here, or equals throws; any value other than "coupon"
        // takes the benefit branch.
        if(item.getGiftType().equals("coupon")){
            // 优惠券
            helper.setGone(R.id.product_layout,false);
            helper.setGone(R.id.coupon_layout,true);
            helper.setText(R.id.welfare_name_tv_2,item.getGiftName()); //优惠券名称
            helper.setText(R.id.source_tv_2,"来自"+item.getBrandClubName()); // 瓶乐部

            helper.setText(R.id.time_tv_2,"兑换截止至："+ ToolsUtil.returnYMDHM7(item.getExchangeEndTime())); //兑换截至
            // A null or empty face value leaves the label blank; otherwise the unit is appended,
            // so "2" shows as "2元".
            helper.setText(R.id.coupon_price_tv,TextUtils.isEmpty(item.getFaceValue())?"":item.getFaceValue()+"元"); //优惠券面值 2元
            helper.setText(R.id.coupon_enough_price_tv,TextUtils.isEmpty(item.getMinSpendingText())?"":item.getMinSpendingText() ); //优惠券使用规则 满3-1元
            helper.setText(R.id.leave_num_tv,"剩余" + item.getAvailableQty()+"张"); //剩余数量
        }else{
            // 权益
            helper.setGone(R.id.product_layout,true);
            helper.setGone(R.id.coupon_layout,false);
            helper.setText(R.id.welfare_name_tv,item.getGiftName()); //权益名称
            helper.setText(R.id.source_tv,"来自"+item.getBrandClubName()); // 瓶乐部

            TextView time_tv = (TextView) helper.getView(R.id.time_tv);
            // The top padding is in raw pixels, not dp, and is set on every bind so a recycled
            // view gets the same value.
            time_tv.setPadding(0,10,0,0);
            time_tv.setText("兑换截止至："+ ToolsUtil.returnYMDHM7(item.getExchangeEndTime())); //兑换截至
            helper.setText(R.id.leave_num_tv,"剩余" + item.getAvailableQty()+"个"); //剩余数量
        }

        // 右边按钮文字
        helper.setText(R.id.exchange_tv,item.getBtnText());
        // Statuses 1, 2 and 3 share the first style and 0 gets its own background. Any other
        // value, 4 included, falls through to the yellow background with dark text.
        if(item.getBtnStatus() == 1 || item.getBtnStatus() == 2 || item.getBtnStatus() == 3){
            helper.setBackgroundRes(R.id.exchange_tv,R.drawable.shape_e5_50_bg);
            helper.setTextColor(R.id.exchange_tv,context.getResources().getColor(R.color.white));
        }else if(item.getBtnStatus() == 0){
            // 未关注
            helper.setBackgroundRes(R.id.exchange_tv,R.drawable.shape_level_welfare_header_right_btn_bg);
            helper.setTextColor(R.id.exchange_tv,context.getResources().getColor(R.color.white));
        }else{
            helper.setBackgroundRes(R.id.exchange_tv,R.drawable.shape_yellow_50_bg);
            helper.setTextColor(R.id.exchange_tv,context.getResources().getColor(R.color.grey333));
        }
        // Only statuses 0 and 4 replace the points caption with a fixed grey message; every other
        // status shows the cost, so 50 points renders as "50瓶盖可兑".
        if(item.getBtnStatus() == 0 || item.getBtnStatus() == 4){
            helper.setTextColor(R.id.exchange_state_tv,context.getResources().getColor(R.color.tv_b1_color));
            if(item.getBtnStatus() == 0){
                helper.setText(R.id.exchange_state_tv,"未关注俱乐部");
            }else{
                helper.setText(R.id.exchange_state_tv,"已兑换");
            }

        }else{
            helper.setTextColor(R.id.exchange_state_tv,context.getResources().getColor(R.color.coupon_price_color));
            helper.setText(R.id.exchange_state_tv,item.getPoints()+"瓶盖可兑");
        }

        // These taps reach the listener set through setOnItemChildClickListener, along with the
        // row position and the tapped view.
        helper.addOnClickListener(R.id.source_tv);
        helper.addOnClickListener(R.id.exchange_tv);
    }

}
