/*
 * Hosts a club's three tabs (shop, activities and introduction) in a ViewPager under a scrolling
 * title indicator. fetchData reads the club row passed to newInstance and hands it to each child
 * fragment. It builds the titles and fragments only once, and it attaches the pager adapter and
 * indicator only while the pager has no adapter, so repeated calls neither rebuild nor duplicate
 * them. ViewPagerHelper makes the indicator follow pager scrolling, and tapping a title moves the
 * pager to that page.
 */
package com.valnorix.shop.newclub.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BasePagerFragment;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.adapter.ContentPagerAdapter;
import com.valnorix.shop.common.view.magicindicator.ScaleTransitionPagerTitleView;
import com.valnorix.shop.newclub.vo.ClubBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 品牌会员
 */
public class ClubFragment extends BasePagerFragment {

    private static final String CONTENT = "content";

    MagicIndicator magicIndicator;
    ViewPager mContentVp;

    /**
     * Titles and fragments share indexes: title i labels fragment i, so both lists must be built
     * in the same order.
     */
    private List<String> tabIndicators;
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;

    public static ClubFragment newInstance(ClubBean.TableBean params) {
        Bundle args = new Bundle();
        args.putSerializable(CONTENT, params);
        ClubFragment clubFragment = new ClubFragment();
        clubFragment.setArguments(args);
        return clubFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_club_name;
    }

    @Override
    protected void initViews(View rootView) {
        mContentVp = rootView.findViewById(R.id.vp_content);
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
    }

    @Override
    public void fetchData() {
        // Building the lists only on the first call keeps the same child fragment instances across
        // later fetchData calls.
        if (tabIndicators == null || tabIndicators.size() <= 0) {
            tabFragments = new ArrayList<>();
            tabIndicators = new ArrayList<>();
            tabIndicators.add(getString(R.string.club_first_tab));
            tabIndicators.add(getString(R.string.club_second_tab));
            tabIndicators.add(getString(R.string.club_third_tab));
            // The arguments must carry the club row; if it is missing, getBrandClubIntroUrl throws
            // a NullPointerException.
            ClubBean.TableBean tableBean = (ClubBean.TableBean) getArguments().getSerializable(CONTENT);
            tabFragments.add(ClubShopFragment.newInstance(tableBean));
            // Passing false makes ClubActivityFragment use its default empty view.
            tabFragments.add(ClubActivityFragment.newInstance(tableBean, false));
            tabFragments.add(ClubInTroduceFragment.newInstance(tableBean.getBrandClubIntroUrl()));
        }
        // This check keeps a second fetchData call from resetting the pager, the navigator and the
        // indicator binding.
        if (mContentVp.getAdapter() == null) {
            // getChildFragmentManager ties the tab fragments to this fragment rather than to the
            // activity.
            contentAdapter = new ContentPagerAdapter(getChildFragmentManager(), tabFragments, tabIndicators);
            mContentVp.setAdapter(contentAdapter);
            CommonNavigator commonNavigator = new CommonNavigator(getActivity());
            commonNavigator.setScrollPivotX(0.65f);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // The count follows the titles list, so there is one title per page; a null
                    // list gives 0.
                    return tabIndicators == null ? 0 : tabIndicators.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    ScaleTransitionPagerTitleView clipTitleView = new ScaleTransitionPagerTitleView(context);
                    clipTitleView.setText(tabIndicators.get(index));
                    clipTitleView.setTextSize(17);
                    clipTitleView.setPadding(ToolsUtil.dip2px(getActivity(), 18), 0, ToolsUtil.dip2px(getActivity(), 18), 0);
                    // index is final so the listener can capture it; a tap switches the pager to
                    // that page.
                    clipTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContentVp.setCurrentItem(index);
                        }
                    });
                    return clipTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    // MODE_EXACTLY draws a fixed 8dp by 2dp bar with 1dp rounded ends instead of
                    // matching the title's width.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(UIUtil.dip2px(context, 2));
                    indicator.setLineWidth(UIUtil.dip2px(context, 8));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                    // Different start and end interpolators let the bar's two ends move at
                    // different speeds during a page change.
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(Color.parseColor("#BA1EFF"));
                    return indicator;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(magicIndicator, mContentVp);
        }
    }

}
