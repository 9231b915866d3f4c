/*
 * Map screen base built on AMapActivity. It forwards lifecycle calls to a MapView, sets up the
 * map's animated marker, location dot style and click listeners in setUpMap, and adds store or
 * titled markers. Each activation passes one location fix to the map's location dot and then stops
 * updates. Tapping a marker centres the camera on it and enlarges a tapped store icon. render is
 * an empty hook called with the tapped marker and with each new info-window view.
 */
package com.valnorix.shop.map.handler;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppSettingUtil;

import java.util.ArrayList;
import java.util.List;

public class AMapOverlayActivity extends AMapActivity implements AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter,
        AMap.OnMapLoadedListener, AMap.OnMapTouchListener {

	/**
	 * This nested type hides the base LocData by name inside this class; the inherited locData
	 * field keeps the base type.
	 */
	protected class LocData {
		public double latitude;
		public double longitude;
	}
	private static final String sysTitle = "系统定位点";
	protected AMap aMap;
	protected Marker marker;
	protected MarkerOptions markerOption;
	protected MapView mapView;
	/**
	 * Gathers every MarkerOptions passed to either bindMarker so camera bounds can cover all of
	 * them; nothing here clears it.
	 */
	protected ArrayList<MarkerOptions> markerOptionlst = new ArrayList<MarkerOptions>();
	/**
	 * Holds only the markers made by the store variant of bindMarker, and these are the only ones
	 * onMarkerClick restyles.
	 */
	public List<Marker> markerlst;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calling init here means the client exists before activate or stopLocation runs.
		init(this);
		markerlst = new ArrayList<>();
	}

	/**
	 * 转发生命周期给MapView
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// mapView is dereferenced without a check, so a subclass must assign it before onResume.
		mapView.onResume();
	}

	/**
	 * 转发生命周期给MapView
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// deactivate also clears mListener, so a fix that arrives after pausing is not forwarded
		// to the map.
		deactivate();
	}

	/**
	 * 转发生命周期给MapView
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * 转发生命周期给MapView
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation){
		// The base method records the fix first. The marker built in setUpMap is then updated, so
		// setUpMap must have run. deactivate afterwards ends updates, which gives one forwarded
		// fix per activation.
		super.onLocationChanged(aMapLocation);
		if (mListener != null && aMapLocation != null) {
			mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
			marker.setSnippet(sysTitle);
			deactivate();
		}
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener mListener) {
		this.mListener = mListener;
		if (mLocationClient == null) {
			init(this);
		}
		// Unlike the base activate, this skips the access-setting check; setUpMap registers this
		// class as the location source only when access is on.
		locate(5000, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy, this);
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		mListener = null;
		stopLocation();
	}


	/**
	 * The anchor (0.5, 1) puts the icon's bottom centre on the point. The marker stores shopKeeper
	 * as its object. The return value is the shared markerlst itself, which grows with every call.
	 */
	public List<Marker> bindMarker(double latitude, double longitude, String shopKeeper, String shopName) {
		LatLng latLng = new LatLng(latitude, longitude);
		ArrayList<BitmapDescriptor> giflst=new ArrayList<BitmapDescriptor>();
		giflst.add(BitmapDescriptorFactory.fromResource(R.drawable.store_list_icon));
		MarkerOptions markerOption = new MarkerOptions().anchor(0.5f,1f).position(latLng).icons(giflst).perspective(true)
				.draggable(true);
		markerOptionlst.add(markerOption);
		Marker marker = aMap.addMarker(markerOption);
		marker.setObject(shopKeeper);
		markerlst.add(marker);
		return markerlst;
	}
	/**
	 * 绑定marker
	 * @param latitude 定位纬度
	 * @param longitude 定位经度
	 * @param title marker标题
	 * @param snippet marker小标题
	 * @param updateTime 更新时间
     */
	public void bindMarker(double latitude, double longitude, String title, String snippet, int updateTime) {
		// 绑定marker到该sharedmap中
		LatLng latLng = new LatLng(latitude, longitude);
		// 生成marker图标列表
		ArrayList<BitmapDescriptor> giflst = new ArrayList<BitmapDescriptor>();
		giflst.add(BitmapDescriptorFactory.defaultMarker(0.0f));
		MarkerOptions markerOption = new MarkerOptions().anchor(0.5f,0.5f).position(latLng).title(title).snippet(snippet).icons(giflst)
				.perspective(true)
				.draggable(true).period(50).period(updateTime);
		// 在地图上添加marker
		markerOptionlst.add(markerOption);
		// Only the new option is added to the map; the camera still moves to show every stored one.
		aMap.addMarker(markerOption);
		// The bounds include every stored option, store markers as well as titled ones.
		LatLngBounds.Builder bounds = new LatLngBounds.Builder();
		for (MarkerOptions option : markerOptionlst) {
			bounds.include(option.getPosition());
		}
		// With one stored option the camera only pans to it. Otherwise it fits all stored
		// positions with 0 padding, so the second call frames both markers.
		aMap.moveCamera(markerOptionlst.size() == 1 ? CameraUpdateFactory.changeLatLng(latLng) : CameraUpdateFactory.newLatLngBounds(bounds.build(), 0));
	}

	/**
	 * 点击地图上面的标记的时候触发此方法
     */
	@Override
	public boolean onMarkerClick(Marker marker) {
		Log.d("onMarkerClick", "onMarkerClick*****&&&&");
		// The tapped marker is matched by id. Only a matching store marker gets the large icon,
		// and every other store marker goes back to the small icon.
		String id = marker.getId();
		CameraUpdate cameraUpdate= CameraUpdateFactory.changeLatLng(marker.getPosition());
		aMap.animateCamera(cameraUpdate, 300, null);
		Log.d("定位的id", "定位的ma" + marker.getPosition().latitude + "marker的Title" + marker.getTitle() + "&&&" + marker.getSnippet());
		List<Marker> markers = markerlst;
		int l = markers.size();
		for(int i=0;i<l;i++){
			Marker marktemp = markers.get(i);
			if (id.equals(marktemp.getId())) {
				marktemp.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.store_list_icon_big));
			} else {
				marktemp.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.store_list_icon));
			}
		}
		// render gets a null view here so a subclass can react to the tap; returning true marks
		// the tap as handled.
		render(marker, null);
		return true;
	}

	@Override
	public void onInfoWindowClick(Marker clickedMarker) {
		clickedMarker.hideInfoWindow();
	}
	
	@Override
	public View getInfoWindow(Marker marker) {
		// A fresh view is inflated with no parent on each call, and render fills it.
		View view = getLayoutInflater().inflate(R.layout.custom_info_window, null);
		render(marker, view);
		return view;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	public void render(Marker marker, View view) {
	}

	@Override
	public void onMapLoaded() {

	}

	@Override
	public void onTouch(MotionEvent motionEvent) {

	}

	/**
	 * aMap must be assigned before this runs. The marker stored here cycles six frames at period
	 * 50, is given no position, and is the one onLocationChanged updates.
	 */
	protected void setUpMap() {
		ArrayList<BitmapDescriptor> giflst = new ArrayList<BitmapDescriptor>();
		giflst.add(BitmapDescriptorFactory.fromResource(R.drawable.point1));
		giflst.add(BitmapDescriptorFactory.fromResource(R.drawable.point2));
		giflst.add(BitmapDescriptorFactory.fromResource(R.drawable.point3));
		giflst.add(BitmapDescriptorFactory.fromResource(R.drawable.point4));
		giflst.add(BitmapDescriptorFactory.fromResource(R.drawable.point5));
		giflst.add(BitmapDescriptorFactory.fromResource(R.drawable.point6));
		marker = aMap.addMarker(new MarkerOptions()
				.anchor(0.5f,0.5f).icons(giflst).period(50)
		);
		
		//设置自定义定位蓝点
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.parseColor("#50000000"));// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.parseColor("#150000FF"));// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(0.1f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		//设置在定位中心点显示的图片旋转角度
		aMap.setMyLocationRotateAngle(180);
		// When access is off the map gets no location source, so the location dot never starts and
		// only a toast is shown.
		if(AppSettingUtil.getInstance().isLocationAccess()) {
			aMap.setLocationSource(this);// 设置定位监听
			aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
		}
		else
			toast("您没有打开获取位置开关\n建议在示例商城【个人中心】-【设置】中配置允许获取位置");
	
		// 设置指南针和系统自带定位按钮
        UiSettings settings = aMap.getUiSettings();
        settings.setCompassEnabled(true);
        settings.setMyLocationButtonEnabled(true);
		// 定位模式：仅定位
		aMap.setMyLocationType(1);
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setOnMapTouchListener(this);
	}

}
