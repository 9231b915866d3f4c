/*
 * Shows one tab per cap kind of a brand club. prepareData reads the club id and name from the
 * intent, sets the title and starts loadCapTabs. When its request succeeds, onSuccess hands the
 * cap kinds to bindTabs. bindTabs builds matching lists of titles and fragments, gives them to the
 * ViewPager and links the MagicIndicator to it. Each fragment gets its group id, the club id, the
 * group name and the user's points for that cap.
 */
package com.valnorix.shop.club2.handler;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.club2.adapter.ClubTagAdapter;
import com.valnorix.shop.club2.fragment.MyClubCapExchangeFragment;
import com.valnorix.shop.club2.vo.ClubCapTabVO;
import com.valnorix.shop.club2.vo.ClubWelfareBean;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.adapter.ContentPagerAdapter;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.view.ViewPager;
import com.valnorix.shop.http.callback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 俱乐部瓶盖兑换：一个俱乐部（"CLUB_ID"、"CLUB_NAME"）的每种瓶盖一个标签页，每页是该瓶盖可兑换的福利
 * （MyClubCapExchangeFragment）。瓶盖种类和用户持有数取自福利列表接口的 Table1。
 */
public class MyClubCapExchangeActivity extends BaseActivity {

    TopBarView topBar;
    MagicIndicator magicIndicator;
    ViewPager viewpager;
    /**
     * Sent as BrandClubID and passed to every tab's fragment; it is 0 when the CLUB_ID extra is
     * missing.
     */
    int brandClubId = 0;
    String clubName;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_club_cap_exchange;
    }

    @Override
    public void prepareData() {
        topBar = findViewById(R.id.topBar);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewpager = findViewById(R.id.viewpager);
        if (getIntent() != null) {
            brandClubId = getIntent().getIntExtra("CLUB_ID", 0);
            clubName = getIntent().getStringExtra("CLUB_NAME");
        }
        // A clubName of "A" gives the title "A瓶盖兑换", while a null or empty name gives just "瓶盖兑换".
        topBar.setTitle(TextUtils.isEmpty(clubName) ? "瓶盖兑换" : clubName + "瓶盖兑换");
        loadCapTabs();
    }

    /**
     * 取第一页福利只为拿到 Table1 的瓶盖种类，各页的福利由各自的 Fragment 分页加载
     */
    private void loadCapTabs() {
        // Only onSuccess is overridden, so bindTabs runs only after a successful response. Until
        // then the pager has no adapter and the indicator no navigator.
        request("/BrandClub/BrandClubProductPointGiftItemsList.ashx")
                .params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()))
                .params("BrandClubID", brandClubId + "")
                .params("OrderBy", "CreatedDate")
                .params("GroupType", "club")
                .params("PageIndex", "1")
                .params("PageSize", "1")
                .execute(new HttpCallBack<ClubWelfareBean>(this, true, false) {
                    @Override
                    public void onSuccess(ClubWelfareBean clubWelfareBean) {
                        // The copy into a new list means bindTabs always gets a non-null list,
                        // even when the body, its DataSet or Table1 is null.
                        List<ClubCapTabVO> capTabs = new ArrayList<>();
                        if (clubWelfareBean != null && clubWelfareBean.getDataSet() != null && clubWelfareBean.getDataSet().getTable1() != null) {
                            capTabs.addAll(clubWelfareBean.getDataSet().getTable1());
                        }
                        bindTabs(capTabs);
                    }
                });
    }

    private void bindTabs(List<ClubCapTabVO> capTabs) {
        List<String> tabIndicators = new ArrayList<>();
        List<Fragment> tabFragments = new ArrayList<>();
        if (capTabs.size() == 0) {
            // 没有瓶盖种类时只显示一页（GroupID 0），由 Fragment 显示空页面
            tabIndicators.add("");
            // The arguments follow the same order as in the loop below: group id, club id, group
            // name, then user points.
            tabFragments.add(MyClubCapExchangeFragment.newInstance(0, brandClubId, "", 0));
        }
        for (ClubCapTabVO capTab : capTabs) {
            // Titles and fragments are appended in the same order, so the tab at index i always
            // belongs to the fragment at index i.
            tabIndicators.add(capTab.getGroupName());
            tabFragments.add(MyClubCapExchangeFragment.newInstance(capTab.getGroupID(), brandClubId, capTab.getGroupName(), capTab.getUserPoints()));
        }
        // The adapter gets the fragments and titles together with the activity's support
        // FragmentManager.
        viewpager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager(), tabFragments, tabIndicators));
        // 只有一种瓶盖时不显示标签
        magicIndicator.setVisibility(tabFragments.size() > 1 ? View.VISIBLE : View.GONE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // ClubTagAdapter receives the titles, the pager, two grey colours read from resources, a
        // gradient background drawable and a flag.
        commonNavigator.setAdapter(new ClubTagAdapter(this, tabIndicators, viewpager,
                getResources().getColor(R.color.grey333_80), getResources().getColor(R.color.grey333),
                R.drawable.shape_club_gradient_bg, true));
        magicIndicator.setNavigator(commonNavigator);
        // The bind forwards the pager's scroll and page-change events to the indicator, so the
        // selected tab follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }
}
