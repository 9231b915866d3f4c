/*
 * Binds flash-sale products into fixed-width cards for a horizontal home-page strip, giving the
 * first and last cards a wider outer margin. Prices come as numbers and are formatted to two
 * decimals, drawn with a smaller currency sign and smaller cents, and the struck-through old price
 * is left blank when it matches the current price.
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
import com.valnorix.shop.home.vo.FlashSaleDetailVO;

import java.util.List;
import java.util.Locale;

public class HomeFlashSaleDAdapter extends BaseQuickAdapter<FlashSaleDetailVO.FlashSaleListBean, BaseViewHolder> {

    BaseActivity context;
    BaseFragmentV4 baseFragmentV4;
    /**
     * Card width in pixels from the caller, plus 10dp and 3dp in pixels, worked out once in the
     * constructor.
     */
    int itemWidth, dp10, dp3;

    public HomeFlashSaleDAdapter(BaseActivity context, BaseFragmentV4 baseFragmentV4, List<FlashSaleDetailVO.FlashSaleListBean> list, int itemWidth) {
        super(R.layout.home_vlayout_item_flash_sale_d, list);
        this.context = context;
        this.baseFragmentV4 = baseFragmentV4;
        this.itemWidth = itemWidth;
        dp10 = ToolsUtil.dip2px(context, 10.0F);
        dp3 = ToolsUtil.dip2px(context, 3.0F);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlashSaleDetailVO.FlashSaleListBean item) {

        LinearLayout itemLayout = (LinearLayout) helper.getView(R.id.item_layout);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        // Edge cards get 10dp on their outer side and 3dp elsewhere; a single card only matches
        // the first-position rule.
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

        // Locale.CHINA uses a dot separator, so the last two characters are always the cents; 8 is
        // shown as "8.00", split into "8." and "00".
        String nowPrice = String.format(Locale.CHINA, "%.2f", item.getPrice());
        helper.setText(R.id.now_price_tv, SpannableBuilder.create(context)
                .append("¥ ", R.dimen.sp_8, R.color.grey333)
                .append(nowPrice.substring(0, nowPrice.length() - 2), R.dimen.dp_10, R.color.grey333)
                .append(nowPrice.substring(nowPrice.length() - 2, nowPrice.length()), R.dimen.dp_8, R.color.grey333)
                .build());

        String oldPrice = String.format(Locale.CHINA, "%.2f", item.getOldPrice());
        // The check runs on the formatted strings, so an old price that rounds to the current one
        // is shown as empty rather than struck through.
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
