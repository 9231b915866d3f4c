/*
 * Shows a set of category tabs, each a HomeWineFragment, in a ViewPager with a scaling-title
 * MagicIndicator, beneath a collapsing AppBarLayout with an optional background image. onCreate
 * finds the views. Only if the intent carries both "tabStringList" and "homeAllCategoryBg" does it
 * load the image with Glide and build the pages, opening at the "position" extra. While resumed,
 * the activity receives app bar offsets. Once a bitmap has loaded, it fades the top bars from
 * transparent to opaque white, and the image out, over the first 40 dp of collapse.
 */
package com.valnorix.shop.home.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.adapter.ContentPagerAdapter;
import com.valnorix.shop.common.view.magicindicator.ScaleTransitionPagerTitleView;
import com.valnorix.shop.home.fragment.HomeWineFragment;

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
 * Registers itself as the offset listener in onResume and removes itself in onPause, so offsets
 * are handled only while in the foreground.
 */
public class HomeAllCategorySelectActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {

    ImageView goBackImg;
    ImageView bgImg;
    View topView;
    AppBarLayout appBarLayout;
    FrameLayout topBarLayout1;
    FrameLayout topBarLayout2;
    MagicIndicator magicIndicator;
    ViewPager viewPager;

    List<Fragment> fragmentList;
    /**
     * Starting tab index from the "position" extra, 0 when absent.
     */
    int position;
    List<String> tabList;

    /**
     * Collapse distance in pixels over which the fade completes, fixed at 40 dp rather than
     * measured from the app bar.
     */
    int appbarHeight;
    /**
     * How far the app bar has collapsed, in pixels, positive as it scrolls up.
     */
    int vertical;

    /**
     * Set only when Glide delivers a non-null image; whether it is null decides between fading and
     * solid white in onOffsetChanged.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_all_category_select);
        initViews();
        // Without both extras, no pages, indicator or background are built, leaving the back
        // button and an empty pager.
        if (getIntent() != null
                && getIntent().getStringArrayListExtra("tabStringList") != null
                && getIntent().hasExtra("homeAllCategoryBg")) {
            initTopBarAndBg();
            initData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    private void initViews() {
        // 40 dp in pixels, e.g. 120 if the conversion yields three pixels per dp.
        appbarHeight = ToolsUtil.dip2px(this, 40);
        goBackImg = findViewById(R.id.go_back_img);
        goBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bgImg = findViewById(R.id.home_all_category_bg_img);
        topView = findViewById(R.id.top_view);
        topBarLayout1 = findViewById(R.id.top_bar_layout_1);
        topBarLayout2 = findViewById(R.id.top_bar_layout_2);
        appBarLayout = findViewById(R.id.appbar);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        // Created empty here so initData can append to it.
        fragmentList = new ArrayList<>();
    }

    private void initTopBarAndBg() {
        // The load is asynchronous, so the callback may arrive after initData has already built
        // the pages.
        Glide.with(this).asBitmap().load(getIntent().getStringExtra("homeAllCategoryBg"))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            bitmap = resource;
                            bgImg.setVisibility(View.VISIBLE);
                            int imageWidth = resource.getWidth();
                            int imageHeight = resource.getHeight();
                            // Scale the background to screen width, keeping its aspect ratio
                            float r = (float) imageHeight / imageWidth;
                            // Example: a 1000×500 image on a screen 1080 pixels wide gives r = 0.5
                            // and a height of 540.
                            bgImg.setLayoutParams(new FrameLayout.LayoutParams(AppStatic.screenWidth, (int) (r * AppStatic.screenWidth)));
                            bgImg.setImageBitmap(resource);
                            // Starts fully transparent so the image shows through; onOffsetChanged
                            // then raises the alpha.
                            setTopBgColor(Color.argb(0, 255, 255, 255));
                        } else {
                            // A null result leaves bitmap null, so later offset changes keep the
                            // bars solid white.
                            bgImg.setVisibility(View.GONE);
                            setTopBgColor(Color.argb(255, 255, 255, 255));
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure, bitmap also stays null, giving the same solid white bars as
                        // a null result.
                        bgImg.setVisibility(View.GONE);
                        setTopBgColor(Color.argb(255, 255, 255, 255));
                    }
                });
    }

    private void initData() {
        // Non-null here, because onCreate checked this extra before calling.
        tabList = getIntent().getStringArrayListExtra("tabStringList");
        position = getIntent().getIntExtra("position", 0);
        for (String string : tabList) {
            // One fragment per tab string, with the tab string as the third argument and the other
            // arguments fixed.
            fragmentList.add(HomeWineFragment.newInstance("fromAllCategorySelect", "", string, false));
        }
        viewPager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager(), fragmentList, tabList));
        initMagicIndicator();
        // Called after the indicator is bound so it also moves to the starting tab. false skips
        // the scroll animation, and ViewPager clamps an index past the last tab.
        viewPager.setCurrentItem(position, false);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a call before initData has set tabList.
                return tabList == null ? 0 : tabList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Normal and selected colours are the same, so colour does not distinguish the
                // current tab.
                ScaleTransitionPagerTitleView commonPagerTitleView = new ScaleTransitionPagerTitleView(context,
                        getResources().getColor(R.color.grey333), getResources().getColor(R.color.grey333));
                commonPagerTitleView.setText(tabList.get(index));
                commonPagerTitleView.setMinScale(0.8f);
                commonPagerTitleView.setTextSize(17);
                commonPagerTitleView.setPadding(ToolsUtil.dip2px(HomeAllCategorySelectActivity.this, 15), 0,
                        ToolsUtil.dip2px(HomeAllCategorySelectActivity.this, 15), 0);
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps the pager to that tab, animated.
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // MODE_EXACTLY draws a fixed 24×3 dp line with a 1 dp corner radius under the
                // selected tab, whatever the title width.
                LinePagerIndicator pagerIndicator = new LinePagerIndicator(context);
                pagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                pagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                pagerIndicator.setLineWidth(UIUtil.dip2px(context, 24));
                pagerIndicator.setRoundRadius(UIUtil.dip2px(context, 1));
                pagerIndicator.setColors(getResources().getColor(R.color.grey333));
                return pagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * One colour goes to the top view and both bars so they fade together.
     */
    public void setTopBgColor(int color) {
        topView.setBackgroundColor(color);
        topBarLayout1.setBackgroundColor(color);
        topBarLayout2.setBackgroundColor(color);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when fully expanded and negative as the bar collapses, so negating
        // it gives a positive distance.
        vertical = -verticalOffset;
        // With a background image, fade the top bar in and the image out while collapsing
        if (bitmap != null) {
            // Example with appbarHeight 120: vertical 60 gives a bar alpha of 0.5 × 255 = 127 and
            // an image alpha of 0.5. At 120 or more, min and max clamp these to 255 and 0.
            setTopBgColor(Color.argb((int) (Math.min(1f, vertical * 1.0f / appbarHeight) * 255), 255, 255, 255));
            bgImg.setAlpha(Math.max(0f, (appbarHeight - vertical) * 1.0f / appbarHeight));
        } else {
            setTopBgColor(Color.argb(255, 255, 255, 255));
        }
    }
}
