/*
 * Supplies a pager with fragments taken from a caller-supplied list, in list order, and optionally
 * with tab titles from a second list that runs alongside it; the page count always comes from the
 * fragment list alone.
 */
package com.valnorix.shop.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ContentPagerAdapter extends FragmentPagerAdapter {

    //切换界面集合
    List<Fragment> tabFragments;

    /**
     * Titles by position; stays null when the two-argument constructor is used.
     */
    List<String>tabIndicators;

    public ContentPagerAdapter(FragmentManager fm, List<Fragment> tabFragments) {
        super(fm);
        this.tabFragments = tabFragments;
    }

    public ContentPagerAdapter(FragmentManager fm,List<Fragment> tabFragments,List<String>tabIndicators) {
        super(fm);
        this.tabFragments=tabFragments;
        this.tabIndicators=tabIndicators;
    }

    @Override
    public Fragment getItem(int position) {
        return tabFragments.get(position);
    }

    @Override
    public int getCount() {
        return tabFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Title i goes with fragment i, so the list must be at least as long as the fragment list;
        // a null or empty list gives every page a null title.
        if(tabIndicators!=null&&tabIndicators.size()>0){
            return tabIndicators.get(position);
        }
        return null;
    }
}
