/*
 * Binds product cells for a two-column grid. Each cell gets side margins chosen by position
 * parity, an image loaded by Glide with the shared options, the name, a yuan-prefixed price and a
 * flow layout of tag chips. Fresh FrameLayout params are built on each bind, so the cell always
 * fills its parent's width. Tags come from one comma-separated string, and a new TagAdapter is
 * built for each bind that has tags.
 */
package com.valnorix.shop.newclub.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.newclub.vo.ClubShopBean;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class ClubShopAdapter extends BaseQuickAdapter<ClubShopBean.TableBean, BaseViewHolder> {

    Context context;
    int dp2;
    int dp1;

    public ClubShopAdapter(Context context, List<ClubShopBean.TableBean> data) {
        super(R.layout.item_club_shop, data);
        this.context = context;
        // Both pixel values are computed once from the context's density and reused by every bind.
        dp2 = ToolsUtil.dip2px(context, 2);
        dp1 = ToolsUtil.dip2px(context, 1);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubShopBean.TableBean item) {
        PercentLinearLayout item_layout = helper.getView(R.id.item_layout);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Two-column grid: split the gap between left and right items
        if (helper.getAdapterPosition() % 2 == 0) {
            p.setMargins(0, dp2, dp1, 0);
        } else {
            p.setMargins(dp1, dp2, 0, 0);
        }
        item_layout.setLayoutParams(p);

        Glide.with(context).load(item.getItemImagePath()).apply(AppStatic.glide_options).into((ImageView) helper.getView(R.id.shop_image_img));
        helper.setText(R.id.shop_name_tv, item.getVariantName());
        // The price prints as returned, so a unit price of 12.5 shows as "¥ 12.5".
        helper.setText(R.id.shop_price_tv, "¥ " + item.getUnitPrice());

        TagFlowLayout tip_layout = helper.getView(R.id.id_flowlayout);


        // With no tags the existing chips are removed, so a recycled row does not keep showing the
        // previous item's tags.
        if (!TextUtils.isEmpty(item.getTags())) {
            String[] labels = item.getTags().split(",");

            // The anonymous adapter captures the outer context and creates one TextView for each
            // label.
            TagAdapter tagAdapter = new TagAdapter<String>(labels) {

                @Override
                public View getView(FlowLayout parent, int position, String item) {
                    TextView tv = new TextView(context);
                    tv.setBackground(context.getResources().getDrawable(R.drawable.shape_club_red_tag));
                    tv.setTextColor(context.getResources().getColor(R.color.club_tab_red_color));
                    // sp_12 is read as a pixel size and applied with COMPLEX_UNIT_PX, so it is not
                    // scaled a second time.
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp_12));

                    tv.setText(item);
                    return tv;
                }
            };

            tip_layout.setAdapter(tagAdapter);
        } else {
            tip_layout.removeAllViews();
        }
    }

}
