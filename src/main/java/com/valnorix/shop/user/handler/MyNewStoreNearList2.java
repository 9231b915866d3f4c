/*
 * Shows one store, passed in as "CLICK_MAP_ITEM", on a map together with the stores around it,
 * plus a bar with the selected store's name and distance. A location fix triggers a getList
 * request; when location access is not granted, a fallback position is used after 1.5 seconds
 * instead. The callback appends the passed store to the returned list, binds a marker for each
 * store that has usable coordinates, and highlights the passed store's marker. render keeps
 * mapVoItem in step with the marker the user selects, and the detail button opens a StoreDetailTab
 * for mapVoItem.
 */
package com.valnorix.shop.user.handler;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppSettingUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.StoreDetailTab;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.map.handler.AMapOverlayActivity;
import com.valnorix.shop.user.service.MapServiceGetListCallBackListener;
import com.valnorix.shop.user.service.MapServiceImpl;
import com.valnorix.shop.user.vo.MapListPagerVO;
import com.valnorix.shop.user.vo.MapVO;

import java.text.DecimalFormat;
import java.util.List;

public class MyNewStoreNearList2 extends AMapOverlayActivity implements
		View.OnClickListener {

	RelativeLayout near_store_list;// 附近门店
	TextView near_store_name;
	TextView near_store_distance;
	MapServiceImpl mapService = new MapServiceImpl();

	MapListPagerVO maplistPager;

	String keyWord = "";

	MapVO mapVO;
	/**
	 * Store shown in the bar and in the detail popup; it starts as the passed store and changes in
	 * render.
	 */
	MapVO mapVoItem;
	/**
	 * Stores from the latest response plus the passed store; render searches it by department ID.
	 */
	List<MapVO> list;

	RelativeLayout btn_show_tap;

	TopBarView topBar;
	/**
	 * Record count of the latest response, handed to StoreDetailTab.
	 */
	private long recordCount=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_store);

		/*
		 * 传递过来的门店信息
		 */
		mapVO = (MapVO) this.getIntent()
				.getSerializableExtra("CLICK_MAP_ITEM");

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, R.id.topBar);
		// Bottom margin of 50dp converted to pixels with rounding; for example, density 3 gives
		// 150.5, which becomes 150px.
		lp.setMargins(0, 0, 0, (int) (getResources().getDisplayMetrics().density * 50 + 0.5F));

		LatLng latlng = new LatLng(mapVO.getLatitude(), mapVO.getLongitude());
		AMapOptions aMapOptions=new AMapOptions();
		// The map starts centred on the passed store at zoom 10; initMap zooms to 14 if it has to
		// obtain aMap itself.
		aMapOptions.camera(new CameraPosition(latlng,10,0,0));
		mapView = new MapView(this, aMapOptions);
		((RelativeLayout)findViewById(R.id.rl_boss)).addView(mapView, lp);
		mapView.onCreate(savedInstanceState);

		// The MapView must exist before initMap, which reads its map.
		initView();
		initMap();
	}

	private void initView() {

		mapVoItem = mapVO;

		topBar = (TopBarView) findViewById(R.id.topBar);
		topBar.setLeftOnClickListener(this);
		topBar.setTitle("门店地图");

		near_store_name = (TextView) findViewById(R.id.near_store_name);
		near_store_name.setText(mapVO.getDepartmentName());
		near_store_distance = (TextView) findViewById(R.id.near_store_distance);
		near_store_distance
				.setVisibility(AppSettingUtil.getInstance().isLocationAccess() ? View.VISIBLE
						: View.INVISIBLE);
		near_store_distance.setText(formatFloat(Long.valueOf(mapVO
				.getDistance())) + "KM");

		near_store_list = (RelativeLayout) findViewById(R.id.near_store_list);
		near_store_list.setOnClickListener(this);

		// A new service instance replaces the field's first one; because initView runs before
		// initMap, the listener is registered on this instance.
		mapService = new MapServiceImpl();
		btn_show_tap = (RelativeLayout) findViewById(R.id.btn_show_tap);
		btn_show_tap.setOnClickListener(this);
	}

	private void initMap() {
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.moveCamera(CameraUpdateFactory.zoomTo(14F));
		}
		setUpMap();

		mapService
				.setMapServiceGetListCallBackListener(new MapServiceGetListCallBackListener() {

					@Override
					public void OnSuccess(ResultBusinessVO<MapListPagerVO> result) {
						if(result.isSuccess()){
							// A response that reports no success changes nothing on screen; an
							// exception while reading it hides the dialog and shows a toast.
							try {
                                maplistPager = result.getData();

                                // The response's Table becomes list, and the passed store is
                                // appended to it so that it gets a marker even if the page lacks
                                // it.
                                list = maplistPager.getDataSet().Table;//在此加一个自身的mapVO
								recordCount = maplistPager.getRecordCount();
								/*
								 * 将当前门店加入数据中
								 */
								list.add(mapVO);
								for (MapVO vo : list) {
									// A store whose latitude or longitude is 0 is skipped and
									// gets no marker; later stores still get theirs.
									if (vo.getLatitude()==0 || vo.getLongitude()==0) {
										continue;
									}
									bindMarker(vo.getLatitude(),
											vo.getLongitude(),
											String.valueOf(vo.getDepartmentID()),
											String.valueOf(vo.getDepartmentID()));
								}


							/*
							 * 坐标点的变化
							 */
								String clickIndex = String.valueOf(mapVoItem
										.getDepartmentID());
								// Marker objects are compared with the passed store's department
								// ID as text; the match is animated to zoom 15 over 300ms and gets
								// the large icon, and every other marker gets the small one.
								int len=markerlst.size();
								for (int i = 0; i < len; i++) {
									Marker m = markerlst.get(i);
									if (clickIndex.equals((String) m.getObject())) {
										aMap.animateCamera(CameraUpdateFactory
												.newLatLngZoom(
														m.getPosition(),
														15), 300, null);
										m.setIcon(BitmapDescriptorFactory
												.fromResource(R.drawable.store_list_icon_big));
									} else {
										m.setIcon(BitmapDescriptorFactory
												.fromResource(R.drawable.store_list_icon));
									}
								}

							} catch (Exception e) {
								HideLoadingDialog();
								toast("数据检索失败");
								e.printStackTrace();
							}

						}
					}

					@Override
					public void OnFailure(ServiceException exc) {
						HideLoadingDialog();
						toast("数据检索失败");
						exc.printStackTrace();
					}
				});


		/*
		 * 地图的定位 返回数据
		 */
		if (!AppSettingUtil.getInstance().isLocationAccess()) {
			/**
			 * 默认参数的的地图定位
			 */
			Handler handler = new Handler();
			// Runs 1.5 seconds later and uses the map's own location if it has one, otherwise the
			// passed store's coordinates, to request stores around that point.
			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					Location myLocation = mapView.getMap().getMyLocation();
					mapService.getList((long) 1000, (long) 1,
							myLocation != null ? myLocation.getLatitude() : mapVO.getLatitude(),
							myLocation != null ? myLocation.getLongitude() : mapVO.getLongitude(),
							"不限", keyWord);
					deactivate();
				}
			};
			handler.postDelayed(runnable, 1500);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivLeft:
			onBackPressed();
			break;

		case R.id.near_store_list:
			finish();
			break;

		case R.id.btn_show_tap:
			// No popup is shown while no store is selected.
			if(mapVoItem==null){
				break;
			}
			StoreDetailTab detailTab = new StoreDetailTab(this,
					mapVoItem,recordCount);
			// On devices with a navigation bar, the popup is shown 50dp higher.
			if (ToolsUtil.checkDeviceHasNavigationBar(this)) {
				detailTab.showAtLocation(v, Gravity.BOTTOM, 0,
						ToolsUtil.dip2px(this, 50));
			} else {
				detailTab.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}

			break;

		}
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		super.onLocationChanged(location);
		// Each fix requests stores around the new position with the current keyword, then calls
		// deactivate.
		mapService.getList((long) 1000, (long) 1, location.getLatitude(),
				location.getLongitude(), "不限", keyWord);
		deactivate();
		ToolsUtil.showDebugLog("定位", "定位成功");
	}

	/**
	 * Divides by 1000 and keeps two decimals; for example, 1234 gives 1.234, which is shown as
	 * "1.23".
	 */
	private String formatFloat(Long distance) {
		float distanceFloat = distance.longValue() / 1000F;
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(distanceFloat);
	}

	@Override
	public void render(Marker marker, View view) {
		super.render(marker, view);

		// The marker's object is read as a department ID string; the matching store in list
		// becomes mapVoItem and fills the bar, and the info window is then hidden.
		String index = (String) marker.getObject();

		for (MapVO vo : list) {
			if (index.equals(String.valueOf(vo.getDepartmentID()))) {

				mapVoItem = vo;
				near_store_name.setText(String.valueOf(mapVoItem
						.getDepartmentName()));
				near_store_distance.setText(formatFloat(Long.valueOf(mapVoItem
						.getDistance()))
						+ "km");

				break;
			}
		}
		marker.hideInfoWindow();
	}
}
