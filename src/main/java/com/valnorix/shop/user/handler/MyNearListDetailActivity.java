/*
 * Shows one store passed in the "door_info" extra and marks it, along with the stores around it,
 * on a map. initData fills in the detail text and asks the service for page 1 of stores around
 * that store. It appends the shown store to the result, and bindMapList places one marker per
 * entry, tagged with its list position. index selects the store that the dial and navigation
 * buttons act on. It starts at the appended store and moves to whichever marker or info window is
 * clicked. Until a successful response arrives, list is null and the buttons do nothing.
 */
package com.valnorix.shop.user.handler;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.valnorix.shop.R;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.map.handler.AMapOverlayActivity;
import com.valnorix.shop.user.service.MapServiceGetListCallBackListener;
import com.valnorix.shop.user.service.MapServiceImpl;
import com.valnorix.shop.user.vo.MapListPagerVO;
import com.valnorix.shop.user.vo.MapVO;

import java.util.List;

public class MyNearListDetailActivity extends AMapOverlayActivity implements
		View.OnClickListener {

	private final String tag = "MyNearListDetail";
	TopBarView topBar;
	Button btn_call_tel, btn_call_go;
	TextView detail_store_name, detail_store_address, detail_store_tel,
			detail_store_time, detail_store_range;
	/**
	 * Nearby stores from the service, followed by the shown store; null until a successful
	 * response.
	 */
	List<MapVO> list;
	MapVO mapVO;

	MapServiceImpl mapService = new MapServiceImpl();
	MapListPagerVO maplistPager;
	String keyWord = "";
	/**
	 * Position in list that the buttons use; it is set to the appended store, then updated by
	 * marker and info-window clicks.
	 */
	private int index = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_store_detail);
		initView(savedInstanceState);
		initData();
	}

	private void initView(Bundle savedInstanceState) {

		detail_store_name = (TextView) findViewById(R.id.detail_store_name);
		detail_store_address = (TextView) findViewById(R.id.detail_store_address);
		detail_store_tel = (TextView) findViewById(R.id.detail_store_tel);
		detail_store_time = (TextView) findViewById(R.id.detail_store_time);
		detail_store_range = (TextView) findViewById(R.id.detail_store_range);

		btn_call_tel = (Button) findViewById(R.id.btn_call_tel);
		btn_call_go = (Button) findViewById(R.id.btn_call_go);
		btn_call_tel.setOnClickListener(this);
		btn_call_go.setOnClickListener(this);

		topBar = (TopBarView) findViewById(R.id.topBar);
		topBar.setLeftOnClickListener(this);
		topBar.setRightOnClickListener(this);
		topBar.ivRight.setVisibility(View.GONE);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);

		// The activity itself handles marker clicks and info-window clicks, and supplies the
		// info-window content for this map.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnMarkerClickListener(this);
			aMap.setOnInfoWindowClickListener(this);
			aMap.setInfoWindowAdapter(this);
		}
	}

	private void initData() {
		Intent intent = getIntent();
		// Without this extra nothing is shown or requested, list stays null, and both buttons do
		// nothing.
		if (intent.getSerializableExtra("door_info") != null) {
			mapVO = (MapVO) intent
					.getSerializableExtra("door_info");

			topBar.setTitle(mapVO.getDepartmentName());
			detail_store_name.setText("示例商店" + "(" + mapVO.getDepartmentName()
					+ ")");
			detail_store_address.setText(getResources().getString(
					R.string.store_address)
					+ mapVO.getAddress());
			detail_store_tel.setText(getResources().getString(
					R.string.store_phone)
					+ mapVO.getOfficePhone());
			detail_store_time.setText(getResources().getString(
					R.string.store_time)
					+ "周一至周日09:00——22:00");
			detail_store_range.setText("");

			// The listener is set before getList below so that the response is delivered here.
			mapService
					.setMapServiceGetListCallBackListener(new MapServiceGetListCallBackListener() {

						@Override
						public void OnSuccess(
								ResultBusinessVO<MapListPagerVO> data) {

							// An unsuccessful response is ignored, leaving list null.
							if (data.isSuccess()) {
								try {
									maplistPager = data.getData();
									list = maplistPager.getDataSet().Table;
									// The shown store is appended last, so its marker index is
									// list.size() - 1. index points at it until a marker is
									// clicked.
									list.add(mapVO);
									index = list.size() - 1;
									// Example: 10 stores returned plus the shown one give 11
									// markers, indexed 0 to 10, and index 10 picks the shown
									// store.
									bindMapList(list, data.getData().getPageIndex());

								} catch (Exception e) {
									HideLoadingDialog();
									toast("数据检索失败");
									Log.e(tag, "数据检索失败:" + e.getMessage());
									e.printStackTrace();
								}
							}
						}

						@Override
						public void OnFailure(ServiceException se) {
							HideLoadingDialog();
							toast("数据检索失败");
							Log.e(tag, "数据检索失败:" + se.getMessage());
							se.printStackTrace();
						}
					});
			// Searches around the shown store's own coordinates, not the device's, with the
			// default district and the empty keyword.
			mapService.getList(10, 1, mapVO.getLatitude(), mapVO.getLongitude(),
					"不限", keyWord);


		}
	}

	private void bindMapList(List<MapVO> list, int pageIndex) {
		markerOptionlst.clear();
		for (int i = 0; i < list.size(); i++) {
			MapVO map = list.get(i);
			// Each marker carries its position i in list, which getPeriod returns in the click
			// handlers below.
			bindMarker(map.getLatitude(), map.getLongitude(),
					map.getDepartmentName(), map.getOfficePhone(), i);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_call_tel:
			// list is null before the service answers, so the button does nothing until then.
			if(list!=null){
			MapVO mapvo = list.get(index);
			// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ mapvo.getOfficePhone())));
			}
			break;
		case R.id.btn_call_go:
			if (list != null) {
				Intent intent = new Intent(this,
						MyNearListDetailNavigationActivity.class);
				intent.putExtra("mapVO", list.get(index));

				gotoOther(intent);
			}
			break;

		case R.id.ivLeft:
			this.onBackPressed();
			break;
		}
	}

	/**
	 * 信息窗口内容：门店名称、带下划线的电话号码和“到这里去”
	 */
	public void render(Marker marker, View view) {
		super.render(marker, view);

		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.tvDepartmentName));
		if (title != null) {
			SpannableString titleText = new SpannableString(title);
			titleText.setSpan(new ForegroundColorSpan(Color.RED), 0,
					titleText.length(), 0);
			titleUi.setTextSize(15);
			titleUi.setText(titleText);

		} else {
			titleUi.setText("");
		}

		String snippet = marker.getSnippet();
		TextView telnumberUi = ((TextView) view.findViewById(R.id.tvOfficePhone));
		if (snippet != null) {
			SpannableString snippetText = new SpannableString(snippet);
			snippetText.setSpan(new ForegroundColorSpan(Color.BLUE), 0,
					snippetText.length(), 0);
			telnumberUi.setTextSize(20);
			telnumberUi.setText(snippetText);

		} else {
			telnumberUi.setText("");
		}

		// ORing keeps the view's existing paint flags and adds the underline on top of them.
		telnumberUi.setPaintFlags(telnumberUi.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG); // 加下划线

		telnumberUi.setOnClickListener(this);

		TextView gotoUi = ((TextView) view.findViewById(R.id.tvGotoThere));
		SpannableString gotoText = new SpannableString("到这里去");
		gotoText.setSpan(new ForegroundColorSpan(Color.GREEN), 0,
				gotoText.length(), 0);
		gotoUi.setTextSize(22);
		gotoUi.setText(gotoText);

	}

	/**
	 * 点击信息窗口，跳转到导航界面
	 */
	@Override
	public void onInfoWindowClick(Marker arg0) {

		super.onInfoWindowClick(arg0);
		MapVO mapVO_Marker = null;
		Intent intent = new Intent(this,
				MyNearListDetailNavigationActivity.class);
		// getPeriod is the list position set in bindMapList; saving it also points the buttons at
		// this store.
		index = arg0.getPeriod();
		mapVO_Marker = list.get(index);
		intent.putExtra("mapVO", mapVO_Marker);

		gotoOther(intent);
	}

	/**
	 * 当点击标签后，底部的详细信息显示部分刷新为选中部分
	 * 
	 */
	@Override
	public boolean onMarkerClick(Marker arg0) {

		super.onMarkerClick(arg0);

		// Looks up the clicked store by its marker position and rewrites the detail text; index is
		// updated afterwards so the buttons follow the selection.
		MapVO mapVO = list.get(arg0.getPeriod());
		topBar.setTitle(mapVO.getDepartmentName());
		detail_store_name.setText(mapVO.getDepartmentName());
		detail_store_address.setText(getResources().getString(
				R.string.store_address)
				+ mapVO.getAddress());
		detail_store_tel
				.setText(getResources().getString(R.string.store_phone)
						+ mapVO.getOfficePhone());
		detail_store_time.setText(getResources().getString(R.string.store_time)
				+ "周一至周日09:00——22:00");
		detail_store_range.setText("");
		index = arg0.getPeriod();

		// Returning false leaves the map's default marker-click handling in place.
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
