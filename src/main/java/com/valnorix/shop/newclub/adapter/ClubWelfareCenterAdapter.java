/*
 * Binds one card per club: the brand logo and name, a two-part order link built with
 * SpannableBuilder, and a list of welfare entries inflated under the card. Each entry shows an
 * icon chosen from its type code, a tag, and a "name x quantity" line. The welfare list is cleared
 * on every bind, so a recycled card never keeps the previous club's entries.
 */
package com.valnorix.shop.newclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.newclub.vo.ClubWelfareInfo;
import com.valnorix.shop.newclub.vo.ClubWelfareTable1;

import java.util.List;

public class ClubWelfareCenterAdapter extends BaseQuickAdapter<ClubWelfareInfo, BaseViewHolder> {

    Context context;

    public ClubWelfareCenterAdapter(Context context, List<ClubWelfareInfo> data) {
        super(R.layout.item_club_welfare_center, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubWelfareInfo item) {
        Glide.with(context).load(item.getTable().getBrandClubLogo()).into((ImageView) helper.getView(R.id.brand_img));

        helper.setText(R.id.brand_name_tv, item.getTable().getBrandClubName());
        // Two spans share one TextView, both at sp_14: the lead text in share_text_item color and
        // the link text in default_blue.
        helper.setText(R.id.check_order_tv, SpannableBuilder.create(context)
                .append("购物返利  ", R.dimen.sp_14, R.color.share_text_item).append("查看订单", R.dimen.sp_14, R.color.default_blue).build());
        // The click is registered on the whole TextView, so the child-click listener fires for a
        // tap on either span.
        helper.addOnClickListener(R.id.check_order_tv);
        LinearLayout welfare_layout = helper.getView(R.id.welfare_layout);

        // A null or empty list takes the else branch, which still clears the layout.
        if (item.getTable1() != null && item.getTable1().size() > 0) {
            welfare_layout.removeAllViews();
            for (int i = 0; i < item.getTable1().size(); i++) {
                ClubWelfareTable1 table = item.getTable1().get(i);

                // It is inflated with no parent, so the entry's root layout attributes are not
                // applied and the LinearLayout's default params are used when the view is added.
                View view = LayoutInflater.from(context).inflate(R.layout.item_item_club_welfare, null);

                ImageView welfare_img = view.findViewById(R.id.welfare_img);
                TextView welfare_name_tv = view.findViewById(R.id.welfare_name_tv);
                TextView welfare_content_tv = view.findViewById(R.id.welfare_content_tv);

                // The coupon icon is the starting value, and only the switch's default branch
                // replaces it.
                int imgRes = R.drawable.quan;

                // Lucky draws use the coupon icon, everything else the red packet icon
                switch (table.getWelfareTypeCode()) {
                    case "MonthLuckyDraw":
                    case "HalfYearLuckyDraw":

                        break;
                    default:
                        imgRes = R.drawable.hongbao;
                        break;
                }
                welfare_img.setImageResource(imgRes);
                welfare_name_tv.setText(table.getWelfareTypeTag());
                // A name of Voucher with a quantity of 2 reads "Voucherx2", with no space around
                // the x.
                welfare_content_tv.setText(table.getWelfareTypeName() + "x" + table.getQty());
                welfare_layout.addView(view);

            }
        }else {
            welfare_layout.removeAllViews();
        }
    }

}
