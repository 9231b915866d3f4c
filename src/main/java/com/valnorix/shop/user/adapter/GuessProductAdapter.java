/*
 * Binds recommended products into a two-column grid. Margins are sized from the screen width on a
 * 750-unit scale, and the product image is loaded through the hosting fragment. The price shown is
 * the current price, reduced by the logged-in user's discount rate only for items flagged as
 * member-priced.
 */
package com.valnorix.shop.user.adapter;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseFragmentV4;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.user.vo.GuessProductList;

import java.util.List;
import java.util.Locale;

//猜你喜欢商品
public class GuessProductAdapter extends BaseQuickAdapter<GuessProductList.TableBean, BaseViewHolder> {

    Context context;
    BaseFragmentV4 fragment;

    public GuessProductAdapter(Context context, List<GuessProductList.TableBean> dataList, BaseFragmentV4 fragment) {
        super(R.layout.item_guess_product, dataList);
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuessProductList.TableBean item) {
        LinearLayout itemLayout = (LinearLayout) helper.getView(R.id.item_layout);
        ImageView ivProduct = (ImageView) helper.getView(R.id.ivProduct);
        TextView tvName = (TextView) helper.getView(R.id.tvName);
        TextView tvVipPrice = (TextView) helper.getView(R.id.tvVipPrice);

        // Even positions form the left column and get a right margin; odd positions form the right
        // column and get a left margin. With a 1080-pixel screen, each side margin is 1080*5/750 =
        // 7 px, and the bottom margin is 14 px or 43 px on the last row.
        int position = helper.getAdapterPosition();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );

        //两列间距
        if (position % 2 == 0) {//--在双数位置
            // An even position is in the last row if it is the last or second-to-last item. With 6
            // items, positions 4 and 5 get the large bottom margin. With 5 items, only position 4
            // gets it, since position 3 is odd and not last.
            if (position==getData().size()-1||position==getData().size()-2) {
                params.setMargins(0, 0, AppStatic.screenWidth * 5 / 750,  AppStatic.screenWidth * 30/ 750);
            }else {
                params.setMargins(0, 0, AppStatic.screenWidth * 5 / 750,  AppStatic.screenWidth * 10 / 750);
            }
        } else {//--在单数位置
            if (position==getData().size()-1) {
                params.setMargins(AppStatic.screenWidth * 5 / 750, 0, 0,  AppStatic.screenWidth * 30/ 750);
            }else {
                params.setMargins(AppStatic.screenWidth * 5 / 750, 0, 0,  AppStatic.screenWidth * 10 / 750);
            }

        }
        itemLayout.setLayoutParams(params);


        // Loading is tied to the fragment's lifecycle. Any failure is only logged, so name and
        // price are still bound.
        try {
            Glide.with(fragment)
                    .load(item.getItemImagePath())
                    .apply(AppStatic.glide_options)
                    .into(ivProduct);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvName.setText(item.getVariantName());

        // A rate of 1 means no discount. A stored rate of 0 is treated as unset, so it never
        // zeroes the price.
        float discountRate = 1f;

        if (AppStatic.isLogined()) {
            if (AppStatic.getUser().getDiscountRate() != 0) {
                discountRate = AppStatic.getUser().getDiscountRate();
            }
        }
        // For example, a member-priced item at 100 with rate 0.85 shows "85.00". Locale.CHINA
        // keeps the dot as decimal separator whatever the device locale.
        String price = String.format(Locale.CHINA, "%#.2f", item.getIsMemberPrice() == 1 ? item.getNowPrice() * discountRate : item.getNowPrice());

        tvVipPrice.setText(ToolsUtil.adjustPriceStyle(context,price));

    }


}
