/*
 * Sets up the order-confirmation layout and binds its address, time, product, coupon, red-packet,
 * temperature, note, invoice, welfare and payment views to fields. The back arrow just closes the
 * screen. Within this class, nothing fills the views or the order state fields beyond their
 * initial values.
 */
package com.valnorix.shop.cart.handler;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.service.CartServiceImpl;
import com.valnorix.shop.cart.vo.DistributionVO;
import com.valnorix.shop.cart.vo.MakeOrdersInfoVO;
import com.valnorix.shop.cart.vo.OrderProductsVo;
import com.valnorix.shop.common.service.CommentCallBackListener;
import com.valnorix.shop.user.service.PromotionCouponSeviceImpl;
import com.valnorix.shop.user.vo.CouponVO;

import java.util.Date;
import java.util.List;

public class MakeOrdersActivity extends BaseActivity {

    FrameLayout topBarLayout;
    LinearLayout titleLayout;
    TextView sendAddressTitleTv;
    View topBg1;
    View topBg2;
    FrameLayout openTimeSendWayLayout;
    TextView openTimeTitleTv;
    TextView openTimeTv;
    SwitchButton sendWaySwitch;
    TextView preOrderTipsTv;
    TextView writeAddressTv;
    LinearLayout hasAddressLayout;
    LinearLayout selectTimeLayout;
    TextView selectTimeTv;
    View addressDividerView;
    TextView sendAddressTv;
    TextView orderAccountTv;
    TextView orderPhoneTv;
    TextView productNumTv;
    TextView productArrowTv;
    LinearLayout productUpLayout;
    LinearLayout productLayout;
    TextView productPriceTv;
    RecyclerView productDownRecyclerView;
    LinearLayout couponLayout;
    TextView couponTv;
    View couponDividerView;
    LinearLayout redPacketLayout;
    TextView redPacketTv;
    TextView totalAmountTv;
    LinearLayout temperatureLayout;
    TextView temperatureTv;
    LinearLayout noteLayout;
    TextView noteTv;
    LinearLayout invoiceLayout;
    TextView invoiceTv;
    LinearLayout welfareAllLayout;
    FrameLayout welfareLayout;
    TextView welfareArrowTv;
    RecyclerView welfareRecyclerView;
    TextView payAmountTv;
    TextView discountAmountTv;
    TextView submitMakeOrderTv;



    /**
     * Among the order state fields, only the primitives and ProductTypeKey/TemperatureCode get
     * initial values here. Every object reference starts null until something outside this class
     * assigns it.
     */
    CommentCallBackListener commentCallBackListener;

    CartServiceImpl cartService;
    String ordersNum;
    List<CouponVO> privilegeList;
    boolean isInvoice = false;
    List<OrderProductsVo> orderList;
    boolean isElectronicInvoice;
    SharedPreferences spGuid;

    MakeOrdersInfoVO makeOrdersInfoVO;


    PromotionCouponSeviceImpl promotionCouponSevice;

    /**
     * Starts at 1, unlike TemperatureCode below, which starts as an empty string.
     */
    int intTemperatureCode = 1;


    String ProductTypeKey = "";

    /***
     * 是否预定
     */
    boolean isPlanSend = false;

    /***
     * 温层代号
     */
    String TemperatureCode = "";

    Date startDate;
    Date endDate;


    DistributionVO distributionVO;

    int itemNumble;


    /**
     * Initialised to 2 and not changed anywhere in this class.
     */
    int maxLength = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById call there searches
        // this layout. Without it they return null, and the first setOnClickListener throws.
        setContentView(R.layout.activity_product_make_order);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initViews() {

        // The back arrow is bound through an anonymous listener and is not kept in a field.
        findViewById(R.id.ivLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each cast must match the view type declared in activity_product_make_order; a mismatch
        // throws ClassCastException when the screen opens.
        topBarLayout = (FrameLayout) findViewById(R.id.top_bar_layout);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        sendAddressTitleTv = (TextView) findViewById(R.id.send_address_title_tv);
        topBg1 = findViewById(R.id.top_bg_1);
        topBg2 = findViewById(R.id.top_bg_2);
        openTimeSendWayLayout = (FrameLayout) findViewById(R.id.open_time_send_way_layout);
        openTimeTitleTv = (TextView) findViewById(R.id.open_time_title_tv);
        openTimeTv = (TextView) findViewById(R.id.open_time_tv);
        sendWaySwitch = (SwitchButton) findViewById(R.id.switch_send_way);
        preOrderTipsTv = (TextView) findViewById(R.id.pre_order_tips_tv);
        writeAddressTv = (TextView) findViewById(R.id.write_address_tv);
        hasAddressLayout = (LinearLayout) findViewById(R.id.has_address_layout);
        selectTimeLayout = (LinearLayout) findViewById(R.id.select_time_layout);
        selectTimeTv = (TextView) findViewById(R.id.select_time_tv);
        addressDividerView = findViewById(R.id.address_divider_view);
        sendAddressTv = (TextView) findViewById(R.id.send_address_tv);
        orderAccountTv = (TextView) findViewById(R.id.order_account);
        orderPhoneTv = (TextView) findViewById(R.id.order_phone);
        productNumTv = (TextView) findViewById(R.id.product_num_tv);
        productArrowTv = (TextView) findViewById(R.id.product_arrow_tv);
        productUpLayout = (LinearLayout) findViewById(R.id.product_up_layout);
        productLayout = (LinearLayout) findViewById(R.id.product_layout);
        productPriceTv = (TextView) findViewById(R.id.product_price_tv);
        productDownRecyclerView = (RecyclerView) findViewById(R.id.product_down_recycler_view);
        couponLayout = (LinearLayout) findViewById(R.id.coupon_layout);
        couponTv = (TextView) findViewById(R.id.coupon_tv);
        couponDividerView = findViewById(R.id.coupon_divider_view);
        redPacketLayout = (LinearLayout) findViewById(R.id.red_packet_layout);
        redPacketTv = (TextView) findViewById(R.id.red_packet_tv);
        totalAmountTv = (TextView) findViewById(R.id.total_amount_tv);
        temperatureLayout = (LinearLayout) findViewById(R.id.temperature_layout);
        temperatureTv = (TextView) findViewById(R.id.temperature_tv);
        noteLayout = (LinearLayout) findViewById(R.id.note_layout);
        noteTv = (TextView) findViewById(R.id.note_tv);
        invoiceLayout = (LinearLayout) findViewById(R.id.invoice_layout);
        invoiceTv = (TextView) findViewById(R.id.invoice_tv);
        welfareAllLayout = (LinearLayout) findViewById(R.id.welfare_all_layout);
        welfareLayout = (FrameLayout) findViewById(R.id.welfare_layout);
        welfareArrowTv = (TextView) findViewById(R.id.welfare_arrow_img);
        welfareRecyclerView = (RecyclerView) findViewById(R.id.welfare_recycler_view);
        payAmountTv = (TextView) findViewById(R.id.pay_amount_tv);
        discountAmountTv = (TextView) findViewById(R.id.discount_amount_tv);
        submitMakeOrderTv = (TextView) findViewById(R.id.submit_make_order_tv);
    }
}
