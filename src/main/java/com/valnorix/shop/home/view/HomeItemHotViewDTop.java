/*
 * Renders the title row above the hot-products section: the section title text and its image, both
 * loaded from the entity's section table. When the entity carries no section table the whole row
 * is hidden.
 */
package com.valnorix.shop.home.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valnorix.shop.R;
import com.valnorix.shop.common.view.MyAdapterItemLayout;
import com.valnorix.shop.home.vo.DisplayableItemEntity;
import com.valnorix.shop.home.vo.HomeItemHotEntityTopD;
import com.valnorix.shop.home.vo.HomePageTable;

public class HomeItemHotViewDTop extends MyAdapterItemLayout<DisplayableItemEntity> {


    private final ImageView iv_title;
    private final TextView tv_home_item_osusume_name;

    public HomeItemHotViewDTop(@NonNull Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Width fills the parent and height wraps the inflated content, which gravity centers.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.item_home_list_type_d_top, this);
        iv_title = findViewById(R.id.iv_title);
        tv_home_item_osusume_name = findViewById(R.id.tv_home_item_osusume_name);
    }

    @Override
    public void setData(DisplayableItemEntity data, int position, ViewGroup parent) {
        HomeItemHotEntityTopD entity = (HomeItemHotEntityTopD) data;
        HomePageTable homePageTable = entity.getDataHomePageTable();
        // Visibility is set in both branches because this reused view may have been hidden by an
        // earlier bind.
        if (null != homePageTable) {
            tv_home_item_osusume_name.setText(homePageTable.getSectionTitle());
            HomeItemDisplayView.loadImage(getContext(),homePageTable.getSectionImagePath(), iv_title);
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
