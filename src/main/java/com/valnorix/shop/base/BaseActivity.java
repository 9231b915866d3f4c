/*
 * Gives the shop's screens one shared parent for setup, navigation, dialogs, permissions and
 * analytics. In onCreate it sets the status bar style, registers with EventBus if the subclass
 * asks, inflates and binds the layout from getContentViewId, and then calls prepareData. onResume
 * and onPause report page start and end to Umeng under a display name found by reflection, and
 * push or pop the activity in ChatHelper. The location flow runs from
 * showOpenLocationServiceOrPermissionDialog through checkPermissions, whose listener is kept in a
 * field and answered in onRequestPermissionsResult. setLatLonPoint4Activity turns coordinates into
 * a Department, and setDepartment copies it and the matching city records into AppStatic. Static
 * helpers keep cart and welfare check states in two SharedPreferences files.
 */
package com.valnorix.shop.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.R;
import com.valnorix.shop.cart.service.CartServiceImpl;
import com.valnorix.shop.cart.view.PromotionDialog;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.EventBusUtil;
import com.valnorix.shop.common.GetCartNum;
import com.valnorix.shop.common.MallApplication;
import com.valnorix.shop.common.PromotionCheckForTags;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.CommonDialog;
import com.valnorix.shop.common.vo.Department;
import com.valnorix.shop.common.vo.DepartmentArray;
import com.valnorix.shop.common.vo.KeyValuePairVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.greendao.LocalCartItemProduct;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.home.service.HomeActivityService;
import com.valnorix.shop.home.service.SetSomeThingCallBlack;
import com.valnorix.shop.home.vo.CityStateVO;
import com.valnorix.shop.home.vo.CityVO;
import com.valnorix.shop.home.vo.HomePageTable1;
import com.valnorix.shop.http.EasyHttp;
import com.valnorix.shop.http.request.PostRequest;
import com.valnorix.shop.kefuchat.ChatHelper;
import com.valnorix.shop.product.handler.ProductDetailActivity;
import com.valnorix.shop.product.service.ProductServiceImpl;
import com.valnorix.shop.product.service.PromotionListServiceCallBacklisten;
import com.valnorix.shop.product.vo.ProductInfoVO;
import com.valnorix.shop.product.vo.ProductPromotionsVO;
import com.valnorix.shop.product.vo.ProductVO;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.user.view.ShareDialog;
import com.valnorix.shop.user.view.ShareItemClickListener;
import com.valnorix.shop.web.WebViewActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

/**
 * Activity基类
 *
 */

public class BaseActivity extends RxAppCompatActivity {
    /**
     * Mutable static log tag, used by the location methods below.
     */
    public static String TAG = "BaseActivity";
    /**
     * These flags are computed once when the class loads. sdkIsAboveM decides whether
     * checkPermissions asks at runtime, and sdkIsAboveL decides whether onResume reveals the
     * tv_bar view.
     */
    public static final boolean sdkIsAboveM = Build.VERSION.SDK_INT >= 23;
    public static final boolean sdkIsAboveN = Build.VERSION.SDK_INT >= 24;
    public static final boolean sdkIsAboveO = Build.VERSION.SDK_INT >= 25;
    public static final boolean sdkIsAboveL = Build.VERSION.SDK_INT >= 21;
    /**
     * Request code that onActivityResult handles on its own path: a RESULT_OK result for this code
     * closes the promotion dialog and skips the Umeng forwarding.
     */
    public static final int PromotionDialog_KEY = 5555;
    public boolean notNeedRefreshCartNum = false;
    /**
     * Loading dialog, created lazily by ShowLoadingDialog and set back to null by
     * HideLoadingDialog, so the next show builds it again with the context passed then.
     */
    Dialog alertDialog = null;
    /**
     * Passed to requestPermissions in checkPermissions and matched in onRequestPermissionsResult;
     * results under any other code never reach the listener.
     */
    final static int PERMISSION_REQUEST_CODE = 112;
    /**
     * Reused by the four-argument SimpleAlertDialog; both of its buttons dismiss it and set this
     * back to null.
     */
    public AppleStyleConfirmDialog appleDialog;
    /**
     * Created with no explicit Looper, so it runs posted tasks on the thread that builds the
     * activity, which is the main thread for activities the system creates.
     */
    private Handler delayedHandler = new Handler();
    /**
     * File names of the two SharedPreferences stores; both are opened in MODE_PRIVATE.
     */
    private static String cartStateFile = "CartCheckedState";
    private static String welFareFile = "WelFareCheckedState";
    /**
     * Set after the user denies location once, so later calls to
     * showOpenLocationServiceOrPermissionDialog go straight to the settings dialog instead of
     * asking again; it resets with each new activity instance.
     */
    private boolean alwaysDenied = false;
    /**
     * Cart lines in a promotion are keyed by promotion and all others by variant, so every line of
     * one promotion shares a single flag. For example, promotionID 7 stores under "p7", and
     * promotionID 0 with variant 123 stores under "v123". commit writes synchronously before
     * returning.
     */
    public static void saveCheckedState(Context context, LocalCartItemProduct lcip, boolean checked) {
        SharedPreferences.Editor pref = context.getSharedPreferences(cartStateFile, MODE_PRIVATE).edit();
        if (lcip.getPromotionID() > 0) {
            pref.putBoolean("p" + lcip.getPromotionID(), checked);
        } else {
            pref.putBoolean("v" + lcip.getProductVariantID(), checked);
        }
        pref.commit();
    }

    /**
     * Uses the same key rule as saveCheckedState; a line that was never saved reads as checked
     * (default true).
     */
    public static boolean getCheckedState(Context context, LocalCartItemProduct lcip) {
        SharedPreferences pref = context.getSharedPreferences(cartStateFile, MODE_PRIVATE);
        if (lcip.getPromotionID() > 0) {
            return pref.getBoolean("p" + lcip.getPromotionID(), true);
        } else {
            return pref.getBoolean("v" + lcip.getProductVariantID(), true);
        }

    }
    /**
     * Keys are "f" followed by the welfare id; commit writes synchronously.
     */
    public static void saveWelfareCheckedState(Context context,String fareId,boolean checked){
        SharedPreferences.Editor pref = context.getSharedPreferences(welFareFile, MODE_PRIVATE).edit();
        pref.putBoolean("f" + fareId, checked);
        pref.commit();
    }
    /**
     * Unlike cart lines, a welfare item that was never saved reads as unchecked (default false).
     */
    public static boolean getWelfareCheckedState(Context context,String fareId){
        SharedPreferences pref = context.getSharedPreferences(welFareFile, MODE_PRIVATE);
        return pref.getBoolean("f" + fareId, false);
    }
    /**
     * Removes every stored welfare flag, so all later reads fall back to false.
     */
    public static void clearWelfareCheckState(Context context) {
        SharedPreferences pref = context.getSharedPreferences(welFareFile, MODE_PRIVATE);
        pref.edit().clear().commit();
    }
    /**
     * Subclasses return true to receive EventBus events. onCreate and onDestroy both read this
     * method, so it must return the same value every time or register and unregister will not pair
     * up.
     */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /**
     * This EventBus subscriber only fires while the activity is registered; it drops null payloads
     * and hands the rest to onEventBusMsgReceived.
     */
    @Subscribe
    public void onEventBusReceive(KeyValuePairVO obj) {
        if (obj == null) {
            return;
        }

        onEventBusMsgReceived(obj);

    }

    /**
     * Hook for subclasses to handle KeyValuePairVO events; the base version does nothing.
     */
    public void onEventBusMsgReceived(KeyValuePairVO obj) {
        //not to do anything
    }

    /**
     * Return false to get dark status bar text instead of light mode; onCreate reads this once.
     */
    protected boolean is_LIGHT_STATUS_BAR(){
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the status bar is made translucent before its mode is set,
        // ButterKnife.bind must follow setContentView so the views exist, and prepareData runs
        // last so subclasses see bound views. If getContentViewId returns 0, no layout is set and
        // nothing is bound.
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        if(is_LIGHT_STATUS_BAR()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }

        if (isRegisterEventBus()) {
            EventBusUtil.register(this);
        }
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());
            ButterKnife.bind(this);
        }
        prepareData();
    }

    /**
     * Subclasses return a layout resource id; 0 makes onCreate skip both setContentView and
     * ButterKnife binding.
     */
    public int getContentViewId() {
        //基类返回0，由子类实现
        return 0;
    }

    /**
     * Sends the point's longitude and latitude as strings to gettDepartmentID. Result code 1 means
     * a department was found, -1 and 0 hide the loading dialog and show a toast, and any other
     * code does nothing. callBlack runs only on the code 1 path, after the department has been
     * applied.
     */
    public void setLatLonPoint4Activity(String addressname, LatLonPoint latLonPoint, SetSomeThingCallBlack callBlack) {
        List<BasicNameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("longitude", latLonPoint.getLongitude() + ""));
        pairs.add(new BasicNameValuePair("latitude", latLonPoint.getLatitude() + ""));
        HomeActivityService.gettDepartmentID(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO vo) {
                if (vo.getCode()==1){
                    // Parses the response data into a DepartmentArray with the shared Gson
                    // instance and a TypeToken.
                    DepartmentArray gettDepartmentID = AppConstant.GSON.fromJson(vo.getData(), new TypeToken< DepartmentArray >() {
                    }.getType());

                    // Only the first department in the table is used, so the table must hold at
                    // least one entry.
                    Department department = gettDepartmentID.getTable().get(0);
                    // setDepartment reads HomeActivity.getDeliverCityList(), so when that list is
                    // not loaded yet it is fetched first and the department is applied inside the
                    // completion callback; otherwise it is applied at once.
                    if (HomeActivity.getDeliverCityList() == null) {
                        HomeActivityService.setCityList(BaseActivity.this, new SetSomeThingCallBlack() {
                            @Override
                            public void doSomeThing() {
                                setDepartment(department);
                                HomeActivity.isUpHomefragment = true;
                                HomeActivity.lastLocatedPlace = addressname;
                                Log.d(TAG, "onSuccess:定位信息 " + HomeActivity.lastLocatedPlace);
                                callBlack.doSomeThing();
                            }
                        });
                    } else{
                        setDepartment(department);
                        HomeActivity.isUpHomefragment = true;
                        HomeActivity.lastLocatedPlace = addressname;
                        Log.d(TAG, "onSuccess:定位信息 " + HomeActivity.lastLocatedPlace);
                        callBlack.doSomeThing();
                    };
                }else if(vo.getCode()==-1){
                    HideLoadingDialog();
                    toast("获取当前位置信息失败"+vo.getMessage());
                }else if(vo.getCode()==0){
                    toast("您当前所在位置不在配送范围，请重新选择您的位置。");
                    HideLoadingDialog();
                }
            }

            @Override
            public void onFailure(ServiceException se) {
                HideLoadingDialog();
                toast("获取当前位置信息失败");
            }
        }, pairs);
    }

    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Runs the task on delayedHandler after the given number of milliseconds.
     */
    public void postDelayed(Runnable runnable, long Millis) {
        delayedHandler.postDelayed(runnable, Millis);
    }

    /**
     * Hook that onCreate calls last, after the layout is bound; empty in the base class.
     */
    public void prepareData() {
    }

    @Override
    public Resources getResources() {
        // On every call, the configuration is reset to defaults, including a font scale of 1, and
        // applied to the resources, so the system font size setting does not resize the app's
        // text.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());

        return res;
    }

    /**
     * Each field name matches an activity's simple class name, and its value is the page name
     * reported to Umeng. getActivityName finds these by reflection, so if a field and an activity
     * name stop matching, the page falls back to its full class name without any error.
     */
    static private class ActivityNames {
        static public final ActivityNames instance = new ActivityNames();
        public String ProductSearchActivity = "商品搜索引导";
        public String ProductSearchResultActivity = "商品搜索结果";
        public String ProductDetailActivity = "商品详情";
        public String ProductHtmlActivity = "商品Html链接";
        public String MyCartActivity = "购物车";
        public String MyFavoriteActivity = "我的收藏";
        public String MyAccountActivityNew = "个人中心";
        public String MyMoreActivity = "个人设置";
        public String SectionProductListActivity = "促销活动Activity";
        public String MyOrdersActivityNew = "我的订单列表";
        public String ProductWebView = "促销活动WebView";

        public String PromoFlashSaleActivity = "限时抢购";
        public String ClubItemActivityDetail = "俱乐部详情";
        public String GiftExchangeActivity = "俱乐部礼品兑换";
        public String GiftExchangeDetail = "礼品兑换详情";
        public String GiftExchangeRecord = "兑换记录";
        public String ClubProductAll = "商品大全";
        public String BrandActivActivity = "品牌活动";

        public String MyNewStoreNearList2 = "门店地图";
        public String ProductCommentListActivity = "商品评价";
        public String MyAddressSelectActivity = "地址选择";
        public String MakeOrdersActivityNew = "填写订单";
        public String OrdersProductActivity = "商品列表";
        public String AddMyAddressResult = "添加新地址";
        public String makeorderspaymethodactivity = "支付方式";
        public String MyOrdersItemActivity = "订单详情";
        public String CouponSelectActivity = "优惠券";
        public String PromoDetailAcitivity = "商品促销活动";
        public String MyPointsActivity = "我的积分";
        public String MywalletActivity = "我的钱包";
        public String BrandClubActivity = "俱乐部购买层";
    }

    /**
     * 获取Activity 自定义名称
     */
    public String getActivityName() {
        // Starts with the fully qualified class name as the fallback, then checks every declared
        // field and takes the value of the one named like this activity's simple class name. For
        // example, a subclass named MyCartActivity reports the value of the MyCartActivity field.
        // A reflection exception is printed and the fallback is kept.
        String name = this.getClass().getName();
        try {
            Field[] fields = ActivityNames.instance.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                //判断反射类的名称
                if (fields[i].getName().equals(this.getClass().getSimpleName())) {
                    //输出给定对象上由 Field表示的字段的值
                    Object obj = fields[i].get(ActivityNames.instance);
                    //把 Object装换成 String类型
                    name = (String) obj;
                }
            }
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
        return name;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reveals the tv_bar view, if the layout has one, on API 21 and above.
        if (sdkIsAboveL) {
            View topToolbar = findViewById(R.id.tv_bar);
            if (topToolbar != null) {
                topToolbar.setVisibility(View.VISIBLE);
            }
        }
        // Closes any location prompt when the user returns, for example from the system settings
        // it opened.
        hideLocationDialog();
        //友盟用户统计注册
        MobclickAgent.onPageStart(getActivityName()); //统计页面
        Log.d("UmTest", "来到 :" + getActivityName());
        Log.d("UmTest", "这个Activity的名字是" + this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
        // ChatHelper is reset and then given this activity; onPause removes it again with
        // popActivity.
        ChatHelper.getInstance().reset();
        ChatHelper.getInstance().pushActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getActivityName()); // 统计页面
        Log.d("UmTest", "离开 :" + getActivityName());
        MobclickAgent.onPause(this);
        ChatHelper.getInstance().popActivity(this);
    }

    /**
     * Generic findViewById wrapper; the result type is inferred from the call site.
     */
    protected <T extends View> T generateFindViewById(int id) {
        return findViewById(id);
    }

    public boolean isLogined() {
        return AppStatic.isLogined();
    }

    /**
     * Does nothing while the activity is finishing. The dialog is built once with the transparent
     * style from the passed context and made non-cancelable. On each show, its window content is
     * replaced with the loading layout, Glide animates the loading drawable, and the decor
     * background is cleared. Calling again while the dialog is showing changes nothing.
     */
    public void ShowLoadingDialog(Context context) {
        if (isFinishing()){
            return;
        }
        if (alertDialog == null) {
            alertDialog = (new AlertDialog.Builder(context, R.style.MyDialogTrans)).create();
        }
        alertDialog.setCancelable(false);
        if (alertDialog != null && !alertDialog.isShowing() && !isFinishing()) {
            alertDialog.show();
            View view = LayoutInflater.from(context).inflate(R.layout.view_tips_loading, null);
            ImageView imgView = (ImageView) view.findViewById(R.id.loading_img);
            Glide.with(this).load(R.drawable.loading_bg).into(imgView);
            Window window = alertDialog.getWindow();
            if (window != null) {
                // 设置窗口内容
                window.setContentView(view);
                window.getDecorView().setBackgroundResource(0);
            }
        }
    }

    // dialog隐藏
    public void HideLoadingDialog() {
        // Dismisses only when the dialog is showing and the activity is not finishing; clearing
        // the field makes the next ShowLoadingDialog build a new dialog.
        if (alertDialog != null && alertDialog.isShowing() && !isFinishing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * Holds the latest dialog from either location prompt, so hideLocationDialog in onResume can
     * close it.
     */
    private AlertDialog locationAskDialog;

    public void hideLocationDialog() {
        if (locationAskDialog != null && locationAskDialog.isShowing() && !isFinishing()) {
            locationAskDialog.dismiss();
            locationAskDialog = null;
        }
    }

    /**
     * 没有GPS或者权限被拒的处理
     */
    public void showOpenLocationServiceOrPermissionDialog() {
        // There are three cases. If permission is granted but location services are off, the tip
        // event is sent with true and a dialog links to settings. If permission is granted and
        // services are on, the tip event is sent with false and a RELOCATE event follows. If
        // permission is missing, the request is made, or the settings dialog is shown when the
        // user denied before.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (!ToolsUtil.isLocationServiceEnable(this)) {
                EventBusUtil.sendEvent(new KeyValuePairVO("OPEN_LOCATION_SERVICE_TIP", true));
                locationAskDialog = new CommonDialog(this).buildTitleContentNormalDialog("定位失败",
                        "请检查是否开启手机定位服务",
                        "取消", "去开启",
                        view -> {},
                        view -> {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        });

            } else {
                Log.d(TAG, "showOpenLocationServiceOrPermissionDialog: have permission and enabled service");
                EventBusUtil.sendEvent(new KeyValuePairVO("OPEN_LOCATION_SERVICE_TIP", false));
                EventBusUtil.sendEvent(new KeyValuePairVO("RELOCATE", "relocate"));
            }
        } else {
            if (alwaysDenied) {
                showOpenAppPermissionDialog();
            } else {
                // Asks only for fine location. A grant sends RELOCATE so subscribers locate again;
                // a denial is remembered in alwaysDenied and shows the settings dialog.
                checkPermissions(new OnPermissionCheckedListener() {
                    @Override
                    public void onPermissionGranted(String permission) {
                        //getLocation
                        EventBusUtil.sendEvent(new KeyValuePairVO("RELOCATE", "relocate"));
                    }

                    @Override
                    public void onPermissionDenied(String permission) {
                        alwaysDenied = true;
                        showOpenAppPermissionDialog();
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
    }

    /**
     * The refuse button posts an EXIT event for subscribers to act on, and the other button opens
     * this app's settings page through ToolsUtil.
     */
    private void showOpenAppPermissionDialog() {
        locationAskDialog = new CommonDialog(this).buildTitleContentNormalDialog("请允许获取位置信息",
                "我们需要获取位置信息，否则您将无法正常使用禾谷商城",
                "拒绝", "去设置",
                view -> {
                    EventBusUtil.sendEvent(new KeyValuePairVO("EXIT", true));
                },
                view -> {
                    ToolsUtil.toSelfSetting(this);
                });
    }

    public void gotoOtherWithLogin(Class<?> classtag) {
        // The login check is repeated in the Intent overload, which decides between the target and
        // the login screen.
        Intent it = new Intent(BaseActivity.this, classtag);
        if (isLogined()) {
            gotoOther(it);
        } else {
            gotoOtherWithLogin(it);
        }
    }

    public void gotoOtherWithLogin(Intent it) {
        // When the user is not logged in, the login screen receives the target Intent flattened by
        // toUri(0) in the INTENT_URI extra, so it can restore the target once login succeeds.
        if (isLogined()) {
            gotoOther(it);
        } else {
            Intent itlogin = new Intent(BaseActivity.this, UserLoginActivity2.class);
            // 使用intent.toURI()将Intent转换为指定的格式
            // 使用Intent.parseUri(String, int)再将Uri转换为Intent对象
            itlogin.putExtra("INTENT_URI", it.toUri(0));
            gotoOther(itlogin);
        }
    }

    public void gotoOther(Class<?> classtag) {
        Intent it = new Intent(BaseActivity.this, classtag);
        startActivity(it);
    }

    public void gotoOther4NoAnim(Class<?> classtag) {
        // overridePendingTransition(0, 0) right after starting suppresses the transition
        // animation; the same pairing is used in the other NoAnim helpers.
        Intent it = new Intent(BaseActivity.this, classtag);
        startActivity(it);
        overridePendingTransition(0, 0);
    }

    public void gotoOther(Intent it) {
        startActivity(it);
    }

    public void gotoHomeAcitivity(){
        Intent it = new Intent(BaseActivity.this, HomeActivity.class);
        // homePage 0 is the value passed to HomeActivity for this jump.
        it.putExtra("homePage",0);
        startActivity(it);
    }
    public void gotoOther4NoAnim(Intent it) {
        startActivity(it);
        overridePendingTransition(0, 0);
    }

    public void gotoOtherForResult4NoAnim(Intent it, int requestCode) {
        startActivityForResult(it, requestCode);
        overridePendingTransition(0, 0);
    }

    public void finish4NoAnim() {
        // Finishes without the exit animation by overriding the transition right after finish.
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Does a linear search of table2 in the delivery city list, comparing each BranchID as a
     * string with the department's BranchID. It returns null when nothing matches. The city list
     * must already be loaded.
     */
    public CityStateVO getCityStateVO(Department department) {
        List<CityStateVO> list = HomeActivity.getDeliverCityList().getTable2();
        for (CityStateVO c : list) {
            if ((c.getBranchID() + "").equals(department.getBranchID())) {
                return c;
            }
        }
        return null;
    }

    public void setDepartment(Department department) {
        // Same as the two-argument form, with no welfare-list listener.
        setDepartment(department, null);
    }

    public void setDepartment(Department department, CartServiceImpl.OnWelFareListDataGotListener listener) {
        // Cart statics are synced first, then the department is stored globally. The matching city
        // state is found by branch, and after that the city is found by that state's MallID. The
        // second loop reads AppStatic.getCityStateVO(), so it depends on the first loop; if no
        // branch matches, the previously stored city state is used.
        CartServiceImpl.syncStatic(this.getApplicationContext(), listener);
        //全局变量
        AppStatic.department = department;
        //把经纬度信息对应的商城也更新了
        List<CityStateVO> list = HomeActivity.getDeliverCityList().getTable2();
        for (CityStateVO c : list) {
            if ((c.getBranchID() + "").equals(department.getBranchID())) {
                AppStatic.setCityStateVO(c);
                break;
            }
        }
        List<CityVO> list2 = HomeActivity.getDeliverCityList().getTable1();
        for (CityVO c : list2) {
            // Matches the stored city state's MallID against each city's mall id; the first match
            // wins.
            if (AppStatic.getCityStateVO().getMallID() == c.getMallid()) {
                AppStatic.setCityVO(c);
                break;
            }
        }
        //刷新获取购物车数量
        GetCartNum.getInstance(null).setCartListNum4First();
    }

    public void gotoOtherForResult(Class<?> classtag, int requestCode) {
        Intent it = new Intent(BaseActivity.this, classtag);
        startActivityForResult(it, requestCode);
    }

    public void gotoOtherForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    // 跳转到商品详情页
    public void gotoProductDetail(long productVariantID) {
        // Passes 0 for both the promotion id and the promotion item id.
        gotoProductDetail(productVariantID, 0, 0);
    }

    // 跳转到商品详情页
    public void gotoProductDetail(long productVariantID, long promotionID) {
        gotoProductDetail(productVariantID, promotionID, 0);
    }

    // 跳转到商品详情页
    public boolean gotoProductDetail(long productVariantID, long promotionID, long promotionItemID) {

        // Every overload writes the same three id extras for ProductDetailActivity. This one sets
        // the class through the application context and always returns true.
        Intent it = new Intent();
        it.setClass(MallApplication.getContext(), ProductDetailActivity.class);
        it.putExtra("productVariantID", productVariantID);
        it.putExtra("promotionID", promotionID);
        it.putExtra("promotionItemID", promotionItemID);
        gotoOther(it);
        return true;
    }

    // 跳转到商品详情页
    public void gotoProductDetail(ProductVO pvo, long productVariantID, long promotionID, long promotionItemID) {

        // Besides the ids, preview fields from the ProductVO are sent so the detail page can show
        // them. A null pvo sends only the ids.
        Intent it = new Intent();
        it.setClass(MallApplication.getContext(), ProductDetailActivity.class);
        it.putExtra("productVariantID", productVariantID);
        it.putExtra("promotionID", promotionID);
        it.putExtra("promotionItemID", promotionItemID);
        if (pvo != null) {
            it.putExtra("productName", pvo.getVariantName());
            it.putExtra("price", pvo.getRetailUnitPrice());
            it.putExtra("categoryName", pvo.getCategoryName());
            it.putExtra("productTips", pvo.getTips());
            it.putExtra("image", pvo.getItemImagePath());
            // A product in a promotion sends its unit price as vipprice, otherwise the retail
            // member price. For example, promotionID 3 sends getUnitPrice(), and 0 sends
            // getRetailMemberPrice().
            if (pvo.getPromotionID() > 0) {
                it.putExtra("vipprice", pvo.getUnitPrice());
            } else {
                it.putExtra("vipprice", pvo.getRetailMemberPrice());
            }

        }

        gotoOther(it);
    }

    // 跳转到商品详情页
    public boolean gotoProductDetail(ProductVO pvo, long productVariantID, long promotionID, long promotionItemID, boolean isPromotionDetail) {

        Intent it = new Intent();
        it.setClass(MallApplication.getContext(), ProductDetailActivity.class);
        it.putExtra("productVariantID", productVariantID);
        it.putExtra("promotionID", promotionID);
        it.putExtra("promotionItemID", promotionItemID);
        // Same extras as the four-argument ProductVO form, plus the IsPromotionPage flag; always
        // returns true.
        it.putExtra("IsPromotionPage", isPromotionDetail);
        if (pvo != null) {
            it.putExtra("productName", pvo.getVariantName());
            it.putExtra("price", pvo.getRetailUnitPrice());
            it.putExtra("categoryName", pvo.getCategoryName());
            it.putExtra("productTips", pvo.getTips());
            it.putExtra("image", pvo.getItemImagePath());
            if (pvo.getPromotionID() > 0) {
                it.putExtra("vipprice", pvo.getUnitPrice());
            } else {
                it.putExtra("vipprice", pvo.getRetailMemberPrice());
            }

        }

        gotoOther(it);
        return true;
    }

    // 跳转到商品详情页(共享元素)
    public boolean gotoProductDetail(ProductVO pvo, long productVariantID, long promotionID, long promotionItemID, boolean isPromotionDetail, Activity activity) {

        Intent it = new Intent();
        // Uses the given activity to resolve the target class and starts through startActivity
        // directly rather than gotoOther.
        it.setClass(activity, ProductDetailActivity.class);
        it.putExtra("productVariantID", productVariantID);
        it.putExtra("promotionID", promotionID);
        it.putExtra("promotionItemID", promotionItemID);
        it.putExtra("IsPromotionPage", isPromotionDetail);
        if (pvo != null) {
            it.putExtra("productName", pvo.getVariantName());
            it.putExtra("price", pvo.getRetailUnitPrice());
            it.putExtra("categoryName", pvo.getCategoryName());
            it.putExtra("productTips", pvo.getTips());
            it.putExtra("image", pvo.getItemImagePath());
            if (pvo.getPromotionID() > 0) {
                it.putExtra("vipprice", pvo.getUnitPrice());
            } else {
                it.putExtra("vipprice", pvo.getRetailMemberPrice());
            }

        }

        startActivity(it);
        return true;
    }

    // 跳转到商品详情页
    public void gotoProductDetail(ProductInfoVO pvo, long productVariantID, long promotionID, long promotionItemID) {

        // Same mapping as the ProductVO form, read from a ProductInfoVO, including the same
        // vipprice rule.
        Intent it = new Intent();
        it.setClass(MallApplication.getContext(), ProductDetailActivity.class);
        it.putExtra("productVariantID", productVariantID);
        it.putExtra("promotionID", promotionID);
        it.putExtra("promotionItemID", promotionItemID);
        if (pvo != null) {
            it.putExtra("productName", pvo.getVariantName());
            it.putExtra("price", pvo.getRetailUnitPrice());
            it.putExtra("categoryName", pvo.getCategoryName());
            it.putExtra("productTips", pvo.getTips());
            it.putExtra("image", pvo.getItemImagePath());
            if (pvo.getPromotionID() > 0) {
                it.putExtra("vipprice", pvo.getUnitPrice());
            } else {
                it.putExtra("vipprice", pvo.getRetailMemberPrice());
            }

        }

        gotoOther(it);
    }

    // 跳转到商品详情页
    public boolean gotoProductDetail(ProductInfoVO pvo, long productVariantID, long promotionID,
                                     long promotionItemID, boolean isPromotionDetail, Activity activity) {

        Intent it = new Intent();
        // ProductInfoVO counterpart of the activity-based overload: it adds IsPromotionPage and
        // starts through startActivity.
        it.setClass(activity, ProductDetailActivity.class);
        it.putExtra("productVariantID", productVariantID);
        it.putExtra("promotionID", promotionID);
        it.putExtra("promotionItemID", promotionItemID);
        it.putExtra("IsPromotionPage", isPromotionDetail);
        if (pvo != null) {
            it.putExtra("productName", pvo.getVariantName());
            it.putExtra("price", pvo.getRetailUnitPrice());
            it.putExtra("categoryName", pvo.getCategoryName());
            it.putExtra("productTips", pvo.getTips());
            it.putExtra("image", pvo.getItemImagePath());
            if (pvo.getPromotionID() > 0) {
                it.putExtra("vipprice", pvo.getUnitPrice());
            } else {
                it.putExtra("vipprice", pvo.getRetailMemberPrice());
            }

        }

        startActivity(it);
        return true;
    }

    public void jumpToProductDetail(ProductVO pvo, View sharedImage, View sharedTextName, boolean isPromotionDetail) {
        // When both shared views are given, they receive the transition names from resources and
        // the activity overload is called with isPromotionDetail. If either view is null, the
        // four-argument overload is called, which sends no IsPromotionPage extra.
        long productVariantID = pvo.getProductVariantID();
        long promotionID = pvo.getPromotionID();
        long promotionItemID = pvo.getPromotionItemID();
        String trName1, trName2;
        trName1 = getString(R.string.anime_image);
        trName2 = getString(R.string.anime_text);

        if (sharedImage != null && sharedTextName != null) {
            sharedImage.setTransitionName(trName1);
            sharedTextName.setTransitionName(trName2);
            gotoProductDetail(pvo, productVariantID, promotionID, promotionItemID, isPromotionDetail, this);
        } else {
            gotoProductDetail(pvo, pvo.getProductVariantID(), pvo.getPromotionID(), pvo.getPromotionItemID());
        }
    }

    public void jumpToProductDetail(ProductInfoVO pvo, View sharedImage, View sharedTextName, boolean isPromotionDetail) {
        // Same choice as the ProductVO version: both views present means named transitions and the
        // activity overload, otherwise the four-argument overload.
        long productVariantID = pvo.getProductVariantID();
        long promotionID = pvo.getPromotionID();
        long promotionItemID = pvo.getPromotionItemID();
        String trName1, trName2;
        trName1 = getString(R.string.anime_image);
        trName2 = getString(R.string.anime_text);

        if (sharedImage != null && sharedTextName != null) {
            sharedImage.setTransitionName(trName1);
            sharedTextName.setTransitionName(trName2);
            gotoProductDetail(pvo, productVariantID, promotionID, promotionItemID, isPromotionDetail, this);
        } else {
            gotoProductDetail(pvo, pvo.getProductVariantID(), pvo.getPromotionID(), pvo.getPromotionItemID());
        }
    }

    public void gotoProductDetail(HomePageTable1 productVO, Activity activity, long productVariantID, long promotionID, long promotionItemID) {
        Intent it = new Intent();
        it.setClass(activity, ProductDetailActivity.class);
        it.putExtra("productVariantID", productVariantID);
        it.putExtra("promotionID", promotionID);
        it.putExtra("promotionItemID", promotionItemID);
        // Prices arrive as strings and are parsed in order. If a parse fails, that value and any
        // after it keep 0. For example, "12.5" and "abc" give price 12.5 and vipprice 0. Unlike
        // the other overloads, no categoryName is sent.
        if (productVO != null) {
            double price = 0, vprice = 0;
            try {
                price = Double.parseDouble(productVO.getRetailUnitPrice());
                vprice = Double.parseDouble(productVO.getRetailMemberPrice());
            } catch (NumberFormatException e) {

            }

            it.putExtra("productName", productVO.getVariantName());
            it.putExtra("price", price);
            it.putExtra("productTips", productVO.getTips());
            it.putExtra("image", productVO.getItemImagePath());
            it.putExtra("vipprice", vprice);
        }
        startActivity(it);
    }

    // 跳转到网页url
    public void gotoWebActivity(String url, String title) {
        // The url and title extras are read by WebViewActivity.
        Intent it = new Intent(this, WebViewActivity.class);
        it.putExtra("url", url);
        it.putExtra("title", title);
        gotoOther(it);
    }

    /**
     * Takes a string resource id; the String overload takes the text itself.
     */
    public void toast(int message) {
        ToastUtil.show(this, message);
    }

    public void toast(String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private OnPermissionCheckedListener onPermissionCheckedListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters under the same condition onCreate used to register.
        if (isRegisterEventBus()) {
            EventBusUtil.unregister(this);
        }
    }

    public void SimpleAlertDialog(String title, CharSequence message, String pozMessage, String negMessage) {
        // The dialog is built once and reused; both buttons only dismiss it and clear the field.
        // While it is showing, a new call is ignored, so its title and message are not replaced.
        if (appleDialog == null) {
            appleDialog = new AppleStyleConfirmDialog(this, 3) {

                @Override
                public void pozDo(AppleStyleConfirmDialog dialog) {
                    dialog.dismiss();
                    appleDialog = null;
                }

                @Override
                public void negDo(AppleStyleConfirmDialog dialog) {
                    dialog.dismiss();
                    appleDialog = null;
                }
            };
        }
        if (!appleDialog.isShowing()) {
            appleDialog.showDialog(title, message, pozMessage, negMessage);
        }
    }

    public void SimpleAlertDialog(String title, String message, String pozMessage, DialogInterface.OnClickListener pdcl,
                                  String negMessage, DialogInterface.OnClickListener ndcl, Context context) {
        // Builds on the passed context, not this activity. A label exactly equal to "" leaves its
        // button out; a null label is not equal to "", so that button is still added.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message);
        if (!Objects.equals(pozMessage, "")) {
            builder.setPositiveButton(pozMessage, pdcl);
        }
        if (!Objects.equals(negMessage, "")) {
            builder.setNegativeButton(negMessage, ndcl);
        }

        builder.create().show();
    }

    public void AppExit(Context context) {
        // Tells Umeng the process is ending, syncs cart statics, and resets the global location,
        // department, address and home flags to their startup values. An exception is printed and
        // stops any resets after it. Nothing here finishes activities.
        try {
            MobclickAgent.onKillProcess(context);
            CartServiceImpl.syncStatic(this.getApplicationContext());
            AppStatic.IsFirstHome = true;
            AppStatic.isNetWork = true;
            AppStatic.setCityVO(null);
            AppStatic.userLocation = null;
            HomeActivity.lastLocatedPlace = "正在定位...";
            AppStatic.department = null;
            AppStatic.UserCurrentAddressVO = null;
            AppStatic.welFareNoticeBarShowFlag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showShareDialog(Activity activity, String title, Bitmap bitmap, String content, String url, String dialogTitle, long id) {
        // ShareItemClickListener receives the dialog and handles every item tap in its grid; this
        // form shares a Bitmap with a numeric id.
        ShareDialog dialog = new ShareDialog(this, R.style.ShareDialog, dialogTitle);
        GridView shareBord = dialog.getGridView();
        // 调用监听器来处理分享事件
        shareBord.setOnItemClickListener(new ShareItemClickListener(dialog, activity, title, bitmap, content, url, id));
        dialog.show();
    }

    ;

    public void showShareDialog(Activity activity, String title, String content, String url, String imageUrl, String dialogTitle, String id) {
        // Shares an image by URL with a string id.
        ShareDialog dialog = new ShareDialog(this, R.style.ShareDialog, dialogTitle);
        GridView shareBord = dialog.getGridView();
        // 调用监听器来处理分享事件
        shareBord.setOnItemClickListener(new ShareItemClickListener(dialog, activity, title, content, url, imageUrl, id));
        dialog.show();
    }



    public void showShareDialog(Activity activity, String title, String content, String url, String imageUrl, String dialogTitle) {
        // Same as above, without an id.
        ShareDialog dialog = new ShareDialog(this, R.style.ShareDialog, dialogTitle);
        GridView shareBord = dialog.getGridView();
        // 调用监听器来处理分享事件
        shareBord.setOnItemClickListener(new ShareItemClickListener(dialog, activity, title, content, url, imageUrl));
        dialog.show();
    }

    public void showShareDialogWithResult(Activity activity, String title, String content, String url, String imageUrl, String dialogTitle, ShareItemClickListener.ShareResultListener shareResultListener) {
        // Passes shareResultListener so the caller is told the outcome of the share.
        ShareDialog dialog = new ShareDialog(this, R.style.ShareDialog, dialogTitle);
        GridView shareBord = dialog.getGridView();
        // 调用监听器来处理分享事件
        shareBord.setOnItemClickListener(new ShareItemClickListener(dialog, activity, title, content, url, imageUrl, shareResultListener));
        dialog.show();
    }

    /**
     * Built on first use by showPromotionDialog and reused afterwards, with its product swapped
     * through setProductVO.
     */
    private PromotionDialog promotionDialog;

    public void dismissPromotionDialog() {
        // Only dismisses; the instance is kept for the next showPromotionDialog.
        if (promotionDialog != null) {
            promotionDialog.dismiss();
        }
    }


    //关闭前请手动隐藏dialog:dismissPromotionDialog();
    public void showPromotionDialog(ProductVO vo, DialogInterface.OnDismissListener onDismissListener) {
        // Uses the default finish text and the same fixed exchange type, 12112, as the overload
        // below.
        showPromotionDialog(vo, onDismissListener, "完　成", 12112);
    }

    public void showPromotionDialog(ProductVO vo, String finishText, DialogInterface.OnDismissListener onDismissListener) {
        showPromotionDialog(vo, onDismissListener, finishText, 12112);
    }

    public void showPromotionDialog(ProductVO vo, DialogInterface.OnDismissListener onDismissListener, String finishText, int exchangeGotoType) {
        // Skipped while the activity is finishing. The callback is registered before the request
        // is sent, and the dialog is shown first while the promotion list is fetched for the
        // product variant. On success, the list is filtered by PromotionCheckForTags against the
        // server time and pushed into the dialog.
        if (isFinishing()) {
            return;
        }
        ProductServiceImpl productService = new ProductServiceImpl();
        productService.setPromotionListServiceCallBacklisten(new PromotionListServiceCallBacklisten() {
            @Override
            public void onSuccess(ResultBusinessVO<List<ProductPromotionsVO>> serviceResult) {
                // When the data is null, it is only logged and the dialog keeps whatever list it
                // already had.
                if (serviceResult.getData() != null) {
                    List<ProductPromotionsVO> lists = PromotionCheckForTags.getNewList(serviceResult.getData(), serviceResult.getServerTime());
                    promotionDialog.listViewNotify(lists);
                } else {
                    Log.d("promotion", String.valueOf(serviceResult.getData()));
                }
            }

            @Override
            public void onFailure(ServiceException se) {
                Log.d("promotion","baseonFailure");
            }

        });
        if (promotionDialog == null) {
            promotionDialog = new PromotionDialog(BaseActivity.this, vo, exchangeGotoType);

        } else {
            promotionDialog.setProductVO(vo);
        }
        promotionDialog.setFinishText(finishText);
        promotionDialog.setOnDismissListener(onDismissListener);
        promotionDialog.show();
        productService.getPromotionList(vo.getProductVariantID());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes other than PromotionDialog_KEY are forwarded to UMShareAPI only when they are
        // 10103 or 10104. The promotion code closes the dialog only on RESULT_OK; any other result
        // is ignored.
        if (requestCode != PromotionDialog_KEY) {

            // 友盟分享
            if (requestCode == 10103 ||
                    requestCode == 10104) {
                ToolsUtil.showDebugLog("teg", "友盟requestCode:" + requestCode);
                UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
            }
        } else if (resultCode == RESULT_OK) {
            dismissPromotionDialog();
        }


    }

    public void checkPermissions(OnPermissionCheckedListener onPermissionCheckedListener, String... permissions) {
        // Replaces any earlier listener, so only the latest caller gets results. Below API 23,
        // every permission is reported as granted at once. On 23 and above, granted permissions
        // are reported at once, and each missing one triggers a request for the whole array. For
        // example, two missing permissions lead to two requests for the same pair.
        this.onPermissionCheckedListener = onPermissionCheckedListener;
        //判断SDK版本大于等于23
        for (String permission : permissions) {
            if (sdkIsAboveM) {
                if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                    if (this.onPermissionCheckedListener != null) {
                        this.onPermissionCheckedListener.onPermissionGranted(permission);
                    }
                } else {
                    ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);

                }
            } else {
                if (this.onPermissionCheckedListener != null) {
                    this.onPermissionCheckedListener.onPermissionGranted(permission);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each permission is reported through the listener by its index, as a grant or a denial.
        // Results under other request codes only reach super.
        if (requestCode == PERMISSION_REQUEST_CODE && onPermissionCheckedListener != null) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                if (grantResults.length > 0 && grantResult == PackageManager.PERMISSION_GRANTED) {
                    onPermissionCheckedListener.onPermissionGranted(permission);
                } else {
                    onPermissionCheckedListener.onPermissionDenied(permission);
                }
            }
        }
    }

    public PostRequest request(String url) {
        // Starts an EasyHttp POST for the URL, with this activity passed along.
        return EasyHttp.post(url,this);
    }

    /**
     * checkPermissions calls back once for each permission, either at once or after the system
     * dialog answers.
     */
    public interface OnPermissionCheckedListener {
        void onPermissionGranted(String permission);

        void onPermissionDenied(String permission);
    }


}
