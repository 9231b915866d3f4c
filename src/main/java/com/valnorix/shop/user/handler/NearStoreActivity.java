/*
 * Shows one NearStore page in a ViewPager and makes sure a store is chosen before that page
 * appears. onCreate picks the title and the NearStore constructor from the intent extras, then
 * builds the adapter. If AppStatic.department is already set, the adapter is attached at once.
 * Otherwise dingwei asks for fine-location permission, locates the user, and sends the coordinates
 * (or 0,0 if location fails) to the server to get a department. It loads HomeActivity's delivery
 * city list if needed, then writes the store, user address, city state and city into AppStatic
 * through setDepartment4App or setDepartment4AppNo, and only then attaches the adapter.
 */
package com.valnorix.shop.user.handler;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.service.CartServiceImpl;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.GetCartNum;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.NameValuePair;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.view.ViewPager;
import com.valnorix.shop.common.vo.Department;
import com.valnorix.shop.common.vo.DepartmentArray;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.home.service.HomeActivityService;
import com.valnorix.shop.home.service.SetSomeThingCallBlack;
import com.valnorix.shop.home.vo.CityStateVO;
import com.valnorix.shop.home.vo.CityVO;
import com.valnorix.shop.map.util.LocateUtil;
import com.valnorix.shop.map.vo.POIAddressEntity;
import com.valnorix.shop.user.fragment.NearStore;
import com.valnorix.shop.user.vo.PositionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近门店
 */
public class NearStoreActivity extends BaseActivity {
    /**
     * Stays without an adapter until a store is known, so the NearStore page is not built before
     * AppStatic.department is set.
     */
    private ViewPager mPageVp;
    /**
     * Every branch of onCreate adds exactly one fragment. The adapter reads this same list object.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private TopBarView tv_title;
    /**
     * Created in onCreate but attached either at once or from a location or server callback,
     * depending on whether a store is already selected.
     */
    private FragmentAdapter mFragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearstore);

        mPageVp = findViewById(R.id.id_page_vp);
        tv_title = (TopBarView) findViewById(R.id.topbar_);
        //添加Fragment
        Intent intent = getIntent();
        // Only the presence of the extras is checked, not their values. If both extras are
        // present, "ishome" wins. A null intent or one with neither extra gets the store-selection
        // title and NearStore(1, true).
        if (intent != null && intent.hasExtra("ishome")) {
            tv_title.setTitle("附近门店");
            mFragmentList.add(new NearStore());
        } else if (intent != null && intent.hasExtra("isLuckyDraw")) {
            tv_title.setTitle("附近门店");
            mFragmentList.add(new NearStore(2, true)); //from luck draw
        } else {
            tv_title.setTitle("选择门店");
            mFragmentList.add(new NearStore(1, true));
        }
        //设置缓存的面板数
        mPageVp.setOffscreenPageLimit(mFragmentList.size() - 1);
        //创建Adapter并且设置给ViewPager
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        //初始化定位
        if (AppStatic.department == null) {
            // The page is shown only from the callbacks inside dingwei. If permission is denied,
            // onFailure fires, or the server returns a code other than 1, 0 or -1, the pager is
            // left without an adapter.
            dingwei();
        } else {
            // A store was selected earlier, so no location lookup is needed.
            mPageVp.setAdapter(mFragmentAdapter);
            mPageVp.setCurrentItem(0);
        }
    }


    /**
     * Used when the server answers code 0 (address outside the delivery range), or when no user
     * location is known. The user address
     * is built from the store itself, with its name filling district, detail address and address,
     * and its coordinates as the position. Requires the delivery city list to be loaded already.
     */
    public void setDepartment4AppNo(Department department) {
        // Called before AppStatic.department is replaced, matching the order in setDepartment4App.
        CartServiceImpl.syncStatic(getApplicationContext());
        AppStatic.department = department;
        PositionEntity positionEntityUser = new PositionEntity();
        String fullAddress = department.getDepartmentName();
        positionEntityUser.setDistrict(fullAddress);
        positionEntityUser.setDetailAddress(fullAddress);
        positionEntityUser.setAddress(fullAddress); //保证门店名称存在就行
        // The point is built only to read the coordinates back. Latitude comes first, then
        // longitude.
        LatLonPoint latLonPoint = new LatLonPoint(department.getLatitudeD(), department.getLongitudeD());
        positionEntityUser.setLatitue(latLonPoint.getLatitude());
        positionEntityUser.setLongitude(latLonPoint.getLongitude());
        positionEntityUser.setCityCode4Department(department.getAddressCityCode());
        // getBranchID is turned into a string by prefixing "", so a branch ID of 12 matches a
        // department branch ID of "12". If nothing matches, the CityStateVO already in AppStatic
        // is kept and used below.
        List<CityStateVO> cityStatesList = HomeActivity.getDeliverCityList().getTable2();
        for (CityStateVO cityStateVO : cityStatesList) {
            if (("" + cityStateVO.getBranchID()).equals(department.getBranchID())) {
                AppStatic.setCityStateVO(cityStateVO);
                break;
            }
        }
        List<CityVO> cityList = HomeActivity.getDeliverCityList().getTable1();
        for (CityVO cityVO : cityList) {
            // Uses the CityStateVO picked by the loop above, so the two loops must run in this
            // order.
            if (AppStatic.getCityStateVO().getMallID() == cityVO.getMallid()) {
                AppStatic.setCityVO(cityVO);
                break;
            }
        }
        // Runs after the store, state and city are set in AppStatic.
        GetCartNum.getInstance(null).setCartListNum4First();
        // The city name comes from the matched CityStateVO, not from a located POI, so this is set
        // only after the loops.
        positionEntityUser.setCity(AppStatic.getCityStateVO().getCityName());
        // Unlike setDepartment4App, the address is stored last, after the city is known, and
        // through the setter ending in "NO".
        AppStatic.setUserCurrentAddressVONO(positionEntityUser);
    }

    /**
     * Builds the user address from the located POI, so AppStatic.userLocation must already be set.
     * dingwei's location onSuccess sets it before making the server request that leads here. Its
     * other steps mirror setDepartment4AppNo.
     */
    public void setDepartment4App(Department department) {
        CartServiceImpl.syncStatic(getApplicationContext());
        AppStatic.department = department;
        PoiItem poiItem = AppStatic.userLocation.getPoiItem();
        PositionEntity positionEntityUser = new PositionEntity();
        // Example: city "A", adName "B", snippet "C" gives "ABC". If adName is "XC" and the
        // snippet is "C", the check below replaces this with city plus snippet, "AC", so the
        // snippet is not repeated.
        String fullAddress = poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
        // adName以snippet结尾时，只用cityName+snippet
        if (poiItem.getAdName().endsWith(poiItem.getSnippet())) {
            fullAddress = poiItem.getCityName() + poiItem.getSnippet();
        }
        // District, detail address and address come from three different POI fields here.
        // setDepartment4AppNo puts the store name into all three.
        positionEntityUser.setDistrict(poiItem.getAdName());
        positionEntityUser.setDetailAddress(fullAddress);
        positionEntityUser.setAddress(poiItem.getTitle());
        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
        positionEntityUser.setLatitue(latLonPoint.getLatitude());
        positionEntityUser.setLongitude(latLonPoint.getLongitude());
        // The city name comes from the location result, so the address can be stored before the
        // city tables are searched.
        positionEntityUser.setCity(AppStatic.userLocation.getCityName());
        positionEntityUser.setCityCode4Department(department.getAddressCityCode());
        AppStatic.setUserCurrentAddressVO(positionEntityUser);
        // Same branch-ID string match as setDepartment4AppNo. If nothing matches, the previous
        // CityStateVO is kept.
        List<CityStateVO> cityStatesList = HomeActivity.getDeliverCityList().getTable2();
        for (CityStateVO cityStateVO : cityStatesList) {
            if (("" + cityStateVO.getBranchID()).equals(department.getBranchID())) {
                AppStatic.setCityStateVO(cityStateVO);
                break;
            }
        }
        List<CityVO> cityList = HomeActivity.getDeliverCityList().getTable1();
        for (CityVO cityVO : cityList) {
            // Depends on the CityStateVO chosen just above.
            if (AppStatic.getCityStateVO().getMallID() == cityVO.getMallid()) {
                AppStatic.setCityVO(cityVO);
                break;
            }
        }
        GetCartNum.getInstance(null).setCartListNum4First();
    }

    /**
     * Starts the store lookup when no store is selected. Nothing here gets past the permission
     * check without ACCESS_FINE_LOCATION; if it is denied, only a dialog is shown.
     */
    public void dingwei() {
        checkPermissions(new OnPermissionCheckedListener() {
            @Override
            public void onPermissionGranted(String permission) {
                //初始化定位
                LocateUtil.getInstance(NearStoreActivity.this).locateAndSearch(2000L, new LocateUtil.OnLocateResult() {
                    @Override
                    public void onSuccess(POIAddressEntity userLocation) {
                        // Stored before the server request because setDepartment4App later reads
                        // the POI from this field.
                        AppStatic.userLocation = userLocation;
                        // Recorded as city name, a dash, then the POI title, for example "A-B".
                        HomeActivity.lastLocatedPlace = userLocation.getCityName() + "-" + userLocation.getPoiItem().getTitle();

                        List<NameValuePair> departmentList = new ArrayList<>();
                        // The same point is saved in AppStatic and sent as the two request
                        // parameters below.
                        AppStatic.setLatLonPoint(userLocation.getLatLonPoint());
                        departmentList.add(new BasicNameValuePair("longitude", "" + userLocation.getLatLonPoint().getLongitude()));
                        departmentList.add(new BasicNameValuePair("latitude", "" + userLocation.getLatLonPoint().getLatitude()));
                        // The reply code decides the path: 1 uses the located address, 0 uses the
                        // store's own data plus a toast, -1 only shows a toast. Any other code
                        // does nothing.
                        HomeActivityService.gettDepartmentID(new AjaxUtilCallBackListener() {
                            @Override
                            public void onSuccess(ResultVO paramVO) {
                                if (paramVO.getCode() == 1) {
                                    // Only the first department in the returned table is used.
                                    final Department department = ((DepartmentArray) AppConstant.GSON.fromJson(paramVO.getData(), new TypeToken<DepartmentArray>() {
                                    }.getType())).getTable().get(0);// 选中的门店
                                    // setDepartment4App reads the delivery city list, so when it
                                    // is missing the list is loaded first, and the store is
                                    // applied and the page shown from its callback.
                                    if (HomeActivity.getDeliverCityList() == null) {
                                        HomeActivityService.setCityList(NearStoreActivity.this, new SetSomeThingCallBlack() {
                                            @Override
                                            public void doSomeThing() {
                                                setDepartment4App(department);
                                                mPageVp.setAdapter(mFragmentAdapter);
                                                mPageVp.setCurrentItem(0);
                                            }
                                        });
                                    } else {
                                        setDepartment4App(department);
                                            mPageVp.setAdapter(mFragmentAdapter);
                                            mPageVp.setCurrentItem(0);
                                    }
                                } else if (paramVO.getCode() == -1) {
                                    // The page is not shown in this case.
                                    toast("获取城市列表失败" + paramVO.getMessage());
                                } else if (paramVO.getCode() == 0) {
                                    // Code 0 means the address is outside the delivery range, so
                                    // the address is built from the store instead of the POI.
                                    final Department department = ((DepartmentArray) AppConstant.GSON.fromJson(paramVO.getData(), new TypeToken<DepartmentArray>() {
                                    }.getType())).getTable().get(0);// 选中的门店
                                    if (HomeActivity.getDeliverCityList() == null) {
                                        HomeActivityService.setCityList(NearStoreActivity.this, new SetSomeThingCallBlack() {
                                            @Override
                                            public void doSomeThing() {
                                                setDepartment4AppNo(department);
                                                mPageVp.setAdapter(mFragmentAdapter);
                                                mPageVp.setCurrentItem(0);
                                            }
                                        });
                                    } else {
                                        setDepartment4AppNo(department);
                                        mPageVp.setAdapter(mFragmentAdapter);
                                        mPageVp.setCurrentItem(0);
                                    }
                                    // Shown straight away, even while the city list is still
                                    // loading in the branch above.
                                    toast("当前地址不在配送范围" + paramVO.getMessage());
                                }
                            }

                            // Failures are not handled here, so the pager stays empty.
                            @Override
                            public void onFailure(ServiceException exception) {
                            }
                        }, departmentList);
                    }

                    @Override
                    public void onFail(String errorReason) {
                        // Without a location, the request still runs, with both coordinates sent
                        // as "0", so the server can return a store.
                        toast("定位失败");
                        // 当前位置定位失败的逻辑
                        List<NameValuePair> departmentList = new ArrayList<>();
                        // AppStatic.userLocation is not set on this path, which is why every
                        // branch below uses setDepartment4AppNo.
                        departmentList.add(new BasicNameValuePair("longitude", "0"));
                        departmentList.add(new BasicNameValuePair("latitude", "0"));
                        HomeActivityService.gettDepartmentID(new AjaxUtilCallBackListener() {
                            @Override
                            public void onSuccess(ResultVO paramVO) {
                                if (paramVO.getCode() == 1) {
                                    final Department department = ((DepartmentArray) AppConstant.GSON.fromJson(paramVO.getData(), new TypeToken<DepartmentArray>() {
                                    }.getType())).getTable().get(0);// 选中的门店
                                    if (HomeActivity.getDeliverCityList() == null) {
                                        HomeActivityService.setCityList(NearStoreActivity.this, new SetSomeThingCallBlack() {

                                            @Override
                                            public void doSomeThing() {
                                                // Code 1 also uses the store-based address here,
                                                // because no located POI exists to build one from.
                                                setDepartment4AppNo(department);
                                                mPageVp.setAdapter(mFragmentAdapter);
                                                mPageVp.setCurrentItem(0);
                                            }
                                        });
                                    } else {
                                        setDepartment4AppNo(department);
                                            mPageVp.setAdapter(mFragmentAdapter);
                                            mPageVp.setCurrentItem(0);
                                    }
                                } else if (paramVO.getCode() == -1) {
                                    toast("获取城市列表失败" + paramVO.getMessage());
                                } else if (paramVO.getCode() == 0) {
                                    final Department department = ((DepartmentArray) AppConstant.GSON.fromJson(paramVO.getData(), new TypeToken<DepartmentArray>() {
                                    }.getType())).getTable().get(0);// 选中的门店
                                    // Same lazy city-list load as in the success path before
                                    // applying the store.
                                    if (HomeActivity.getDeliverCityList() == null) {
                                        HomeActivityService.setCityList(NearStoreActivity.this, new SetSomeThingCallBlack() {
                                            @Override
                                            public void doSomeThing() {
                                                setDepartment4AppNo(department);
                                                mPageVp.setAdapter(mFragmentAdapter);
                                                mPageVp.setCurrentItem(0);
                                            }
                                        });
                                    } else {
                                        setDepartment4AppNo(department);
                                        mPageVp.setAdapter(mFragmentAdapter);
                                        mPageVp.setCurrentItem(0);
                                    }
                                    // Shown straight away, even if the page is still waiting for
                                    // the city list.
                                    toast("当前地址不在配送范围" + paramVO.getMessage());
                                }
                            }

                            // As in the located path, a failed request leaves the pager without an
                            // adapter.
                            @Override
                            public void onFailure(ServiceException exception) {
                            }
                        }, departmentList);
                    }
                });
            }

            @Override
            public void onPermissionDenied(String permission) {
                // Permission denied ends the flow: no location request, server call or adapter is
                // set.
                showOpenLocationServiceOrPermissionDialog();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }


    /**
     * Pages are backed by the list passed in, so its size and order are the pager's page count and
     * order.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList = new ArrayList<>();

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            // Replaces the empty list from the field initializer with the activity's own list.
            // Changes to mFragmentList are seen here.
            this.fragmentList = fragmentList;
        }
        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance itself, so the single NearStore created in onCreate is
            // the one shown.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Equals the number of fragments added in onCreate, which is 1.
            return fragmentList.size();
        }

        // 不销毁页面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

    }
}
