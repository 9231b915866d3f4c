/*
 * Drives the member-club page inside the home screen: a header that shows the user's avatar and
 * growth level, and a tabbed pager of club sections below it. Each onResume refreshes the chat
 * badge, shows the one-time highlight guide, fills the header, then calls loadData, which builds
 * the tabs from a server section list only while none exist yet. Four parallel lists (titles,
 * section codes, red-dot flags, fragments) share one index per tab, and the pager adapter, the
 * indicator adapter, the page listener and changeClubTabByName all read them by that index. A
 * pending tab jump is passed in through the host HomeActivity's clubTabName field and is consumed
 * once.
 */
package com.valnorix.shop.club2.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BasePagerFragment;
import com.valnorix.shop.club2.adapter.ClubTagAdapterForClubList;
import com.valnorix.shop.club2.vo.ClubTabBean;
import com.valnorix.shop.club2.vo.ClubUserLevelVO;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.adapter.ContentPagerAdapter;
import com.valnorix.shop.common.memory.SpUtil;
import com.valnorix.shop.common.view.HighLightClubPosCallBack;
import com.valnorix.shop.common.vo.KeyValuePairVO;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.request.PostRequest;
import com.valnorix.shop.kefuchat.ChatHelper;
import com.valnorix.shop.user.handler.MyInfoActivity;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.user.service.HeadPicServiceImpl;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.interfaces.HighLightInterface;
import zhy.com.highlight.shape.OvalLightShape;

/**
 * 我的会员俱乐部界面
 */

public class MyClubFragment extends BasePagerFragment {
    /**
     * Set in onAttach by casting the host activity; read for the pending tab code in clubTabName.
     */
    private HomeActivity homeActivity;

    @BindView(R.id.iv_user_avatar)
    QMUIRadiusImageView ivUserAvatar;//头像用户
    @BindView(R.id.club_tips_tv)
    TextView clubTipsTv;//俱乐部提示
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;//tab标题
    @BindView(R.id.view_pager)
    ViewPager clubViewPager;//俱乐部ViewPager

    @BindView(R.id.club_layout)
    FrameLayout clubLayout;//俱乐部布局
    @BindView(R.id.chat_layout)
    LinearLayout chatLayout;//客服布局
    @BindView(R.id.chat_num_tv)
    TextView chatNumTv;//客服数字
    @BindView(R.id.chat_img)
    ImageView chatImg;//客服图片

    @BindView(R.id.club_level_layout)
    LinearLayout clubLevelLayout;//头部成长值layout
    @BindView(R.id.level_tips_tv)
    TextView levelTipsTv;//等级提示（还差多少成长值升级）
    @BindView(R.id.my_club_level_progress_bar)
    ProgressBar myClubLevelProgressBar;//等级进度条
    @BindView(R.id.level_tv)
    TextView levelTv;//等级

    //ViewPager数据相关
    private List<String> tabList;
    /**
     * Section codes such as "Club" or "Topic", in the same order as tabList; matched by
     * changeClubTabByName and sent as SectionCode in the mark-read request.
     */
    private List<String> tabCodeList;//板块标识
    /**
     * Unread flag per tab, in the same order as tabList: nonzero shows a red dot, and 0 means no
     * dot or already read.
     */
    private List<Integer> tabRedCircle;//是否显示红点
    private List<Fragment> fragmentList;
    //标题适配器
    ClubTagAdapterForClubList tagAdapter;


    @Override
    public int getContentViewId() {
        return R.layout.fragment_myclub;
    }

    @Override
    protected void initViews(View rootView) {
        tabList = new ArrayList<>();
        tabCodeList = new ArrayList<>();
        tabRedCircle = new ArrayList<>();
        fragmentList = new ArrayList<>();
        // The four lists are created here once and then only cleared and refilled, so the adapters
        // given these same list objects keep seeing current contents.
        chatImg.setImageResource(R.drawable.chat_img_my_club);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onEventBusMsgReceived(KeyValuePairVO obj) {
        super.onEventBusMsgReceived(obj);
        // Null messages and messages with an empty key are ignored; only "CHAT_MSG" refreshes the
        // chat badge, and any other key falls through the switch.
        if (obj == null || TextUtils.isEmpty(obj.getKey())) {
            return;
        }
        switch (obj.getKey()) {
            case "CHAT_MSG":
                ToolsUtil.showChatMsg(chatNumTv, chatLayout);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //高光引导只在第一次进行显示,之后的onResume不再显示
        ToolsUtil.showChatMsg(chatNumTv, chatLayout);
        showHighLihgt();
        if (AppStatic.isLogined()) {
            Glide.with(this).load(HeadPicServiceImpl
                    .stringtoBitmap(AppStatic.getUser().getHeaderPicContent()))
                    .apply(new RequestOptions().placeholder(R.drawable.head).error(R.drawable.head))
                    .into(ivUserAvatar);
            // Keeps the "joined" tip text when it is already shown and otherwise switches to the
            // "not joined" text; showTopLayout then replaces or hides this tip once the level
            // request answers.
            if (!clubTipsTv.getText().toString().equals(getString(R.string.my_club_top_title_has_join))) {
                clubTipsTv.setText(getString(R.string.my_club_top_title_no_join));
            }
        } else {
            Glide.with(this).load(R.drawable.head).into(ivUserAvatar);
            clubTipsTv.setText(getString(R.string.my_club_top_title_no_login));
        }
        //头部
        showTopLayout();
        loadData();
    }

    //设置头部布局内容
    private void showTopLayout() {
        // When logged in, the level request decides between the level panel and a follow-the-club
        // tip; when logged out, the tip asks the user to log in and the panel is hidden.
        if (AppStatic.isLogined()) {
            Glide.with(this).load(HeadPicServiceImpl
                    .stringtoBitmap(AppStatic.getUser().getHeaderPicContent()))
                    .apply(new RequestOptions().placeholder(R.drawable.head).error(R.drawable.head))
                    .into(ivUserAvatar);
            PostRequest request = request("/BrandClub/BrandClubUserGrowthLevelSelect.ashx")
                    .params("BrandClubID", "0");
            request.execute(new HttpCallBack<ClubUserLevelVO>(acitivity) {
                @Override
                public void onSuccess(ClubUserLevelVO data) {
                    // A non-empty table means the user has level data, so the first row fills the
                    // level panel; a null or empty result falls back to the tip.
                    if (data != null && data.getTable() != null && data.getTable().size() > 0 ){
                        ClubUserLevelVO.TableBean tableBean = data.getTable().get(0);
                        clubTipsTv.setVisibility(View.GONE);
                        clubLevelLayout.setVisibility(View.VISIBLE);
                        levelTv.setText("" + tableBean.getGrowthLevel()); //等级
                        // A value of -1 for the next level or the end value marks the top level.
                        // Otherwise progress is the share of the current level's range already
                        // covered, e.g. growth 150, start 100, end 200 gives 50/100·100 = 50, and
                        // the tip asks for 200−150 = 50 more points to reach the next level.
                        if (tableBean.getNextGrowthLevel() != -1 && tableBean.getEndGrowthValue() != -1) {
                            int progress = (int)(((float)(tableBean.getGrowthValue() - tableBean.getStartGrowthValue())/ (float)(tableBean.getEndGrowthValue() - tableBean.getStartGrowthValue())) * 100f);
                            myClubLevelProgressBar.setProgress(progress);
                            levelTipsTv.setText("再获得" + (tableBean.getEndGrowthValue() - tableBean.getGrowthValue()) + "成长值升级为Lv" + tableBean.getNextGrowthLevel());
                        } else {//最高等级
                            myClubLevelProgressBar.setProgress(100);
                            levelTipsTv.setText("您已达到最高等级");
                        }
                    } else {
                        clubTipsTv.setVisibility(View.VISIBLE);
                        clubTipsTv.setText("关注俱乐部即享专属特权");
                        clubLevelLayout.setVisibility(View.GONE);
                    }
                }
            });

        } else {
            Glide.with(this).load(R.drawable.head).into(ivUserAvatar);
            clubTipsTv.setVisibility(View.VISIBLE);
            clubTipsTv.setText("登录查看俱乐部精彩内容");
            clubLevelLayout.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        // Tabs are fetched only while none exist, so later resumes keep the built pager and only
        // apply any pending tab jump.
        if (tabList == null || tabList.size() <= 0) {
            //先获取文字标签
            PostRequest request = request("/BrandClub/BrandClub_GetSectionItem.ashx")
                    .params("BrandClubID", "0")
                    .params("SectionType", "ArticleType");
            request.execute(new HttpCallBack<ClubTabBean>(acitivity, true, false) {
                @Override
                public void onSuccess(ClubTabBean data) {
                    // Old child fragments are removed from the child manager before the lists are
                    // emptied, so a rebuild does not leave stale pages behind.
                    ToolsUtil.clearFragments(fragmentList, getChildFragmentManager());
                    tabList.clear();
                    tabCodeList.clear();
                    tabRedCircle.clear();
                    fragmentList.clear();
                    // The fixed "Club" tab always sits at index 0 with no red dot; server sections
                    // are appended after it in response order.
                    tabList.add("俱乐部");
                    tabCodeList.add("Club");
                    tabRedCircle.add(0);
                    fragmentList.add(MyClubClubFragment.newInstance());
                    if (data != null && data.getTable() != null && data.getTable().size() > 0){
                        for (ClubTabBean.TableBean tableBean : data.getTable()) {
                            // Each known section code adds one entry to all four lists at once,
                            // keeping their indexes aligned. Rows with any other code are skipped
                            // entirely.
                            switch (tableBean.getSectionCode()) {
                                case "Article":
                                    fragmentList.add(MyClubBrandFragment.newInstance(0));
                                    tabList.add(tableBean.getSectionTitle());
                                    tabCodeList.add(tableBean.getSectionCode());
                                    tabRedCircle.add(tableBean.getShowUnreadIcon());
                                    break;
                                case "Topic":
                                    fragmentList.add(MyClubTopicFragment.newInstance(0));
                                    tabList.add(tableBean.getSectionTitle());
                                    tabCodeList.add(tableBean.getSectionCode());
                                    tabRedCircle.add(tableBean.getShowUnreadIcon());
                                    break;
                                case "Events":
                                    fragmentList.add(MyClubDynamicsFragment.newInstance(0));
                                    tabList.add(tableBean.getSectionTitle());
                                    tabCodeList.add(tableBean.getSectionCode());
                                    tabRedCircle.add(tableBean.getShowUnreadIcon());
                                    break;
                                case "Activity"://活动
                                    fragmentList.add(MyClubActivityFragment.newInstance(0));
                                    tabList.add(tableBean.getSectionTitle());
                                    tabCodeList.add(tableBean.getSectionCode());
                                    tabRedCircle.add(tableBean.getShowUnreadIcon());
                                    break;
                                case "LuckyDraw"://抽奖
                                    fragmentList.add(MyClubLuckyDrawFragment.newInstance(0));
                                    tabList.add(tableBean.getSectionTitle());
                                    tabCodeList.add(tableBean.getSectionCode());
                                    tabRedCircle.add(tableBean.getShowUnreadIcon());
                                    break;
                                case "Welfare":
                                    fragmentList.add(MyClubWelfareFragment.newInstance(0));
                                    tabList.add(tableBean.getSectionTitle());
                                    tabCodeList.add(tableBean.getSectionCode());
                                    tabRedCircle.add(tableBean.getShowUnreadIcon());
                                    break;
                            }
                        }
                    }
                    //初始化ViewPager
                    initMagicIndicator(getResources().getColor(R.color.white_80), getResources().getColor(R.color.white), getResources().getColor(R.color.white));
                    // A tab code left in the host activity (e.g. "Topic") selects the matching tab
                    // and is then cleared, so it is applied only once.
                    if (!TextUtils.isEmpty(homeActivity.clubTabName)) {
                        changeClubTabByName(homeActivity.clubTabName);
                        homeActivity.clubTabName = "";
                    }
                }
            });
        } else {//不是第一次加载
            if (!TextUtils.isEmpty(homeActivity.clubTabName)) {
                changeClubTabByName(homeActivity.clubTabName);
                homeActivity.clubTabName = "";
            }
        }
    }

    /**
     * 根据标题设置viewpager跳转到哪个标题
     *
     * @param tabName
     */
    private void changeClubTabByName(String tabName) {
        // Compares against section codes, not titles. The first match wins, and a code with no
        // match leaves the current page unchanged.
        for (int i = 0; i < tabCodeList.size(); i++) {
            if (tabName.equals(tabCodeList.get(i))) {
                clubViewPager.setCurrentItem(i);
                break;
            }
        }

    }

    /**
     * 初始化ViewPager
     *
     * @param normalColor
     * @param selectedColor
     * @param pointColor
     */
    private void initMagicIndicator(int normalColor, int selectedColor, int
            pointColor) {
        // The pager reads fragmentList and tabList by position, so those lists must already be
        // filled when this runs.
        clubViewPager.setAdapter(new ContentPagerAdapter(getChildFragmentManager(), fragmentList, tabList));
        clubViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only the first visit to a tab that has a red dot does anything: the dot is
                // cleared locally and in the indicator, and the server is told the section was
                // read. Logged-out users are sent with UserID "0". Later visits skip this because
                // the flag is now 0.
                if (tabRedCircle.get(i) != 0) {
                    tabRedCircle.set(i, 0);
                    tagAdapter.ifShowRedCircle(0, i);
                    //发送已读
                    PostRequest request1 = request("/BrandClub/BrandClub_SectionItemMarkRead.ashx")
                            .params("BrandClubID", "0")
                            .params("SectionCode", tabCodeList.get(i))
                            .params("UserID", AppStatic.isLogined() ? "" + AppStatic.getUser().getUserID() : "0");
                    request1.execute(new HttpCallBack<Object>(acitivity, false, false, false) {
                        @Override
                        public void onSuccess(Object ApiResult) {
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // The indicator adapter shares tabList and the pager, so tab clicks move the pager and the
        // titles match the pages.
        tagAdapter = new ClubTagAdapterForClubList(getContext(), tabList, clubViewPager, normalColor, selectedColor, pointColor);
        tagAdapter.setNormalBold(true);
        commonNavigator.setAdapter(tagAdapter);

        magicIndicator.setNavigator(commonNavigator);
        // Binds indicator scrolling to the pager's page changes.
        ViewPagerHelper.bind(magicIndicator, clubViewPager);
        // Applies the initial unread dots after the adapter exists, since ifShowRedCircle needs
        // tagAdapter to be set.
        for (int i = 0; i < tabRedCircle.size(); i++) {
            tagAdapter.ifShowRedCircle(tabRedCircle.get(i), i);
        }

    }

    @Override
    public void fetchData() {

    }

    @OnClick({R.id.user_info_layout, R.id.chat_layout, R.id.my_club_sign_img})
    public void onClick(View v) {
        // Tapping the user area opens login when logged out and the profile screen when logged in;
        // the chat area opens the club customer-service chat.
        switch (v.getId()) {
            case R.id.user_info_layout:
                if (!AppStatic.isLogined()) {
                    gotoOther(UserLoginActivity2.class);
                } else {
                    gotoOther(MyInfoActivity.class);
                }
                break;
            case R.id.chat_layout:
                ChatHelper.getInstance().gotoChat(acitivity, ChatHelper.Club_KeFu);
                break;
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host must be a HomeActivity; any other activity makes this cast throw
        // ClassCastException.
        homeActivity = (HomeActivity) context;
    }


    /**
     * 高光布局,需要判断只在第一次加载显示.
     */
    private void showHighLihgt() {
        //判断是第一次显示高光布局
        if ((Boolean) SpUtil.get("IS_SHOW_CLUB_HIGHLIGHT", true)) {
            //判断完了之后立马设置为false
            SpUtil.put("IS_SHOW_CLUB_HIGHLIGHT", false);
            HighLight highLight = new HighLight(acitivity);
            // Waits for the container's layout pass before adding the highlight, so the target
            // view's position is known. The target is the third tab image of the home activity's
            // tab bar, drawn with an oval cut-out and the guide layout placed by the callback's
            // offsets.
            highLight.anchor(acitivity.findViewById(R.id.id_container))
                    .setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
                        @Override
                        public void onLayouted() {
                            //显示高光布局
                            highLight.addHighLight(((HomeActivity)acitivity).tabImgList.get(2),
                                    R.layout.highlight_my_club,
                                    new HighLightClubPosCallBack(5.0f,ToolsUtil.dip2px(acitivity,153.5f)),
                                    new OvalLightShape());
                            // 设置显示高光布局
                            highLight.show();
                        }
                    });
        }
    }

}
