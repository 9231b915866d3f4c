/*
 * Binds one row per welfare record into item_my_club_my_welfare. Each row gets a name and icon
 * taken from either the club or the growth level, then the gift image, date, coupon price and
 * exchange state. Every branch sets both the shown and the hidden states, so a recycled row never
 * keeps views left over from its previous record. Taps on check_tv go to the item child click
 * listener that the host sets on this adapter.
 */
package com.valnorix.shop.club2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.vo.MyClubWelfareVO;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;

import java.util.List;

/**
 * @description: 我的俱乐部-我的福利
 */
public class MyClubMyWelfareAdapter extends BaseQuickAdapter<MyClubWelfareVO.DataSetBean.TableBean, BaseViewHolder> {
    Context context;
    List<MyClubWelfareVO.DataSetBean.TableBean> welfareList;


    /**
     * The list becomes the base adapter's data, and every row uses the same layout resource.
     */
    public MyClubMyWelfareAdapter(Context context, List<MyClubWelfareVO.DataSetBean.TableBean> welfareList) {
        super(R.layout.item_my_club_my_welfare, welfareList);
        this.context = context;
        this.welfareList = welfareList;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyClubWelfareVO.DataSetBean.TableBean item) {
        // A group type of "club" shows the club's name and logo. Any other value shows a fixed
        // level icon and a label built from the growth level, so level 3 gives "Lv3等级福利".
        if(item.getGroupType().equals( "club")){
            helper.setText(R.id.club_name_tv, item.getBrandClubName() );
            Glide.with(context).load(item.getBrandClubLogo()).apply(AppStatic.glide_options).into((ImageView)helper.getView(R.id.topic_level_img));
        } else {
            helper.setText(R.id.club_name_tv, "Lv" + item.getGrowthLevel() + "等级福利" );
            Glide.with(context).load(R.drawable.my_club_welfare_level_icon).into((ImageView)helper.getView(R.id.topic_level_img));
        }

        // The creation date is formatted by ToolsUtil.returnYMDHM6 before it is shown.
        helper.setText(R.id.welfare_time_tv, ToolsUtil.returnYMDHM6(item.getCreatedDate()) );

        Glide.with(context).load(item.getGiftImagePath()).apply(AppStatic.glide_options).into((ImageView)helper.getView(R.id.welfare_img));
        TextView welfare_name_tv =  helper.getView(R.id.welfare_name_tv);
        welfare_name_tv.setText( item.getGiftName() );

        // Coupon gifts show the price block and cut the name to one line, so a face value of "20"
        // becomes "20元". Other gifts hide the price block and allow two lines.
        if(item.getGiftType().equals("coupon")){
            helper.setGone(R.id.price_layout, true);
            helper.setText(R.id.price_tv, TextUtils.isEmpty(item.getFaceValue())?"": (item.getFaceValue() + "元") );
            helper.setText(R.id.coupon_tips_tv, !TextUtils.isEmpty(item.getMinSpendingText())?item.getMinSpendingText():"" );
            welfare_name_tv.setMaxLines(1);
            // check_tv is shown, and the exchange state hidden, only when the exchange status is
            // 2. setGone(id, true) makes a view visible.
            if (item.getExchangeStatus() == 2) {
                helper.setGone(R.id.check_tv, true);
                helper.setGone(R.id.exchange_state_layout, false);
            } else {
                helper.setGone(R.id.check_tv, false);
                helper.setGone(R.id.exchange_state_layout, true);
            }
        } else {
            helper.setGone(R.id.price_layout, false);
            welfare_name_tv.setMaxLines(2);
            helper.setGone(R.id.check_tv, false);
            helper.setGone(R.id.exchange_state_layout, true);
        }
        helper.setText(R.id.welfare_tips_tv, item.getExchangeDescription() );

        // The exchange code appears only for status 1. For any other status the view is gone, so
        // stale text from a recycled row stays unseen.
        if(item.getExchangeStatus() == 1){
            helper.setGone(R.id.exchange_code_tv, true);
            helper.setText(R.id.exchange_code_tv, item.getExchangeCode() );
        }else{
            helper.setGone(R.id.exchange_code_tv, false);
        }
        helper.setText(R.id.exchange_state_tv, item.getExchangeStatusText() );

        helper.addOnClickListener(R.id.check_tv);
    }
}
