/*
 * Builds the order confirmation screen from the cart snapshot in AppStatic.makeOrdersInfoVO. It
 * shows products, gifts, welfare items, shipping fee, coupon, red packets, invoice, note and
 * temperature, then submits the order through CartServiceImpl and hands off to
 * MakeOrdersPayMethodActivity. onCreate runs initView, which turns the TypeKey extra into
 * ProductTypeKey, then initData, which starts the async coupon, invoice, product, welfare and
 * temperature requests; their callbacks fill the fields that getTotalPaid reads, and ReCount
 * repaints the totals each time those inputs change. Choices made in other screens come back
 * through onNewIntent, keyed by extra name. An address chosen elsewhere arrives as an event bus
 * message and is checked against the current branch and department. doSubmit validates the time,
 * copies the form into makeOrdersInfoVO and distributionVO, and disables tvSubmit while the submit
 * request is pending.
 */
package com.valnorix.shop.cart.handler;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.adapter.OrdersProductActivityAdapter;
import com.valnorix.shop.cart.adapter.OrdersProductWelfareAdapter;
import com.valnorix.shop.cart.service.CartServiceImpl;
import com.valnorix.shop.cart.service.CartServiceSubmitCallBackListener;
import com.valnorix.shop.cart.service.UnionPayService;
import com.valnorix.shop.cart.view.RedPacketSelectDialog;
import com.valnorix.shop.cart.vo.CartWelFareVO;
import com.valnorix.shop.cart.vo.DistributionVO;
import com.valnorix.shop.cart.vo.MakeOrdersInfoVO;
import com.valnorix.shop.cart.vo.OrderProductsVo;
import com.valnorix.shop.cart.vo.RedPacketVO;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.Arith;
import com.valnorix.shop.common.CenterAlignImageSpan;
import com.valnorix.shop.common.DateUtil;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.CommentCallBackListener;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.MyListView;
import com.valnorix.shop.common.view.rclayout.RCRelativeLayout;
import com.valnorix.shop.common.vo.Department;
import com.valnorix.shop.common.vo.DepartmentArray;
import com.valnorix.shop.common.vo.KeyValuePairVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.greendao.LocalCartItemProduct;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.home.service.HomeActivityService;
import com.valnorix.shop.home.vo.CityStateVO;
import com.valnorix.shop.home.vo.CityVO;
import com.valnorix.shop.home.vo.HomeData;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.newclub.service.NewClubService;
import com.valnorix.shop.newclub.view.NewClubViewSpread;
import com.valnorix.shop.user.handler.MyAddressSelectActivity;
import com.valnorix.shop.user.handler.OrderInvoiceActivity;
import com.valnorix.shop.user.service.PromotionCouponSeviceCallBackListener;
import com.valnorix.shop.user.service.PromotionCouponSeviceImpl;
import com.valnorix.shop.user.service.UserServiceImpl;
import com.valnorix.shop.user.vo.ClubProd;
import com.valnorix.shop.user.vo.ClubProdeDetails;
import com.valnorix.shop.user.vo.CouponVO;
import com.valnorix.shop.user.vo.CustomerAddressVO;
import com.valnorix.shop.user.vo.PositionEntity;
import com.valnorix.shop.user.vo.UserInvoiceConfig;
import com.valnorix.shop.user.vo.UserInvoiceVO;
import com.valnorix.shop.weixinpay.WeiXinPayTaskExecutor;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 订单提交
 */
public class MakeOrdersActivityNew extends BaseActivity implements View.OnClickListener,OnTimeSelectListener {
    private static final int REQ_CODE_NOTE=10001;
    /**
     * Log tag used when a submit attempt fails, both for a rejected result and for a service
     * exception.
     */
    static final String tag = "MakeOrdersActivity2";
    /**
     * Root view inflated in onCreate and passed to setContentView; every findViewById below
     * searches this hierarchy.
     */
    View contentView;
    /** 送货时间选择文本 */
    TextView select_time_tv;
    TextView selsect_address_tv;
    TextView selsect_address_tv_address;
    LinearLayout select_time;
    TextView open_time_title_tv;
    TextView product_send_time;
    /**
     * Invoice title returned by the invoice screen under SELECT_INVOICE. An empty or null value
     * means no invoice, and it decides which of the two OrderInvoiceActivity launches onClick
     * uses.
     */
    String invoiceHeader;

    RadioGroup radiogroup_paymethod;
    RadioGroup radiogroup_invoice;
    RadioButton invoice_y;
    RadioButton invoice_n;

    /** 发票类型：个人/组织 */
    String invoiceType = "";
    /** 发票内容:明细/酒水/烟 */
    String invoiceDetail = "";
    /** 开发票：组织的时候需要用到 */
    private String invoiceTaxNo = "";
    private String invoiceEmail = "";
    private String invoiceCompanyAddress = "";
    private String invoiceCompanyPhone = "";
    private String invoiceCompanyBankName = "";
    private String invoiceCompanyBankAccount = "";
    /** 是否为电子发票 */
    private boolean isElectronicInvoice;
    /** 订单数量 */
    private String ordersNum;

    /**
     * Static, so the invoice history survives across instances; it is filled from the "Table" part
     * of the getInvoiceHeaderList response in initData.
     */
    public static ArrayList<UserInvoiceVO> userInvoiceVOList;
    /** 购物车 选中的商品 */
    MakeOrdersInfoVO makeOrdersInfoVO;
    /*下单时选择送货时间*/
    int startTimeHour;
    /**
     * startTimeHour/startTimeMinute hold the delivery window start shifted by
     * getPreDeliveryMinutes4city(0), and endTimeHour/endTimeMinute hold the window end.
     * initWheeTime fills all four and onTimeSelect reads them, so they only carry real values once
     * the picker has been opened.
     */
    int startTimeMinute;
    /**
     * Working Calendar for the picker; initWheeTime replaces it on each call and moves its day to
     * the first selectable date.
     */
    private Calendar calendar;
    int endTimeHour;
    int endTimeMinute;

    /*送货时间 */
    int maxLength = 3; // 以当前时间开始计算 3天内有效
    /**
     * startDate and endDate come from parsing the city's "HH:mm" strings, so only their hour and
     * minute matter; the date part is the formatter's default day.
     */
    private Date startDate;
    private Date endDate;
    /**
     * displayHour and displayMinute give the earliest time the picker offers. onTimeSelect also
     * prints them in its out-of-window toast.
     */
    private int displayHour;
    private int displayMinute;
    /**
     * Base lead time in minutes for non-isPreDel orders. getPreDeliveryMinutes4city adds the
     * city's DeliverLimitMinitues to it; for isPreDel orders it is ignored.
     */
    private int afterMinuteStart = 10;

    /* 当前位置信息 */
    private PositionEntity positionEntity;
    /**
     * Count supplied by the coupon callback as cashCount and forwarded unchanged to
     * RedPacketSelectActivity.
     */
    private int cashUsedCount;
    CommentCallBackListener commentCallBackListener;
    CartServiceImpl cartService;
    /** 订单商品 */
    private List<OrderProductsVo> orderList;
    CouponSeviceCallBackListener couponSeviceCallBackListener;
    PromotionCouponSeviceImpl promotionCouponSevice = new PromotionCouponSeviceImpl();
    /**
     * Coupons returned by the coupon callback, with the first entry auto-selected. It stays null
     * until the callback succeeds, which is why the coupon click checks for null before opening
     * the selector.
     */
    List<CouponVO> privilegeList;
    /** 是否为预约配送 */
    private boolean isPlanSend=false;
    /**
     * True only after SELECT_INVOICE delivers a non-empty header. doSubmit uses it to choose
     * between the note format with invoice fields and the plain one.
     */
    private boolean isInvoice=false;
    /** 选择的部门 */
    String departmentID;
    /** 选择的城市 */
    CityStateVO cityStateVO;

    TextView etName;
    TextView etPhone;
    /** 提交订单的数据 */
    public DistributionVO distributionVO;

    // 已选择的优惠券位置
    private int itemNumble;

    /** 已选择的优惠券 */
    CouponVO CouponInfo;

    /** 提交按钮 */
    TextView tvSubmit, tvPriceProduct, tvPriceDiscount, tvPromoDiscount, tvPriceTotalPay,tvPriceTotalPay2,etDelOrderNote,tv_coupon_pay,tvSelectedCoupon,tvPriceGift,tv_noInvoice;
    /**
     * Shows the delivery note. While it still holds R.string.make_order_note it counts as no note:
     * doSubmit sends an empty note, and the note editor opens blank.
     */
    TextView note_right;
    TextView discountAmountTv;
    TextView tvDeliveryTime;
    private TextView tv_selected_red_packet;
    private TextView temperature_right;
    private TextView etDelOrderTemperature;
    /*Form表单 用户输入的东西*/
    TextView tvInvoiceHeader,tvInvoiceNote;
    RelativeLayout llPormoCoupon, llReduction,llPriceGift,llInvoiceInfo,re_coupon;
    private RelativeLayout rl_PriceDiscount;
    /*送货方式*/
    RCRelativeLayout sendWayLayout;
    RCRelativeLayout single_send_way_layout;
    TextView sendWayTv1;
    RCRelativeLayout switch_send_way_move_layout;
    View switch_send_way_layout;
    View switch_send_way_layout2;
    /** 发票 **/
    LinearLayout llinvoice;

    /**
     * The "GUID" preferences file; doSubmit reads its "GUID" entry, defaulting to "", and sends it
     * as the telephony number.
     */
    SharedPreferences spGuid;
    private UnionPayService unionPayService;

    /**
     * 标题栏自动隐藏
     */
    NestedScrollView scrollView;
    /**
     * Fade animators for the floating title bar. They are created on first use and reused
     * afterwards; the isShow/isHide flags keep them from restarting on every scroll event.
     */
    ObjectAnimator showAnimator;
    ObjectAnimator hideAnimator;
    RelativeLayout order_note_li;

    FrameLayout topBarLayout;
    FrameLayout topBarLayout2;
    ImageView backImg;
    TextView centerTitleTv;
    LinearLayout titleLayout;
    TextView sendAddressTitleTv1;
    TextView sendAddressTitleTv2;
    LinearLayout upProductLayout;
    LinearLayout downProductLayout;
    TextView productArrowTv;
    ImageView productArrowImg;
    TextView make_orders_num;
    ImageView make_orders_num_tag_tv;
    FrameLayout gotoproduct_list;
    View topBg2;
    View topBg3;
    LinearLayout user_address;
    /**
     * 配送金额
     */
    private RelativeLayout send_amount_layout;
    /** 原运费 */
    TextView old_shippint_fee_tv;
    TextView shippint_fee_tv;
    /** 配送金额满额或超额提示 */
    TextView shipping_fee_tips_tv;
    /**
     * Fee added to the payable total after the discounts are clamped at zero, and passed
     * separately to cartService.submit. It is set only in initData: either the city's fee when the
     * order is below the minimum amount, or 0.
     */
    double shippingFee = 0;

    /** 送货地址 */
    String DetailAddress = "";
    /** 城市 */
    String City = "";
    /** 地址 */
    String Address = "";
    /** 详细地址 */
    String DetailAddressWrite = "";
    /** 经纬度 */
    String Latitude = "";
    String Longitude = "";
    /**
     * Scroll-derived ratio scrollY / 300, capped at 1.0 once the scroll reaches 300.
     */
    float alpha;
    /**
     * Start as show-allowed. Each animation flips both flags, so only the first scroll event past
     * a threshold runs an animation, until the scroll crosses back.
     */
    boolean isShow = true;
    boolean isHide = false;

    private TextView tv_make_order_top;

    private NewClubViewSpread myview_clubspread;
    private TextView tv_selected_red_packet_2;

    private RelativeLayout ll_red_packet; // 平台红包
    private TextView tv_red_packet_pay; // 红包抵扣
    private RelativeLayout re_red_packet; // 红包抵扣
    /**
     * Replaced in place when SELECT_RED_PACKET arrives, so getTotalPaid, the red packet selector
     * and the coupon selector all read the same list instance.
     */
    private List<RedPacketVO> selectedRedPackets = new ArrayList<>();// 最终选择的红包
    private ArrayList<RedPacketVO> readPacketList = new ArrayList<>();  // 所有可用的红包

    /**
     * One of "PreSale", "isPreDel" or "Normal" when a TypeKey extra is present, otherwise left as
     * "". The empty value matches neither "PreSale" nor "isPreDel", so those checks treat it like
     * a normal order.
     */
    private String ProductTypeKey = "";
    /**
     * Text prepended to the submitted note, but only when intTemperatureCode is non-zero, so this
     * initial prompt text is never sent.
     */
    private String TemperatureCode="请选择温度(限啤酒和饮料)";
    /**
     * 0 means no temperature chosen; 1 to 3 come either from loadTemperature's default or from
     * SELECT_TEMPERATURE, and each maps to one TemperatureCode text.
     */
    private int intTemperatureCode = 0;


    /**
     * initView must run before initData, because initView sets ProductTypeKey and initData reads
     * it to decide whether the coupon callback is attached.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(MakeOrdersActivityNew.this,R.layout.activity_make_orders_new2, null);
        setContentView(contentView);
        initView();
        initData();
        /** 友盟统计 */
        UMonUtils.UMonEvent(this,"V2_FillOrder","", String.valueOf(AppStatic.getCustomerID()));
    }

    /**
     * Binds every view, installs the click and scroll listeners, and applies the per-order-type
     * layout chosen from the TypeKey extra.
     */
    private void initView() {
        scrollView = findViewById(R.id.main_scroview);
        temperature_right=(TextView)findViewById(R.id.temperature_right);
        etDelOrderTemperature=(TextView)findViewById(R.id.etDelOrderTemperature);
        select_time_tv = (TextView) findViewById(R.id.select_time_tv);
        tv_make_order_top = (TextView) findViewById(R.id.tv_make_order_top);
        open_time_title_tv = (TextView) findViewById(R.id.open_time_title_tv);
        product_send_time = (TextView) findViewById(R.id.product_send_time);
        select_time = (LinearLayout) findViewById(R.id.select_time);
        // The time-selection row starts hidden; only the isPreDel layout or the send-way toggle
        // shows it.
        select_time.setVisibility(View.GONE);
        select_time.setOnClickListener(this);
        user_address = (LinearLayout) findViewById(R.id.user_address);
        user_address.setOnClickListener(this);
        topBg2 = findViewById(R.id.top_bg_2);
        topBg3 = findViewById(R.id.top_bg_3);
        topBarLayout = (FrameLayout) findViewById(R.id.top_bar_layout);
        topBarLayout2 = (FrameLayout) findViewById(R.id.top_bar_layout_2);
        backImg = findViewById(R.id.ivLeft);
        backImg.setOnClickListener(this);
        centerTitleTv = (TextView) findViewById(R.id.center_title_tv);
        titleLayout = findViewById(R.id.title_layout);
        titleLayout.setOnClickListener(this);
        sendAddressTitleTv1 = findViewById(R.id.send_address_title_tv_1);
        sendAddressTitleTv2 = findViewById(R.id.send_address_title_tv_2);
        upProductLayout = findViewById(R.id.up_product_layout);
        upProductLayout.setOnClickListener(this);
        downProductLayout = findViewById(R.id.down_product_layout);
        productArrowTv = findViewById(R.id.product_arrow_tv);
        productArrowImg = findViewById(R.id.product_arrow_img);
        selsect_address_tv = (TextView) findViewById(R.id.selsect_address_tv);
        selsect_address_tv.setOnClickListener(this);
        etName = findViewById(R.id.order_account);
        etPhone = findViewById(R.id.order_Phone);
        llPormoCoupon = findViewById(R.id.llPormoCoupon);
        llPormoCoupon.setOnClickListener(this);
        tv_selected_red_packet = findViewById(R.id.tv_selected_red_packet);
        tv_selected_red_packet_2 = findViewById(R.id.tv_selected_red_packet_2);
        send_amount_layout = (RelativeLayout) findViewById(R.id.send_amount_layout);
        old_shippint_fee_tv = findViewById(R.id.old_shippint_fee_tv);
        shippint_fee_tv = (TextView) findViewById(R.id.shipping_fee_tv);
        shipping_fee_tips_tv = (TextView) findViewById(R.id.shipping_fee_tips_tv);

        ll_red_packet = findViewById(R.id.ll_red_packet);
        ll_red_packet.setOnClickListener(this);
        re_red_packet = findViewById(R.id.re_red_packet);
        tv_red_packet_pay = findViewById(R.id.tv_red_packet_pay);
        llinvoice = (LinearLayout) findViewById(R.id.llinvoice);
        llinvoice.setOnClickListener(this);
        note_right=(TextView)findViewById(R.id.note_right);
        tvInvoiceHeader = (TextView) findViewById(R.id.tvInvoiceHeader);
        llInvoiceInfo = (RelativeLayout) findViewById(R.id.llInvoiceInfo);
        selsect_address_tv_address = (TextView) findViewById(R.id.selsect_address_tv_address);
        tvSubmit = findViewById(R.id.tvSubmit);
        tvSubmit.setOnClickListener(this);
        tvPriceProduct = findViewById(R.id.tvPriceProduct);
        tvPriceDiscount = findViewById(R.id.tvPriceDiscount);
        rl_PriceDiscount = findViewById(R.id.rl_PriceDiscount);
        tvPromoDiscount = findViewById(R.id.tvPromoDiscount);
        tvPriceGift=findViewById(R.id.tvPriceGift);
        tvPriceTotalPay = findViewById(R.id.tvPriceTotalPay);
        tvPriceTotalPay2= findViewById(R.id.tvPriceTotalPay2);
        sendWayLayout = findViewById(R.id.send_way_layout);
        sendWayLayout.setOnClickListener(this);
        single_send_way_layout = findViewById(R.id.single_send_way_layout);
        switch_send_way_move_layout = findViewById(R.id.switch_send_way_move_layout);
        switch_send_way_layout = findViewById(R.id.switch_send_way_layout);
        switch_send_way_layout2 = findViewById(R.id.switch_send_way_layout_2);
        sendWayTv1 = findViewById(R.id.send_way_tv_1);

        discountAmountTv = findViewById(R.id.discount_amount_tv);
        llPriceGift = findViewById(R.id.llPriceGift);
        llReduction = findViewById(R.id.llReduction);
        tvSelectedCoupon = findViewById(R.id.tvSelectedCoupon);
        etDelOrderNote=findViewById(R.id.etDelOrderNote);
        etDelOrderTemperature=findViewById(R.id.etDelOrderTemperature);
        tvInvoiceNote=findViewById(R.id.tvInvoiceNote);
        etDelOrderNote.setOnClickListener(this);
        etDelOrderTemperature.setOnClickListener(this);
        gotoproduct_list = findViewById(R.id.gotoproduct_list);
        gotoproduct_list.setOnClickListener(this);
        order_note_li = findViewById(R.id.order_note_li);
        RelativeLayout order_temperature_li=(RelativeLayout)findViewById(R.id.order_temperature_li);
        order_note_li.setOnClickListener(this);
        order_temperature_li.setOnClickListener(this);

        make_orders_num = findViewById(R.id.make_orders_num);
        make_orders_num_tag_tv = findViewById(R.id.make_orders_num_tag_tv);
        tv_noInvoice = findViewById(R.id.tv_noInvoice);
        re_coupon = findViewById(R.id.re_coupon);
        tv_coupon_pay=(TextView)findViewById(R.id.tv_coupon_pay);
        myview_clubspread = (NewClubViewSpread) findViewById(R.id.myview_clubspread);

        // Fades the title bar in once scrollY reaches 210 and out below that. For example, scrollY
        // 250 gives alpha 250/300 ≈ 0.83 and calls showAnimation, scrollY 400 gives alpha 1.0, and
        // scrollY 100 calls hideAnimation.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY >= 210){
                    if (scrollY >= 300) {
                        alpha = 1.0f;
                    } else {
                        alpha = scrollY / 300f;
                    }
                    showAnimation();
                } else {
                    alpha = scrollY / 300f;
                    hideAnimation();
                }
            }
        });

        // Puts the pre-sale drawable over the first character of the layout's text (span 0..1).
        // The text must therefore start with a placeholder character, or it must not be empty.
        SpannableString ss = new SpannableString(tv_make_order_top.getText());
        Drawable drawable = getResources().getDrawable(R.drawable.make_order_pre_sale_tips);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
        ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_make_order_top.setText(ss);

        // Without a TypeKey extra none of these branches runs: ProductTypeKey stays "" and the
        // layout keeps its XML defaults.
        if (getIntent().hasExtra("TypeKey")) {
            String typeKey = getIntent().getStringExtra("TypeKey");
            switch (typeKey) {
                // Pre-sale orders hide the delivery time, coupon and red packet rows. initData
                // also skips attaching the coupon callback for this type.
                case "PreSale":
                    ProductTypeKey = "PreSale";
                    tv_make_order_top.setVisibility(View.VISIBLE);
                    product_send_time.setVisibility(View.GONE);
                    llPormoCoupon.setVisibility(View.GONE);
                    ll_red_packet.setVisibility(View.GONE);
                    centerTitleTv.setVisibility(View.VISIBLE);
                    centerTitleTv.setText("预售订单");
                    sendAddressTitleTv1.setText("预售订单");
                    make_orders_num_tag_tv.setImageResource(R.drawable.yugou);
                    break;
                // Scheduled-delivery orders show only the single send-way layout, use white top
                // bars with blue time text, show the time picker row, start with isPlanSend true,
                // and load the tag image from the city's pre-delivery URL.
                case "isPreDel":
                    ProductTypeKey = "isPreDel";
                    tv_make_order_top.setVisibility(View.GONE);
                    product_send_time.setVisibility(View.VISIBLE);
                    llPormoCoupon.setVisibility(View.VISIBLE);
                    ll_red_packet.setVisibility(View.VISIBLE);
                    sendWayLayout.setVisibility(View.GONE);
                    single_send_way_layout.setVisibility(View.VISIBLE);
                    sendAddressTitleTv1.setText("预约配送");
                    topBarLayout.setBackgroundColor(0xFFFFFFFF);
                    topBarLayout2.setBackgroundColor(0xFFFFFFFF);
                    topBg2.setBackgroundColor(0xFFFFFFFF);
                    topBg3.setBackgroundColor(0xFFFFFFFF);
                    open_time_title_tv.setTextColor(0xFF17659c);
                    product_send_time.setTextColor(0xFF17659c);
                    select_time.setVisibility(View.VISIBLE);
                    isPlanSend = true;
                    Glide.with(this).load(AppStatic.getCity().getPreDeliveryImageUrl()).into(make_orders_num_tag_tv);
                    break;
                // Any other TypeKey value is treated as a normal immediate-delivery order.
                default:
                    ProductTypeKey = "Normal";
                    tv_make_order_top.setVisibility(View.GONE);
                    product_send_time.setVisibility(View.VISIBLE);
                    llPormoCoupon.setVisibility(View.VISIBLE);
                    ll_red_packet.setVisibility(View.VISIBLE);
                    sendAddressTitleTv1.setText("立即送达");
                    break;
            }
        }
    }


    /**
     * Validates the cart snapshot, paints the initial prices and shipping fee, and starts the
     * coupon, invoice history, order product, welfare and temperature requests. It also installs
     * the submit callback that decides what happens after doSubmit. Each failed guard toasts and
     * closes the screen.
     */
    private void initData() {
        makeOrdersInfoVO = AppStatic.makeOrdersInfoVO;
        // The red packet dialog keeps its lists in static fields, so they are cleared here to keep
        // selections from an earlier order out of this one.
        RedPacketSelectDialog.selectedList.clear();
        RedPacketSelectDialog.redPacketList.clear();
        if(makeOrdersInfoVO != null) {
            // Forces payment method 5 before anything else. checkTextIsEmpty rejects 1005 and,
            // when the device check fails, 10, so only setPaymentMethod could move the ID to those
            // values.
            makeOrdersInfoVO.setPaymentMethodID(5);
            if(makeOrdersInfoVO.getListProduct() != null){
                // An empty product list is accepted only when getSelectWelFareIsDelivery() is 1,
                // that is, when the order carries a selected welfare delivery.
                if(makeOrdersInfoVO.getListProduct().size() > 0 || makeOrdersInfoVO.getSelectWelFareIsDelivery() == 1) {
                    // The item count comes as a string from the "MAKE_ORDERS_CART" extra and is
                    // inserted into "共%s件商品" as-is.
                    ordersNum = getIntent().getStringExtra("MAKE_ORDERS_CART"); //设置订单数量
                    make_orders_num.setText(String.format("共%s件商品" ,ordersNum));
                    distributionVO = new DistributionVO();
                    cartService = new CartServiceImpl();
                    couponSeviceCallBackListener = new CouponSeviceCallBackListener();
                    // For pre-sale orders no listener is attached to this screen's coupon service,
                    // so CouponSeviceCallBackListener never fills privilegeList or readPacketList,
                    // even though the request below is still made.
                    if(!"PreSale".equals(ProductTypeKey)) {
                        promotionCouponSevice.setPromotionCouponSeviceForShoppingCartCallBackListener(couponSeviceCallBackListener);
                    }
                    promotionCouponSevice.GetListForShoppingCart(makeOrdersInfoVO.getListProduct());
                    // maxLength keeps its default of 3 days when no city is available.
                    if (AppStatic.getCity() != null)
                        maxLength = AppStatic.getCity().getDeliverLimitDay();

                    // Parsing and then re-formatting normalizes the city's times to two-digit
                    // "HH:mm", so "9:30" and "22:00" become "09:30-22:00". A ParseException leaves
                    // that side empty, and the label can then read "-22:00" or just "-".
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    String bespeakStartTime = "";
                    String bespeakEndTime = "";
                    try {
                        bespeakStartTime = sdf.format(sdf.parse(AppStatic.getCity().getDeliverLimitTimeBegin()));
                        bespeakEndTime = sdf.format(sdf.parse(AppStatic.getCity().getDeliverLimitTimeEnd()));
                    }catch (ParseException e) {
                    }
                    String sendTimeRange = bespeakStartTime + "-" + bespeakEndTime;
                    product_send_time.setText(sendTimeRange);

                    // The product line shows getPriceTotalPay, while the payable total below
                    // starts from getAmountPaid.
                    tvPriceProduct.setText(String.format("¥%#.2f", makeOrdersInfoVO.getPriceTotalPay()));
                    // A shipping fee applies only when the city defines a positive fee. For
                    // example, with a minimum of 99, an amount paid of 80 and a fee of 10,
                    // shippingFee is 10 and the tip reads "还差19.00元免10.0元配送费". The fee is
                    // concatenated as a double, hence "10.0".
                    if(AppStatic.getCityStateVO().getShippingFee() > 0) {
                        send_amount_layout.setVisibility(View.VISIBLE);
                        shipping_fee_tips_tv.setVisibility(View.VISIBLE);
                        // The comparison is strict, so an amount exactly equal to the minimum
                        // delivery amount already qualifies for free delivery.
                        if (makeOrdersInfoVO.getAmountPaid() < Double.valueOf(AppStatic.getgetMinDeliveryAmount())) {
                            shippingFee = AppStatic.getCityStateVO().getShippingFee();
                            shippint_fee_tv.setText("¥" + AppStatic.getCityStateVO().getShippingFee());
                            old_shippint_fee_tv.setVisibility(View.GONE);
                            shipping_fee_tips_tv.setText("还差" + String.format("%#.2f",
                                    Double.valueOf(AppStatic.getgetMinDeliveryAmount()) - makeOrdersInfoVO.getAmountPaid()) + "元免" + AppStatic.getCityStateVO().getShippingFee() + "元配送费");
                        } else {
                            // When free delivery applies, the city's fee is shown struck through
                            // next to "¥0", and nothing is added to the total.
                            shippingFee = 0.00;
                            shippint_fee_tv.setText("¥0");
                            old_shippint_fee_tv.setVisibility(View.VISIBLE);
                            old_shippint_fee_tv.setText("¥" + AppStatic.getCityStateVO().getShippingFee());//设置中划线
                            old_shippint_fee_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            shipping_fee_tips_tv.setText("已免" + AppStatic.getCityStateVO().getShippingFee() + "元配送费");
                        }
                    } else {
                        // With no fee configured, both the fee row and its tip are hidden and the
                        // total carries no fee.
                        shippingFee = 0.00;
                        send_amount_layout.setVisibility(View.GONE);
                        shipping_fee_tips_tv.setVisibility(View.GONE);
                    }
                    // Splits the formatted total into integer and fraction parts so that the
                    // integer part can use the larger text size; 123.4 plus a fee of 0 shows "123"
                    // large and ".40" small. This first figure ignores the discount, coupon and
                    // red packets, and ReCount overwrites it when the coupon callback succeeds.
                    String[] split = String.format("%#.2f", Arith.add(makeOrdersInfoVO.getAmountPaid(), shippingFee)).split("\\.");
                    tvPriceTotalPay.setText(SpannableBuilder.create(this)
                            .append("¥", R.dimen.sp_14, R.color.coupon_price_color)
                            .append(split[0], R.dimen.sp_20, R.color.coupon_price_color)
                            .append("."+ split[1], R.dimen.sp_14, R.color.coupon_price_color)
                            .build());
                    tvPriceTotalPay2.setText(SpannableBuilder.create(this)
                            .append("¥", R.dimen.sp_14, R.color.grey333)
                            .append(split[0], R.dimen.sp_20, R.color.grey333)
                            .append("."+ split[1], R.dimen.sp_14, R.color.grey333)
                            .build());

                    // The first discount label uses getPriceDiscount; ReCount later replaces it
                    // with product price minus the payable total.
                    discountAmountTv.setText("已优惠 " + String.format("¥%#.2f", makeOrdersInfoVO.getPriceDiscount()));
                    // Loads the invoice history. On code 1, "Table" fills userInvoiceVOList and
                    // the first "Table1" row supplies the electronic-invoice flag and the last
                    // used email. A failure only shows a toast, leaving isElectronicInvoice false
                    // and invoiceEmail empty.
                    new UserServiceImpl().getInvoiceHeaderList(new AjaxUtilCallBackListener() {
                        @Override
                        public void onSuccess(ResultVO resultVO) {
                            if (resultVO.getCode() == 1) {
                                String tableJson = resultVO.getData().get("Table").toString();
                                userInvoiceVOList = AppConstant.GSON.fromJson(tableJson, new TypeToken<ArrayList<UserInvoiceVO>>() {
                                }.getType());

                                String tableInvoiceConfig = resultVO.getData().get("Table1").toString();
                                List<UserInvoiceConfig> invoiceConfig = AppConstant.GSON.fromJson(tableInvoiceConfig, new TypeToken<List<UserInvoiceConfig>>() {
                                }.getType());
                                if(invoiceConfig != null && invoiceConfig.size()>0) {
                                    // The flag is compared as the string "1"; any other value,
                                    // including null, means a paper invoice.
                                    isElectronicInvoice = "1".equals(invoiceConfig.get(0).getIsElectronicInvoice());
                                    invoiceEmail = invoiceConfig.get(0).getLastUsedEmail();
                                }
                            }

                        }

                        @Override
                        public void onFailure(ServiceException e) {
                            toast("获取历史发票列表失败");
                        }
                    });
                    // Receives the order's product rows. The data is cast without a check, and the
                    // thumbnail strip and lists are built only when at least one row comes back.
                    commentCallBackListener = new CommentCallBackListener() {
                        @SuppressWarnings("unchecked")
                        public <T> void OnSuccess(ResultBusinessVO<T> resultBusinessVO) {
                            orderList = (List<OrderProductsVo>) resultBusinessVO.getData();
                            if(orderList.size() > 0) {
                                initHorizontal(orderList);
                            }
                        }
                        public void OnFailure(ServiceException ex) {
                            toast("获取订单商品失败");
                        }
                    };
                    cartService.setCommentCallBackListener(commentCallBackListener);
                    cartService.getOrdersProduct(makeOrdersInfoVO.getListProduct());//加入获取当前订单商品
                    // Handles the result of cartService.submit, which doSubmit calls. Success
                    // moves on to payment, code 2 shows the server message, code 101 asks for a
                    // new delivery time, and any other code or exception re-enables tvSubmit with
                    // a toast.
                    cartService.setCartServiceSubmitCallBackListener(new CartServiceSubmitCallBackListener() {
                        public void onSuccess(ResultBusinessVO<String> callBackBusinessVO) {
                            // On success the message field carries the new order code, which is
                            // stored on distributionVO before it is passed to the payment screen.
                            if (callBackBusinessVO.isSuccess()) {
                                distributionVO.setOrderCode(callBackBusinessVO.getMsg());
                                HideLoadingDialog();

                                // 删除记录
                                for (LocalCartItemProduct localCartItemProduct : AppStatic.ListOrdersMakedItemProduct){
                                    AppStatic.ListServerCartItemProduct.remove(localCartItemProduct);
                                }

                                Intent intent = new Intent(MakeOrdersActivityNew.this, MakeOrdersPayMethodActivity.class);
                                intent.putExtra("ProductTypeKey", ProductTypeKey);
                                intent.putExtra("MAKE_ORDERS_NEW", distributionVO);
                                // ReCount both repaints the labels and returns the total as a
                                // two-decimal string, which is parsed back into the Double the
                                // payment screen receives.
                                intent.putExtra("MAKE_ORDERS_NEW_PAY", Double.valueOf(ReCount()));
                                // Closes the cart screen through its static reference if it
                                // exists, then this screen, then starts the payment screen. The
                                // shared state is reset after that.
                                if(MyCartActivity.myCartActivity != null){
                                    MyCartActivity.myCartActivity.finish();
                                }
                                MakeOrdersActivityNew.this.finish();
                                gotoOther(intent);
                                // A zero payable total switches off the transition animation for
                                // the hand-off.
                                if (getTotalPaid() == 0) {
                                    overridePendingTransition(0, 0);
                                }
                                // 订单提交后需要再次初始化
                                RedPacketSelectDialog.selectedList.clear();
                                RedPacketSelectDialog.redPacketList.clear();
                                AppStatic.makeOrdersInfoVO = new MakeOrdersInfoVO();
                            } else if (callBackBusinessVO.getCode() == 2) {
                                HideLoadingDialog();
                                tvSubmit.setEnabled(true);
                                new AppleStyleConfirmDialog(MakeOrdersActivityNew.this) {
                                    @Override
                                    public void pozDo(AppleStyleConfirmDialog dlg) {
                                        dlg.dismiss();
                                        tvSubmit.setEnabled(true);
                                    }

                                    @Override
                                    public void negDo(AppleStyleConfirmDialog dlg) {
                                        tvSubmit.setEnabled(true);
                                        dlg.dismiss();
                                    }
                                }.showDialog("提示", callBackBusinessVO.getMsg(), "确定", "");
                            } else {
                                HideLoadingDialog();
                                // Code 101 means the delivery time was refused. Only the positive
                                // button re-enables tvSubmit; the negative handler just dismisses
                                // the dialog.
                                if (callBackBusinessVO.getCode() == 101) {
                                    new AppleStyleConfirmDialog(MakeOrdersActivityNew.this) {
                                        @Override
                                        public void pozDo(AppleStyleConfirmDialog dlg) {
                                            dlg.dismiss();
                                            tvSubmit.setEnabled(true);
                                        }

                                        @Override
                                        public void negDo(AppleStyleConfirmDialog dlg) {
                                            dlg.dismiss();
                                        }
                                    }.showDialog("提示", "送货时间不满足要求，请重新选择", "确定", "");
                                } else {
                                    // Any other failure code re-enables submit, shows a generic
                                    // toast and logs the server message under tag.
                                    tvSubmit.setEnabled(true);
                                    toast("订单提交失败");
                                    Log.e(tag, "订单提交失败：" + callBackBusinessVO.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailure(ServiceException exception) {
                            HideLoadingDialog();
                            toast("订单提交失败");
                            tvSubmit.setEnabled(true);
                            Log.e(tag, "订单提交失败：" + exception.getMessage());
                        }

                    });

                    // Pre-fills the form from the saved current address only when its isaddress
                    // flag is 2 and it belongs to the logged-in customer.
                    if(AppStatic.getUserCurrentAddressVO() != null
                            && AppStatic.getUserCurrentAddressVO().getIsaddress() == 2){
                        CustomerAddressVO customerAddressVO = AppStatic.getUserCurrentAddressVO().getCustomerAddressVO();
                        if(customerAddressVO.getCustomerID() == AppStatic.getUser().getCustomerID()){
                            setAddress(customerAddressVO);
                        }
                    }
                    // Welfare gifts are requested only when the city state exists and has the
                    // brand club switched on (flag 1).
                    boolean isBrandClub = AppStatic.getCityStateVO() != null && AppStatic.getCityStateVO().getIsOpenBrandClub() == 1;
                    if(isBrandClub) {
                        NewClubService.GetWelfaresByShoppingCart(AppStatic.getCityStateVO().getBranchID(), makeOrdersInfoVO.getListProduct(), new AjaxUtilCallBackListener() {
                            @Override
                            public void onSuccess(ResultVO i) {
                                if (i.getCode() == 1) {
                                    Type Token = new TypeToken<List<ClubProd>>() {
                                    }.getType();
                                    // "Table" holds the welfare products. The club view is shown
                                    // only when that list is non-empty, and a null list stops
                                    // processing before "Table1" is read.
                                    List<ClubProd> welfareDetailList = AppConstant.GSON.fromJson(i.getData().get("Table"), Token);
                                    if(welfareDetailList != null && welfareDetailList.size() > 0){
                                        myview_clubspread.setVisibility(View.VISIBLE);
                                    }else{
                                        myview_clubspread.setVisibility(View.GONE);
                                    }
                                    if (welfareDetailList == null) {
                                        return;
                                    }

                                    // "Table1" holds the detail rows. Each product gets a fresh
                                    // list with the rows whose BrandClubProductID matches its own,
                                    // so a product with no matches ends up with an empty list.
                                    Type Token1 = new TypeToken<List<ClubProdeDetails>>() {
                                    }.getType();

                                    List<ClubProdeDetails> clubdeList = AppConstant.GSON.fromJson(i.getData().get("Table1"), Token1);
                                    for (ClubProd tempClubProd : welfareDetailList) {
                                        tempClubProd.ClubProdDetailslist = new ArrayList<>();
                                        for (ClubProdeDetails clubdetail : clubdeList) {
                                            if (tempClubProd.getBrandClubProductID() == clubdetail.getBrandClubProductID())
                                                tempClubProd.ClubProdDetailslist.add(clubdetail);
                                        }
                                    }
                                    myview_clubspread.setData(welfareDetailList);
                                    myview_clubspread.setTitle("下单后有福利赠送");
                                }
                            }

                            @Override
                            public void onFailure(ServiceException ex) {

                            }

                        });
                    }

                    // The default temperature is requested last; its callback sets TemperatureCode
                    // and intTemperatureCode unless the user has already chosen a value in the
                    // meantime.
                    loadTemperature();
                } else {
                    toast("参数错误,请返回重新下单");
                    finish();
                }

            } else {
                toast("参数错误,请返回重新下单");
                finish();
            }
        }else {
            toast("参数错误,请返回重新下单");
            finish();
        }
    }

    /**
     * Copies a saved customer address into the form and into the address fields doSubmit sends.
     * The display line is City + DetailAddress + Address + DetailAddressWrite, the same order
     * doSubmit uses for the address header.
     */
    private void setAddress(CustomerAddressVO customerAddressVO) {
        selsect_address_tv.setVisibility(View.GONE);
        user_address.setVisibility(View.VISIBLE);
        etName.setFocusable(true);
        etName.setText(customerAddressVO.getCustomerName());
        etPhone.setText(customerAddressVO.getCustomerPhone());
        DetailAddress = customerAddressVO.getAddressHeader();
        City = customerAddressVO.getCityName();
        Address = customerAddressVO.getAddress();
        DetailAddressWrite = customerAddressVO.getAddressAdditionalInfo();
        Latitude = customerAddressVO.getLatitude();
        Longitude = customerAddressVO.getLongitude();
        selsect_address_tv_address.setText(City + DetailAddress + Address + DetailAddressWrite);//Address
        sendAddressTitleTv2.setText(City + DetailAddress + Address + DetailAddressWrite);
    }

    /**
     * Builds a thumbnail strip of up to 4 columns. Each cell is (screen width − 178dp) / 4; on a
     * 1080px screen where 178dp is 534px, a cell is 136px and 3 products give a grid 3 × 136px +
     * 4dp wide.
     */
    private void initHorizontal(List<OrderProductsVo> list){
        GridView currentGrid = (GridView) findViewById(R.id.gridGoodsBuy);
        int count = list.size();
        if(count > 4){
            count = 4;
        }
        currentGrid.setNumColumns(count);//显示数量
        int itemWidth = (AppStatic.screenWidth - ToolsUtil.dip2px(this,178)) / 4;// 计算单个图片宽度
        OthersBuyAdapater othersBuyAdapater = new OthersBuyAdapater(list,itemWidth);
        currentGrid.setLayoutParams(new LinearLayout.LayoutParams(
                count * itemWidth + ToolsUtil.dip2px(this, 4),
                itemWidth));
        currentGrid.setColumnWidth(itemWidth);
        currentGrid.setAdapter(othersBuyAdapater);

        MyListView productListView = (MyListView) findViewById(R.id.activity_cluball_listview_product);
        ImageView giftImg = (ImageView) findViewById(R.id.gift_img);
        MyListView giftListView = (MyListView) findViewById(R.id.activity_cluball_listview_gift);
        // bindProductList reads the orderList field rather than the list parameter, so this check
        // guards the field that method iterates.
        if(orderList != null && orderList.size() > 0){
            bindProductList(productListView, giftListView, giftImg);
        }

        bindWelFareList();
    }

    /**
     * Splits order rows into normal products and gifts by getPromotionGiftItemID() > 0. Gifts get
     * their own list and icon only when there are any. Two or fewer products start with the full
     * list expanded; three or more start with the collapsed strip.
     */
    private void bindProductList(MyListView productListView, MyListView giftListView, ImageView giftImg) {
        List<OrderProductsVo> listProduct = new ArrayList<>();  //商品
        List<OrderProductsVo> listGift = new ArrayList<>();     //赠品
        for(OrderProductsVo temp : orderList){
            if(temp.getPromotionGiftItemID() > 0){ //赠品
                listGift.add(temp);
            }else{
                listProduct.add(temp);
            }
        }

        OrdersProductActivityAdapter productActivityAdapter = new OrdersProductActivityAdapter(this, listProduct);
        productListView.setAdapter(productActivityAdapter);

        if(listGift.size() > 0){
            OrdersProductActivityAdapter giftActivityAdapter = new OrdersProductActivityAdapter(this, listGift);
            giftListView.setAdapter(giftActivityAdapter);
            giftImg.setVisibility(View.VISIBLE);
        }else {
            giftImg.setVisibility(View.GONE);
        }

        boolean isDownProductOpen = listProduct.size() <= 2;
        showUpOrDownProductList(isDownProductOpen);
    }

    /**
     * Shows the welfare list when at least one welfare entry is selected. The adapter receives the
     * full welfare list; the selected subset only decides whether the list and its icon are shown.
     */
    private void bindWelFareList() {
        if(AppStatic.makeOrdersInfoVO == null || AppStatic.makeOrdersInfoVO.getCartWelFareVOList() == null){
            return;
        }

        MyListView ListView_Welfare = (MyListView) findViewById(R.id.activity_cluball_listview_welfare);
        ImageView welfareImg = (ImageView) findViewById(R.id.welfare_img);
        List<CartWelFareVO> welfareDetailList = AppStatic.makeOrdersInfoVO.getCartWelFareVOList();
        if(welfareDetailList != null && welfareDetailList.size() > 0){
            List<CartWelFareVO> selectedWelfareList = new ArrayList<>();
            for(CartWelFareVO cartWelFareVO : welfareDetailList){
                if(cartWelFareVO.isSelected()){
                    selectedWelfareList.add(cartWelFareVO);
                }
            }
            if(selectedWelfareList.size() > 0){
                OrdersProductWelfareAdapter ordersProductWelfareAdapter = new OrdersProductWelfareAdapter(this, welfareDetailList);
                ListView_Welfare.setAdapter(ordersProductWelfareAdapter);
                welfareImg.setVisibility(View.VISIBLE);
            }else {
                welfareImg.setVisibility(View.GONE);
            }
        }else{
            welfareImg.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter for the thumbnail strip. It reuses each cell's ImageView through a ViewHolder stored
     * in the view tag and loads the product image with Glide.
     */
    private class OthersBuyAdapater extends BaseAdapter {
        private List<OrderProductsVo> mylist = null;
        private int layoutWidth = 0;

        OthersBuyAdapater(List<OrderProductsVo> list,int itemWidth) {
            mylist = list;
            layoutWidth = itemWidth;
        }

        public int getCount() {
            return mylist.size();
        }

        public Object getItem(int position) {
            return mylist.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            final OrderProductsVo objItem = mylist.get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.orders_horizontal, null);
                holder.ivProduct =((ImageView) convertView.findViewById(R.id.ivProduct));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Sets the image size on every bind, whether the cell is new or recycled, to
            // layoutWidth × (layoutWidth − 6), for example 136 × 130.
            holder.ivProduct.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth,layoutWidth-6));
            Glide.with(MakeOrdersActivityNew.this).load(objItem.getItemImagePath()).apply(AppStatic.glide_options).into(holder.ivProduct);
            return convertView;
        }
        class ViewHolder {
            ImageView ivProduct;
        }
    }

    /**
     * Routes clicks from every view that initView registered with this listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSubmit:
                // Submitting requires the form checks to pass first; doSubmit then refuses while
                // tvSubmit is disabled, which blocks a second tap during a pending submit.
                if (checkTextIsEmpty()) {
                    doSubmit();
                }
                break;
            case R.id.user_address:
            case R.id.title_layout:
            case R.id.selsect_address_tv:
                /*选择地址*/
                Intent addressIntent = new Intent(this, MyAddressSelectActivity.class);
                // Opens the address picker with from=20. This class takes a new address when an
                // event with key PositionEntity reaches onEventBusMsgReceived, not through
                // onNewIntent.
                addressIntent.putExtra("from", 20);
                gotoOther(addressIntent);
                break;
            case R.id.select_time:
                initWheeTime();
                break;
            case R.id.send_way_layout:
                // Toggles between immediate and scheduled delivery and animates the top area to
                // match. The planned date on distributionVO is left in place; doSubmit only reads
                // it while isPlanSend is true.
                if (isPlanSend) {
                    isPlanSend = false;
                    select_time.setVisibility(View.GONE);
                    sendAddressTitleTv1.setText("立即送达");
                    changeTopBg(true);
                } else {
                    isPlanSend = true;
                    select_time.setVisibility(View.VISIBLE);
                    sendAddressTitleTv1.setText("预约配送");
                    changeTopBg(false);
                }
                break;
            case R.id.ivLeft:
                finish();
                break;
            case R.id.llinvoice:
                // With an invoice already chosen, the invoice screen is pre-filled with all stored
                // fields; otherwise it gets only the electronic flag and email from invoice
                // history.
                if(!TextUtils.isEmpty(invoiceHeader)){
                    Intent intent = new Intent(this, OrderInvoiceActivity.class);
                    intent.putExtra("invoiceType",invoiceType);
                    intent.putExtra("invoiceDetail",invoiceDetail);
                    UserInvoiceVO userInvoiceVO = new UserInvoiceVO();
                    userInvoiceVO.setInvoiceHeader(invoiceHeader);
                    userInvoiceVO.setInvoiceTaxNo(invoiceTaxNo);
                    userInvoiceVO.setInvoiceBuyerAddress(invoiceCompanyAddress);
                    userInvoiceVO.setInvoiceBuyerPhone(invoiceCompanyPhone);
                    userInvoiceVO.setInvoiceBuyerBank(invoiceCompanyBankName);
                    userInvoiceVO.setInvoiceBuyerAccount(invoiceCompanyBankAccount);
                    intent.putExtra("userInvoiceVO", userInvoiceVO);
                    intent.putExtra("invoiceEmail",invoiceEmail);
                    intent.putExtra("isElectronicInvoice",isElectronicInvoice);
                    intent.putExtra("from", "MakeOrders");
                    gotoOther(intent);
                }else{
                    Intent intent = new Intent(getApplicationContext(), OrderInvoiceActivity.class);
                    intent.putExtra("from","MakeOrders");
                    intent.putExtra("isElectronicInvoice",isElectronicInvoice);
                    intent.putExtra("invoiceEmail",invoiceEmail);
                    gotoOther(intent);
                }

                break;
            case R.id.etDelOrderTemperature:
            case R.id.order_temperature_li:
                // Opens the temperature chooser with the current code. onNewIntent reads a
                // SELECT_TEMPERATURE extra to update the choice.
                Intent intent0=new Intent(this,OrderTemperatureActivity.class);
                intent0.putExtra("message",intTemperatureCode);
                startActivity(intent0);
                break;
            case R.id.gotoproduct_list:
            case R.id.up_product_layout:
                // If the collapsed strip is visible, this opens the full list; otherwise it
                // collapses it.
                boolean isDownProductListOpen = upProductLayout.getVisibility() == View.VISIBLE;
                showUpOrDownProductList(isDownProductListOpen);
                break;
            case R.id.etDelOrderNote:
            case R.id.order_note_li:
                Intent intent1=new Intent(this,OrderNoteActivity.class);
                String tempNodeStr = "";
                // The placeholder text is replaced by "" so the note editor starts empty instead
                // of showing the hint as a note.
                if(note_right.getText().toString().equals(getString(R.string.make_order_note))){
                   tempNodeStr = "";
                }else{
                    tempNodeStr = note_right.getText().toString();
                }
                intent1.putExtra("message", tempNodeStr);
                startActivity(intent1);
                break;
            case R.id.llPormoCoupon:
                if (privilegeList != null && privilegeList.size() > 0) {
                    // The amount left for coupons is amount paid − discount − each selected red
                    // packet; 100 − 10 − (5 + 3) gives 82, and the selector receives that figure
                    // with the red packet flag set.
                    double paidCount = makeOrdersInfoVO.getAmountPaid() - makeOrdersInfoVO.getDiscountAmount();
                    boolean isRedPackets = false;
                    if(selectedRedPackets.size() > 0) {
                        for (RedPacketVO info : selectedRedPackets) {
                            paidCount = paidCount - info.getFaceValue();
                        }
                        isRedPackets = true;
                    }
                    Intent intent = new Intent(MakeOrdersActivityNew.this, CouponSelectActivity.class);
                    intent.putExtra("COUPON_DIALOG", AppConstant.GSON.toJson(makeOrdersInfoVO.getListProduct()));
                    intent.putExtra("privilege", (Serializable) privilegeList);
                    intent.putExtra("item", itemNumble);
                    intent.putExtra("from", "MakeOrders");
                    intent.putExtra("paidCount",paidCount);
                    intent.putExtra("isRedPackets", isRedPackets);
                    startActivity(intent);
                } else {
                    toast("暂无优惠券可用");
                }
                break;
            case R.id.ll_red_packet:
                if(readPacketList != null && readPacketList.size() > 0) {
                    // The amount left for red packets is amount paid − discount − the chosen
                    // coupon's used value; 100 − 10 − 20 gives 70. Arith.sub does the subtraction
                    // here, where the coupon branch uses plain double arithmetic.
                    double paidCount = Arith.sub(makeOrdersInfoVO.getAmountPaid(), makeOrdersInfoVO.getDiscountAmount());
                    paidCount = Arith.sub(paidCount, CouponInfo != null ? CouponInfo.getUsedValue() : 0);
                    Intent intent = new Intent(MakeOrdersActivityNew.this, RedPacketSelectActivity.class);
                    intent.putExtra("readPacketList", readPacketList);
                    intent.putExtra("selectedRedPackets", (Serializable) selectedRedPackets);
                    intent.putExtra("cashUsedCount", cashUsedCount);
                    intent.putExtra("paidCount", paidCount);
                    startActivity(intent);
                } else {
                    toast("暂无红包可用");
                }
                break;
            default:
                break;
        }
    }
    /**
     * 提交待支付
     */
    private void doSubmit() {
        // Returns early while a submit is already pending, because tvSubmit is disabled from the
        // start of a request until its callback.
        if (!tvSubmit.isEnabled()) {
            return;
        }
        /*判断是否为预订单*/
        distributionVO.setIsPlanShipping(isPlanSend);
        /*提交前校验的预约时间*/
        if(distributionVO.getIsPlanShipping()){
            try {
                // Date and time come from the strings onTimeSelect stored. Any failure to build or
                // parse them, including never having picked a time, ends in the catch and asks the
                // user to set one.
                String timeString = distributionVO.getPlanShippingDate() + " " + distributionVO.getPlanShippingTime();
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(timeString);
                int maxDay = AppStatic.getCity().getDeliverLimitDay();
                int minuteStart = getPreDeliveryMinutes4city(afterMinuteStart);

                Log.e("minuteStart", minuteStart + "");
                // The earliest accepted time is now + getPreDeliveryMinutes4city(10). For a normal
                // order in a city with DeliverLimitMinitues 30, that is now + 40 minutes; the
                // latest is now + DeliverLimitDay days.
                Date minDate = new Date(System.currentTimeMillis() + 1 * minuteStart * 60 * 1000);
                Date maxDate = new Date(System.currentTimeMillis() + 1 * maxDay * 24 * 60 * 60 * 1000);

                // A time exactly equal to minDate is rejected, because only a time strictly after
                // it passes.
                if (!date.after(minDate)) {
                    SimpleAlertDialog("订单校验", String.format("预约时间不能早于当前时间后%s分钟，请重新设置", minuteStart), "确定", "");
                    return;
                } else if (maxDate.before(date)) {
                    SimpleAlertDialog("订单校验", String.format("预约时间已超越%s天范围，请重新设置", maxDay), "确定", "");
                    return;
                }
            } catch (Exception e) {
                toast("请设置预约时间");
                return;
            }
        }else if(!"PreSale".equals(ProductTypeKey)){ // 预售订单不需要营业时间的判断
            // 判断当前时间是否在营业时间范围内
            SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd ");
            // Immediate orders must be placed inside today's window built from the city's begin
            // and end times; with 10:00–22:00, submitting at 22:05 is refused. If either time
            // fails to parse, the check is skipped and the order goes through.
            String currenttimes = ymd.format(new Date());
            String startTimes = currenttimes + AppStatic.getCity().getDeliverLimitTimeBegin();
            String endTimes = currenttimes + AppStatic.getCity().getDeliverLimitTimeEnd();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date startTime = sdf.parse(startTimes);
                Date endTime0 = sdf.parse(endTimes);
                Calendar time = Calendar.getInstance();
                // The Calendar round trip leaves endTime equal to endTime0; the comparison uses
                // the parsed end unchanged.
                time.setTime(endTime0);
                Date endTime = time.getTime();
                Date now = new Date();
               if (startTime.after(now) || endTime.before(now)){
                   toast("当前时间不在营业时间范围，您可以选择预约配送");
                   return;
               }
            } catch (ParseException e) {
            }
        }

        // The chosen coupon's code and used value are written onto the order only when a coupon is
        // selected; otherwise whatever the snapshot already holds is sent.
        if(CouponInfo != null){
            makeOrdersInfoVO.setPromotionCouponCode(CouponInfo.getPromotionCouponCode());
            makeOrdersInfoVO.setCouponRealUseAmount(CouponInfo.getUsedValue());
        }
        // Disabled before the loader appears; each failure path in the submit callback and the
        // zero-total cancel path re-enable it.
        tvSubmit.setEnabled(false);
        ShowLoadingDialog(this);
        //开发票
        if(isInvoice) {
            // The note sent with an invoice is assembled from parts. With invoice type "个人",
            // detail "明细", temperature code 1 and note "快点", it becomes
            // "发票抬头：个人；发票内容：明细；备注：默认啤酒和饮料冰镇快点". Without an invoice only the temperature prefix and
            // the note remain.
            StringBuilder sb = new StringBuilder();
            sb.append("发票抬头：").append(invoiceType);
            sb.append("；发票内容：").append(invoiceDetail);
            if (intTemperatureCode == 0) {
                sb.append("；备注：").append("").append(note_right.getText().toString().equals(getString(R.string.make_order_note))?"":note_right.getText().toString());
            } else {
                sb.append("；备注：").append(TemperatureCode).append(note_right.getText().toString().equals(getString(R.string.make_order_note))?"":note_right.getText().toString());
            }
            distributionVO.setDelOrderNote(sb.toString());
            makeOrdersInfoVO.setInvoiceHeader(invoiceHeader);
            makeOrdersInfoVO.setInvoiceEmail(invoiceEmail);
            makeOrdersInfoVO.setInvoiceTaxNo(invoiceTaxNo);
            makeOrdersInfoVO.setInvoiceBuyerAddress(invoiceCompanyAddress);
            makeOrdersInfoVO.setInvoiceBuyerPhone(invoiceCompanyPhone);
            makeOrdersInfoVO.setInvoiceBuyerBank(invoiceCompanyBankName);
            makeOrdersInfoVO.setInvoiceBuyerAccount(invoiceCompanyBankAccount);
            makeOrdersInfoVO.setInvoiceTaxNo(invoiceTaxNo);
            makeOrdersInfoVO.setInvoiceTaxNo(invoiceTaxNo);
        }else{
            StringBuilder sb = new StringBuilder();
            if(intTemperatureCode == 0) {
                sb.append("").append(note_right.getText().toString().equals(getString(R.string.make_order_note))?"":note_right.getText().toString());
            } else {
                sb.append(TemperatureCode).append(note_right.getText().toString().equals(getString(R.string.make_order_note))?"":note_right.getText().toString());
            }
            distributionVO.setDelOrderNote(sb.toString());
        }
        // Receiver name and phone are trimmed here, after checkTextIsEmpty has already rejected
        // values that trim to empty.
        distributionVO.setPaymentMethodID(makeOrdersInfoVO.getPaymentMethodID());
        distributionVO.setReceiverCustomerName(etName.getText().toString().trim());
        distributionVO.setReceiverCustomerPhone(etPhone.getText().toString().trim());
        distributionVO.setAddressAdditionalInfo(DetailAddressWrite);
        spGuid = getSharedPreferences("GUID", MODE_PRIVATE);
        List<DistributionVO> listDistribution = new ArrayList<>();
        listDistribution.add(distributionVO);
        // The order always carries exactly one distribution entry, built from this screen's
        // distributionVO.
        makeOrdersInfoVO.setListDistribution(listDistribution);
        String guid = spGuid.getString("GUID", "");
        makeOrdersInfoVO.setTelephonyNumber(guid);
        makeOrdersInfoVO.setAddress(Address);
        makeOrdersInfoVO.setAddressAdditionalInfo(DetailAddressWrite);
        // The address header is City + DetailAddress, matching the order of the on-screen address
        // line.
        makeOrdersInfoVO.setAddressHeader(City+DetailAddress);
        makeOrdersInfoVO.setLatitude(Latitude);
        makeOrdersInfoVO.setLongitude(Longitude);
        makeOrdersInfoVO.setProductTypeKey(ProductTypeKey);

        // 多个红包用【，】拼接
        if(selectedRedPackets.size() > 0) {
            // Joins the red packet codes with commas and drops the trailing comma, so codes A and
            // B are sent as "A,B". With no red packets an empty string is sent.
            StringBuilder sdd = new StringBuilder();
            for (RedPacketVO info : selectedRedPackets) {
                sdd.append(info.getPromotionCouponCode());
                sdd.append(',');
            }
            sdd.delete(sdd.length() - 1, sdd.length());
            makeOrdersInfoVO.setRedPacketCouponCodes(sdd.toString());
        } else {
            makeOrdersInfoVO.setRedPacketCouponCodes("");
        }

        // A zero payable total asks the user to confirm before submitting. Cancel hides the
        // loader and re-enables tvSubmit; confirm keeps both until the submit callback.
        if (getTotalPaid() == 0) {
            new AppleStyleConfirmDialog(MakeOrdersActivityNew.this) {
                @Override
                public void pozDo(AppleStyleConfirmDialog dlg) {
                    dlg.dismiss();
                    cartService.submit(makeOrdersInfoVO, shippingFee);
                }

                @Override
                public void negDo(AppleStyleConfirmDialog dlg) {
                    HideLoadingDialog();
                    dlg.dismiss();
                    tvSubmit.setEnabled(true);
                }
            }.showDialog("提示", "您的实际支付金额为0元，是否提交订单？", "确定", "取消");
        } else {
            cartService.submit(makeOrdersInfoVO, shippingFee);
        }
    }

    /**
     * For isPreDel orders the city's PreDeliveryMinutes replaces the argument; otherwise the
     * city's DeliverLimitMinitues is added to it. A normal order with a limit of 30 gives 10 + 30
     * = 40, or 30 when called with 0.
     */
    public int getPreDeliveryMinutes4city(int minuteStart) {
        if (ProductTypeKey.equals("isPreDel")) {
            minuteStart = AppStatic.getCity().getPreDeliveryMinutes();
        } else {
            minuteStart += AppStatic.getCity().getDeliverLimitMinitues();
        }
        return minuteStart;
    }

    /**
     * Works out the first selectable date and time from now plus the lead time, clamps it into the
     * city's delivery window (rolling to the next day past the end), and opens an embedded picker
     * that spans maxLength days from that date.
     */
    private void initWheeTime() {
        int preDeliveryMinutes4city = getPreDeliveryMinutes4city(afterMinuteStart);
        // The extra 5 minutes keeps the default selection above the minimum that onTimeSelect and
        // doSubmit enforce, because they require a time strictly after now plus the lead time.
        preDeliveryMinutes4city += 5;
        calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        int displayDate = calendar.get(Calendar.DATE);
        displayHour = calendar.get(Calendar.HOUR_OF_DAY);
        displayMinute = calendar.get(Calendar.MINUTE);


        // Without a city, the display time stays at the current clock time and the window fields
        // keep whatever an earlier call left in them.
        if(AppStatic.getCity() != null) {
            String deliverLimitTimeBegin = AppStatic.getCity().getDeliverLimitTimeBegin();
            String deliverLimitTimeEnd = AppStatic.getCity().getDeliverLimitTimeEnd();
            // Fallback window used when the city leaves either bound empty.
            if (TextUtils.isEmpty(deliverLimitTimeBegin)) {
                deliverLimitTimeBegin = "10:20";//默认值
            }
            if (TextUtils.isEmpty(deliverLimitTimeEnd)) {
                deliverLimitTimeEnd = "22:00";//默认值
            }
            Date date1 = new Date();
            // The earliest candidate is now + lead + 5 minutes; at 14:00 with a 40-minute lead it
            // is 14:45.
            Date date = new Date(date1.getTime() + 1 * preDeliveryMinutes4city * 60 * 1000);

            displayHour = date.getHours();
            displayMinute = date.getMinutes();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                startDate = sdf.parse(deliverLimitTimeBegin);
                endDate = sdf.parse(deliverLimitTimeEnd);

                // The window start is moved forward by the lead time computed with a base of 0, so
                // a 10:00 opening with DeliverLimitMinitues 30 gives 10:30.
                Date date0 = new Date(startDate.getTime() + 1 * getPreDeliveryMinutes4city(0) * 60 * 1000);
                startTimeHour = date0.getHours();
                startTimeMinute = date0.getMinutes();
                endTimeHour = endDate.getHours();
                endTimeMinute = endDate.getMinutes();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 可选时间早于配送开始时间
            if (displayHour < startTimeHour || (displayHour == startTimeHour && displayMinute < startTimeMinute)) {
                // If the candidate minus the lead is negative, adding the lead wrapped past
                // midnight, so the date moves forward. For example, 23:50 plus 45 gives 00:35, and
                // 35 − 45 < 0. The display time then moves to the window start, which for isPreDel
                // is the opening time plus PreDeliveryMinutes.
                if (displayHour * 60 + displayMinute - 1 * preDeliveryMinutes4city < 0) {
                    displayDate++;
                }

                if (ProductTypeKey.equals("isPreDel")) {
                    int minuteStart = AppStatic.getCity().getPreDeliveryMinutes();
                    Date mDate = new Date(startDate.getTime() + minuteStart * 60 * 1000);
                    displayHour = mDate.getHours();
                    displayMinute = mDate.getMinutes();
                } else {
                    displayHour = startTimeHour;
                    displayMinute = startTimeMinute;
                }
            }
            // 可选时间晚于配送结束时间，顺延到次日
            if (displayHour > endTimeHour || (displayHour == endTimeHour && displayMinute > endTimeMinute)) {
                // Past the window end, the pick moves to the next day. For isPreDel, the minutes
                // past closing (at least DeliverLimitMinitues) are added to the opening time:
                // closing 22:00, candidate 22:20 and limit 30 give 10:00 + 30 = 10:30. Other
                // orders start at the window start.
                if (ProductTypeKey.equals("isPreDel")) {
                    int minuteStartS = ((displayHour * 60 + displayMinute) - endTimeHour * 60 - endTimeMinute);
                    if (minuteStartS < AppStatic.getCity().getDeliverLimitMinitues()) {
                        minuteStartS = AppStatic.getCity().getDeliverLimitMinitues();
                    }
                    Date mDate = new Date(startDate.getTime() + minuteStartS * 60 * 1000);
                    displayHour = mDate.getHours();
                    displayMinute = mDate.getMinutes();
                } else {
                    displayHour = startTimeHour;
                    displayMinute = startTimeMinute;
                }
                displayDate++;
            }
        }

            Calendar calendarStart = Calendar.getInstance();
            Calendar calendarEnd = Calendar.getInstance();
            // Calendar is lenient by default, so a day past the end of the month rolls over into
            // the next month.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), displayDate);
            // ToolsUtil.getAppointDate returns the last allowed day as a year-month-day string;
            // the month is reduced by one below because Calendar months start at 0.
            String[] strings = ToolsUtil.getAppointDate(calendar.getTime(), maxLength).split("-");

        calendarStart.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), displayHour, displayMinute);
        calendarEnd.set(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]) - 1, Integer.parseInt(strings[2]));


        // Year, month, day, hour and minute wheels, with no seconds. The picker opens on and
        // starts at the computed earliest time, is added to the content view instead of a dialog,
        // and reports the pick to onTimeSelect.
        TimePickerView wheelTime = new TimePickerBuilder(MakeOrdersActivityNew.this, this)
                .setType(new boolean[]{true, true, true, true, true, false})//可选择年月日时分
                .setTitleText("选择时间")
                .setDate(calendarStart)// 默认选中时间
                .setRangDate(calendarStart, calendarEnd)//起止日期
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isDialog(false)
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .build();
        wheelTime.show();
    }

    /**
     * Callback through which findCity delivers the department found for a set of coordinates.
     */
    interface OnCityFindCallback {
        void onCityFind(Department department);
    }

    /** 根据地址查找商城 */
    public void findCity(final OnCityFindCallback onCityFindCallback) {
        // Sends positionEntity's coordinates to find the serving department. Code 1 passes the
        // first department in the response to the callback, and codes −1 and 0 show a toast; the
        // loading dialog is hidden in those three cases and on failure.
        ShowLoadingDialog(this);
        // 输入城市坐标
        List<BasicNameValuePair> params =new ArrayList<>();
        params.add(new BasicNameValuePair("longitude", positionEntity.getLongitude()+""));
        params.add(new BasicNameValuePair("latitude", positionEntity.getLatitue()+""));
        HomeActivityService.gettDepartmentID(new AjaxUtilCallBackListener() {
            @Override
            public void onSuccess(ResultVO resultVO) {
                if (resultVO.getCode() == 1) {
                    HideLoadingDialog();
                    DepartmentArray departmentArray = AppConstant.GSON.fromJson(resultVO.getData(), new TypeToken<DepartmentArray>() {
                    }.getType());
                    Department department = departmentArray.getTable().get(0);
                    onCityFindCallback.onCityFind(department);
                } else if (resultVO.getCode() == -1) {
                    HideLoadingDialog();
                    toast("获取当前位置信息失败" + resultVO.getMessage());
                } else if(resultVO.getCode() == 0){
                    toast("您当前所在位置不在配送范围，请手动选择您的位置。");
                    HideLoadingDialog();
                }
            }

            @Override
            public void onFailure(ServiceException e) {
                HideLoadingDialog();
                toast("获取当前位置信息失败");
            }
        }, params);
    }

    /** 校验城市和商场 */
    private void checkNewAddress(PositionEntity positionEntity) {
        // Decides what a newly chosen address means for this order. A missing city state, a
        // missing city or a different mall or branch asks the user to start over. The same branch
        // with a different department switches department and returns home. The same department
        // fills the form with the new address.
        findCity(department -> {
            // Built before the checks but shown only in the mismatch branches. Confirming switches
            // department, saves the address, closes this screen and returns home; cancelling keeps
            // the current order.
            AppleStyleConfirmDialog appleStyleConfirmDialog = new AppleStyleConfirmDialog(MakeOrdersActivityNew.this) {
                @Override
                public void pozDo(AppleStyleConfirmDialog dlg) {
                    dlg.dismiss();
                    MakeOrdersActivityNew.this.setDepartment(department);
                    AppStatic.setUserCurrentAddressVO(MakeOrdersActivityNew.this.getNewCity(positionEntity));
                    MakeOrdersActivityNew.this.finish();
                    MakeOrdersActivityNew.this.gotoHomeAcitivity();
                }

                @Override
                public void negDo(AppleStyleConfirmDialog dlg) {
                    dlg.dismiss();
                }
            };
            // departmentID is stored before any comparison, so it holds the looked-up department
            // even when the order is then abandoned.
            departmentID = department.getDepartmentID();
            cityStateVO = MakeOrdersActivityNew.this.getCityStateVO(department);

            // 城市变了，则返回重新下单
            if(cityStateVO == null){
                toast("当前位置生变化,请重新选择商品下单");
                finish();
                gotoHomeAcitivity();
                return;
            } else {
                CityVO newCity = AppStatic.getCityVO(cityStateVO);

                Intent intent= new Intent(MakeOrdersActivityNew.this, HomeActivity.class);
                intent.putExtra("isMakeOrderReturnCart", 0);
                if(newCity == null) {
                    appleStyleConfirmDialog.showDialog("提示", "当前城市生变化,请重新选择商品下单", "确定", "");
                } else {
                    if(newCity.getMallid() !=  AppStatic.getCity().getMallid()) {
                        appleStyleConfirmDialog.showDialog("提示", "当前城市生变化,请重新选择商品下单", "确定", "");
                    } else {

                        // BranchID不同，重新选择商品下单
                        if (!cityStateVO.getBranchID().equals(AppStatic.getCityStateVO().getBranchID())) {
                            appleStyleConfirmDialog.showDialog("提示", "当前城市生变化,请重新选择商品下单", "确定", "");
                            return;
                        }

                        // BranchID相同，DepartmentID不同，跳转home
                        if(!departmentID.equals(AppStatic.department.getDepartmentID())){
                            setDepartment(department);
                            // 修改本地定位信息
                            AppStatic.setUserCurrentAddressVO(getNewCity(positionEntity));
                            gotoOther(intent);
                            toast("当前位置生变化重新进入购物车下单");
                            finish();
                            return;
                        }

                        // Same department: the address is kept for this order, filling the form
                        // and the fields doSubmit sends. The coordinates are converted to strings
                        // by concatenation.
                        selsect_address_tv.setVisibility(View.GONE);
                        user_address.setVisibility(View.VISIBLE);
                        etName.setFocusable(true);
                        etName.setText(positionEntity.getCustomerName());
                        etPhone.setText(positionEntity.getCustomerPhone());
                        DetailAddress = positionEntity.getDetailAddress();
                        City = positionEntity.getCity();
                        Address = positionEntity.getAddress();
                        DetailAddressWrite = positionEntity.getDetailAddressWrite();
                        Latitude = positionEntity.getLatitue()+"";
                        Longitude = positionEntity.getLongitude()+"";
                        selsect_address_tv_address.setText(City + DetailAddress + Address + DetailAddressWrite);
                        sendAddressTitleTv2.setText(City + DetailAddress + Address + DetailAddressWrite);
                        // 修改本地定位信息
                        AppStatic.setUserCurrentAddressVO(getNewCity(positionEntity));
                        // Saves the place as "city-address" on HomeActivity's static field.
                        HomeActivity.lastLocatedPlace = positionEntity.getCity() + "-" + positionEntity.getAddress();
                    }
                }
            }
        });
    }

    /**
     * Converts a picked position into a CustomerAddressVO for AppStatic. The city code comes from
     * the current city state, so that state must be non-null when this runs.
     */
    public CustomerAddressVO getNewCity(PositionEntity positionEntity){
        CustomerAddressVO customerAddressVO = new CustomerAddressVO();
        customerAddressVO.setCustomerName(positionEntity.getCustomerName());
        customerAddressVO.setCustomerPhone(positionEntity.getCustomerPhone());
        customerAddressVO.setAddressHeader(positionEntity.getDetailAddress());
        customerAddressVO.setCityName(positionEntity.getCity());
        customerAddressVO.setAddress(positionEntity.getAddress());
        customerAddressVO.setAddressAdditionalInfo(positionEntity.getDetailAddressWrite());
        customerAddressVO.setLatitude(positionEntity.getLatitue()+"");
        customerAddressVO.setLongitude(positionEntity.getLongitude()+"");
        customerAddressVO.setCityCode(AppStatic.getCityStateVO().getAddressCityCode());
        return customerAddressVO;
    }



    /**
     * 控制商品列表展开和关闭
     *
     * @param isDownProductListOpen 用于判断下拉列表是否展开
     */
    private void showUpOrDownProductList(boolean isDownProductListOpen){
        // true shows the full list with a "收起" label and hides the item count; false shows the
        // thumbnail strip, an "展开" label and the count.
        if(isDownProductListOpen){
            upProductLayout.setVisibility(View.GONE);
            downProductLayout.setVisibility(View.VISIBLE);
            productArrowTv.setText("收起");
            productArrowImg.setImageResource(R.drawable.make_order_up_arrow);
            make_orders_num.setVisibility(View.GONE);
        }else{
            upProductLayout.setVisibility(View.VISIBLE);
            downProductLayout.setVisibility(View.GONE);
            productArrowTv.setText("展开");
            productArrowImg.setImageResource(R.drawable.make_order_down_arrow);
            make_orders_num.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the PositionEntity key is handled. A wrong value type, or any exception raised while
     * checkNewAddress starts, is caught and reported as bad address data.
     */
    @Override
    public void onEventBusMsgReceived(KeyValuePairVO keyValuePairVO) {
        try {
            /**
             * 收货地址
             */
            if (keyValuePairVO.getKey().equals("PositionEntity")) {
                positionEntity = (PositionEntity) keyValuePairVO.getValue();
                if(positionEntity != null) {
                    checkNewAddress(positionEntity);
                }
            }
        } catch (Exception e) {
            toast("地址信息有误,请重新选择");
        }
    }

    /**--获取开发票、优惠券、备注、温度和红包的选择结果 */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because every branch below reads getIntent(). Only the first
        // matching extra is handled, checked in this order: invoice, coupon, note, temperature,
        // red packet.
        setIntent(intent);
        // 选择开发票: 可以修改，可以重新选为不开发票/其他发票信息
        if (getIntent().hasExtra("SELECT_INVOICE")) {
            // An empty or missing header switches invoicing off and shows "不开发票".
            invoiceHeader = getIntent().getStringExtra("InvoiceHeader");
            if(!TextUtils.isEmpty(invoiceHeader)){
                isInvoice=true;
                invoiceType = getIntent().getStringExtra("invoiceType");
                invoiceDetail = getIntent().getStringExtra("invoiceDetail");
                invoiceEmail = getIntent().getStringExtra("invoiceEmail");
                invoiceTaxNo = getIntent().getStringExtra("invoiceTaxNo");
                invoiceCompanyAddress= getIntent().getStringExtra("invoiceCompanyAddress");
                invoiceCompanyPhone= getIntent().getStringExtra("invoiceCompanyPhone");
                invoiceCompanyBankName = getIntent().getStringExtra("invoiceCompanyBankName");
                invoiceCompanyBankAccount = getIntent().getStringExtra("invoiceCompanyBankAccount");

                // Missing extras become "", so both the invoice screen's pre-fill and doSubmit
                // only ever receive strings.
                if(invoiceTaxNo == null) invoiceTaxNo = "";
                if(invoiceEmail == null) invoiceEmail = "";
                if(invoiceCompanyAddress == null) invoiceCompanyAddress = "";
                if(invoiceCompanyPhone == null) invoiceCompanyPhone = "";
                if(invoiceCompanyBankName == null) invoiceCompanyBankName = "";
                if(invoiceCompanyBankAccount == null) invoiceCompanyBankAccount = "";

                // Headers longer than 10 characters are cut to 7 plus "...", so a 12-character
                // header shows as 10 characters; a 10-character header is shown whole.
                String invoiceHeaderAbbrev = (invoiceHeader.length() > 10) ? invoiceHeader.substring(0, 7).concat("...") : invoiceHeader;
                String field = isElectronicInvoice ? "电子（" + invoiceDetail + "-" + invoiceHeaderAbbrev +"）" : "普通（" + invoiceDetail + "-" + invoiceHeaderAbbrev +"）";
                tv_noInvoice.setText(field);
                tv_noInvoice.setTextColor(getResources().getColor(R.color.grey888));
            }else{
                isInvoice=false;
                tv_noInvoice.setText("不开发票");
                tv_noInvoice.setTextColor(getResources().getColor(R.color.tv_b1_color));
            }
        } else if (getIntent().hasExtra("SELECT_COUPON")) {
            // A null coupon means the user chose none. The label then shows how many coupons
            // exist; privilegeList is non-empty here because the selector opens only when it has
            // entries. The item index is kept so the selector can re-mark the choice.
            CouponInfo = (CouponVO) getIntent().getSerializableExtra("SELECT_COUPON");
            itemNumble = this.getIntent().getExtras().getInt("item");
            if(CouponInfo !=null){
                tvSelectedCoupon.setText(CouponInfo.getActivityName());
                tvSelectedCoupon.setTextColor(getResources().getColor(R.color.yellowff5500));
            }else{
                tvSelectedCoupon.setText( SpannableBuilder.create(MakeOrdersActivityNew.this)
                        .append(privilegeList.size()+"张优惠券", R.dimen.sp_14, R.color.yellowff5500)
                        .append("可用", R.dimen.sp_14, R.color.tv_b1_color)
                        .build());
            }
            // Reprices after a coupon change, because getTotalPaid subtracts the coupon's used
            // value.
            ReCount();
        }else if(getIntent().hasExtra("SELECT_NOTE")){
            String noteMessage=getIntent().getStringExtra("SELECT_NOTE");
            // An empty note restores the placeholder, which doSubmit and the note editor both
            // treat as no note.
            if(TextUtils.isEmpty(noteMessage)){
                note_right.setText(getString(R.string.make_order_note));
                note_right.setTextColor(getResources().getColor(R.color.tv_b1_color));
            }else{
                note_right.setText(noteMessage);
                note_right.setTextColor(getResources().getColor(R.color.grey888));
            }
        }else if(getIntent().hasExtra("SELECT_TEMPERATURE")){
            // A missing value defaults to 1. Codes outside 1–3 are stored but leave
            // TemperatureCode and the label unchanged.
            intTemperatureCode=getIntent().getIntExtra("SELECT_TEMPERATURE", 1);
            switch (intTemperatureCode){
                    case 1:
                        TemperatureCode = "默认啤酒和饮料冰镇";
                        temperature_right.setText(TemperatureCode);
                        break;
                    case 2:
                        TemperatureCode = "默认啤酒和饮料常温";
                        temperature_right.setText(TemperatureCode);
                        break;
                    case 3:
                        TemperatureCode = "啤酒和饮料半冰半常温";
                        temperature_right.setText(TemperatureCode);
                    break;
            }
        }else if(getIntent().hasExtra("SELECT_RED_PACKET")){
            // Replaces the selection with the returned list. The label shows the sum of face
            // values concatenated as a double, so 5 + 3 reads "-¥8.0". An empty selection brings
            // back the "有N个红包可用" hint.
            ArrayList<RedPacketVO> tempList = (ArrayList<RedPacketVO>)  intent.getSerializableExtra("SELECT_RED_PACKET");
            selectedRedPackets.clear();
            double couponPay = 0 ;
            if(tempList != null && tempList.size() > 0) {
                selectedRedPackets.addAll(tempList);
                for(RedPacketVO info : selectedRedPackets){
                    couponPay += info.getFaceValue();
                }
                tv_selected_red_packet.setText("-" + "¥" + couponPay);
                tv_selected_red_packet.setTextColor(getResources().getColor(R.color.yellowff5500));
                tv_selected_red_packet.setVisibility(View.VISIBLE);
                tv_selected_red_packet_2.setVisibility(View.GONE);
            } else {
                tv_selected_red_packet.setVisibility(View.GONE);
                tv_selected_red_packet_2.setVisibility(View.VISIBLE);
                tv_selected_red_packet_2.setText(String.format(Locale.CHINA, "有%s个红包可用", readPacketList.size()));
            }
            ReCount();
        }

    }


    /**-- 优惠券和红包查询回调处理 ---*/

      private class CouponSeviceCallBackListener implements PromotionCouponSeviceCallBackListener{
        // 默认选中第一张优惠券
        @Override
        public void OnSuccess(final List<CouponVO> list, List<RedPacketVO> redPacketList,
                              int cashCount) {
            // Auto-selects the first coupon. Its label shows the face value ("%s¥%#.2f"), while
            // getTotalPaid subtracts the coupon's used value.
            privilegeList = list;
            if (privilegeList.size() > 0) {
                CouponInfo = privilegeList.get(0);
                tvSelectedCoupon.setText(String.format(Locale.CHINA, "%s¥%#.2f", CouponInfo.getActivityName(),
                        CouponInfo.getFaceValue()));
                tvSelectedCoupon.setTextColor(getResources().getColor(R.color.yellowff5500));
            } else {
                CouponInfo=null;
                tvSelectedCoupon.setText("暂无优惠券可用");
                tvSelectedCoupon.setTextColor(getResources().getColor(R.color.tv_b1_color));
            }
            // Kept only to pass on to the red packet selector.
            cashUsedCount = cashCount;
            // A null red packet list leaves the previous available list in place rather than
            // clearing it.
            if (redPacketList != null) {
                readPacketList.clear();
                readPacketList.addAll(redPacketList);
            }
            if (readPacketList.size() > 0) {
                tv_selected_red_packet.setVisibility(View.GONE);
                tv_selected_red_packet_2.setVisibility(View.VISIBLE);
                tv_selected_red_packet_2.setText(String.format(Locale.CHINA, "有%s个红包可用", readPacketList.size()));
            } else {
                tv_selected_red_packet.setText("暂无红包可用");
                tv_selected_red_packet.setTextColor(getResources().getColor(R.color.tv_b1_color));
                tv_selected_red_packet.setVisibility(View.VISIBLE);
                tv_selected_red_packet_2.setVisibility(View.GONE);
            }
            // Reprices now that the auto-selected coupon is known; this replaces the first figure
            // initData painted.
            ReCount();
        }
        @Override
        public void OnFailure(ServiceException exception) {
            // On failure no coupon is selected and both rows read as unavailable. ReCount is not
            // called, so the totals keep initData's figures.
            toast(exception.getMessage());
            CouponInfo = null;
            tvSelectedCoupon.setText("暂无优惠券可用");
            tvSelectedCoupon.setTextColor(getResources().getColor(R.color.tv_b1_color));
            tv_selected_red_packet.setText("暂无红包可用");
            tv_selected_red_packet.setTextColor(getResources().getColor(R.color.tv_b1_color));
            tv_selected_red_packet.setVisibility(View.VISIBLE);
            tv_selected_red_packet_2.setVisibility(View.GONE);
        }
    }

    /*重新计算应付金额*/
    private String ReCount() {
        // Repaints both total labels and sets the discount label to product price minus payable
        // total: a price of 120 and a payable 95 give "已优惠 ¥25.00". The total is returned as a
        // two-decimal string.
        String[] split = String.format("%#.2f", getTotalPaid()).split("\\.");
        tvPriceTotalPay.setText(SpannableBuilder.create(this)
                .append("¥", R.dimen.sp_14, R.color.coupon_price_color)
                .append(split[0], R.dimen.sp_20, R.color.coupon_price_color)
                .append("."+ split[1], R.dimen.sp_14, R.color.coupon_price_color)
                .build());
        tvPriceTotalPay2.setText(SpannableBuilder.create(this)
                .append("¥", R.dimen.sp_14, R.color.grey333)
                .append(split[0], R.dimen.sp_20, R.color.grey333)
                .append("."+ split[1], R.dimen.sp_14, R.color.grey333)
                .build());
        discountAmountTv.setText("已优惠 " + String.format("¥%#.2f", (makeOrdersInfoVO.getPriceProduct() - getTotalPaid())));
        return String.format("%#.2f", getTotalPaid());
    }
    /*获取当前需要支付的总金额*/
    private double getTotalPaid() {
        // With amount 100, discount 10, coupon used value 20, red packets 5 and 3, and fee 8, the
        // result is 62 + 8 = 70. With no order snapshot it returns 0.
        double totalPaid;
        if (makeOrdersInfoVO != null) {
            // 结算金额 = 订单总额 - 优惠 - 优惠券 - 红包 + 配送费
            totalPaid = makeOrdersInfoVO.getAmountPaid() -
                    makeOrdersInfoVO.getDiscountAmount();

            double dCoupon = CouponInfo == null? 0 : CouponInfo.getUsedValue();
            totalPaid -= dCoupon;

            if(selectedRedPackets.size() > 0) {
                for (RedPacketVO info : selectedRedPackets) {
                    totalPaid -= info.getFaceValue();
                }
            }

            // Clamped before the fee is added, so a coupon and red packets larger than the amount
            // still leave the shipping fee to pay; 100 − 130 becomes 0, plus 8.
            if(totalPaid < 0) {
                totalPaid = 0;
            }
            totalPaid += shippingFee;
        } else {
            totalPaid = 0;
        }
        return totalPaid;
    }

    /**
     * Validates a picked time: first against the delivery window (which for isPreDel allows a
     * reserve-time calculation), then against now plus the lead time and maxLength days. On
     * success the date and time are stored on distributionVO and scheduled delivery stays on.
     */
    @Override
    public void onTimeSelect(Date date, View v) {

        // A formatted result equal to "1" only switches on scheduled delivery; no date or time is
        // stored in that case.
        String currentTime = ToolsUtil.getDateFormate(date);

        int preDeliveryMinutes4city = getPreDeliveryMinutes4city(afterMinuteStart);

        Log.e("minuteStart", preDeliveryMinutes4city + "");

        if (currentTime.equals("1")) {
            isPlanSend = true;
        } else {
            Date now = new Date();
            // The same bounds as doSubmit, but the upper limit uses maxLength, which initData took
            // from the city.
            Date minDate = new Date(now.getTime() + 1 * preDeliveryMinutes4city * 60 * 1000);
            Date maxDate = new Date(System.currentTimeMillis() + 1 * maxLength * 24 * 60 * 60 * 1000);

            Date requestDate = ToolsUtil.getStringToDate(currentTime);

            SimpleDateFormat sdf = new SimpleDateFormat("HH");
            SimpleDateFormat sdf1 = new SimpleDateFormat("mm");
            int currentHour = Integer.valueOf(sdf.format(requestDate));
            int currentMin = Integer.valueOf(sdf1.format(requestDate));

            // 预约时间不在配送时间范围内
            if((currentHour < startTimeHour || (currentHour == startTimeHour && currentMin < startTimeMinute))
                    || (currentHour > endTimeHour || (currentHour == endTimeHour && currentMin > endTimeMinute))) {
                // Minute-of-day values for the out-of-window check. With an opening of 10:00 and
                // DeliverLimitMinitues 30, seandMinutes is 630; with a closing of 22:00,
                // endMinutes is 1320.
                int bespeakMinutes = currentHour * 60 + currentMin;//预约时间的分钟数
                int endMinutes = (endTimeHour * 60 + endTimeMinute); //营业结束时间的分钟数
                int seandMinutes = (startDate.getHours() * 60 + startDate.getMinutes() + AppStatic.getCity().getDeliverLimitMinitues()); //营业开始时间加配送时长的分钟数
                int dateMinutes = (now.getHours() * 60 + now.getMinutes());   //当前时间的分钟数
                long deliverLimitMinitues = AppStatic.getCity().getPreDeliveryMinutes();
                Long waittingMinutes = null;

                // A wait time is computed only for picks between opening + DeliverLimitMinitues
                // and closing. For isPreDel the window start is opening + PreDeliveryMinutes, so
                // this covers the stretch just before it: opening 10:00, limit 30, reserve 120 and
                // a pick of 11:00 (660) give bespeakOffset 30 and offsetMinutes 60.
                if((seandMinutes <= bespeakMinutes) && (bespeakMinutes <= endMinutes)){
                    int bespeakOffset = bespeakMinutes - seandMinutes;
                    int offsetMinutes = bespeakOffset + AppStatic.getCity().getDeliverLimitMinitues();
                    // An offset that already covers the reserve time counts directly as the wait.
                    if (offsetMinutes >= AppStatic.getCity().getPreDeliveryMinutes()){
                        waittingMinutes = offsetMinutes + 0L;
                    } else {
                        // Within 24 hours and short of the reserve, the rest of today's open time
                        // counts too when now is between seandMinutes and closing; otherwise the
                        // offset alone is used. A pick more than 24 hours away counts as the full
                        // reserve.
                        long aa = requestDate.getTime() - now.getTime();
                        if(aa <= 24L * 60 * 60 * 1000 && bespeakOffset < deliverLimitMinitues){
                            if(dateMinutes < endMinutes && dateMinutes > seandMinutes){
                                waittingMinutes = endMinutes - dateMinutes + offsetMinutes + 0L;
                            } else {
                                waittingMinutes = offsetMinutes + 0L;
                            }
                        } else {
                            waittingMinutes = deliverLimitMinitues;
                        }
                    }
                }

                // Out-of-window picks on non-isPreDel orders, or picks outside the computed
                // stretch, are refused with a toast naming the display time and the closing time.
                if (!"isPreDel".equals(ProductTypeKey) || waittingMinutes == null) {
                    toast(displayHour + ":" + padLeft(String.valueOf(displayMinute), 2) + "之前，" + endTimeHour + ":" + padLeft(String.valueOf(endTimeMinute), 2) + "之后暂不支持配送");
                    return;
                }
                // A wait shorter than the reserve is refused with a suggestion of midnight +
                // bespeak + reserve − wait, from tomorrow's midnight if today's closing has
                // passed. The example above gives 660 + 120 − 60 = 720, that is 12:00.
                if (waittingMinutes < deliverLimitMinitues) {
                    if (waittingMinutes >= 0) {
                        Calendar calendar = Calendar.getInstance();
                        if (dateMinutes >= endMinutes) {
                            calendar.add(Calendar.DAY_OF_YEAR, 1);
                        }
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.add(Calendar.MINUTE, (int)(bespeakMinutes + deliverLimitMinitues - waittingMinutes));
                        String  preTime = DateUtil.parseToYYYYMMDDHHMM(calendar.getTime());
                        toast("当前"+ AppStatic.getCity().getPreDeliveryTitle() +"订单预留时间不足" + AppStatic.getCity().getPreDeliveryMinutes4HHMM()+",建议选择" + preTime + "以后的营业时间");
                        return;
                    }
                    toast(displayHour + ":" + padLeft(String.valueOf(displayMinute), 2) + "之前，" + endTimeHour + ":" + padLeft(String.valueOf(endTimeMinute), 2) + "之后暂不支持配送");
                }
            }

            // A pick not after now + lead is refused. If the pick is already past, or at least the
            // lead time remains before today's closing, the message is the generic minimum-time
            // one; otherwise the closing-soon message applies. For example, closing 22:00, now
            // 21:40 and a 40-minute lead leave 20 minutes, which gives the closing-soon message.
            if (!requestDate.after(minDate)) {
                Date endDate1 = new Date();
                endDate1.setHours(endTimeHour);
                endDate1.setMinutes(endTimeMinute);
                long timeDifference = endDate1.getTime() - System.currentTimeMillis();
                if(requestDate.getTime() <= System.currentTimeMillis() || 1 * preDeliveryMinutes4city * 60 * 1000 <= timeDifference){
                    toast(String.format("预约时间不能早于当前时间后%s分钟，请重新设置", preDeliveryMinutes4city));
                } else {
                    toast("营业时间即将结束，您预约送的时间无法送达，请选择立即送或重新选择预约送时间");
                }
                return;
            } else if (!maxDate.after(requestDate)) {
                toast("预约时间已超越" + maxLength + "天范围，请重新设置");
                return;
            }

            // The accepted time is split on its space into date and time. doSubmit joins them
            // again and parses them as "yyyy-MM-dd HH:mm", so ToolsUtil.getDateFormate's output
            // has to split into those two parts.
            select_time_tv.setText(currentTime + "送达");
            select_time_tv.setTextColor(getResources().getColor(R.color.make_order_bespeak_time_color));
            String[] s = currentTime.split(" ");
            distributionVO.setPlanShippingDate(s[0]);
            distributionVO.setPlanShippingTime(s[1]);
            isPlanSend = true;
        }
    }


    /**
     * Left-pads src with '0' bytes to len bytes, so ("5", 2) gives "05". src must not be longer
     * than len in bytes, because the copy offset len − src length would then be negative.
     */
    public String padLeft(String src, int len) {
        byte[] bytes= new byte[len];
        byte[] fillArr = src.getBytes();
        Arrays.fill(bytes,(byte)'0');
        System.arraycopy(fillArr,0, bytes,len - fillArr.length,  fillArr.length );
        return new String(bytes) ;
    }

    /**
     * 获取默认配送温度
     * */
    private void loadTemperature(){
        // Reads the delivery temperature config section. The first row's title selects code 1, 2
        // or 3 along with its text; any other title leaves intTemperatureCode at 0, which keeps
        // temperature text out of the note.
        request("/Common/Section_V1.ashx")
                .params("SectionName","Config#DeliveryTemp")
                .params("GetSection","1")
                .params("GetSectionItem","1")
                .params("GetProductInfo","0")
                .execute(new HttpCallBack<HomeData>(this, true, false) {
                    @Override
                    public void onSuccess(HomeData result) {
                        if (result != null && result.getTable() != null && result.getTable().size() > 0) {
                            List<HomeData.TableBean> infos = result.getTable();
                            switch (infos.get(0).getSectionTitle()) {
                                case "冰镇":
                                    TemperatureCode = "默认啤酒和饮料冰镇";
                                    intTemperatureCode = 1;
                                    temperature_right.setText(TemperatureCode);
                                    break;
                                case "常温":
                                    TemperatureCode = "默认啤酒和饮料常温";
                                    intTemperatureCode = 2;
                                    temperature_right.setText(TemperatureCode);
                                    break;
                                case "半冰半常温":
                                    TemperatureCode = "啤酒和饮料半冰半常温";
                                    intTemperatureCode = 3;
                                    temperature_right.setText(TemperatureCode);
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Sets the payment method ID that checkTextIsEmpty tests and doSubmit copies onto
     * distributionVO.
     */
    private void setPaymentMethod(int payMethodId) {
        makeOrdersInfoVO.setPaymentMethodID(payMethodId);
    }

    /**
     * Writes the invoice header onto the order snapshot and shows it with its title in the invoice
     * labels.
     */
    private void setInvoiceHeader(String invoiceHeader,String invoiceTitle) {
        makeOrdersInfoVO.setInvoiceHeader(invoiceHeader);
        tvInvoiceHeader.setText(invoiceHeader);
        tvInvoiceNote.setText(invoiceTitle);
    }

    /** --输入内容判断 --*/
    private boolean checkTextIsEmpty() {
        // 情景一：送货时间
        if (isPlanSend && select_time_tv.getText().toString().equals(this.getString(R.string.make_order_bespeak_time))) {
            // The placeholder still showing in select_time_tv means onTimeSelect never accepted a
            // time, so a scheduled order cannot be submitted yet.
            toast("请选择预约时间");
            return false;
        }
        // 情景二：地址
        if (TextUtils.isEmpty(selsect_address_tv_address.getText().toString().trim())) {
            // The address is checked through its display text, which only setAddress or a
            // same-department checkNewAddress fills.
            toast("请选择收货地址");
            return false;
        } else if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            toast("收货人不能为空");
            return false;
        } else if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            toast("联系方式不能为空");
            return false;
        } else if (makeOrdersInfoVO.getPaymentMethodID() == 1005) {
            // These payment checks only fire if setPaymentMethod has changed the ID from the 5 set
            // in initData. Case 10 returns false without a toast of its own.
            toast("请选择支付方式");
            return false;
        } else if (makeOrdersInfoVO.getPaymentMethodID() == 10 && !new WeiXinPayTaskExecutor(this).isSuppostWeixin()) {
            return false;
        }

        return true;
    }

    /** -- 生命周期 ---*/
    @Override
    protected boolean isRegisterEventBus() {
        // Returns true; this screen relies on the event bus for the PositionEntity messages
        // handled in onEventBusMsgReceived.
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Runs only on the first call after a hide. It cancels whichever fade is running, creates the
     * 150ms fade-in on first use and shows titleLayout. For pre-sale orders the center title fades
     * out at the same time.
     */
    private void showAnimation() {
        if (!isShow) {
            return;
        } else {
            isShow = false;
            isHide = true;
        }
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (hideAnimator != null && hideAnimator.isRunning()){
            hideAnimator.cancel();
        }
        if (showAnimator == null) {
            showAnimator = ObjectAnimator.ofFloat(titleLayout, "alpha", 0f, 1f);
            showAnimator.setDuration(150);
        }
        // The layout is made visible only after the cancels, because cancelling a running
        // hideAnimator still fires its onAnimationEnd, which sets the layout to GONE.
        titleLayout.setVisibility(View.VISIBLE);
        showAnimator.start();
        if (ProductTypeKey.equals("PreSale")) {
            ObjectAnimator cinemaSelectHideIit = ObjectAnimator.ofFloat(centerTitleTv, "alpha", 1f, 0f);
            cinemaSelectHideIit.setDuration(150);
            cinemaSelectHideIit.start();
        }
    }
    /**
     * Mirror of showAnimation. The fade-out's end listener hides titleLayout once the alpha
     * reaches 0, and for pre-sale orders the center title fades back in.
     */
    private void hideAnimation() {
        if (!isHide) {
            return;
        } else {
            isShow = true;
            isHide = false;
        }
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (hideAnimator != null && hideAnimator.isRunning()){
            hideAnimator.cancel();
        }
        if (hideAnimator == null) {
            hideAnimator = ObjectAnimator.ofFloat(titleLayout, "alpha", 1f, 0f);
            hideAnimator.setDuration(150);
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    titleLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        hideAnimator.start();
        if (ProductTypeKey.equals("PreSale")) {
            ObjectAnimator cinemaSelectHideIit = ObjectAnimator.ofFloat(centerTitleTv, "alpha", 0f, 1f);
            cinemaSelectHideIit.setDuration(150);
            cinemaSelectHideIit.start();
        }
    }

    /** -- 动画切换 --*/
    private void changeTopBg(boolean isNow) {
        // With isNow true, the top area animates from the scheduled look (white bars, blue time
        // text, slider moved 90dp right) to the immediate look (yellow bars, black text, slider at
        // 0); false runs the opposite direction.
        int translationDistance = ToolsUtil.dip2px(this, 90);
        int topBgColorFrom = 0xFFFFD100;
        int topBgColorTo = 0xFFFFFFFF;
        int send_way_color_from = 0xFFFFED99;
        int send_way_color_to = 0xFFFFF8DA;
        int send_way_bg_color_from = 0xFF000000;
        int send_way_bg_color_to = 0xFFFFD100;
        float move_distance_from = 0;
        float move_distance_to = translationDistance;
        float topBgAlphaFrom = 1f;
        float topBgAlphaTo = 0f;
        int pre_day_text_color_from = 0xFF000000;
        int pre_day_text_color_to = 0xFF17659c;
        int switch_way_tv_color_from = 0xFFFFD100;
        int switch_way_tv_color_to = 0xFF5F4E00;
        // For the immediate look every from/to pair is swapped, so both directions use the same
        // colors and positions.
        if (isNow) {
            topBgColorFrom = 0xFFFFFFFF;
            topBgColorTo = 0xFFFFD100;
            send_way_color_from = 0xFFFFF8DA;
            send_way_color_to = 0xFFFFED99;
            send_way_bg_color_from = 0xFFFFD100;
            send_way_bg_color_to = 0xFF000000;
            move_distance_from = translationDistance;
            move_distance_to = 0;
            topBgAlphaFrom = 0f;
            topBgAlphaTo = 1f;
            pre_day_text_color_from = 0xFF17659c;
            pre_day_text_color_to = 0xFF000000;
            switch_way_tv_color_from = 0xFF5F4E00;
            switch_way_tv_color_to = 0xFFFFD100;
        }
        ObjectAnimator animator1 = ObjectAnimator.ofInt(topBarLayout, "backgroundColor", topBgColorFrom, topBgColorTo);
        // ArgbEvaluator interpolates each color channel separately; without it, ofInt would step
        // through the packed integer values and show unrelated colors mid-animation.
        animator1.setEvaluator(new ArgbEvaluator());
        ObjectAnimator animator2 = ObjectAnimator.ofInt(topBarLayout2, "backgroundColor", topBgColorFrom, topBgColorTo);
        animator2.setEvaluator(new ArgbEvaluator());
        ObjectAnimator animator3 = ObjectAnimator.ofInt(topBg2, "backgroundColor", topBgColorFrom, topBgColorTo);
        animator3.setEvaluator(new ArgbEvaluator());
        ObjectAnimator animator4 = ObjectAnimator.ofInt(topBg2, "backgroundColor", topBgColorFrom, topBgColorTo);
        animator4.setEvaluator(new ArgbEvaluator());
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(topBg3, "alpha", topBgAlphaFrom, topBgAlphaTo);
        ValueAnimator animator6 = ObjectAnimator.ofInt(open_time_title_tv, "textColor", pre_day_text_color_from, pre_day_text_color_to);
        animator6.setEvaluator(new ArgbEvaluator());
        ValueAnimator animator7 = ObjectAnimator.ofInt(product_send_time, "textColor", pre_day_text_color_from, pre_day_text_color_to);
        animator7.setEvaluator(new ArgbEvaluator());
        ObjectAnimator animator8 = ObjectAnimator.ofInt(switch_send_way_layout, "backgroundColor", send_way_color_from, send_way_color_to);
        animator8.setEvaluator(new ArgbEvaluator());
        ObjectAnimator animator9 = ObjectAnimator.ofInt(switch_send_way_layout2, "backgroundColor", send_way_bg_color_from, send_way_bg_color_to);
        animator9.setEvaluator(new ArgbEvaluator());
        ObjectAnimator animator10 = ObjectAnimator.ofFloat(switch_send_way_move_layout, "translationX", move_distance_from, move_distance_to);
        ValueAnimator animator11 = ObjectAnimator.ofInt(sendWayTv1, "textColor", switch_way_tv_color_from, switch_way_tv_color_to);
        animator11.setEvaluator(new ArgbEvaluator());

        // All color, alpha and translation animators start together, and the set's 300ms duration
        // applies to every one of them.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2, animator3, animator4, animator5, animator6, animator7, animator8, animator9, animator10, animator11);
        animatorSet.setDuration(300);
        animatorSet.start();
    }
}
