/*
 * Holds the app's process-wide session and settings in static fields that any caller reads and
 * writes directly: user, city, city state, address, cart and order lists, device info and screen
 * metrics. User, city and city state are loaded lazily from SpUtil on first read, and their
 * setters write both the field and SpUtil, so values survive a restart. Helpers such as getMallId,
 * getDiscountRate, isLogined and the share-URL builders read through those getters, so the user,
 * city or city state they use must be set first. The rest are Android helpers for preferences,
 * network state, versions, display metrics and unit conversion.
 */
package com.valnorix.shop.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.bumptech.glide.request.RequestOptions;
import com.valnorix.shop.R;
import com.valnorix.shop.cart.vo.LargeSpendingItemVO;
import com.valnorix.shop.cart.vo.MakeOrdersInfoVO;
import com.valnorix.shop.common.memory.SpUtil;
import com.valnorix.shop.common.vo.Department;
import com.valnorix.shop.common.vo.KeyValuePairVO;
import com.valnorix.shop.common.vo.SectionsVO;
import com.valnorix.shop.common.vo.UserCurrentAddressVO;
import com.valnorix.shop.greendao.LocalCartItemProduct;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.home.vo.CityStateVO;
import com.valnorix.shop.home.vo.CityVO;
import com.valnorix.shop.kefuchat.ChatHelper;
import com.valnorix.shop.map.vo.MallOrgParamEntity;
import com.valnorix.shop.map.vo.POIAddressEntity;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.user.vo.CustomerAddressVO;
import com.valnorix.shop.user.vo.PositionEntity;
import com.valnorix.shop.user.vo.UserVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppStatic {

    public static final long CorporationID = 1;
    public static Department department;

    public static Drawable drawable;

    //俱乐部相关
    public static final String CLUB_ACTIVITY = "Activity";
    public static final String CLUB_ARTICLE = "Article";
    public static final String CLUB_EVENTS = "Events";
    public static final String CLUB_ID = "CLUB_ID";
    public static final String CLUB_LUCKYDRAW = "LuckyDraw";
    public static final String CLUB_NAME = "CLUB_NAME";
    public static final String CLUB_TOPIC = "Topic";
    public static final String CLUB_WELFARE = "Welfare";
    public static final String CLUB_WELFARE_DETAIL = "CLUB_WELFARE_DETAIL";

    public static final String Delete = "Delete";
    public static final String Dislike = "Dislike";
    public static final String Inform = "Inform";
    public static final String Liked = "Liked";
    public static final String Unliked = "Unliked";

    public static int
            //屏幕宽高
            screenWidth , screenHeight,
            //顶部状态栏高度
            titleHeight;

    public static boolean
            //分享后订单确认界面价格变化
            isShareOrder = false,
            //系统广播通知栏显示
            welFareNoticeBarShowFlag = Boolean.TRUE,
            welFareNoticeBarCanShow = Boolean.FALSE,
            //是否需要更新版本
            Is_VersionNewDown = Boolean.FALSE;
    public static boolean Is_HasCoupon= false;
    public static int Cart_Num = 0;


    public static final String
            //获取sdcard根路径
            SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath(),
            //预存小图全地址
            BASE_IMAGE_CACHE = SD_PATH + "/MALL/IMAGE/";
    //获取当前使用的城市
    public static String currentCity = "";

    /**
     * Shared by Glide loads, including the banner loader, so a missing or failed image shows the
     * same product icon.
     */
    public static RequestOptions glide_options = new RequestOptions().error(R.drawable.ic_product)
            .placeholder(R.drawable.ic_product);

    public static int currentPager = 0;
    public static boolean isNetWork =false;

    /**
     * Computed once when the class loads; true on API level 23 and above.
     */
    public static final boolean sdkIsAboveM = Build.VERSION.SDK_INT >= 23;
    //启动 更新地址
    public static String apkUrl;

    /**
     * 地址界面的intent 关键词
     */
    public static String intentCity="INTENT_CITY";
    /**
     * Created eagerly, but the address getter and setters below still rebuild it if some caller
     * has set it to null.
     */
    public static UserCurrentAddressVO UserCurrentAddressVO =new UserCurrentAddressVO();

    public static int NoCache = 0;
    public static int SubNoCache = 0;


    public static final String SP_CITYLIST = "userCityList";

    private static UserVO user;
    public static CityVO city;
    public static CityStateVO cityStateVO;

    /**
     * 判断是否退出登陆
     */
    public static boolean IsLoginOut = false;

    private static String clientMAC;
    private static String devicePhoneNumber;
    private static PositionEntity positionEntity;
    private static LatLonPoint latLonPoint;
    public static LatLonPoint selectCityCenterPoint;
    public static final String BroadCastBindCity = "com.valnorix.shop.bindCity.SENDBROADCAST";
    public static final String BroadCastLogin = "com.valnorix.shop.login.SENDBROADCAST";


    //是否初次进入首页
    public static boolean IsFirstHome = true;
    public static String addressid,malorgid;
    //下单时的选择项
    public static final String selectInvoice = "SELECT_INVOICE";
    public static final String selectRedPacket = "SELECT_RED_PACKET";
    public static final String selectCoupon = "SELECT_COUPON";
    public static final String selectTemperature="SELECT_TEMPERATURE";
    public static final String  selectNote="SELECT_NOTE";
    public static final String  selectAddress="SELECT_ADDRESS";
    //订单详情
    public static final  String ORDER_DETAIL_FINISH ="ORDER_DETAIL_FINISH";
    //福利商品最大库存
    public static final int WELFARE_LEAVE_NUM= 999999999;

    public static MallOrgParamEntity mallOrgParam;
    public static String orderCode;

    public static boolean isEmulator=false;
    public static StringBuilder emulatorLike = new StringBuilder();

    public static List<SectionsVO> listCategory;

    /**
     * 下单数据
     */
    public static MakeOrdersInfoVO makeOrdersInfoVO;
    /**
     * 服务器购物车数据
     */
    public static List<LocalCartItemProduct> ListServerCartItemProduct=initListServerCartItemProduct();
    /**
     * Static fields are initialized in declaration order, so when each init method runs its list
     * field is still null and a new empty ArrayList is created and returned.
     */
    public static List<LocalCartItemProduct> ListOrdersMakedItemProduct= initListOrdersMakedItemProduct();
    public static List<LargeSpendingItemVO> listReduction = new ArrayList<>();//满减公用
    public static List<LargeSpendingItemVO> ListServerLargeSpendingPater = null;
    public static String ClientVersion ="";
    /**
     * Scans the delivery city list held by HomeActivity in order and returns the first city whose
     * mall id equals the given state's mall id, or null when none matches.
     */
    public static CityVO getCityVO (CityStateVO check ){
        List<CityVO> deliverCityList = HomeActivity.getDeliverCityList().getTable1();
        for(CityVO city : deliverCityList){
            if(check.getMallID() == city.getMallid()){
                return city;
            }
        }
        return null;
    }
    /**
     * 获取明确的organizationID
     * @return
     */
    public static String getDepartmentID(){
        // With no department set, the id is the string "0", not null.
        if(department == null){
            return "0";
        }else{
            return department.getDepartmentID();
        }
    }

    //预存大图
    private static Map<String, Bitmap> MapPreDeliveryImage;
    /**
     * Cached after the first load; setPreDeliveryImage replaces it.
     */
    private static Drawable PreDeliveryImage;


    /**
     * Created on first access, so callers always get a non-null map.
     */
    public static Map<String , Bitmap> getMapPreDeliveryImage(){
        if(null == MapPreDeliveryImage){
            MapPreDeliveryImage =  new HashMap<>();
        }
        return MapPreDeliveryImage;
    }
    //获取预存大图
    public static Drawable getPreDeliveryImage(Context context){
        // The file name depends on getMallId() at the first call only; later mall changes keep the
        // cached drawable until setPreDeliveryImage is called.
        if(null == PreDeliveryImage){
            String imgTmpPath = context.getFilesDir().getAbsolutePath()+ getMallId() + "PDIU" + ".png";
            PreDeliveryImage = new BitmapDrawable(ImageGet.getNativeImage(imgTmpPath));
        }
        return  PreDeliveryImage;
    }

    public static void setPreDeliveryImage( Drawable d){
        PreDeliveryImage = d;
    }


    public static UserCurrentAddressVO getUserCurrentAddressVO() {
        if (null == UserCurrentAddressVO) {
            UserCurrentAddressVO = new UserCurrentAddressVO();
        }
        return UserCurrentAddressVO;
    }


    /**
     * 使用定位得到的地址
     */
    public static void setUserCurrentAddressVO(PositionEntity positionEntity) {
        // Records the place as "city-address" for HomeActivity and flags the home fragment to
        // refresh.
        HomeActivity.lastLocatedPlace= positionEntity.getCity() + "-" + positionEntity.getAddress();
        HomeActivity.isUpHomefragment = true;
        if (null==UserCurrentAddressVO) {
            AppStatic.UserCurrentAddressVO = new UserCurrentAddressVO();
        }
        UserCurrentAddressVO.setPositionEntity(positionEntity);
        // The isaddress value marks the source: 1 for a located position, 2 for a customer
        // delivery address, 3 for a located position that leaves lastLocatedPlace unchanged.
        UserCurrentAddressVO.setIsaddress(1);
    }

    /**
     * 使用用户的收货地址
     */
    public static void setUserCurrentAddressVO(CustomerAddressVO customerAddressVO) {
        HomeActivity.lastLocatedPlace =customerAddressVO.getCityName() + "-" + customerAddressVO.getAddress();
HomeActivity.isUpHomefragment = true;
        if (null==UserCurrentAddressVO) {
            AppStatic.UserCurrentAddressVO = new UserCurrentAddressVO();
        }
        // Stamps the logged-in user's customer id onto the address, so this overload needs
        // getUser() to return a user.
        customerAddressVO.setCustomerID(AppStatic.getUser().getCustomerID());
        UserCurrentAddressVO.setCustomerAddressVO(customerAddressVO);
        UserCurrentAddressVO.setIsaddress(2);
    }

    /**
     * 使用定位得到的地址，不更新上次定位地点
     */
    public static void setUserCurrentAddressVONO(PositionEntity positionEntity) {
        // Unlike the other position overload, HomeActivity.lastLocatedPlace is not touched here.
        HomeActivity.isUpHomefragment = true;
        if (null==UserCurrentAddressVO) {
            AppStatic.UserCurrentAddressVO = new UserCurrentAddressVO();
        }
        UserCurrentAddressVO.setPositionEntity(positionEntity);
        UserCurrentAddressVO.setIsaddress(3);
    }

    public static POIAddressEntity userLocation;

    /**
     * 返回当前城市名字
     *
     * @return
     */
    public static String getCurrentCity() {
        return currentCity;
    }

    /**
     * 设置当前城市
     * @param currentCity
     */
    public static void setCurrentCity(String currentCity) {
        AppStatic.currentCity = currentCity;
    }

    /**
     * 获取客户端手机厂商 华为 小米 oppo 魅族
     * @return
     */
    public static String getClientManufacture(){
        // Uses the brand unless it is empty, then falls back to the manufacturer.
        return TextUtils.isEmpty(Build.BRAND)?Build.MANUFACTURER:Build.BRAND;
    }


    /**
     * 获取客户端手机名字，模拟器会加后缀
     * @return
     */
    public static String getClientModel() {
        String model = Build.MODEL;
        // The suffix is added only after setIsEmulator(true) has been called.
        if(isIsEmulator()){
            return model+"_Marlow";
        }
return model;
    }

    public static String getClientAlias() {
        return "";
    }


    /**
     * 获取客户端os信息
     * @return
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * 获取客户端mac地址
     * @return
     */
    public static String getClientMAC() {
        return clientMAC;
    }


    public static void setClientMAC(String MAC) {
        clientMAC = MAC;
    }

    /**
     * 获取手机电话号码
     */
    public static String getDevicePhoneNumber(Context context) {
        // The number is queried only while the cached value is null or empty, so an empty result
        // is queried again on the next call.
        if (TextUtils.isEmpty(devicePhoneNumber)) {
            TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            devicePhoneNumber = phoneMgr.getLine1Number();
            // A 14-character number loses its first 3 characters, leaving 11; numbers of any other
            // length are kept as returned.
            if(devicePhoneNumber !=null && devicePhoneNumber.length()== 14){
                devicePhoneNumber = devicePhoneNumber.substring(3,devicePhoneNumber.length());
            }
        }
        return devicePhoneNumber;
    }


    /**
     * 定位使用
     */
    public static PositionEntity getPositionEntity() {

        // Created on first access, so callers never get null unless setPositionEntity(null) is
        // called after that.
        if (positionEntity == null) {
            positionEntity = new PositionEntity();
        }
        return positionEntity;
    }


    public static void setPositionEntity(PositionEntity positionEntity) {
        AppStatic.positionEntity = positionEntity;
    }

    public static LatLonPoint getLatLonPoint() {

        return latLonPoint;
    }

    public static void setLatLonPoint(LatLonPoint latLonPoint) {
        AppStatic.latLonPoint = latLonPoint;
    }

    public static boolean isIsEmulator() {
        return isEmulator;
    }

    public static void setIsEmulator(boolean isEmulator) {
        AppStatic.isEmulator = isEmulator;
    }

    public static double getDiscountRate() {
        // Starts at 1.0 (no discount) and takes the user's rate only when a logged-in user exists.
        double discountRate = 1.0D;
        if(AppStatic.getUser() != null && isLogined()){
            discountRate = AppStatic.getUser().getDiscountRate();
        }
        // A rate of 0 is treated as no discount, so an unset rate never makes prices zero.
        if(discountRate == 0.0D){
            discountRate = 1.0D;
        }
        return discountRate;
    }

    /**
     * 报价计算
     * @param price 产品 原始价
     * @param GearID 档次ID
     * @return double
     */
    public static double calculatePrice(double price,int GearID){
        // Only gear 1 is discounted: price 20.0 with a rate of 0.9 gives 18.0, and any other
        // GearID returns 20.0 unchanged.
        return GearID==1 ? price*getDiscountRate() : price;
    }


    public static UserVO getUser() {
        // A null field triggers a SpUtil read each time, so after setUser(null) every call goes
        // back to storage.
        if (user == null) {
            user = SpUtil.getObject("UserVO" , UserVO.class);
        }
        return user;
    }



    /**
     * 动态登陆
     * @param user
     */
    public static void setUser(UserVO user) {
        // Persists before updating memory; a non-null user also triggers the chat login.
        SpUtil.putObject("UserVO" ,user);
        AppStatic.user = user;
        if(user != null){
            ChatHelper.getInstance().login();
        }
    }

    public static CityVO getCity() {
        if (city == null) {
            // Loaded from SpUtil under the key "CityVO" only when the in-memory city is null.
            city = SpUtil.getObject("CityVO" , CityVO.class);
        }
        return city;
    }

    public static void setCityVO(CityVO city) {
        AppStatic.city = city;
        SpUtil.putObject("CityVO" , city);
    }

    public static CityStateVO getCityStateVO() {
        if (cityStateVO == null) {
            cityStateVO = SpUtil.getObject("CityStateVO" , CityStateVO.class);
        }
        return cityStateVO;
    }

    public static void setCityStateVO(CityStateVO cityStateVO) {

        AppStatic.cityStateVO = cityStateVO;

        // Persisted even when null, which clears the stored city state.
        SpUtil.putObject("CityStateVO" ,cityStateVO);

        boolean connectChat = false;

        // Chat is connected only when a mall service group name is present; the group names are
        // then copied into ChatHelper.
        if(cityStateVO != null && !TextUtils.isEmpty(cityStateVO.getMallServiceGroupName())){
            connectChat = true;
        }

        if(connectChat){
            ChatHelper.JiuBianli_KeFu =  cityStateVO.getMallServiceGroupName();
            ChatHelper.Club_KeFu = cityStateVO.getClubServiceGroupName();
        }

        // The CONNECT_CHAT event is always posted, carrying false when the state is null or has no
        // group name.
        EventBusUtil.sendEvent(new KeyValuePairVO("CONNECT_CHAT" , connectChat));
    }

    public static void clearInfo(){
        // Clearing through the setters also empties the SpUtil copies and sends CONNECT_CHAT
        // false.
        setCityStateVO(null);
        setCityVO(null);
        setUser(null);
    }

    //城市信息异常时跳转首页并返回-1
    public static long getMallId(Context context) {
         try {
             // With no city, getCity() returns null and the call throws, so the catch opens
             // HomeActivity on page 0 and -1 is returned.
             return AppStatic.getCity().getMallid();
         }catch (Exception e){
                             Intent intent = new Intent();
                             intent.setClass(context , HomeActivity.class);
                             intent.putExtra("homePage" , 0);
                             context.startActivity(intent);
         }

        return -1;
    }

    /**
     * 获取当前城市的mallId，没有城市信息时返回0
     * 这里没有对登陆进行判断
     *
     * @return
     */
    public static long getMallId() {
        try {
            // Returns 0 when there is no city or the read throws.
            if (getCity()!=null)
                return getCity().getMallid();
        } catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }
//最低发货金额
    public static String getgetMinDeliveryAmount() {
        // This reads the city through getCity(), which loads it from SpUtil when needed. When no
        // city is available, the default minimum of "50" is returned.
        if (null==getCity()) {
            return "50";
        }
        // getCity() has just filled the city field if it was null, so the field is current here.
        return city.getMinDeliveryAmount();
    }


    /**
     * 只用于显示
     * @return
     */
    public static String getCityName(){
        // Returns an empty string instead of null so it can be shown directly.
        if(AppStatic.getCity() != null){
            return AppStatic.getCity().getCityname();
        }
        return "";
    }


    private static List<LocalCartItemProduct> initListServerCartItemProduct(){
        if (null==ListServerCartItemProduct) {
            ListServerCartItemProduct= new ArrayList<LocalCartItemProduct>();
        }
        return ListServerCartItemProduct;
    }

    private static List<LocalCartItemProduct> initListOrdersMakedItemProduct(){
        if (null==ListOrdersMakedItemProduct) {
            ListOrdersMakedItemProduct= new ArrayList<LocalCartItemProduct>();
        }
        return ListOrdersMakedItemProduct;
    }

    private static List<LargeSpendingItemVO> initlistReduction(){
        if(listReduction == null){
            listReduction = new ArrayList<LargeSpendingItemVO>();
        }
        return listReduction;
    }

    /**
     * 生成分享链接，没有城市或用户信息时返回空串
     * @param shareSource 分享的入口
     * @return java.lang.String
     */
    public static String getShareAppUrl(int shareSource) {
        String url = "";
        // Both city and user are needed: the template comes from the city and buildShareAppUrl
        // needs the user id.
        if(getCity() == null || getUser() == null){
            return url;
        }
        url = getCity().getShareUrl();
        url = buildShareAppUrl(shareSource , url);

        return url;
    }

    public static String buildShareAppUrl(int shareSource , String url) {
        // Replaces each placeholder in the template, for example "m=[mallid]&u=[userid]" with mall
        // 12 and user 34 becomes "m=12&u=34"; it also fills platform, current time, share source
        // and ClientVersion, and needs a non-null user.
        return  url.replace("[mallid]", String.valueOf(AppStatic.getMallId())).
                replace("[userid]" , String.valueOf(AppStatic.getUser().getUserID())).replace("[platform]","Android").
                replace("[time]", ToolsUtil.getNowTime()).replace("[source]" , String.valueOf(shareSource)).replace("[version]", ClientVersion);
    }

    public static String buildShareAppUrl2(String url) {
        long userId = 0;
        // A guest gets user id 0 instead of needing a user.
        if(isLogined()){
            userId = AppStatic.getUser().getUserID();
        }
        // Also fills [branchid] from the city state, so getCityStateVO() must return a non-null
        // value.
        return  url.replace("[mallid]", String.valueOf(AppStatic.getMallId())).replace("[platform]","Android").
                replace("[userid]" , String.valueOf(userId)).
                replace("[branchid]" , String.valueOf(AppStatic.getCityStateVO().getBranchID()));
    }


    /**
     * 判断是否登陆
     * @return boolean
     */
    public static boolean isLogined() {
        // A stored user only counts as logged in when its user id is positive.
        return (AppStatic.getUser() == null ? false : (AppStatic.getUser().getUserID() > 0));
    }


    /**
     * 判断是否登陆，未登陆时跳转登陆界面
     * @return boolean
     */
    public static boolean isLogined(Context context) {
        if (isLogined()) {
            return true;
        } else {
            // Opens the login screen and reports false, so callers can stop their action.
            context.startActivity(new Intent(context, UserLoginActivity2.class));
            return false;
        }
    }

    public static boolean isPerOrderBuyEnable() {
        boolean result = false;
        try {
            // Any exception, such as a missing city state, leaves the result false; a config id
            // above 0 enables it.
            result = AppStatic.getCityStateVO().getDeliveryDistanceMinutesConfigID() > 0;
        } catch (Exception e) {
        }
        return result;
    }
    /**
     * 获取当前登陆客户的customerID
     * @return
     */
    public static long getCustomerID() {
        // Returns 0 when no user is stored.
        return (AppStatic.getUser() != null ? AppStatic.getUser().getCustomerID() : 0);
    }


    /**
     * 获取当前登陆用户的userID
     * @return
     */
    public static long getUserId() {
        return (AppStatic.getUser() != null ? AppStatic.getUser().getUserID() : 0);
    }

    // 屏幕密度，用于dp转px
    public static float DENSITY = 0;

    public static int dp2px(float value) {
        // DENSITY is 0 until set, so results are 0 before then; 10dp at density 3.0 gives 30, and
        // fractions are truncated.
        return (int) (value * DENSITY);
    }

    public static String getCustomerGrade() {
        return (AppStatic.getUser() != null ? AppStatic.getUser().getCustomerGrade() : "");
    }


    public static int px2dp(Context context, float pxValue) {
        final float scale = DENSITY;
        // Adding 0.5 before the cast rounds to nearest: 44px at density 3.0 gives 14.67 + 0.5,
        // which becomes 15.
        return (int) (pxValue / scale + 0.5f);
    }

    public static String getAppVersion(Context context){
        String versionCode="3.1.5"; ;
        try {
            // Returns the installed version name, keeping the hard-coded default only when the
            // package lookup fails.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static int getSDKVersionNumber() {

        int sdkVersion;

        try {

            // Parses the string SDK field; if it is not a number, 0 is returned.
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);

        } catch (NumberFormatException e) {

            sdkVersion = 0;

        }
        return sdkVersion;

    }

    /**
     * 根据包名获取应用版本号
     * @param context
     * @return
     */
    public static String getAppInfo(Context context) {
        try {
            String pkName = context.getPackageName();
            String versionName = context.getPackageManager().getPackageInfo(
                    pkName, 0).versionName;
            int versionCode = context.getPackageManager()
                    .getPackageInfo(pkName, 0).versionCode;
            // Result looks like "package   name  code"; any exception returns null.
            return pkName + "   " + versionName + "  " + versionCode;
        } catch (Exception e) {
        }
        return null;
    }


    /**
     * 判断是否联网
     */
    public static  boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] networkAvailable = cm.getAllNetworkInfo();

        // True as soon as any network reports CONNECTED; a null or empty array gives false.
        if (networkAvailable != null) {
            for (int i = 0; i < networkAvailable.length; i++) {
                NetworkInfo n = networkAvailable[i];
                if (n.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }

        }

        return false;
    }


    /**
     * 像素获取
     * @param context
     * @return
     */
    public static DisplayMetrics getDeviceDisplayMetics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Fills the metrics from the default display of the window manager.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }


    /**
     * 每天配送时段之外的时长(毫秒)
     * @return
     */
    public static long getDeliverLimitLongTime() {
        String startTimeStr = getCity().getDeliverLimitTimeBegin();
        String endTimeStr = getCity().getDeliverLimitTimeEnd();
        // Missing city times fall back to 10:20 start and 22:00 end.
        if(TextUtils.isEmpty(startTimeStr)){
            startTimeStr = "10:20";
        }
        if(TextUtils.isEmpty(endTimeStr)){
            endTimeStr = "22:00";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = formatter.parse(startTimeStr);
            endDate = formatter.parse(endTimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Minutes inside the delivery window: with the defaults, 22*60 - 10*60 - 20 = 1320 - 620 =
        // 700.
        long invalidTime = ((endDate.getHours() * 60 + endDate.getMinutes() -
                startDate.getHours() * 60 - startDate.getMinutes()  ));
        // The rest of the day is outside the window: 1440 - 700 = 740 minutes.
        invalidTime = 24 * 60 - invalidTime;
        // Converts minutes to milliseconds: 740 minutes gives 44,400,000 ms.
        return invalidTime*1000*60;
    }

    public static SharedPreferences getPrefrence(String settingName, Context context){
        SharedPreferences settings = context.getSharedPreferences(settingName, Context.MODE_PRIVATE);
        return settings;
    }

    public static int getPreferenceByInt(String settingName,String key , Context context){
        SharedPreferences settings = context.getSharedPreferences(settingName, Context.MODE_PRIVATE);
        // A missing key gives 0.
        int refreshTime = Integer.valueOf(settings.getInt(key,0));
        return refreshTime;
    }

    public static String getPreferenceContent(String settingName,String key , Context context){
        SharedPreferences settings = context.getSharedPreferences(settingName, Context.MODE_PRIVATE);
        // A missing key gives an empty string rather than null.
        String content = settings.getString(key, "");
        return content;
    }

    private static String Token;

    public static String getToken() {
        return Token;
    }

    public static void setToken(String token) {
        Token = token;
    }

    public static Drawable setDrawable2Login(Drawable drawableLeft, TextView view){
        view.setCompoundDrawablePadding(14);
        // The drawable is a square sized to the text plus 8 px: text size 40 px gives 48 x 48
        // bounds, with 14 px padding beside the text.
        int padding = (int) view.getTextSize()+8;
        // 这一步必须要做,否则不会显示.
        drawableLeft.setBounds(0, 0, padding, padding);
        return drawableLeft;
    }

    /**
     * Instance method, but it reads the static department field that is shared by every instance.
     */
    public Department getDepartment() {
        return department;
    }

    /**
     * Writes the static field, so it changes getDepartmentID() results everywhere.
     */
    public void setDepartment(Department department) {
        AppStatic.department = department;
    }

}
