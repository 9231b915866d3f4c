/*
 * Sets up the whole app process once at startup and then serves as the process-wide access point
 * for shared objects. onCreate publishes the instance first, then runs a fixed sequence: crash
 * handler, static device data, local cart service, cache, shared preferences, player, push, share
 * and analytics SDKs, saved token, HTTP client, activity tracking, emoji and chat. Later code
 * reaches the cart service, cache and last known coordinates through the static instance.
 */
package com.valnorix.shop.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.request.target.ViewTarget;
import com.kk.taurus.playerbase.config.PlayerLibrary;
import com.valnorix.shop.R;
import com.valnorix.shop.cart.service.LocalCartService;
import com.valnorix.shop.cart.service.LocalCartServiceImpl;
import com.valnorix.shop.common.memory.SpUtil;
import com.valnorix.shop.http.EasyHttp;
import com.valnorix.shop.http.interceptor.ParamsInterceptor;
import com.valnorix.shop.http.utils.HttpLog;
import com.valnorix.shop.kefuchat.ChatHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.ios.IosEmojiProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**** 封装常用的操作  ****/
public class MallApplication extends Application
{

	/**
	 * Built in onCreate; the setter lets other code replace it.
	 */
	LocalCartService localCartService;
	/**
	 * Defaults to 0.0, as does latitude, until a setter is called.
	 */
	private double longitude;

	private double latitude;

	/**
	 * Stays null until onCreate runs, so getContext and getmInstance return null before then.
	 */
	public static  MallApplication mInstance;

	public static Context getContext() {
		return mInstance;
	}

	ACache aCache;

	@Override
	public void onCreate()
	{
		super.onCreate();

        // Assigned before any other step, so the setup code that follows can already use
        // getContext.
        mInstance=this;

        // Installed first so that failures in the later setup steps are also caught.
        initCrashHandler(this);
		if (Build.VERSION.SDK_INT >= 28) {
			closeAndroidPDialog();
		}
		// 静态数据初始化
		initStaticValues();

		// 初始化本地服务
		initLocalService();
		// 缓存初始化
		initdataCache();
		SpUtil.initSp(this);
		//播放器初始化
		PlayerLibrary.init(this);
		//极光推送初始化
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this.getBaseContext());
		// Runs after JPushInterface.init, so the saved preference can turn push on or off for a
		// client that already exists.
		AppSettingUtil.getInstance().switchJPushBySP();
		// 第三方分享SDK初始化
		setWXAPPID();
		// 统计
		setUmStatistic();
		//token 处理 （自动登录）
		AppStatic.setToken(ToolsUtil.getSharedPreferences(this).getString("ACCOUNT_Token", ""));
		//初始化网络请求框架
		initHttp();
		//activity生命周期监听
		registerActivityListener();
		EmojiManager.install(new IosEmojiProvider());
		//聊天客户端初始化
		ChatHelper.getInstance().init(this);

	}

	/**
	 * 初始化网络请求框架
	 */
	private void initHttp() {

		// At most one trailing slash is removed before the base URL is set.
		String url = AppConstant.SERVIC_URL;
		if(url.endsWith("/")){
			url = url.substring(0, url.length()-1);
		}
		// The custom logger is assigned before EasyHttp.init, so the client uses it from the
		// start.
		HttpLog.customLogger = new MyCustomLogger ();
		EasyHttp.init(this);
		// Failed requests are not retried. Read, connect and write timeouts all use the same 10 *
		// 1000 value.
		EasyHttp.getInstance().setBaseUrl(url).setRetryCount(0)
			  .setReadTimeOut(10 * 1000).setConnectTimeout(10 * 1000)
			  .setWriteTimeOut(10 * 1000)
			  .addInterceptor(new ParamsInterceptor()).debug("HttpLog", false);
		// 视频播放控件用setTag冲突了，所以换一下id
		ViewTarget.setTagId(R.id.tag_glide);
	}

	/**
	 * 静态数据初始化
	 */
	private void initStaticValues()
	{
		// The version is read from the package only when nothing has set it yet.
		if ( "".equals(AppStatic.ClientVersion))
		{
			AppStatic.ClientVersion = AppStatic.getAppVersion(this.getApplicationContext());
		}
		AppConstant.device_id = new DeviceUuidFactory(this).getDeviceId();
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		AppStatic.screenHeight = dm.heightPixels;
		AppStatic.screenWidth = dm.widthPixels;
		AppStatic.DENSITY = dm.density;
		AppStatic.NoCache = 0;
		AppStatic.setClientMAC(DeviceUtil.getMacAddress(this));

		EmulatorCheck instance = com.valnorix.shop.common.EmulatorCheck.getInstance();

		StringBuilder emulatorLike = new StringBuilder();
		// Each check that matches appends one line of text to AppStatic.emulatorLike.
		if (instance.checkDeviceIDS(this)) {
			AppStatic.emulatorLike.append("DeviceIDS is 000000000000000\n");

		}
		if (instance.checkImsiIDS(this)) {
			AppStatic.emulatorLike.append("ImsiIDS is 310260000000000\n");

		}
		if (instance.checkOperatorNameAndroid(this)) {
			AppStatic.emulatorLike.append("Operator Name is Android\n");

		}
		if (instance.checkPhoneNumber(this)) {
			AppStatic.emulatorLike.append("PhoneNumber is known fake numbers\n");

		}
		String cpuInfo = DeviceUtil.readCpuInfo();
		// contains is case-sensitive, so only the lowercase substrings match.
		if (cpuInfo.contains("inter") || cpuInfo.contains("amd")) {
			AppStatic.emulatorLike.append("cpu info contains inter or amd\n");


		}
		if(instance.notHasRadioHardware()){
			emulatorLike.append("has no Radio Hardware\n");
            AppStatic.emulatorLike.append("has no Radio Hardware\n");
        }
		AppStatic.setIsEmulator(emulatorLike.toString().trim().length() > 0? true : false);


	}

	private void setUmStatistic()
	{
		// Page views are collected automatically and uncaught exceptions are reported to
		// analytics.
		UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "market", UMConfigure.DEVICE_TYPE_PHONE, "");
		MobclickAgent.setPageCollectionMode(
				MobclickAgent.PageMode.AUTO);
		MobclickAgent.setCatchUncaughtExceptions(true);


		// The share preview mode is enabled only in builds that are not production builds.
		if (!AppConstant.IS_PRODUCTION) {
			Config.setMiniPreView();

		}

	}

	/**
	 * 设置APPID
	 */
	private void setWXAPPID(){
			// Registers the app's Weixin and QQ credentials with the share SDK; this must happen
			// before any share call.
			PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID","YOUR_WEIXIN_APP_SECRET");
			PlatformConfig.setQQZone("YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
	}

	private void registerActivityListener() {

		// Only onActivityResumed does any work, so MallActivityManager always holds the last
		// Activity that came to the foreground.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override

			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {

				MallActivityManager.getInstance().setCurrentActivity(activity);
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityStarted(Activity activity) {

			}

			@Override
			public void onActivityStopped(Activity activity) {

			}
		});

	}



	// 屏蔽 Android P 隐藏API警告弹窗
	private void closeAndroidPDialog(){
		// Each reflective step has its own try block, so a missing class, method or field is
		// printed and skipped without stopping startup.
		try {
			Class aClass = Class.forName("android.content.pm.PackageParser$Package");
			Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
			declaredConstructor.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Class cls = Class.forName("android.app.ActivityThread");
			Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
			declaredMethod.setAccessible(true);
			Object activityThread = declaredMethod.invoke(null);
			// Setting this field to true on the current ActivityThread marks the hidden-API
			// warning as already shown, so the dialog does not appear.
			Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			mHiddenApiWarningShown.setBoolean(activityThread, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}





	public static MallApplication getmInstance()
	{
		return mInstance;

	}

	private void initdataCache()
	{
		// Any exception is swallowed, so aCache, and therefore getaCache, can be null.
		try
		{
			aCache = ACache.get(this);
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * 初始化全局异常捕获器
	 *
	 * @param context
	 */
	private void initCrashHandler(Context context)
	{
		CrashHandler handler = CrashHandler.getInstance();
		handler.init(context);
	}

	private void initLocalService()
	{
		// Given the application context rather than an Activity, so the service does not hold on
		// to a screen.
		localCartService = new LocalCartServiceImpl(this.getApplicationContext());
	}

	// 本地购物车服务
	public LocalCartService getLocalCartService()
	{
		return localCartService;
	}

	public void setLocalCartService(LocalCartService localCartService)
	{
		this.localCartService = localCartService;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(double longitude)
	{
		this.longitude = longitude;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(double latitude)
	{
		this.latitude = latitude;
	}

	public ACache getaCache()
	{
		return aCache;
	}

	/***
	 * 程序退出口<br>
	 * <p>
	 */
	public static void exitApplication()
	{
		// Ends the whole process without running normal lifecycle teardown.
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
