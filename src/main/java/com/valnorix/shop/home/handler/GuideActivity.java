/*
 * Shows a swipeable onboarding sequence of three guide images, each held in a GuideFragment inside
 * a ViewPager, with a MagicIndicator of short bars bound to the pager. onCreate sets the layout
 * and then initData builds the fragments, wires the pager and the indicator, and schedules a cover
 * view to be hidden shortly afterwards. When the last page is selected, the indicator is swapped
 * for a button. That button finishes this activity and opens HomeActivity, passing on any "webJS"
 * extra.
 */
package com.valnorix.shop.home.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.adapter.ContentPagerAdapter;
import com.valnorix.shop.home.fragment.GuideFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class GuideActivity extends BaseActivity {

    /**
     * Each drawable becomes one page, in array order, so the page count and the last-page check
     * both follow this array's length.
     */
    public static int[] guideRes = {R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03};

    View coverImg;
    ImageView nextImg;
    MagicIndicator magicIndicator;
    ViewPager guidePager;


    /**
     * One GuideFragment per guide image, shared by the pager adapter, the page listener and the
     * indicator's getCount, so all three agree on the size.
     */
    List<Fragment> fragmentList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initData();
    }


    private void initData() {
        // Clearing first keeps exactly one fragment per image even if initData runs again.
        fragmentList.clear();
        for (int page : guideRes) {
            fragmentList.add(GuideFragment.newInstance(page));
        }
        coverImg = findViewById(R.id.cover_img);
        nextImg = findViewById(R.id.goto_next_img);
        nextImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMainActivity();
            }
        });
        magicIndicator = findViewById(R.id.magic_indicator);
        guidePager = findViewById(R.id.guide_pager);
        guidePager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager(), fragmentList));
        guidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // ViewPager calls this only on page changes, not for the initial page 0, so the
            // starting visibility of the indicator and the button comes from the layout.
            @Override
            public void onPageSelected(int position) {
                // On the last page the indicator gives way to the "next" button
                if (position == fragmentList.size() - 1) {
                    magicIndicator.setVisibility(View.GONE);
                    nextImg.setVisibility(View.VISIBLE);
                } else {
                    magicIndicator.setVisibility(View.VISIBLE);
                    nextImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Must run after magicIndicator and guidePager are looked up, since it binds the one to
        // the other.
        initMagicIndicator();

        // Hides the cover through BaseActivity.postDelayed with a delay of 200, so the cover sits
        // over the pager only briefly after start.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hideCoverImg();
            }
        }, 200);
    }

    /**
     * Each navigator item is a 21×3 dp bar from item_guide_line, coloured grey333 when selected
     * and indicator_color otherwise. ViewPagerHelper.bind forwards pager scrolls and selections to
     * the navigator, so swiping moves the highlighted bar.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                View view = LayoutInflater.from(context).inflate(R.layout.item_guide_line, null);
                final View indicatorView = view.findViewById(R.id.guide_indicator_view);
                commonPagerTitleView.setContentView(view, new FrameLayout.LayoutParams(ToolsUtil.dip2px(GuideActivity.this, 21), ToolsUtil.dip2px(GuideActivity.this, 3)));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        indicatorView.setBackgroundColor(getResources().getColor(R.color.grey333));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        indicatorView.setBackgroundColor(getResources().getColor(R.color.indicator_color));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // With no IPagerIndicator, nothing slides under the bars; the colour change in
                // onSelected/onDeselected alone marks the current page.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, guidePager);

    }


    /**
     * finish only marks this activity to close, so the following startActivity still runs.
     * HomeActivity is opened on homePage 0, and "webJS" is copied only when this activity received
     * it.
     */
    void goToMainActivity() {
        GuideActivity.this.finish();
        Intent intent = new Intent(GuideActivity.this, HomeActivity.class);
        intent.putExtra("homePage", 0);
        if (getIntent().hasExtra("webJS")) {
            intent.putExtra("webJS", getIntent().getStringExtra("webJS"));
        }
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Called from the delayed runnable in initData.
     */
    public void hideCoverImg() {
        coverImg.setVisibility(View.GONE);
    }
}
