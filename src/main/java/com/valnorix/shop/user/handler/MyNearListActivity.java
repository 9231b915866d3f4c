/*
 * Shows stores near the device as a paged list and as map markers. The first location fix in
 * onLocationChanged requests page 1 of ten stores. The service callback set in initMap passes each
 * page to bindMapList, which fills mapList (the same list ListAroundAdapter displays) and the
 * markers. Pulling up requests the next page using the counters in maplistPager, and a keyword
 * returned by MyNearListSearchActivity through onActivityResult reloads page 1. List rows and
 * marker info windows open MyNearListDetailActivity with the chosen MapVO, looked up by its
 * position in mapList.
 */
package com.valnorix.shop.user.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnorix.shop.R;
import com.valnorix.shop.common.DateUtil;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.map.handler.AMapOverlayActivity;
import com.valnorix.shop.user.service.MapServiceGetListCallBackListener;
import com.valnorix.shop.user.service.MapServiceImpl;
import com.valnorix.shop.user.vo.DistrictVO;
import com.valnorix.shop.user.vo.MapListPagerVO;
import com.valnorix.shop.user.vo.MapVO;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyNearListActivity extends AMapOverlayActivity implements
		View.OnClickListener, AMap.OnMapClickListener {

	private final String tag = "MyNearListActivity";
	/**
	 * Request code for MyNearListSearchActivity; onActivityResult only reloads when it sees this
	 * code.
	 */
	private static final int RequestCode = 1;
	/**
	 * Message code that myHandler turns into onRefreshComplete.
	 */
	private final static int pullToRefreshStop = 1234;
	/**
	 * Extra key for the chosen store; MyNearListDetailActivity reads the same literal key.
	 */
	private static final String IntentCode = "door_info";
	TopBarView topBar;
	EditText edSearchBox;
	LinearLayout llHeader;
	GridView gridDistrict;
	ListView lvAddress;
	PullToRefreshListView pullToRefreshListView;

	/**
	 * Every store loaded so far across pages; the adapter holds this same list object, so changes
	 * appear after notifyDataSetChanged.
	 */
	List<MapVO> mapList;
	ListAroundAdapter listMapAdapter;
	/**
	 * Set from the first location fix only; both stay 0.0 until one arrives.
	 */
	double longitude, latitude;
	List<DistrictVO> listDistrictVO;
	/**
	 * District filter sent with pull-up page requests; the first load and the search reload pass
	 * the same literal directly instead.
	 */
	public String district = "不限";

	MapServiceImpl mapService = new MapServiceImpl();
	/**
	 * Latest page metadata; it starts empty and is replaced on each successful response, and
	 * pull-up reads its page index and page count.
	 */
	MapListPagerVO maplistPager = new MapListPagerVO();
	/**
	 * Empty until a search returns; the keyword is then sent with every later request, including
	 * pull-up pages.
	 */
	String keyWord = "";
	int count = 0;
	long firClick = 0;
	long secClick = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_store);
		initView(savedInstanceState);
		initMap();

	}

	private void initView(Bundle savedInstanceState) {
		topBar = (TopBarView) findViewById(R.id.topBar);
		topBar.setTitle(R.string.store_title);
		topBar.setLeftOnClickListener(this);
		topBar.setRightOnClickListener(this);
		topBar.ivRight.setVisibility(View.GONE);
		edSearchBox = (EditText) findViewById(R.id.edSearchBox);
		edSearchBox.setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		// The adapter and item-click listener go on the inner ListView, not on the pull-to-refresh
		// wrapper.
		lvAddress = pullToRefreshListView.getRefreshableView();
		mapList = new ArrayList<MapVO>();
		// Must run after pullToRefreshListView is looked up, because it configures that view.
		initViewPartyList();
		listMapAdapter = new ListAroundAdapter(mapList, MyNearListActivity.this);
		lvAddress.setAdapter(listMapAdapter);
	}

	private void initMap() {
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		setUpMap();
		lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(MyNearListActivity.this,
						MyNearListDetailActivity.class);
				// Positions here run one ahead of the stores because of the header row above them,
				// so position - 1 is the mapList index.
				intent.putExtra(IntentCode, mapList.get(position - 1));
				gotoOther(intent);
			}
		});

		// The listener is set before location starts, so a request made on the first fix already
		// has somewhere to deliver its result.
		mapService
				.setMapServiceGetListCallBackListener(new MapServiceGetListCallBackListener() {

					@Override
					public void OnSuccess(ResultBusinessVO<MapListPagerVO> data) {
						if (data.isSuccess()) {
							List<MapVO> list = null;
							try {
								HideLoadingDialog();
								// Ends any pending pull-up before the new page is bound.
								pullToRefreshListView.onRefreshComplete();
								// Replacing maplistPager is what moves the pull-up page counter
								// forward.
								maplistPager = data.getData();
								list = maplistPager.getDataSet().Table;
								// A response whose data set is null throws here and lands in the
								// catch, which reports the failure with a toast.
								bindMapList(list, data.getData().getPageIndex());

							} catch (Exception e) {
								HideLoadingDialog();
								toast("数据检索失败");
								e.printStackTrace();
							}

						} else {
							// An unsuccessful response only stops the spinners; the list and
							// markers stay as they were.
							HideLoadingDialog();
							pullToRefreshListView.onRefreshComplete();
						}
					}

					@Override
					public void OnFailure(ServiceException se) {
						HideLoadingDialog();
						pullToRefreshListView.onRefreshComplete();
						toast("数据检索失败");
						se.printStackTrace();
					}
				});

		initAmapLocation();
	}

	/**
	 * Page 1 clears mapList, and later pages append to it. markerOptionlst is cleared every time,
	 * and each marker index is the store's position in the accumulated mapList.
	 */
	private void bindMapList(List<MapVO> list, int pageIndex) {
		if (pageIndex == 1 && mapList != null)
			mapList.clear();
		markerOptionlst.clear();
		// Example: page 1 with 10 stores gives indices 0-9; page 2 with 10 more appends indices
		// 10-19, leaving 20 entries in mapList.
		for (int i = 0; i < list.size(); i++) {
			MapVO map = list.get(i);
			mapList.add(map);
			bindMarker(map.getLatitude(), map.getLongitude(),
					map.getDepartmentName(), map.getOfficePhone(), mapList.size() - 1);
		}
		// The adapter reads mapList directly, so this refresh is what makes the new rows visible.
		listMapAdapter.notifyDataSetChanged();
	}

	/**
	 * 对地图的监听，点击地图显示周边所有门点
	 */
	@Override
	public void onMapClick(LatLng arg0) {
		Intent intent = new Intent(getApplicationContext(),
				MyNearMapListDetail.class);
		// ArrayList is Serializable, so the whole accumulated list goes as a single extra.
		intent.putExtra("mapVo", (Serializable) mapList);
		gotoOther(intent);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.edSearchBox:
			gotoOtherForResult(MyNearListSearchActivity.class, RequestCode);
			break;
		case R.id.ivLeft:
			this.onBackPressed();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closing the search screen without submitting leaves data null, so nothing reloads.
		if (requestCode == RequestCode && data != null) {
			keyWord = data.getStringExtra("search_ed");
			ShowLoadingDialog(MyNearListActivity.this);
			// Restarts at page 1 around the stored position. Because the page index is 1,
			// bindMapList clears mapList, and the keyword is kept for the pages that follow.
			mapService.getList(10, 1, latitude, longitude, "不限", keyWord);
		}
	}

	/**
	 * 首次定位成功后，按当前位置加载门店列表并显示加载框
	 */
	@Override
	public void onLocationChanged(AMapLocation arg0) {
		super.onLocationChanged(arg0);

		// Only the first fix loads stores; later fixes go to the superclass alone and do not
		// refresh the list.
		if (isFirstLoc) {
			latitude = arg0.getLatitude();
			longitude = arg0.getLongitude();
			mapService
					.getList(10, 1, latitude, longitude, "不限", keyWord);
			ShowLoadingDialog(MyNearListActivity.this);
			isFirstLoc = false;
		}
	}

	private void initViewPartyList() {

		// Only pull-up is enabled, so the pull-down callback below is left empty.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		pullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					// Computed once when the listener is built, so every pull shows that same
					// time.
					String lastUpdateTime = DateUtil.parseToHHmmss(new Date());

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pullToRefreshListView.getLoadingLayoutProxy()
								.setRefreshingLabel("正在加载");
						pullToRefreshListView.getLoadingLayoutProxy()
								.setPullLabel("上拉加载更多");
						pullToRefreshListView.getLoadingLayoutProxy()
								.setReleaseLabel("释放开始加载");
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
								"最后加载时间:" + lastUpdateTime);

						// Example: on page 2 of 3 this asks for page 3; once page 3 is loaded, 3 <
						// 3 fails and the last-page branch runs.
						long pageIndex = maplistPager.getPageIndex();

						if (pageIndex < maplistPager.getPageCount()) {
							mapService.getList(10, pageIndex + 1,
									latitude, longitude, district, keyWord);
						} else {
							toast("已是最后一页");
							// onRefreshComplete is reached through myHandler, so it runs in a
							// later main-thread message instead of inside this refresh callback.
							new Thread(new Runnable() {
								@Override
								public void run() {
									Message msg = new Message();
									msg.what = pullToRefreshStop;

									myHandler.sendMessage(msg);
								}
							}).start();
						}

					}
				});
	}

	/**
	 * Renders mapList rows, recycling row views through a ViewHolder stored in each row's tag.
	 */
	class ListAroundAdapter extends BaseAdapter {

		LayoutInflater inflater;
		List<MapVO> list;

		ListAroundAdapter(List<MapVO> list, Context context) {
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.list = list;
		}

		/**
		 * Divides by 1000 and keeps one decimal: 1534 becomes 1.534 and prints as "1.5", which
		 * getView follows with "km"; 0 prints as "0.0".
		 */
		private String formatFloat(Long lSum) {
			float sum = lSum.longValue();
			sum = sum / 1000;
			DecimalFormat myformat = new DecimalFormat("0.0");
			String formatPrice = myformat.format(sum);
			return formatPrice;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			Log.i("地图标点：", list.get(arg0).getDepartmentName());
			ViewHolder holder = null;
			MapVO bean = list.get(arg0);
			TextView nearby_store_name, nearby_store_distance;
			// A null convertView needs a new row and holder; otherwise the holder kept in the tag
			// supplies the same TextViews without another lookup.
			if (arg1 == null) {
				arg1 = inflater.inflate(R.layout.activity_nearby_store_item,
						null);
				nearby_store_name = (TextView) arg1
						.findViewById(R.id.nearby_store_name);
				nearby_store_distance = (TextView) arg1
						.findViewById(R.id.nearby_store_distance);
				holder = new ViewHolder(nearby_store_name,
						nearby_store_distance);
				arg1.setTag(holder);
			} else {
				holder = (ViewHolder) arg1.getTag();
				nearby_store_name = holder.nearby_store_name;
				nearby_store_distance = holder.nearby_store_distance;
			}

			nearby_store_name.setText("示例商店" + " ("
					+ bean.getDepartmentName().toString() + ")");
			nearby_store_distance.setText(formatFloat(Long.valueOf(bean.getDistance())) + "km");

			return arg1;
		}

		protected class ViewHolder {
			public ViewHolder(TextView nearby_store_name,
					TextView nearby_store_distance) {

				this.nearby_store_name = nearby_store_name;
				this.nearby_store_distance = nearby_store_distance;
			}

			TextView nearby_store_name;
			TextView nearby_store_distance;

		}

	}

	/**
	 * Styles the info window prepared by the superclass: a marker title is shown in red at size
	 * 15, and a null title sets empty text.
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

	}

	@Override
	public void onInfoWindowClick(Marker arg0) {
		super.onInfoWindowClick(arg0);
		Intent intent = new Intent(MyNearListActivity.this,
				MyNearListDetailActivity.class);
		// getPeriod is the index given in bindMarker. It is the store's position in mapList.
		intent.putExtra(IntentCode, mapList.get(arg0.getPeriod()));
		gotoOther(intent);

	}

	/**
	 * 在主线程中结束上拉刷新状态
	 */
	private Handler myHandler = new Handler() {
		// The no-argument constructor binds this handler to the looper of the thread that builds
		// the activity, the UI thread, so the refresh view is touched there.
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// UI界面的更新等相关操作
			switch (msg.what) {
			case pullToRefreshStop:
				pullToRefreshListView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
