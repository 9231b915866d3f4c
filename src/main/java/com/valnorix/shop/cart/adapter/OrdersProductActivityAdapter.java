/*
 * Binds order product rows to a ListView and recycles row views through a ViewHolder stored in
 * each view's tag. Each row loads its image with Glide using the shared options and sets its name
 * through a ToolsUtil helper. Price and quantity are formatted with zero as the fallback when a
 * value is missing.
 */
package com.valnorix.shop.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.cart.vo.OrderProductsVo;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;

import java.util.List;
import java.util.Locale;

/**
 * 订单商品列表（填写订单、订单商品清单）：图片、名称、成交价和数量
 */
public class OrdersProductActivityAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied, so changes to the caller's list appear after
     * notifyDataSetChanged.
     */
    private final List<OrderProductsVo> list;

    public OrdersProductActivityAdapter(Context context, List<OrderProductsVo> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView requests none.
        return list == null ? 0 : list.size();
    }

    @Override
    public OrderProductsVo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when nothing is recycled. The parent is passed but the row is not
        // attached, so its layout params apply, and the holder saves the repeated findViewById
        // calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_orders_product, parent, false);
            holder = new ViewHolder();
            holder.ivProduct = convertView.findViewById(R.id.ivProduct);
            holder.tvName = convertView.findViewById(R.id.tvName);
            holder.tvPrice = convertView.findViewById(R.id.tvPrice);
            holder.tvQty = convertView.findViewById(R.id.tvQty);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderProductsVo item = list.get(position);
        Glide.with(context).load(item.getItemImagePath()).apply(AppStatic.glide_options).into(holder.ivProduct);
        ToolsUtil.setVariantName4FuckingServer(item, holder.tvName, context);
        // 成交价；没有时按易购价
        Double price = item.getUnitPrice() != null ? item.getUnitPrice() : item.getRetailUnitPrice();
        holder.tvPrice.setText(String.format(Locale.CHINA, "¥%.2f", price == null ? 0d : price));
        // A null quantity shows as "x0".
        holder.tvQty.setText(String.format(Locale.CHINA, "x%d", item.getQty() == null ? 0 : item.getQty()));
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivProduct;
        TextView tvName;
        TextView tvPrice;
        TextView tvQty;
    }
}
