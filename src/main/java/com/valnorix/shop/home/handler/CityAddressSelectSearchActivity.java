/*
 * Lets the user search places inside a city and pick one as the current address. Typing runs a
 * place search limited to the city in the title and fills the result list, while an empty box
 * shows a saved history of earlier picks. Picking a result moves it to the front of that history
 * and saves it. Picking a result or a history entry shows a loading dialog, stores the entry in
 * dataPositionEntity and hands its address and coordinates to setLatLonPoint4Activity with
 * dosomeThing as the callback. The back, cancel, title and add buttons close the screen with
 * result code -1 and an optional extra that tells the caller which one was pressed.
 */
package com.valnorix.shop.home.handler;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ObjectSerializationUtil;
import com.valnorix.shop.home.service.SetSomeThingCallBlack;
import com.valnorix.shop.home.vo.NearAddress4HomeAdepter;
import com.valnorix.shop.map.adapter.RecomandAdapter;
import com.valnorix.shop.map.task.PoiSearchTask;
import com.valnorix.shop.user.vo.PositionEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市切换搜索
 */
public class CityAddressSelectSearchActivity extends BaseActivity implements View.OnClickListener {

	private PoiSearch.Query query;
	private EditText et_search;
	private TextView tv_clean;
	private ImageView ivLeft;
	TextView tv_city_title;
	private TextView tv_add_address;
	private TextView tv_cancel; // 取消
	private TextView tv_empty; // 地图显示没有结果
	private LinearLayout ll_lishi; // 历史记录
	private LinearLayout ll_jieguo; // 搜索结果
	private ListView lv_search; // 搜索结果列表
	private ListView listview_lishi; // 历史记录结果列表
	private RecomandAdapter mRecomandAdapter;
	private NearAddress4HomeAdepter mlishiAdapter;
	String city;
	/**
	 * The entry most recently tapped in either list; dosomeThing reads it, so it must be assigned
	 * before setLatLonPoint4Activity is called.
	 */
	PositionEntity	dataPositionEntity;
	/**
	 * 历史搜索的城市
	 */
	ArrayList<PositionEntity> listSearchCityHistory = new ArrayList<PositionEntity>();

	@Override
	protected void onCreate(Bundle arg0) {
		// Order matters: inView must bind tv_city_title before inData writes the city name into
		// it, and must create mlishiAdapter before the history load callback refreshes it.
		super.onCreate(arg0);
		setContentView(R.layout.cityaddress_select_search_activity);
		inView();
		inData();
		getCity2History();
	}

	private void inData() {
		Intent intent = getIntent();
		tv_city_title.setText(intent.getStringExtra("cityName"));
	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0 for both animations closes the screen with no transition animation.
		overridePendingTransition(0, 0);
	}

	/**
	 * 把 listSearchCityHistory 串行化
	 */
	public void setCity2History() {
		// Saves the whole history list under "SearchCityHistory", then refreshes the history list
		// in the completion callback. As a result, a clear or reorder only shows on screen after
		// the save ends.
		ObjectSerializationUtil.getInstance(this, new ObjectSerializationUtil.OnSerializationEndListener() {
			@Override
			public void onTheEnd(Serializable serializable) {
				mlishiAdapter.notifyDataSetChanged();
			}
		}).saveObject("SearchCityHistory", listSearchCityHistory);
	}


	public void getCity2History() {
		ObjectSerializationUtil.getInstance(this, new ObjectSerializationUtil.OnSerializationEndListener() {
			@Override
			public void onTheEnd(Serializable serializable) {
				// A null result means nothing is stored yet, and the history stays empty. The cast
				// expects the ArrayList<PositionEntity> that setCity2History writes.
				if (serializable != null) {
					listSearchCityHistory.clear();
					listSearchCityHistory.addAll((ArrayList<PositionEntity>) serializable);
					mlishiAdapter.notifyDataSetChanged();
				}
			}
		}).getObject("SearchCityHistory");
	}



	private void inView() {
		tv_city_title = (TextView) findViewById(R.id.tv_city_title);
		tv_clean = (TextView) findViewById(R.id.tv_clean);
		tv_add_address = (TextView) findViewById(R.id.tv_add_address);
		ivLeft = (ImageView) findViewById(R.id.ivLeft);
		ll_lishi = (LinearLayout) findViewById(R.id.ll_lishi);
		ll_jieguo = (LinearLayout) findViewById(R.id.ll_jieguo);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		lv_search = (ListView) findViewById(R.id.lv_search);
		listview_lishi = (ListView) findViewById(R.id.listview_lishi);
		// listPositionEntity is a field initialiser further down. It runs when the object is
		// constructed, before onCreate, so it is not null here.
		mRecomandAdapter = new RecomandAdapter(this, listPositionEntity);
		mlishiAdapter = new NearAddress4HomeAdepter(this, listSearchCityHistory);
		listview_lishi.setAdapter(mlishiAdapter);
		// 点击历史查询
		listview_lishi.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				PositionEntity tempData = (PositionEntity) parent.getAdapter().getItem(position);

				ShowLoadingDialog(CityAddressSelectSearchActivity.this);
				// Set before the call below, because the callback reads this field rather than
				// tempData.
				dataPositionEntity =tempData;
				setLatLonPoint4Activity(tempData.getAddress(), new LatLonPoint(tempData.getLatitue(), tempData.getLongitude()), dosomeThing);
			}
		});
		lv_search.setAdapter(mRecomandAdapter);
		lv_search.setEmptyView(tv_empty);
		// 点击搜索结果
		lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PositionEntity tempData = (PositionEntity) parent.getAdapter().getItem(position);
				// Reverse, append, reverse puts the entry at index 0. For example, [A,B] with C
				// gives [B,A], then [B,A,C], then [C,A,B]. A duplicate, found through
				// PositionEntity.equals, is removed first so it moves to the front instead of
				// appearing twice. The history has no size limit.
				if (listSearchCityHistory.indexOf(tempData) == -1) {
					Collections.reverse(listSearchCityHistory);
					listSearchCityHistory.add(tempData);
					Collections.reverse(listSearchCityHistory);
				} else {
					listSearchCityHistory.remove(tempData);
					Collections.reverse(listSearchCityHistory);
					listSearchCityHistory.add(tempData);
					Collections.reverse(listSearchCityHistory);
				}
				setCity2History();
				ShowLoadingDialog(CityAddressSelectSearchActivity.this);
				dataPositionEntity =tempData;
				setLatLonPoint4Activity(tempData.getAddress(), new LatLonPoint(tempData.getLatitue(), tempData.getLongitude()), dosomeThing);

			}
		});
		et_search = (EditText) findViewById(R.id.et_search);
		ivLeft.setOnClickListener(this);
		tv_city_title.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_clean.setOnClickListener(this);
		tv_add_address.setOnClickListener(this);
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty box switches back to the history panel. Any other text starts a new
				// PoiSearchTask on every change, searching that text in the title's city near
				// AppStatic.getLatLonPoint(). Results go into mRecomandAdapter, and tv_empty is
				// shown when the list is empty.
				if (TextUtils.isEmpty(s.toString())) {
					ll_lishi.setVisibility(View.VISIBLE);
					ll_jieguo.setVisibility(View.GONE);
				} else {
					PoiSearchTask mPoiSearchTask = new PoiSearchTask(CityAddressSelectSearchActivity.this, mRecomandAdapter);
					ll_lishi.setVisibility(View.GONE);
					ll_jieguo.setVisibility(View.VISIBLE);
					mPoiSearchTask.search(s.toString(), tv_city_title.getText().toString(), tv_empty,AppStatic.getLatLonPoint());
				}
			}
		});
		city = tv_city_title.getText().toString();
	}

	/**
	 * Runs after the location is set. It tags the chosen entry with the current department ID,
	 * makes it the app-wide current address, closes the loading dialog and opens the home screen.
	 */
	SetSomeThingCallBlack dosomeThing =new SetSomeThingCallBlack() {
		@Override
		public void doSomeThing() {

			dataPositionEntity.setCityCode4Department(AppStatic.getDepartmentID());
			AppStatic.setUserCurrentAddressVO(dataPositionEntity);
			HideLoadingDialog();
			gotoHomeAcitivity();
		}
	};
	private List<PositionEntity> listPositionEntity = new ArrayList<PositionEntity>();

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ivLeft:
		case R.id.tv_cancel:
			// -1 is the value of Activity.RESULT_OK. The four buttons therefore all return the
			// same code and differ only in the extras: none, "city", or "add".
			setResult(-1);
			finish();
			break;
		case R.id.tv_city_title:

			intent = new Intent();
			intent.putExtra("city", "1");
			setResult(-1, intent);
			finish();
			break;
		case R.id.tv_clean:
			// The history is cleared and the empty list is saved. The history list redraws in the
			// save callback.
			listSearchCityHistory.clear();
			setCity2History();
			break;
		case R.id.tv_add_address:
			intent = new Intent();
			intent.putExtra("add", "1");
			setResult(-1, intent);
			finish();
			break;
		default:
			break;
		}
	}

}
