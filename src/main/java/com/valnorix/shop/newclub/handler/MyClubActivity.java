/*
 * Shows the customer's clubs as swipeable tabs. onCreate sets up the top bar and views, then
 * loadClubs fetches the clubs for the current city branch. bindClubs builds one title and one
 * ClubFragment per club, in reply order. It then wires the ViewPager, the MagicIndicator navigator
 * and the binding between them. The left item of the top bar closes the screen and the right item
 * opens AllClubActivity.
 */
package com.valnorix.shop.newclub.handler;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.club2.adapter.ClubTagAdapter;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.adapter.ContentPagerAdapter;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.newclub.fragment.ClubFragment;
import com.valnorix.shop.newclub.vo.ClubBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 我的俱乐部：已加入的俱乐部每个一个标签页（ClubFragment：商品、活动、介绍）。
 * 由首页的品牌俱乐部悬浮图标在确认已加入后打开；右上角进入全部俱乐部。
 */
public class MyClubActivity extends BaseActivity implements View.OnClickListener {

    TopBarView topBar;
    MagicIndicator magicIndicator;
    ViewPager clubVp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_club);
        topBar = findViewById(R.id.topBar);
        topBar.setTitle("我的俱乐部");
        topBar.setRightText(getString(R.string.club_all_title));
        topBar.setLeftOnClickListener(this);
        topBar.setRightOnClickListener(this);
        magicIndicator = findViewById(R.id.magic_indicator);
        clubVp = findViewById(R.id.club_vp);
        loadClubs();
    }

    /**
     * 不带 IsShowAll 时只返回已加入的俱乐部
     */
    private void loadClubs() {
        // The path is written out here instead of coming from AppConstant, and only BranchID is
        // sent.
        request("/BrandClub/BrandClub_SelectByCustomerID.ashx")
                .params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()))
                .execute(new HttpCallBack<ClubBean>(this, true, false) {
                    @Override
                    public void onSuccess(ClubBean clubBean) {
                        if (clubBean != null && clubBean.getTable() != null) {
                            // An empty table still reaches bindClubs, so the pager adapter and the
                            // navigator get empty title and fragment lists.
                            bindClubs(clubBean.getTable());
                        }
                    }
                });
    }

    /**
     * tabIndicators and tabFragments are filled in step, so title i always belongs to fragment i.
     * The pager adapter and the tag adapter both take that same title list.
     */
    private void bindClubs(List<ClubBean.TableBean> clubs) {
        List<String> tabIndicators = new ArrayList<>();
        List<Fragment> tabFragments = new ArrayList<>();
        for (ClubBean.TableBean club : clubs) {
            tabIndicators.add(club.getBrandClubName());
            tabFragments.add(ClubFragment.newInstance(club));
        }
        clubVp.setAdapter(new ContentPagerAdapter(getSupportFragmentManager(), tabFragments, tabIndicators));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // ClubTagAdapter gets the titles, the pager to switch when a tab is tapped, a dimmed and a
        // full grey colour, a gradient background drawable and a true flag.
        commonNavigator.setAdapter(new ClubTagAdapter(this, tabIndicators, clubVp,
                getResources().getColor(R.color.grey333_80), getResources().getColor(R.color.grey333),
                R.drawable.shape_club_gradient_bg, true));
        magicIndicator.setNavigator(commonNavigator);
        // Binding passes the pager's scroll and page-selection events to the indicator, so the
        // highlighted tab follows swipes.
        ViewPagerHelper.bind(magicIndicator, clubVp);
    }

    @Override
    public void onClick(View v) {
        // Clicks come only from the top bar's left and right items registered in onCreate. Any
        // other id falls through with no action.
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivRight:
                gotoOther(AllClubActivity.class);
                break;
        }
    }
}
