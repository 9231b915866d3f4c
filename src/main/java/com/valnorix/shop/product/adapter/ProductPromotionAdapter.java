/*
 * Binds each ProductPromotionsVO to one row of the item_productpromotions layout by writing its
 * promotion name and its tips text into two text views.
 */
package com.valnorix.shop.product.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.product.vo.ProductPromotionsVO;

import java.util.List;

/**
 * 商品详情的促销列表：每行显示促销标签和促销名称，点击由页面处理（打开促销详情）
 */
public class ProductPromotionAdapter extends BaseQuickAdapter<ProductPromotionsVO, BaseViewHolder> {

    public ProductPromotionAdapter(Context context, List<ProductPromotionsVO> data) {
        super(R.layout.item_productpromotions, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductPromotionsVO item) {
        // BaseQuickAdapter calls this for every row it shows, and both texts are set each time, so
        // a reused row never keeps the previous item's text.
        helper.setText(R.id.tvPromoName, item.getPromotionName());
        helper.setText(R.id.product_promation_tips, item.getTips());
    }
}
