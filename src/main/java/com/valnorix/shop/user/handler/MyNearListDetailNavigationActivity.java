package com.valnorix.shop.user.handler;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.valnorix.shop.R;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.map.handler.AMapOverlayActivity;
import com.valnorix.shop.user.vo.MapVO;

import java.util.Locale;

/**
 * 门店导航：地图上标出门店（extra "mapVO"）和我的位置，定位后显示两者及直线距离。
 */
public class MyNearListDetailNavigationActivity extends AMapOverlayActivity {

	TopBarView topBar;
	TextView nav_store_name, nav_store_address, nav_store_distance;
	MapVO mapVO;
	LatLng storeLatLng;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_navigation);
		initView(savedInstanceState);
		initData();
	}

	private void initView(Bundle savedInstanceState) {
		topBar = (TopBarView) findViewById(R.id.topBar);
		nav_store_name = (TextView) findViewById(R.id.nav_store_name);
		nav_store_address = (TextView) findViewById(R.id.nav_store_address);
		nav_store_distance = (TextView) findViewById(R.id.nav_store_distance);
		// The MapView must get the saved state through onCreate before its map is taken.
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		// The map is fetched and set up only once, while aMap is still null.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
	}

	private void initData() {
		Intent intent = getIntent();
		mapVO = (MapVO) intent.getSerializableExtra("mapVO");
		// Without a store there is nothing to show: the page closes, and storeLatLng stays null,
		// so location callbacks do nothing.
		if (mapVO == null) {
			toast("门店信息有误");
			finish();
			return;
		}
		topBar.setTitle("导航到" + mapVO.getDepartmentName());
		nav_store_name.setText(mapVO.getDepartmentName());
		nav_store_address.setText(getResources().getString(R.string.store_address) + mapVO.getAddress());

		storeLatLng = new LatLng(mapVO.getLatitude(), mapVO.getLongitude());
		bindMarker(mapVO.getLatitude(), mapVO.getLongitude(), mapVO.getDepartmentName(), mapVO.getAddress(), 0);
		// The store alone is shown at zoom 16 until a location fix arrives.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(storeLatLng, 16));
	}

	/**
	 * 定位成功后，同时显示我的位置和门店，并显示直线距离
	 */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		super.onLocationChanged(aMapLocation);
		// A callback can still arrive after a missing-store finish, or with no location at all.
		if (storeLatLng == null || aMapLocation == null) {
			return;
		}
		// A non-zero error code means the fix failed, so its coordinates are not used.
		if (aMapLocation.getErrorCode() != 0) {
			nav_store_distance.setText("定位失败，无法计算距离");
			return;
		}
		LatLng myLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
		float distance = AMapUtils.calculateLineDistance(myLatLng, storeLatLng);
		// The distance comes in metres, so 1534 m shows as 距您约1.53公里. The fixed locale keeps the
		// decimal point whatever the device locale.
		nav_store_distance.setText(String.format(Locale.CHINESE, "距您约%.2f公里", distance / 1000f));
		LatLngBounds bounds = new LatLngBounds.Builder().include(myLatLng).include(storeLatLng).build();
		// The camera fits both points with 50 dp of padding, so neither marker sits on the edge.
		aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, ToolsUtil.dip2px(this, 50)));
	}
}
