/*
 * Lets the user pick a delivery address from a map by listing the points of interest near a chosen
 * point. The centre point comes from the first location fix, a map tap or long press, the end of a
 * camera move, or a place returned by the search screen. Each time it changes, an asynchronous POI
 * search runs for 20 items at a time, and the replies are turned into PositionEntity rows in a
 * load-more list. Tapping a row asks the server for the department that serves that point. When
 * one is returned, the entity is passed on to AddMyAddressResult and this screen finishes. The
 * fields lp, currentPage, searched, query and isLoadmore are shared between the search calls and
 * the reply handler, so a reply is read against the state that was current when its query was
 * issued.
 */
package com.valnorix.shop.map.handler;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.R;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppSettingUtil;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.MyRecyclerAdapter;
import com.valnorix.shop.common.vo.Department;
import com.valnorix.shop.common.vo.DepartmentArray;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.home.service.HomeActivityService;
import com.valnorix.shop.home.service.SetSomeThingCallBlack;
import com.valnorix.shop.home.vo.CityStateVO;
import com.valnorix.shop.map.task.LocationTask;
import com.valnorix.shop.map.task.OnLocationGetListener;
import com.valnorix.shop.map.task.RegeocodeTask;
import com.valnorix.shop.map.util.AMapUtil;
import com.valnorix.shop.map.view.AroundPointItemView;
import com.valnorix.shop.user.vo.PositionEntity;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * Map 的添加地址 逻辑使用 RecylerView 分页 刷新 展示
 */
public class AddMyAddressMap extends AMapOverlayActivity implements AMap.InfoWindowAdapter,
        AMap.OnMarkerClickListener, PoiSearch.OnPoiSearchListener, AMap.OnMapClickListener,
        AMap.OnInfoWindowClickListener, AMap.OnCameraChangeListener, View.OnClickListener,
        OnLocationGetListener, AMap.OnMapLongClickListener,
        AdapterView.OnItemSelectedListener {
    /**
     * Request code for SearchDestinationActivity. onActivityResult acts on it only when the result
     * code is also 1.
     */
    public static final int REQ_CODE_LOCATION_SEARCH = 22;
    public static final int REQ_CODE_CITY_SELECT = 33;
    private ImageView iv_back;
    private TextView tv_title;
    EditText et_search;
    private Marker mPositionMark;
    private LatLng mStartPosition;
    private RegeocodeTask mRegeocodeTask;
    MarkerOptions markerOptions;
    private LatLng lastMapPoint;
    /**
     * Pipe-separated POI category names, used as the default type filter whenever no other type is
     * given.
     */
    private final String TYPE1 = "商务住宅|餐饮服务|住宿服务|地名地址信息|道路附属设施";
    /**
     * Page size for every nearby search. Each load-more asks for the next block of this many
     * items.
     */
    private final int LOAD_NUM = 20;
    /**
     * Backing list of the adapter, which holds the same instance. The list is changed in place
     * (clear, add, remove), and those changes reach the screen only after notifyDataSetChanged.
     */
    List<PositionEntity> mPositionEntities = new ArrayList<PositionEntity>();
    private PoiResult poiResult;
    private MyRecyclerAdapter<AroundPointItemView, PositionEntity> aroundListAdapter;
    /**
     * True just after a place is returned from the search screen. That place is then the only list
     * row, so the next page 0 reply is appended below it instead of replacing it.
     */
    private boolean searched;
    private PoiSearch poiSearch;
    /**
     * The most recently issued query. onPoiSearched compares each reply's query with it and drops
     * replies from older searches.
     */
    private PoiSearch.Query query;
    private List<PoiItem> poiItems;
    LFRecyclerView rv_around_list;
    /**
     * Set to true when a nearby search is issued and back to false when its reply is handled.
     */
    protected boolean notLoadOver;
    private LocationTask mLocationTask;
    private boolean isFirstLoc = true;
    /**
     * Zero-based page passed to setPageNum. It is reset to 0 for every new centre point and
     * incremented only by load-more.
     */
    private int currentPage = 0;// 页数
    /**
     * Centre of the current nearby search. Load-more and refresh do nothing but stop the list
     * animation while it is null.
     */
    private LatLonPoint lp = null;
    private LinearLayout ll_loading;
    private boolean isLoadmore = false;
    /**
     * Starts false, so the first camera-finish event after the screen opens only sets it and does
     * not trigger a search.
     */
    private boolean isCamero = false;
    /**
     * Holds 1 right after a search-screen result. The camera move that follows then skips its own
     * search, and the value drops back to 0.
     */
    private int resultCodeResult = 0;
    /**
     * Marks that the next POI reply answers the one-result city-name search from initMap, not a
     * nearby search.
     */
    private boolean firstLocateCity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_location_demo);
        initView();
        // Only FROM_POINTS changes behaviour here: it turns on the same-city check in
        // doSomeThingAddress.
        if (getIntent().hasExtra(FROM)) {
            int type = getIntent().getIntExtra(FROM, 0);
            ispoints = type == FROM_POINTS;
        }
        // LAT and LON arrive as strings. If either is missing or cannot be parsed, the exception
        // is printed and lastMapPoint stays null, so onMapLoaded does not move the camera.
        try {
            if (getIntent().hasExtra("LAT")) {
                String lats = getIntent().getStringExtra("LAT");
                String lons = getIntent().getStringExtra("LON");
                lastMapPoint = new LatLng(Double.parseDouble(lats), Double.parseDouble(lons));
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // The search field cannot take focus, so a tap on it reaches onClick and opens the search
        // screen instead of the keyboard.
        et_search.setFocusable(false);
        et_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        aroundListAdapter = new MyRecyclerAdapter<AroundPointItemView, PositionEntity>(
                this, mPositionEntities,
                AroundPointItemView.class, PositionEntity.class);
        rv_around_list.setAdapter(aroundListAdapter);
        // Pull-to-refresh is off, and load-more runs only when the footer is tapped, never on
        // scroll.
        rv_around_list.setRefresh(false);
        rv_around_list.setLoadMore(true);
        rv_around_list.setFootText("加载更多");
        rv_around_list.setAutoLoadMore(false);
        rv_around_list
                .setLFRecyclerViewListener(new LFRecyclerView.LFRecyclerViewListener() {

                    @Override
                    public void onRefresh() {
                        // Refresh reloads page 0 only when a centre exists and no searched place
                        // is on show. In every other case it just stops the refresh animation.
                        if (lp != null && !searched) {
                            currentPage = 0;
                            doSearchList(lp, selectedType);
                        } else {
                            rv_around_list.stopRefresh(true);
                        }
                    }

                    @Override
                    public void onLoadMore() {
                        if (lp != null) {
                            // When a searched place is on show, the page is not advanced. Page 0
                            // of the nearby results is then appended under that place, and
                            // searched is cleared when the reply arrives.
                            if (!searched) {
                                currentPage++;
                            }
                            // Makes doSearchList skip the full loading view, since the list footer
                            // already shows progress. onPoiSearched sets it back to false.
                            isLoadmore = true;
                            doSearchList(lp, selectedType);
                        } else {
                            rv_around_list.stopLoadMore();
                        }


                    }
                });

        initMap(savedInstanceState);

    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        et_search = (EditText) findViewById(R.id.et_search);
        rv_around_list = (LFRecyclerView) findViewById(R.id.rv_around_list);
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    /**
     * 初始化地图控件
     *
     * @param savedInstanceState
     */
    private void initMap(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 创建地图
        if (aMap == null)
            aMap = mapView.getMap();
        setUpMap();
        UiSettings settings = aMap.getUiSettings();
        settings.setCompassEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        View locateView = findViewById(R.id.iv_locate);
        View compassView = findViewById(R.id.iv_compass);
        locateView.setOnClickListener(this);
        compassView.setOnClickListener(this);
        initAmapLocation();
        registerListener();
        // Without location access there may be no usable fix. The map is therefore moved to the
        // city from AppStatic, using a single-result POI search on the city name within that same
        // city.
        if (!AppSettingUtil.getInstance().isLocationAccess()) {
            //首次进入应该就定位到登录城市，再手动选择配送地址
            PoiSearch.Query query = new PoiSearch.Query(AppStatic.getCityName(), "", AppStatic.getCityName());
            query.setPageSize(1);
            query.setPageNum(0);
            firstLocateCity = true;
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }

    }

    private void registerListener() {
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
        // Registers this activity as the map-loaded listener, so onMapLoaded places the centre
        // marker once the map has been laid out.
        aMap.setOnMapLoadedListener(this);// 添加图图片加载回调
        aMap.setOnCameraChangeListener(this);// 对amap添加状态停止变化
        aMap.setOnMapLongClickListener(this);// 对amap添加长按住
        // The reverse-geocode task gets the application context, so it does not hold a reference
        // to this activity.
        mRegeocodeTask = new RegeocodeTask(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The item-view listener is set through a static setter, so each resume installs a new
        // listener for this activity. A tap on a nearby row starts the department lookup for that
        // row.
        AroundPointItemView
                .setAroundPointOnClickListener(new AroundPointItemView.AroundPointOnClickListener() {

                    @Override
                    public void pointOnClick(PositionEntity point) {
                        getDepartmentID(point);
                    }
                });
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        super.onLocationChanged(amapLocation);
        // Only the first fix is used. Later fixes leave the camera and the list alone, so a user
        // who is panning is not pulled back.
        if (isFirstLoc) {
            // A zero latitude or longitude counts as no fix, and a fixed fallback position and
            // city name are put in its place before anything else reads them.
            if (amapLocation.getLongitude() == Double.valueOf(0)
                    || amapLocation.getLatitude() == Double.valueOf(0)) {
                amapLocation.setLongitude(116.375260);
                amapLocation.setLatitude(39.908168);
                amapLocation.setCity("北京");
            }

            Log.d("我已经成功定位",
                    "当前的地址：" + amapLocation.getAddress() + "当前的维度："
                            + amapLocation.getLatitude() + "当前的经度："
                            + amapLocation.getLongitude() + "当前的城市信息："
                            + amapLocation.getCity());
            lp = new LatLonPoint(amapLocation.getLatitude(),
                    amapLocation.getLongitude());
            // Stores the located city globally, so code outside this screen can read it.
            AppStatic.currentCity = amapLocation.getCity();
            LatLng latLng = new LatLng(amapLocation.getLatitude(),
                    amapLocation.getLongitude());
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            // The centre is moved and the zoom set to level 16 as two separate camera updates, one
            // after the other.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
            aroundSearchList(lp, selectedType);
            isFirstLoc = false;
            // After 500 ms the fix is treated as a map tap. That starts another page 0 search and
            // animates the camera to the same point.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onMapClick(latLng);
                }
            }, 500);
        }
    }

    private void aroundSearchList(LatLonPoint lp, String selectedType) {
        doSearchList(lp, selectedType);
    }

    private String selectedType = TYPE1;

    private void doSearchList(LatLonPoint lp, String type) {
        // A null or empty type falls back to TYPE1.
        if (TextUtils.isEmpty(type)) {
            type = TYPE1;
        }
        notLoadOver = true;
        if (!isLoadmore) {
            showProgressDialog();
        }
        // Map taps are ignored while a search is in flight. onPoiSearched puts the listener back
        // in every branch except the city-name reply, which this method never starts.
        aMap.setOnMapClickListener(null);

        // Empty keyword and city, so only the category filter and the circular bound below limit
        // the results.
        query = new PoiSearch.Query("", type, "");
        query.setPageSize(LOAD_NUM);
        query.setPageNum(currentPage);// 设置查后第几页
        // When lp is null, nothing is searched. The loading view and the cleared click listener
        // then stay as they are until some later reply arrives.
        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // A circle of radius 2000 metres around lp. The true flag asks the AMap service to
            // sort results by distance.
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 2000, true));// 范围
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    /**
     * poi没有搜索到数据，返回一些推荐城市的信息 下面是poi采集回调部分
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {

        // This is the reply to the one-result city search from initMap. It only moves the camera
        // and returns, leaving the list, the loading view and the click listener as they were. It
        // moves only when the reply holds at least one result.
        if (firstLocateCity && !AppSettingUtil.getInstance().isLocationAccess()) {
            firstLocateCity = false;
            if (result != null && result.getPois() != null && !result.getPois().isEmpty()) {
                PoiItem poiItem = result.getPois().get(0);
                LatLonPoint point = poiItem.getLatLonPoint();
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(point.getLatitude(), point.getLongitude())));
                toast("已移动地图到您所选择的城市\n请手动选择配送地址");
            }
            return;
        }

        // Both the load-more and refresh animations are stopped for any reply, whether it succeeds
        // or fails.
        rv_around_list.stopLoadMore();
        rv_around_list.stopRefresh(true);
        isLoadmore = false;
        dismissProgressDialog();
        aMap.setOnMapClickListener(this);
        notLoadOver = false;
        Log.d("周边信息回调执行了：", rcode + "");
        // 1000 is treated as success. 27 and 32 get their own network and key messages, and any
        // other code is shown next to a generic error text.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {
                // A reply to a query that has since been replaced is ignored, so a slow earlier
                // search cannot overwrite the list of a newer centre.
                if (result.getQuery().equals(query)) {
                    poiResult = result;
                    poiItems = poiResult.getPois();
                    // The list is emptied and scrolled to the top only for a fresh page 0 search.
                    // Load-more pages and the page after a searched place are appended instead.
                    if (currentPage == 0 && !searched) {
                        mPositionEntities.clear();
                        rv_around_list.smoothScrollToPosition(0);
                    }
                    searched = false;
                    if (poiItems != null && poiItems.size() > 0) {

                        for (PoiItem poiItem : poiItems) {
                            PositionEntity positionEntity = new PositionEntity();
                            // The address is built as city + district + snippet. When the district
                            // already ends with the snippet, that part is not repeated: district
                            // "AB" with snippet "B" gives city + "B", not city + "ABB".
                            String detailaddress = poiItem.getCityName()
                                    + poiItem.getAdName()
                                    + poiItem.getSnippet();
                            if (poiItem.getAdName().endsWith(
                                    poiItem.getSnippet())) {
                                detailaddress = poiItem.getCityName()
                                        + poiItem.getSnippet();
                            }
                            positionEntity.setDistrict(poiItem.getAdName());
                            positionEntity.setDetailAddress(detailaddress);
                            positionEntity.setAddress(poiItem.getTitle());
                            LatLonPoint latlonPoint = poiItem
                                    .getLatLonPoint();
                            positionEntity.setLatitue(latlonPoint
                                    .getLatitude());
                            positionEntity.setLongitude(latlonPoint
                                    .getLongitude());
                            positionEntity.setCity(poiItem.getCityName());
                            mPositionEntities.add(positionEntity);
                        }
                    }
                    // When the first two rows share the same detailed address, the first is
                    // dropped. This covers a searched place followed by the same place at the head
                    // of the nearby results.
                    if (mPositionEntities.size() > 1
                            && mPositionEntities
                            .get(0)
                            .getDetailAddress()
                            .equals(mPositionEntities.get(1)
                                    .getDetailAddress())) {
                        mPositionEntities.remove(0);
                    }
                    aroundListAdapter.notifyDataSetChanged();
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();
                    // A non-empty page needs no message. An empty page shows suggested cities if
                    // the service returned any, and a no-result toast if not.
                    if (poiItems != null && poiItems.size() > 0) {
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        showSuggestCity(suggestionCities);
                    } else {
                        ToastUtil.show(AddMyAddressMap.this, R.string.no_result);
                    }
                }
            } else {
                // Reached when a success code comes with a null result or a result without a
                // query.
                ToastUtil.show(AddMyAddressMap.this, R.string.no_result);
            }
        } else if (rcode == 27) {
            ToastUtil.show(AddMyAddressMap.this, R.string.error_network);
        } else if (rcode == 32) {
            ToastUtil.show(AddMyAddressMap.this, R.string.error_key);
        } else {
            ToastUtil.show(AddMyAddressMap.this, getString(R.string.error_other)
                    + rcode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {

    }

    /**
     * 返回推荐城市列表
     *
     * @param cities
     */
    private void showSuggestCity(List<SuggestionCity> cities) {
        // All suggested cities are gathered into one multi-line string and shown in a single
        // toast, one city name, area code and ad code per line.
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
        ToastUtil.show(AddMyAddressMap.this, infomation);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * 显示加载中视图
     */
    private void showProgressDialog() {
        ll_loading.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载中视图
     */
    private void dismissProgressDialog() {
        ll_loading.setVisibility(View.GONE);
    }

    /**
     * 镜头移动结束后以新的中心点重新搜索周边；isCamero 为 false 或刚从搜索页返回时只重置状态
     */
    @Override
    public void onCameraChangeFinish(CameraPosition position) {

        // On a normal camera stop, the new centre becomes lp and page 0 is searched around it. The
        // else branch handles the first stop after start-up and the stop after a search-screen
        // result: it only re-arms the flags for the next move.
        if (isCamero && resultCodeResult == 0) {
            mStartPosition = position.target;
            mRegeocodeTask.setOnLocationGetListener(this);
            lp = new LatLonPoint(mStartPosition.latitude, mStartPosition.longitude);
            mStartPosition = new LatLng(mStartPosition.latitude,
                    mStartPosition.longitude);
            currentPage = 0;
            aroundSearchList(lp, selectedType);
        } else {
            isCamero = true;
            resultCodeResult = 0;
        }

    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_search:// 列表搜索
                Intent intent = new Intent(this, SearchDestinationActivity.class);
                if (ispoints) {
                    intent.putExtra("isfromPoints", 1);
                }
                gotoOtherForResult(intent, REQ_CODE_LOCATION_SEARCH);
                overridePendingTransition(0, 0);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_compass:
                CameraPosition mCameraPosition = aMap.getCameraPosition();
                // Keeps the current target, zoom and tilt and sets the bearing to 0, which turns
                // the map back to face north.
                CameraPosition cameraPosition = new CameraPosition(mCameraPosition.target, mCameraPosition.zoom, mCameraPosition.tilt, 0);
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                break;
            case R.id.iv_locate:
                // Animates the camera to the location stored in AppStatic. The camera-finish event
                // that follows then searches around that point.
                aMap.animateCamera(CameraUpdateFactory.changeLatLng(AMapUtil.convertToLatLng(AppStatic.getLatLonPoint())));
                // When location access is missing, the access dialog is shown, and the same camera
                // move is passed to it to run afterwards.
                if (!AppSettingUtil.getInstance().isLocationAccess()) {
                    AppSettingUtil.getInstance().showLocationAccessDialog(this, () -> aMap.animateCamera(CameraUpdateFactory.changeLatLng(AMapUtil.convertToLatLng(AppStatic.getLatLonPoint()))));
                } else {
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(AMapUtil.convertToLatLng(AppStatic.getLatLonPoint())));
                }
                break;
            default:
                break;
        }
    }

    private void resetColor() {
        currentPage = 0;
        searched = false;
    }



    @Override
    public void onMapClick(LatLng latLng) {
        if (latLng != null) {
            // A tap sets a new centre. Page 0 is searched, and the camera animation then ends in
            // onCameraChangeFinish, which searches the same centre again.
            lp = new LatLonPoint(latLng.latitude, latLng.longitude);
            currentPage = 0;
            aroundSearchList(lp, selectedType);
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        onMapClick(latLng);
    }

    @Override
    public void onLocationGet(PositionEntity positionEntity) {
    }

    @Override
    public void onRegecodeGet(PositionEntity mLocation) {
    }

    public void doSomeThingAddress(Department department, PositionEntity mPositionEntity) {
        // For points redemption, the department's city state must exist and match the current
        // city's address city code. If not, a one-button dialog names the allowed city and nothing
        // more is done.
        if (ispoints) {// 积分兑换地址判断
            CityStateVO state = getCityStateVO(department);
            if (state == null
                    || !state.getAddressCityCode().equals(AppStatic.getCityStateVO().getAddressCityCode())) {
                AppleStyleConfirmDialog dialog = new AppleStyleConfirmDialog(this) {

                    @Override
                    public void pozDo(AppleStyleConfirmDialog confirmDialog) {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void negDo(AppleStyleConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                };
                dialog.showDialog("提示", "仅支持选择 " + AppStatic.getCity().getCityname() + " 的配送地址，请重新选择", "确定", "");
                return;
            }
        }
        // The serving department's city code is copied onto the entity before it is passed on.
        mPositionEntity.setCityCode4Department(department.getAddressCityCode());
        checkPosition(mPositionEntity);
    }

    public void getDepartmentID(PositionEntity point) {
        final PositionEntity mPositionEntity = point;
        ShowLoadingDialog(this);
        List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
        // Both coordinates are sent to the department lookup as decimal strings.
        nvps.add(new BasicNameValuePair("longitude", point.getLongitude()
                + ""));
        nvps.add(new BasicNameValuePair("latitude", point.getLatitue() + ""));
        HomeActivityService.gettDepartmentID(
                new AjaxUtilCallBackListener() {
                    @Override
                    public void onFailure(ServiceException mException) {
                        HideLoadingDialog();
                        ToastUtil.show(AddMyAddressMap.this, R.string.error_network);
                    }

                    @Override
                    public void onSuccess(final ResultVO result) {
                        HideLoadingDialog();
                        // Code 1 carries a department table, -1 means the lookup failed, and 0
                        // means the point is outside the delivery area. Any other code leaves the
                        // screen with no message.
                        if (result.getCode() == 1) {
                            Gson gson = AppConstant.GSON;
                            java.lang.reflect.Type type = new TypeToken<DepartmentArray>() {
                            }.getType();
                            DepartmentArray mRestulDepartmentArray = gson
                                    .fromJson(result.getData(), type);
                            final Department mDepartment = mRestulDepartmentArray
                                    .getTable().get(0);
                            // The delivery city list is loaded first if it is still null, so the
                            // same-city check in doSomeThingAddress has city data to read.
                            if (HomeActivity.getDeliverCityList() == null) {
                                HomeActivityService.setCityList(AddMyAddressMap.this, new SetSomeThingCallBlack() {
                                    @Override
                                    public void doSomeThing() {
                                        doSomeThingAddress(mDepartment, mPositionEntity);
                                    }
                                });
                            } else {
                                doSomeThingAddress(mDepartment, mPositionEntity);
                            }
                        } else if (result.getCode() == -1) {
                            toast("获取城市列表失败" + result.getMessage());
                        } else if (result.getCode() == 0) {
                            toast("您当前所在位置不在配送范围，请更换地址");
                        }

                    }
                }, nvps);
    }

    protected void checkPosition(PositionEntity mPositionEntity2) {
        // Without a current city in AppStatic the entity is not passed on, and the user stays on
        // the map.
        if (AppStatic.getCity() == null) {
            toast("获取不到当前城市信息");
            return;
        }
        Intent resultIntent = new Intent(
                getApplicationContext(), AddMyAddressResult.class);
        resultIntent.putExtra("PositionEntity", mPositionEntity2);
        gotoOther(resultIntent);
        // This screen closes as the result screen opens, so Back from the result does not return
        // to the map.
        finish();
    }

    @Override
    public void onMapLoaded() {
        markerOptions = new MarkerOptions();
        markerOptions.setFlat(true);
        markerOptions.anchor(0.5f, 1.0f);
        // The starting position does not matter, because the next line pins the marker to a screen
        // pixel instead of a coordinate.
        markerOptions.position(new LatLng(0.0, 0.0));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.nav_turn_via_1)));
        mPositionMark = aMap.addMarker(markerOptions);
        // Marker and map centre are both set at half the width and a quarter of the height. Every
        // camera target, and so every centre read in onCameraChangeFinish, then falls under the
        // marker in the upper part of the map.
        mPositionMark.setPositionByPixels(mapView.getWidth() / 2,
                mapView.getHeight() / 4);
        aMap.setPointToCenter(mapView.getWidth() / 2, mapView.getHeight() / 4);
        if (lastMapPoint != null) {
            // A start point passed in through LAT/LON is shown after 500 ms, once the centre
            // offset above is in place.
            postDelayed(() -> aMap.animateCamera(CameraUpdateFactory.changeLatLng(lastMapPoint)), 500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 means a place was picked. That place becomes the only list row, while the
        // camera move that follows is stopped from searching by resultCodeResult.
        if (requestCode == REQ_CODE_LOCATION_SEARCH && resultCode == 1) {
            resultCodeResult = resultCode;
            PositionEntity location = (PositionEntity) data.getSerializableExtra("search_ed");
            LatLng latLng = new LatLng(location.getLatitue(),
                    location.getLongitude());
            lp = new LatLonPoint(location.getLatitue(),
                    location.getLongitude());
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
            mPositionEntities.clear();
            mPositionEntities.add(location);
            aroundListAdapter.notifyDataSetChanged();
            currentPage = 0;
            // Lets the next load-more fetch page 0 and append it under the picked place, without
            // advancing the page.
            searched = true;
        }
    }

    private boolean ispoints = false;
    /**
     * Intent extra key read in onCreate. Among the source values below, only FROM_POINTS is
     * compared in this class.
     */
    public static final String FROM = "from";
    //来源
    public static final int FROM_USER_CENTER = 2220;
    public static final int FROM_POINTS = 2221;
    public static final int FROM_HOME_SELECT = 2222;
    public static final int FROM_ORDER = 20;
    //预约订单
    public static final int FROM_BESPEAK_ORDER = 15;
}
