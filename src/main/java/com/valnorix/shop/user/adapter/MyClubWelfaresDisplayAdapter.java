/*
 * Shows each club product as a list row: the club name, the variant name, and a LinearLayout that
 * is rebuilt with one inflated sub-view per welfare detail. Each sub-view gets an icon chosen by
 * the welfare type code, the type name, and a "name x quantity" line.
 */
package com.valnorix.shop.user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.user.vo.ClubProd;
import com.valnorix.shop.user.vo.ClubProdeDetails;

import java.util.List;

/**
 * 用于用户与会员福利的展示
 */

public class MyClubWelfaresDisplayAdapter extends BaseQuickAdapter<ClubProd, BaseViewHolder> {

    public MyClubWelfaresDisplayAdapter(int layoutResId, List<ClubProd> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubProd item) {

        helper.setText(R.id.tv_name,item.getBrandClubName());
        helper.setText(R.id.tv_club_product_name,"（" + item.getVariantName());
        LinearLayout welfLayout = helper.getView(R.id.ll_welfares);
        // Rows are recycled, so this layout may still hold the sub-views of an item bound earlier.
        // Clearing it first stops welfare entries from piling up across binds.
        welfLayout.removeAllViews();
        //添加会员的福利
        for (ClubProdeDetails prodeDetails : item.getClubProdDetailslist()){
            View mView = View.inflate(mContext,R.layout.item_welfares_list_item,null);
            ImageView iv_welfaretype = (ImageView) mView.findViewById(R.id.iv_welfaretype);
            TextView tv_welfares_name = (TextView)mView.findViewById(R.id.tv_welfares_name);
            TextView tv_welfares_context = (TextView)mView.findViewById(R.id.tv_welfares_context);

            // Only the code "ClubCashCoupon" gets the hongbao drawable. Every other code falls
            // through to the quan drawable.
            switch (prodeDetails.getWelfareTypeCode()){
                case "ClubCashCoupon":
                    iv_welfaretype.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.hongbao));
                    break;
                default:
                    iv_welfaretype.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.quan));
                    break;
            }
            tv_welfares_name.setText(prodeDetails.getWelfareTypeName());
            // Joins the type name and quantity with an "x". For example, name "Coupon" with
            // quantity 3 shows "Couponx3".
            tv_welfares_context.setText(String.format("%sx%s",prodeDetails.getWelfareTypeName(),prodeDetails.getQty()));
            welfLayout.addView(mView);
        }
     }
}
