/*
 * Shows only the welfare entries the cart marked as selected. They are filtered once, in the
 * constructor, into the adapter's own list, so later changes to the caller's list are not
 * reflected. Rows reuse a recycled CartWelFareItemView when one is offered.
 */
package com.valnorix.shop.cart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valnorix.shop.cart.view.CartWelFareItemView;
import com.valnorix.shop.cart.vo.CartWelFareVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写订单中的福利列表：只列出购物车里勾选了的福利，每行为福利及其包含的商品（不可勾选，不显示价格）
 */
public class OrdersProductWelfareAdapter extends BaseAdapter {

    private final Context context;
    /**
     * This is a private copy holding only the selected entries, and it is filled once.
     */
    private final List<CartWelFareVO> list = new ArrayList<>();

    public OrdersProductWelfareAdapter(Context context, List<CartWelFareVO> welfareList) {
        this.context = context;
        // A null input leaves the adapter empty; its elements must not be null, because isSelected
        // is called on each.
        if (welfareList != null) {
            for (CartWelFareVO vo : welfareList) {
                if (vo.isSelected()) {
                    list.add(vo);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CartWelFareVO getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The instanceof check keeps a recycled view of another type from being cast.
        CartWelFareItemView itemView = convertView instanceof CartWelFareItemView
                ? (CartWelFareItemView) convertView : new CartWelFareItemView(context);
        itemView.setCartWelFareVO(list.get(position), null);
        // This is applied on every bind, recycled rows included.
        itemView.setCheckBoxAndPriceVisibility(View.GONE);
        return itemView;
    }
}
