/*
 * Shows one order's detail screen: a map with customer, store and rider markers sits behind a
 * draggable bottom sheet listing status, products, prices, invoice and delivery data. onResume
 * reads the order code and calls loadData, whose success callback runs bindData first (setting
 * orderInfo, orderStatus and canShowMap), then clears old markers and runs bindLogisticsData
 * (setting hasLocation), then picks the sheet's peek height from those flags. The click listeners
 * and the sheet and scroll callbacks are wired once in setListener and read those same fields.
 * After each load, initTextViewAnimRes measures the status title so the scroll listener can shrink
 * and slide it toward the top-bar label.
 */
package com.valnorix.shop.user.handler;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.handler.MakeOrdersPayMethodActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.Arith;
import com.valnorix.shop.common.CenterAlignImageSpan;
import com.valnorix.shop.common.DateUtil;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.CancelReasonDialog;
import com.valnorix.shop.common.view.CommonDialog;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.http.model.HttpResultVO;
import com.valnorix.shop.http.request.PostRequest;
import com.valnorix.shop.map.util.AMapUtil;
import com.valnorix.shop.newclub.view.NewClubViewSpread;
import com.valnorix.shop.user.service.HeadPicServiceImpl;
import com.valnorix.shop.user.service.OrdersDetailCancelCallBackListener;
import com.valnorix.shop.user.service.OrdersServiceImpl;
import com.valnorix.shop.user.service.RedPaperService;
import com.valnorix.shop.user.service.RedPaperServiceImpl;
import com.valnorix.shop.user.view.MovingImageView;
import com.valnorix.shop.user.view.OrderProductItemView;
import com.valnorix.shop.user.view.OrderProgressView;
import com.valnorix.shop.user.vo.ClubProd;
import com.valnorix.shop.user.vo.ClubProdeDetails;
import com.valnorix.shop.user.vo.CustomerAddressVO;
import com.valnorix.shop.user.vo.OrderCancelParaVO;
import com.valnorix.shop.user.vo.OrderDetailVO;
import com.valnorix.shop.web.WebViewActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 我的订单详情
 */
public class MyOrderDetailActivity extends BaseActivity {
    /**
     * Same key that onResume looks up in the launching intent to find which order to load.
     */
    public static final String ORDER_CODE = "OrderCode";
    float scaleSize;//缩放比例
    float scaleWidth, scaleHeight;//文字缩放后，宽和高减小的部分
    float ytranslate, xtranslate;//滑动时，x和y位移的比例
    /**
     * Used only by the cancel flow in setListener; loading and deleting go through request()
     * instead.
     */
    private OrdersServiceImpl ordersService = new OrdersServiceImpl();
    /**
     * Null until onResume reads it from the intent; once set it is kept, so later resumes reload
     * the same order without reading the intent again.
     */
    private String orderCode = null;
    private TextView tv_order_status, tv_order_status_top;
    private View top_bar_bg, cover_view;
    private ImageView iv_reload;
    private MapView map_view;
    /**
     * Built once in onCreate and resized by bindLogisticsData for each customer marker, so it must
     * exist before the first loadData, which onResume guarantees.
     */
    private Bitmap userHeadBitmap;
    private TextView tv_pay_time_remain_text, tv_pay_time_remain;
    /**
     * Server time string from the latest detail response; showCounterTimer subtracts it from the
     * pay end time to get the countdown length.
     */
    private String severTime;
    private LinearLayout ll_order_bottom_pay, ll_order_detail, ll_order_pay, ll_not_assign, ll_not_delivery, ll_delivery_ing, ll_delivered, ll_order_complete;
    private LinearLayout ll_red_packet, ll_coupon, ll_order_freight;//活动信息
    private ImageView iv_x_hour_delivery;
    private TextView tv_order_complete_title, tv_order_complete_text, tv_delivery_text;//特殊情况下的各种文案
    private TextView tv_order_again, tv_order_again_2, tv_order_cancel, tv_order_cancel_2, tv_order_delete, tv_order_to_pay, tv_total_to_pay;
    private View line_amount_to_pay, line_order_note, line_invoice_info, line_product_temperature;
    private LinearLayout ll_amount_to_pay, ll_invoice_info_text, ll_product_temperature, ll_order_note;
    private TextView tv_order_delivery_time, tv_order_delivery_time_2, tv_order_delivery_time_3, tv_order_delivery_actual_time, discount_amount_tv;
    private ImageView iv_show_map, iv_show_map_1, iv_show_map_2, iv_show_map_3, iv_show_map_4;
    private BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
    private NestedScrollView scroll_view;
    private boolean hasLocation = false;//如果没有骑手位置 则不显示骑手位置
    private boolean canShowMap = false;//是否能展示地图
    private TextView tv_sender_name, tv_sender_tag, tv_sender_phone;
    private TextView tv_order_tip, tv_delivery_tip, tv_delivery_ing_tip;
    private TextView tv_invoice_info, tv_invoice_info_2, tv_invoice_info_3, tv_invoice_info_4, tv_invoice_info_5, tv_invoice_info_6;
    private LinearLayout ll_product_item_container, ll_product_item_list;
    private TextView tv_product_count, tv_product_expand;
    private ImageView iv_product_expand;
    private RelativeLayout ll_product_item;
    private TextView tv_product_total_price, tv_order_freight, tv_order_freight_to_pay;
    /**
     * Latest detail response; the status-click listener reads its progress table (getTable5) when
     * the title is tapped.
     */
    private OrderDetailVO ordersDetailVO;
    private TextView tv_red_packet_used, tv_red_packet_face_values, tv_coupon_name, tv_coupon_face_values, tv_order_amount_to_pay;
    private TextView tv_receiver_address, tv_receiver_name_phone;
    private TextView tv_order_send_type, tv_order_code, tv_order_code_to_copy, tv_order_make_time, tv_pay_method, tv_invoice_info_text, tv_product_temperature;
    private TextView tv_order_note;
    private NewClubViewSpread myview_clubspread;
    /**
     * First row of the response's main table, reassigned on every bindData; listeners null-check
     * it where they can fire before the first load.
     */
    private OrderDetailVO.TableBean orderInfo;
    /**
     * Null until bindData sees a cancelled order or a known status key; an unknown key leaves the
     * value from the previous load in place.
     */
    private OrderStatus orderStatus;
    private TextView tv_goto_pay;
    private TextView tv_order_to_comment, tv_order_to_comment_bottom;
    private MovingImageView iv_float_redpaper;
    /**
     * The four share fields are filled by loadRedPaper from key/value rows and passed to
     * showShareDialog when the floating icon is tapped.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private String shareImage_url;
    private View ll_background;
    /**
     * Held so showCounterTimer can cancel an earlier timer on reload and onDestroy can cancel the
     * running one.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // initView must run before map_view.onCreate, because initView is what assigns map_view.
        initView();
        map_view.onCreate(savedInstanceState);
        // The stored user's picture content is used when non-empty, otherwise a bundled default
        // drawable; either way it is cropped to a circle and then combined with the marker
        // background bitmap into the customer marker icon.
        String headerPicContent = AppStatic.getUser().getHeaderPicContent();
        if (!TextUtils.isEmpty(headerPicContent)) {
            userHeadBitmap = HeadPicServiceImpl.stringtoBitmap(headerPicContent);

        } else {
            userHeadBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.head);
        }
        userHeadBitmap = ToolsUtil.getCircleBitmap(userHeadBitmap);
        Bitmap headBottomBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_head_bg);
        userHeadBitmap = HeadPicServiceImpl.combineHeadBitmap(headBottomBitmap, userHeadBitmap);

        // setListener depends on views found by initView, such as the sheet container; data is not
        // loaded here but in onResume, after the head bitmap is ready.
        setListener();
        initMap();
    }

    /**
     * Runs once from onCreate: disables the compass, scale bar, location button, rotation and zoom
     * controls, then installs the map-loaded, info-window and info-window-click handlers.
     */
    private void initMap() {
        map_view.getMap().getUiSettings().setCompassEnabled(false);
        map_view.getMap().getUiSettings().setScaleControlsEnabled(false);
        map_view.getMap().getUiSettings().setMyLocationButtonEnabled(false);
        map_view.getMap().getUiSettings().setRotateGesturesEnabled(false);
        map_view.getMap().getUiSettings().setZoomControlsEnabled(false);
        map_view.getMap().setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Moves the map's centre point to the horizontal middle and one third down from
                // the top, so camera targets land in the upper part of the view rather than its
                // exact centre.
                map_view.getMap().setPointToCenter(map_view.getWidth() / 2, map_view.getHeight() / 3);
                // Only when the current address record reports Isaddress 2 and belongs to the
                // logged-in customer does the camera start on that address; otherwise the map
                // keeps its default position until markers move it.
                if (AppStatic.getUserCurrentAddressVO() != null && AppStatic.getUserCurrentAddressVO().getIsaddress() == 2) {
                    CustomerAddressVO customerAddressVO = AppStatic.getUserCurrentAddressVO().getCustomerAddressVO();
                    if (customerAddressVO.getCustomerID() == AppStatic.getUser().getCustomerID()) {
                        LatLng current_latLng = new LatLng(Double.valueOf(customerAddressVO.getLatitude()), Double.valueOf(customerAddressVO.getLongitude()));
                        map_view.getMap().moveCamera(CameraUpdateFactory.newLatLng(current_latLng));
                    }
                }
            }
        });
        map_view.getMap().setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            private View infoWindow;

            @Override
            public View getInfoWindow(Marker marker) {
                // One info-window view is inflated lazily and reused for every marker; render
                // rewrites its title and content on each call.
                if (infoWindow == null) {
                    infoWindow = LayoutInflater.from(MyOrderDetailActivity.this).inflate(R.layout.layout_map_info_window, null);
                }
                render(marker, infoWindow);
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // getInfoWindow always returns a view, so the whole window comes from the custom
                // layout and no default contents are needed.
                return null;
            }

            /**
             * 自定义infowindow窗口
             */
            public void render(Marker marker, View view) {
                TextView title = view.findViewById(R.id.title);
                TextView content = view.findViewById(R.id.content);
                // An empty title or snippet hides that row, so a marker with only a title shows a
                // single line.
                if (!TextUtils.isEmpty(marker.getTitle())) {
                    title.setVisibility(View.VISIBLE);
                    title.setText(marker.getTitle());
                } else {
                    title.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(marker.getSnippet())) {
                    content.setVisibility(View.VISIBLE);
                    content.setText(marker.getSnippet());
                } else {
                    content.setVisibility(View.GONE);
                }
            }
        });
        map_view.getMap().setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Tapping any marker's info window acts like tapping the status title, which opens
                // the order-progress dialog.
                tv_order_status_top.performClick();
            }
        });
    }

    private void loadData() {
        // Posts the order code to the detail endpoint; called from onResume, the reload icon, the
        // cancel success dialog and the payment countdown's finish.
        PostRequest request = request("/OrderCenter/OrderDetails_V1.ashx");
        request.params("ordercode", orderCode);
        request.execute2(new HttpCallBack<HttpResultVO<OrderDetailVO>>(this, true, true, true) {
            @Override
            public void onSuccess(HttpResultVO<OrderDetailVO> httpResultVO) {
                // The cover view hides the screen until the first response arrives and is removed
                // on both success and error.
                if (cover_view.getVisibility() == View.VISIBLE) {
                    cover_view.setVisibility(View.GONE);
                }
                OrderDetailVO ordersDetailVO = httpResultVO.getData();
                severTime = httpResultVO.getServerTime();
                // bindData must run before the marker code below, because bindLogisticsData
                // switches on the orderStatus that bindData sets.
                bindData(ordersDetailVO);
                // Every marker is removed before new ones are added, so repeated loads do not
                // stack duplicate customer, store or rider markers.
                for (Marker his : map_view.getMap().getMapScreenMarkers()) {
                    his.remove();
                }
                // When the logistics table is empty, bindLogisticsData is skipped and hasLocation
                // keeps whatever value a previous load left.
                if (ordersDetailVO.getTable6().size() > 0) {
                    bindLogisticsData(ordersDetailVO.getTable6().get(0));
                }

                // Club products are bound only when both the product table and its detail table
                // are non-empty.
                if (ordersDetailVO.getTable3() != null && ordersDetailVO.getTable3().size() > 0
                        && ordersDetailVO.getTable4() != null && ordersDetailVO.getTable4().size() > 0) {
                    bindClubData(ordersDetailVO.getTable3(), ordersDetailVO.getTable4());
                }
                // The red-packet share is fetched only when the app-wide share switch is on and
                // this order reports IsShareIcon 1.
                if (AppStatic.isShareOrder
                        && orderInfo.getIsShareIcon() == 1) {
                    loadRedPaper();
                }
                // With neither a map nor a rider position, the peek height is set to the whole
                // screen height so the sheet covers the map, the title and top bar are fully
                // shown, the reload icon is hidden and every arrow points down.
                if (!canShowMap && !hasLocation) {//不展示地图，直接展开详情
                    tv_order_status.setAlpha(1);
                    ll_background.setAlpha(1);
                    top_bar_bg.setAlpha(1);
                    iv_reload.setVisibility(View.GONE);
                    bottomSheetBehavior.setPeekHeight(ToolsUtil.dip2px(MyOrderDetailActivity.this, AppStatic.screenHeight));
                    iv_show_map.setImageResource(R.drawable.ic_scroll_down);
                    iv_show_map_1.setImageResource(R.drawable.ic_scroll_down);
                    iv_show_map_2.setImageResource(R.drawable.ic_scroll_down);
                    iv_show_map_3.setImageResource(R.drawable.ic_scroll_down);
                    iv_show_map_4.setImageResource(R.drawable.ic_scroll_down);
                } else if (orderStatus == OrderStatus.配送中 && !hasLocation) {//配送中但无法获取骑手位置，也不显示地图
                    tv_order_status.setAlpha(1);
                    ll_background.setAlpha(1);
                    top_bar_bg.setAlpha(1);
                    iv_reload.setVisibility(View.GONE);
                    bottomSheetBehavior.setPeekHeight(ToolsUtil.dip2px(MyOrderDetailActivity.this, AppStatic.screenHeight));
                    iv_show_map.setImageResource(R.drawable.ic_scroll_down);
                    iv_show_map_1.setImageResource(R.drawable.ic_scroll_down);
                    iv_show_map_2.setImageResource(R.drawable.ic_scroll_down);
                    iv_show_map_3.setImageResource(R.drawable.ic_scroll_down);
                    iv_show_map_4.setImageResource(R.drawable.ic_scroll_down);
                } else {
                    tv_order_status.setAlpha(0);
                    ll_background.setAlpha(0);
                    top_bar_bg.setAlpha(0);
                    iv_reload.setVisibility(View.VISIBLE);
                    bottomSheetBehavior.setPeekHeight(ToolsUtil.dip2px(MyOrderDetailActivity.this, 270));
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                    iv_show_map.setImageResource(R.drawable.ic_scroll_up);
                    iv_show_map_1.setImageResource(R.drawable.ic_scroll_up);
                    iv_show_map_2.setImageResource(R.drawable.ic_scroll_up);
                    iv_show_map_3.setImageResource(R.drawable.ic_scroll_up);
                    iv_show_map_4.setImageResource(R.drawable.ic_scroll_up);
                }

                // The 50 ms delay lets the views bound above be laid out before
                // initTextViewAnimRes reads their screen positions and sizes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initTextViewAnimRes();
                    }
                }, 50);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (cover_view.getVisibility() == View.VISIBLE) {
                    cover_view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 绑定俱乐部信息
     */
    private void bindClubData(List<ClubProd> mClubProds, List<ClubProdeDetails> mClubProdeDetails) {
        // Gives each ClubProd a fresh detail list holding every detail row whose
        // BrandClubProductID matches; details matching no product are dropped, and a product with
        // no matches gets an empty list.
        if (mClubProds != null && mClubProds.size() > 0) {
            myview_clubspread.setVisibility(View.VISIBLE);
            for (ClubProd clubProd : mClubProds) {
                clubProd.ClubProdDetailslist = new ArrayList<>();
                for (ClubProdeDetails clubProdeDetails : mClubProdeDetails) {
                    if (clubProd.getBrandClubProductID() == clubProdeDetails.getBrandClubProductID()) {
                        clubProd.ClubProdDetailslist.add(clubProdeDetails);
                    }
                }
            }
            myview_clubspread.setData(mClubProds, 1);
        } else {
            myview_clubspread.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定配送员信息
     */
    private void bindLogisticsData(OrderDetailVO.Table6Bean tableBean) {
        // hasLocation depends only on the rider coordinate being non-empty, and is cleared again
        // below if any coordinate fails to parse.
        hasLocation = !TextUtils.isEmpty(tableBean.getEmployeeCoordinate());
        tv_sender_name.setText(tableBean.getEmployeeName());
        tv_sender_phone.setText(tableBean.getEmployeePhone());
        // latLngs collects the points framed by the camera: the customer whenever present, the
        // store only in 配送中, and the rider whenever present.
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        List<LatLng> latLngs = new ArrayList<>();
        try {
            LatLng current_latLng = null;//当前地址
            if (!TextUtils.isEmpty(tableBean.getCustomerCoordinate())) {
                //添加自己的位置
                String[] coord = tableBean.getCustomerCoordinate().split(",");
                // Coordinates arrive as "longitude,latitude", so index 1 becomes the latitude; for
                // example "120.1,30.2" gives LatLng(30.2, 120.1).
                current_latLng = new LatLng(Double.valueOf(coord[1]), Double.valueOf(coord[0]));
                latLngs.add(current_latLng);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(current_latLng);
                markerOptions.draggable(false);//是否可拖动
                markerOptions.infoWindowEnable(false);
                Bitmap head = resizeBitmap(userHeadBitmap);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(head));
                markerOptions.anchor(0.5f, 0.8f);
                markerOptions.setFlat(false);//设置marker平贴地图效果
                // The default branch covers 已取消, 等待出库, 配送中 and 已完成: a plain marker with no info
                // window; the other four states show a titled window that opens right away.
                switch (orderStatus) {
                    default://其他状态，包括已取消等
                        markerOptions.infoWindowEnable(false);
                        markerOptions.title("");
                        markerOptions.snippet("");
                        map_view.getMap().addMarker(markerOptions);
                        break;
                    case 等待支付:
                        markerOptions.infoWindowEnable(true);
                        markerOptions.title("等待支付");
                        markerOptions.snippet("");
                        map_view.getMap().addMarker(markerOptions).showInfoWindow();
                        break;
                    case 等待配货:
                    case 预约订单的等待配货:
                        markerOptions.infoWindowEnable(true);
                        markerOptions.title("等待门店配货");
                        markerOptions.snippet(tableBean.getDepartmentName());
                        map_view.getMap().addMarker(markerOptions).showInfoWindow();
                        break;
                    case 已送达:
                        markerOptions.infoWindowEnable(true);
                        markerOptions.title("商品已送达");
                        markerOptions.snippet("");
                        map_view.getMap().addMarker(markerOptions).showInfoWindow();
                        break;
                }
                //设置地图的中心点为自己的位置,移动镜头到当前的位置
                CameraPosition cameraPosition = new CameraPosition(current_latLng,
                        15f, 45f, 0);
                map_view.getMap()
                        .moveCamera(CameraUpdateFactory
                                .newCameraPosition(cameraPosition));
            }
            if (!TextUtils.isEmpty(tableBean.getDepartmentCoordinate())) {
                //添加门店的位置
                String[] coord = tableBean.getDepartmentCoordinate().split(",");
                LatLng department_latLng = new LatLng(Double.valueOf(coord[1]), Double.valueOf(coord[0]));
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(department_latLng);
                markerOptions.draggable(false);//是否可拖动
                markerOptions.anchor(0.5f, 0.8f);
                markerOptions.infoWindowEnable(false);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_department);
                bitmap = resizeBitmap(bitmap);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                markerOptions.setFlat(false);//设置marker平贴地图效果
                // The store marker is added only in 等待出库, where it also gets an info window and
                // the camera, and in 配送中, where it joins the framing points; other states add no
                // store marker.
                switch (orderStatus) {
                    case 等待出库:
                        markerOptions.infoWindowEnable(true);
                        markerOptions.title("等待出库");
                        markerOptions.snippet(tableBean.getDepartmentName());
                        map_view.getMap().addMarker(markerOptions).showInfoWindow();
                        //移动镜头到门店的位置
                        CameraPosition cameraPosition = new CameraPosition(department_latLng,
                                15f, 45f, 0);
                        map_view.getMap()
                                .moveCamera(CameraUpdateFactory
                                        .newCameraPosition(cameraPosition));
                        break;
                    case 配送中:
                        latLngs.add(department_latLng);
                        map_view.getMap().addMarker(markerOptions);
                        break;
                }
            }
            if (!TextUtils.isEmpty(tableBean.getEmployeeCoordinate())) {
                //添加配送员位置
                String[] coord = tableBean.getEmployeeCoordinate().split(",");
                LatLng employee_latLng = new LatLng(Double.valueOf(coord[1]), Double.valueOf(coord[0]));
                latLngs.add(employee_latLng);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(employee_latLng);
                markerOptions.draggable(false);//是否可拖动
                markerOptions.anchor(0.5f, 0.8f);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rider);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(resizeBitmap(bitmap)));
                markerOptions.setFlat(false);//设置marker平贴地图效果
                //计算距离
                double distance = 0;
                // Uses the server's rider distance when positive, otherwise the straight-line
                // distance to the customer if that point was parsed; with neither, distance stays
                // 0 and the rider marker gets no title.
                if (tableBean.getDeliveryManDistance() > 0) {
                    distance = tableBean.getDeliveryManDistance();
                } else if (current_latLng != null) {
                    distance = AMapUtil.calculateLineDistance(employee_latLng, current_latLng);
                }
                if (distance > 0) {
                    // Above 1000 metres the title shows kilometres to one decimal, so 1500 becomes
                    // 1.5; otherwise whole metres after truncation, so 850.7 becomes 850 and
                    // exactly 1000 stays in metres.
                    if (distance > 1000) {
                        markerOptions.title(String.format(Locale.CHINESE, "距离您%.1f千米", distance / 1000));
                    } else {
                        markerOptions.title(String.format(Locale.CHINESE, "距离您%s米", (int) distance));
                    }
                    markerOptions.infoWindowEnable(true);
                    // A rider with a known distance gets an opened info window and the camera,
                    // overriding any earlier customer or store camera move.
                    map_view.getMap().addMarker(markerOptions).showInfoWindow();
                    //移动镜头到配送员的位置
                    CameraPosition cameraPosition = new CameraPosition(employee_latLng,
                            15f, 45f, 0);
                    map_view.getMap()
                            .moveCamera(CameraUpdateFactory
                                    .newCameraPosition(cameraPosition));
                } else {
                    markerOptions.infoWindowEnable(false);
                    map_view.getMap().addMarker(markerOptions);
                }
            }
        } catch (Exception e) {
            hasLocation = false;
        }
        if (latLngs.size() > 0) {
            for (LatLng latLng : latLngs) {
                boundsBuilder.include(latLng);//把所有的点都包含到builder中。
            }
            // Only with all three points, which happens only in 配送中 with customer, store and rider
            // coordinates, does the camera animate to fit them with 100dp padding; fewer points
            // keep the last single-point camera.
            if (latLngs.size() == 3) {//商家、配送员、自己三个位置需要缩放地图
                map_view.getMap()
                        .animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(),
                                ToolsUtil.dip2px(MyOrderDetailActivity.this, 100)));
            }
        }
    }

    /**
     * Scales to a fixed 50dp width and keeps the aspect ratio; for example a 100x150 bitmap, with
     * 50dp at 150px, becomes 150x225.
     */
    private Bitmap resizeBitmap(Bitmap bitmap) {
        double scaleH = bitmap.getHeight() * 1.0 / bitmap.getWidth();
        int width = ToolsUtil.dip2px(this, 50);
        int height = (int) (width * scaleH);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private void bindData(OrderDetailVO ordersDetailVO) {
        this.ordersDetailVO = ordersDetailVO;
        // Only the first row of the main table is read; an empty table would throw here before any
        // view is touched.
        orderInfo = this.ordersDetailVO.getTable().get(0);
        tv_order_code.setText(orderInfo.getOrderCode());
        //布局1
        tv_order_status.setText(orderInfo.getStatus());
        tv_order_status.setVisibility(View.VISIBLE);
        tv_order_status_top.setText(orderInfo.getStatus());
        tv_order_status.setEnabled(true);
        tv_order_status_top.setEnabled(true);
        // All status panels are hidden first so exactly the one chosen below, or none for an
        // unknown status key, shows after a reload.
        ll_order_bottom_pay.setVisibility(View.GONE);
        ll_order_pay.setVisibility(View.GONE);
        ll_not_assign.setVisibility(View.GONE);
        ll_not_delivery.setVisibility(View.GONE);
        ll_delivery_ing.setVisibility(View.GONE);
        ll_delivered.setVisibility(View.GONE);
        ll_order_complete.setVisibility(View.GONE);
        // The cancelled flag is checked before the status key, so a cancelled order always shows
        // the completion panel with the cancel reason and hides payment and invoice rows.
        if (orderInfo.isOrderCancelled()) {//订单已取消
            orderStatus = OrderStatus.已取消;
            ll_order_complete.setVisibility(View.VISIBLE);
            canShowMap = false;
            tv_goto_pay.setVisibility(View.GONE);
            showOrHideInvoice(View.GONE);
            ll_order_bottom_pay.setVisibility(View.GONE);
            line_invoice_info.setVisibility(View.GONE);
            ll_invoice_info_text.setVisibility(View.GONE);
            tv_order_complete_text.setVisibility(View.VISIBLE);
            tv_order_complete_text.setText(orderInfo.getOrderCancelReasonDes());
            tv_order_complete_title.setText(orderInfo.getOrderCancelReason());
        } else {
            // Non-cancelled orders reset the completion panel to a fixed thank-you title with no
            // sub-text, clearing any cancel text from an earlier load.
            tv_order_complete_text.setVisibility(View.GONE);
            tv_order_complete_text.setText("");
            tv_order_complete_title.setText("感谢您对青禾商行的支持\n期待再次光临");
            String delStatusDes = orderInfo.getOrderDelStatusKey();
            switch (delStatusDes) {
                case "NotAssign":
                    // A NotAssign order that still shows a countdown is treated as awaiting
                    // payment; without the countdown it is treated as waiting for picking.
                    if (orderInfo.getIsShowCountDown() == 1) {//是否显示倒计时(0:不显示，1:显示)
                        orderStatus = OrderStatus.等待支付;
                        ll_order_pay.setVisibility(View.VISIBLE);
                        ll_order_bottom_pay.setVisibility(View.GONE);
                        // The payment countdown runs only when at least one of the two third-party
                        // payment switches is enabled; otherwise the pay panel shows with no
                        // timer.
                        if (AppConstant.AliPaymentEnable ||//使用第三方支付
                                AppConstant.UnionPaymentEnable) {
                            showCounterTimer();
                        }
                        canShowMap = true;
                    } else {
                        orderStatus = OrderStatus.等待配货;
                        ll_not_assign.setVisibility(View.VISIBLE);
                        canShowMap = true;
                    }
                    break;
                case "NotStart"://预约订单等待配货
                    orderStatus = OrderStatus.预约订单的等待配货;
                    ll_not_assign.setVisibility(View.VISIBLE);
                    canShowMap = true;
                    break;
                case "NotDelivery":
                    orderStatus = OrderStatus.等待出库;
                    ll_not_delivery.setVisibility(View.VISIBLE);
                    canShowMap = true;
                    break;
                case "DeliveryOnTheWay":
                    orderStatus = OrderStatus.配送中;
                    ll_delivery_ing.setVisibility(View.VISIBLE);
                    canShowMap = true;
                    break;
                case "Delivered":
                    orderStatus = OrderStatus.已送达;
                    canShowMap = false;
                    ll_delivered.setVisibility(View.VISIBLE);
                    // The late-compensation text appears only when the order is flagged for it and
                    // the actual arrival time parses later than the planned time; otherwise the
                    // rating reminder is shown.
                    if (orderInfo.getIsDelayOrder() == 1) {//如果超时先行赔付
                        Date arrivalTime = DateUtil.parseStringToDate(orderInfo.getActualArrivalTime(), DateUtil.SDF);
                        Date planTime = DateUtil.parseStringToDate(orderInfo.getPlanShippingTime(), DateUtil.SDF);
                        if (arrivalTime.getTime() > planTime.getTime()) {//超时送达
                            SpannableString ss = new SpannableString("已超时、将按   的标准，为您赔付！");
                            Drawable d = getResources().getDrawable(R.drawable.ic_manbipei);
                            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                            // The image span covers character 7 of the text, the middle one of the
                            // three blank placeholders, so the icon sits inline between the
                            // surrounding words.
                            ss.setSpan(new CenterAlignImageSpan(d), 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tv_delivery_text.setText(ss);
                        } else {
                            tv_delivery_text.setText("别忘记为商品打分哦~");
                        }
                    } else {
                        tv_delivery_text.setText("别忘记为商品打分哦~");
                    }
                    break;
                case "FinishInAccount"://已入账
                    orderStatus = OrderStatus.已完成;
                    canShowMap = false;
                    ll_order_complete.setVisibility(View.VISIBLE);
                    break;
            }
        }
        //布局2
        //是否预到(0:默认、正常，1:预到)
        if (orderInfo.getIsPreDel() == 1) {
            // The pre-delivery and pre-sale flags are checked independently, so both can be
            // applied to the same image view.
            Glide.with(this).load(AppStatic.getCity().getPreDeliveryImageUrl()).into(iv_x_hour_delivery);
        }
        //是否预售(0:默认、正常，1:预售)
        if (orderInfo.getIsPreSale() == 1) {
            iv_x_hour_delivery.setImageResource(R.drawable.yugou);
        }
        //是否显示我为您买单(0:不显示，1:显示)
        if (orderInfo.getIsDelayOrder() == 1) {
            SpannableString ss = new SpannableString("如果未准时送达，将按   的标准，为您赔付！");
            Drawable d = getResources().getDrawable(R.drawable.ic_manbipei);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ss.setSpan(new CenterAlignImageSpan(d), 11, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //是否已经评价： 是否已经评价(0:不显示，1:未评价，2:已评价)
        if (orderInfo.getIsCommented() == 0) {
            tv_order_to_comment.setVisibility(View.GONE);
            tv_order_to_comment_bottom.setVisibility(View.GONE);
        } else if (orderInfo.getIsCommented() == 1) {
            tv_order_to_comment.setVisibility(View.VISIBLE);
            tv_order_to_comment.setText("去评价");
        } else {
            tv_order_to_comment.setVisibility(View.VISIBLE);
            tv_order_to_comment_bottom.setVisibility(View.GONE);
            tv_order_to_comment.setText("已评价");
        }
        //红包抵扣
        tv_red_packet_face_values.setText(String.format(Locale.CHINA, "-¥%#.2f", orderInfo.getCashCouponUsedValue()));
        tv_red_packet_used.setText("");
        if (orderInfo.getCashCouponUsedValue() != 0) {
            ll_red_packet.setVisibility(View.VISIBLE);
        } else {
            ll_red_packet.setVisibility(View.GONE);
        }
        //优惠券抵扣
        tv_coupon_face_values.setText(String.format(Locale.CHINA, "-¥%#.2f", orderInfo.getCouponUsedValue()));
        tv_coupon_name.setText("");
        if (orderInfo.getCouponUsedValue() != 0) {
            ll_coupon.setVisibility(View.VISIBLE);
        } else {
            ll_coupon.setVisibility(View.GONE);
        }
        //配送信息
        tv_order_send_type.setText("青禾优选专送");
        // The same planned-time text goes into all three status panels' labels so whichever panel
        // is visible shows it.
        if (!TextUtils.isEmpty(orderInfo.getPlanShippingTime())) {
            tv_order_delivery_time.setText(orderInfo.getPlanShippingTimeText());
            tv_order_delivery_time_2.setText(orderInfo.getPlanShippingTimeText());
            tv_order_delivery_time_3.setText(orderInfo.getPlanShippingTimeText());
        }
        // The arrival time is parsed from the server's date string and reformatted for display;
        // when empty, the label keeps its previous text.
        if (!TextUtils.isEmpty(orderInfo.getActualArrivalTime())) {
            Date date = DateUtil.parseFromWhenDate(orderInfo.getActualArrivalTime());
            String dateString = DateUtil.parseDateToString(date, DateUtil.sf3);
            tv_order_delivery_actual_time.setText(dateString);
        }
        //订单详情
        //隐藏再次购买
        tv_order_again.setVisibility(View.GONE);
        tv_order_again_2.setVisibility(View.GONE);
        //隐藏商品存储条件
        ll_product_temperature.setVisibility(View.GONE);
        line_product_temperature.setVisibility(View.GONE);
        //订单备注
        if (!TextUtils.isEmpty(orderInfo.getOrderNote())) {
            tv_order_note.setText(orderInfo.getOrderNote());
            ll_order_note.setVisibility(View.VISIBLE);
            line_order_note.setVisibility(View.VISIBLE);
        } else {
            ll_order_note.setVisibility(View.GONE);
            line_order_note.setVisibility(View.GONE);
        }
        // The creation date is parsed with the same parser as the arrival time and shown in a
        // different format.
        Date created_date = DateUtil.parseFromWhenDate(orderInfo.getCreatedDate());
        tv_order_make_time.setText(DateUtil.parseDateToString(created_date, DateUtil.sf8));
        //实付金额
        String amountDue = String.format(Locale.CHINESE, "%#.2f", orderInfo.getAmountDue());
        String[] amounts = amountDue.split("\\.");
        tv_order_amount_to_pay.setText(SpannableBuilder.create(this)
                .append("¥", R.dimen.sp_14, R.color.grey333)
                .append(amounts[0], R.dimen.sp_20, R.color.grey333)
                .append("." + amounts[1], R.dimen.sp_14, R.color.grey333)
                .build());
        tv_total_to_pay.setText(SpannableBuilder.create(this)
                .append("¥", R.dimen.sp_14, R.color.coupon_price_color)
                .append(amounts[0], R.dimen.sp_20, R.color.coupon_price_color)
                .append("." + amounts[1], R.dimen.sp_14, R.color.coupon_price_color)
                .build());
        // A positive gap between amount due and amount paid is shown as the discount; for example
        // 100 due and 88.5 paid gives "已优惠 ¥11.50".
        if (orderInfo.getAmountDue() - orderInfo.getAmountPaid() > 0) {
            discount_amount_tv.setVisibility(View.VISIBLE);
            discount_amount_tv.setText(String.format(Locale.CHINESE, "已优惠 ¥%#.2f", orderInfo.getAmountDue() - orderInfo.getAmountPaid()));
        } else {
            discount_amount_tv.setVisibility(View.GONE);
        }

        // Name and phone are joined with two full-width spaces into one line.
        tv_receiver_name_phone.setText(String.format(Locale.CHINESE, "%s　　%s",
                orderInfo.getReceiverCustomerName(),
                orderInfo.getReceiverCustomerPhone()));
        tv_receiver_address.setText(orderInfo.getDelAddress());
        tv_pay_method.setText(orderInfo.getPaymentMethod());
        //是否显示取消(0:不显示取消，1:显示)
        tv_order_cancel.setVisibility(orderInfo.getShowCancelBtn() == 1 ? View.VISIBLE : View.GONE);
        tv_order_cancel_2.setVisibility(orderInfo.getShowCancelBtn() == 1 ? View.VISIBLE : View.GONE);
        //是否显示删除(0:不显示删除，1:显示)
        tv_order_delete.setVisibility(orderInfo.getIsShowDelBtn() == 1 ? View.VISIBLE : View.GONE);
        //是否显示价格(0:不显示，1:显示)
        if (orderInfo.getIsShowPrice() == 0) {
            tv_product_total_price.setVisibility(View.GONE);
            ll_amount_to_pay.setVisibility(View.GONE);
            line_amount_to_pay.setVisibility(View.GONE);
        } else {
            tv_product_total_price.setVisibility(View.VISIBLE);
            ll_amount_to_pay.setVisibility(View.VISIBLE);
            line_amount_to_pay.setVisibility(View.VISIBLE);
        }
        //发票信息
        switch (orderInfo.getInvoiceType()) {
            default:
                showOrHideInvoice(View.GONE);
                line_invoice_info.setVisibility(View.GONE);
                ll_invoice_info_text.setVisibility(View.GONE);
                break;
            case 0://不开票
                showOrHideInvoice(View.GONE);
                if (TextUtils.isEmpty(orderInfo.getCustomerInvoiceHeader())) {
                    line_invoice_info.setVisibility(View.GONE);
                    ll_invoice_info_text.setVisibility(View.GONE);
                } else {
                    line_invoice_info.setVisibility(View.VISIBLE);
                    ll_invoice_info_text.setVisibility(View.VISIBLE);
                }
                break;
            case 1:// 纸质发票
            case 2:// 电子发票
            case 3:// 电子发票
                if (orderStatus == OrderStatus.已取消) {
                    showOrHideInvoice(View.GONE);
                    line_invoice_info.setVisibility(View.GONE);
                    ll_invoice_info_text.setVisibility(View.GONE);
                } else {
                    showOrHideInvoice(View.VISIBLE);
                    line_invoice_info.setVisibility(View.VISIBLE);
                    ll_invoice_info_text.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Without an invoice header the summary reads as a grey, non-clickable hint; with one it
        // turns blue and clickable except on cancelled orders. setClickable here wins because
        // setListener ran earlier.
        if (TextUtils.isEmpty(orderInfo.getCustomerInvoiceHeader())) {
            setInvoiceText("补开发票");
            tv_invoice_info_text.setText("订单签收后可补开电子发票");
            tv_invoice_info_text.setClickable(false);
            tv_invoice_info_text.setTextColor(getResources().getColor(R.color.grey888));
        } else {
            setInvoiceText("发票信息");
            String title = orderInfo.getCustomerInvoiceHeader();
            // Headers longer than 18 characters are cut to their first 15 plus "..."; a
            // 20-character header shows 15 characters and the ellipsis, while one of exactly 18 is
            // shown whole.
            if (orderInfo.getCustomerInvoiceHeader().length() > 18) {
                title = orderInfo.getCustomerInvoiceHeader().substring(0, 15) + "...";
            }
            tv_invoice_info_text.setText("电子(明细·" + title + ")");
            tv_invoice_info_text.setClickable(orderStatus == OrderStatus.已取消 ? false : true);
            tv_invoice_info_text.setTextColor(getResources().getColor(R.color.darker_blue));
        }
        //商品列表
        boolean showFreight = orderInfo.getShippingFee() > 0;
        boolean showFreightTwo = false;
        double freight = orderInfo.getShippingFee();
        double freightPrice = 0;
        int count = 0;
        //运费商品不放入商品列表
        List<OrderDetailVO.Table1Bean> detailList = new ArrayList<>(ordersDetailVO.getTable1());

        ll_product_item_list.removeAllViews();
        // Thumbnail size is a quarter of the screen width left after 173dp and 8px; for example on
        // a 1080px screen where 173dp is 519px, (1080 - 519 - 8) / 4 gives 138px.
        int productWidth = ToolsUtil.dip2px(this, 173);
        final int padding = ToolsUtil.dip2px(this, 2);
        productWidth = (int) ((AppStatic.screenWidth - productWidth - 8) / 4f);
        for (OrderDetailVO.Table1Bean item : detailList) {
            // Rows whose variant name contains either freight word are kept out of the list and
            // count; the last such row's unit price becomes freightPrice.
            if (item.getVariantName().contains("运费") || item.getVariantName().contains("配送费")) {
                freightPrice = item.getUnitPrice();
                showFreightTwo = true;
                continue;
            }
            final OrderProductItemView productItemView = new OrderProductItemView(this);
            productItemView.setData(item, 0, null);
            ll_product_item_list.addView(productItemView);
            count += item.getQty();
        }
        // The count sums quantities, not rows: two rows with quantities 2 and 3 give "共5件商品".
        tv_product_count.setText(String.format(Locale.CHINESE, "共%s件商品", count));
        // The product total is the amount due minus the freight row's price, for example 58 minus
        // 6 shows "¥52.00"; with no freight row nothing is subtracted.
        tv_product_total_price.setText(String.format(Locale.CHINESE, "¥%#.2f", Arith.sub(orderInfo.getAmountDue(), freightPrice)));
        ll_product_item_container.removeAllViews();
        // A second pass fills the collapsed thumbnail strip, again skipping freight rows and
        // stopping after four images.
        for (OrderDetailVO.Table1Bean item : detailList) {
            if (item.getVariantName().contains("运费") || item.getVariantName().contains("配送费")) {
                continue;
            }
            if (ll_product_item_container.getChildCount() >= 4) {
                break;
            }
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(R.drawable.bg_border_grey);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(productWidth, productWidth);
            layoutParams.setMarginEnd(ToolsUtil.dip2px(this, 2));
            imageView.setLayoutParams(layoutParams);

            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each thumbnail captures its own row, so a tap opens that row's product
                    // variant.
                    gotoProductDetail(item.getProductVariantID());
                }
            });
            Glide.with(this).load(item.getItemImagePath()).apply(AppStatic.glide_options).into(imageView);
            ll_product_item_container.addView(imageView);
        }
        // The collapsed thumbnail view is used when the raw row count, freight rows included, is
        // four or more; fewer rows start with the full list expanded.
        if (ordersDetailVO.getTable1().size() >= 4) {
            tv_product_count.setVisibility(View.VISIBLE);
            ll_product_item.setVisibility(View.VISIBLE);
            ll_product_item_list.setVisibility(View.GONE);
            tv_product_expand.setText("展开");
            iv_product_expand.setImageResource(R.drawable.arrow_down);
        } else {
            tv_product_count.setVisibility(View.GONE);
            ll_product_item.setVisibility(View.GONE);
            ll_product_item_list.setVisibility(View.VISIBLE);
            tv_product_expand.setText("收起");
            iv_product_expand.setImageResource(R.drawable.arrow_up);
        }

        // With a freight row, its price is shown and the struck-through original is hidden;
        // without one the charge shows as "¥0" next to the shipping fee drawn struck through.
        if (showFreight) {
            ll_order_freight.setVisibility(View.VISIBLE);
            if (showFreightTwo) {//有运费商品时按运费商品价格展示
                tv_order_freight_to_pay.setText(String.format("¥%.2f", freightPrice));
                tv_order_freight.setVisibility(View.GONE);
            } else {
                tv_order_freight_to_pay.setText("¥0");
                tv_order_freight.setVisibility(View.VISIBLE);
                tv_order_freight.setText(String.format("¥%.2f", freight));
            }
        } else {
            ll_order_freight.setVisibility(View.GONE);
        }
    }

    private void initView() {
        cover_view = findViewById(R.id.cover_view);
        map_view = findViewById(R.id.map_view);
        scroll_view = findViewById(R.id.scroll_view);
        tv_order_status = findViewById(R.id.tv_order_status);
        tv_order_status_top = findViewById(R.id.tv_order_status_top);
        // Both status titles start disabled so taps cannot open the progress dialog before
        // bindData has set the order data they read; bindData enables them.
        tv_order_status.setEnabled(false);
        tv_order_status_top.setEnabled(false);
        top_bar_bg = findViewById(R.id.top_bar_bg);
        iv_reload = findViewById(R.id.iv_reload);
        tv_pay_time_remain_text = findViewById(R.id.tv_pay_time_remain_text);
        tv_pay_time_remain = findViewById(R.id.tv_pay_time_remain);
        tv_delivery_text = findViewById(R.id.tv_delivery_text);
        iv_x_hour_delivery = findViewById(R.id.iv_x_hour_delivery);

        tv_order_complete_title = findViewById(R.id.tv_order_complete_title);
        tv_order_complete_text = findViewById(R.id.tv_order_complete_text);
        tv_order_again = findViewById(R.id.tv_order_again);
        tv_order_again_2 = findViewById(R.id.tv_order_again_2);
        tv_order_cancel = findViewById(R.id.tv_order_cancel);
        tv_order_cancel_2 = findViewById(R.id.tv_order_cancel_2);
        tv_order_delete = findViewById(R.id.tv_order_delete);
        tv_order_to_pay = findViewById(R.id.tv_order_to_pay);
        ll_order_bottom_pay = findViewById(R.id.ll_order_bottom_pay);

        ll_order_detail = findViewById(R.id.ll_order_detail);
        ll_order_pay = findViewById(R.id.ll_order_pay);
        ll_not_assign = findViewById(R.id.ll_not_assign);
        ll_not_delivery = findViewById(R.id.ll_not_delivery);
        ll_delivery_ing = findViewById(R.id.ll_delivery_ing);
        ll_delivered = findViewById(R.id.ll_delivered);
        ll_order_complete = findViewById(R.id.ll_order_complete);

        ll_amount_to_pay = findViewById(R.id.ll_amount_to_pay);
        line_amount_to_pay = findViewById(R.id.line_amount_to_pay);

        ll_invoice_info_text = findViewById(R.id.ll_invoice_info_text);
        ll_red_packet = findViewById(R.id.ll_red_packet);
        ll_coupon = findViewById(R.id.ll_coupon);
        ll_product_temperature = findViewById(R.id.ll_product_temperature);
        ll_order_freight = findViewById(R.id.ll_order_freight);
        ll_order_note = findViewById(R.id.ll_order_note);

        line_invoice_info = findViewById(R.id.line_invoice_info);
        line_product_temperature = findViewById(R.id.line_product_temperature);
        line_order_note = findViewById(R.id.line_order_note);

        tv_order_delivery_time = findViewById(R.id.tv_order_delivery_time);
        tv_order_delivery_time_2 = findViewById(R.id.tv_order_delivery_time_2);
        tv_order_delivery_time_3 = findViewById(R.id.tv_order_delivery_time_3);
        tv_order_delivery_actual_time = findViewById(R.id.tv_order_delivery_actual_time);

        iv_show_map = findViewById(R.id.iv_show_map);
        iv_show_map_1 = findViewById(R.id.iv_show_map_1);
        iv_show_map_2 = findViewById(R.id.iv_show_map_2);
        iv_show_map_3 = findViewById(R.id.iv_show_map_3);
        iv_show_map_4 = findViewById(R.id.iv_show_map_4);

        tv_order_tip = findViewById(R.id.tv_order_tip);
        tv_delivery_tip = findViewById(R.id.tv_delivery_tip);
        tv_delivery_ing_tip = findViewById(R.id.tv_delivery_ing_tip);

        tv_invoice_info = findViewById(R.id.tv_invoice_info);
        tv_invoice_info_2 = findViewById(R.id.tv_invoice_info_2);
        tv_invoice_info_3 = findViewById(R.id.tv_invoice_info_3);
        tv_invoice_info_4 = findViewById(R.id.tv_invoice_info_4);
        tv_invoice_info_5 = findViewById(R.id.tv_invoice_info_5);
        tv_invoice_info_6 = findViewById(R.id.tv_invoice_info_6);

        tv_sender_name = findViewById(R.id.tv_sender_name);
        tv_sender_tag = findViewById(R.id.tv_sender_tag);
        tv_sender_phone = findViewById(R.id.tv_sender_phone);
        tv_product_count = findViewById(R.id.tv_product_count);
        tv_product_expand = findViewById(R.id.tv_product_expand);
        iv_product_expand = findViewById(R.id.iv_product_expand);
        ll_product_item_container = findViewById(R.id.ll_product_item_container);
        ll_product_item = findViewById(R.id.ll_product_item);
        ll_product_item_list = findViewById(R.id.ll_product_item_list);
        tv_product_total_price = findViewById(R.id.tv_product_total_price);
        tv_order_freight = findViewById(R.id.tv_order_freight);
        tv_order_freight_to_pay = findViewById(R.id.tv_order_freight_to_pay);
        tv_red_packet_used = findViewById(R.id.tv_red_packet_used);
        tv_red_packet_face_values = findViewById(R.id.tv_red_packet_face_values);
        tv_coupon_name = findViewById(R.id.tv_coupon_name);
        tv_coupon_face_values = findViewById(R.id.tv_coupon_face_values);
        tv_order_amount_to_pay = findViewById(R.id.tv_order_amount_to_pay);
        tv_receiver_address = findViewById(R.id.tv_receiver_address);
        tv_receiver_name_phone = findViewById(R.id.tv_receiver_name_phone);
        tv_order_send_type = findViewById(R.id.tv_order_send_type);
        tv_order_code = findViewById(R.id.tv_order_code);
        tv_order_code_to_copy = findViewById(R.id.tv_order_code_to_copy);
        tv_order_make_time = findViewById(R.id.tv_order_make_time);
        tv_pay_method = findViewById(R.id.tv_pay_method);
        tv_invoice_info_text = findViewById(R.id.tv_invoice_info_text);
        tv_product_temperature = findViewById(R.id.tv_product_temperature);
        tv_order_note = findViewById(R.id.tv_order_note);
        myview_clubspread = findViewById(R.id.myview_clubspread);
        tv_total_to_pay = findViewById(R.id.tv_total_to_pay);
        discount_amount_tv = findViewById(R.id.discount_amount_tv);
        tv_goto_pay = findViewById(R.id.tv_goto_pay);
        tv_order_to_comment = findViewById(R.id.tv_order_to_comment);
        tv_order_to_comment_bottom = findViewById(R.id.tv_order_to_comment_bottom);
        ll_background = findViewById(R.id.ll_background);
        //运费原价加删除线
        tv_order_freight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    private void setListener() {
        // The order-detail container is the bottom sheet; loadData changes its peek height and
        // state after each response.
        bottomSheetBehavior = BottomSheetBehavior.from(ll_order_detail);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // In 等待支付 the bottom pay bar is visible only while the sheet is fully expanded.
                if (orderStatus == OrderStatus.等待支付) {
                    ll_order_bottom_pay.setVisibility(newState == BottomSheetBehavior.STATE_EXPANDED ? View.VISIBLE : View.GONE);
                }
                if (orderInfo != null
                        && orderInfo.getIsCommented() == 1
                        && orderStatus == OrderStatus.已送达) {
                    tv_order_to_comment_bottom.setVisibility(newState == BottomSheetBehavior.STATE_EXPANDED ? View.VISIBLE : View.GONE);
                }
                // The arrow icons are set from the sheet's current state, pointing down when
                // expanded and up in every other state.
                iv_show_map.setImageResource(bottomSheetBehavior.getState() ==
                        BottomSheetBehavior.STATE_EXPANDED ? R.drawable.ic_scroll_down : R.drawable.ic_scroll_up);
                iv_show_map_1.setImageResource(bottomSheetBehavior.getState() ==
                        BottomSheetBehavior.STATE_EXPANDED ? R.drawable.ic_scroll_down : R.drawable.ic_scroll_up);
                iv_show_map_2.setImageResource(bottomSheetBehavior.getState() ==
                        BottomSheetBehavior.STATE_EXPANDED ? R.drawable.ic_scroll_down : R.drawable.ic_scroll_up);
                iv_show_map_3.setImageResource(bottomSheetBehavior.getState() ==
                        BottomSheetBehavior.STATE_EXPANDED ? R.drawable.ic_scroll_down : R.drawable.ic_scroll_up);
                iv_show_map_4.setImageResource(bottomSheetBehavior.getState() ==
                        BottomSheetBehavior.STATE_EXPANDED ? R.drawable.ic_scroll_down : R.drawable.ic_scroll_up);
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
                // The slide offset runs from 0 when collapsed to 1 when expanded: the title,
                // background and top bar fade in while the reload icon fades out, so at 0.25 the
                // title is at 0.25 and the reload icon at 0.75.
                tv_order_status.setAlpha(v);
                ll_background.setAlpha(v);
                iv_reload.setAlpha(1 - v);
                top_bar_bg.setAlpha(v);
            }
        });
        scroll_view.setSmoothScrollingEnabled(true);
        scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView nestedScrollView, int i, int position, int i2, int i3) {
                // The scroll offset is capped at scrollHeight, so the title stops changing once
                // the sheet content has scrolled 100px.
                if (position > scrollHeight) {
                    position = (int) scrollHeight;
                }
                //变小的比率：0 -> (1-scaleSize)
                float height = scrollHeight - position;
                // Scale runs linearly from 1 at the top down to scaleSize at scrollHeight; with
                // scaleSize 0.5 and offset 40, 0.5 + 60 / 100 * 0.5 gives 0.8.
                float scale = scaleSize + height / scrollHeight * (1 - scaleSize);
                tv_order_status.setScaleX(scale);
                tv_order_status.setScaleY(scale);

                // The title moves from its measured start position by xtranslate and ytranslate
                // per pixel scrolled, minus a share of half the size difference between the two
                // titles that grows with the scrolled fraction.
                float xTr = xtranslate * position;
                float xNowVale = orderStatusXY[0];
                tv_order_status.setX(xNowVale + xTr - (position / scrollHeight)
                        * ((tv_order_status.getWidth() - tv_order_status_top.getWidth()) / 2f));
                float yTr = ytranslate * position;
                float yNowVale = orderStatusXY[1];
                tv_order_status.setY(yNowVale - yTr - (position / scrollHeight)
                        * ((tv_order_status.getHeight() - tv_order_status_top.getHeight()) / 2f));
            }
        });
        View.OnClickListener onOrderStatusClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when the progress table has rows; it holds an
                // OrderProgressView sized to 80% by 70% of the screen above a close image.
                if (ordersDetailVO.getTable5().size() > 0) {
                    //订单进度弹窗
                    LinearLayout layout = new LinearLayout(MyOrderDetailActivity.this);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setGravity(Gravity.CENTER_HORIZONTAL);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (AppStatic.screenWidth * 0.8), (int) (AppStatic.screenHeight * 0.7));
                    layout.setLayoutParams(layoutParams);
                    OrderProgressView orderProgressView = new OrderProgressView(MyOrderDetailActivity.this);
                    orderProgressView.setLogisticsData(ordersDetailVO.getTable5());
                    orderProgressView.setBackgroundResource(R.drawable.bg_btn_round_corner_default);
                    orderProgressView.setPadding(20, 100, 20, 20);
                    layout.addView(orderProgressView);
                    int imgSize = ToolsUtil.dip2px(MyOrderDetailActivity.this, 40);
                    LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(imgSize, imgSize);
                    imgParams.setMargins(0, 30, 0, 0);
                    ImageView imageView = new ImageView(MyOrderDetailActivity.this);
                    imageView.setImageResource(R.drawable.pop_close);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setPadding(5, 5, 5, 5);
                    layout.addView(imageView, imgParams);

                    AlertDialog.Builder builder = new AlertDialog.Builder(MyOrderDetailActivity.this, R.style.MyDialog);
                    // The dialog cannot be dismissed by back or outside taps, so the close image
                    // is its only way out.
                    AlertDialog dialog = builder.setCancelable(false).create();
                    dialog.setView(layout);
                    dialog.show();
                    // The window width is set after show(), overriding the dialog theme's default
                    // width with 80% of the screen.
                    WindowManager.LayoutParams m = dialog.getWindow().getAttributes();
                    m.width = (int) (AppStatic.screenWidth * 0.8);
                    dialog.getWindow().setAttributes(m);

                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        };
        tv_order_status_top.setOnClickListener(onOrderStatusClickListener);
        tv_order_status.setOnClickListener(onOrderStatusClickListener);
        findViewById(R.id.iv_back).setOnClickListener(v1 -> onBackPressed());

        findViewById(R.id.iv_phone_call).setOnClickListener(view -> {
            // ACTION_DIAL opens the dialer with the city's order phone filled in; it does not
            // place the call.
            Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppStatic.getCity().getOrderPhone()));
            startActivity(phone);
        });
        View.OnClickListener onGotoPayClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pay buttons open the payment-method screen with the current order row
                // attached as an extra.
                Intent intent = new Intent(MyOrderDetailActivity.this, MakeOrdersPayMethodActivity.class);
                intent.putExtra("MY_ORDERS_PAY_DETAIL", orderInfo);
                gotoOther(intent);
            }
        };
        tv_goto_pay.setOnClickListener(onGotoPayClickListener);
        tv_order_to_pay.setOnClickListener(onGotoPayClickListener);
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelReasonDialog cancelReasonDialog = new CancelReasonDialog(MyOrderDetailActivity.this) {
                    @Override
                    public void DoR(CancelReasonDialog r) {
                        // The reason dialog is closed and a loading dialog shown before the
                        // request; both result callbacks hide the loading dialog first.
                        r.dismiss();
                        ShowLoadingDialog(MyOrderDetailActivity.this);
                        OrderCancelParaVO orderCancelParaVO = new OrderCancelParaVO();
                        orderCancelParaVO.setOrderCode(orderInfo.getOrderCode());
                        // The order's version is sent along with the code and the chosen reason.
                        orderCancelParaVO.setVersion(orderInfo.getVersion());
                        orderCancelParaVO.setCancelReason(r.getCancelReason());
                        ordersService.cancelOrder(orderCancelParaVO, new OrdersDetailCancelCallBackListener() {
                            @Override
                            public void OnSuccess(ResultBusinessVO<Integer> result) {
                                HideLoadingDialog();
                                if (result.isSuccess()) {
                                    String msg = "";
                                    // Result 1 means cancelled directly and 2 cancelled with a
                                    // refund to follow; any other value shows the dialog with an
                                    // empty message.
                                    if (result.getData() == 1) {//直接取消
                                        msg = "取消订单成功！";
                                    } else if (result.getData() == 2) {//已支付退款
                                        msg = "取消订单成功！\n退款将于1-2个工作日退回到您的原支付账户";
                                    }
                                    CommonDialog commonDialog = new CommonDialog(MyOrderDetailActivity.this);
                                    commonDialog.showNormalDialog(msg, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Confirming the success dialog reloads the detail so
                                            // the page shows the cancelled state.
                                            loadData();
                                        }
                                    });
                                } else {
                                    toast("订单撤回失败" + result.getMsg());
                                }
                            }

                            @Override
                            public void OnFailure(ServiceException serviceException) {
                                HideLoadingDialog();
                                toast("操作失败  " + serviceException.getMessage());
                            }
                        });
                    }

                    @Override
                    public void DoL(CancelReasonDialog l) {
                        l.dismiss();
                    }
                };
                cancelReasonDialog.showDialog();
            }
        };
        tv_order_cancel.setOnClickListener(cancelListener);
        tv_order_cancel_2.setOnClickListener(cancelListener);

        View.OnClickListener onInvoiceInfoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 0 and unknown do nothing; type 1 shows a hint dialog whose text depends on
                // whether an invoice header exists; types 2 and 3 open the electronic invoice page
                // in a web view.
                switch (orderInfo.getInvoiceType()) {
                    default:
                    case 0://不开票
                        break;
                    case 1:// 纸质发票
                        if (TextUtils.isEmpty(orderInfo.getCustomerInvoiceHeader())) {
                            CommonDialog commonDialog = new CommonDialog(MyOrderDetailActivity.this);
                            commonDialog.showTitleContentBtnDialog("温馨提示",
                                    "订单签收后可补开电子发票",
                                    "我知道了", null);
                        } else {
                            CommonDialog commonDialog = new CommonDialog(MyOrderDetailActivity.this);
                            commonDialog.showTitleContentBtnDialog("温馨提示",
                                    "您已填写发票信息，订单完成后自动为您开具电子发票",
                                    "我知道了", null);
                        }
                        break;
                    case 2:// 电子发票
                    case 3:// 电子发票
                        Intent intent = new Intent(MyOrderDetailActivity.this, WebViewActivity.class);
                        intent.putExtra("title", "电子发票");
                        // The page address carries the order's invoice QR code, the user ID and
                        // the platform as query parameters.
                        intent.putExtra("url", AppConstant.getWebUrl4SERVICURL() + "invoice.aspx?qr=" + orderInfo.getInvoiceQRCode()
                                + "&uid=" + AppStatic.getUser().getUserID()
                                + "&pf=android");
                        gotoOther(intent);
                        break;
                }
            }
        };
        // The summary row and all six invoice entries share one handler, so they act the same
        // whichever is visible.
        tv_invoice_info_text.setOnClickListener(onInvoiceInfoClickListener);
        tv_invoice_info.setOnClickListener(onInvoiceInfoClickListener);
        tv_invoice_info_2.setOnClickListener(onInvoiceInfoClickListener);
        tv_invoice_info_3.setOnClickListener(onInvoiceInfoClickListener);
        tv_invoice_info_4.setOnClickListener(onInvoiceInfoClickListener);
        tv_invoice_info_5.setOnClickListener(onInvoiceInfoClickListener);
        tv_invoice_info_6.setOnClickListener(onInvoiceInfoClickListener);

        tv_order_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog commonDialog = new CommonDialog(MyOrderDetailActivity.this);
                commonDialog.showNormalDialog("确定要删除当前订单吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After the user confirms, the hide request posts the order code; on
                        // success a toast is shown and the screen leaves through onBackPressed.
                        PostRequest request = request("/ordercenter/orderhide.ashx");
                        request.params("ordercode", orderCode);
                        request.execute(new HttpCallBack<Object>(MyOrderDetailActivity.this, true, false) {
                            @Override
                            public void onSuccess(Object o) {
                                ToastUtil.show(MyOrderDetailActivity.this, "删除订单成功！");
                                onBackPressed();
                            }
                        });
                    }
                });
            }
        });
        View.OnClickListener onAgainClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        tv_order_again.setOnClickListener(onAgainClickListener);
        tv_order_again_2.setOnClickListener(onAgainClickListener);
        View.OnClickListener onCommentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderInfo != null) {
                    // An already rated order opens the rated-order view with the order code, a
                    // source marker and the creation date; any other value opens the rating screen
                    // with the order code alone.
                    if (orderInfo.getIsCommented() == 2) {//已评价
                        Intent intent = new Intent(MyOrderDetailActivity.this, MyCommentedOrderActivity.class);
                        intent.putExtra("OrderCode", orderCode);//订单号
                        intent.putExtra("OrderPager", "OrderPager");//标记来自订单页
                        intent.putExtra("CreatedDate", orderInfo.getCreatedDate());//订单下单日期
                        gotoOther(intent);
                    } else {
                        Intent intent = new Intent(MyOrderDetailActivity.this, MyCommentOrderItemActivity2.class);
                        intent.putExtra("OrderCode", orderCode);
                        startActivity(intent);
                    }
                }
            }
        };
        tv_order_to_comment.setOnClickListener(onCommentClickListener);
        tv_order_to_comment_bottom.setOnClickListener(onCommentClickListener);
        tv_order_code_to_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the order code held in the field, not the text on screen.
                ToolsUtil.putTextIntoClipBoard(MyOrderDetailActivity.this, "", orderCode);
                toast("订单号已复制");
            }
        });
        View.OnClickListener onProductExpandClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the three views flips its own visibility; the label and arrow then
                // follow the thumbnail strip's new state, reading "展开" while the strip is shown.
                tv_product_count.setVisibility(tv_product_count.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                ll_product_item.setVisibility(ll_product_item.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                ll_product_item_list.setVisibility(ll_product_item_list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                tv_product_expand.setText(ll_product_item.getVisibility() == View.VISIBLE ? "展开" : "收起");
                iv_product_expand.setImageResource(ll_product_item.getVisibility() == View.VISIBLE ? R.drawable.arrow_down : R.drawable.arrow_up);
            }
        };
        tv_product_expand.setOnClickListener(onProductExpandClickListener);
        iv_product_expand.setOnClickListener(onProductExpandClickListener);
        tv_sender_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials whatever phone text bindLogisticsData last placed in the sender row.
                Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_sender_phone.getText().toString().trim()));
                startActivity(phone);
            }
        });
        View.OnClickListener showMapClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content is scrolled back to the top before toggling, so the title animation
                // restarts from its unscrolled state.
                scroll_view.scrollTo(0, 0);
                // A collapsed sheet expands; every other state, including dragging or settling,
                // collapses it.
                bottomSheetBehavior.setState(bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
            }
        };
        iv_show_map.setOnClickListener(showMapClickListener);
        iv_show_map_1.setOnClickListener(showMapClickListener);
        iv_show_map_2.setOnClickListener(showMapClickListener);
        iv_show_map_3.setOnClickListener(showMapClickListener);
        iv_show_map_4.setOnClickListener(showMapClickListener);
        iv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload icon simply repeats the detail request.
                loadData();
            }
        });
    }

    /**
     * 显示支付的倒计时
     */
    private void showCounterTimer() {
        try {
            tv_order_to_pay.setEnabled(true);
            // An earlier timer is cancelled first so reloads never leave two countdowns updating
            // the same labels.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Without a server time or pay end time no timer starts, and the pay button stays
            // enabled from the first line.
            if (severTime == null || severTime.length() == 0) {
                return;
            }
            if (TextUtils.isEmpty(orderInfo.getPayEndTime())) {
                return;
            }
            long timer = ToolsUtil.stringToLong(severTime);
            // The remaining time is the pay end minus the server time and is used as the timer
            // length in milliseconds, so both strings must convert on that scale; for example a
            // difference of 125000 gives 125 one-second ticks.
            long intervalsTimer = ToolsUtil.stringToLong(orderInfo.getPayEndTime()) - timer;
            if (intervalsTimer > 0) {
                countDownTimer = new CountDownTimer(intervalsTimer, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The helper's comma-separated result is read at indices 2 and 3 as the
                        // minute and second parts.
                        String timer = ToolsUtil.getCountTimeByLongForCouponCenter(millisUntilFinished);
                        String[] time = timer.split(",");
                        tv_pay_time_remain.setText(String.format(Locale.CHINESE, "%s分%s秒", time[2], time[3]));
                    }

                    @Override
                    public void onFinish() {
                        // When time runs out the tip switches to the timeout text, the pay button
                        // is disabled and the order is reloaded to show its new state.
                        tv_pay_time_remain_text.setText(getString(R.string.pay_outtime_tips));
                        tv_pay_time_remain.setText("");
                        tv_order_to_pay.setEnabled(false);
                        loadData();
                    }
                }.start();
            } else {
                // A pay end time at or before the server time disables the pay button at once.
                tv_order_to_pay.setEnabled(false);
            }
        } catch (Exception ce) {
            ce.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view must receive each activity lifecycle call; onPause, onSaveInstanceState,
        // onLowMemory and onDestroy forward theirs below.
        map_view.onResume();
        // The order code is read from the intent only on the first resume; a missing extra shows
        // an error toast and finishes.
        if (TextUtils.isEmpty(orderCode)) {
            Intent intent = getIntent();
            if (intent.hasExtra("OrderCode")) {
                orderCode = intent.getStringExtra("OrderCode");
            } else {
                toast("参数错误");
                finish();
            }
        }
        // Every resume reloads the detail, so returning from payment, rating or invoice screens
        // shows fresh data; the code is also stored app-wide.
        if (!TextUtils.isEmpty(orderCode)) {
            AppStatic.orderCode = orderCode;
            loadData();
        } else {
            toast("参数错误");
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        map_view.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map_view.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        map_view.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here stops ticks and the reload in onFinish after the screen is
        // gone.
        map_view.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();//释放倒计时资源
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Launched with the ORDER_DETAIL_FINISH extra, the screen just closes; otherwise it opens
        // the order list first and then closes.
        if (getIntent() != null && getIntent().hasExtra("ORDER_DETAIL_FINISH")) {
            finish();
        } else {
            Intent intet = new Intent(MyOrderDetailActivity.this, MyOrderActivity.class);
            gotoOther(intet);
            finish();
        }
    }

    int[] topTvXY;
    int[] orderStatusTopXY = new int[2];
    /**
     * Filled by initTextViewAnimRes with the screen positions of the top label and the large
     * status title; a non-zero start position means it has been measured before.
     */
    int[] orderStatusXY = new int[2];
    /**
     * Scroll distance in pixels over which the status title shrinks and moves; it divides every
     * offset in the scroll listener and in initTextViewAnimRes.
     */
    float scrollHeight = 100;

    private void loadRedPaper() {
        // Requests the share settings for this order and mall; the listener must be set before
        // getRedPaper is called.
        RedPaperService orderOptionsService = new RedPaperServiceImpl();
        orderOptionsService.setRedPaperGetListener(new RedPaperServiceImpl.RedPaperGetListener() {

            @Override
            public void onSucceed(String strData) {
                try {
                    JSONObject jb = new JSONObject(strData);
                    // Only a response Code of 1 is read; its Data.Table rows are key/value pairs,
                    // unknown keys are ignored and a missing key leaves that share field
                    // unchanged.
                    if (jb.getInt("Code") == 1) {
                        JSONArray ja = jb.getJSONObject("Data").getJSONArray("Table");

                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jsonObject = ja.getJSONObject(i);

                            switch (jsonObject.getString("Key")) {
                                case "ShareOrder_Title":
                                    shareTitle = jsonObject.getString("Value");
                                    break;
                                case "ShareOrder_Info":
                                    shareContent = jsonObject.getString("Value");
                                    break;
                                case "ShareOrder_Image":
                                    shareImage_url = jsonObject.getString("Value");
                                    break;
                                case "ShareOrder_Url":
                                    shareUrl = jsonObject.getString("Value");
                                    break;
                            }
                        }
                        // The floating icon appears only after a successful parse; a JSON error is
                        // logged and the icon stays hidden.
                        initFloatRedPaper();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(ServiceException serviceException) {
                toast(serviceException.getMessage());
            }
        });
        orderOptionsService.getRedPaper(orderCode, String.valueOf(AppStatic.getMallId()));
    }

    private void initFloatRedPaper() {
        iv_float_redpaper = findViewById(R.id.iv_float_redpaper);
        iv_float_redpaper.setVisibility(View.VISIBLE);

        iv_float_redpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//悬浮窗拖动过程中不能点击
                // A tap is ignored while the icon is being dragged, so releasing a drag does not
                // open the share dialog.
                if (!iv_float_redpaper.isMoving()) {
                    showShareDialog(MyOrderDetailActivity.this, shareImage_url, shareTitle,
                            shareContent, shareUrl, "发红包");
                }
            }
        });
    }

    private void initTextViewAnimRes() {
        // If positions were measured before, the content is scrolled back to the top first, so the
        // title is measured at its unscrolled place instead of a scrolled one.
        if (orderStatusXY[0] != 0 && orderStatusXY[1] != 0) {//判断坐标位置是否已经获取，防止回来页面原来位置已经有滚动过
            scroll_view.scrollTo(0, 0);
        }
        tv_order_status_top.getLocationOnScreen(orderStatusTopXY);
        tv_order_status.getLocationOnScreen(orderStatusXY);

        // Per-pixel offsets: the horizontal and vertical distance between the two titles divided
        // by scrollHeight, so at full scroll the large title has moved by the whole distance.
        xtranslate = (orderStatusTopXY[0] - orderStatusXY[0]) / (scrollHeight);
        ytranslate = (orderStatusXY[1] - orderStatusTopXY[1]) / (scrollHeight);

        // scaleSize is the ratio of the top label's text size to the large title's, the scale the
        // title reaches at full scroll; for example 16 over 32 gives 0.5.
        scaleSize = tv_order_status_top.getTextSize() / tv_order_status.getTextSize();
        scaleWidth = (tv_order_status.getWidth() - tv_order_status_top.getWidth()) / 2f;
        scaleHeight = (tv_order_status.getHeight() - tv_order_status_top.getHeight()) / 2f;
    }

    /**
     * The six invoice entries always share one visibility.
     */
    private void showOrHideInvoice(int visibility) {
        tv_invoice_info.setVisibility(visibility);
        tv_invoice_info_2.setVisibility(visibility);
        tv_invoice_info_3.setVisibility(visibility);
        tv_invoice_info_4.setVisibility(visibility);
        tv_invoice_info_5.setVisibility(visibility);
        tv_invoice_info_6.setVisibility(visibility);
    }

    /**
     * The six invoice entries always share one text, either the re-issue label or the invoice-info
     * label chosen in bindData.
     */
    private void setInvoiceText(String value) {
        tv_invoice_info.setText(value);
        tv_invoice_info_2.setText(value);
        tv_invoice_info_3.setText(value);
        tv_invoice_info_4.setText(value);
        tv_invoice_info_5.setText(value);
        tv_invoice_info_6.setText(value);
    }

    /**
     * Eight display states: bindData sets 已取消 from the cancel flag and the rest from status keys,
     * and the map, sheet and button logic branch on them.
     */
    public enum OrderStatus {//订单状态
        已取消,
        等待支付,
        等待配货,
        预约订单的等待配货,
        等待出库,
        配送中,
        已送达,
        已完成,
    }

}
