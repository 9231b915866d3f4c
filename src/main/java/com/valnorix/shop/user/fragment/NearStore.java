/*
 * Shows a list of stores near a location and lets the user pick one, with the action on tap set by
 * type. initMapList installs the service callback and then queries by the best available
 * coordinates. A success replaces mapList and binds a copy, searchMapList, to StoreListAdapter.
 * Typing in the search box refilters that copy in place by name or address. Pull-down refresh
 * re-queries through the same service and relies on the callback initMapList installed. A
 * draggable phone button dials the city's order number, and the top bar is shown or hidden from
 * the scroll position and search state.
 */
package com.valnorix.shop.user.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseFragmentV4;
import com.valnorix.shop.common.AppSettingUtil;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DateUtil;
import com.valnorix.shop.common.MallApplication;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.UserCurrentAddressVO;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.newclub.view.NewClubDialog;
import com.valnorix.shop.newclub.vo.ClubLuckyDrawRecordBean;
import com.valnorix.shop.user.handler.MyNewStoreNearList2;
import com.valnorix.shop.user.service.MapServiceGetListCallBackListener;
import com.valnorix.shop.user.service.MapServiceImpl;
import com.valnorix.shop.user.vo.MapListPagerVO;
import com.valnorix.shop.user.vo.MapVO;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NearStore extends BaseFragmentV4 implements AdapterView.OnItemClickListener, View.OnClickListener {

    View rootView;
    private View iv_phone_call;
    StoreListAdapter listAdapter;
    /**
     * Full result of the last successful query. Null or empty makes lazyLoad query again, which is
     * why the receiver and onCreateView set it to null.
     */
    List<MapVO> mapList;
    /**
     * Filtered copy that the adapter holds by reference. It is cleared and refilled in place so
     * that notifyDataSetChanged is enough to redraw it.
     */
    List<MapVO> searchMapList;
    TextView tvEmpty;
    EditText edSearchBox;
    PullToRefreshListView pullToRefreshListView;
    LinearLayout llHeader;
    ListView activity_oneclick_listview;

    MallApplication mallApplication;
    MapServiceImpl mapService;

    /**
     * Created on the fragment's construction thread, so eChanged, which touches views, runs on
     * that thread's message loop.
     */
    Handler myhandler = new Handler();
    String keyWord = "";

    MapListPagerVO maplistPager = new MapListPagerVO();

    private boolean isPrepared;
    /**
     * Set true by any search edit and false by a pull refresh. While true, onScroll keeps the
     * header visible even at the top of the list.
     */
    private boolean isVisiable = false;
    private int type = 0; // 0: 首页跳转即多门店选择  1：配送地址选择  2：幸运大抽奖下单门店选择

    public NearStore() {
    }

    /**
     * type picks the tap behaviour described beside its field; isVisiable only seeds the header
     * rule in onScroll.
     */
    public NearStore(int type, boolean isVisiable) {
        this.isVisiable = isVisiable;
        this.type = type;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any broadcast matching the base class's filter discards the current list and re-runs
        // lazyLoad, so a visible, prepared fragment queries again.
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mapList = null;
                lazyLoad();
            }
        };

        broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_near_store_list, container, false);
        mallApplication = (MallApplication) this.getActivity().getApplication();
        mapService = new MapServiceImpl();
        // A new view and service need the list bound and the listener set again, so query anew.
        mapList = null;
        if (savedInstanceState != null) {
            // Restores the mode saved under "tepy" in onSaveInstanceState, because recreation goes
            // through the no-argument constructor, which leaves type at 0.
            type = savedInstanceState.getInt("tepy", type);
        }

        llHeader = (LinearLayout) rootView.findViewById(R.id.include_top_bar);
        iv_phone_call = rootView.findViewById(R.id.iv_phone_call);
        // The touch listener is built here, after iv_phone_call is assigned, because its fields
        // read this view's layout params when it is constructed.
        iv_phone_call.setOnClickListener(this);
        iv_phone_call.setOnTouchListener(new PhoneCallOnTouchListener());

        // Only the address-choice and lucky-draw modes start with the top bar shown. After that,
        // onScroll decides visibility from scroll position and search state alone.
        if (type == 1 || type == 2) {
            llHeader.setVisibility(View.VISIBLE);
        } else {
            llHeader.setVisibility(View.GONE);
        }
        pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.activity_nearstore_listview);
        activity_oneclick_listview = pullToRefreshListView.getRefreshableView();
        activity_oneclick_listview.setOnItemClickListener(this);
        activity_oneclick_listview.setOnScrollListener(onScrollListener);

        tvEmpty = (TextView) rootView.findViewById(R.id.tvEmpty);
        set_eSearch_TextChanged();
        // isPrepared must be set before lazyLoad, or lazyLoad returns at once and nothing is
        // fetched until it is called again.
        isPrepared = true;
        lazyLoad();
        initViewPartyList();

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tepy", type);
    }

    private void initViewPartyList() {
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            // Captured once when the listener is created, so every later pull shows that same time
            // as the last update.
            String refreshTime = DateUtil.parseToHHmmss(new Date());

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
                pullToRefreshListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
                pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + refreshTime);
                UserCurrentAddressVO userCurrentAddressVO = AppStatic.getUserCurrentAddressVO();

                //启动就判断用户是否选过地址，有值就用以下代码筛选
                if (AppStatic.department != null && userCurrentAddressVO != null) {
                    mapService.getList(300L, 1L, Double.valueOf(TextUtils.isEmpty(userCurrentAddressVO.getLatitude()) ? "0" : userCurrentAddressVO.getLatitude()),
                            Double.valueOf(TextUtils.isEmpty(userCurrentAddressVO.getLongitude()) ? "0" : userCurrentAddressVO.getLongitude()),
                            "不限", keyWord);

                } else if (AppStatic.userLocation != null) {
                    mapService.getList(300L, 1L, AppStatic.userLocation.getLatLonPoint().getLatitude(),
                            AppStatic.userLocation.getLatLonPoint().getLongitude(), "不限", keyWord);

                } else {
                    mapService.getList(300L, 1L, AppStatic.getLatLonPoint().getLatitude(),
                            AppStatic.getLatLonPoint().getLongitude(), "不限", keyWord);
                }

                // setText fires afterTextChanged at once, which sets isVisiable true and posts
                // eChanged. The next line then resets isVisiable. The posted filter runs later
                // with empty text and refills searchMapList with every store of the current
                // mapList.
                edSearchBox.setText("");
                isVisiable = false;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    @Override
    public void lazyLoad() {
        // Loads only once the view exists and the fragment is visible. The visibility flag used
        // here comes from the base class, not the isVisiable field.
        if (!isPrepared || !isVisible) {
            return;
        }

        if (type == 1 || type == 2) {
            llHeader.setVisibility(View.VISIBLE);
        } else {
            llHeader.setVisibility(View.GONE);
        }

        // Skips the query while a non-empty list is already held, so revisiting the fragment does
        // not fetch again.
        if (mapList == null) {
            initMapList();
        } else if (mapList.size() == 0) {
            initMapList();
        }
    }

    private void initMapList() {
        // 查询服务CallBack监听
        mapService.setMapServiceGetListCallBackListener(new MapServiceGetListCallBackListener() {
            // 查询服务成功调用回调方法
            @Override
            public void OnSuccess(ResultBusinessVO<MapListPagerVO> result) {
                // Ends the refresh spinner for every reply, including results that are not
                // successful; those leave the list and empty view unchanged.
                pullToRefreshListView.onRefreshComplete();

                if (result.isSuccess()) {
                    try {
                        maplistPager = result.getData();
                        mapList = maplistPager.getDataSet().Table;
                        bindList(mapList);
                        tvEmpty.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        pullToRefreshListView.onRefreshComplete();
                        ex.printStackTrace();
                    }
                }
            }

            // 查询服务失败调用回调方法
            @Override
            public void OnFailure(ServiceException exception) {
                pullToRefreshListView.onRefreshComplete();
                toast("数据检索失败");
                exception.printStackTrace();
            }
        });
        // Coordinate choice: when a department is set, use the saved address if both its latitude
        // and longitude are non-empty, otherwise use AppStatic.getLatLonPoint. With no department,
        // use userLocation if present, otherwise getLatLonPoint.
        if (AppStatic.department != null) {
            if (AppStatic.getUserCurrentAddressVO() != null && !TextUtils.isEmpty(AppStatic.getUserCurrentAddressVO().getLatitude())
                    && !TextUtils.isEmpty(AppStatic.getUserCurrentAddressVO().getLongitude())) {
                mapService.getList(300L, 1L, Double.valueOf(AppStatic.getUserCurrentAddressVO().getLatitude()),
                        Double.valueOf(AppStatic.getUserCurrentAddressVO().getLongitude()), "不限", keyWord);
            } else {
                mapService.getList(300L, 1L, AppStatic.getLatLonPoint().getLatitude(),
                        AppStatic.getLatLonPoint().getLongitude(), "不限", keyWord);
            }
        } else if (AppStatic.userLocation != null) {
            mapService.getList(300L, 1L, AppStatic.userLocation.getLatLonPoint().getLatitude(),
                    AppStatic.userLocation.getLatLonPoint().getLongitude(), "不限", keyWord);
        } else {
            mapService.getList(300L, 1L, AppStatic.getLatLonPoint().getLatitude(),
                    AppStatic.getLatLonPoint().getLongitude(), "不限", keyWord);
        }
    }

    /**
     * Builds a new adapter over a fresh copy of mapList rather than the argument. Filtering then
     * edits the copy while mapList keeps the full result for later searches.
     */
    private void bindList(List<MapVO> list) {
        searchMapList = new ArrayList<>();
        searchMapList.addAll(mapList);
        listAdapter = new StoreListAdapter(getActivity(), searchMapList);
        activity_oneclick_listview.setAdapter(listAdapter);
        activity_oneclick_listview.setSelection(0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one because the pull-to-refresh list's header row takes position 0, so the
        // tapped row at position p is entry p-1 of the filtered list.
        MapVO mapVO = searchMapList.get(position - 1);
        if (type == 0) {
            //选中门店
            Intent intent = new Intent(getActivity(), MyNewStoreNearList2.class);
            intent.putExtra("CLICK_MAP_ITEM", mapVO);
            gotoOther(intent);
        } else if (type == 1) {
            // Address-choice mode hands the store back as "data" with RESULT_OK and closes the
            // hosting activity.
            Intent intent = new Intent();
            intent.putExtra("data", mapVO);
            acitivity.setResult(Activity.RESULT_OK, intent);
            acitivity.finish();
        } else if (type == 2) {
            // Lucky-draw mode acts only when the launching activity's intent carries a "luckyDraw"
            // record. Otherwise the tap does nothing.
            if (getActivity().getIntent().getSerializableExtra("luckyDraw") != null) {
                ClubLuckyDrawRecordBean clubLuckyDrawRecordBean = (ClubLuckyDrawRecordBean) getActivity().getIntent().getSerializableExtra("luckyDraw");
                final NewClubDialog dialog = new NewClubDialog(getActivity());
                dialog.showLuckyDrawSubmitDialog(true, mapVO.getDepartmentName(), "", mapVO.getAddress(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On confirmation, submits the prize exchange for the chosen store and its
                        // coordinates. The customer fields are left blank.
                        request("/BrandClub/BrandClubLuckyDrawActivity_PrizeExchange.ashx")
                                .params("BranchID",  String.valueOf(AppStatic.getCityStateVO().getBranchID()))
                                .params("LuckyDrawActivityPrizeListID", "" + clubLuckyDrawRecordBean.getLuckyDrawActivityPrizeListID())
                                .params("CustomerPhone", "")
                                .params("CustomerName", "")
                                .params("CustomerAddress", "")
                                .params("DeliveryDepartmentID", "" + mapVO.getDepartmentID())
                                .params("Latitude", "" + mapVO.getLatitude())
                                .params("Longitude", "" + mapVO.getLongitude()).params("isToStore", "1")//是不是自提   0否   1是
                                .execute(new HttpCallBack<Object>(getActivity(), true, false) {
                                    @Override
                                    public void onSuccess(Object object) {
                                        // The server's reply is cast to String and shown as the
                                        // tip text. Confirming that dialog closes the activity
                                        // with RESULT_OK.
                                        dialog.showLuckyDrawTipsDialog(true, clubLuckyDrawRecordBean.getPrizeName(), (String) object, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                getActivity().setResult(Activity.RESULT_OK);
                                                getActivity().finish();
                                            }
                                        });
                                    }
                                });
                    }
                });
            }
        }
    }

    private void set_eSearch_TextChanged() {
        edSearchBox = (EditText) rootView.findViewById(R.id.edSearchBox);
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    activity_oneclick_listview.smoothScrollToPosition(0);
                }
                // Filtering is posted rather than run here, so it happens after the edit returns
                // and reads the box's final text.
                isVisiable = true;
                myhandler.post(eChanged);
            }
        };
        edSearchBox.addTextChangedListener(watcher);
    }

    Runnable eChanged = new Runnable() {
        @Override
        public void run() {

            String searchContent = edSearchBox.getText().toString();
            // Before the first successful query searchMapList is null, so typing has no effect
            // until a list is bound.
            if (searchMapList != null) {
                searchMapList.clear();
                getmDataSub(mapList, searchContent);
                if (searchMapList.size() == 0) {
                    tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    tvEmpty.setVisibility(View.GONE);
                }

                listAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Appends to searchMapList every store whose name or address contains the text, with null
     * fields treated as empty. An empty search matches all stores because contains("") is always
     * true. A store with a null name is kept only if its address matches.
     */
    private void getmDataSub(List<MapVO> list, String edSearchContent) {
        if (list != null) {
            int len = list.size();
            for (int i = 0; i < len; i++) {
                String str = list.get(i).getDepartmentName();
                str = str == null ? "" : list.get(i).getDepartmentName();
                if (str.contains(edSearchContent) || (list.get(i).getAddress() != null ? list.get(i).getAddress() : "").contains(edSearchContent)) {
                    searchMapList.add(list.get(i));
                }
            }
        }
    }

    private class StoreListAdapter extends BaseAdapter {

        LayoutInflater inflater;
        List<MapVO> list;

        public StoreListAdapter(Context context, List<MapVO> list) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public MapVO getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MapVO d = getItem(position);
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.activity_near_store_list_item, parent, false);
            }

            // The holder is stored as the row's tag, so a recycled row skips the findViewById
            // lookups.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();

                holder.near_store_img = (ImageView) convertView.findViewById(R.id.near_store_img);
                holder.near_store_name = (TextView) convertView.findViewById(R.id.near_store_name);
                holder.near_store_distance = (TextView) convertView.findViewById(R.id.near_store_distance);
                holder.near_store_address = (TextView) convertView.findViewById(R.id.near_store_address);
                convertView.setTag(holder);
            }

            Glide.with(NearStore.this).load(d.getImagePath()).apply(AppStatic.glide_options).into(holder.near_store_img);
            holder.near_store_name.setText(d.getDepartmentName());

            // Distance is shown only when the app setting allows location access. Otherwise the
            // field is blanked, so a recycled row does not show a stale value.
            if (AppSettingUtil.getInstance().isLocationAccess()) {
                holder.near_store_distance.setText(formatFloat(d.getDistance()) + "km");
            } else {
                holder.near_store_distance.setText("");
            }

            holder.near_store_address.setText(d.getAddress());

            return convertView;
        }

        protected class ViewHolder {
            protected ImageView near_store_img;
            protected TextView near_store_name;
            protected TextView near_store_distance;
            protected TextView near_store_address;
        }
    }

    /**
     * Downloads and decodes an image synchronously. It returns null when the connection or read
     * throws IOException, or when the stream cannot be decoded.
     */
    public static Bitmap getBitMBitmap(String urlpath) {
        Bitmap map = null;
        try {
            URL url = new URL(urlpath);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream in;
            in = conn.getInputStream();
            map = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Returns null for a null bitmap or a non-positive edge. If either side is already at most
     * edgeLength, the original bitmap is returned unscaled.
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (null == bitmap || edgeLength <= 0) {
            return null;
        }

        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();

        if (widthOrg > edgeLength && heightOrg > edgeLength) {
            //压缩到一个最小长度是edgeLength的bitmap
            int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
            Bitmap scaledBitmap;

            try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            } catch (Exception e) {
                return null;
            }

            //从图中截取正中间的正方形部分。
            int xTopLeft = (scaledWidth - edgeLength) / 2;
            int yTopLeft = (scaledHeight - edgeLength) / 2;

            try {
                result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
                // The intermediate scaled bitmap is recycled once the crop exists. Either failing
                // step returns null instead of a partial result.
                scaledBitmap.recycle();
            } catch (Exception e) {
                return null;
            }
        }
        return result;
    }


    /**
     * Converts metres to kilometres with two decimals, for example 1234 becomes 1.234, shown as
     * "1.23".
     */
    private String formatFloat(Long distance) {
        float result = (float) distance / 1000;
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(result);
    }

    /**
     * Shared with the touch listener. It is reset on each press and stays true once a drag passes
     * the threshold.
     */
    private boolean isMoving;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_phone_call) {
            // Without a city there is no number to dial, so the tap is ignored. ACTION_DIAL only
            // opens the dialer with the number filled in.
            if (AppStatic.getCity() == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + AppStatic.getCity().getOrderPhone());
            intent.setData(data);
            startActivity(intent);
        }
    }

    class PhoneCallOnTouchListener implements View.OnTouchListener {
        private float lastY;

        /**
         * The same params object is edited and reapplied on every move, so the button keeps its
         * other layout rules.
         */
        private final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) iv_phone_call.getLayoutParams();
        // TopBarHeight
        private final int fragmentTop = ToolsUtil.dip2px(acitivity, 102.5f);
        // 可移动的最大高度
        private final int maxHeight = ToolsUtil.getScreenheight(acitivity)
                - ToolsUtil.getActionBarHeight(acitivity) - fragmentTop;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isMoving = false;
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    lastY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 距离大于10才算移动，点击事件不处理View的移动
                    if (Math.abs(event.getRawY() - lastY) > 10.0f) {
                        isMoving = true;
                        // The top margin follows the finger relative to fragmentTop and is clamped
                        // to 0..maxHeight. For example, with rawY 500 and fragmentTop 300 the
                        // margin is 200.
                        lp.topMargin = (int) (event.getRawY() - fragmentTop);
                        // 移动的最低边
                        lp.topMargin = lp.topMargin >= 0 ? lp.topMargin : 0;
                        // 最高边
                        lp.topMargin = lp.topMargin <= maxHeight ? lp.topMargin : maxHeight;
                        iv_phone_call.setLayoutParams(lp);
                    }
                    break;
                case MotionEvent.ACTION_SCROLL:
                    break;
                default:
                    break;
            }
            // Returning true after a drag consumes the release, so onClick does not dial. A tap
            // returns false and lets the click through.
            return isMoving;
        }
    }

    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Shows the header once the first row scrolls off or while a search is active, and
            // hides it at the top otherwise.
            if (firstVisibleItem > 0 || isVisiable) {
                llHeader.setVisibility(View.VISIBLE);
            } else {
                llHeader.setVisibility(View.GONE);
            }
        }
    };
}
