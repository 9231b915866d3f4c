/*
 * Grid button cell that binds one HomePageTable1 into an image and a label. The image goes through
 * HomeItemDisplayView.loadImage, and the label takes the item's name and colour.
 */
package com.valnorix.shop.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.common.view.MyAdapterItemLayout;
import com.valnorix.shop.home.vo.HomePageTable1;

public class HeadGridItemView extends MyAdapterItemLayout<HomePageTable1> {

    private final Context context;
    private final ImageView iv_button_img;
    private final TextView tv_button_name;

    public HeadGridItemView(Context context) {
        super(context);
        this.context = context;
        inflate(context, R.layout.item_grid_button, this);
        iv_button_img = (ImageView) findViewById(R.id.iv_button_img);
        tv_button_name = (TextView) findViewById(R.id.tv_button_name);
    }

    @Override
    public void setData(HomePageTable1 item, int position, ViewGroup parent) {
        HomeItemDisplayView.loadImage(context, item.getItemImagePath(), iv_button_img);
        tv_button_name.setText(item.getItemName());
        // An empty colour falls back to #3b3b3b; otherwise the value gets a leading #, so ff6600
        // becomes #ff6600. Text that Color.parseColor cannot read makes it throw
        // IllegalArgumentException.
        tv_button_name.setTextColor(Color.parseColor(TextUtils.isEmpty(item.getLabelForeColor()) ? "#3b3b3b" : "#" + item.getLabelForeColor()));
    }
}
