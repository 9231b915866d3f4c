/*
 * Shows one brand club's home screen: a collapsing header with the club's details, an advert
 * banner, a tab strip with one content page per club section, and shortcuts to chat, joining,
 * points exchange, lucky draw, wallet and the club's products. prepareData sets up the layout and
 * the header scroll listener, then starts three independent requests: club detail, section tabs
 * and banners. Each response fills its own part of the screen, and they may arrive in any order.
 * The club detail response is kept in clubDetailBean and read later by the click handlers. Tab
 * titles, section codes, unread flags and fragments are kept in four parallel lists that share the
 * same index.
 */
package com.valnorix.shop.club2.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.club2.adapter.ClubTagAdapter;
import com.valnorix.shop.club2.fragment.BaseClubTabFragment;
import com.valnorix.shop.club2.fragment.MyClubActivityFragment;
import com.valnorix.shop.club2.fragment.MyClubBrandFragment;
import com.valnorix.shop.club2.fragment.MyClubDynamicsFragment;
import com.valnorix.shop.club2.fragment.MyClubLuckyDrawFragment;
import com.valnorix.shop.club2.fragment.MyClubTopicFragment;
import com.valnorix.shop.club2.fragment.MyClubWelfareFragment;
import com.valnorix.shop.club2.view.FloatDragLayout;
import com.valnorix.shop.club2.vo.BrandClubJoinedHeadsBean;
import com.valnorix.shop.club2.vo.ClubBanner;
import com.valnorix.shop.club2.vo.ClubMainBean;
import com.valnorix.shop.club2.vo.ClubTabBean;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.adapter.ContentPagerAdapter;
import com.valnorix.shop.common.memory.SpUtil;
import com.valnorix.shop.common.view.PileLayout;
import com.valnorix.shop.common.view.ViewPager;
import com.valnorix.shop.common.view.rclayout.RCRelativeLayout;
import com.valnorix.shop.common.vo.KeyValuePairVO;
import com.valnorix.shop.home.view.HomeBannerImageLoader;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.kefuchat.ChatHelper;
import com.valnorix.shop.newclub.handler.ClubLuckyDrawActivity;
import com.valnorix.shop.product.handler.ProductSearchResultActivity;
import com.valnorix.shop.user.handler.MywalletActivity;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.web.PopADCommandDealer;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ClubMainActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.club_img)
    ImageView clubImg;
    @BindView(R.id.club_name_tv)
    TextView clubNameTv;
    @BindView(R.id.join_club_num_tv)
    TextView joinClubNumTv;
    @BindView(R.id.pile_layout)
    PileLayout pileLayout;
    @BindView(R.id.share_tv)
    TextView shareTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Stays null until the club detail request succeeds. Every click handler that reads it checks
     * for null first, so those taps do nothing before the response arrives.
     */
    ClubMainBean clubDetailBean;
    @BindView(R.id.top_bg_img)
    ImageView topBgImg;
    @BindView(R.id.bottom_layout)
    FrameLayout bottomLayout;
    @BindView(R.id.club_center_name_tv)
    TextView clubCenterNameTv;
    @BindView(R.id.chat_img)
    ImageView chatImg;
    @BindView(R.id.chat_num_tv)
    TextView chatNumTv;
    @BindView(R.id.chat_layout)
    LinearLayout chatLayout;
    /**
     * The header's scroll range in pixels: 160dp converted in prepareData. The offset listener
     * compares it with the toolbar height to decide how far the header has collapsed.
     */
    int height;
    /**
     * Read from the CLUB_ID extra and 0 when that extra is absent. It is sent as BrandClubID in
     * every request this screen makes, and it is passed to each tab fragment.
     */
    int brandClubId = 0;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.banner_layout)
    RCRelativeLayout bannerLayout;
    @BindView(R.id.club_welfare_img)
    ImageView clubWelfareImg;
    @BindView(R.id.club_welfare_cap_num)
    TextView clubWelfareCapNumTv;
    @BindView(R.id.moving_layout)
    FloatDragLayout movingLayout;
    @BindView(R.id.lucky_draw_layout)
    LinearLayout luckyDrawLayout;
    @BindView(R.id.red_packet_layout)
    LinearLayout redPacketLayout;
    @BindView(R.id.hot_layout)
    LinearLayout hotLayout;

    /**
     * The section code requested through the "tab" extra. It stays null when the extra is absent,
     * and then no tab code can equal it.
     */
    String tab;
    /**
     * This list and the three below it are parallel: entry i of each describes the same tab. They
     * are only filled together in the tab response handler, which keeps their sizes equal.
     */
    private List<String> tabIndicators;
    private List<Integer> tabRedCircle;
    private List<Fragment> tabFragments;
    private List<String> tabCodeList;
    /**
     * -1 means no requested tab matched. Otherwise it holds the tab index whose section code
     * equals the "tab" extra.
     */
    int enterPosition = -1;
    /**
     * Created in bindIndicator. The page listener relies on it being set before any page change,
     * which holds because the listener only runs after bindIndicator has finished.
     */
    ClubTagAdapter tagAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_club_main;
    }

    @Override
    public void prepareData() {
        chatImg.setImageResource(R.drawable.chat_img_my_club);
        height = DeviceUtil.dip2px(this, 160);
        tabIndicators = new ArrayList<>();
        tabCodeList = new ArrayList<>();
        tabRedCircle = new ArrayList<>();
        tabFragments = new ArrayList<>();
        // Example on a 1080px-wide screen at density 3: 1080 * 0.54 = 583.2, plus 60dp = 180px,
        // gives a top margin of 763px. The floating layout is 49dp tall and pinned to the right
        // edge.
        int topMargin = (int) (AppStatic.screenWidth * 0.54f + ToolsUtil.dip2px(this, 60));
        RelativeLayout.LayoutParams movingLayoutP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ToolsUtil.dip2px(this, 49));
        movingLayoutP.setMargins(0, topMargin, 0, 0);
        movingLayoutP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        movingLayout.setLayoutParams(movingLayoutP);
        // AppBarLayout reports an offset of 0 when the header is fully expanded and negative
        // values as it collapses. This listener fades the toolbar in from transparent to white and
        // swaps icon, text and status-bar colours to match.
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // There are three ranges. An offset of 0 or more means expanded. An offset at or
                // below toolbarHeight - height means fully collapsed. Anything between is the
                // transition, where the toolbar alpha is set in proportion to how far the header
                // has scrolled.
                if(verticalOffset>=0){
                    //全展开
                    toolbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    backImg.setImageResource(R.drawable.fanhui);
                    shareTv.setTextColor(getResources().getColor(R.color.white));
                    clubCenterNameTv.setVisibility(View.GONE);
                }else if(verticalOffset<=(toolbar.getHeight() - height)){
                    //完全关闭
                    toolbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    backImg.setImageResource(R.drawable.fanhui_black);
                    shareTv.setTextColor(getResources().getColor(R.color.black));
                    clubCenterNameTv.setVisibility(View.VISIBLE);
                }else{
                    //中间过渡阶段
                    float abs = (verticalOffset) / (float) (toolbar.getHeight() - height);
                    // abs is the collapsed fraction. Example: height 480px, toolbar 168px, so the
                    // threshold is -312. An offset of -156 gives 0.5, which is above 0.4, so the
                    // status bar switches to light mode with black icons. An offset of -60 gives
                    // about 0.19, which keeps the white icons.
                    if (abs > 0.4f) {
                        QMUIStatusBarHelper.setStatusBarLightMode(ClubMainActivity.this);
                        //向上滑动
                        backImg.setImageResource(R.drawable.fanhui_black);
                        shareTv.setTextColor(getResources().getColor(R.color.black));
                        clubCenterNameTv.setVisibility(View.VISIBLE);
                    } else {
                        QMUIStatusBarHelper.setStatusBarDarkMode(ClubMainActivity.this);
                        backImg.setImageResource(R.drawable.fanhui);
                        shareTv.setTextColor(getResources().getColor(R.color.white));
                        clubCenterNameTv.setVisibility(View.GONE);
                    }
                    // This scales the fraction to an alpha value from 0 to 255. A fraction of 0.5
                    // gives 127, so the toolbar is about half-opaque white.
                    int realAbs = (int) (255 * abs);
                    toolbar.setBackgroundColor(Color.argb(realAbs, 255, 255, 255));
                }
                //设置下拉刷新状态
                if(tabFragments!=null && tabFragments.size()>0) {
                    // Only the visible tab's fragment is updated. Refresh is switched on only
                    // while the header is fully expanded and off at every other offset. The size
                    // check above covers offsets that arrive before the tab list has loaded.
                    if (verticalOffset >= 0) {
                        ((BaseClubTabFragment) tabFragments.get(viewpager.getCurrentItem())).switchRefreshState(true);
                    }else{
                        ((BaseClubTabFragment) tabFragments.get(viewpager.getCurrentItem())).switchRefreshState(false);
                    }
                }
            }
        });
        // The three loads below run in parallel and do not wait on one another. If there is no
        // intent, none of them runs and the screen keeps its empty layout.
        if (getIntent() != null) {
            brandClubId = getIntent().getIntExtra("CLUB_ID", 0);
            if(getIntent().hasExtra("tab")){
                tab = getIntent().getStringExtra("tab");
            }
            loadClubDetail();
            loadData();
            initBanner();
        }
    }

    @Override
    public void onEventBusMsgReceived(KeyValuePairVO keyValuePairVO) {
        super.onEventBusMsgReceived(keyValuePairVO);
        if (keyValuePairVO != null && !TextUtils.isEmpty(keyValuePairVO.getKey())) {
            String msgType = keyValuePairVO.getKey();
            switch (msgType) {
                case "CHAT_MSG":
                    ToolsUtil.showChatMsg(chatNumTv, chatLayout);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ToolsUtil.showChatMsg(chatNumTv, chatLayout);
    }

    @Override
    protected boolean is_LIGHT_STATUS_BAR() {
        return false;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(banner!=null){
            banner.stopAutoPlay();
        }
    }

    /**
     * 加载俱乐部信息
     */
    private void loadClubDetail() {
        // The response replaces clubDetailBean, and showData then fills the header from it.
        request("/BrandClub/BrandClub_Details_SelectByBrandClubID_V1.ashx")
                .params("BrandClubID", brandClubId + "")
                .execute(new HttpCallBack<ClubMainBean>(this, true, false) {
                    @Override
                    public void onSuccess(ClubMainBean clubMainBean) {
                        clubDetailBean = clubMainBean;
                        showData();
                    }
                });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Tabs are fetched only while none exist, so this request runs only when the tab list is
        // empty.
        if ((tabIndicators == null) || (tabIndicators.size() <= 0)) {
            request("/BrandClub/BrandClub_GetSectionItem.ashx")
                    .params("BrandClubID", "" + brandClubId)
                    .params("SectionType", "ArticleType")
                    .params("UserID", "" + (AppStatic.isLogined() ? AppStatic.getUser().getUserID() : 0))
                    .execute(new HttpCallBack<ClubTabBean>(this, false, false) {
                        @Override
                        public void onSuccess(ClubTabBean clubTabBean) {
                            // Existing tab fragments are removed from the fragment manager before
                            // the lists are cleared. This keeps stale fragments from being reused
                            // when the new set is built.
                            ToolsUtil.clearFragments(tabFragments, getSupportFragmentManager());
                            tabIndicators.clear();
                            tabCodeList.clear();
                            tabRedCircle.clear();
                            tabFragments.clear();
                            // If the response is empty or has no rows, the lists stay cleared and
                            // bindIndicator is not called. The pager is then left without an
                            // adapter.
                            if (clubTabBean != null && clubTabBean.getTable() != null && clubTabBean.getTable().size() > 0) {
                                for (int i = 0; i < clubTabBean.getTable().size(); i++) {
                                    ClubTabBean.TableBean sectionBean = clubTabBean.getTable().get(i);
                                    // enterPosition is taken from tabCodeList after the loop. Rows
                                    // whose code is not one of the six cases below are skipped and
                                    // add no tab, so the tab lists only hold recognised sections.
                                    switch (sectionBean.getSectionCode()) {
                                        case "Article":
                                            tabIndicators.add(sectionBean.getSectionTitle());
                                            tabCodeList.add(sectionBean.getSectionCode());
                                            tabRedCircle.add(sectionBean.getShowUnreadIcon());
                                            tabFragments.add(MyClubBrandFragment.newInstance(brandClubId));
                                            break;
                                        case "Topic":
                                            tabIndicators.add(sectionBean.getSectionTitle());
                                            tabCodeList.add(sectionBean.getSectionCode());
                                            tabRedCircle.add(sectionBean.getShowUnreadIcon());
                                            tabFragments.add(MyClubTopicFragment.newInstance(brandClubId));
                                            break;
                                        case "Events":
                                            tabIndicators.add(sectionBean.getSectionTitle());
                                            tabCodeList.add(sectionBean.getSectionCode());
                                            tabRedCircle.add(sectionBean.getShowUnreadIcon());
                                            tabFragments.add(MyClubDynamicsFragment.newInstance(brandClubId));
                                            break;
                                        case "Activity":
                                            tabIndicators.add(sectionBean.getSectionTitle());
                                            tabCodeList.add(sectionBean.getSectionCode());
                                            tabRedCircle.add(sectionBean.getShowUnreadIcon());
                                            tabFragments.add(MyClubActivityFragment.newInstance(brandClubId));
                                            break;
                                        case "LuckyDraw":
                                            tabIndicators.add(sectionBean.getSectionTitle());
                                            tabCodeList.add(sectionBean.getSectionCode());
                                            tabRedCircle.add(sectionBean.getShowUnreadIcon());
                                            tabFragments.add(MyClubLuckyDrawFragment.newInstance(brandClubId));
                                            break;
                                        case "Welfare":
                                            tabIndicators.add(sectionBean.getSectionTitle());
                                            tabCodeList.add(sectionBean.getSectionCode());
                                            tabRedCircle.add(sectionBean.getShowUnreadIcon());
                                            tabFragments.add(MyClubWelfareFragment.newInstance(brandClubId));
                                            break;
                                    }
                                }
                                // indexOf returns -1 when the tab is null or not among the
                                // accepted codes. Example: codes [Article, Topic, Welfare] with
                                // tab "Topic" give 1.
                                enterPosition = tabCodeList.indexOf(tab);
                                // bindIndicator is called only after all four lists are complete,
                                // because the pager adapter and the tag adapter take the lists as
                                // they stand.
                                bindIndicator();
                            }
                        }
                    });
        }
    }

    /**
     * 初始化广告
     */
    private void initBanner() {
        int margin = ToolsUtil.dip2px(this, 15);
        // The banner takes the screen width minus 15dp on each side, times the fixed factor.
        // Example: width 1080px with a 45px margin gives 990 * 0.25641, about 253px tall.
        int bannerHeight = (int) ((AppStatic.screenWidth - margin * 2) * 0.25641f);
        LinearLayout.LayoutParams bannerLayoutP = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        bannerLayoutP.leftMargin = margin;
        bannerLayoutP.rightMargin = margin;
        // A negative top margin of half the banner height pulls the banner up, so it overlaps the
        // view above it by half its own height.
        bannerLayoutP.topMargin = -bannerHeight / 2;
        bannerLayout.setLayoutParams(bannerLayoutP);
        // A placeholder background stays visible until the banner images load or if the banner
        // request fails.
        banner.setBackground(getResources().getDrawable(R.drawable.ic_product));

        // This uses the same endpoint as the tabs with SectionType set to Banner. The anonymous
        // UserID 0 is sent when nobody is logged in.
        request("/BrandClub/BrandClub_GetSectionItem.ashx")
                .params("BrandClubID", "" + brandClubId)
                .params("SectionType", "Banner")
                .params("UserID", "" + (AppStatic.isLogined() ? AppStatic.getUser().getUserID() : 0))
                .execute(new HttpCallBack<ClubBanner>(this, false, false) {
                    @Override
                    public void onSuccess(ClubBanner clubBanner) {
                        int padding = ToolsUtil.dip2px(ClubMainActivity.this, 10);
                        banner.setBannerStyle(1);
                        // The indicator's padding is set inside the success callback, after
                        // setBannerStyle. The indicator view belongs to the banner's own layout.
                        LinearLayout circleIndicator = banner.findViewById(R.id.circleIndicator);
                        circleIndicator.setPadding(padding, padding, padding, padding);
                        banner.setImageLoader(new HomeBannerImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                // Each path is one of the row objects handed to setImages.
                                // Anything that is not a row leaves the image empty.
                                if (path instanceof ClubBanner.TableBean) {
                                    Glide.with(context).load(((ClubBanner.TableBean) path).getSectionImage()).apply(AppStatic.glide_options).into(imageView);
                                }
                            }
                        });
                        //放置图片数据集合
                        banner.setImages(clubBanner.getTable());
                        //设置是否可以自动播放
                        banner.isAutoPlay(true);
                        //设置切换时间间隔
                        banner.setDelayTime(3500);
                        //设置指示器的位置
                        banner.setIndicatorGravity(6);
                        //setonclick事件
                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // The tapped position indexes the same table that was passed to
                                // setImages. The row's link is then handed to the command handler,
                                // which decides where to navigate.
                                ClubBanner.TableBean tableBean = clubBanner.getTable().get(position);
                                PopADCommandDealer.dealWithCommandFull(ClubMainActivity.this,tableBean.getSectionLink());
                            }
                        });
                        //开始出发
                        banner.start();
                    }
                });
    }

    /**
     * 显示数据
     */
    private void showData() {
        // Every header field comes from the first row of Table. Table1 supplies the avatars of
        // members who have joined.
        if (clubDetailBean != null) {
            Glide.with(this).load(clubDetailBean.getTable().get(0).getBrandClubImage()).apply(AppStatic.glide_options).into(topBgImg);
            Glide.with(this).load(clubDetailBean.getTable().get(0).getBrandClubLogo()).apply(AppStatic.glide_options.fitCenter()).into(clubImg);
            clubNameTv.setText(clubDetailBean.getTable().get(0).getBrandClubName());
            clubCenterNameTv.setText(clubDetailBean.getTable().get(0).getBrandClubName());
            // The count shown is the server's join number plus 20. For example, 100 is displayed
            // as 120 followed by the suffix.
            joinClubNumTv.setText((clubDetailBean.getTable().get(0).getJoinNumber() + 20) + "人已关注");
            List<BrandClubJoinedHeadsBean> joinedPhotosList = new ArrayList<>();
            BrandClubJoinedHeadsBean head;
            // Each avatar row becomes a head bean with BrandClubID 0, keeping only the image path.
            for (ClubMainBean.Table1Bean table1Bean : clubDetailBean.getTable1()) {
                head = new BrandClubJoinedHeadsBean();
                head.setBrandClubID(0);
                head.setHeaderImagePath(table1Bean.getHeaderImagePath());
                joinedPhotosList.add(head);
            }
            // The pile layout receives a 20dp avatar size, the list stored under CLUB_PHOTO in
            // shared preferences, and the avatars built above.
            ToolsUtil.showPileLayout(this, pileLayout, ToolsUtil.dip2px(this, 20), SpUtil.getList("CLUB_PHOTO", Integer.class), joinedPhotosList);
            // An IsJoined value of 1 hides the join bar. Any other value shows it.
            if (clubDetailBean.getTable().get(0).getIsJoined() == 1) {
                //已加入
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            Glide.with(this).load(R.drawable.club_welfare_moving_img).into(clubWelfareImg);
            // The club's points figure is shown as plain text on the floating welfare badge.
            clubWelfareCapNumTv.setText(clubDetailBean.getTable().get(0).getPoints() + "");
        }
    }

    /**
     * 绑定指示器
     */
    private void bindIndicator() {
        // The adapter is built from the same fragment and title lists, so page i matches tab title
        // i.
        viewpager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager(), tabFragments, tabIndicators));
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The first time a tab with an unread flag is opened, its flag is cleared locally
                // and its dot hidden, and the server is told to mark that section as read. Pages
                // whose flag is already 0 send no request.
                if (tabRedCircle.get(i) != 0) {
                    tabRedCircle.set(i, 0);
                    tagAdapter.ifShowRedCircle(0, i);
                    // The result is ignored. The flag was already cleared locally, so the dot
                    // stays hidden whatever the response.
                    request("/BrandClub/BrandClub_SectionItemMarkRead.ashx")
                            .params("BrandClubID", "" + brandClubId)
                            .params("SectionCode", tabCodeList.get(i))
                            .params("UserID", "" + (AppStatic.isLogined() ? AppStatic.getUser().getUserID() : 0))
                            .execute(new HttpCallBack<Object>(ClubMainActivity.this, false, false,false) {
                                @Override
                                public void onSuccess(Object o) {
                                }
                            });
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // The tag adapter shares tabIndicators and the pager. Its dots are set separately through
        // ifShowRedCircle.
        tagAdapter = new ClubTagAdapter(this, tabIndicators, viewpager
                , getResources().getColor(R.color.grey333_80), getResources().getColor(R.color.grey333),
                R.drawable.shape_club_gradient_bg, true);
        commonNavigator.setAdapter(tagAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewpager);
        // With no matching requested tab, the pager stays on its default first page.
        if(enterPosition!=-1){
            viewpager.setCurrentItem(enterPosition);
        }
        // This sets the starting dots. The tab that opens first gets no dot, and every other tab
        // shows its server flag. Example: flags [1,1,0]. With enterPosition 1 the dots are 1,0,0.
        // With -1 they are 0,1,0.
        for (int i = 0; i < tabRedCircle.size(); i++) {
            if(enterPosition==-1) {
                if(i==0){
                    tagAdapter.ifShowRedCircle(0, 0);
                }else {
                    tagAdapter.ifShowRedCircle(tabRedCircle.get(i), i);
                }
            }else{
                if(i==enterPosition){
                    tagAdapter.ifShowRedCircle(0, i);
                }else {
                    tagAdapter.ifShowRedCircle(tabRedCircle.get(i), i);
                }
            }
        }
    }

    /**
     * Handles every clickable control on the screen. Handlers that need club details stop silently
     * until clubDetailBean has arrived.
     */
    @OnClick({R.id.back_img, R.id.club_info_layout, R.id.share_tv, R.id.chat_layout
            , R.id.bottom_layout, R.id.moving_layout, R.id.lucky_draw_layout, R.id.red_packet_layout
            , R.id.hot_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.club_info_layout:
                // The club info screen gets the ID from the detail response rather than from the
                // CLUB_ID extra.
                if (clubDetailBean == null) break;
                Intent intent = new Intent(this, ClubInfoActivity.class);
                intent.putExtra("CLUB_ID", clubDetailBean.getTable().get(0).getBrandClubID());
                gotoOther(intent);
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.share_tv:
                if (clubDetailBean == null) break;
                // Fills three placeholders in the share URL template: mall ID, branch ID and club
                // ID. For example, club 12 replaces [BrandClubID] with 12.
                String shareUrl = AppConstant.CLUB_DETAIL_SHARE_URL.replace("[mallid]", "" + AppStatic.getMallId())
                        .replace("[branchid]", String.valueOf(AppStatic.getCityStateVO().getBranchID()))
                        .replace("[BrandClubID]", brandClubId + "");
                showShareDialog(this, clubDetailBean.getTable().get(0).getBrandClubLogo()
                        , "星河商城" + clubDetailBean.getTable().get(0).getBrandClubName() + "欢迎您加入", "加入俱乐部即享专属特权，还有品鉴会、抽奖、返利、旅游等惊喜活动等着你！", shareUrl, "分享");
                break;
            case R.id.chat_layout:
                ChatHelper.getInstance().gotoChat(this, ChatHelper.Club_KeFu);
                break;
            case R.id.bottom_layout:
                // Guests are sent to the login screen. The join flow runs only for a logged-in
                // user who has club details loaded.
                if (!AppStatic.isLogined()) {
                    //弹出登录
                    gotoOther(UserLoginActivity2.class);
                } else {
                    //加入该俱乐部
                    if (clubDetailBean == null) break;
                    // Both dialog callbacks hide the join bar, so the bar disappears whichever
                    // button the user presses.
                    ToolsUtil.joinClub(ClubMainActivity.this, clubDetailBean.getTable().get(0).getBrandClubLogo(),
                            clubDetailBean.getTable().get(0).getBrandClubID(), clubDetailBean.getTable().get(0).getBrandClubName(),
                            "我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomLayout.setVisibility(View.GONE);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomLayout.setVisibility(View.GONE);
                                }
                            });
                }
                break;
            case R.id.moving_layout:
                //进入积分兑换
                if (clubDetailBean == null) break;
                // Opens the points exchange screen with the club's ID and name from the detail
                // response.
                Intent movingIntent = new Intent(this, MyClubCapExchangeActivity.class);
                movingIntent.putExtra("CLUB_ID", clubDetailBean.getTable().get(0).getBrandClubID());
                movingIntent.putExtra("CLUB_NAME", clubDetailBean.getTable().get(0).getBrandClubName());
                gotoOther(movingIntent);
                break;
            case R.id.lucky_draw_layout:
                //进入俱乐部抽奖
                if(AppStatic.isLogined()) {
                    // The login check runs first, so a guest goes to login even before club
                    // details arrive.
                    if (clubDetailBean == null) break;
                    Intent luckyDrawIntent = new Intent(this, ClubLuckyDrawActivity.class);
                    luckyDrawIntent.putExtra("brandClubId", clubDetailBean.getTable().get(0).getBrandClubID());
                    luckyDrawIntent.putExtra("brandClubName", clubDetailBean.getTable().get(0).getBrandClubName());
                    gotoOther(luckyDrawIntent);
                }else{
                    gotoOther(UserLoginActivity2.class);
                }
                break;
            case R.id.red_packet_layout:
                //进入红包
                if(AppStatic.isLogined()) {
                    // The wallet opens with a position extra of 1. This handler needs only a
                    // logged-in user, not club details.
                    Intent mywalletIntent = new Intent(this, MywalletActivity.class);
                    mywalletIntent.putExtra("position",1);
                    gotoOther(mywalletIntent);
                }else{
                    gotoOther(UserLoginActivity2.class);
                }
                break;
            case R.id.hot_layout:
                //进入热爆商品，即为该俱乐部商品列表
                if (clubDetailBean == null) break;
                // Searches products using the club name as the keyword.
                Intent hotIntent = new Intent(this, ProductSearchResultActivity.class);
                hotIntent.putExtra("keyword",clubDetailBean.getTable().get(0).getBrandClubName());
                gotoOther(hotIntent);
                break;
        }
    }
}
