/*
 * Lets the user pick a delivery address on a map, either from places around a point or from their
 * saved addresses, and stores the choice in AppStatic before the screen finishes. Location fixes,
 * map taps, finished camera drags, city-title changes and search picks all end in
 * aroundSearchList, which runs a paged asynchronous POI search around lp; onPoiSearched turns each
 * reply into PositionEntity rows for the recycler list. The fields lp, currentPage, searched,
 * isLoadmore and notLoadOver are shared by these callbacks and decide whether a reply replaces the
 * list or extends it. Tapping a saved address or a nearby row goes through
 * setLatLonPoint4Activity, whose callback sets the current address and closes the screen.
 * AddressItemView draws each saved-address row.
 */
package com.valnorix.shop.home.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppSettingUtil;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.MyAdapter;
import com.valnorix.shop.common.view.MyAdapterItemLayout;
import com.valnorix.shop.common.view.MyRecyclerAdapter;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.home.service.HomeActivityService;
import com.valnorix.shop.home.service.SetSomeThingCallBlack;
import com.valnorix.shop.home.view.IndexBarView;
import com.valnorix.shop.map.handler.AMapOverlayActivity;
import com.valnorix.shop.map.handler.AddMyAddressResult;
import com.valnorix.shop.map.handler.SearchDestinationActivity;
import com.valnorix.shop.map.task.OnLocationGetListener;
import com.valnorix.shop.map.task.RegeocodeTask;
import com.valnorix.shop.map.util.AMapUtil;
import com.valnorix.shop.map.view.AroundPointItemView;
import com.valnorix.shop.user.handler.MyAddressSelectActivity;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.user.vo.CustomerAddressListPagerVO;
import com.valnorix.shop.user.vo.CustomerAddressVO;
import com.valnorix.shop.user.vo.PositionEntity;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 城市切换
 */

public class CityAddressSelectMapActivity extends AMapOverlayActivity
        implements AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AdapterView.OnItemSelectedListener
        , PoiSearch.OnPoiSearchListener, AMap.OnMapClickListener, AMap.OnInfoWindowClickListener, AMap.OnCameraChangeListener, View.OnClickListener, OnLocationGetListener, AMap.OnMapLongClickListener {
    /**
     * Request code for CitySelectActivity. A non-empty CITY_SELECT extra in the result becomes the
     * title, and the title watcher then runs a city search for it.
     */
    public static final int REQ_CODE_CITY_SELECT = 11221;

    /**
     * Login request started both from the saved-address tab and from the manage link, so
     * onActivityResult handles both cases through this one code.
     */
    private static final int REQ_CODE_SELECT_ADDRESS_LOG_IN = 1014;
    /**
     * Request code for the add-address screen. On RESULT_OK this screen finishes.
     */
    public static final int REQ_CODE_ADD_ADDRESS = 1012;
    /**
     * On RESULT_OK for this code, onActivityResult replays a click on the manage link so the add
     * or manage step runs after login.
     */
    public static final int REQ_CODE_ADD_ADDRESS_LOG_IN = 1013;
    /**
     * Shares the finishing branch with REQ_CODE_ADD_ADDRESS in onActivityResult.
     */
    public static final int REQ_CODE_EDIT_ADDRESS = 1015;
    /**
     * Request code for SearchDestinationActivity. Unlike the other codes, a pick is detected by
     * result code 1 rather than RESULT_OK.
     */
    public static final int REQ_CODE_LOCATION_SEARCH = 161;


    /**
     * Container of the saved-address tab. getMyAddressListData reads its visibility to decide
     * whether the manage link may be shown.
     */
    private FrameLayout ll_most_used_address;
    private View ll_empty_tip;
    private LinearLayout ll_loading;
    private PoiResult poiResult; // poi返回的结果
    /**
     * Passed to query.setPageNum. A new centre point or resetColor sets it back to 0, and
     * onLoadMore raises it by one.
     */
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * Query of the most recent around search. onPoiSearched compares each reply's query with it,
     * so replies to an earlier request are ignored.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private List<PoiItem> poiItems;// poi数据
    private MarkerOptions markerOptions;
    /**
     * Created in onMapLoaded and pinned to fixed screen pixels, so it stays over the camera target
     * while the map moves beneath it.
     */
    private Marker mPositionMark;
    private LatLng mStartPosition;
    private RegeocodeTask mRegeocodeTask;
    /**
     * Centre of the current around search. It is null until a location fix, a tap, a drag or a
     * search pick sets it, and refresh and load-more do nothing while it is null.
     */
    private LatLonPoint lp = null;
    /**
     * Backing list of aroundListAdapter. It is changed in place and then notifyDataSetChanged is
     * called, so the reference must not be replaced.
     */
    private ArrayList<PositionEntity> mPositionEntities = new ArrayList<PositionEntity>();
    /**
     * Ensures that only the first location fix sets the title and recentres the map.
     */
    private boolean isFirstLoc = true;// 第一次定位
    /**
     * True right after a SearchDestinationActivity pick has been placed alone in the list. While
     * it is set, refresh only stops its spinner and load-more keeps the current page, so the next
     * page-0 reply is appended below the pick instead of clearing it.
     */
    private boolean searched;
    /**
     * True while a load-more request is pending. It suppresses the inline loading view and is
     * cleared in onPoiSearched.
     */
    private boolean isLoadmore;
    /**
     * Page size for each around search.
     */
    private static final int LOAD_NUM = 20;
    private LFRecyclerView rv_around_list;
    private EditText et_search;
    /**
     * False until the first onCameraChangeFinish. That first finished move, which comes from the
     * initial centring, is skipped, and later moves start searches.
     */
    private boolean isCamero = false;
    private TextView tv_around_address;
    private TextView tv_most_used_address;
    private MyRecyclerAdapter<AroundPointItemView, PositionEntity> aroundListAdapter;
    /**
     * Set when location access is off and initMap issues a city-name lookup. It marks the next
     * onPoiSearched reply as belonging to that lookup and not to an around search.
     */
    private boolean firstLocateCity;
    private IndexBarView indexBarView;
    /**
     * True from the start of an around search until its reply arrives. The title watcher skips its
     * city search during that time.
     */
    private boolean notLoadOver;
    /**
     * Set before leaving for login or address management, so onResume reloads saved addresses when
     * the user returns logged in.
     */
    private boolean needToRefreshAddressList = false;

    /**
     * Default POI type filter, with '|' separating the categories. doSearchList falls back to it
     * when it gets an empty type.
     */
    public static final String TYPE1 = "商务住宅|餐饮服务|住宿服务|地名地址信息|道路附属设施";
    private String selectedType = TYPE1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initMap, because it creates aroundListAdapter and the views
        // that the map and search callbacks write to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_address_select_map);
        initView();
        initMap(savedInstanceState);
        // With a known city, the title is the text of HomeActivity.lastLocatedPlace before the
        // first '-', e.g. "A-B" gives "A". It is set before the watcher is installed, so no search
        // starts here.
        if (AppStatic.getCityStateVO() != null && !AppStatic.getCityStateVO().getCityName().equals("")) {
            if (HomeActivity.lastLocatedPlace.contains("-")) {
                tv_city_title.setText(HomeActivity.lastLocatedPlace.split("-")[0]);
            } else {
                tv_city_title.setText("选择城市");
            }

            // The title watcher starts a city search whenever the title changes. In the "定位中"
            // state it is installed after the placeholder is set.
            setListViewCity();
        } else {
            // The title click handler ignores taps while this placeholder shows. The first
            // location fix may replace it, and that change then goes through the watcher.
            tv_city_title.setText("定位中");
            setListViewCity();
        }
    }

    private TextView tv_city_title;
    private TextView tv_address_manage;
    private ListView lv_address_list;
    private ImageView iv_back;


    /**
     * Binds the views and click handlers, sets up the nearby and saved-address lists, and opens on
     * the nearby tab.
     */
    private void initView() {

        ll_most_used_address = (FrameLayout) findViewById(R.id.ll_most_used_address);
        ll_empty_tip = findViewById(R.id.ll_empty_tip);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        iv_back.setOnClickListener(this);

        tv_around_address = (TextView) findViewById(R.id.tv_around_address);
        tv_most_used_address = (TextView) findViewById(R.id.tv_most_used_address);
        tv_address_manage = (TextView) findViewById(R.id.tv_address_manage);
        tv_city_title = (TextView) findViewById(R.id.tv_city_title);

        tv_around_address.setOnClickListener(this);
        tv_most_used_address.setOnClickListener(this);
        tv_address_manage.setOnClickListener(this);
        tv_city_title.setOnClickListener(this);

        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        lv_address_list = (ListView) findViewById(R.id.lv_address_list);
        et_search = (EditText) findViewById(R.id.et_search);
        // Not focusable, so a tap reaches onClick and opens SearchDestinationActivity instead of
        // the keyboard.
        et_search.setFocusable(false);
        et_search.setOnClickListener(this);

        rv_around_list = (LFRecyclerView) findViewById(R.id.rv_around_list);
        // The adapter reads mPositionEntities directly, which is why onPoiSearched and
        // onActivityResult only need notifyDataSetChanged after changing it.
        aroundListAdapter = new MyRecyclerAdapter<>(this, mPositionEntities, AroundPointItemView.class, PositionEntity.class);
        rv_around_list.setAdapter(aroundListAdapter);
        //refresh or loadmore
        rv_around_list.setRefresh(false);
        rv_around_list.setLoadMore(true);
        rv_around_list.setFootText("加载更多");
        rv_around_list.setAutoLoadMore(false);
        rv_around_list.setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 0 of lp. When no point exists yet, or a search
                // pick is showing, it only stops the refresh indicator.
                if (lp != null && !searched) {
                    currentPage = 0;
                    aroundSearchList(lp, selectedType);
                } else
                    rv_around_list.stopRefresh(true);
            }

            @Override
            public void onLoadMore() {
                // When searched is true the page is not advanced, so the reply for the current
                // page is appended below the picked entry. isLoadmore keeps the inline loader
                // hidden for this request.
                if (lp != null) {
                    if (!searched)
                        currentPage++;
                    isLoadmore = true;
                    aroundSearchList(lp, selectedType);
                } else
                    rv_around_list.stopLoadMore();
            }
        });
        ll_empty_tip.setVisibility(View.GONE);
        // Saved-address adapter over myAddressList, which getMyAddressListData refills in place.
        myAddressAdapter = new MyAdapter<AddressItemView, CustomerAddressVO>(this, myAddressList, AddressItemView.class, CustomerAddressVO.class);
        lv_address_list.setAdapter(myAddressAdapter);
        lv_address_list.setOnItemClickListener((parent, view1, position, id1) -> {
            CustomerAddressVO vo = myAddressList.get(position);
            // Stored latitude and longitude are strings and are parsed here. A missing or malformed
            // value leaves the tap without effect.
            LatLonPoint point;
            try {
                point = new LatLonPoint(Double.valueOf(vo.getLatitude()), Double.valueOf(vo.getLongitude()));
            } catch (NumberFormatException | NullPointerException e) {
                return;
            }
            // The label joins city and address with '-', the same separator onCreate splits
            // HomeActivity.lastLocatedPlace on. The screen closes only when
            // setLatLonPoint4Activity calls back.
            setLatLonPoint4Activity(vo.getCityName() + "-" + vo.getAddress(), point, new SetSomeThingCallBlack() {
                @Override
                public void doSomeThing() {
                    // 设置当前地址
                    AppStatic.setUserCurrentAddressVO(vo);
                    CityAddressSelectMapActivity.this.finish();
                }
            });//跳转到当前城市
        });

        // Opens on the nearby tab. This also sets currentPage to 0 and searched to false before
        // any search runs.
        resetColor(1);

    }

    /**
     * mapView.onCreate receives the saved state before getMap is used. The map then gets its
     * controls and listeners and starts location updates.
     */
    private void initMap(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 必须要写
        if (aMap == null) {
            aMap = mapView.getMap();

        }

        setUpMap();
        aMap.getUiSettings().setCompassEnabled(false);//指南针
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
        View iv_locate = findViewById(R.id.iv_locate);
        View iv_compass = findViewById(R.id.iv_compass);

        iv_locate.setOnClickListener(this);
        iv_compass.setOnClickListener(this);
        initAmapLocation();
        registerListener();


        // Without location access no fix arrives, so a one-item POI search for AppStatic's city
        // name centres the map instead. firstLocateCity sends its reply to the first branch of
        // onPoiSearched.
        if (!AppSettingUtil.getInstance().isLocationAccess()) {
            PoiSearch.Query query = new PoiSearch.Query(AppStatic.getCityName(), "", AppStatic.getCityName());
            query.setPageSize(1);// 设置每页最多返回多少条poiitem
            query.setPageNum(0);// 设置查第一页
            firstLocateCity = true;
            // These locals shadow the fields, so the lookup leaves query and poiSearch of the
            // around search unchanged.
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    private MyAdapter<AddressItemView, CustomerAddressVO> myAddressAdapter;


    /**
     * Filled only by getMyAddressListData. Empty also means "not loaded yet", which is why the tab
     * click loads addresses when the size is 0.
     */
    private List<CustomerAddressVO> myAddressList = new ArrayList<>();

    /**
     * Loads the saved addresses, replaces myAddressList, and switches between the list and the
     * empty tip. On failure only the loader is hidden, and the previous list stays.
     */
    public void getMyAddressListData() {

        this.ShowLoadingDialog(this);
        HomeActivityService.getGetUsefulAddress(new AjaxUtilCallBackListener() {

            @Override
            public void onSuccess(ResultVO resultVO) {
                HideLoadingDialog();
                CustomerAddressListPagerVO pagerVO = AppConstant.GSON.fromJson(resultVO.getData(), new TypeToken<CustomerAddressListPagerVO>() {
                }.getType());
                myAddressList.clear();
                myAddressList.addAll(pagerVO.getDataSet().Table);

                myAddressAdapter.notifyDataSetChanged();
                // The text chosen here also picks the action in onClick. "新增地址" opens the
                // add-address screen, and "地址管理" opens address management.
                tv_address_manage.setText(myAddressList.size() == 0 ? "新增地址" : "地址管理");
                // The link is shown only while the saved tab is visible and the user is logged in,
                // because the reply can arrive after the user has switched to the nearby tab.
                tv_address_manage.setVisibility(ll_most_used_address.getVisibility() == View.VISIBLE && isLogined() ? View.VISIBLE : View.INVISIBLE);

                if (myAddressList.size() == 0) {
                    ll_empty_tip.setVisibility(View.VISIBLE);
                    lv_address_list.setVisibility(View.GONE);

                } else {
                    ll_empty_tip.setVisibility(View.GONE);
                    lv_address_list.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(ServiceException serviceException) {
                HideLoadingDialog();
            }
        });
    }

    //设置listView的城市
    private void setListViewCity() {
        //初始化
        tv_city_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any new title other than the "选择城市" placeholder starts a POI search that uses the
            // title as both keyword and city, with the fixed type code given.
            @Override
            public void afterTextChanged(Editable s) {
                //主要是搜索city
                if ("选择城市".equals(s.toString())) {
                    return;
                }
                PoiSearch.Query query = new PoiSearch.Query(s.toString(), "190100",
                        s.toString());
                PoiSearch poiSearch = new PoiSearch(getApplicationContext(), query);
                // A separate listener, so this reply never touches the around-search state handled
                // in the activity's own onPoiSearched.
                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult poiResult, int i) {
                        // Both loaders are hidden, since ShowLoadingDialog is called after the
                        // request starts, and an earlier around search may have shown the inline
                        // one.
                        dismissProgressDialog();
                        HideLoadingDialog();

                        if (poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty()) {

                            // Takes the first POI of a non-empty result list.
                            PoiItem poi = poiResult.getPois().get(0);
                            LatLonPoint latLonPoint1 = poi.getLatLonPoint();
                            // The first hit is handled like a map tap: lp is set, the page is
                            // reset, an around search starts, and the camera moves. It is also
                            // kept as AppStatic.selectCityCenterPoint.
                            onMapClick(new LatLng(latLonPoint1.getLatitude(), latLonPoint1.getLongitude()));
                            AppStatic.selectCityCenterPoint = latLonPoint1;

                        }

                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int i) {

                    }
                });
                if (!notLoadOver) {// 周边搜索未完成时不重复加载
                    poiSearch.searchPOIAsyn();// 异步搜索
                    ShowLoadingDialog(CityAddressSelectMapActivity.this);

                }


            }
        });

    }

    /**
     * Routes map taps, marker and info-window events, map loading, camera moves and long presses
     * to this activity. onMapLoaded is where the centre marker is created.
     */
    private void registerListener() {
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapLongClickListener(this);
        mRegeocodeTask = new RegeocodeTask(getApplicationContext());
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i,
                               long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Switches tabs. 1 shows the nearby list, 2 shows the saved addresses, and any other value
     * leaves both labels plain. Every call clears currentPage and searched, so the next around
     * search replaces the list.
     */
    private void resetColor(int i) {
        currentPage = 0;
        searched = false;
        tv_around_address.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_most_used_address.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_around_address.setTextColor(getResources().getColor(R.color.grey888));
        tv_most_used_address.setTextColor(getResources().getColor(R.color.grey888));

        // Hidden first. Only case 2 shows it again, and only for a logged-in user.
        tv_address_manage.setVisibility(View.INVISIBLE);
        switch (i) {

            case 1:
                tv_around_address.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_around_address.setTextColor(getResources().getColor(R.color.black_333333));
                tv_address_manage.setVisibility(View.INVISIBLE);
                rv_around_list.setVisibility(View.VISIBLE);
                ll_most_used_address.setVisibility(View.GONE);
                break;

            case 2:
                tv_most_used_address.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_most_used_address.setTextColor(getResources().getColor(R.color.black_333333));
                tv_address_manage.setVisibility(isLogined() ? View.VISIBLE : View.INVISIBLE);
                rv_around_list.setVisibility(View.GONE);
                ll_most_used_address.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Runs the around search again for lp. doSearchList returns at once when lp is null.
            case R.id.tv_around_address:
                resetColor(1);
                aroundSearchList(lp, selectedType);
                break;

            case R.id.tv_most_used_address:

                resetColor(2);
                // A cached list is reused. Logged-out users go to login, and the flag makes
                // onResume load the list after they come back.
                if (isLogined()) {
                    if (myAddressList.size() == 0)
                        getMyAddressListData();

                } else {
                    needToRefreshAddressList = true;
                    gotoOtherForResult(new Intent(CityAddressSelectMapActivity.this, UserLoginActivity2.class), REQ_CODE_SELECT_ADDRESS_LOG_IN);
                }
                break;
            case R.id.tv_city_title:
                // Taps are ignored while the "定位中" placeholder is shown.
                if ("定位中".equals(tv_city_title.getText().toString())) {
                    return;
                }
                gotoOtherForResult(CitySelectActivity.class, REQ_CODE_CITY_SELECT);
                overridePendingTransition(0, 0);
                break;

            case R.id.iv_locate:
                // Recentres on AppStatic's last fix. Without access, it asks first and recentres
                // in the dialog callback. The finished camera move then searches through
                // onCameraChangeFinish.
                if (AppSettingUtil.getInstance().isLocationAccess()) {
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(AMapUtil.convertToLatLng(AppStatic.getLatLonPoint())));
                } else {
                    AppSettingUtil.getInstance().showLocationAccessDialog(this, () -> aMap.animateCamera(CameraUpdateFactory.changeLatLng(AMapUtil.convertToLatLng(AppStatic.getLatLonPoint()))));
                }
                break;
            case R.id.iv_compass:
                // Keeps the target, zoom and tilt and sets the bearing to 0, so north points up
                // again.
                CameraPosition cp = aMap.getCameraPosition();
                CameraPosition cp2 = new CameraPosition(cp.target, cp.zoom, cp.tilt, 0);
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cp2));
                break;

            case R.id.tv_address_manage:
                // Set before both branches, so the list reloads in onResume after management,
                // adding or login.
                needToRefreshAddressList = true;
                if (isLogined()) {
                    if ("地址管理".equals(tv_address_manage.getText().toString())) {
                        Intent intent = new Intent(this, MyAddressSelectActivity.class);
                        intent.putExtra("from", MyAddressSelectActivity.FROM_HOME_SELECT);
                        gotoOther(intent);
                    } else {
                        Intent intent = new Intent(this, AddMyAddressResult.class);
                        intent.putExtra("TOP_TITLE", "新建收货地址");
                        intent.putExtra("from", AddMyAddressResult.FROM_HOME_SELECT_NEW);
                        intent.putExtra("IS_EDIT", false);
                        gotoOtherForResult(intent, REQ_CODE_ADD_ADDRESS);
                    }
                } else {
                    gotoOtherForResult(new Intent(CityAddressSelectMapActivity.this, UserLoginActivity2.class), REQ_CODE_SELECT_ADDRESS_LOG_IN);
                }
                break;
            case R.id.et_search:
                /**
                 * 跳转到搜索界面
                 */
                Intent intent = new Intent(this, SearchDestinationActivity.class);
                // The current title is passed as the city to search in.
                intent.putExtra("SearchCity", tv_city_title.getText().toString());
                gotoOtherForResult(intent, REQ_CODE_LOCATION_SEARCH);
                overridePendingTransition(0, 0);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 回到本界面时按需刷新常用地址，并设置周边地址的点击回调
     */
    @Override
    protected void onResume() {
        // Consumes the refresh flag only when logged in, so a login screen that closes without
        // logging in keeps the flag for a later resume.
        super.onResume();
        if (needToRefreshAddressList && isLogined()) {
            needToRefreshAddressList = false;
            getMyAddressListData();
        }
        if (!isLogined()) {
            // When logged out, the nearby tab is selected again after 200 ms.
            postDelayed(() -> resetColor(1), 200);
        }
        // Registered through a static setter on each resume, so row taps reach the activity
        // instance that is currently showing.
        AroundPointItemView.setAroundPointOnClickListener(new AroundPointItemView.AroundPointOnClickListener() {
            @Override
            public void pointOnClick(PositionEntity entity) {
                ShowLoadingDialog(CityAddressSelectMapActivity.this);

                setLatLonPoint4Activity(entity.getCity() + "-" + entity.getAddress(), new LatLonPoint(entity.getLatitue(), entity.getLongitude()), () -> {

                    HideLoadingDialog();

                    // Once the callback runs, the entity takes the department's city code and
                    // AppStatic's current city name before it becomes the current address.
                    entity.setCityCode4Department(AppStatic.department.getAddressCityCode());
                    entity.setCity(AppStatic.getCityStateVO().getCityName());//设置城市

                    AppStatic.setUserCurrentAddressVO(entity);

                    CityAddressSelectMapActivity.this.finish();
                });
            }
        });


    }

    /**
     * Holds 1 after a search pick, so the next onCameraChangeFinish skips the around search that
     * would otherwise replace the picked entry. That call sets it back to 0.
     */
    private int resultCodeResult;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A pick shows as result code 1 and replaces the whole list with that single entity.
        if (requestCode == REQ_CODE_LOCATION_SEARCH && resultCode == 1) {
            resultCodeResult = resultCode;
            PositionEntity positionEntity = (PositionEntity) data.getSerializableExtra("search_ed");
            LatLng newLatLng = new LatLng(positionEntity.getLatitue(), positionEntity.getLongitude());
            lp = new LatLonPoint(positionEntity.getLatitue(), positionEntity.getLongitude());
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(newLatLng));
            mPositionEntities.clear();
            mPositionEntities.add(positionEntity);
            aroundListAdapter.notifyDataSetChanged();
            // The order matters: resetColor clears searched, so searched must be set to true after
            // it for the pick to survive the next reply.
            resetColor(1);
            searched = true;
        }
        if (resultCode == RESULT_OK) {//ok
            switch (requestCode) {

                case REQ_CODE_CITY_SELECT:
                    // An empty extra leaves the title unchanged. A new title starts the watcher's
                    // city search.
                    String cityStr = data.getStringExtra("CITY_SELECT");
                    if (!TextUtils.isEmpty(cityStr))
                        tv_city_title.setText(cityStr);
                    break;

                case REQ_CODE_SELECT_ADDRESS_LOG_IN:
                    tv_most_used_address.performLongClick();
                    break;

                case REQ_CODE_ADD_ADDRESS:
                // After an address is added or edited, this screen closes too.
                case REQ_CODE_EDIT_ADDRESS:
                    finish();
                    break;
                case REQ_CODE_ADD_ADDRESS_LOG_IN:
                    tv_address_manage.performClick();
                    break;
            }
        }
    }

    //周边地址列表搜索
    private void aroundSearchList(LatLonPoint lp, String newTYPE) {
        // Passes both arguments to doSearchList unchanged.
        doSearchList(lp, newTYPE);
    }

    /**
     * Requests page currentPage, LOAD_NUM items, inside a 2000-metre bound around lp. The reply
     * arrives in onPoiSearched.
     */
    private void doSearchList(LatLonPoint lp, String newTYPE) {
        // A zero latitude or longitude is treated as having no location. In that case no search
        // runs and no flag is changed.
        if (lp == null || lp.getLatitude() == 0 || lp.getLongitude() == 0)
            return;
        if (TextUtils.isEmpty(newTYPE))
            newTYPE = TYPE1;
        // Set before the request so the title watcher holds back its city search. onPoiSearched
        // clears it.
        notLoadOver = true;
        if (!isLoadmore) {
            showProgressDialog();
        }

        // Map taps are turned off until onPoiSearched restores the listener, so a tap cannot start
        // a second search while this one is pending.
        aMap.setOnMapClickListener(null);
        // The keyword and city are empty, so only the type and the bound limit the results.
        query = new PoiSearch.Query("", newTYPE, "");
        query.setPageSize(LOAD_NUM);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查询页码
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 2000, true));
        poiSearch.searchPOIAsyn();// 异步搜索
    }


    @Override
    public void onMapClick(LatLng arg0) {
        // A null tap point is ignored. Otherwise the tap becomes lp, the list restarts from page
        // 0, and the camera moves to the point.
        if (arg0 == null) {
            return;
        }
        lp = new LatLonPoint(arg0.latitude, arg0.longitude);
        currentPage = 0;
        aroundSearchList(lp, selectedType);
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(arg0));

    }

    @Override
    public void onMapLongClick(LatLng latLng) {

    }

    @Override
    public void onMapLoaded() {

        // The marker starts at (0,0) and is then pinned to pixel (width/2, height/4).
        // setPointToCenter makes that same pixel the camera target, e.g. a 1080×1600 map uses
        // (540, 400).
        markerOptions = new MarkerOptions();
        markerOptions.setFlat(true);
        markerOptions.anchor(0.5f, 1);
        markerOptions.position(new LatLng(0, 0));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.nav_turn_via_1)));
        mPositionMark = aMap.addMarker(markerOptions);
        mPositionMark.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 4);
        aMap.setPointToCenter(mapView.getWidth() / 2, mapView.getHeight() / 4);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * 拖动完毕
     *
     */
    @Override
    public void onCameraChangeFinish(CameraPosition arg0) {
        // A finished drag makes the camera target the new lp and searches from page 0. The first
        // call, or a call right after a search pick, only arms the next call.
        if (isCamero && resultCodeResult == 0) {//拖动地图
            mStartPosition = arg0.target;
            mRegeocodeTask.setOnLocationGetListener(this);
            lp = new LatLonPoint(mStartPosition.latitude, mStartPosition.longitude);
            mStartPosition = new LatLng(mStartPosition.latitude, mStartPosition.longitude);
            currentPage = 0;
            aroundSearchList(lp, selectedType);
        } else {
            isCamero = true;
            resultCodeResult = 0;
        }
    }

    @Override
    public void onRegecodeGet(PositionEntity positionEntity) {
    }

    @Override
    public void onLocationGet(PositionEntity positionEntity) {

    }

    /**
     * Each fix is stored in AppStatic. Only the first fix goes on to set the title, lp and
     * AppStatic.currentCity and to start the search.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        super.onLocationChanged(aMapLocation);
        AppStatic.setLatLonPoint(new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
        if (isFirstLoc) {
            isFirstLoc = false;

            // Saved current-address coordinates replace the first fix. Coordinates that cannot be
            // parsed, or a fix with zero latitude or longitude, fall back to fixed coordinates
            // with the city "定位失败".
            if (!TextUtils.isEmpty(AppStatic.getUserCurrentAddressVO().getLongitude()) && !TextUtils.isEmpty(AppStatic.getUserCurrentAddressVO().getLatitude())) {
                try {
                    aMapLocation.setLatitude(Double.parseDouble(AppStatic.getUserCurrentAddressVO().getLatitude()));
                    aMapLocation.setLongitude(Double.parseDouble(AppStatic.getUserCurrentAddressVO().getLongitude()));
                } catch (Exception e) {
                    //使用默认坐标
                    aMapLocation.setLongitude(116.37526);
                    aMapLocation.setLatitude(39.908168);
                    aMapLocation.setCity("定位失败");
                }
            } else if (aMapLocation.getLongitude() == 0 || aMapLocation.getLatitude() == 0) {
                //使用默认坐标
                aMapLocation.setLongitude(116.37526);
                aMapLocation.setLatitude(39.908168);
                aMapLocation.setCity("定位失败");
            }
            // The title is set only when onCreate found no '-' in lastLocatedPlace and the city is
            // non-empty. The change then runs the watcher's city search.
            if (!HomeActivity.lastLocatedPlace.contains("-") && !TextUtils.isEmpty(aMapLocation.getCity()))
                tv_city_title.setText(aMapLocation.getCity());
            Log.d("我已经成功定位", "当前的地址：" + aMapLocation.getAddress()
                    + "当前的纬度：" + aMapLocation.getLatitude()
                    + "当前的经度：" + aMapLocation.getLongitude()
                    + "当前的城市信息：" + aMapLocation.getCity());
            lp = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            AppStatic.currentCity = aMapLocation.getCity();
            LatLng mapLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

            // Zooms to 16, then after 500 ms simulates a tap at the point, which sets lp, starts
            // the around search and moves the camera.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));
            new Handler().postDelayed(() -> onMapClick(mapLatLng), 500);
        }

    }

    /**
     * Handles both the initMap city-name lookup and the around searches started by doSearchList.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {

        // Only the first reply after the lookup is routed here. The flag is cleared, and the map
        // is moved only when at least one POI came back.
        if (firstLocateCity && !AppSettingUtil.getInstance().isLocationAccess()) {
            firstLocateCity = false;
            // The first POI is used only when the city-name search returned at least one item.
            if (result != null && result.getPois() != null && !result.getPois().isEmpty()) {
                PoiItem poi = result.getPois().get(0);
                LatLonPoint latLonPoint = poi.getLatLonPoint();
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude())));
                toast("已移动地图到您所选择的城市\n请手动选择配送地址");
            }
            return;
        }

        // For every around reply, whatever rCode is, the indicators stop, map taps come back and
        // notLoadOver is cleared.
        rv_around_list.stopLoadMore();
        rv_around_list.stopRefresh(true);
        isLoadmore = false;
        dismissProgressDialog();
        aMap.setOnMapClickListener(this);
        notLoadOver = false;
        Log.d("周边信息回调执行了：", rCode + "");
        // Only rCode 1000 leads to reading results. Codes 27 and 32 show their own string
        // resources, and any other code is appended to the generic error text.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Replies whose query does not equal the latest stored query are dropped. This
                // applies to their results too.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiItems = poiResult.getPois();// 取得当前页的poiitem数据
                    // Page 0 of a fresh search clears the list and scrolls to the top. Later
                    // pages, and the first reply after a pick, are appended.
                    if (currentPage == 0 && !searched) {
                        mPositionEntities.clear();
                        rv_around_list.smoothScrollToPosition(0);
                    }
                    // Cleared here so that later refreshes and load-more pages behave normally
                    // again.
                    searched = false;
                    if (poiItems != null && poiItems.size() > 0) {
                        for (PoiItem poi : poiItems) {
                            PositionEntity entity = new PositionEntity();
                            String district1 = poi.getAdName();
                            // The detail address is city + district + snippet. When the district
                            // name ends with the snippet, the district is left out, e.g. adName
                            // "AB" with snippet "B" gives city + "B".
                            String detailAdreess1 = poi.getCityName() + poi.getAdName() + poi.getSnippet();
                            if (poi.getAdName().endsWith(poi.getSnippet())) {
                                detailAdreess1 = poi.getCityName() + poi.getSnippet();
                            }
                            entity.setDistrict(district1);
                            entity.setDetailAddress(detailAdreess1);
                            entity.setAddress(poi.getTitle());
                            LatLonPoint latLonPoint = poi.getLatLonPoint();
                            entity.setLatitue(latLonPoint.getLatitude());
                            entity.setLongitude(latLonPoint.getLongitude());
                            entity.setCity(poi.getCityName());
                            mPositionEntities.add(entity);
                        }
                    }
                    // When the first two rows share a detail address, the first is removed. For
                    // example, a picked entry followed by the same place from page 0 leaves one
                    // row.
                    if (mPositionEntities.size() > 1 && mPositionEntities.get(0)
                            .getDetailAddress().equals(mPositionEntities.get(1).getDetailAddress())) {
                        mPositionEntities.remove(0);
                    }
                    aroundListAdapter.notifyDataSetChanged();
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有一些搜索城市推荐
                    // With results nothing more happens. With none, suggested cities are shown
                    // when present, and the no_result toast otherwise.
                    if (poiItems != null && poiItems.size() > 0) {
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        showSuggestCity(suggestionCities);
                    } else {
                        ToastUtil.show(this,
                                R.string.no_result);
                    }
                }
            } else {
                ToastUtil.show(this,
                        R.string.no_result);
            }
        } else if (rCode == 27) {
            // Two rCode values have their own messages in this chain.
            ToastUtil.show(this, R.string.error_network);
        } else if (rCode == 32) {
            ToastUtil.show(this, R.string.error_key);
        } else {
            ToastUtil.show(this,
                    getString(R.string.error_other) + rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * 展示
     *
     * @param cities 城市集合
     */
    private void showSuggestCity(List<SuggestionCity> cities) {
        // Builds one toast with a line per suggestion, giving its name, city code and adcode.
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
        ToastUtil.show(this, infomation);

    }

    /**
     * Toggles the inline ll_loading view, which is separate from the
     * ShowLoadingDialog/HideLoadingDialog pair.
     */
    private void showProgressDialog() {

        ll_loading.setVisibility(View.VISIBLE);
    }

    private void dismissProgressDialog() {
        ll_loading.setVisibility(View.GONE);
    }


    /**
     * Row view for saved addresses. MyAdapter creates it from its class, so it keeps a public
     * Context-only constructor.
     */
    public static class AddressItemView extends MyAdapterItemLayout<CustomerAddressVO> {
        private TextView tv_address_name;
        private TextView tv_address_detail;

        public AddressItemView(Context context) {
            super(context);
            View.inflate(context, R.layout.item_address_select_layout, this);
            tv_address_name = (TextView) findViewById(R.id.tv_address_name);
            tv_address_detail = (TextView) findViewById(R.id.tv_address_detail);
        }

        @Override
        public void setData(CustomerAddressVO vo, int position, ViewGroup parent) {
            // The name line joins city, header, address and extra info with no separator. The
            // detail line is the customer name, two spaces, then the phone number.
            String addressName = vo.getCityName() + vo.getAddressHeader() + vo.getAddress() + vo.getAddressAdditionalInfo();
            String addressDetail = vo.getCustomerName() + "  " + vo.getCustomerPhone();
            tv_address_name.setText(addressName);
            tv_address_detail.setText(addressDetail);
        }
    }
}
