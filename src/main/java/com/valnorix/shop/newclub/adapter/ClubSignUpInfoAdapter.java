/*
 * Binds one sign-up entry per row with its name, phone and coupon code, and wraps the name of the
 * entry whose isPrimary is true in a "我(...)" label.
 */
package com.valnorix.shop.newclub.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.newclub.vo.ClubActivityDetailInfo;

import java.util.List;

public class ClubSignUpInfoAdapter extends BaseQuickAdapter<ClubActivityDetailInfo.Table3Bean, BaseViewHolder> {

    Context context;




    public ClubSignUpInfoAdapter(Context context, List<ClubActivityDetailInfo.Table3Bean> data) {
        super(R.layout.item_club_sign_up_info, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubActivityDetailInfo.Table3Bean item) {

        // For a primary entry whose applicant name is X the row shows "我(X)", while every other
        // entry shows the bare name.
        if (item.isPrimary()) {

                helper.setText(R.id.name_tv, "我(" + item.getApplyName() + ")");
        } else {
            helper.setText(R.id.name_tv, item.getApplyName());
        }

        helper.setText(R.id.phone_tv, item.getApplyPhone());
        // The coupon code is set as returned, with no formatting.
        helper.setText(R.id.coupon_code_tv, item.getApplyCouponCode());
    }

}
