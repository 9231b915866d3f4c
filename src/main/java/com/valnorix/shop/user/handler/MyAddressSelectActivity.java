/*
 * Lists the user's saved delivery addresses and lets the caller pick or edit one, with behaviour
 * chosen by the int "from" extra, which defaults to FROM_ORDER. Each onResume, and each
 * "ADDRESS_SELECT" broadcast, asks UserServiceImpl for page 1 (size 10); its callback filters the
 * rows and passes them to bindAddressList, which refills the list shared with MyListAdapater. Row
 * taps go to onItemClick, which returns the address to the caller, submits a lucky-draw prize,
 * checks the delivery area through judgeUserAddress, or opens AddMyAddressResult for editing.
 * Screens opened for a result use "from" as request code, so onActivityResult reacts according to
 * the caller.
 */
package com.valnorix.shop.user.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.CenterAlignImageSpan;
import com.valnorix.shop.common.DateUtil;
import com.valnorix.shop.common.EventBusUtil;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.CommonEmptyView;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.DepartmentArray;
import com.valnorix.shop.common.vo.KeyValuePairVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.home.service.HomeActivityService;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.map.handler.AddMyAddressResult;
import com.valnorix.shop.newclub.view.NewClubDialog;
import com.valnorix.shop.newclub.vo.ClubLuckyDrawRecordBean;
import com.valnorix.shop.user.service.UserAddressListPagerCallBackListener;
import com.valnorix.shop.user.service.UserNoParamsCallBackListener;
import com.valnorix.shop.user.service.UserServiceImpl;
import com.valnorix.shop.user.vo.CustomerAddressListPagerVO;
import com.valnorix.shop.user.vo.CustomerAddressVO;
import com.valnorix.shop.user.vo.PositionEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyAddressSelectActivity extends BaseActivity implements OnClickListener, OnItemClickListener {
	/**
	 * Log tag for the messages written by this screen.
	 */
	private static String tag = "MyAddressSelectActivity";
	public static final String FROM = "from";
	public static final int FROM_USER_CENTER = 2220;
	public static final int FROM_POINTS = 2221;
	public static final int FROM_HOME_SELECT = 2222;
	public static final int FROM_LUCKY_DRAW_SEND = 2223;
	public static final int FROM_ORDER = 20;
	public static final int FROM_BESPEAK_ORDER = 15;
	TopBarView topBar;
	ListView lvAddress;
	TextView llAddnewAddress;
	MyListAdapater listAdapter;
	UserServiceImpl userService = new UserServiceImpl();
	CustomerAddressListPagerVO listPagerVO;
	BroadcastReceiver receiver;
	List<CustomerAddressVO> customerAddressVO;
	PullToRefreshListView pullToRefreshListView;
	/**
	 * Set once in onCreate from the launching intent; every later branch, request and request code
	 * reads it.
	 */
	private int from = FROM_ORDER;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view lookups below depend on this layout being set first.
		setContentView(R.layout.activity_my_address_select);

		topBar = (TopBarView) findViewById(R.id.topBar);
		topBar.setLeftOnClickListener(this);
		topBar.setRightOnClickListener(this);
		topBar.ivRight.setVisibility(View.GONE);

		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		lvAddress = pullToRefreshListView.getRefreshableView();

		// Empty view shown by the ListView whenever the adapter has zero rows.
		CommonEmptyView emptyView = new CommonEmptyView(this, getResources().getDrawable(R.drawable.no_data_dizhi), getString(R.string.no_data_dizhi));

		emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		((ViewGroup) lvAddress.getParent()).addView(emptyView);
		lvAddress.setEmptyView(emptyView);


		lvAddress.setOnItemClickListener(this);
		llAddnewAddress = (TextView) findViewById(R.id.llAddnewAddress);
		llAddnewAddress.setOnClickListener(this);

		// Must run after pullToRefreshListView is assigned, because it sets the mode and listener
		// on that view.
		initViewPartyList();
		// The adapter keeps this same list instance, so bindAddressList only has to change it and
		// call notifyDataSetChanged.
		customerAddressVO = new ArrayList<CustomerAddressVO>();
		listAdapter = new MyListAdapater(customerAddressVO);
		lvAddress.setAdapter(listAdapter);
		// Kept hidden until the first address response arrives; both callbacks make it visible
		// again.
		pullToRefreshListView.setVisibility(View.GONE);
		Intent intent = getIntent();
		if (intent.hasExtra(FROM)) {
			from = intent.getIntExtra(FROM, FROM_ORDER);
		}
		if(from==FROM_USER_CENTER ||from == FROM_HOME_SELECT){
			topBar.tvTitle.setText("管理收货地址");
		}

		// Any broadcast with action "ADDRESS_SELECT" reloads page 1 without a loading dialog; the
		// intent content is ignored.
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				userService.getAddressList(1, 10, from);

			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction("ADDRESS_SELECT");
		// Registered here and unregistered in onDestroy, so it stays active while this activity
		// exists.
		registerReceiver(receiver, filter);

		// Handles every getAddressList call, whether it came from onResume or from the receiver.
		userService.setGetAddressListCallbackListener(new UserAddressListPagerCallBackListener() {

			@Override
			public void OnSuccess(ResultBusinessVO<CustomerAddressListPagerVO> resultVO) {
				pullToRefreshListView.setVisibility(View.VISIBLE);
				HideLoadingDialog();
				if (resultVO.isSuccess()) {
					pullToRefreshListView.onRefreshComplete();
					listPagerVO = resultVO.getData();
					List<CustomerAddressVO> list = listPagerVO.getDataSet().Table;


					// Walks backwards so that list.remove(i) does not shift the rows still to be
					// checked; with three rows and the middle one in another city, index 1 is
					// removed and index 0 is still visited.
					for (int i = list.size() - 1; i >= 0; i--) {
						CustomerAddressVO item = list.get(i);

						if (from == FROM_POINTS) {
							if (!item.getCityCode().equals(AppStatic.getCityStateVO().getAddressCityCode())) {
								list.remove(i);
							}
						}
					}

					// Page index 1 makes bindAddressList replace the shown rows instead of
					// appending.
					bindAddressList(list, listPagerVO.getPageIndex());

				} else {
					Log.i(tag, "检索失败:" + resultVO.getMsg());
				}

			}

			@Override
			public void OnFailure(ServiceException ex) {
				pullToRefreshListView.setVisibility(View.VISIBLE);
				HideLoadingDialog();
				pullToRefreshListView.onRefreshComplete();
				toast("检索失败");
				Log.e(tag, "检索失败:" + ex.getMessage());
				ex.printStackTrace();
			}

		});
		// Only reports the outcome of a delete with a toast and hides the loading dialog; it does
		// not reload the list.
		userService.setDeleteAddressCallbackListener(new UserNoParamsCallBackListener() {

			@Override
			public void OnSuccess(ResultBusinessVO<Boolean> resultVO) {
				if (resultVO.isSuccess()) {
					HideLoadingDialog();
					toast("信息删除成功！");
				} else {
					HideLoadingDialog();
					toast(resultVO.getMsg());
				}
			}

			@Override
			public void OnFailure(ServiceException ex) {
				Log.e(tag, "信息删除失败:" + ex.getMessage());
				ex.printStackTrace();
				HideLoadingDialog();
			}

		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ivLeft:
				finish();
				break;
			case R.id.ivRight:
				break;
			case R.id.llAddnewAddress:
				Intent intent = new Intent(getApplicationContext(), AddMyAddressResult.class);
				intent.putExtra("TOP_TITLE", "新建收货地址");
				intent.putExtra("IS_EDIT", false);
				// A new address is prefilled only for order callers whose current address has
				// isaddress equal to 1.
				if ((from == FROM_ORDER || from == FROM_BESPEAK_ORDER) && AppStatic.getUserCurrentAddressVO() != null && AppStatic.getUserCurrentAddressVO().getIsaddress() == 1) {
					PositionEntity positionEntity = AppStatic.getUserCurrentAddressVO().getPositionEntity();
					// Sets the current city code on the object taken from AppStatic before it is
					// placed in the intent.
					positionEntity.setCityCode4Department(AppStatic.getCityStateVO().getAddressCityCode());
					intent.putExtra("PositionEntity", positionEntity);
				}
				intent.putExtra(FROM, from);
				// from is also the request code, which onActivityResult switches on.
				gotoOtherForResult(intent, from);
				break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d("我执行了", "我执行了");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results do nothing here; onResume still reloads the list when this screen
		// returns.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case FROM_ORDER:
				case FROM_BESPEAK_ORDER:
					// Order callers leave this screen once the add or edit screen reports success.
					finish();
					break;
				case FROM_POINTS:
					// The address is forwarded to the caller only when the returned intent has the
					// "2221" extra; otherwise the screen stays open.
					if (data != null && data.hasExtra("2221")) {
						Intent intent = new Intent();
						//选中的地址
						intent.putExtra("UsefulAddressesID", data.getSerializableExtra("UsefulAddressesID"));
						setResult(RESULT_OK, intent);
						finish();
					}
					break;

			}
		}

	}

	@Override
	protected void onResume() {
		// Runs 50 ms after each resume, so the list reloads on first show and after every return
		// from the add or edit screen.
		postDelayed(() -> {
			ShowLoadingDialog(MyAddressSelectActivity.this);
			userService.getAddressList(1, 10, from);
		}, 50);

		super.onResume();
	}

	/**
	 * Replaces the shown rows when pageIndex is 1 and appends otherwise; for example page 1 with 3
	 * rows leaves exactly those 3.
	 */
	private void bindAddressList(List<CustomerAddressVO> list, int pageIndex) {
		if (pageIndex == 1) {
			if (customerAddressVO != null) {
				customerAddressVO.clear();
			}
		}

		// For FROM_POINTS the city-code check is applied again, keeping only rows whose city code
		// equals the current address city code.
		if (from == FROM_POINTS) {
			String addressCityCode = AppStatic.getCityStateVO().getAddressCityCode();
			for (CustomerAddressVO item : list) {
				Log.d("获取的用户列表地址：", item.getAddressHeader() + "city" + item.getCityName());
				if (addressCityCode.equals(item.getCityCode())) {
					customerAddressVO.add(item);
				}
			}
		} else {
			customerAddressVO.addAll(list);
		}

		listAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	/**
	 * Turns each CustomerAddressVO into a row, reading the same list instance that bindAddressList
	 * changes.
	 */
	private class MyListAdapater extends BaseAdapter {

		private List<CustomerAddressVO> mylist = null;
		int dp15;
		int dp10;

		MyListAdapater(List<CustomerAddressVO> mylist) {
			this.mylist = mylist;
			// Both paddings are converted from dp to pixels once, not once per row.
			dp15 = ToolsUtil.dip2px(MyAddressSelectActivity.this, 15);
			dp10 = ToolsUtil.dip2px(MyAddressSelectActivity.this, 10);
		}

		@Override
		public int getCount() {
			return mylist.size();
		}

		@Override
		public Object getItem(int position) {
			return mylist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// getItemId returns the address ID, not the position.
			return mylist.get(position).getID();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			CustomerAddressVO user = mylist.get(position);
			// Inflates a new row on every call; convertView is not reused.
			View conView = getLayoutInflater().inflate(R.layout.item_my_address, null);

			FrameLayout item_layout = (FrameLayout) conView.findViewById(R.id.item_layout);

			TextView btnEdit = conView.findViewById(R.id.tvAddressInfo);
			TextView btnDelete = conView.findViewById(R.id.tvAddressInfo_detail);

			TextView add_cus_name = (TextView) conView.findViewById(R.id.add_cus_name);
			TextView add_cus_phone = (TextView) conView.findViewById(R.id.add_cus_phone);

			add_cus_name.setText(user.getCustomerName());
			add_cus_phone.setText(user.getCustomerPhone());

			// Only the last row gets bottom padding, so the rows do not double the gaps between
			// them.
			if (position == mylist.size() - 1) {
				item_layout.setPadding(dp15, dp10, dp15, dp10);
			} else {
				item_layout.setPadding(dp15, dp10, dp15, 0);
			}

			// cityDetail joins city name, address header and address with no separator.
			String cityDetail = user.getCityName().toString() + user.getAddressHeader() + user.getAddress();

			if (TextUtils.isEmpty(user.getTag())) {
				btnEdit.setText(cityDetail);
			} else {

				int resId = R.drawable.address_tag_1;
				// "家" selects tag_3, "公司" selects tag_2, and "常用" or any other tag selects tag_1.
				switch (user.getTag()) {
					case "家":
						resId = R.drawable.address_tag_3;
						break;
					case "公司":
						resId = R.drawable.address_tag_2;
						break;
					case "常用":
					default:
						resId = R.drawable.address_tag_1;
						break;

				}

				// Adds two ideographic spaces and one normal space; for cityDetail of length L the
				// span covers index L+1 to L+2, the second ideographic space, which the tag image
				// replaces.
				SpannableString spannableString = new SpannableString(cityDetail + "　　 ");
				Drawable d = null;
				d = getResources().getDrawable(resId);
				// The tag image is drawn 10 px narrower and 5 px shorter than its intrinsic size.
				d.setBounds(0, 0, d.getIntrinsicWidth() - 10, d.getIntrinsicHeight() - 5);
				CenterAlignImageSpan span = new CenterAlignImageSpan(d);

				spannableString.setSpan(span, spannableString.length() - 2, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				btnEdit.setText(spannableString);
			}
			// The second text view shows the additional address info, the part the tag and
			// cityDetail leave out.
			btnDelete.setText(user.getAddressAdditionalInfo());

			TextView btnModity = (TextView) conView.findViewById(R.id.btnModity);
			ImageView btnDel = (ImageView) conView.findViewById(R.id.btnDel);

			// Opens the edit screen for this row with from as request code, as onItemClick does
			// for user-center callers.
			btnModity.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra(FROM, from);
					intent.putExtra("IS_EDIT", true);
					intent.putExtra("UsefulAddressesID", (Serializable) mylist.get(position));

					intent.putExtra("TOP_TITLE", "编辑收货地址");
					intent.setClass(MyAddressSelectActivity.this, AddMyAddressResult.class);
					gotoOtherForResult(intent, from);
				}
			});

			return conView;
		}
	}

	private void initViewPartyList() {
		// Only pull-up is enabled, so onPullDownToRefresh is never triggered.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			// The time is taken once, when the listener is created, so every pull shows that same
			// time.
			String str = DateUtil.parseToHHmmss(new Date());

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshview) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshview) {
				pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
				pullToRefreshListView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
				pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
				refreshview.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + str);

				// No further page is requested; a pull always reports the last page and just ends
				// the refresh.
				toast("已是最后一页");


				// The worker thread only sends a message; onRefreshComplete runs in myHandler on
				// the thread that created it.
				new Thread(new Runnable() {

					@Override
					public void run() {
						Message message = new Message();
						message.what = pullToRefreshStop;
						myHandler.sendMessage(message);
					}
				}).start();
			}
		});
	}

	private static final int pullToRefreshStop = 1234;

	/**
	 * Built by the field initializer, so it is bound to the thread that constructs the activity.
	 */
	private Handler myHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case pullToRefreshStop:
					pullToRefreshListView.onRefreshComplete();
					break;
			}
		}

	};

	//点击地址 跳转
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is one ahead of the index into customerAddressVO; position 1 maps to
		// element 0.
		CustomerAddressVO addressVO = customerAddressVO.get(position - 1);
		String cityCode = addressVO.getCityCode();

		String locCitycode = AppStatic.getCityStateVO().getAddressCityCode();

		//个人中心和首页进入时跳转到地址编辑
		if (from != FROM_USER_CENTER && from != FROM_HOME_SELECT && !TextUtils.isEmpty(addressVO.getCustomerName()) && !TextUtils.isEmpty(addressVO.getCustomerPhone())) {
			// Hands the tapped address back to the caller and closes without a delivery-area
			// check.
			if (from == FROM_POINTS) {
				Intent intent = new Intent();
				intent.putExtra("UsefulAddressesID", addressVO);
				setResult(RESULT_OK, intent);
				finish();
				return;
			} else if (from == FROM_LUCKY_DRAW_SEND) {

				// Without the "luckyDraw" extra nothing happens, but the method still returns
				// here.
				Serializable serializable = getIntent().getSerializableExtra("luckyDraw");
				if (serializable != null) {
					// This full text, including additional info, is both shown in the confirmation
					// dialog and sent as CustomerAddress.
					String detailAddress = addressVO.getCityName().toString() + addressVO.getAddressHeader() + addressVO.getAddress() + addressVO.getAddressAdditionalInfo();

					ClubLuckyDrawRecordBean luckyDraw = (ClubLuckyDrawRecordBean) serializable;

					NewClubDialog dialog = new NewClubDialog(this);
					dialog.showLuckyDrawSubmitDialog(false, addressVO.getCustomerName(), addressVO.getCustomerPhone(), detailAddress, new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Sent only after the user confirms in the submit dialog; the delivery
							// department is fixed at 0 and isToStore at 0.
							request("/BrandClub/BrandClubLuckyDrawActivity_PrizeExchange.ashx")
									.params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()))
									.params("LuckyDrawActivityPrizeListID", "" + luckyDraw.getLuckyDrawActivityPrizeListID())
									.params("CustomerPhone", addressVO.getCustomerPhone())
									.params("CustomerName", addressVO.getCustomerName())
									.params("CustomerAddress", detailAddress)
									.params("DeliveryDepartmentID", "0")
									.params("Latitude", addressVO.getLatitude())
									.params("Longitude", addressVO.getLongitude())
									.params("isToStore", "0")
									.execute(new HttpCallBack<Object>(MyAddressSelectActivity.this, true, false) {
										@Override
										public void onSuccess(Object result) {
											// The server result is shown as a string in the tips
											// dialog; closing it sets RESULT_OK and ends the
											// screen.
											dialog.showLuckyDrawTipsDialog(false, luckyDraw.getPrizeName(), (String) result, new OnClickListener() {
												@Override
												public void onClick(View v) {
													setResult(RESULT_OK);
													finish();
												}
											});
										}
									});
						}
					});
				}
				return;
			}

			// An address with null or empty text is rejected before any network request.
			if (addressVO.getAddress() == null || "".equals(addressVO.getAddress())) {
				ToastUtil.show(getApplicationContext(), "该地址已经不可使用,请您新添加可用地址");
			} else {
				judgeUserAddress(addressVO);
			}
		} else {
			// User-center and home callers, and addresses missing a name or phone, always open the
			// edit screen instead of being selected.
			Intent intent = new Intent();
			intent.putExtra("UsefulAddressesID", addressVO);
			intent.putExtra("TOP_TITLE", "编辑收货地址");
			intent.putExtra(FROM, from);
			intent.putExtra("IS_EDIT", true);
			intent.setClass(this, AddMyAddressResult.class);
			gotoOtherForResult(intent, from);

		}

	}

	/**
	 * Asks the server whether the address's coordinates can be served and, if so, sends it out as
	 * the chosen position.
	 */
	private void judgeUserAddress(CustomerAddressVO addressVO) {
		// Double.valueOf throws if the stored longitude or latitude text is not a number.
		Double bdLon = Double.valueOf(addressVO.getLongitude());
		Double bdLat = Double.valueOf(addressVO.getLatitude());
		LatLonPoint point = new LatLonPoint(bdLat, bdLon);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("longitude", point.getLongitude() + ""));
		params.add(new BasicNameValuePair("latitude", point.getLatitude() + ""));
		HomeActivityService.gettDepartmentID(new AjaxUtilCallBackListener() {

			@Override
			public void onFailure(ServiceException ex) {
				HideLoadingDialog();
				toast("获取当前位置信息失败");
			}

			@Override
			public void onSuccess(ResultVO resultVO) {
				// Code 1 means the point can be served; code 0 is out of delivery range; -1 is a
				// lookup error; any other code does nothing.
				if (resultVO.getCode() == 1) {
					DepartmentArray gson = AppConstant.GSON.fromJson(resultVO.getData(), new TypeToken<DepartmentArray>() {
					}.getType());

					PositionEntity positionEntity = new PositionEntity();
					positionEntity.setLatitue(Double.valueOf(addressVO.getLatitude()));
					positionEntity.setLongitude(Double.valueOf(addressVO.getLongitude()));
					positionEntity.setDetailAddress(addressVO.getAddressHeader());
					positionEntity.setAddress(addressVO.getAddress());
					positionEntity.setDetailAddressWrite(addressVO.getAddressAdditionalInfo());

					positionEntity.setCustomerName(addressVO.getCustomerName());
					positionEntity.setCustomerPhone(addressVO.getCustomerPhone());
					positionEntity.setCity(addressVO.getCityName());
					positionEntity.setCityCode4Department(addressVO.getCityCode());
					// The address goes to listeners as a "PositionEntity" event instead of through
					// setResult, and then the screen closes.
					EventBusUtil.sendEvent(new KeyValuePairVO("PositionEntity", positionEntity));
					finish();
				} else if (resultVO.getCode() == -1) {
					HideLoadingDialog();
					toast("获取当前位置信息失败" + resultVO.getMessage());
				} else if (resultVO.getCode() == 0) {
					toast("您选择的位置不在配送范围，请更换地址。");
					HideLoadingDialog();
				}
			}
		}, params);
	}
}
