/*
 * A compound row view that inflates view_order_product_item, caches its child views in init, and
 * fills them from one OrderDetailVO.Table1Bean in setData. The row stores its position as its tag.
 * It gets the caller's click listener or, when none is given and the context is a BaseActivity, a
 * listener that opens the product detail page.
 */
package com.valnorix.shop.user.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.user.vo.OrderDetailVO;

import java.util.Locale;

/**
 * 订单详情中的一行商品：图片、名称、促销、单价、数量
 */
public class OrderProductItemView extends LinearLayout {
    private Context mContext;
    private ImageView iv_product_img;
    private TextView tv_product_name;
    private TextView tv_product_promotion;
    private TextView tv_product_price;
    private TextView tv_product_qty;

    public OrderProductItemView(Context context) {
        super(context);
        init(context);
    }

    public OrderProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this view as the root attaches the layout's views as children of this
        // LinearLayout, so the findViewById calls below can find them.
        View.inflate(mContext, R.layout.view_order_product_item, this);
        iv_product_img = findViewById(R.id.iv_product_img);
        tv_product_name = findViewById(R.id.tv_product_name);
        tv_product_promotion = findViewById(R.id.tv_product_promotion);
        tv_product_price = findViewById(R.id.tv_product_price);
        tv_product_qty = findViewById(R.id.tv_product_qty);
    }

    /**
     * 设置商品
     *
     * @param item            订单商品
     * @param position        行号，点击时作为 tag 交给 onClickListener
     * @param onClickListener 行点击监听；为 null 时点击进入商品详情
     */
    public void setData(final OrderDetailVO.Table1Bean item, int position, OnClickListener onClickListener) {
        tv_product_name.setText(item.getVariantName());
        // Visibility is set in both branches, so a rebound row never keeps the previous item's
        // promotion state.
        if (TextUtils.isEmpty(item.getPromotionName())) {
            tv_product_promotion.setVisibility(GONE);
        } else {
            tv_product_promotion.setVisibility(VISIBLE);
            tv_product_promotion.setText(item.getPromotionName());
        }
        // Locale.CHINESE fixes the number format. For example, a unit price of 12.5 shows as
        // ¥12.50.
        tv_product_price.setText(String.format(Locale.CHINESE, "¥%.2f", item.getUnitPrice()));
        // For example, a quantity of 3 shows as x3.
        tv_product_qty.setText("x" + item.getQty());
        Glide.with(mContext).load(item.getItemImagePath()).apply(AppStatic.glide_options).into(iv_product_img);

        // The tag is set before the listener, so a shared listener can read the row position from
        // the clicked view with getTag.
        setTag(position);
        if (onClickListener != null) {
            setOnClickListener(onClickListener);
        } else if (mContext instanceof BaseActivity) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) mContext).gotoProductDetail(item.getProductVariantID());
                }
            });
        }
    }
}
