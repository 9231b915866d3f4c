/*
 * Lets the user choose a delivery city or an address on two lists that share one screen and are
 * swapped by tapping the city title. If AppStatic already holds a city, both lists are built at
 * once. Otherwise the device is located, the coordinates are sent to HomeActivityService to
 * resolve a department, AppStatic is filled from it, and the same build runs. The city list is
 * grouped by initial and has an index bar. The address list has a history section for logged-in
 * users and a section of nearby AMap POIs. Choosing an address hands its label and point to
 * setLatLonPoint4Activity, whose callback stores it in AppStatic and finishes.
 */
package com.valnorix.shop.home.handler;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.service.CartServiceImpl;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppSettingUtil;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.GetCartNum;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.Department;
import com.valnorix.shop.common.vo.DepartmentArray;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.home.service.HomeActivityService;
import com.valnorix.shop.home.service.SetSomeThingCallBlack;
import com.valnorix.shop.home.view.IndexBarView;
import com.valnorix.shop.home.vo.CityAdapterNew;
import com.valnorix.shop.home.vo.CityStateVO;
import com.valnorix.shop.home.vo.CityVO;
import com.valnorix.shop.home.vo.HeaderSectionCreator;
import com.valnorix.shop.home.vo.ItemCollapseAdapter;
import com.valnorix.shop.home.vo.MyAddress4HomeAdpter;
import com.valnorix.shop.home.vo.NearAddress4HomeAdepter;
import com.valnorix.shop.map.handler.AddMyAddressResult;
import com.valnorix.shop.map.util.LocateUtil;
import com.valnorix.shop.map.vo.POIAddressEntity;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.user.vo.CustomerAddressListPagerVO;
import com.valnorix.shop.user.vo.CustomerAddressVO;
import com.valnorix.shop.user.vo.PositionEntity;
import com.sectionedadapter.PinnedHeaderListView;
import com.sectionedadapter.SectionedListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索和选择界面
 *
 */
public class CityAddressSelectActivity extends BaseActivity implements
        View.OnClickListener {

    private EditText et_search;// 搜索地址
    private TextView tv_city_title, tv_dingwei, tv_add_address;// 城市标题、定位、添加地址
    /**
     * Coordinates taken from AppStatic.userLocation when the address list is built, and used as
     * the centre of the nearby search.
     */
    double departmentgetLatitudeD, departmentgetLongitudeD;
    private ImageView iv_dingwei, ivLeft;// 定位图标、返回

    CityAdapterNew mAdapter;
    private com.valnorix.shop.home.view.PinnedHeaderListView ph_list_ctiy;// 城市列表
    private IndexBarView indexBarView;// 首字母索引条
    private TextView tv_danqianaddress;


    /**********默认数据数据**********************/
    ArrayList<Integer> mListSectionPos = new ArrayList<>();// 首字下标
    /**
     * Flat list of section initials and city names in display order, filled by doInBackground;
     * mListSectionPos holds the index of each initial in it, and both are handed to the index bar.
     */
    ArrayList<String> mListItems = new ArrayList<>();// 各城市
    /**
     * Deliverable cities in the order they were received; setData only appends to it, and grouping
     * reads them in this order.
     */
    ArrayList<CityStateVO> listdata = new ArrayList<>();
    /**
     * Adapter rows built by setListAdaptor from mListItems: real cities plus placeholder entries
     * that carry only an initial. The city adapter is given this list object, which is only ever
     * cleared and refilled, never replaced.
     */
    ArrayList<CityStateVO> cityListToSet = new ArrayList<>();


    /**
     * Last position produced by dingwei, used when the current-address label is tapped; stays null
     * until a locate succeeds.
     */
    PositionEntity positionEntityDingwei;//当前定位地址

    private PinnedHeaderListView ph_list_address;// 附近和常用地址
    private SectionedListAdapter mSectionedListAdapter;// 值列表
    private MyAddress4HomeAdpter addressAdpter;// 常用地址
    private NearAddress4HomeAdepter nearAdpter;//附近地址

    /**
     * Both address lists are handed to their adapters and then only mutated in place, each change
     * followed by notifyDataSetChanged on the item adapter and on the sectioned adapter.
     */
    private List<PositionEntity> nearAddressList = new ArrayList<>();//搜度附近的地址
    private List<CustomerAddressVO> myAddressList = new ArrayList<>();
    /**
     * 附近地址的POI搜索类型
     */
    private final String TYPE1 = "商务住宅|餐饮服务|住宿服务|地名地址信息|道路附属设施";
    /**
     * Latest nearby query; doSearchList replaces it on every call, and the listener ignores
     * results whose query does not equal it, so replies from superseded searches are dropped.
     */
    private PoiSearch.Query query;// Poi查询条件类

    /**
     * 附近地址搜索监听
     */
    PoiSearch.OnPoiSearchListener NearAddressOnPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
        /**
         * POI查询回调方法
         *
         * @param result
         * @param resultCode
         */
        @Override
        public void onPoiSearched(PoiResult result, int resultCode) {
            if (resultCode == 1000) {// 回调成功
                if (result != null && result.getQuery() != null) {
                    // 是否是同一条
                    if (result.getQuery().equals(query)) {
                        // 弹出的结果对象
                        ArrayList<PoiItem> pois = result.getPois();
                        // 加载数据
                        if (pois != null && pois.size() > 0) {
                            // Old rows are cleared only when the new page has POIs, so an empty
                            // reply leaves the previous nearby list on screen.
                            nearAddressList.clear();
                            for (PoiItem poiItem : pois) {
                                PositionEntity addres = new PositionEntity();
                                String add = poiItem.getCityName()
                                        + poiItem.getAdName()
                                        + poiItem.getSnippet();
                                // When the district name already ends with the snippet, the
                                // district is left out to avoid repeating it: city A, district B,
                                // snippet C gives ABC, but snippet B gives AB rather than ABB.
                                // setDepartment4App and dingwei apply the same rule.
                                if (poiItem.getAdName().endsWith(poiItem.getSnippet())) {
                                    add = poiItem.getCityName() + poiItem.getSnippet();
                                }
                                addres.setDistrict(poiItem.getAdName());
                                addres.setDetailAddress(add);
                                addres.setAddress(poiItem.getTitle());
                                LatLonPoint latLonPoint =poiItem.getLatLonPoint();
                                addres.setLatitue(latLonPoint.getLatitude());
                                addres.setLongitude(latLonPoint.getLongitude());
                                addres.setCity(poiItem.getCityName());
                                nearAddressList.add(addres);
                            }
                        }
                        // 通知
                        nearAdpter.notifyDataSetChanged();
                        mSectionedListAdapter.notifyDataSetChanged();
                        List<SuggestionCity> suggestionCities = result
                                .getSearchSuggestionCitys();
                        // The no-result toast appears only when there are neither POIs nor
                        // suggested cities.
                        if ((pois == null || pois.size() <= 0)
                                && (suggestionCities == null || suggestionCities.size() <= 0)) {
                            ToastUtil.show(CityAddressSelectActivity.this,R.string.no_result);
                        }
                    }
                } else {
                    // Reached when the result or its query is null.
                    ToastUtil.show(CityAddressSelectActivity.this,R.string.no_result);
                }
            } else if (resultCode == 27) {// 网络错误
                ToastUtil.show(CityAddressSelectActivity.this,R.string.error_network);
            } else if (resultCode == 32) {// Key错误
                ToastUtil.show(CityAddressSelectActivity.this,R.string.error_key);
            } else {// 其他错误
                ToastUtil.show(CityAddressSelectActivity.this,getString(R.string.error_other) + resultCode);
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cityaddress_select_activity);
        // Views and listeners must exist before either branch below, since both write to
        // tv_city_title.
        inView();
        // A stored city state with a non-empty name lets the lists be built now; otherwise the
        // title shows a locating text and setDingWei resolves the city first, then calls inData
        // itself.
        if (AppStatic.getCityStateVO() != null && !AppStatic.getCityStateVO().getCityName().equals("")) {
            inData();
        } else {
            tv_city_title.setText("定位中");
            setDingWei();
        }

    }

    /**
     * Offset added to the tapped section index of the address list. It is 0 when a history section
     * sits at index 0, and 1 when the user is logged out and nearby addresses are section 0. In
     * both layouts, how + section is 0 for history and 1 for nearby.
     */
    int how = 1;// 附近地址和常用地址标记
    /**
     * Page toggle counter; onPage receives ++onClickCity % 2, so from 1 the first title tap gives
     * 0 (city list) and the next gives 1 (address list).
     */
    int onClickCity = 1;// 点击城市和地址的切换
    /**
     * Needs AppStatic.getCityStateVO() to be set. setData fills listdata, at once when the city
     * list is cached. doInBackground and setListAdaptor then turn it into rows. setListViewCity
     * creates indexBarView and mAdapter, which an async setData callback later uses.
     */
    private void inData() {
        tv_city_title.setText(AppStatic.getCityStateVO().getCityName());
        // Starts a one-shot locate for the current-address label; its result arrives later and
        // builds or refreshes the address list.
        dingwei();
        setData();
        doInBackground(listdata);
        setListAdaptor();
        setListViewCity();
        setListViewAddress();

    }

    /**
     * If the delivery city list is not cached yet, it is loaded behind a loading dialog and the
     * callback rebuilds the city rows and refreshes the adapter. If it is cached, cities are
     * appended synchronously and inData builds the rows next. Either way listdata is appended to,
     * not replaced.
     */
    public void setData() {
        if (HomeActivity.getDeliverCityList() == null) {
            ShowLoadingDialog(this);
            HomeActivityService.setCityList(this, new SetSomeThingCallBlack() {
                @Override
                public void doSomeThing() {
                    HideLoadingDialog();
                    listdata.addAll(HomeActivity.getDeliverCityList().getValidCityStateList());
                    // Rebuilds the grouped items and cityListToSet from the newly added cities,
                    // then notifies the adapter.
                    doInBackground(listdata);
                    setListAdaptor();
                    indexBarView.setData(ph_list_ctiy, mListItems, mListSectionPos);
                    // The index bar is shown only once there is at least one row.
                    ph_list_ctiy.setIndexBarVisibility(cityListToSet.size() > 0);
                    mAdapter.notifyDataSetChanged();
                    HomeActivity.isUpHomefragment = true;
                }
            });
        } else {
            listdata.addAll(HomeActivity.getDeliverCityList().getValidCityStateList());
        }
    }

    /**
     * Loads the user's saved addresses; on success the Table of the parsed
     * CustomerAddressListPagerVO's dataSet replaces myAddressList and the history section is
     * redrawn. A failure is ignored and leaves the list as it was.
     */
    public void setMyAddressList() {
        HomeActivityService.getGetUsefulAddress(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO resultVO) {
                CustomerAddressListPagerVO customerAddressVOList = AppConstant.GSON
                        .fromJson(resultVO.getData(), new TypeToken<CustomerAddressListPagerVO>() {
                        }.getType());
                myAddressList.clear();
                myAddressList.addAll(customerAddressVOList.getDataSet().Table);
                addressAdpter.notifyDataSetChanged();
                mSectionedListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ServiceException exception) {

            }
        });
    }

    /**
     * Starts an async nearby POI search whose results come back on NearAddressOnPoiSearchListener;
     * pagrNum is the page index and pageSize the page length, and the callers here ask for page 0
     * of 10.
     */
    private void doSearchList(LatLonPoint latLonPoint, String type, int pageSize, int pagrNum) {
        // An empty or null type falls back to TYPE1.
        String string_Search = TextUtils.isEmpty(type) ? TYPE1 : type;
        // The query field is replaced even when latLonPoint is null and no search starts, so a
        // reply still pending from an earlier search no longer matches and is discarded.
        query = new PoiSearch.Query("", string_Search, "");// 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域（空字符串代表全国）
        query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        query.setPageNum(pagrNum);// 设置查询页码
        // 当前位置
        if (latLonPoint != null) {
            // 构造PoiSearch对象，并设置监听
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(NearAddressOnPoiSearchListener);
            // 设置搜索区域
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 2000, true));// 第一个参数表示点坐标，第二个参数表示范围半径，第三个参数表示是否按照距离排序
            // 开始POI异步搜索
            poiSearch.searchPOIAsyn();
        }

    }

    /**
     * Builds a new sectioned adapter from scratch on every call, so it can be rerun after login or
     * after an address is added. Sections go history first, only when logged in, then nearby, and
     * how is set to match that layout.
     */
    private void setListViewAddress() {// 值列表
        mSectionedListAdapter = new SectionedListAdapter();
        if (AppStatic.isLogined()) {
            how = 0;

            final int sectionIndex = 0;//历史地址

            final HeaderSectionCreator headerCreator = new HeaderSectionCreator(CityAddressSelectActivity.this,
                    sectionIndex, "历史地址");

            addressAdpter = new MyAddress4HomeAdpter(CityAddressSelectActivity.this, myAddressList);//常用地址适配器


            ItemCollapseAdapter inad = new ItemCollapseAdapter(CityAddressSelectActivity.this, addressAdpter);// 头部适配器

            inad.setup(3, true);
            SectionedListAdapter.SectionInfo sectionInfo = new SectionedListAdapter.SectionInfo.Builder()
                    .setHeaderCreator(headerCreator)// 设置头部
                    .setAdapter(inad)
                    .pinnedHeader()// 固定头部
                    .setIsExpanded(true)// 展开列表
                    .build();

            // The header creator and the section refer to each other, so the section is attached
            // to the creator only after it is built.
            headerCreator.setSectionInfo(sectionInfo);
            // getSectionCount() is read before addSection, so it equals the index this section
            // will get: 0 here.
            headerCreator.setOnClickListener(new OnSectionHeaderClickListener(mSectionedListAdapter.getSectionCount()));

            mSectionedListAdapter.addSection(sectionInfo);
            // The history rows arrive asynchronously and are pushed into myAddressList, the list
            // addressAdpter was just given.
            setMyAddressList();
        }else{
            how = 1;
            }


        final int sectionIndex2 = 1;// 区块索引 附近地址列表

        final HeaderSectionCreator headerCreator2 = new HeaderSectionCreator(CityAddressSelectActivity.this,
                sectionIndex2, "附近地址");

        nearAdpter = new NearAddress4HomeAdepter(CityAddressSelectActivity.this, nearAddressList);

        ItemCollapseAdapter inad2 = new ItemCollapseAdapter(CityAddressSelectActivity.this, nearAdpter);// 附近地址头部

        inad2.setup(10, true);
        SectionedListAdapter.SectionInfo sectionInfo2 = new SectionedListAdapter.SectionInfo.Builder()
                .setHeaderCreator(headerCreator2)// 设置头部
                .setAdapter(inad2)
                .pinnedHeader()// 固定头部
                .setIsExpanded(true)// 展开列表
                .build();

        headerCreator2.setSectionInfo(sectionInfo2);
        // The section count before adding is 1 when logged in and 0 when not, which is the index
        // this nearby section takes.
        headerCreator2.setOnClickListener(new OnSectionHeaderClickListener(mSectionedListAdapter.getSectionCount()));

        mSectionedListAdapter.addSection(sectionInfo2);


        // Without a stored location the nearby section stays empty until dingwei succeeds and
        // starts a search.
        if (AppStatic.userLocation != null) {
            // 加入地址
            departmentgetLatitudeD = AppStatic.userLocation.getLatLonPoint().getLatitude();
            departmentgetLongitudeD = AppStatic.userLocation.getLatLonPoint().getLongitude();
            doSearchList(new LatLonPoint(departmentgetLatitudeD, departmentgetLongitudeD), "商务住宅|餐饮服务|住宿服务|地名地址信息|道路附属设施", 10, 0);// 搜索附近地址
        }
        // The adapter is attached only after all its sections are added.
        ph_list_address.setAdapter(mSectionedListAdapter);

    }

    /**
     * 生命周期方法
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 暂停
     */
    @Override
    public void onPause() {
        // Stops LocateUtil's location work whenever the screen is paused.
        LocateUtil.getInstance(this).stopLocation();
        super.onPause();
    }

    /**
     * Locates the device, then asks the server which department serves that point.
     * setDepartment4App stores the department, and inData then builds the screen. On any failure
     * the title shows a failure text.
     */
    public void setDingWei() {
        checkPermissions(new OnPermissionCheckedListener() {

            @Override
            public void onPermissionGranted(String permission) {
                AppSettingUtil.getInstance().setLocationAccess(true);
                LocateUtil.getInstance(CityAddressSelectActivity.this).locateAndSearch(2000L, new LocateUtil.OnLocateResult() {
                    @Override
                    public void onSuccess(POIAddressEntity poiAddressEntity) {
                        // 保存当前位置 poi信息
                        AppStatic.userLocation = poiAddressEntity;
                        // Stored as city-title, for example A-B for city A and POI title B.
                        HomeActivity.lastLocatedPlace = poiAddressEntity.getCityName() + "-" + poiAddressEntity.getPoiItem().getTitle();
                        Log.d(TAG, "onSuccess:定位信息 " + HomeActivity.lastLocatedPlace);
                        List<BasicNameValuePair> urlParams = new ArrayList<>();
                        AppStatic.setLatLonPoint(poiAddressEntity.getLatLonPoint());
                        // Coordinates are sent as decimal strings made by string concatenation.
                        urlParams.add(new BasicNameValuePair("longitude", poiAddressEntity.getLatLonPoint().getLongitude() + ""));
                        urlParams.add(new BasicNameValuePair("latitude", poiAddressEntity.getLatLonPoint().getLatitude() + ""));
                        HomeActivityService.gettDepartmentID(new AjaxUtilCallBackListener() {
                            @Override
                            public void onSuccess(ResultVO resultVO) {
                                // 请求结果
                                if (resultVO.getCode() == 1) {
                                    final DepartmentArray departmentArray = AppConstant.GSON.fromJson(resultVO.getData(),
                                            new TypeToken<DepartmentArray>() {
                                            }.getType());
                                    final Department department = departmentArray.getTable().get(0);
                                    // setDepartment4App walks the delivery city list, so that list
                                    // must be loaded before it runs, and inData then reads the
                                    // city state it has just set.
                                    if (HomeActivity.getDeliverCityList() == null) {
                                        // 获取城市列表
                                        HomeActivityService.setCityList(CityAddressSelectActivity.this, new SetSomeThingCallBlack() {
                                            @Override
                                            public void doSomeThing() {
                                                setDepartment4App(department);
                                                inData();
                                            }
                                        });
                                    } else {
                                        setDepartment4App(department);
                                        inData();
                                    }
                                } else if (resultVO.getCode() == -1) {
                                    toast("获取城市列表失败" + resultVO.getMessage());
                                } else if (resultVO.getCode() == 0) {
                                    toast("您当前所在位置不在配送范围");
                                }
                            }

                            @Override
                            public void onFailure(ServiceException exception) {
                                toast(getString(R.string.error_network));
                                tv_city_title.setText("定位失败,请选择地址");
                                tv_city_title.setClickable(true);
                            }
                        }, urlParams);
                    }

                    @Override
                    public void onFail(String s) {
                        tv_city_title.setText("定位失败,请选择地址");
                        tv_city_title.setClickable(true);
                    }
                });

            }// onPermissionGranted


            @Override
            public void onPermissionDenied(String permission) {
                showOpenLocationServiceOrPermissionDialog();
                tv_city_title.setClickable(true);// 地址无效
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }


    /**
     * Relies on AppStatic.userLocation already being set. It builds the current address from that
     * POI using the same district rule as the nearby list and tags it with the department's city
     * code. It then picks the matching city state and city VO.
     */
    public void setDepartment4App(Department department) {
        // 处理门店配送数据信息
        CartServiceImpl.syncStatic(getApplicationContext());// 门店配送
        AppStatic.department = department;// 保存门店
        // 保存地址
        PoiItem poiItem = AppStatic.userLocation.getPoiItem();
        PositionEntity applicationAddrs = new PositionEntity();
        String add = poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
        if (poiItem.getAdName().endsWith(poiItem.getSnippet())) {
            add = poiItem.getCityName() + poiItem.getSnippet();
        }
        applicationAddrs.setDistrict(poiItem.getAdName());
        applicationAddrs.setDetailAddress(add);
        applicationAddrs.setAddress(poiItem.getTitle());
        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
        applicationAddrs.setLatitue(latLonPoint.getLatitude());
        applicationAddrs.setLongitude(latLonPoint.getLongitude());
        applicationAddrs.setCity(AppStatic.userLocation.getCityName());
        applicationAddrs.setCityCode4Department(department.getAddressCityCode());// 门店城市编码
        AppStatic.setUserCurrentAddressVO(applicationAddrs);
        // cityState,city赋值
        for (CityStateVO cityState : HomeActivity.getDeliverCityList().getTable2()) {
            if (("" + cityState.getBranchID()).equals(department.getBranchID())) {
                AppStatic.setCityStateVO(cityState);
                break;
            }
        }
        // city
        for (CityVO city2 : HomeActivity.getDeliverCityList().getTable1()) {
            // The city VO is found by the mall ID of the city state chosen above, so the two loops
            // must run in this order.
            if (AppStatic.getCityStateVO().getMallID() == city2.getMallid()) {
                AppStatic.setCityVO(city2);
                break;
            }
        }
        GetCartNum.getInstance(null).setCartListNum4First();
    }

    /**
     * Creates the city list adapter over cityListToSet and mListSectionPos. A city tap only writes
     * the name into the title and clicks it, which flips the page through onClick; AppStatic is
     * not changed here.
     */
    private void setListViewCity() {
        mAdapter = new CityAdapterNew(this, cityListToSet, mListSectionPos, new CityAdapterNew.OnCityItemClickListener() {
            @Override
            public void onCityClick(CityStateVO city) {
                tv_city_title.setText(city.getCityName());
                tv_city_title.performClick();
            }
        });
        ph_list_ctiy.setAdapter(mAdapter);
        // 是否使用快速索引功能
        ph_list_ctiy.setIndexBarVisibility(cityListToSet.size() > 0);
        // 添加固定头部
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The tag layout is inflated against the list without being attached, and becomes the
        // pinned header.
        @SuppressLint("InflateParams") View tag = inflater.inflate(R.layout.item_citylist_tag,
                ph_list_ctiy, false);
        ph_list_ctiy.setPinnedHeaderView(tag);
        // 索引条
        indexBarView = (IndexBarView) inflater.inflate(
                R.layout.index_bar_view, ph_list_ctiy, false);
        // The index bar reads mListItems and mListSectionPos; setData's async callback refills
        // them and hands them to it again.
        indexBarView.setData(ph_list_ctiy, mListItems, mListSectionPos);
        ph_list_ctiy.setIndexBarView(indexBarView);
        // 预览View
        View configView = inflater.inflate(R.layout.preview_view, ph_list_ctiy, false);
        ph_list_ctiy.setPreviewView(configView);
        // 添加滚动事件
        ph_list_ctiy.setOnScrollListener(mAdapter);

    }

    /**
     * Binds views and routes every button click to onClick; it must run before anything writes to
     * these views.
     */
    private void inView() {
        et_search = (EditText) findViewById(R.id.et_search);
        tv_city_title = (TextView) findViewById(R.id.tv_city_title);
        tv_dingwei = (TextView) findViewById(R.id.tv_dingwei);
        iv_dingwei = (ImageView) findViewById(R.id.iv_dingwei);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        tv_danqianaddress = ((TextView) findViewById(R.id.tv_danqianaddress));

        tv_dingwei.setOnClickListener(this);
        et_search.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        tv_city_title.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);
        tv_danqianaddress.setOnClickListener(this);
        // 城市列表
        ph_list_ctiy = (com.valnorix.shop.home.view.PinnedHeaderListView) findViewById(R.id.ph_list_ctiy);
        // City rows are handled by the adapter's own click callback, so this list-level listener
        // is left empty.
        ph_list_ctiy.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
        // 地址列表
        ph_list_address = (PinnedHeaderListView) findViewById(R.id.ph_list_address);
        ph_list_address.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View viewFirstLevel, int section, int position, long id) {
                // 判断当前是哪一组
                switch (how + section) {
                    case 0:// 常用地址
                        final CustomerAddressVO data = (CustomerAddressVO) addressAdpter.getItem(position);
                        // The row's latitude and longitude strings are parsed with Double.valueOf;
                        // a missing or malformed value leaves the tap without effect.
                        LatLonPoint point;
                        try {
                            point = new LatLonPoint(Double.valueOf(data.getLatitude()), Double.valueOf(data.getLongitude()));
                        } catch (NumberFormatException | NullPointerException e) {
                            break;
                        }
                        // The label is city-address; the callback makes this saved address the
                        // current one and closes the screen.
                        setLatLonPoint4Activity(data.getCityName() + "-" + data.getAddress(), point, new SetSomeThingCallBlack() {
                            @Override
                            public void doSomeThing() {
                                AppStatic.setUserCurrentAddressVO(data);
                                finish();
                            }
                        });

                        break;
                    case 1:// 附近地址
                        final PositionEntity data2 = (PositionEntity) nearAdpter.getItem(position);
                        // Nearby entries already hold double coordinates, so no parsing is needed
                        // here.
                        setLatLonPoint4Activity(data2.getCity() + "-" + data2.getAddress(), new LatLonPoint(data2.getLatitue(), data2.getLongitude()), new SetSomeThingCallBlack() {
                            @Override
                            public void doSomeThing() {
                                // The city code and city name are read from AppStatic when the
                                // callback runs, not when the row was tapped.
                                data2.setCityCode4Department(AppStatic.department.getAddressCityCode());
                                data2.setCity(AppStatic.getCityStateVO().getCityName());
                                AppStatic.setUserCurrentAddressVO(data2);
                                finish();
                            }
                        });

                        break;
                }

            }// onItemClick


            @Override
            public void onSectionClick(AdapterView<?> adapterView, View viewFirstLevel, int section, long id) {

            }
        });

    }

    /**
     * Runs a one-shot locate for the current-address label. While it runs, the button reads a
     * locating text, and onClick checks that text to ignore repeated taps.
     */
    public void dingwei() {// 定位
        checkPermissions(new OnPermissionCheckedListener() {
            @Override
            public void onPermissionGranted(String permission) {


                iv_dingwei.setImageDrawable(ContextCompat.getDrawable(CityAddressSelectActivity.this, R.drawable.image_progress_jbl));
                tv_dingwei.setText("正在定位");
                LocateUtil.getInstance(CityAddressSelectActivity.this).locateAndSearchOnce(new LocateUtil.OnLocateResult() {
                    @Override
                    public void onSuccess(POIAddressEntity poiAddressEntity) {
                        iv_dingwei.setImageDrawable(ContextCompat.getDrawable(CityAddressSelectActivity.this, R.drawable.address_dingwei));
                        tv_dingwei.setText("重新定位");
                        AppStatic.userLocation = poiAddressEntity;
                        PoiItem poiItem = poiAddressEntity.getPoiItem();
                        // Shown as city-title, the same form used for the history and nearby
                        // labels.
                        tv_danqianaddress.setText(poiAddressEntity.getCityName() + "-" + poiItem.getTitle());
                        positionEntityDingwei = new PositionEntity();
                        String add = poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
                        if (poiItem.getAdName().endsWith(poiItem.getSnippet())) {
                            add = poiItem.getCityName() + poiItem.getSnippet();
                        }
                        positionEntityDingwei.setDistrict(poiItem.getAdName());
                        positionEntityDingwei.setDetailAddress(add);
                        positionEntityDingwei.setAddress(poiItem.getTitle());
                        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                        positionEntityDingwei.setLatitue(latLonPoint.getLatitude());
                        positionEntityDingwei.setLongitude(latLonPoint.getLongitude());
                        positionEntityDingwei.setCity(poiAddressEntity.getCityName());

                        // If the address list has not been built yet it is built now, which also
                        // searches around the new location; otherwise only the nearby search is
                        // repeated.
                        if (nearAdpter == null) {
                            setListViewAddress();
                        } else {
                            doSearchList(AppStatic.userLocation.getLatLonPoint(), "商务住宅|餐饮服务|住宿服务|地名地址信息|道路附属设施", 10, 0);// 搜索附近地址
                        }
                    }

                    @Override
                    public void onFail(String s) {
                        // positionEntityDingwei keeps its previous value, so a tap on the label
                        // still uses the last good fix, or shows a hint when there was none.
                        tv_danqianaddress.setText("定位失败");// 定位失败
                        tv_danqianaddress.setClickable(true);// 地址无效
                        iv_dingwei.setImageDrawable(ContextCompat.getDrawable(CityAddressSelectActivity.this, R.drawable.address_dingwei));
                        tv_dingwei.setText("重新定位");
                    }
                });


            }// onPermissionGranted


            @Override
            public void onPermissionDenied(String permission) {
                showOpenLocationServiceOrPermissionDialog();
                tv_danqianaddress.setClickable(true);// 地址无效
                iv_dingwei.setImageDrawable(ContextCompat.getDrawable(CityAddressSelectActivity.this, R.drawable.address_dingwei));
                tv_dingwei.setText("重新定位");
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);


    }

    /**
     * 设置城市适配器
     */
    public void setListAdaptor() {
        // Each entry of mListItems becomes the first city in listdata whose name equals it.
        // Failing that, the first city whose initial equals it yields a placeholder row with that
        // initial as both name and initial. Example: cities (A, Aa), (A, Ab), (B, Ba) with items
        // A, Aa, Ab, B, Ba give rows header A, Aa, Ab, header B, Ba. Entries matching nothing are
        // dropped.
        cityListToSet.clear();
        for (String string : mListItems) {
            for (CityStateVO cityStateVO : listdata) {
                if (string.equals(cityStateVO.getCityName())) {
                    cityListToSet.add(cityStateVO);
                    break;
                } else if (string.equals(cityStateVO.getInitial())) {
                    CityStateVO initialItem = new CityStateVO();
                    initialItem.setCityName(string);
                    initialItem.setInitial(string);
                    cityListToSet.add(initialItem);
                    break;
                }
            }
        }
    }

    /**
     * 首字处理
     *
     * @param cities 数据
     */
    protected void doInBackground(ArrayList<CityStateVO> cities) {
        // Clears and rebuilds mListItems and mListSectionPos. A new section starts whenever a
        // city's initial differs from the previous city's, so cities must arrive ordered by
        // initial for each letter to form one section. Example: (A, Aa), (A, Ab), (B, Ba) give
        // items A, Aa, Ab, B, Ba and section positions 0, 3. An empty input leaves both lists
        // empty.
        mListItems.clear();
        mListSectionPos.clear();

        // 首字段母分组
        if (cities.size() > 0) {
            String lastChar = "";
            for (CityStateVO city2 : cities) {
                String first = city2.getInitial();
                if (!lastChar.equals(first)) {
                    mListItems.add(first);
                    mListItems.add(city2.getCityName());
                    // indexOf returns the first occurrence, which is the entry just added as long
                    // as that initial string has not appeared earlier in the list.
                    mListSectionPos.add(mListItems.indexOf(first));
                    lastChar = first;
                } else {
                    mListItems.add(city2.getCityName());
                }
            }
        }
    }

    /**
     * 切换城市列表和地址列表
     *
     * @param type 切换的类型
     */
    public void onPage(int type) {
        // 0 shows the city list with the stored city name in the label; 1 shows the address list
        // with the located POI name or a failure text; any other value changes nothing.
        switch (type) {
            case 0:// 城市列表
                tv_danqianaddress.setText(AppStatic.getCityName());
                ph_list_ctiy.setVisibility(View.VISIBLE);
                ph_list_address.setVisibility(View.GONE);
                break;
            case 1:// 显示地址列表
                String danqian = AppStatic.userLocation == null ? "定位失败" : AppStatic.userLocation.getPoiname();
                tv_danqianaddress.setText(danqian);
                ph_list_ctiy.setVisibility(View.GONE);
                ph_list_address.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:// 返回
                onBackPressed();
                break;
            case R.id.et_search:// 搜索
                Intent intent = new Intent(CityAddressSelectActivity.this, CityAddressSelectSearchActivity.class);
                // The current title text is passed to the search screen as cityName.
                intent.putExtra("cityName", tv_city_title.getText().toString());
                gotoOtherForResult4NoAnim(intent, ResultKey_search);
                break;
            case R.id.tv_city_title:
                // Pre-increment then modulo alternates 0 and 1, flipping between the two lists on
                // each tap.
                onPage(++onClickCity % 2);
                break;
            case R.id.tv_add_address:// 添加地址
                // 判断当前是否登陆了
                if (isLogined()) {
                    Intent intents = new Intent(CityAddressSelectActivity.this, AddMyAddressResult.class);
                    intents.putExtra("TOP_TITLE", "新建收货地址");
                    intents.putExtra("from", 2220);
                    intents.putExtra("isHome", 2220);
                    gotoOtherForResult(intents, ResultKey_address);
                } else {// 未登陆跳转到登陆界面
                    gotoOtherForResult(new Intent(CityAddressSelectActivity.this, UserLoginActivity2.class), ResultKey_logined);
                }

                break;
            case R.id.tv_danqianaddress://点击当前地址

                // Uses the last position from dingwei; without one the tap only shows a hint.
                if (positionEntityDingwei==null){
                    toast("当前点击地址无效,请重新定位");
                    return;
                }
                final PositionEntity data = positionEntityDingwei;
                setLatLonPoint4Activity(data.getCity()+"-"+data.getAddress(),new LatLonPoint(data.getLatitue(),data.getLongitude()),new SetSomeThingCallBlack() {
                    @Override
                    public void doSomeThing() {
                        AppStatic.setUserCurrentAddressVO(data);
                        finish();
                    }
                });
                break;
            case R.id.tv_dingwei:
                // Ignored while the button still shows the locating text, so this button starts
                // only one locate at a time.
                if (tv_dingwei.getText().toString().equals("正在定位")) return;
                dingwei();
                break;
        }
    }// onClick
    /**
     * 所有跳转页面跳转回来的数据
     */
    private final int ResultKey_logined = 123, ResultKey_search = 122, ResultKey_address = 124;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ResultKey_logined:// 登陆
                    // Rebuilt so the history section appears now that the user is logged in, then
                    // the add-address flow is reopened.
                    setListViewAddress();// 刷新界面
                    tv_add_address.performClick();// 调起界面
                    break;
                case ResultKey_search:// 搜索界面出来
                    // A city extra resets the counter to 1, so 2 % 2 = 0 shows the city list. An
                    // add extra starts the add-address flow. Anything else sets 2, and 3 % 2 = 1
                    // shows the address list. The reset also decides what the next title tap
                    // shows.
                    if (data != null && data.hasExtra("city")) {
                        onClickCity = 1;
                        onPage(++onClickCity % 2);
                    } else if (data != null && data.hasExtra("add")) {// 添加地址
                        tv_add_address.performClick();
                    } else {
                        onClickCity = 2;
                        onPage(++onClickCity % 2);
                    }
                    break;
                case ResultKey_address:// 添加地址
                    // Rebuilt, which requests the saved addresses again and repeats the nearby
                    // search when a location is stored.
                    setListViewAddress();
                    break;
            }
        }

    }


    /**
     * Handles a tap on a section header of the address list; mSection is the section's index fixed
     * when the listener is created.
     */
    private class OnSectionHeaderClickListener implements View.OnClickListener {
        private int mSection;

        private OnSectionHeaderClickListener(int section) {
            mSection = section;
        }

        @Override
        public void onClick(View v) {
            // An expanded section is scrolled smoothly until its first row sits at the top, over
            // 150 ms. A collapsed one jumps there only when its first row is at or above the first
            // visible row.
            int position = mSectionedListAdapter.getSectionFirstPosition(mSection);
            if (mSectionedListAdapter.getSectionInfo(mSection).isExpanded()) {
                ph_list_address.smoothScrollToPositionFromTop(position, 0, 150);
            } else if (position <= ph_list_address.getFirstVisiblePosition()) {
                ph_list_address.setSelection(position);
            }
        }
    }
}
