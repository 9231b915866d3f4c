/*
 * Each load replaces the session list and builds one new FlashSaleFragment per non-null session.
 * The pager adapter then drops every old page, because getItemPosition reports no old fragment as
 * still present. The pager keeps the page index it had, clipped to the new session count, and the
 * tab strip shows only when there are at least two sessions. Tab titles are built from each
 * session's start time and tip text.
 */
package com.valnorix.shop.home.handler;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.home.fragment.FlashSaleFragment;
import com.valnorix.shop.home.vo.FlashSaleDetailVO;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 限时抢（C/D 样式）
 * <p>
 * Opened from the home page's flash-sale cards C and D. The sale's sessions come from
 * Flash_SALE_C_LIST; each session is one tab (its start time and state, e.g. "10:00 抢购中") with
 * a FlashSaleFragment listing its products. A pull-to-refresh in a page, or a session countdown
 * reaching zero, reloads all sessions through loadData.
 */
public class FlashSaleCActivity extends BaseActivity {

    private TopBarView topBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView emptyTv;

    private final List<FlashSaleDetailVO> sessionList = new ArrayList<>();
    private final List<FlashSaleFragment> fragmentList = new ArrayList<>();
    private SessionPagerAdapter pagerAdapter;
    private final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_sale_c);
        topBar = (TopBarView) findViewById(R.id.topBar);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        topBar.setTitle("限时抢购");
        pagerAdapter = new SessionPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        loadData();
    }

    /**
     * 获取限时抢场次列表
     */
    public void loadData() {
        request(AppConstant.Flash_SALE_C_LIST)
                .execute(new HttpCallBack<List<FlashSaleDetailVO>>(this, sessionList.isEmpty(), false) {
                    @Override
                    public void onSuccess(List<FlashSaleDetailVO> list) {
                        // Ends the pull-to-refresh of every current page before the pages are
                        // replaced.
                        finishRefresh();
                        showSessions(list);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        finishRefresh();
                        // Keeps the pages from the last successful load; the empty text shows only
                        // if there are none.
                        emptyTv.setVisibility(sessionList.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void finishRefresh() {
        // Each page ends its own refresh, since the activity has no refresh layout of its own.
        for (FlashSaleFragment fragment : fragmentList) {
            fragment.finishRefresh();
        }
    }

    private void showSessions(List<FlashSaleDetailVO> list) {
        // An answer that arrives while the activity is finishing is dropped.
        if (isFinishing()) {
            return;
        }
        // Read before the pages change so the user stays on the same index. For example, if the
        // user is on page 3 and only 2 sessions come back, page 1 is shown.
        int current = viewPager.getCurrentItem();
        // The fragments read their session from their arguments only, so each load builds new
        // pages; the old ones stop their countdowns when destroyed.
        sessionList.clear();
        fragmentList.clear();
        if (list != null) {
            for (FlashSaleDetailVO vo : list) {
                if (vo == null) {
                    continue;
                }
                sessionList.add(vo);
                fragmentList.add(FlashSaleFragment.newInstance(vo));
            }
        }
        // Must come after both lists are filled, since getCount, getItem and getPageTitle read
        // them.
        pagerAdapter.notifyDataSetChanged();
        if (!sessionList.isEmpty()) {
            viewPager.setCurrentItem(Math.min(current, sessionList.size() - 1), false);
        }
        // A single session needs no tab strip.
        tabLayout.setVisibility(sessionList.size() > 1 ? View.VISIBLE : View.GONE);
        emptyTv.setVisibility(sessionList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Tab text: the session's start time and its state, e.g. "10:00\n抢购中".
     */
    private String getSessionTitle(FlashSaleDetailVO vo) {
        // A start time that does not parse to a positive value gives no time part. With time
        // "10:00" and tips "抢购中" the title is "10:00\n抢购中". With no time it is just the tips, with
        // no tips just the time, and with neither an empty string.
        long start = ToolsUtil.stringToLong(vo.getStartTime());
        String time = start > 0 ? hourFormat.format(new Date(start)) : "";
        String tips = vo.getTipsTv() == null ? "" : vo.getTipsTv();
        if (TextUtils.isEmpty(time)) {
            return tips;
        }
        return TextUtils.isEmpty(tips) ? time : time + "\n" + tips;
    }

    private class SessionPagerAdapter extends FragmentStatePagerAdapter {

        SessionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in showSessions rather than creating a new one.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt on every load.
            return fragmentList.contains(object) ? fragmentList.indexOf(object) : POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads sessionList at the same index as fragmentList, so the two lists must stay in
            // step; showSessions adds to both together.
            return getSessionTitle(sessionList.get(position));
        }
    }
}
