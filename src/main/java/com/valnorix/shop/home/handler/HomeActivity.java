/*
 * Hosts the app's bottom-tab shell: a tab host with four fragments (home, category, cart,
 * account), plus a no-network banner, a location-service banner, a floating welfare icon, a
 * draggable club icon and a cart delivery-fee tip. onCreate finds the views, builds the tabs,
 * registers a connectivity receiver, stores a device GUID, shows the cart count, publishes
 * launcher shortcuts and connects customer-service chat; onPostCreate then checks the app version.
 * Each onResume reads one-shot extras from the current intent to choose a tab, then dispatches any
 * push payload, removing each extra so it acts once. Other screens steer it through event-bus keys
 * and public methods such as setCurrentTab, changeCategory and the cart tip setters, while static
 * fields keep the last located place and the delivery city list beyond one instance.
 */
package com.valnorix.shop.home.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.util.Log;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.fragment.MyCartFragment;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.EventBusUtil;
import com.valnorix.shop.common.GetCartNum;
import com.valnorix.shop.common.NetUtils;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.UpdateManager;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.memory.SpUtil;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.KeyValuePairVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.home.fragment.HomePagerFragment;
import com.valnorix.shop.home.view.CustomFragmentTabHost;
import com.valnorix.shop.home.vo.DeliverCityList;
import com.valnorix.shop.home.vo.HomeData;
import com.valnorix.shop.home.vo.HomeTabBean;
import com.valnorix.shop.jpush.JavaExtrasVO;
import com.valnorix.shop.jpush.JpushUtil;
import com.valnorix.shop.kefuchat.ChatHelper;
import com.valnorix.shop.newclub.view.BrandClubImageOnClickListener;
import com.valnorix.shop.product.fragment.CategoryFragment;
import com.valnorix.shop.product.handler.ProductDetailActivity;
import com.valnorix.shop.service.MallService;
import com.valnorix.shop.user.fragment.MyAccountFragment;
import com.valnorix.shop.user.handler.UserRegisterActivity2;
import com.valnorix.shop.user.service.VersionServiceGetInfoCallBackListener;
import com.valnorix.shop.user.service.VersionServiceImpl;
import com.valnorix.shop.user.view.MovingImageView;
import com.valnorix.shop.user.vo.VersionVO;
import com.valnorix.shop.web.PopADCommandDealer;
import com.valnorix.shop.web.ProductWebView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HomeActivity extends BaseActivity {

    public static boolean isUpHomefragment;
    /**
     * Starts as the "locating" placeholder text; while it still contains that text, the location
     * banner may be shown on tabs 0 and 1, and onPostResume leaves the banner as it is.
     */
    public static String lastLocatedPlace = "正在定位...";
    /**
     * Static, so the two-second back-press window in onBackPressed is measured from the last press
     * even across activity instances.
     */
    public static long lastPressed;
    public static final int requestCode_key_0 = 900;
    public static final int requestCode_key_1 = 901;
    public static final int requestCode_key_2 = 902;
    public static final int requestCode_key_3 = 903;
    public static final int requestCode_key_4 = 904;

    private BaseActivity activity;
    private LinearLayout ll_no_network;
    public LinearLayout ll_no_locate_service;
    private CustomFragmentTabHost mFragmentTabHost;
    /**
     * Order-list position taken from the POSITION extra when IS_MYORDER arrives; -1 means none was
     * passed.
     */
    public int orderPosition = -1;
    /**
     * Written by changeCategory just before switching to tab 1, so the value is already set when
     * the category tab becomes current.
     */
    public String categoryName = "";
    public String clubTabName = "";
    /**
     * homeTabList, tabTvList and tabImgList are index-aligned: entry i of each belongs to tab i,
     * because addTab builds the indicators in order and each indicator appends its title and icon.
     */
    private List<HomeTabBean> homeTabList;
    private List<TextView> tabTvList;
    public List<ImageView> tabImgList;
    private PercentRelativeLayout bottomLayout;
    public View contentView;
    private ImageView welfareIconImg;
    private MovingImageView brand_club_img;
    public TextView tvCartNum;
    public ImageView imgCart_icon;

    /**
     * Static, so the list outlives this activity; read and written only through the static getter
     * and setter below.
     */
    private static DeliverCityList deliverCityList;

    /**
     * These strings double as fragment tags, so the findFragmentByTag lookups for "首页" and "分类"
     * only succeed while they match; mFragments is indexed in the same order.
     */
    String[] mTabTags = {"首页", "分类", "购物车", "我的"};
    Class[] mFragments = {HomePagerFragment.class, CategoryFragment.class, MyCartFragment.class, MyAccountFragment.class};
    int[] mTabIcons = {R.drawable.ic_home_home, R.drawable.ic_home_category, R.drawable.ic_home_cart, R.drawable.ic_home_my};

    /**
     * True when the built-in tabs are used, in which case image paths are drawable resource names;
     * false when a stored tab list is used and paths are handed to Glide as given.
     */
    boolean isDefaultTab = true;

    /**
     * Time of the last tap on the home tab while home was already current; a second tap within
     * 2000 ms reloads the home page.
     */
    long doubleHomeTimeFlag = 0;

    //保存Sharepreference全局变量
    private SharedPreferences spGuid, spAccount;

    /**
     * Kept as a field so the same listener instance is passed to connectChat here and to
     * disconnectChat in onDestroy and on the CONNECT_CHAT event.
     */
    MyConnectionListener connectionListener;

    private TextView nowPriceTv, howMuchPriceTv;
    private LinearLayout cartHowMuchPriceLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        JpushUtil.jpushUtil = JpushUtil.getInstance(this.activity.getApplicationContext());
        spAccount = ToolsUtil.getSharedPreferences(getApplicationContext());

        contentView = View.inflate(this, R.layout.activity_home_new, null);
        setContentView(contentView);

        initNetWorkReceiver();
        // initView must run before the cart count render, because that call is handed tvCartNum,
        // which is only assigned inside initView.
        initView();
        initGuid();
        //渲染购物车
        GetCartNum.getInstance(tvCartNum).setCartListNum4First();
        setupShortcuts();
        //初始化数据
        connectionListener = new MyConnectionListener();
        ChatHelper.getInstance().connectChat(connectionListener, messageListener);
        //配置购物车价格位置
        setHowMuchPriceLocation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // onResume reads every extra through getIntent, so without setIntent the extras of an
        // intent delivered to the running activity, such as a shortcut relaunch, would never be
        // seen.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the welfare icon three seconds after each resume rather than right away.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                checkWelFareNotice();
            }
        }, 3000);

        // The badge shows only for a logged-in user with a nonzero count; for example Cart_Num 3
        // while logged in shows "3", while a logged-out user gets a hidden badge reset to "0".
        if (AppStatic.Cart_Num != 0 && AppStatic.isLogined()) {
            tvCartNum.setText(AppStatic.Cart_Num + "");
            tvCartNum.setVisibility(View.VISIBLE);
        } else {
            tvCartNum.setText("0");
            tvCartNum.setVisibility(View.GONE);
        }

        // Each extra is removed after use so a later resume with the same intent does not switch
        // tabs again; if several are present the last block wins, e.g. IS_MYORDER plus myAccount
        // ends on tab 3.
        if (getIntent() != null && getIntent().hasExtra("IS_MYORDER")) {
            orderPosition = getIntent().getIntExtra("POSITION", -1);
            setCurrentTab(2);
            getIntent().removeExtra("IS_MYORDER");
        }

        if (getIntent() != null && getIntent().hasExtra("isMakeOrderReturnCart")) {
            setCurrentTab(2);
            getIntent().removeExtra("isMakeOrderReturnCart");
        }

        if (getIntent() != null && getIntent().hasExtra("homePage")) {
            // The extra holds a tab index, defaulting to 0 (home) when it cannot be read as an
            // int.
            setCurrentTab(getIntent().getIntExtra("homePage", 0));
            getIntent().removeExtra("homePage");
        }

        if (getIntent() != null && getIntent().hasExtra("categoryPage")) {
            changeCategory(getIntent().getStringExtra("categoryPage"));
            getIntent().removeExtra("categoryPage");
        }

        if (getIntent() != null && getIntent().hasExtra("clubPage")) {
            changeClub(getIntent().getStringExtra("clubPage"));
            getIntent().removeExtra("clubPage");
        }

        if (getIntent() != null && getIntent().hasExtra("myAccount")) {
            setCurrentTab(3);
            getIntent().removeExtra("myAccount");
        }

        // Runs after the tab extras, so a push payload that switches tabs overrides any tab chosen
        // above.
        OperateJPushData();
        hideCartHowMuchPriceLayout();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Only hides the banner once a place has been located; it never shows it here.
        if (!lastLocatedPlace.contains("正在定位")) {
            ll_no_locate_service.setVisibility(View.GONE);
        }
    }

    //销毁广播
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initNetWorkReceiver during onCreate.
        unregisterReceiver(networkReceiver);
        stopService(new Intent(this, MallService.class));
        ChatHelper.getInstance().disconnectChat(connectionListener, messageListener);
        // Logs out of chat after the listeners are detached, so no callback reaches this activity
        // once it is destroyed.
        ChatHelper.getInstance().logout();
    }

    private void shortcutsOnClick() {
        // The extra carries the shortcut id set in setupShortcuts, e.g. "Page/MyOrder", which is
        // passed on as a command; it runs only through the delayed runnable in initWebJs.
        if (getIntent() != null && getIntent().hasExtra("shortcuts")) {
            PopADCommandDealer.dealWithCommand(activity, getIntent().getStringExtra("shortcuts"));
            getIntent().removeExtra("shortcuts");
        }
    }

    private void webJavaScriptOnClick() {
        if (!TextUtils.isEmpty(AppConstant.webOpenCommand)) {
            // A command containing the app scheme is dispatched as a full command; anything else
            // is opened as a web page titled "促销活动" with login.
            if (AppConstant.webOpenCommand.contains("pxjhmall://")) {
                PopADCommandDealer.dealWithCommandFull(activity, AppConstant.webOpenCommand);
            } else {
                ProductWebView.goProductWebViewWithLogin(this, AppConstant.webOpenCommand, "促销活动");
            }
            // The link's command is handled once, not again on the next home reload.
            AppConstant.webOpenCommand = "";
        }
    }

    private void setupShortcuts() {
        // Dynamic shortcuts are built only when sdkIsAboveO holds; each relaunches this activity
        // with ACTION_VIEW and a "shortcuts" extra equal to the shortcut id.
        if (sdkIsAboveO) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

            List<ShortcutInfo> shortcutInfoList = new ArrayList<>();

            Intent searchIntent = new Intent(this, HomeActivity.class);
            searchIntent.setAction(Intent.ACTION_VIEW);
            searchIntent.putExtra("shortcuts", "ProductSearch");

            // Ranks 4 to 1 order the four shortcuts; setDynamicShortcuts replaces the whole set,
            // so rebuilding it on every create does not add duplicates.
            ShortcutInfo scSearch = new ShortcutInfo.Builder(this, "ProductSearch")
                    .setShortLabel("商品搜索")
                    .setLongLabel("商品搜索")
                    .setDisabledMessage("暂不可用")
                    .setRank(4)
                    .setIcon(Icon.createWithResource(this, R.drawable.user_favoriate))
                    .setIntent(searchIntent)
                    .build();
            shortcutInfoList.add(scSearch);

            Intent nearStoreIntent = new Intent(this, HomeActivity.class);
            nearStoreIntent.setAction(Intent.ACTION_VIEW);
            nearStoreIntent.putExtra("shortcuts", "Page/Stores");

            ShortcutInfo scNearStore = new ShortcutInfo.Builder(this, "Page/Stores")
                    .setShortLabel("附近门店")
                    .setLongLabel("附近门店")
                    .setDisabledMessage("暂不可用")
                    .setRank(3)
                    .setIcon(Icon.createWithResource(this, R.drawable.user_address))
                    .setIntent(nearStoreIntent)
                    .build();
            shortcutInfoList.add(scNearStore);

            Intent orderIntent = new Intent(this, HomeActivity.class);
            orderIntent.setAction(Intent.ACTION_VIEW);
            orderIntent.putExtra("shortcuts", "Page/MyOrder");

            ShortcutInfo scOrder = new ShortcutInfo.Builder(this, "Page/MyOrder")
                    .setShortLabel("我的订单")
                    .setLongLabel("我的订单")
                    .setDisabledMessage("暂不可用")
                    .setRank(2)
                    .setIcon(Icon.createWithResource(this, R.drawable.user_clubs))
                    .setIntent(orderIntent)
                    .build();
            shortcutInfoList.add(scOrder);

            Intent contactUsIntent = new Intent(this, HomeActivity.class);
            contactUsIntent.setAction(Intent.ACTION_VIEW);
            contactUsIntent.putExtra("shortcuts", "Page/UserCenter/TEL");

            ShortcutInfo scContactUs = new ShortcutInfo.Builder(this, "Page/UserCenter/TEL")
                    .setShortLabel("客服电话")
                    .setLongLabel("客服电话")
                    .setDisabledMessage("暂不可用")
                    .setRank(1)
                    .setIcon(Icon.createWithResource(this, R.drawable.user_tel))
                    .setIntent(contactUsIntent)
                    .build();
            shortcutInfoList.add(scContactUs);

            // getSystemService may return null, so the list is only published when the manager
            // exists.
            if (shortcutManager != null) {
                shortcutManager.setDynamicShortcuts(shortcutInfoList);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The version check starts after creation has finished, so any update dialog is raised
        // over a fully built screen.
        checkVersion();
    }

    private void OperateJPushData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // The extra is a JSON string parsed into a key/value pair; the key selects the target
            // and the value is its argument.
            if (bundle != null && bundle.containsKey("cn.jpush.android.EXTRA")) {
                String javaExtras = bundle.getString("cn.jpush.android.EXTRA");
                JavaExtrasVO javaExtrasVO = AppConstant.GSON.fromJson(javaExtras, new TypeToken<JavaExtrasVO>() {
                }.getType());
                String key = javaExtrasVO.getKey();
                String value = javaExtrasVO.getValue();

                //跳转后去除，防止重复跳转
                intent.removeExtra("cn.jpush.android.EXTRA");

                // Category, PromotionPage, Club and Search all become a "key/value" command, e.g.
                // key "Club" with value "12" gives "Club/12".
                if ("Category".equals(key)) {
                    String tmpCommand = key + "/" + value;
                    PopADCommandDealer.dealWithCommand(activity, tmpCommand);
                } else if ("Product".equals(key)) {//商品详情
                    // The extra was already removed above, so the early return on a non-numeric
                    // value still leaves nothing to replay on the next resume.
                    Intent intentPro = new Intent();
                    intentPro.putExtra("IsPromotionPage", true);
                    // parseLong throws on a non-numeric value, in which case the payload is
                    // ignored.
                    try {
                        intentPro.putExtra("productVariantID", Long.parseLong(value));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    intentPro.setClass(getBaseContext(), ProductDetailActivity.class);
                    gotoOther(intentPro);
                } else if ("Promotion".equals(key)) {
                    try {
                        // A non-numeric promotion id is dropped silently and nothing opens.
                        gotoProductDetail(0L, Long.parseLong(value));
                    } catch (NumberFormatException e) {
                    }
                } else if ("PromotionPage".equals(key)) {
                    String tmpCommand = key + "/" + value;
                    PopADCommandDealer.dealWithCommand(activity, tmpCommand);
                } else if ("Club".equals(key)) {
                    String tmpCommand = key + "/" + value;
                    PopADCommandDealer.dealWithCommand(activity, tmpCommand);
                } else if ("Search".equals(key)) {
                    String tmpCommand = key + "/" + value;
                    PopADCommandDealer.dealWithCommand(activity, tmpCommand);
                } else if ("UserCenter".equals(key)) {//首页的tab选择
                    // Only "Register" opens registration. Any other value switches to tab index 3.
                    if (value.equals("Register")) {
                        gotoOther(UserRegisterActivity2.class);
                    } else {
                        setCurrentTab(3);
                    }
                } else if ("URL".equals(key)) {
                    try {
                        if (value.startsWith("pxjhmall://")) {
                            PopADCommandDealer.dealWithCommand(this, value.replace("pxjhmall://", ""));
                        } else {
                            ProductWebView.goProductWebViewWithLogin(this, !value.startsWith("http") ? "http://" + value : value, "");
                        }
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * SC快捷方式初始化
     */
    public void initWebJs() {
        // Waits two seconds before handling shortcut and web commands, then handles the shortcut
        // extra first and the web command second.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                //处理快捷方式传入的命令
                shortcutsOnClick();
                //处理网页传入的命令
                webJavaScriptOnClick();
            }
        }, 2000);
    }

    public static DeliverCityList getDeliverCityList() {
        return deliverCityList;
    }

    public static void setDeliverCityList(DeliverCityList deliverCityList) {
        HomeActivity.deliverCityList = deliverCityList;
    }

    @Override
    public void onBackPressed() {
        // The category fragment gets the first chance at Back; when it returns true the press is
        // consumed and no exit timing starts.
        CategoryFragment categoryFragment = (CategoryFragment) getSupportFragmentManager().findFragmentByTag("分类");
        if (categoryFragment != null && categoryFragment.onBackPressed()) {
            return;
        }
        // Presses at 0 ms and 1500 ms exit the app; presses at 0 ms and 2500 ms only show the
        // toast again and restart the window.
        if (System.currentTimeMillis() - lastPressed < 2000) {
            super.onBackPressed();
            finish();
            overridePendingTransition(0, 0);
            AppExit(getApplicationContext());
        } else {
            ToastUtil.show(this, "再按一次退出示例商城");
            lastPressed = System.currentTimeMillis();
        }
    }

    //网络状态广播
    private void initNetWorkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Listens for connectivity changes; the matching unregister is in onDestroy.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Online hides the banner and reloads the home page only if that fragment is visible; offline
     * shows a toast and the banner.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetUtils.isOnline(context)) {//重新连接网络
                ll_no_network.setVisibility(View.GONE);
                HomePagerFragment homePageFragment = (HomePagerFragment) getSupportFragmentManager().findFragmentByTag("首页");
                if (homePageFragment != null && homePageFragment.isVisible()) {
                    homePageFragment.onResumeThing();
                }
            } else {
                toast("请检查网络环境");
                ll_no_network.setVisibility(View.VISIBLE);
            }
        }
    };

    private void initView() {
        welfareIconImg = findViewById(R.id.welfare_icon_img);
        brand_club_img = findViewById(R.id.brand_club_img);
        tvCartNum = (TextView) findViewById(R.id.cart_number_tv);
        imgCart_icon = (ImageView) findViewById(R.id.cart_img);

        ll_no_network = (LinearLayout) findViewById(R.id.ll_no_network);
        ll_no_locate_service = (LinearLayout) findViewById(R.id.ll_no_locate_service);

        TextView tv_to_net_setting = (TextView) findViewById(R.id.tv_to_net_setting);
        TextView tv_reload = (TextView) findViewById(R.id.tv_reload);
        TextView tv_to_locate = (TextView) findViewById(R.id.tv_to_locate);
        TextView tv_reload2 = (TextView) findViewById(R.id.tv_reload2);

        // The empty listeners make both banners clickable, so taps on them are consumed instead of
        // reaching the views underneath.
        ll_no_locate_service.setOnClickListener(v -> {
        });
        ll_no_network.setOnClickListener(v -> {
        });

        tv_to_net_setting.setOnClickListener(view -> {//跳到开启网络页面
            NetUtils.openSttingForWlan(activity);
        });
        tv_reload.setOnClickListener(new View.OnClickListener() {//重新加载
            @Override
            public void onClick(View view) {
                HomePagerFragment homePageFragment = (HomePagerFragment) getSupportFragmentManager().findFragmentByTag("首页");
                if (homePageFragment != null && homePageFragment.isVisible()) {
                    homePageFragment.onResumeThing();
                }
            }
        });
        tv_reload2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts RELOCATE, which the RELOCATE case in onEventBusMsgReceived handles by
                // asking the visible home or category fragment to open location services.
                EventBusUtil.sendEvent(new KeyValuePairVO("RELOCATE", "relocate"));
            }
        });
        tv_to_locate.setOnClickListener(new View.OnClickListener() {//跳到定位
            @Override
            public void onClick(View view) {
                gotoOther(CityAddressSelectMapActivity.class);
            }
        });
        bottomLayout = (PercentRelativeLayout) findViewById(R.id.bottom_layout);
        //三件套初始化
        homeTabList = new ArrayList<HomeTabBean>();
        tabTvList = new ArrayList<TextView>();
        tabImgList = new ArrayList<ImageView>();
        setTabHost();
    }

    public void setFocusable(boolean focusable) {
        // Toggles focusable and clickable together on the bottom bar.
        bottomLayout.setFocusable(focusable);
        bottomLayout.setClickable(focusable);
    }

    //tab切换
    public void setTabHost() {
        mFragmentTabHost = (CustomFragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must precede addTab; tab content is placed in the standard tabcontent container.
        mFragmentTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        //初始化tab数据
        initTabData();
        // The change listener is attached after the tabs are added, so no callback fires for the
        // initial tab; home is therefore styled as selected by hand.
        addTab();
        //修改默认底部标题
        changeTabState(0, homeTabList.get(0).getSelectName(), homeTabList.get(0).getSelectTvColor(), homeTabList.get(0).getSelectImagePath());

        //隐藏tab的分隔线
        mFragmentTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        // On each change every tab is restyled: the current one gets its select name, color and
        // image, the rest their normal ones; the club icon shows on tabs 0 and 1 only, and the
        // status bar turns light on tabs 1 and 3, dark on tab 2, and stays as it was on tab 0.
        mFragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                //tab切换颜色跟图片设置
                switch (mFragmentTabHost.getCurrentTab()) {
                    case 0:
                        brand_club_img.setVisibility(View.VISIBLE);
                        changeTabState(0, homeTabList.get(0).getSelectName(), homeTabList.get(0).getSelectTvColor(), homeTabList.get(0).getSelectImagePath());
                        changeTabState(1, homeTabList.get(1).getNormalName(), homeTabList.get(1).getNormalTvColor(), homeTabList.get(1).getNormalImagePath());
                        changeTabState(2, homeTabList.get(2).getNormalName(), homeTabList.get(2).getNormalTvColor(), homeTabList.get(2).getNormalImagePath());
                        changeTabState(3, homeTabList.get(3).getNormalName(), homeTabList.get(3).getNormalTvColor(), homeTabList.get(3).getNormalImagePath());
                        break;
                    case 1:
                        brand_club_img.setVisibility(View.VISIBLE);
                        changeTabState(0, homeTabList.get(0).getNormalName(), homeTabList.get(0).getNormalTvColor(), homeTabList.get(0).getNormalImagePath());
                        changeTabState(1, homeTabList.get(1).getSelectName(), homeTabList.get(1).getSelectTvColor(), homeTabList.get(1).getSelectImagePath());
                        changeTabState(2, homeTabList.get(2).getNormalName(), homeTabList.get(2).getNormalTvColor(), homeTabList.get(2).getNormalImagePath());
                        changeTabState(3, homeTabList.get(3).getNormalName(), homeTabList.get(3).getNormalTvColor(), homeTabList.get(3).getNormalImagePath());
                        QMUIStatusBarHelper.setStatusBarLightMode(HomeActivity.this);
                        break;
                    case 2:
                        brand_club_img.setVisibility(View.GONE);
                        changeTabState(0, homeTabList.get(0).getNormalName(), homeTabList.get(0).getNormalTvColor(), homeTabList.get(0).getNormalImagePath());
                        changeTabState(1, homeTabList.get(1).getNormalName(), homeTabList.get(1).getNormalTvColor(), homeTabList.get(1).getNormalImagePath());
                        changeTabState(2, homeTabList.get(2).getSelectName(), homeTabList.get(2).getSelectTvColor(), homeTabList.get(2).getSelectImagePath());
                        changeTabState(3, homeTabList.get(3).getNormalName(), homeTabList.get(3).getNormalTvColor(), homeTabList.get(3).getNormalImagePath());
                        QMUIStatusBarHelper.setStatusBarDarkMode(HomeActivity.this);
                        break;
                    // Entering the account tab stops the welfare animation, clears its image and
                    // flag and hides it, but only when an image is set.
                    case 3:
                        brand_club_img.setVisibility(View.GONE);
                        changeTabState(0, homeTabList.get(0).getNormalName(), homeTabList.get(0).getNormalTvColor(), homeTabList.get(0).getNormalImagePath());
                        changeTabState(1, homeTabList.get(1).getNormalName(), homeTabList.get(1).getNormalTvColor(), homeTabList.get(1).getNormalImagePath());
                        changeTabState(2, homeTabList.get(2).getNormalName(), homeTabList.get(2).getNormalTvColor(), homeTabList.get(2).getNormalImagePath());
                        changeTabState(3, homeTabList.get(3).getSelectName(), homeTabList.get(3).getSelectTvColor(), homeTabList.get(3).getSelectImagePath());
                        QMUIStatusBarHelper.setStatusBarLightMode(HomeActivity.this);
                        //动画停止
                        if (welfareIconImg.getDrawable() != null) {
                            ((AnimationDrawable) welfareIconImg.getDrawable()).stop();
                            welfareIconImg.setImageDrawable(null);
                            AppStatic.welFareNoticeBarShowFlag = false;
                            setWelfareIconImgVisible(View.GONE);
                        }
                        break;
                    case 4:
                        brand_club_img.setVisibility(View.VISIBLE);
                        changeTabState(0, homeTabList.get(0).getNormalName(), homeTabList.get(0).getNormalTvColor(), homeTabList.get(0).getNormalImagePath());
                        changeTabState(1, homeTabList.get(1).getNormalName(), homeTabList.get(1).getNormalTvColor(), homeTabList.get(1).getNormalImagePath());
                        changeTabState(2, homeTabList.get(2).getNormalName(), homeTabList.get(2).getNormalTvColor(), homeTabList.get(2).getNormalImagePath());
                        changeTabState(3, homeTabList.get(3).getNormalName(), homeTabList.get(3).getNormalTvColor(), homeTabList.get(3).getNormalImagePath());
                        changeTabState(4, homeTabList.get(4).getSelectName(), homeTabList.get(4).getSelectTvColor(), homeTabList.get(4).getSelectImagePath());
                        QMUIStatusBarHelper.setStatusBarLightMode(HomeActivity.this);
                        break;
                }

                // After the switch the location banner shows only on tabs 0 or 1 while still
                // locating, applied 5 ms later through a post on the banner.
                boolean show = (mFragmentTabHost.getCurrentTab() == 0 || mFragmentTabHost.getCurrentTab() == 1) && lastLocatedPlace.contains("正在定位");
                ll_no_locate_service.postDelayed(() -> ll_no_locate_service.setVisibility(show ? View.VISIBLE : View.GONE), 5);
            }
        });

        //当已经在首页的时候，再次更多切换首页，则进行刷新（双击首页）
        mFragmentTabHost.getTabWidget().getChildTabViewAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener replaces the tab's own click handling, so a tap on home from
                // another tab must call setCurrentTab(0) itself; on home, the first tap stores the
                // time and a second within 2000 ms reloads the visible home fragment.
                if (mFragmentTabHost.getCurrentTab() == 0) {
                    if (System.currentTimeMillis() - doubleHomeTimeFlag < 2000) {
                        HomePagerFragment homePageFragment = (HomePagerFragment) getSupportFragmentManager().findFragmentByTag("首页");
                        if (homePageFragment != null && homePageFragment.isVisible()) {
                            homePageFragment.onResumeThing();
                        }
                    } else {
                        doubleHomeTimeFlag = System.currentTimeMillis();
                    }
                } else {
                    mFragmentTabHost.setCurrentTab(0);
                }
            }
        });
    }

    /**
     * colorValue is a hex string without '#', e.g. "333333" becomes "#333333"; the image arrives
     * asynchronously through Glide and is set on the icon at the same position.
     */
    private void changeTabState(int position, String tabName, final String colorValue, String tabImgPath) {
        tabTvList.get(position).setText(tabName);
        tabTvList.get(position).setTextColor(Color.parseColor("#" + colorValue));
        if (isDefaultTab) {
            // Default tabs store drawable names such as "ic_home_home_select", so the name is
            // resolved to a resource id before loading.
            Glide.with(this).load(ToolsUtil.getResourceId(this, tabImgPath))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            tabImgList.get(position).setImageDrawable(resource);
                        }
                    });
        } else {
            Glide.with(this).load(tabImgPath).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    tabImgList.get(position).setImageDrawable(resource);
                }
            });
        }
    }

    private void initTabData() {
        homeTabList.clear();
        // A stored TAB_LIST is used only if it parses to exactly four entries, matching the four
        // tags and fragment classes that addTab indexes by position; anything else falls back to
        // the defaults.
        if (!TextUtils.isEmpty((String) SpUtil.get("TAB_LIST", ""))) {
            List<HomeTabBean> homeTabBeans = JsonUtils.jsonToList((String) SpUtil.get("TAB_LIST", ""), new TypeToken<List<HomeTabBean>>() {
            }.getType());
            if (homeTabBeans == null || homeTabBeans.size() != 4) {
                isDefaultTab = true;
                initDefaultTabData();
            } else {
                isDefaultTab = false;
                homeTabList.addAll(homeTabBeans);
            }
        } else {
            isDefaultTab = true;
            initDefaultTabData();
        }

    }

    private void initDefaultTabData() {
        // Built-in tabs use gray 8e8e8e for normal text, 333333 when selected, and drawable names
        // with a "_select" suffix for the selected image.
        HomeTabBean home = new HomeTabBean();
        home.setNormalName("首页");
        home.setSelectName("首页");
        home.setNormalTvColor("8e8e8e");
        home.setSelectTvColor("333333");
        home.setNormalImagePath("ic_home_home");
        home.setSelectImagePath("ic_home_home_select");
        homeTabList.add(home);

        HomeTabBean category = new HomeTabBean();
        category.setNormalName("分类");
        category.setSelectName("分类");
        category.setNormalTvColor("8e8e8e");
        category.setSelectTvColor("333333");
        category.setNormalImagePath("ic_home_category");
        category.setSelectImagePath("ic_home_category_select");
        homeTabList.add(category);

        HomeTabBean cart = new HomeTabBean();
        cart.setNormalName("购物车");
        cart.setSelectName("购物车");
        cart.setNormalTvColor("8e8e8e");
        cart.setSelectTvColor("333333");
        cart.setNormalImagePath("ic_home_cart");
        cart.setSelectImagePath("ic_home_cart_select");
        homeTabList.add(cart);

        HomeTabBean my = new HomeTabBean();
        my.setNormalName("我的");
        my.setSelectName("我的");
        my.setNormalTvColor("8e8e8e");
        my.setSelectTvColor("333333");
        my.setNormalImagePath("ic_home_my");
        my.setSelectImagePath("ic_home_my_select");
        homeTabList.add(my);
    }

    private void addTab() {
        // The tag mTabTags[i] is what the findFragmentByTag lookups use, and mFragments[i] is the
        // fragment class shown for that tab.
        for (int i = 0; i < homeTabList.size(); i++) {
            TabHost.TabSpec tabSpec = mFragmentTabHost.newTabSpec(mTabTags[i]);
            tabSpec.setIndicator(getIndicatorViewForNet(homeTabList.get(i), i));
            mFragmentTabHost.addTab(tabSpec, mFragments[i], null);
        }
    }

    /**
     * Builds an indicator in its normal state and appends its title and icon to the lists, so the
     * call order fixes each tab's index in tabTvList and tabImgList.
     */
    public View getIndicatorViewForNet(HomeTabBean homeTabBean, final int position) {
        View view = getLayoutInflater().inflate(R.layout.tab_indicator, null);
        LinearLayout titleIcon_layout = (LinearLayout) view.findViewById(R.id.title_icon_layout);
        TextView title = (TextView) view.findViewById(R.id.title);
        final ImageView icon = (ImageView) view.findViewById(R.id.icon);
        ImageView bigIcon = (ImageView) view.findViewById(R.id.big_icon);
        title.setText(homeTabBean.getNormalName());
        title.setTextColor(Color.parseColor("#" + homeTabBean.getNormalTvColor()));
        if (isDefaultTab) {
            Glide.with(this).load(ToolsUtil.getResourceId(this, homeTabBean.getNormalImagePath())).into(icon);
        } else {
            Glide.with(this).load(homeTabBean.getNormalImagePath()).into(icon);
        }
        tabTvList.add(title);
        tabImgList.add(icon);
        return view;
    }

    /**
     * Builds an indicator from the built-in tag and icon arrays, appending to the same lists as
     * getIndicatorViewForNet.
     */
    public View getIndicatorView(int position) {
        View view = getLayoutInflater().inflate(R.layout.tab_indicator, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        title.setText(mTabTags[position]);
        icon.setImageResource(mTabIcons[position]);
        tabTvList.add(title);
        tabImgList.add(icon);
        return view;
    }

    public void setCurrentTab(int position) {
        mFragmentTabHost.setCurrentTab(position);
    }

    /**
     * Returns the current tab index, not a tag string.
     */
    public int getCurrentTag() {
        return mFragmentTabHost.getCurrentTab();
    }

    public void changeCategory(String categoryName) {
        this.categoryName = categoryName;
        setCurrentTab(1);
    }

    public void changeClub(String clubName) {
        // Keeps the club page asked for and opens the club as the club entry does: the club web
        // page for a guest or a user in no club, MyClubActivity for a member.
        this.clubTabName = clubName;
        BrandClubImageOnClickListener.loadClubData(this);
    }

    public void changeTab(int pageIndex) {
        //首页，分类，购物车，我的
        setCurrentTab(pageIndex);
    }

    public void setWelfareIcon(AnimationDrawable drawable) {
        // The icon is a 50dp square centered at 70% of the screen width; with screenWidth 1080 and
        // 150 px for 50dp, the left margin is 756 - 75 = 681 px and the bottom margin 150 px.
        int welfareIconSize = ToolsUtil.dip2px(this, 50);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(welfareIconSize, welfareIconSize);
        layoutParams.leftMargin = (int) (AppStatic.screenWidth * 0.7f) - welfareIconSize / 2;
        layoutParams.bottomMargin = welfareIconSize;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        welfareIconImg.setLayoutParams(layoutParams);
        welfareIconImg.setImageDrawable(drawable);
    }

    public void checkWelFareNotice() {
        int show = 0;
        // The icon is visible only when the show flag, the can-show flag and login all hold;
        // otherwise it is hidden.
        if (AppStatic.welFareNoticeBarShowFlag && AppStatic.welFareNoticeBarCanShow && AppStatic.isLogined()) {
            show = 1;
        }
        welfareIconImg.setVisibility(show == 1 ? View.VISIBLE : View.GONE);
    }

    public void setWelfareIconImgVisible(int code) {
        welfareIconImg.setVisibility(code);
    }

    public void showOrHideClubIcon(boolean show, HomeData.TableBean tableBean) {
        // tableBean is read only when show is true; an empty image path hides the icon even when
        // showing was asked for.
        if (show) {
            if (TextUtils.isEmpty(tableBean.getSectionImagePath())) {
                brand_club_img.setVisibility(View.GONE);
            } else {
                brand_club_img.setVisibility(View.VISIBLE);
                // Skips the disk cache so the image is fetched again each time, loaded at its
                // original size and fit to the view.
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(Target.SIZE_ORIGINAL).fitCenter();
                Glide.with(this).load(tableBean.getSectionImagePath()).apply(requestOptions).into(brand_club_img);
                brand_club_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that end a drag are ignored, so moving the icon does not open the
                        // club link.
                        if (!brand_club_img.isMoving()) {
                            String clickUrl = tableBean.getNavigationUrl();
                            PopADCommandDealer.dealWithCommandFull(HomeActivity.this, clickUrl);
                        }
                    }
                });
            }
        } else {
            brand_club_img.setVisibility(View.GONE);
        }
    }

    private void initGuid() {
        spGuid = getSharedPreferences("GUID", MODE_PRIVATE);
        SharedPreferences.Editor editor = spGuid.edit();
        // The GUID is generated only on first run; later runs keep the stored random UUID.
        if (!spGuid.contains("GUID")) {
            String guid = UUID.randomUUID().toString();
            editor.putString("GUID", guid);
            editor.apply();
        }
    }

    public void checkVersion() {
        VersionServiceImpl versionService = new VersionServiceImpl();
        versionService.setVersionServiceGetInfoCallBackListener(new VersionServiceGetInfoCallBackListener() {
            @Override
            public void onSuccess(ResultBusinessVO<VersionVO> result) {
                if (result.isSuccess()) {
                    VersionVO versionVO = result.getData();

                    AppStatic.apkUrl = versionVO.getDownloadUrl();
                    // A prompt needs the saved date to differ from today, or the saved server
                    // version to differ, or the update state not to be "1", and then the state
                    // must not be "0"; so "0" never prompts, "2" always does, and "1" only on a
                    // new day or version.
                    if (!spAccount.getString("current_time", "")
                            .equals(ToolsUtil.getNowDate()) || !spAccount.getString("server_version", "")
                            .equals(versionVO.getServerVersion())
                            || !versionVO.getUpdateState().equals("1")) {
                        if (!versionVO.getUpdateState().equals("0")) {
                            UpdateManager update = new UpdateManager(HomeActivity.this, versionVO.getDownloadUrl());
                            update.checkUpdateInfo(versionVO);
                            AppStatic.Is_VersionNewDown = true;

                        }
                    }
                } else {
                    // Is_VersionNewDown becomes true only on the prompt path; an unsuccessful
                    // result or a failure sets it false, and a successful check without a prompt
                    // leaves it as it was.
                    AppStatic.Is_VersionNewDown = false;
                }
            }

            @Override
            public void onFailure(ServiceException exception) {
                AppStatic.Is_VersionNewDown = false;
            }
        });

        versionService.getInfo();
    }

    @Override
    public void onEventBusMsgReceived(KeyValuePairVO keyValuePairVO) {
        super.onEventBusMsgReceived(keyValuePairVO);
        // Events with a null pair or an empty key are ignored.
        if (keyValuePairVO != null && !TextUtils.isEmpty(keyValuePairVO.getKey())) {
            String key = keyValuePairVO.getKey();
            switch (key) {
                case "IS_LOGIN_FINISH":
                    // After login the cart count is fetched again into the badge.
                    GetCartNum.getInstance(tvCartNum).getCarListNum();
                    break;
                case "EXIT":
                    this.finish();
                    overridePendingTransition(0, 0);
                    AppExit(getApplicationContext());
                    break;
                case "RELOCATE":
                    // Only a visible home or category fragment is asked to show the
                    // location-service dialog.
                    HomePagerFragment homePageFragment = (HomePagerFragment) getSupportFragmentManager().findFragmentByTag("首页");
                    if (homePageFragment != null && homePageFragment.isVisible()) {
                        homePageFragment.showAlertDialogBeforeOpenLocationService();
                    }
                    CategoryFragment categoryFragment = (CategoryFragment) getSupportFragmentManager().findFragmentByTag("分类");
                    if (categoryFragment != null && categoryFragment.isVisible()) {
                        categoryFragment.showAlertDialogBeforeOpenLocationService();
                    }
                    break;
                case "OPEN_LOCATION_SERVICE_TIP":
                    // The value is expected to be a Boolean: true shows the location banner, false
                    // hides it.
                    Boolean open = (Boolean) keyValuePairVO.getValue();
                    ll_no_locate_service.setVisibility(open ? View.VISIBLE : View.GONE);
                    break;
                case "CONNECT_CHAT":
                    // Ignored while finishing; true connects chat, false disconnects, and either
                    // way CHAT_MSG is posted so subscribers refresh their chat state.
                    if (!isFinishing()) {
                        if ((boolean) keyValuePairVO.getValue()) {
                            ChatHelper.getInstance().connectChat(connectionListener, messageListener);
                        } else {
                            ChatHelper.getInstance().disconnectChat(connectionListener, messageListener);
                        }
                        EventBusUtil.sendEvent(new KeyValuePairVO("CHAT_MSG", "CHAT_MSG"));
                    }
                    break;
            }
        }
    }

    /**
     * 隐藏购物车中的差多少金额起送
     */
    public void hideCartHowMuchPriceLayout() {
        // Only hides for a logged-out user; showCartHowMuchPriceLayout only shows for a logged-in
        // user with freeFilter true, while showOrHideHowMuchPriceLayout ignores login.
        if (!AppStatic.isLogined() && cartHowMuchPriceLayout.getVisibility() == View.VISIBLE) {
            cartHowMuchPriceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示购物车中的差多少金额起送
     */
    public void showCartHowMuchPriceLayout(boolean freeFilter) {
        if (AppStatic.isLogined() && freeFilter) {
            if (cartHowMuchPriceLayout.getVisibility() == View.GONE) {
                cartHowMuchPriceLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置购物车差价提示的位置
     */
    public void setHowMuchPriceLocation() {
        cartHowMuchPriceLayout = findViewById(R.id.cart_how_much_price_layout);
        nowPriceTv = findViewById(R.id.now_price_tv);
        howMuchPriceTv = findViewById(R.id.how_much_price_tv);

        // itemWidth is 10dp, so the tip is 180dp wide; its left edge sits 100dp left of three
        // quarters of the screen and its bottom 45dp up. With screenWidth 1080 and 30 px per 10dp:
        // width 540, left 810 - 270 - 30 = 510, bottom 135.
        int itemWidth = ToolsUtil.dip2px(this, 10);
        RelativeLayout.LayoutParams firstLayoutParams = new RelativeLayout.LayoutParams(18 * itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        firstLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        firstLayoutParams.setMargins((int) (AppStatic.screenWidth * 3.0f / 4 - 9 * itemWidth - itemWidth), 0, 0, (int) (4.5f * itemWidth));
        cartHowMuchPriceLayout.setLayoutParams(firstLayoutParams);
    }

    /***
     * 显示或隐藏购物车差价提示
     */
    public void showOrHideHowMuchPriceLayout(boolean needShow) {
        cartHowMuchPriceLayout.setVisibility(needShow ? View.VISIBLE : View.GONE);
    }

    /***
     * 设置购物车差价提示的内容
     */
    public void setHowMuchPrice(String now, String different) {
        nowPriceTv.setText(now);
        // Builds "还差", the amount in yellow, then "免配送费", all at 10sp, so only the missing amount
        // stands out.
        howMuchPriceTv.setText(SpannableBuilder.create(this)
                .append("还差", R.dimen.sp_10, R.color.white)
                .append(different, R.dimen.sp_10, R.color.yellow_fef00f)
                .append("免配送费", R.dimen.sp_10, R.color.white).build());
    }

    /**
     * Only logs chat state: a successful connect, and disconnects whose code is 202, 204, 206 or
     * 207; other codes are ignored.
     */
    public class MyConnectionListener implements ChatClient.ConnectionListener {

        @Override
        public void onConnected() {
            Log.i("kefuState", "连接成功");
        }

        @Override
        public void onDisconnected(int i) {

            if (i == 204 || i == 206 || i == 202 || i == 207) {
                Log.i("kefuState", "断开连接");
            }
        }
    }

    /**
     * Posts CHAT_MSG on the UI thread for every batch of incoming messages, dropping any
     * exception; the other callbacks do nothing.
     */
    ChatManager.MessageListener messageListener = new ChatManager.MessageListener() {

        @Override
        public void onMessage(List<Message> list) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        EventBusUtil.sendEvent(new KeyValuePairVO("CHAT_MSG", "CHAT_MSG"));
                    } catch (Exception e) {

                    }
                }
            });
        }

        @Override
        public void onCmdMessage(List<Message> list) {

        }

        @Override
        public void onMessageStatusUpdate() {

        }

        @Override
        public void onMessageSent() {
        }
    };

    @Override
    protected boolean isRegisterEventBus() {
        // Returns true so this activity receives the event-bus messages handled in
        // onEventBusMsgReceived.
        return true;
    }

}
