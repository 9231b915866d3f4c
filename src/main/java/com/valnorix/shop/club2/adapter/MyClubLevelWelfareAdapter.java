/*
 * Binds club level welfare items as cards in one of two shapes, chosen once at construction by
 * fromTabOrDetail. In the default true shape, cards have a fixed 158dp width with end spacing. In
 * the false shape, cards fill the parent width, and the top image area gets a height proportional
 * to half the screen width. Each card shows the gift image, level, gift name and a bottom button.
 * The button's text comes from the item, its colors come from btnStatus and giftType, and its
 * clicks are reported as child clicks.
 */
package com.valnorix.shop.club2.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.vo.ClubLevelWelfare;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.rclayout.RCImageView;

import java.util.List;

public class MyClubLevelWelfareAdapter extends BaseQuickAdapter<ClubLevelWelfare, BaseViewHolder> {
    Context context;
    List<ClubLevelWelfare> welfareList;
    boolean fromTabOrDetail;
    int dp10;
    int dp15;
    int dp158;

    public MyClubLevelWelfareAdapter(Context context, List<ClubLevelWelfare> data) {
        // The two-argument constructor always uses the fixed-width card shape.
        this(context, data, true);
    }

    public MyClubLevelWelfareAdapter(Context context, List<ClubLevelWelfare> data, boolean fromTabOrDetail) {
        super(R.layout.item_my_club_welfare_header_data_item, data);
        this.context = context;
        this.welfareList = data;
        this.fromTabOrDetail = fromTabOrDetail;
        dp10 = ToolsUtil.dip2px(context, 10);
        dp15 = ToolsUtil.dip2px(context, 15);
        dp158 = ToolsUtil.dip2px(context, 158);

    }

    @Override
    protected void convert(BaseViewHolder helper, ClubLevelWelfare item) {
        LinearLayout item_layout = helper.getView(R.id.item_layout);
        FrameLayout top_layout = helper.getView(R.id.top_layout);
        FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Layout params are rebuilt on every bind, so a recycled card never keeps the width or
        // margins of another position.
        if (fromTabOrDetail) {
            itemParams.width = dp158;
            itemParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Only adapter position 0 gets the 15dp leading margin, so the first card lines up
            // with the page edge. All other cards have only the 10dp trailing gap.
            if (helper.getAdapterPosition() == 0) {
                itemParams.setMargins(dp15, 0, dp10, 0);
            } else {
                itemParams.setMargins(0, 0, dp10, 0);
            }
            item_layout.setBackgroundResource(R.drawable.shape_lightgray_stroke_3_bg);
        } else {
            itemParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemParams.setMargins(0, 0, 0, 0);
            item_layout.setBackgroundResource(R.drawable.shape_white_corner_3_bg);
            //top_layout根据设备的宽度适配的高度(按照比例适配)
            int layout_width = (AppStatic.screenWidth - dp15 - dp15) / 2;
            top_layout.setLayoutParams(new LinearLayout.LayoutParams(layout_width, (int) (layout_width * 0.5705)));
        }

        //设置布局参数
        item_layout.setLayoutParams(itemParams);

        Glide.with(context).load(item.getGiftImagePath())
                .apply(AppStatic.glide_options)
                .into((RCImageView) helper.getView(R.id.club_level_welfare_img));

        //等级
        helper.setText(R.id.level_tv, item.getGrowthLevel() + "");
        helper.setText(R.id.welfare_name_tv, item.getGiftName());
        //底部按钮文字
        helper.setText(R.id.welfare_bottom_tv, item.getBtnText());
        //根据状态处理
        if (item.getBtnStatus() == 1 || item.getBtnStatus() == 2 || item.getBtnStatus() == 3) {
            helper.setBackgroundRes(R.id.welfare_bottom_tv, R.drawable.shape_e5_50_bg);
            helper.setTextColor(R.id.welfare_bottom_tv, context.getResources().getColor(R.color.white));
        } else if (item.getBtnStatus() == 4) {
            if (item.getGiftType().equals("coupon")) {
                helper.setBackgroundRes(R.id.welfare_bottom_tv, R.drawable.shape_e5_50_bg);
                helper.setTextColor(R.id.welfare_bottom_tv, context.getResources().getColor(R.color.white));
            } else {
                helper.setBackgroundRes(R.id.welfare_bottom_tv, R.drawable.shape_yellow_50_bg);
                helper.setTextColor(R.id.welfare_bottom_tv, context.getResources().getColor(R.color.grey333));
            }

        } else {
            //其他情况
            helper.setBackgroundRes(R.id.welfare_bottom_tv, R.drawable.shape_yellow_50_bg);
            helper.setTextColor(R.id.welfare_bottom_tv, context.getResources().getColor(R.color.grey333));
        }

        //底部按钮点击
        helper.addOnClickListener(R.id.welfare_bottom_tv);
    }
}
