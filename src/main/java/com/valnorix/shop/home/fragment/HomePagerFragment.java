/*
 * Runs the shop home screen: a collapsing app bar holding a location label, a search box, a chat
 * badge and a tab indicator sits above a ViewPager of section fragments. On resume, onResumeThing
 * either starts location or, once a mall id is known, fetches the home sections. Location goes
 * through a permission check, a locate call, a store lookup by coordinates and a department and
 * city choice. groupData turns the section response into tab pages and config widgets such as
 * search keywords, the top-right image, pop and floating ads, and the welfare icon animation. The
 * app bar offset and the selected page together choose between a transparent bar over a page
 * background image and a solid white bar, through setTopBgColor and setBg. Location, department
 * and city state is shared with HomeActivity and AppStatic statics.
 */
package com.valnorix.shop.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BasePagerFragment;
import com.valnorix.shop.base.OnPermissionCheckedListener;
import com.valnorix.shop.cart.service.CartServiceImpl;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppSettingUtil;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.EventBusUtil;
import com.valnorix.shop.common.GetCartNum;
import com.valnorix.shop.common.MallApplication;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.adapter.ContentPagerAdapter;
import com.valnorix.shop.common.memory.SpUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.CommonDialog;
import com.valnorix.shop.common.vo.Department;
import com.valnorix.shop.common.vo.DepartmentArray;
import com.valnorix.shop.common.vo.KeyValuePairVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.home.adapter.TagAdapter;
import com.valnorix.shop.home.handler.CityAddressSelectMapActivity;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.home.handler.OnAppStartedAndMallIdSetSessions;
import com.valnorix.shop.home.service.HomeActivityService;
import com.valnorix.shop.home.service.SetSomeThingCallBlack;
import com.valnorix.shop.home.vo.BirthdayGiftTipVO;
import com.valnorix.shop.home.vo.CityStateVO;
import com.valnorix.shop.home.vo.CityVO;
import com.valnorix.shop.home.vo.HomeData;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.kefuchat.ChatHelper;
import com.valnorix.shop.map.util.LocateUtil;
import com.valnorix.shop.map.vo.POIAddressEntity;
import com.valnorix.shop.product.handler.ProductSearchActivity;
import com.valnorix.shop.user.vo.PositionEntity;
import com.valnorix.shop.web.CommonWebViewActivity;
import com.valnorix.shop.web.PopADCommandDealer;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * @Description:首页页面
 */
public class HomePagerFragment extends BasePagerFragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener {


    /**
     * Holds the last mode passed to setBg. onResume reapplies the matching status bar mode from
     * it, because the light or dark status bar setting belongs to the whole activity.
     */
    public boolean isWhite = true;
    /**
     * 顶部LL Chat
     */
    private LinearLayout chatLayout;

    private AppBarLayout appBarLayout;

    private ViewPager homeViewPager;

    private LinearLayout searchLayout;

    private List<Fragment> fragmentList;

    private List<String> tabList, tabItemNameList, bgImgList;

    private OnAppStartedAndMallIdSetSessions sessions;

    /**
     * Static, so it outlives this fragment instance. getBirthdayGift skips its request while it is
     * non-null, so once a response stores a value the tip is not fetched again.
     */
    public static BirthdayGiftTipVO birthdayGiftTipVO;


    private MagicIndicator magicIndicator;

    private ContentPagerAdapter adapter;

    /**
     * Edge flags that make onOffsetChanged call setBg only when the collapse distance crosses half
     * the bar height, not on every offset event. Both start true, so the first crossing in either
     * direction is acted on.
     */
    boolean isTop = true, isBottom = true;

    private HomeActivity homeActivity;

    private TextView searchTv;
    // 更改搜索框状态标签
    private boolean isShowSearchWord = false;
    /**
     * Rebuilt from the ShowKeyword section items in groupData and shown as the search hint text.
     */
    private StringBuilder searchText;

    private View topView;

    private LinearLayout topBarLayout1, topBarLayout2;

    private ImageView homePagerBgImg;

    private RelativeLayout welfareNoticeLayout;

    private ImageView welfareNoticeBgImg, welfareNoticeCloseImg;

    // 更改右上角图片状态标签
    private boolean isShowTopRightImg = false;
    // 更改悬浮广告状态标签
    private boolean isShowFloatAd = false;
    // 更改俱乐部悬浮ICON标签
    private boolean isShowClubIcon = false;

    private ImageView topRightImg;

    /**
     * Top-right images keyed by item name. Lookups use the current tab's section name and fall
     * back to the "Default" key.
     */
    private Map<String, HomeData.Table1Bean> topRightMap;

    /**
     * Set only while a floating ad is shown. The URL is opened on tap. The image path is saved
     * when the ad is closed so that the same ad stays hidden.
     */
    private String floatAdUrl, floatAdImgPath;

    private TextView locationTv;

    /**
     * Compared with HomeActivity.lastLocatedPlace in onResume. A difference triggers a reload of
     * location or data. It starts empty, so any non-empty place seen on the first resume counts as
     * a change.
     */
    private String lastLocation;

    private List<String> welfareIconList;

    /**
     * Loaded welfare drawables keyed by list position, so that frames can be added in list order
     * even if the images finish loading out of order.
     */
    private Map<Integer, Drawable> welfareIconListMap;

    private TextView chatNumTv;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a HomeActivity; any other activity makes this cast throw
        // ClassCastException.
        homeActivity = (HomeActivity) activity;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_pager;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends the analytics page event once per fragment creation, not on every resume.
        UMonUtils.UMonEvent(getContext(), "V2_Home", "", "进入首页");
    }

    @Override
    public void onEventBusMsgReceived(KeyValuePairVO keyValuePair) {
        super.onEventBusMsgReceived(keyValuePair);
        // Events without a key are ignored. Only CHAT_MSG is handled here, and it refreshes the
        // unread badge on the chat entry.
        if (keyValuePair == null || TextUtils.isEmpty(keyValuePair.getKey())) {
            return;
        }
        switch (keyValuePair.getKey()) {
            case "CHAT_MSG":
                // 聊天消息角标
                ToolsUtil.showChatMsg(chatNumTv, chatLayout);
                break;
        }
    }


    SharedPreferences spAccount;
    /**
     * Height of 38dp in pixels. Half of it is the threshold for switching the top bar to solid
     * white, and the whole of it is the collapse distance at which the fade reaches full opacity.
     */
    int appbarHeight;

    @Override
    protected void initViews(View rootView) {
        spAccount = ToolsUtil.getSharedPreferences(MallApplication.getContext());
        appbarHeight = ToolsUtil.dip2px(getContext(), 38f);
        sessions = new OnAppStartedAndMallIdSetSessions(homeActivity);
        fragmentList = new ArrayList<>();
        tabList = new ArrayList<>();
        tabItemNameList = new ArrayList<>();
        bgImgList = new ArrayList<>();
        welfareIconList = new ArrayList<>();
        welfareIconListMap = new HashMap<>();
        topRightMap = new HashMap<>();
        lastLocation = "";
        // Created once and reused across reloads. groupData stops it and resets it to the first
        // frame; setOneShot(false) makes the frames loop.
        animationDrawable = new AnimationDrawable();
        animationDrawable.setOneShot(false);
        topView = rootView.findViewById(R.id.top_view);
        appBarLayout = rootView.findViewById(R.id.appbar);
        //聊天室模块
        chatLayout = rootView.findViewById(R.id.chat_layout);
        chatLayout.setOnClickListener(this);
        chatNumTv = rootView.findViewById(R.id.chat_num_tv);


        homePagerBgImg = rootView.findViewById(R.id.home_pager_bg_img);
        topRightImg = rootView.findViewById(R.id.top_right_img);
        topBarLayout1 = rootView.findViewById(R.id.top_bar_layout_1);
        topBarLayout2 = rootView.findViewById(R.id.top_bar_layout_2);
        searchLayout = rootView.findViewById(R.id.search_layout);
        locationTv = rootView.findViewById(R.id.location_tv);
        locationTv.getPaint().setFakeBoldText(true);
        locationTv.setOnClickListener(this);
        searchTv = rootView.findViewById(R.id.tv_search);
        searchTv.setOnClickListener(this);
        homeViewPager = rootView.findViewById(R.id.home_view_pager);

        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        welfareNoticeLayout = rootView.findViewById(R.id.rl_welfare_notice);
        welfareNoticeLayout.setOnClickListener(this);
        welfareNoticeBgImg = rootView.findViewById(R.id.welfare_notice_bg_img);
        welfareNoticeCloseImg = rootView.findViewById(R.id.iv_welfare_notice_close);
        welfareNoticeCloseImg.setOnClickListener(this);
        homeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // vertical is written by onOffsetChanged. If the bar is collapsed past half
                    // its height, the top stays solid white with dark text whatever the new page
                    // is.
                    if (vertical > appbarHeight / 2) {
                        //当前选中的底部view是白色
                        //topBarLayout背景色
                        setTopBgColor(Color.argb(255, 255, 255, 255));
                        // 文字颜色
                        setBg(true);
                    } else {
                        // A page with a background image gets a transparent bar and white text so
                        // the image shows through. A page without one gets a white bar and dark
                        // text.
                        if (bgImgList != null && !TextUtils.isEmpty(bgImgList.get(position))) {
                            setTopBgColor(Color.argb(0, 255, 255, 255));
                            // 文字颜色
                            setBg(false);
                        } else {
                            setTopBgColor(Color.argb(255, 255, 255, 255));
                            // 文字颜色
                            setBg(true);
                        }
                    }
                    // The background image follows the selected page, so it is reloaded on each
                    // selection.
                    loadPagerBg(position);

                    // The top-right image is keyed by the page's section name, falls back to
                    // "Default", and otherwise loads an empty path to clear the view.
                    if (topRightMap.containsKey(tabItemNameList.get(position))) {
                        Glide.with(HomePagerFragment.this).load(topRightMap.get(tabItemNameList.get(position)).getItemImagePath()).into(topRightImg);
                    } else if (topRightMap.containsKey("Default")) {
                        Glide.with(HomePagerFragment.this).load(topRightMap.get("Default").getItemImagePath()).into(topRightImg);
                    } else {
                        Glide.with(HomePagerFragment.this).load("").into(topRightImg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The birthday gift check runs at most once per fragment instance and only when logged in.
        // The flag is cleared before posting, so later resumes skip it.
        if (isLogined() && isShowBirthdayWelfare) {
            isShowBirthdayWelfare = false;
            homeActivity.runOnUiThread(this::getBirthdayGift);
        }
        // Registered here and removed in onPause, so offset changes are only handled while the
        // fragment is resumed.
        appBarLayout.addOnOffsetChangedListener(this);
        // Location and home data are reloaded only when the place recorded by HomeActivity differs
        // from the one this fragment last used.
        if (!lastLocation.equals(HomeActivity.lastLocatedPlace)) {
            lastLocation = HomeActivity.lastLocatedPlace;
            onResumeThing();
            homeActivity.showOrHideHowMuchPriceLayout(false);
        }

        // Reapplies the status bar mode chosen by the last setBg call, since another screen may
        // have changed it while this one was paused.
        if (isWhite) QMUIStatusBarHelper.setStatusBarLightMode(homeActivity);
        else
            QMUIStatusBarHelper.setStatusBarDarkMode(homeActivity);
        ToolsUtil.showChatMsg(chatNumTv, chatLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }


    @Override
    public void fetchData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_layout://点击跳转客服聊天列表
                // Each case maps a clickable view id registered in initViews to its action.
                ChatHelper.getInstance().gotoChatList(acitivity);
                break;
            case R.id.tv_search:
                //点击进入搜索页面
                gotoOther(ProductSearchActivity.class);
                break;
            case R.id.rl_welfare_notice:
                PopADCommandDealer.dealWithCommandFull(homeActivity, floatAdUrl);
                break;
            case R.id.iv_welfare_notice_close:
                welfareNoticeLayout.setVisibility(View.GONE);
                // Saves the closed ad's image path under a mall-scoped key; for mall 12 the key is
                // "12SHOW_HIDE_FLOAT_AD". groupData hides a FloatingAd whose image path equals the
                // saved value, so the ad returns only when its image changes.
                SpUtil.put(AppStatic.getMallId() + "SHOW_HIDE_FLOAT_AD", floatAdImgPath);
                break;
            case R.id.location_tv:
                showAddressSelect();
                break;
        }
    }

    /**
     * With neither a user location nor a department known, it starts location; otherwise it
     * fetches home data only when a non-zero mall id is set. It then shows lastLocation in the
     * label: the text after the first "-", so "CityA-Plaza" shows "Plaza". A place without a dash
     * is shown whole.
     */
    public void onResumeThing() {
        if (AppStatic.userLocation == null && AppStatic.department == null) {
            //开启定位
            requestLocation();
        } else {
            if (AppStatic.getMallId() != 0) {
                getHomePageData4Servers();
            }
        }
        if (lastLocation.contains("-")) {
            locationTv.setText(lastLocation.split("-")[1]);
        } else {
            locationTv.setText(lastLocation);
        }

    }

    /**
     * Cleared by onResume after the first birthday gift check of this fragment instance.
     */
    boolean isShowBirthdayWelfare = true;

    private void getBirthdayGift() {

        // Runs only when a city state with a non-zero branch id is set and no tip is cached yet;
        // otherwise it does nothing.
        if (AppStatic.getCityStateVO() != null && AppStatic.getCityStateVO().getBranchID() != 0 && birthdayGiftTipVO == null) {
            request("/BirthdayGift/BirthdayGift_Select.ashx").params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()))
                    .execute(new HttpCallBack<BirthdayGiftTipVO>(getContext(), false, false, false) {

                        // Held by the callback so that a successful receive can dismiss the dialog
                        // opened from onSuccess.
                        AlertDialog dialog;


                        @Override
                        public void onSuccess(BirthdayGiftTipVO birthdayGiftTipVO) {
                            HomePagerFragment.birthdayGiftTipVO = birthdayGiftTipVO;
                            // Caches the tip even when no dialog is shown. The dialog opens only
                            // for status 1, and its button triggers receiveBirthDay.
                            if (birthdayGiftTipVO != null && birthdayGiftTipVO.getBirthdayGiftStatus() == 1) {
                                homeActivity.runOnUiThread(() -> dialog = new CommonDialog(getContext()).buildBirthDayDialog(birthdayGiftTipVO, view -> receiveBirthDay()));
                            }
                        }


                        // Posts the receive request for the same branch. On success it closes the
                        // dialog, marks the cached tip as received and opens the birthday web page
                        // with login.
                        private void receiveBirthDay() {
                            request("/BirthdayGift/BirthdayGift_Receive.ashx").params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID())).execute(new HttpCallBack<Object>(getContext(), true, true, true) {
                                @Override
                                public void onSuccess(Object o) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    toast("领取成功");
                                    birthdayGiftTipVO.setIsReceived(1);
                                    CommonWebViewActivity.goWebViewWithLogin(homeActivity, AppConstant.birthdayGiftWebUrl, "生日福利");
                                }
                            });
                        }
                    });
        }
    }


    /**
     * Starts an auto-login when not logged in, asks for the mall config and sets up the activity's
     * web JS bridge before requesting the home sections. The section response then rebuilds every
     * tab and config widget.
     */
    public void getHomePageData4Servers() {
        if (!AppStatic.isLogined()) {
            sessions.userAutoLogin();//自动登录获取凭证
        }
        sessions.getMallConfig();
        homeActivity.initWebJs();
        // SectionName lists the page sections and each Config# section that groupData handles.
        // GetSectionItem asks for the item rows that groupData matches by MallSectionID.
        request("/Common/Section_V1.ashx")
                .params("SectionName", "App#HomePage," + "Config#ShowKeyword,Config#TopAd,Config#BootPage,Config#WelfareIcon," + "Config#PopAd,Config#FloatingAd,Config#FloatingIcon")
                .params("GetSection", "1").params("GetSectionItem", "1").params("GetProductInfo", "0")
                .execute(new HttpCallBack<HomeData>(getContext(), true, false) {
                    @Override
                    public void onSuccess(HomeData homeData) {

                        // Clears the fragments of the previous load through ToolsUtil before
                        // groupData refills fragmentList.
                        ToolsUtil.clearFragments(fragmentList, getChildFragmentManager());
                        //自动将AppBar展开
                        appBarLayout.setExpanded(true, false);
                        groupData(homeData);
                        adapter = new ContentPagerAdapter(getChildFragmentManager(), fragmentList, tabList);
                        homeViewPager.setAdapter(adapter);
                        // The first page decides the starting look. With a background image the
                        // bar is transparent and the tabs use white text and a white line;
                        // otherwise the bar is white, with dark text and a yellow line.
                        if (bgImgList != null && bgImgList.size() > 0) {
                            if (!TextUtils.isEmpty(bgImgList.get(0))) {
                                setTopBgColor(Color.argb(0, 255, 255, 255));
                                // 文字颜色
                                setBg(false);
                                initMagicIndicator(getResources().getColor(R.color.background_window)
                                        , getResources().getColor(R.color.white)
                                        , getResources().getColor(R.color.white));
                            } else {
                                setTopBgColor(Color.argb(255, 255, 255, 255));
                                // 文字颜色
                                setBg(true);
                                initMagicIndicator(getResources().getColor(R.color.default_text)
                                        , getResources().getColor(R.color.grey333)
                                        , getResources().getColor(R.color.yellow_ffd100));
                            }
                        } else {
                            setTopBgColor(Color.argb(255, 255, 255, 255));
                            // 文字颜色
                            setBg(true);
                            initMagicIndicator(getResources().getColor(R.color.default_text)
                                    , getResources().getColor(R.color.grey333)
                                    , getResources().getColor(R.color.yellow_ffd100));
                        }
                        // A freshly set adapter starts at item 0, so page 0's background is loaded
                        // here.
                        loadPagerBg(0);
                    }
                });
    }

    /**
     * 开启定位功能前检查设备定位服务是否开启
     */
    public void showAlertDialogBeforeOpenLocationService() {
        if (!ToolsUtil.isLocationServiceEnable(homeActivity)) {
            EventBusUtil.sendEvent(new KeyValuePairVO("OPEN_LOCATION_SERVICE_TIP", true));
            new CommonDialog(homeActivity).buildTitleContentNormalDialog("定位失败", "请检查是否开启手机定位服务", "取消", "去开启", view -> {
            }, v -> startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS")));
        } else {
            //隐藏定位服务提示
            EventBusUtil.sendEvent(new KeyValuePairVO("OPEN_LOCATION_SERVICE_TIP", false));
            onResumeThing();
        }
    }

    /**
     * 检查定位权限，
     * 定位当前用户位置并显示在标题上
     */
    public void requestLocation() {
        Log.d(TAG, "requestLocation: start");
        checkPermissions(new OnPermissionCheckedListener() {
            @Override
            public void onPermissionGranted(String perm) {
                locationTv.setText("正在定位...");
                AppSettingUtil.getInstance().setLocationAccess(true);
                LocateUtil.getInstance(getContext()).locateAndSearchOnce(new LocateUtil.OnLocateResult() {
                    @Override
                    public void onSuccess(POIAddressEntity entity) {
                        AppStatic.userLocation = entity;
                        // Stored as "city-POI title" so that label code can show only the part
                        // after the dash.
                        HomeActivity.lastLocatedPlace = entity.getCityName() + "-" + entity.getPoiItem().getTitle();
                        lastLocation = HomeActivity.lastLocatedPlace;
                        homeActivity.ll_no_locate_service.setVisibility(View.GONE);
                        Log.d(TAG, "onSuccess:定位信息 " + HomeActivity.lastLocatedPlace);
                        List<BasicNameValuePair> requestVar = new ArrayList<>();
                        // The coordinates are kept in AppStatic and sent as longitude and latitude
                        // to the department lookup.
                        AppStatic.setLatLonPoint(entity.getLatLonPoint());
                        requestVar.add(new BasicNameValuePair("longitude", "" + entity.getLatLonPoint().getLongitude()));
                        requestVar.add(new BasicNameValuePair("latitude", "" + entity.getLatLonPoint().getLatitude()));
                        HomeActivityService.gettDepartmentID(new AjaxUtilCallBackListener() {
                            @Override
                            public void onSuccess(ResultVO resultVO) {
                                // Code 1 means a delivering store was found, -1 an error shown as
                                // a toast, and 0 no store in range. Only the first department row
                                // is used.
                                if (resultVO.getCode() == 1) {//查询到了配送门店
                                    if (lastLocation.contains("-")) {
                                        locationTv.setText(lastLocation.split("-")[1]);
                                    } else {
                                        locationTv.setText(lastLocation);
                                    }

                                    DepartmentArray departmentArray = AppConstant.GSON.fromJson(resultVO.getData(), new TypeToken<DepartmentArray>() {
                                    }.getType());
                                    Department department = departmentArray.getTable().get(0);
                                    // Both setDepartment4App variants read HomeActivity's delivery
                                    // city list, so when the list is not loaded it is loaded first
                                    // and the department is applied in the callback.
                                    if (HomeActivity.getDeliverCityList() == null) {
                                        HomeActivityService.setCityList(getContext(), new SetSomeThingCallBlack() {
                                            @Override
                                            public void doSomeThing() {
                                                setDepartment4App(department);
                                            }
                                        });
                                    } else {
                                        setDepartment4App(department);
                                    }
                                } else if (resultVO.getCode() == -1) {
                                    toast("获取城市列表失败" + resultVO.getMessage());
                                } else if (resultVO.getCode() == 0) {//没有查询到了配送门店
                                    // Even outside the delivery range, the returned department is
                                    // applied as a fallback, and the label shows the out-of-range
                                    // text.
                                    DepartmentArray departmentArray = AppConstant.GSON.fromJson(resultVO.getData(), new TypeToken<DepartmentArray>() {
                                    }.getType());
                                    Department department = departmentArray.getTable().get(0);
                                    //不在配送范围
                                    HomeActivity.lastLocatedPlace = "不在配送范围";
                                    lastLocation = HomeActivity.lastLocatedPlace;
                                    locationTv.setText(lastLocation);
                                    if (HomeActivity.getDeliverCityList() == null) {
                                        HomeActivityService.setCityList(getContext(), new SetSomeThingCallBlack() {
                                            @Override
                                            public void doSomeThing() {
                                                setDepartment4AppNo(department);
                                            }
                                        });
                                    } else {
                                        setDepartment4AppNo(department);
                                    }
                                    //展示一个弹窗
                                    FragmentActivity activity = getActivity();
                                    // Both buttons only dismiss the dialog; the empty last
                                    // argument to showDialog leaves one button text blank.
                                    AppleStyleConfirmDialog dialog = new AppleStyleConfirmDialog(activity, 3) {
                                        @Override
                                        public void pozDo(AppleStyleConfirmDialog v) {
                                            dismiss();
                                        }

                                        @Override
                                        public void negDo(AppleStyleConfirmDialog v) {
                                            dismiss();
                                        }
                                    };
                                    dialog.showDialog("提示", "您当前所在位置不在配送范围，请手动选择您的位置。", "确定", "");
                                }
                                // Posted after every reply code, including -1, with whatever place
                                // text is current at that moment.
                                EventBusUtil.sendEvent(new KeyValuePairVO("LOCATION_CHANGE", HomeActivity.lastLocatedPlace));
                            }

                            @Override
                            public void onFailure(ServiceException e) {
                            }
                        }, requestVar);
                    }

                    @Override
                    public void onFail(String message) {
                        Log.d(TAG, "locateAndSearchOnce fail: " + message);
                        // On a locate failure the stored place becomes the locating text, and
                        // HomeActivity's no-locate strip is shown.
                        HomeActivity.lastLocatedPlace = "正在定位...";
                        homeActivity.ll_no_locate_service.setVisibility(View.VISIBLE);
                    }
                });

            }

            @Override
            public void onPermissionDenied(String perm) {
                Log.d(TAG, "requestLocation checkPermissions onPermissionDenied: " + perm);
                homeActivity.showOpenLocationServiceOrPermissionDialog();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);

    }

    public void showAddressSelect() {
        gotoPage(CityAddressSelectMapActivity.class);
    }

    /**
     * Applies an out-of-range department: it stores it in AppStatic and fills an address from the
     * department's name and coordinates. It then selects the city state and city, refreshes the
     * cart count and fetches home data.
     */
    public void setDepartment4AppNo(Department department) {
        CartServiceImpl.syncStatic(getActivity());
        AppStatic.department = department;
        PositionEntity userCurrentAddressVO = new PositionEntity();
        String district = department.getDepartmentName();
        userCurrentAddressVO.setDistrict(district);
        userCurrentAddressVO.setDetailAddress(district);
        userCurrentAddressVO.setAddress(district);
        LatLonPoint latLonPoint = new LatLonPoint(department.getLatitudeD(), department.getLongitudeD());
        userCurrentAddressVO.setLatitue(latLonPoint.getLatitude());
        userCurrentAddressVO.setLongitude(latLonPoint.getLongitude());
        userCurrentAddressVO.setCityCode4Department(department.getAddressCityCode());
        List<CityStateVO> table2 = HomeActivity.getDeliverCityList().getTable2();
        for (CityStateVO cityStateVO : table2) {
            // The department's branch id is compared as a string, so a city state branch id of 7
            // matches "7".
            if (("" + cityStateVO.getBranchID()).equals(department.getBranchID())) {
                AppStatic.setCityStateVO(cityStateVO);
                break;
            }
        }
        List<CityVO> table1 = HomeActivity.getDeliverCityList().getTable1();
        for (CityVO cityVO : table1) {
            // Matches on the city state set just above; if no branch matched, the one set earlier
            // remains in use.
            if (AppStatic.getCityStateVO().getMallID() == cityVO.getMallid()) {
                AppStatic.setCityVO(cityVO);
                break;
            }
        }
        GetCartNum.getInstance(null).setCartListNum4First();
        userCurrentAddressVO.setCity(AppStatic.getCityStateVO().getCityName());
        //请求首页数据
        getHomePageData4Servers();
    }

    /**
     * Applies a department found for the located POI. It builds the user's current address from
     * the POI and stores it in AppStatic. It then picks the city state and city from the delivery
     * lists, refreshes the cart count and requests home data.
     */
    public void setDepartment4App(Department department) {
        CartServiceImpl.syncStatic(getContext());
        AppStatic.department = department;
        PoiItem poiItem = AppStatic.userLocation.getPoiItem();
        PositionEntity userCurrentAddressVO = new PositionEntity();
        String detailAddress = null;
        String district = poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
        // Avoids a repeated piece when the area name already ends with the snippet. For AdName
        // "XDistrict" and snippet "District", the detail is city + "District" instead of city +
        // "XDistrict" + "District".
        if (poiItem.getAdName().endsWith(poiItem.getSnippet())) {
            detailAddress = poiItem.getCityName() + poiItem.getSnippet();
        } else {
            detailAddress = district;
        }
        userCurrentAddressVO.setDistrict(poiItem.getAdName());
        userCurrentAddressVO.setDetailAddress(detailAddress);
        userCurrentAddressVO.setAddress(poiItem.getTitle());
        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
        userCurrentAddressVO.setLatitue(latLonPoint.getLatitude());
        userCurrentAddressVO.setLongitude(latLonPoint.getLongitude());
        userCurrentAddressVO.setCity(AppStatic.userLocation.getCityName());
        userCurrentAddressVO.setCityCode4Department(department.getAddressCityCode());

        // Published to AppStatic so that other screens read the located address.
        AppStatic.setUserCurrentAddressVO(userCurrentAddressVO);
        List<CityStateVO> table2 = HomeActivity.getDeliverCityList().getTable2();
        for (CityStateVO cityStateVO : table2) {
            if (("" + cityStateVO.getBranchID()).equals(department.getBranchID())) {
                AppStatic.setCityStateVO(cityStateVO);
                break;
            }
        }
        List<CityVO> table1 = HomeActivity.getDeliverCityList().getTable1();
        for (CityVO cityVO : table1) {
            if (AppStatic.getCityStateVO().getMallID() == cityVO.getMallid()) {
                AppStatic.setCityVO(cityVO);
                break;
            }
        }
        // Cart count refresh uses GetCartNum with a null argument before the home request.
        GetCartNum.getInstance(null).setCartListNum4First();
        //定位成功后请求首页数据
        getHomePageData4Servers();
    }


    TagAdapter tagAdapter;

    /**
     * 初始化MagicIndicator
     */
    private void initMagicIndicator(int bgColor, int textColor, int lineColor) {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        tagAdapter = new TagAdapter(getContext(), tabList, homeViewPager, bgColor, textColor, lineColor);
        commonNavigator.setAdapter(tagAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, homeViewPager);
    }

    //解析分组，添加区域数据
    private void groupData(HomeData homeData) {
        isShowSearchWord = false;
        isShowTopRightImg = false;
        isShowFloatAd = false;
        isShowClubIcon = false;
        tabList.clear();
        fragmentList.clear();
        tabItemNameList.clear();
        bgImgList.clear();
        homeActivity.checkWelFareNotice();
        welfareIconList.clear();
        welfareIconListMap.clear();
        // Stops the loop and shows the first frame before new icons are loaded.
        animationDrawable.stop();
        animationDrawable.selectDrawable(0);

        List<HomeData.TableBean> table = homeData.getTable();

        for (HomeData.TableBean tableBean : table) {
            // Among the "Page#" sections, only Page#Recommend makes a tab; other Page# names are
            // skipped.
            if (tableBean.getSectionName().contains("Page#")) {
                switch (tableBean.getSectionName()) {
                    case "Page#Recommend":
                        fragmentList.add(HomeWineFragment.newInstance("fromHome", tableBean.getSectionName() + "#", "", !TextUtils.isEmpty(tableBean.getSectionImagePath())));
                        tabList.add(tableBean.getSectionTitle());
                        tabItemNameList.add(tableBean.getSectionName());
                        bgImgList.add(tableBean.getSectionImagePath());
                        break;
                }
            } else if (tableBean.getSectionName().contains("Page_")) {
                // A "Page_" section becomes a HomeMainFragment fed only with item rows whose
                // MallSectionID matches this section.
                List<HomeData.Table1Bean> table1 = homeData.getTable1();
                ArrayList<HomeData.Table1Bean> queryTable1 = new ArrayList<>();
                for (HomeData.Table1Bean table1Bean : table1) {
                    if (table1Bean.getMallSectionID() == tableBean.getMallSectionID()) {
                        queryTable1.add(table1Bean);
                    }
                }
                fragmentList.add(HomeMainFragment.newInstance(queryTable1, !TextUtils.isEmpty(tableBean.getSectionImagePath())));
                tabList.add(tableBean.getSectionTitle());
                tabItemNameList.add(tableBean.getSectionName());
                bgImgList.add(tableBean.getSectionImagePath());
            } else if (tableBean.getSectionName().contains("Config#")) {
                // Uses the part after the first '#', so "Config#TopAd" selects "TopAd". Names with
                // nothing after the '#' are skipped.
                String[] split = tableBean.getSectionName().split("#");
                if (!TextUtils.isEmpty(split[1])) {
                    switch (split[1]) {
                        case "ShowKeyword":
                            isShowSearchWord = true;
                            searchText = new StringBuilder();
                            for (HomeData.Table1Bean table1Bean : homeData.getTable1()) {
                                if (table1Bean.getMallSectionID() == tableBean.getMallSectionID()) {
                                    // Item names are joined with a full-width space, with one
                                    // trailing after the last.
                                    searchText.append(table1Bean.getItemName() + "　");
                                }
                            }
                            searchTv.setText(searchText);
                            break;
                        case "TopAd":
                            isShowTopRightImg = true;
                            topRightMap.clear();
                            for (HomeData.Table1Bean table1Bean : homeData.getTable1()) {
                                if (table1Bean.getMallSectionID() == tableBean.getMallSectionID()) {
                                    topRightMap.put(table1Bean.getItemName(), table1Bean);
                                }
                            }
                            // The first load picks the image for the "Page_Hot" key, then
                            // "Default", and otherwise clears the view.
                            if (topRightMap.containsKey("Page_Hot")) {
                                Glide.with(this).load(topRightMap.get("Page_Hot").getItemImagePath()).into(topRightImg);
                            } else if (topRightMap.containsKey("Default")) {
                                Glide.with(this).load(topRightMap.get("Default").getItemImagePath()).into(topRightImg);
                            } else {
                                Glide.with(this).load("").into(topRightImg);
                            }
                            break;
                        case "BootPage":
                            // Sends the boot page image path to subscribers as a BOOT_PAGE event.
                            EventBusUtil.sendEvent(new KeyValuePairVO("BOOT_PAGE", tableBean.getSectionImagePath()));
                            break;
                        case "WelfareIcon":
                            for (HomeData.Table1Bean table1Bean : homeData.getTable1()) {
                                if (table1Bean.getMallSectionID() == tableBean.getMallSectionID()) {
                                    welfareIconList.add(table1Bean.getItemImagePath());
                                }
                            }
                            // Starts one load per icon; loadWelfareImage builds the animation once
                            // all of them have arrived.
                            for (int i = 0; i < welfareIconList.size(); i++) {
                                loadWelfareImage(i);
                            }

                            break;
                        case "PopAd":
                            // A pop ad without an image path is skipped.
                            if (!TextUtils.isEmpty(tableBean.getSectionImagePath())) {
                                sessions.startPopWindow(tableBean, AppStatic.getMallId());
                            }
                            break;
                        case "FloatingAd":
                            isShowFloatAd = true;
                            //首页福利浮动入口
                            if (tableBean.getSectionImagePath().equals(SpUtil.get(AppStatic.getMallId() + "SHOW_HIDE_FLOAT_AD", ""))) {
                                welfareNoticeLayout.setVisibility(View.GONE);
                            } else {
                                welfareNoticeLayout.setVisibility(View.VISIBLE);
                                floatAdUrl = tableBean.getNavigationUrl();
                                floatAdImgPath = tableBean.getSectionImagePath();
                                RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(this).load(tableBean.getSectionImagePath());
                                RequestOptions requestOptions = new RequestOptions();
                                requestOptions.placeholder(R.drawable.ic_product);
                                // Applies corners of 3dp radius with no margin to the ad image.
                                drawableRequestBuilder.apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ToolsUtil.dip2px(getContext(), 3f), 0)))
                                        .into(welfareNoticeBgImg);
                            }
                            break;
                        case "FloatingIcon":
                            isShowClubIcon = true;
                            homeActivity.showOrHideClubIcon(true, tableBean);
                            break;
                    }

                }
            }
        }

        // Widgets whose config section was missing from this response are reset to their defaults.
        if (!isShowSearchWord) {
            searchTv.setText(getString(R.string.searchint));
        }
        if (!isShowTopRightImg) {
            Glide.with(this).load("").into(topRightImg);
        }
        if (!isShowFloatAd) {
            welfareNoticeLayout.setVisibility(View.GONE);
        }
        if (!isShowClubIcon) {
            homeActivity.showOrHideClubIcon(false, null);
        }

    }

    /**
     * 设置当前界面状态栏，字体，icon等颜色
     *
     * @param isWhite 是否为白色背景
     */
    public void setBg(boolean isWhite) {
        this.isWhite = isWhite;
        if (isWhite) {
            QMUIStatusBarHelper.setStatusBarLightMode(homeActivity);
            // 定位
            locationTv.setTextColor(getResources().getColor(R.color.grey333));
            Drawable locationTvDrawable = getResources().getDrawable(R.drawable.home_pager_location_black);
            locationTv.setCompoundDrawablesWithIntrinsicBounds(locationTvDrawable, null, null, null);
            locationTv.setCompoundDrawablePadding(DeviceUtil.dip2px(getContext(), 5));
            // 搜索
            searchTv.setBackground(getResources().getDrawable(R.drawable.shape_lightgray_f6_solid_bg));
            Drawable searchTvDrawable = getResources().getDrawable(R.drawable.home_pager_search_black);
            searchTv.setCompoundDrawablesWithIntrinsicBounds(searchTvDrawable, null, null, null);
            searchTv.setCompoundDrawablePadding(DeviceUtil.dip2px(getContext(), 5));
            searchTv.setTextColor(getResources().getColor(R.color.grey888));
            if (tagAdapter != null && !tagAdapter.getLineColor(getResources().getColor(R.color.yellow_ffd100))) {
                tagAdapter.setColor(getResources().getColor(R.color.default_text)
                        , getResources().getColor(R.color.grey333)
                        , getResources().getColor(R.color.yellow_ffd100));
            }
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(homeActivity);
            // 定位
            locationTv.setTextColor(getResources().getColor(R.color.white));
            Drawable locationTvDrawable = getResources().getDrawable(R.drawable.home_pager_location_white);
            locationTv.setCompoundDrawablesWithIntrinsicBounds(locationTvDrawable, null, null, null);
            locationTv.setCompoundDrawablePadding(DeviceUtil.dip2px(getContext(), 5));
            // 搜索
            searchTv.setBackground(getResources().getDrawable(R.drawable.shape_white_corner_50_bg));
            Drawable searchTvDrawable = getResources().getDrawable(R.drawable.home_pager_search_black);
            searchTv.setCompoundDrawablesWithIntrinsicBounds(searchTvDrawable, null, null, null);
            searchTv.setCompoundDrawablePadding(DeviceUtil.dip2px(getContext(), 5));
            searchTv.setTextColor(getResources().getColor(R.color.grey888));
            if (tagAdapter != null && !tagAdapter.getLineColor(getResources().getColor(R.color.white))) {
                tagAdapter.setColor(getResources().getColor(R.color.background_window)
                        , getResources().getColor(R.color.white)
                        , getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Paints the status bar spacer and both top bar rows with one colour, so they fade together.
     */
    public void setTopBgColor(int color) {
        topView.setBackgroundColor(color);
        topBarLayout1.setBackgroundColor(color);
        topBarLayout2.setBackgroundColor(color);
    }


    /**
     * Current collapse distance in pixels, 0 when fully expanded; it is read by the page change
     * listener.
     */
    int vertical;

    /**
     * @param appBarLayout
     * @param verticalOffset 展开为0 范围0到-appBarLayoutHeight
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        vertical = -verticalOffset;
        if (vertical > appbarHeight / 2) {
            //当前选中的底部view是白色
            if (isTop) {
                isTop = false;
                isBottom = true;
                // 文字颜色
                setBg(true);
            }
        } else {
            if (isBottom) {
                isTop = true;
                isBottom = false;
                if (bgImgList != null && bgImgList.size() > 0 && !TextUtils.isEmpty(bgImgList.get(homeViewPager.getCurrentItem()))) {
                    setBg(false);
                } else {
                    setBg(true);
                }
            }
        }

        // Fades in with distance. With a 114px bar, a distance of 57 gives 57/114*255 = 127.
        int alpha = (int) (((float) vertical) / appbarHeight * 255);

        if (bgImgList != null && bgImgList.size() > 0 && !TextUtils.isEmpty(bgImgList.get(homeViewPager.getCurrentItem()))) {
            setTopBgColor(Color.argb(alpha, 255, 255, 255));
        } else {
            setTopBgColor(Color.argb(255, 255, 255, 255));
        }
        // A top margin equal to the negative offset moves the page background up with the
        // collapsing bar.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) homePagerBgImg.getLayoutParams();
        layoutParams.setMargins(0, verticalOffset, 0, 0);
        homePagerBgImg.setLayoutParams(layoutParams);
        boolean isOpen = true;
        if (fragmentList != null && fragmentList.size() > 0) {
            // The bar counts as open only at offset 0. Any collapse passes false to the current
            // page fragment's switchRefreshState.
            if (verticalOffset >= 0) {
                isOpen = true;
            } else {
                isOpen = false;
            }
            if (fragmentList.get(homeViewPager.getCurrentItem()) instanceof HomeMainFragment) {
                ((HomeMainFragment) fragmentList.get(homeViewPager.getCurrentItem())).switchRefreshState(isOpen);
            } else {
                ((HomeWineFragment) fragmentList.get(homeViewPager.getCurrentItem())).switchRefreshState(isOpen);
            }
        }

    }

    /**
     * Hides the background view when there are no pages or the page has no image. Otherwise it
     * loads a bitmap and sizes the view to the screen width at the image's aspect ratio. A failed
     * load also hides it.
     */
    private void loadPagerBg(int pos) {
        if (bgImgList != null && bgImgList.size() > 0) {
            if (TextUtils.isEmpty(bgImgList.get(pos))) {
                homePagerBgImg.setVisibility(View.GONE);
            } else {
                Glide.with(this).asBitmap().load(bgImgList.get(pos)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            homePagerBgImg.setVisibility(View.VISIBLE);
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            float factor = (float) height / width;
                            // A 750x400 bitmap on a 1080px screen gives a factor of 0.5333 and a
                            // height of 576px. The new params carry zero margins until the next
                            // offset event.
                            homePagerBgImg.setLayoutParams(new FrameLayout.LayoutParams(AppStatic.screenWidth, (int) (factor * AppStatic.screenWidth)));
                            homePagerBgImg.setImageBitmap(resource);
                        } else {
                            homePagerBgImg.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        homePagerBgImg.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            homePagerBgImg.setVisibility(View.GONE);
        }
    }

    AnimationDrawable animationDrawable;

    /**
     * Each load keeps its own pos, so the drawable lands at the right key. When the map holds as
     * many drawables as there are paths, the frames are added in index order at 400ms each and
     * handed to HomeActivity as the welfare icon.
     */
    private void loadWelfareImage(int pos) {
        Glide.with(this).load(welfareIconList.get(pos)).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                welfareIconListMap.put(pos, resource);
                // 全部图标加载完成后组成帧动画
                if (welfareIconListMap.size() == welfareIconList.size()) {
                    for (int i = 0; i < welfareIconList.size(); i++) {
                        animationDrawable.addFrame(welfareIconListMap.get(i), 400);
                        homeActivity.setWelfareIcon(animationDrawable);
                        animationDrawable.start();
                    }
                }
            }
        });
    }

}
