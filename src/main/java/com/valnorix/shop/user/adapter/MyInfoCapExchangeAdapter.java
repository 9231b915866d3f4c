/*
 * Binds each brand-club row of a RecyclerView list. It loads the club logo with the shared Glide
 * options, shows the club name and points, and uses two gift counts to choose which action button
 * and tip line appear. Rows with gifts to exchange show the exchange button and a three-part tip
 * with the count in red. Other rows show the check button, plus a tip with the total gift count
 * when that count is above zero; otherwise the button area and tip collapse. Clicks on both
 * buttons go to the library's item-child click listener, so the hosting screen tells rows apart by
 * view id and position.
 */
package com.valnorix.shop.user.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.user.vo.MyInfoClubVO;

import java.util.List;

public class MyInfoCapExchangeAdapter extends BaseQuickAdapter<MyInfoClubVO.Table1Bean, BaseViewHolder> {
    Context context;
    int dp10;

    public MyInfoCapExchangeAdapter(Context context, List<MyInfoClubVO.Table1Bean> data) {
        super(R.layout.item_my_info_cap_exchange, data);
        this.context = context;
        dp10 = ToolsUtil.dip2px(context, 10);
    }
    @Override
    protected void convert(BaseViewHolder helper, MyInfoClubVO.Table1Bean item) {
        Glide.with(context).load(item.getBrandClubLogo())
                .apply(AppStatic.glide_options)
                .into((ImageView) helper.getView(R.id.club_img));


        helper.setText(R.id.club_name_tv,   item.getBrandClubName() );
        helper.setText(R.id.cap_exchange_num_tv,   item.getBrandClubPoints() +"" );
        // setVisible switches between VISIBLE and INVISIBLE, so exchange_tv and check_tv keep
        // their space and swap in place, while setGone collapses btn_layout and tips_tv entirely.
        // Every branch sets all four views because a recycled holder still shows whatever the
        // previous row left.
        if(item.getExchangableGiftCount() >0){
            helper.setVisible(R.id.exchange_tv, true);
            helper.setVisible(R.id.check_tv, false);
            helper.setGone(R.id.btn_layout, true);
            helper.setGone(R.id.tips_tv, true);
            helper.setText(R.id.tips_tv, SpannableBuilder.create(context).append("您有", R.dimen.sp_12, R.color.grey333)
                    .append(item.getExchangableGiftCount()+"项", R.dimen.sp_12, R.color.fresh_red)
                    .append("福利可以兑换", R.dimen.sp_12, R.color.grey333)
                    .build());
        }else{
            helper.setVisible(R.id.exchange_tv, false);
            helper.setVisible(R.id.check_tv, true);
            if(item.getAllGiftCounts() >0){
                helper.setGone(R.id.btn_layout, true);
                helper.setGone(R.id.tips_tv, true);
                helper.setText(R.id.tips_tv, SpannableBuilder.create(context).append("该俱乐部有", R.dimen.sp_12, R.color.grey333)
                        .append(item.getAllGiftCounts()+"项", R.dimen.sp_12, R.color.fresh_red)
                        .append("福利已更新", R.dimen.sp_12, R.color.grey333)
                        .build());
            }else{
                helper.setGone(R.id.btn_layout, false);
                helper.setGone(R.id.tips_tv, false);
            }
        }

        // Registered on every bind; the library only records the ids, so repeating the call on a
        // recycled holder adds no extra listeners.
        helper.addOnClickListener(R.id.exchange_tv);
        helper.addOnClickListener(R.id.check_tv);


    }
}
