/*
 * Builds the tab strip for the club home list: it gives a MagicIndicator CommonNavigator one title
 * view per tab string plus a line indicator, and moves a ViewPager when a title is clicked. Titles
 * are kept by index in tvList so ifShowRedCircle can toggle a tab's red dot. The colors and bold
 * flag are read at view build time, and setColor triggers a rebuild. Unlike ClubTagAdapter, each
 * title gets the 10dp size as a constructor argument and a full 10dp top padding.
 */
package com.valnorix.shop.club2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valnorix.shop.club2.view.RedCircleScaleTransitionPagerTitleViewForClubList;
import com.valnorix.shop.common.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Desciption: 粉俱乐部 home界面大俱乐部二级菜单
 */

public class ClubTagAdapterForClubList extends CommonNavigatorAdapter {
    Context context;
    List<String> tabList;
    ViewPager viewPager;
    /**
     * normalTvColor and selectTvColor go into every new title view; lineColor is used only when
     * the indicator is not a gradient.
     */
    int normalTvColor,selectTvColor,lineColor;

    private List<RedCircleScaleTransitionPagerTitleViewForClubList> tvList;
    boolean isDrawableOrColor=false;//默认不是
    boolean isNormalBold=false;

    public ClubTagAdapterForClubList(Context context, List<String> tabList, ViewPager viewPager, int normalTvColor, int selectTvColor, int lineColor) {
        // Leaves the indicator as the solid lineColor instead of the gradient.
        this(context,tabList,viewPager,normalTvColor,selectTvColor,lineColor,false);
    }

    public ClubTagAdapterForClubList(Context context, List<String> tabList, ViewPager viewPager, int normalTvColor, int selectTvColor, int lineColor, boolean isDrawableOrColor) {
        this.context = context;
        this.tabList = tabList;
        this.viewPager = viewPager;
        this.normalTvColor=normalTvColor;
        this.selectTvColor=selectTvColor;
        this.lineColor=lineColor;
        this.isDrawableOrColor=isDrawableOrColor;
        tvList = new ArrayList<>();
        // Pixel size of 10dp, fixed at construction and used for both the title's constructor
        // argument and its padding.
        dp10=ToolsUtil.dip2px(context, 10);
    }

    @Override
    public int getCount() {
        // A null tab list gives zero tabs, so no titles are requested.
        return tabList == null ? 0 : tabList.size();
    }
    /**
     * For example, 30px here gives titles 30px of padding on the left, top and right and none at
     * the bottom.
     */
    int dp10;

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // The colors captured here do not change on a live title, so color changes need a rebuild.
        RedCircleScaleTransitionPagerTitleViewForClubList ssTransitionPagerTitleView = new RedCircleScaleTransitionPagerTitleViewForClubList(context,normalTvColor,selectTvColor,dp10);
        ssTransitionPagerTitleView.setNormalBold(isNormalBold);
        ssTransitionPagerTitleView.setIncludeFontPadding(false);
        ssTransitionPagerTitleView.setText(tabList.get(index));
        ssTransitionPagerTitleView.setTextSize(22);
        ssTransitionPagerTitleView.setPadding(dp10,dp10,dp10,0);
        // Views are kept in creation order so ifShowRedCircle can find a tab by index; the list is
        // never cleared, so rebuilt titles replace the old ones at the same index.
        if (index < tvList.size()) {
            tvList.set(index, ssTransitionPagerTitleView);
        } else {
            tvList.add(ssTransitionPagerTitleView);
        }
        // The click listener captures index, so tapping a title selects the matching ViewPager
        // page.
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
        // MODE_EXACTLY makes the indicator use the fixed 24dp width set next, regardless of title
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 3));
        indicator.setLineWidth(UIUtil.dip2px(context, 24));
        indicator.setRoundRadius(UIUtil.dip2px(context, 1));
        //指示器的颜色
        if (isDrawableOrColor){
            // The gradient spans from 0 to the line width in x, and CLAMP holds the end colors
            // outside that span; setting it on the paint makes it what is drawn.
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
        // The navigator rebuilds its titles and indicator so the new colors take effect.
        notifyDataSetChanged();
    }
    /**
     * True only when the argument exactly matches the stored line color.
     */
    public boolean getLineColor(int lineColor){
        if (this.lineColor==lineColor)
           return true;
        else
            return false;
    }
    /**
     * A count above zero shows the dot and anything else hides it. This requires getTitleView to
     * have already built a title at this index.
     */
    public void ifShowRedCircle(int num,int index){
        if (num>0){
            tvList.get(index).setRedVisibility(1);
        }else{
            tvList.get(index).setRedVisibility(0);
        }
    }

    /**
     * Only titles created after this call pick up the new value, since getTitleView reads it.
     */
    public void setNormalBold(boolean normalBold) {
        isNormalBold = normalBold;
    }

}
