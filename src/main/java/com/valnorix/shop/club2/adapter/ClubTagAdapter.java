/*
 * Supplies a MagicIndicator CommonNavigator with one scaling title view per tab string and one
 * line indicator, and ties tab clicks to a ViewPager. getCount decides how many titles the
 * navigator asks getTitleView for, and each title is recorded by index in tvList so
 * ifShowRedCircle can later toggle its red dot. Colors and the bold flag are read when views are
 * built, so setColor calls notifyDataSetChanged to have them rebuilt. The indicator is either a
 * fixed two-color gradient or the solid lineColor, chosen by a flag set at construction.
 */
package com.valnorix.shop.club2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valnorix.shop.club2.view.RedCircleScaleTransitionPagerTitleView;
import com.valnorix.shop.common.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Desciption: 粉俱乐部二级菜单的指示器
 */

public class ClubTagAdapter extends CommonNavigatorAdapter {
    Context context;
    List<String> tabList;
    ViewPager viewPager;
    /**
     * Text colors are handed to each new title view; lineColor is used only when the indicator is
     * not a gradient.
     */
    int normalTvColor,selectTvColor,lineColor;

    private List<RedCircleScaleTransitionPagerTitleView> tvList;
    boolean isDrawableOrColor=false;//默认不是
    boolean isNormalBold=false;

    public ClubTagAdapter(Context context, List<String> tabList, ViewPager viewPager,int normalTvColor,int selectTvColor,int lineColor) {
        // Defaults the indicator to the solid lineColor rather than the gradient.
        this(context,tabList,viewPager,normalTvColor,selectTvColor,lineColor,false);
    }

    public ClubTagAdapter(Context context, List<String> tabList, ViewPager viewPager,int normalTvColor,int selectTvColor,int lineColor, boolean isDrawableOrColor) {
        this.context = context;
        this.tabList = tabList;
        this.viewPager = viewPager;
        this.normalTvColor=normalTvColor;
        this.selectTvColor=selectTvColor;
        this.lineColor=lineColor;
        this.isDrawableOrColor=isDrawableOrColor;
        tvList = new ArrayList<>();
        // Computed once here, so title padding does not follow later density changes during this
        // adapter's life.
        dp10=ToolsUtil.dip2px(context, 10);
    }

    @Override
    public int getCount() {
        // A null tab list yields zero tabs, so the navigator builds no titles instead of failing.
        return tabList == null ? 0 : tabList.size();
    }
    /**
     * 10dp in pixels; titles use it for the side padding and half of it (integer division) for the
     * top, e.g. 25px gives a 12px top.
     */
    int dp10;

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // Colors are captured at creation, so a later setColor only shows on titles built after
        // it.
        RedCircleScaleTransitionPagerTitleView ssTransitionPagerTitleView = new RedCircleScaleTransitionPagerTitleView(context,normalTvColor,selectTvColor);
        ssTransitionPagerTitleView.setNormalBold(isNormalBold);
        ssTransitionPagerTitleView.setIncludeFontPadding(false);
        // The index must be within tabList, which holds as long as getCount reflects the same
        // list.
        ssTransitionPagerTitleView.setText(tabList.get(index));
        ssTransitionPagerTitleView.setTextSize(22);
        ssTransitionPagerTitleView.setPadding(dp10,dp10/2,dp10,0);
        // tvList holds the latest view per index; if the navigator rebuilds titles (for example
        // after notifyDataSetChanged), the new view replaces the old one at that index.
        while (tvList.size() <= index) {
            tvList.add(null);
        }
        tvList.set(index, ssTransitionPagerTitleView);
        // The listener captures this title's index, so a click moves the ViewPager to that page.
        ssTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击标签的时候触发
                viewPager.setCurrentItem(index);
            }
        });
        return ssTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY keeps the line at the fixed 24dp width below instead of matching the title
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setLineWidth(UIUtil.dip2px(context, 24));
        indicator.setRoundRadius(UIUtil.dip2px(context, 1));
        //指示器的颜色
        if (isDrawableOrColor){
            // The gradient runs from x=0 to the line width, and CLAMP repeats the edge colors
            // beyond that range; the paint's shader is what gets drawn in this branch.
            Shader shader = new LinearGradient(0,0,indicator.getLineWidth(),0, Color.parseColor("#4c37ff"),Color.parseColor("#BA1EFF"), Shader.TileMode.CLAMP);
            indicator.getPaint().setShader(shader);
        }else {
            indicator.setColors(lineColor);
        }
        return indicator;
    }
    public void setColor(int normalTvColor,int selectTvColor,int lineColor){
        this.normalTvColor=normalTvColor;
        this.selectTvColor=selectTvColor;
        this.lineColor=lineColor;
        // Rebuilding is what makes the new colors reach the title views and the indicator.
        notifyDataSetChanged();
    }
    /**
     * Returns true only when the stored line color equals the argument exactly.
     */
    public boolean getLineColor(int lineColor){
        if (this.lineColor==lineColor)
           return true;
        else
            return false;
    }
    /**
     * Any positive count shows the dot (1) and zero or negative hides it (0). The title at this
     * index must already have been created by getTitleView.
     */
    public void ifShowRedCircle(int num,int index){
        if (num>0){
            tvList.get(index).setRedVisibility(1);
        }else{
            tvList.get(index).setRedVisibility(0);
        }
    }

    /**
     * Read only in getTitleView, so it affects titles built after this call, e.g. after the next
     * notifyDataSetChanged.
     */
    public void setNormalBold(boolean normalBold) {
        isNormalBold = normalBold;
    }
}
