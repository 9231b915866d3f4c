/*
 * Binds exchangeable products to item_guess_product cells in a two-column grid. Each cell's
 * margins are derived from its position and the screen width on a 750-unit scale, its image is
 * loaded with Glide, and its name and two-decimal price are filled in. The column and last-row
 * checks rely on the holder position matching the product's index in getData().
 */
package com.valnorix.shop.club2.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.club2.vo.CapExchangeProductVO;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;

import java.util.List;
import java.util.Locale;

public class GetCapListAdapter extends BaseQuickAdapter<CapExchangeProductVO.Table1Bean, BaseViewHolder> {
    Context context;

    public GetCapListAdapter(Context context, List<CapExchangeProductVO.Table1Bean> table1Beans) {
        super(R.layout.item_guess_product, table1Beans);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CapExchangeProductVO.Table1Bean item) {
        LinearLayout regularProductItemLayout = helper.getView(R.id.item_layout);
        ImageView ivProduct = helper.getView(R.id.ivProduct);
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvPrice = helper.getView(R.id.tvVipPrice);

        // Fresh layout params are built on every bind because recycled cells move between columns
        // and rows.
        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Even positions are the left column and odd positions the right, which holds when the
        // first product sits at position 0.
        int index = helper.getAdapterPosition();
        // A left cell takes a right margin of 5/750 of the screen width and a right cell a left
        // margin of the same size, so the gap between columns is 10/750. On a 1080px screen,
        // integer math gives 7px, 14px and 43px for 5, 10 and 30.
        if (index % 2 == 0) {
            // A left cell is in the last row when it is the last or second-to-last item. With 4
            // items, index 2 is second-to-last and gets the 30/750 bottom margin; with 5 items,
            // index 4 is last and gets it, while index 2 does not.
            if (index != getData().size() - 1 && index != getData().size() - 2) {
                lp3.setMargins(0, 0, AppStatic.screenWidth * 5 / 750, AppStatic.screenWidth * 10 / 750);
            } else {
                lp3.setMargins(0, 0, AppStatic.screenWidth * 5 / 750, AppStatic.screenWidth * 30 / 750);
            }
        } else {
            // A right cell is in the last row only when it is the final item, as with index 3 of
            // 4.
            if (index == getData().size() - 1) {
                lp3.setMargins(AppStatic.screenWidth * 5 / 750, 0, 0, AppStatic.screenWidth * 30 / 750);
            } else {
                lp3.setMargins(AppStatic.screenWidth * 5 / 750, 0, 0, AppStatic.screenWidth * 10 / 750);
            }
        }
        regularProductItemLayout.setLayoutParams(lp3);

        // A failed image load is only logged, and the row still gets its name and price.
        try {
            Glide.with(context).load(item.getItemImagePath()).apply(AppStatic.glide_options).into(ivProduct);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvName.setText(item.getVariantName());
        if (AppStatic.isLogined() && AppStatic.getUser().getDiscountRate() != 0) {
            float discount = AppStatic.getUser().getDiscountRate();
        }
        // Formats with a dot decimal separator and exactly two places, e.g. 12.5 becomes "12.50".
        String priceNow = String.format(Locale.CHINA, "%#.2f", item.getNowPrice());
        tvPrice.setText(ToolsUtil.adjustPriceStyle(context, priceNow));
    }
}
