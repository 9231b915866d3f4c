/*
 * Shows nearby stores as markers on an AMap map and lets the user search them by keyword. Stores
 * passed in the "mapVo" intent extra become markers when the first location fix arrives. A keyword
 * returned from MyNearListSearchActivity starts a new mapService request, and the callback
 * registered in initMap rebinds the markers from its result. bindMapList also replaces mapList,
 * which onInfoWindowClick indexes with a marker's period to open that store's detail screen.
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnorix.shop.R;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.map.handler.AMapOverlayActivity;
import com.valnorix.shop.user.service.MapServiceGetListCallBackListener;
import com.valnorix.shop.user.service.MapServiceImpl;
import com.valnorix.shop.user.vo.DistrictVO;
import com.valnorix.shop.user.vo.MapListPagerVO;
import com.valnorix.shop.user.vo.MapVO;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 我的周边地图 改版
 */
public class MyNearMapListDetail extends AMapOverlayActivity implements
        View.OnClickListener {

    TopBarView topBar;

    EditText edSearchBox;

    PullToRefreshListView pullToRefreshListView;

    ListView lvAddress;

    GridView gridDistrict;

    private final String tag = "MyNearListActivity";

    /**
     * Extra key under which the tapped store's MapVO is handed to MyNearListDetailActivity.
     */
    private static final String IntentCode = "door_info";
    /**
     * Request code for the search screen; onActivityResult reacts only to this value.
     */
    private static final int RequestCode = 1;
    long mallID;

    LinearLayout llHeader;

    MapServiceImpl mapService = new MapServiceImpl();
    /**
     * Current stores, first from the intent and then from each successful search; info-window taps
     * index into this list.
     */
    List<MapVO> mapList;

    ListAroundAdapter listMapAdapter;
    public String district = "不限";
    String keyWord = "";
    List<DistrictVO> listDistrictVO;
    /**
     * The Message what value that makes myHandler finish the pull-to-refresh animation.
     */
    private static final int pullToRefreshStop = 1234;
    MapListPagerVO maplistPager;

    int count = 0;

    // 停止下拉刷新
    private Handler myHandler = new Handler() {
        // Only the pullToRefreshStop message ends the refresh; any other message just goes to the
        // base Handler.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == pullToRefreshStop) {
                pullToRefreshListView.onRefreshComplete();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_nearmaplist_detail);

        // initView must run first, because it creates mapView, which initMap reads to obtain aMap.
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
        // Stores handed in by the caller, read with an unchecked cast; they become markers only
        // when the first location fix arrives.
        mapList = (List<MapVO>) this.getIntent().getSerializableExtra("mapVo");
        mapView = (MapView) findViewById(R.id.map);
        // The MapView receives the saved state in onCreate, before its map is read in initMap.
        mapView.onCreate(savedInstanceState);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
    }

    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        setUpMap();
        // One listener serves every getList call made from this screen; both failure paths hide
        // the loading dialog and show the same toast.
        mapService.setMapServiceGetListCallBackListener(new MapServiceGetListCallBackListener() {

            @Override
            public void OnSuccess(ResultBusinessVO<MapListPagerVO> result) {

                // A result that reports no success hides the loading dialog and shows the
                // failure toast.
                if(result.isSuccess()){
                    // The dialog and the refresh state are cleared before the data is read, so a
                    // malformed result does not leave them showing; any exception while reading
                    // the pager or binding markers is logged and toasted.
                    try {
                        HideLoadingDialog();
                        pullToRefreshListView.onRefreshComplete();
                        maplistPager = result.getData();//返回的数据集合
                        // The Table of the result's data set holds the stores of the requested
                        // page.
                        List<MapVO> list=maplistPager.getDataSet().Table;//获取返回的数据集合
                        bindMapList(list, result.getData().getPageIndex());
                    } catch (Exception e) {
                        HideLoadingDialog();
                        toast("数据检索失败");
                        Log.e(tag, "数据检索失败:" + e.getMessage());
                        e.printStackTrace();
                    }

                } else {
                    HideLoadingDialog();
                    toast("数据检索失败");
                }
            }

            @Override
            public void OnFailure(ServiceException e) {
                HideLoadingDialog();
                toast("数据检索失败");
                e.printStackTrace();
            }
        });
        initAmapLocation();
    }

    /**
     * Rebuilds the markers from list. It empties markerOptionlst, replaces mapList so later
     * info-window taps look up this list, and passes each store to bindMarker with its 0-based
     * position; for example, the third store gets 2.
     */
    private void bindMapList(List<MapVO> list, int pageIndex) {
        Log.d("获取的数值为",list.size()+"******");
        markerOptionlst.clear();
        mapList = list;
        for (int i = 0; i < list.size(); i++) {
            MapVO vo = list.get(i);
            bindMarker(vo.getLatitude(), vo.getLongitude()
                    , vo.getDepartmentName()
                    , vo.getOfficePhone(), i);
        }
    }

    long firClick = 0;

    long secClick = 0;

    /**
     * Row adapter that shows each store's name and its distance in kilometres.
     */
    class ListAroundAdapter extends BaseAdapter {
        LayoutInflater inflater;
        List<MapVO> list;

        ListAroundAdapter(List<MapVO> l, Context c) {
            inflater = (LayoutInflater) c
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            list = l;
        }

        /**
         * Divides the distance by 1000 and keeps one decimal; for example, 1530 becomes 1.53 and
         * is shown as "1.5".
         */
        private String formatFloat(Long distance) {
            float distanceFloat = distance.longValue() / 1000F;
            DecimalFormat df = new DecimalFormat("0.0");
            return df.format(distanceFloat);
        }

        protected class ViewHolder {
            TextView nearby_store_name;
            TextView nearby_store_distance;

            public ViewHolder(TextView nearby_store_name,
                              TextView nearby_store_distance) {
                super();
                this.nearby_store_name = nearby_store_name;
                this.nearby_store_distance = nearby_store_distance;
            }

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.i("地图标点：", list.get(position).getDepartmentName());
            MapVO mapVO = list.get(position);

            TextView nameTextView = null;
            TextView distanceTextView = null;

            // A fresh row is inflated and its two TextViews are cached in a ViewHolder tag; a
            // recycled row reuses the cached views instead of looking them up again.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.activity_nearby_store_item, null);
                nameTextView = (TextView) convertView
                        .findViewById(R.id.nearby_store_name);
                distanceTextView = (TextView) convertView
                        .findViewById(R.id.nearby_store_distance);
                convertView.setTag(new ViewHolder(nameTextView, distanceTextView));
            } else {
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                nameTextView = viewHolder.nearby_store_name;
                distanceTextView = viewHolder.nearby_store_distance;
            }
            nameTextView.setText(mapVO.getDepartmentName().toString());
            // getDistance is boxed to Long for formatFloat, and the text gets a "km" suffix.
            distanceTextView.setText(formatFloat(Long.valueOf(mapVO
                    .getDistance())) + "km");

            return convertView;
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back icon and the search box react; other ids fall through to default.
        switch (v.getId()) {
            case R.id.ivLeft:
                onBackPressed();
                break;
            case R.id.edSearchBox:
                // The search runs on a separate screen, and its keyword comes back in
                // onActivityResult.
                gotoOtherForResult(MyNearListSearchActivity.class, RequestCode);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent with this request code triggers a search, whatever resultCode is.
        if (requestCode == RequestCode && data != null) {
            keyWord = data.getStringExtra("search_ed");
            ShowLoadingDialog(this);
            // Requests page 1 with 10 stores around locData, district "不限" and the typed keyword;
            // the result arrives in the OnSuccess callback from initMap, which rebinds the
            // markers.
            mapService.getList(10, 1, locData.latitude,
                    locData.longitude, "不限", keyWord); // 根据距离搜索周边门店
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        super.onLocationChanged(location);
        // isFirstLoc is cleared after binding, so only the first fix places the passed-in stores;
        // later fixes do not rebind them here.
        if (isFirstLoc) {
            bindMapList(mapList, 1);
            isFirstLoc=false;
        }
    }

    @Override
    public void render(Marker marker, View view) {
        super.render(marker, view);
        String title = marker.getTitle();
        TextView departmentName = ((TextView) view
                .findViewById(R.id.tvDepartmentName));

        // A titled marker shows its title in red at text size 15; an untitled one gets an empty
        // name.
        if (title != null) {
            SpannableString titleText = new SpannableString(title);
            titleText.setSpan(new ForegroundColorSpan(Color.RED), 0,
                    titleText.length(), 0);
            departmentName.setTextSize(15);
            departmentName.setText(titleText);

        } else {
            departmentName.setText("");
        }

    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        super.onInfoWindowClick(marker);
        Intent it = new Intent(this, MyNearListDetailActivity.class);
        // The marker's period is turned into a string and parsed as an int, and that number picks
        // the store from mapList; this only matches if the markers were built from the current
        // mapList.
        it.putExtra(IntentCode, mapList.get(Integer.parseInt(marker.getPeriod()+"")));
        gotoOther(it);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
