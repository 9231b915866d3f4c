/*
 * Base activity that gets the device position from the AMap location client and keeps the latest
 * fix in aMapLocation and locData for subclasses. init builds the client and its options, locate
 * reconfigures them and starts continuous updates to a listener, and stopLocation ends them.
 * Updates stop on pause and destroy. Two entry points lead to locate. initAmapLocation first
 * checks the fine-location permission and then the app's location-access setting. activate, the
 * map's LocationSource hook, checks only the setting. When access is off, both show a dialog whose
 * confirm button tries again.
 */
package com.valnorix.shop.map.handler;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppSettingUtil;

/**
 * 地图基类activty，调用高德sdk定位功能
 */
public class AMapActivity extends BaseActivity implements LocationSource, AMapLocationListener, Runnable
{
	/**
	 * Holds the coordinates copied from the last non-null fix; the instance is created in
	 * onCreate.
	 */
	public class LocData
	{
		public double latitude;
		public double longitude;

		protected LocData() {}
	}

	protected boolean isFirstLoc = true;// 是否首次定位
	protected LocData locData;
	protected AMapLocation aMapLocation;
	protected Handler handler = new Handler();
	public AMapLocationClient mLocationClient;
	private AMapLocationClientOption mLocationOption;
	private GeocodeSearch geocoderSearch;
	/**
	 * 高德地图
	 */
	protected OnLocationChangedListener mListener;
	/**
	 * Limits the delayed access dialog in initAmapLocation to one showing per activity instance.
	 */
	private boolean isAsked = false;
	private AppSettingUtil appSetting;

	@Override
	public void onCreate(Bundle bundle)
	{

		super.onCreate(bundle);
		locData = new LocData();

	}

	/**
	 * This creates the client with high-accuracy, 2000 ms options. It must run before locate,
	 * which dereferences both mLocationClient and mLocationOption.
	 */
	public void init(Context context)
	{
		mLocationClient = new AMapLocationClient(context);
		mLocationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置定位间隔，单位毫秒
		mLocationOption.setInterval(2000);
		mLocationClient.setLocationOption(mLocationOption);
		geocoderSearch = new GeocodeSearch(context);
	}

	/**
	 * The options are put back into continuous mode and a new listener replaces any earlier one.
	 * For example, locate(2000, Hight_Accuracy, this) sends a fix to onLocationChanged about every
	 * 2 s until stopLocation is called.
	 */
	public void locate(long time, AMapLocationClientOption.AMapLocationMode priority, AMapLocationListener listener)
	{
		// 设置定位模式为低功耗模式AMapLocationMode.Battery_Saving，高精度模式AMapLocationMode.Hight_Accuracy，设备传感器AMapLocationMode.Device_Sensors
		mLocationOption.setLocationMode(priority);
	    //设置是否只定位一次
		mLocationOption.setOnceLocation(false);
		// 设置定位间隔,单位毫秒
		mLocationOption.setInterval(time);
		//用声明的mLocationOption对象配置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		mLocationClient.setLocationListener(listener);
		mLocationClient.startLocation();

	}

	public void stopLocation()
	{
		// init assigns mLocationOption together with mLocationClient, so a non-null option means
		// the client exists; before init this does nothing.
		if (mLocationOption != null)
			mLocationClient.stopLocation();
	}


	protected void initAmapLocation(){

		// If granted, the client is created if needed. Updates then start every 2 s when access is
		// enabled. Otherwise the dialog is posted after 2000 ms, unless the activity is finishing,
		// is an AddMyAddressMap, or has already asked.
		checkPermissions(new OnPermissionCheckedListener() {
			@Override
			public void onPermissionGranted(String permissions) {
				if (mLocationClient == null)
					init(AMapActivity.this);
				// activate also reads appSetting, and only this callback assigns it.
				appSetting = AppSettingUtil.getInstance();
				if(appSetting.isLocationAccess()) {
					locate(2 * 1000, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy, AMapActivity.this);
				}else if(!isFinishing() && !(AMapActivity.this instanceof AddMyAddressMap) && !isAsked ) {
					isAsked = true;
					postDelayed(new Runnable() {
						@Override
						public void run() {
							appSetting.showLocationAccessDialog(AMapActivity.this, new AppSettingUtil.OnDialogButtonClickListener() {
								@Override
								public void onConfirmClick() {
									// Confirming reruns the whole flow, permission check included;
									// isAsked is already true, so the dialog is not posted again.
									initAmapLocation();
								}
							});
						}
					}, 2000);
				}
			}

			@Override
			public void onPermissionDenied(String shouldShowPermissions) {
				showOpenLocationServiceOrPermissionDialog();
			}
		}, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@Override
	protected void onPause()
	{

		super.onPause();
		// Updates stop on pause, and this class does not restart them on resume.
		deactivate();
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation){
		// A null fix is ignored, so the previous location stays in place.
		if (aMapLocation != null) {
			this.aMapLocation = aMapLocation;
			locData.latitude = aMapLocation.getLatitude();
			locData.longitude = aMapLocation.getLongitude();
		}
	}

	@Override
	public void run()
	{
		// Updates stop only if no fix has been recorded yet; once a fix has arrived, running this
		// leaves them going.
		if (aMapLocation == null)
			stopLocation();
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener)
	{
		mListener = listener;
		if (mLocationClient == null)
		{
			init(this);
		}
		// Unlike initAmapLocation, this asks every time access is off, and confirming re-enters
		// activate with the same listener.
		if(appSetting.isLocationAccess()) {
			locate(5000, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy, this);
		}else if(!isFinishing()){
			appSetting.showLocationAccessDialog(this, new AppSettingUtil.OnDialogButtonClickListener() {
				@Override
				public void onConfirmClick() {
					activate(listener);
				}
			});
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate()
	{
		stopLocation();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		deactivate();
		// This uses the same guard as stopLocation, so the client is released only if init ran.
		if (mLocationOption != null)
			mLocationClient.onDestroy();

	}
}
