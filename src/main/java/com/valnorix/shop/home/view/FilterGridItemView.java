/*
 * One cell of a filter option grid: a single-line, centred TextView whose background and text
 * colour show whether the bound FilterGridItemEntity is checked.
 */
package com.valnorix.shop.home.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.common.view.MyAdapterItemLayout;
import com.valnorix.shop.home.vo.FilterGridItemEntity;

/**
 * 筛选详情列表
 */
public class FilterGridItemView extends MyAdapterItemLayout<FilterGridItemEntity> {

    /**
     * Checked and unchecked text colours are read once from resources in the constructor and
     * reused on every bind.
     */
    private int checkedColor;
    private int unCheckedColor;
    FilterGridItemEntity entity;

    public FilterGridItemView(Context context) {
        super(context);
        checkedColor = context.getResources().getColor(R.color.yellow_2);
        unCheckedColor = context.getResources().getColor(R.color.grey333);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        tv = new TextView(context);
        tv.setTextColor(0xff000000);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        tv.setBackgroundColor(Color.TRANSPARENT);
        tv.setLines(1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(layoutParams);
        // This padding is in raw pixels, not converted from dp, so its visual size depends on
        // screen density.
        tv.setPadding(0, 12, 0, 12);
        addView(tv);
    }

    private final TextView tv;

    @Override
    public void setData(FilterGridItemEntity entity, int position, ViewGroup parent) {
        // Every call sets both the background and the text colour, so nothing from an earlier
        // bound entity carries over. The checked flag read here is toggled by FilterItemView and
        // FilterView, and the view shows it on the next bind.
        this.entity = entity;
        tv.setText(entity.getItemName());
        if (this.entity.isChecked()) {
            setBackgroundResource(R.drawable.shape_rect_main_color);
            tv.setTextColor(checkedColor);
        } else {
            setBackgroundResource(R.drawable.shape_lightgray_solid_bg);
            tv.setTextColor(unCheckedColor);
        }
    }
}
