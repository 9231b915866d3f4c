/*
 * Binds flash-sale products into fixed-width cards for a horizontal home-page strip, giving the
 * first and last cards a wider outer margin. Prices arrive as strings, are parsed to doubles,
 * shown to two decimals with a smaller currency sign and smaller last two digits, and the
 * struck-through old price is left blank when it matches the current price.
 */
package com.valnorix.shop.home.adapter;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.base.BaseFragmentV4;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.home.vo.FlashSaleList;

import java.util.List;
import java.util.Locale;

public class HomeFlashSaleAAdapter extends BaseQuickAdapter<FlashSaleList.FlashSaleProductsBean.DataSetBean.TableBeanX, BaseViewHolder> {

    BaseActivity context;
    BaseFragmentV4 baseFragmentV4;
    /**
     * Card width in pixels from the caller, plus 10dp and 3dp converted to pixels once in the
     * constructor for the margin rules.
     */
    int itemWidth, dp10, dp3;

    public HomeFlashSaleAAdapter(BaseActivity context, BaseFragmentV4 baseFragmentV4, List<FlashSaleList.FlashSaleProductsBean.DataSetBean.TableBeanX> list, int itemWidth) {
        super(R.layout.home_vlayout_item_flash_sale_a, list);
        this.context = context;
        this.baseFragmentV4 = baseFragmentV4;
        this.itemWidth = itemWidth;
        dp10 = ToolsUtil.dip2px(context, 10.0F);
        dp3 = ToolsUtil.dip2px(context, 3.0F);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlashSaleList.FlashSaleProductsBean.DataSetBean.TableBeanX item) {

        LinearLayout itemLayout = (LinearLayout) helper.getView(R.id.item_layout);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        // The first card gets 10dp on the left and the last card 10dp on the right, with 3dp
        // between cards; when there is only one card, the first-card rule wins and its right
        // margin is 3dp.
        if (helper.getAdapterPosition() == 0) {
            layoutParams.setMargins(dp10, 0, dp3, 0);
        } else if (helper.getAdapterPosition() == getData().size() - 1) {
            layoutParams.setMargins(dp3, 0, dp10, 0);
        } else {
            layoutParams.setMargins(dp3, 0, dp3, 0);
        }
        itemLayout.setLayoutParams(layoutParams);
        Glide.with(context).load(item.getItemImagePath()).apply(AppStatic.glide_options).into((ImageView) helper.getView(R.id.flash_sale_img));
        helper.setText(R.id.name_tv, item.getPromotionName());
        ((TextView) helper.getView(R.id.old_price_tv)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Parsing throws if the price string is null or not a number. Locale.CHINA formats with a
        // dot, so the result always ends in a dot and two digits.
        String nowPrice = String.format(Locale.CHINA, "%.2f", Double.parseDouble(item.getPrice()));
        // For a price of 12.5 the text is "12.50", split into "12." in the larger size and "50" in
        // the smaller size after the currency sign.
        helper.setText(R.id.now_price_tv, SpannableBuilder.create(context)
                .append("¥ ", R.dimen.sp_8, R.color.coupon_price_color)
                .append(nowPrice.substring(0, nowPrice.length() - 2), R.dimen.dp_10, R.color.coupon_price_color)
                .append(nowPrice.substring(nowPrice.length() - 2, nowPrice.length()), R.dimen.dp_8, R.color.coupon_price_color)
                .build());

        String oldPrice = String.format(Locale.CHINA, "%.2f", Double.parseDouble(item.getRetailUnitPrice()));
        // Both prices are compared after formatting, so values that round to the same two decimals
        // count as equal and the old price is hidden.
        if (oldPrice.equals(nowPrice)) {
            helper.setText(R.id.old_price_tv, "");
        } else {
            helper.setText(R.id.old_price_tv, SpannableBuilder.create(context)
                    .append("¥ ", R.dimen.sp_6, R.color.grey888)
                    .append(oldPrice.substring(0, oldPrice.length() - 2), R.dimen.dp_8, R.color.grey888)
                    .append(oldPrice.substring(oldPrice.length() - 2, oldPrice.length()), R.dimen.dp_8, R.color.grey888)
                    .build());
        }
    }
}
