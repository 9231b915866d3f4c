/*
 * Supplies tab titles and the underline indicator for a magicindicator CommonNavigator tied to a
 * ViewPager. Each title is a scaling title view in the normal and selected colors, and tapping it
 * moves the pager to that index. The indicator is a fixed-width rounded line. Colors live in
 * fields read each time views are built, and setColor updates them and notifies the navigator so
 * it rebuilds its views.
 */
package com.valnorix.shop.home.adapter;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.magicindicator.ScaleTransitionPagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class TagAdapter extends CommonNavigatorAdapter {

    Context context;
    List<String> tabList;
    ViewPager viewPager;

    int normalTvColor;
    int selectTvColor;
    int lineColor;

    public TagAdapter(Context context, List<String> tabList, ViewPager viewPager, int normalTvColor, int selectTvColor, int lineColor) {
        this.context = context;
        this.tabList = tabList;
        this.viewPager = viewPager;

        this.normalTvColor = normalTvColor;
        this.selectTvColor = selectTvColor;
        this.lineColor = lineColor;
    }

    @Override
    public int getCount() {
        // A null tab list counts as zero tabs, so the navigator builds no titles.
        return tabList == null ? 0 : tabList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // A new view is built on every call, taking the current color fields, and it uses the
        // context passed in rather than the stored field.
        ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context, normalTvColor, selectTvColor);
        scaleTransitionPagerTitleView.setIncludeFontPadding(false);
        scaleTransitionPagerTitleView.setText(tabList.get(index));
        scaleTransitionPagerTitleView.setMinScale(0.8f);
        scaleTransitionPagerTitleView.setTextSize(17f);         // 设置字体大小
        // 15 dp of padding on the left and right, none on top or bottom.
        scaleTransitionPagerTitleView.setPadding(
                ToolsUtil.dip2px(context, 15f),
                0,
                ToolsUtil.dip2px(context, 15f),
                0);
        scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final index is captured per title, so each title moves the pager to its own
                // page.
                viewPager.setCurrentItem(index);
            }
        });
        return scaleTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {

        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY keeps the line at the set 24 dp width whatever the title width, 3 dp tall
        // with a 1 dp corner radius.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setLineWidth(UIUtil.dip2px(context, 24));
        indicator.setRoundRadius(UIUtil.dip2px(context, 1));
        indicator.setColors(lineColor);
        return indicator;
    }


    /**
     * Changing the fields alone does not repaint existing views; notifyDataSetChanged makes the
     * navigator ask for titles and indicator again, which read the new values.
     */
    public void setColor(int normalTvColor, int selectTvColor, int lineColor) {
        this.normalTvColor = normalTvColor;
        this.selectTvColor = selectTvColor;
        this.lineColor = lineColor;
        notifyDataSetChanged();
    }


    /**
     * Returns true only when the given color equals the current indicator line color.
     */
    public boolean getLineColor(int color) {
        return lineColor == color;
    }
}
