/*
 * Builds and submits a reserved-purchase order from the shared order object, then hands off to
 * payment. onCreate stops early unless that object has products; otherwise initData fills the
 * address, shipping fee and prices, loads the order lines and the usable coupons and red packets,
 * and registers the submit callback. Each selection that changes money (coupon, red packets,
 * coupon reload) calls reCount, which recomputes the payable total through getTotalPaid. On
 * submit, checkInput validates; doSubmit then copies the screen's state into makeOrdersInfoVO and
 * the single distributionVO, and submit disables the button until the callback answers. The only
 * state shared with other screens is AppStatic.makeOrdersInfoVO, which is replaced after a
 * successful submit.
 */
package com.valnorix.shop.bespeak.handler;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.bespeak.vo.DepartmentDistanceVO;
import com.valnorix.shop.cart.adapter.OrdersProductActivityAdapter;
import com.valnorix.shop.cart.handler.CouponSelectActivity;
import com.valnorix.shop.cart.handler.MakeOrdersPayMethodActivity;
import com.valnorix.shop.cart.handler.OrderNoteActivity;
import com.valnorix.shop.cart.handler.OrderTemperatureActivity;
import com.valnorix.shop.cart.handler.RedPacketSelectActivity;
import com.valnorix.shop.cart.service.CartServiceImpl;
import com.valnorix.shop.cart.service.CartServiceSubmitCallBackListener;
import com.valnorix.shop.cart.vo.DistributionVO;
import com.valnorix.shop.cart.vo.MakeOrdersInfoVO;
import com.valnorix.shop.cart.vo.OrderProductsVo;
import com.valnorix.shop.cart.vo.RedPacketVO;
import com.valnorix.shop.common.Arith;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.service.CommentCallBackListener;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.MyListView;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.KeyValuePairVO;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.handler.MyAddressSelectActivity;
import com.valnorix.shop.user.handler.OrderInvoiceActivity;
import com.valnorix.shop.user.service.PromotionCouponSeviceCallBackListener;
import com.valnorix.shop.user.service.PromotionCouponSeviceImpl;
import com.valnorix.shop.user.vo.CouponVO;
import com.valnorix.shop.user.vo.CustomerAddressVO;
import com.valnorix.shop.user.vo.PositionEntity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 预约购买 — 填写订单
 * <p>
 * Opened by BespeakCartActivity when a product out of stock in the user's store can be sent from
 * another store. The order data (lines, prices, assigned store) is in AppStatic.makeOrdersInfoVO;
 * the extras carry the item count (MAKE_ORDERS_CART) and the product (PerOrderBuyProduct). The
 * user picks the address, coupon, red packets, temperature, note and invoice (those screens come
 * back here through onNewIntent, opened with from = "BespeakMakeOrders"), then submits the order
 * to the assigned store (CartServiceImpl.bespeakSubmit) and goes on to pay.
 */
public class BespeakOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This value is sent as the "from" extra to the coupon, red packet, temperature, note and
     * invoice screens.
     */
    private static final String FROM = "BespeakMakeOrders";

    private TextView tvSelectAddress, tvReceiverName, tvReceiverPhone, tvAddress;
    private LinearLayout llUserAddress;
    private TextView tvDeliverTime, tvOrdersNum;
    private MyListView lvProducts;
    private TextView tvCoupon, tvRedPacket, tvTemperature, tvNote, tvInvoice;
    private TextView tvPriceProduct, tvPriceDiscount, tvShippingFee, tvTotalPay, tvSubmit;

    /**
     * This is the same object as AppStatic.makeOrdersInfoVO, not a copy, so doSubmit writes the
     * user's choices straight into the shared order.
     */
    private MakeOrdersInfoVO makeOrdersInfoVO;
    /**
     * This is the one delivery record of the order. doSubmit fills it, a successful submit stores
     * the returned order code in it, and it is then passed to the payment screen.
     */
    private final DistributionVO distributionVO = new DistributionVO();
    private final CartServiceImpl cartService = new CartServiceImpl();
    private final PromotionCouponSeviceImpl promotionCouponSevice = new PromotionCouponSeviceImpl();

    /** 收货地址 */
    private String city = "", detailAddress = "", address = "", detailAddressWrite = "", latitude = "", longitude = "";
    /**
     * Set once in initData. It is added to the payable total, counted in the discount line and
     * passed to bespeakSubmit.
     */
    private double shippingFee = 0;

    /** 优惠券、红包 */
    private List<CouponVO> privilegeList = new ArrayList<>();
    /**
     * A null value means no coupon is chosen. It is set from a SELECT_COUPON intent and reset to
     * null whenever the coupon list loads.
     */
    private CouponVO couponInfo;
    /**
     * Sent to the coupon screen as "item" and replaced by the "item" extra that comes back with a
     * chosen coupon.
     */
    private int itemNumble = 1101;
    /**
     * Declared as an ArrayList so it can be passed as a Serializable extra without a cast;
     * selectedRedPackets needs the cast.
     */
    private final ArrayList<RedPacketVO> redPacketList = new ArrayList<>();
    private final List<RedPacketVO> selectedRedPackets = new ArrayList<>();
    /**
     * The count from the coupon service, passed on unchanged to the red packet screen.
     */
    private int cashUsedCount;

    /** 温度、备注 */
    private int temperatureCode = 0;
    /**
     * Added to the order note only while temperatureCode is non-zero.
     */
    private String temperatureText = "";
    private String note = "";

    /** 发票 */
    private boolean isInvoice;
    /**
     * Every invoice field starts as "" and is set only through text(), so doSubmit can copy them
     * without null checks.
     */
    private String invoiceHeader = "", invoiceType = "", invoiceDetail = "", invoiceEmail = "", invoiceTaxNo = "",
            invoiceCompanyAddress = "", invoiceCompanyPhone = "", invoiceCompanyBankName = "", invoiceCompanyBankAccount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bespeak_order);
        initView();

        // If the shared order is missing or has no products, the screen finishes before initData.
        // Every later method can therefore rely on a non-null order that has products.
        makeOrdersInfoVO = AppStatic.makeOrdersInfoVO;
        if (makeOrdersInfoVO == null || makeOrdersInfoVO.getListProduct() == null || makeOrdersInfoVO.getListProduct().size() == 0) {
            toast("参数错误,请返回重新下单");
            finish();
            return;
        }
        // The payment method id is fixed to 5 here. doSubmit copies it into the distribution
        // record.
        makeOrdersInfoVO.setPaymentMethodID(5);
        initData();
    }

    private void initView() {
        TopBarView topBar = (TopBarView) findViewById(R.id.topBar);
        topBar.setTitle("填写订单");
        tvSelectAddress = (TextView) findViewById(R.id.tv_select_address);
        llUserAddress = (LinearLayout) findViewById(R.id.ll_user_address);
        tvReceiverName = (TextView) findViewById(R.id.tv_receiver_name);
        tvReceiverPhone = (TextView) findViewById(R.id.tv_receiver_phone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvDeliverTime = (TextView) findViewById(R.id.tv_deliver_time);
        tvOrdersNum = (TextView) findViewById(R.id.tv_orders_num);
        lvProducts = (MyListView) findViewById(R.id.lv_products);
        tvCoupon = (TextView) findViewById(R.id.tv_coupon);
        tvRedPacket = (TextView) findViewById(R.id.tv_red_packet);
        tvTemperature = (TextView) findViewById(R.id.tv_temperature);
        tvNote = (TextView) findViewById(R.id.tv_note);
        tvInvoice = (TextView) findViewById(R.id.tv_invoice);
        tvPriceProduct = (TextView) findViewById(R.id.tv_price_product);
        tvPriceDiscount = (TextView) findViewById(R.id.tv_price_discount);
        tvShippingFee = (TextView) findViewById(R.id.tv_shipping_fee);
        tvTotalPay = (TextView) findViewById(R.id.tv_total_pay);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);

        findViewById(R.id.ll_address).setOnClickListener(this);
        findViewById(R.id.ll_coupon).setOnClickListener(this);
        findViewById(R.id.ll_red_packet).setOnClickListener(this);
        findViewById(R.id.ll_temperature).setOnClickListener(this);
        findViewById(R.id.ll_note).setOnClickListener(this);
        findViewById(R.id.ll_invoice).setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    private void initData() {
        String ordersNum = getIntent().getStringExtra("MAKE_ORDERS_CART");
        // A missing count extra shows the sentence with no number instead of "null".
        tvOrdersNum.setText(String.format("共%s件商品", ordersNum == null ? "" : ordersNum));

        // 配送门店：预计送达时间
        DepartmentDistanceVO department = makeOrdersInfoVO.getAssignDepartment();
        if (department != null) {
            // Without an assigned store, this line keeps the text it already has.
            tvDeliverTime.setText(String.format(Locale.CHINA, "由附近门店调货，预计%d分钟送达", department.getDeliveryMinutes()));
        }

        // 当前收货地址为用户的常用地址时直接使用
        if (AppStatic.getUserCurrentAddressVO() != null && AppStatic.getUserCurrentAddressVO().getIsaddress() == 2
                && AppStatic.getUser() != null) {
            CustomerAddressVO customerAddressVO = AppStatic.getUserCurrentAddressVO().getCustomerAddressVO();
            // The current address is preset only when it belongs to the logged-in customer;
            // otherwise the address row stays in its "select" state.
            if (customerAddressVO != null && customerAddressVO.getCustomerID() == AppStatic.getUser().getCustomerID()) {
                setAddress(customerAddressVO.getCustomerName(), customerAddressVO.getCustomerPhone(), customerAddressVO.getCityName(),
                        customerAddressVO.getAddressHeader(), customerAddressVO.getAddress(), customerAddressVO.getAddressAdditionalInfo(),
                        customerAddressVO.getLatitude(), customerAddressVO.getLongitude());
            }
        }

        // 运费：未满起送金额时收取
        if (AppStatic.getCityStateVO().getShippingFee() > 0
                && makeOrdersInfoVO.getAmountPaid() < Double.valueOf(AppStatic.getgetMinDeliveryAmount())) {
            // The fee applies only below the minimum order amount. For example, with a fee of 6
            // and a minimum of 30, an amount paid of 25 gives a fee of 6, while 30 gives 0.
            shippingFee = AppStatic.getCityStateVO().getShippingFee();
        } else {
            shippingFee = 0;
        }
        tvPriceProduct.setText(String.format(Locale.CHINA, "¥%.2f", makeOrdersInfoVO.getPriceTotalPay()));
        tvShippingFee.setText(String.format(Locale.CHINA, "¥%.2f", shippingFee));

        // 订单商品
        cartService.setCommentCallBackListener(new CommentCallBackListener() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void OnSuccess(ResultBusinessVO<T> resultVo) {
                // The cast is unchecked. Null data gives an empty adapter, so the list never
                // receives null.
                List<OrderProductsVo> orderList = (List<OrderProductsVo>) resultVo.getData();
                lvProducts.setAdapter(new OrdersProductActivityAdapter(BespeakOrderActivity.this,
                        orderList == null ? new ArrayList<OrderProductsVo>() : orderList));
            }

            @Override
            public void OnFailure(ServiceException e) {
                toast("获取订单商品失败");
            }
        });
        cartService.getOrdersProduct(makeOrdersInfoVO.getListProduct());

        // 可用的优惠券和红包
        promotionCouponSevice.setPromotionCouponSeviceForShoppingCartCallBackListener(new PromotionCouponSeviceCallBackListener() {
            @Override
            public void OnSuccess(List<CouponVO> couponVOs, List<RedPacketVO> redPacketVOs, int cashCount) {
                // Each reload drops the chosen coupon and replaces the available red packets.
                // selectedRedPackets is left as it was, and reCount folds the change into the
                // total.
                privilegeList = couponVOs == null ? new ArrayList<CouponVO>() : couponVOs;
                couponInfo = null;
                redPacketList.clear();
                if (redPacketVOs != null) {
                    redPacketList.addAll(redPacketVOs);
                }
                cashUsedCount = cashCount;
                showCoupon();
                showRedPacket();
                reCount();
            }

            @Override
            public void OnFailure(ServiceException se) {
                // On failure the coupon list is emptied, so tapping the coupon row only shows the
                // "no coupon" toast. The red packet list keeps whatever it held.
                privilegeList = new ArrayList<>();
                couponInfo = null;
                showCoupon();
                showRedPacket();
            }
        });
        promotionCouponSevice.GetListForShoppingCart(makeOrdersInfoVO.getListProduct());

        cartService.setCartServiceSubmitCallBackListener(new CartServiceSubmitCallBackListener() {
            @Override
            public void onSuccess(ResultBusinessVO<String> result) {
                // The loading dialog is hidden on every path of this callback, before the result
                // is inspected.
                HideLoadingDialog();
                if (result.isSuccess()) {
                    // On success the result message is the new order code.
                    distributionVO.setOrderCode(result.getMsg());
                    Intent intent = new Intent(BespeakOrderActivity.this, MakeOrdersPayMethodActivity.class);
                    intent.putExtra("ProductTypeKey", makeOrdersInfoVO.getProductTypeKey());
                    intent.putExtra("MAKE_ORDERS_NEW", distributionVO);
                    // The total is rounded to two decimals through text and parsed back, for
                    // example 66.4567 becomes 66.46. Locale.US guarantees the dot separator that
                    // Double.valueOf parses.
                    intent.putExtra("MAKE_ORDERS_NEW_PAY", Double.valueOf(String.format(Locale.US, "%.2f", getTotalPaid())));
                    // 订单已提交，下单数据重新开始
                    AppStatic.makeOrdersInfoVO = new MakeOrdersInfoVO();
                    // The screen finishes before the payment screen opens, so going back from
                    // payment does not return to this form.
                    finish();
                    gotoOther(intent);
                } else {
                    // The button is enabled again so the user can retry. A failure with code 2 and
                    // a message shows that message in a dialog; any other failure shows the
                    // generic toast.
                    tvSubmit.setEnabled(true);
                    if (result.getCode() == 2 && !TextUtils.isEmpty(result.getMsg())) {
                        SimpleAlertDialog("提示", result.getMsg(), "确定", "");
                    } else {
                        toast("订单提交失败");
                    }
                }
            }

            @Override
            public void onFailure(ServiceException exception) {
                HideLoadingDialog();
                tvSubmit.setEnabled(true);
                toast("订单提交失败");
            }
        });

        showNote();
        showInvoice();
        reCount();
    }

    private void setAddress(String name, String phone, String city, String detailAddress, String address,
                            String detailAddressWrite, String latitude, String longitude) {
        // Each null part becomes "", so the concatenated address and the later emptiness checks
        // never meet null.
        this.city = text(city);
        this.detailAddress = text(detailAddress);
        this.address = text(address);
        this.detailAddressWrite = text(detailAddressWrite);
        this.latitude = text(latitude);
        this.longitude = text(longitude);
        tvSelectAddress.setVisibility(View.GONE);
        llUserAddress.setVisibility(View.VISIBLE);
        tvReceiverName.setText(name);
        tvReceiverPhone.setText(phone);
        tvAddress.setText(this.city + this.detailAddress + this.address + this.detailAddressWrite);
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private void showCoupon() {
        if (couponInfo != null) {
            tvCoupon.setText(String.format(Locale.CHINA, "%s -¥%.2f", couponInfo.getActivityName(), couponInfo.getUsedValue()));
        } else if (privilegeList.size() > 0) {
            tvCoupon.setText(String.format(Locale.CHINA, "%d张优惠券可用", privilegeList.size()));
        } else {
            tvCoupon.setText("暂无优惠券可用");
        }
    }

    private void showRedPacket() {
        if (selectedRedPackets.size() > 0) {
            double value = 0;
            for (RedPacketVO info : selectedRedPackets) {
                value += info.getFaceValue();
            }
            tvRedPacket.setText(String.format(Locale.CHINA, "-¥%.2f", value));
        } else if (redPacketList.size() > 0) {
            tvRedPacket.setText(String.format(Locale.CHINA, "有%s个红包可用", redPacketList.size()));
        } else {
            tvRedPacket.setText("暂无红包可用");
        }
    }

    private void showNote() {
        tvNote.setText(TextUtils.isEmpty(note) ? getString(R.string.make_order_note) : note);
    }

    private void showInvoice() {
        if (isInvoice) {
            // Headers longer than 10 characters are cut to their first 7 plus "...", so a
            // 12-character header shows 10 characters. Headers of 8 to 10 characters are shown
            // whole.
            String header = invoiceHeader.length() > 10 ? invoiceHeader.substring(0, 7) + "..." : invoiceHeader;
            tvInvoice.setText(String.format("%s-%s", invoiceDetail, header));
        } else {
            tvInvoice.setText("不开发票");
        }
    }

    /**
     * 应付金额 = 实付金额 - 订单减免 - 优惠券 - 红包（不低于0）+ 配送费
     */
    private double getTotalPaid() {
        // Example: amount paid 100, order discount 10, coupon 20, red packets 5 and 5 gives 60.
        // With a shipping fee of 6 the result is 66.
        double totalPaid = makeOrdersInfoVO.getAmountPaid() - makeOrdersInfoVO.getDiscountAmount();
        if (couponInfo != null) {
            totalPaid -= couponInfo.getUsedValue();
        }
        for (RedPacketVO info : selectedRedPackets) {
            totalPaid -= info.getFaceValue();
        }
        // The floor at 0 is applied before shipping is added, so the fee is still charged when
        // discounts cover the goods. For example, 30 − 10 − 25 = −5 becomes 0, plus a fee of 6
        // gives 6.
        if (totalPaid < 0) {
            totalPaid = 0;
        }
        return Arith.add(totalPaid, shippingFee);
    }

    private void reCount() {
        double totalPaid = getTotalPaid();
        tvTotalPay.setText(String.format(Locale.CHINA, "¥%.2f", totalPaid));
        // The discount line is the product price plus shipping minus the total, floored at 0. For
        // example, 100 + 6 − 66 shows -¥40.00.
        tvPriceDiscount.setText(String.format(Locale.CHINA, "-¥%.2f",
                Math.max(0, makeOrdersInfoVO.getPriceProduct() + shippingFee - totalPaid)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address: {
                Intent intent = new Intent(this, MyAddressSelectActivity.class);
                // The address screen gets the number 20 as "from", not FROM; the chosen address
                // arrives through onEventBusMsgReceived.
                intent.putExtra("from", 20);
                gotoOther(intent);
                break;
            }
            case R.id.ll_coupon: {
                if (privilegeList.size() > 0) {
                    // The coupon screen receives the amount left after the order discount and the
                    // selected red packets, but not after any coupon. For example, 100 − 10 − 5
                    // gives 85.
                    double paidCount = makeOrdersInfoVO.getAmountPaid() - makeOrdersInfoVO.getDiscountAmount();
                    for (RedPacketVO info : selectedRedPackets) {
                        paidCount -= info.getFaceValue();
                    }
                    Intent intent = new Intent(this, CouponSelectActivity.class);
                    // The product lines are passed as a Gson JSON string, and the coupon list as a
                    // Serializable extra.
                    intent.putExtra("COUPON_DIALOG", AppConstant.GSON.toJson(makeOrdersInfoVO.getListProduct()));
                    intent.putExtra("privilege", (Serializable) privilegeList);
                    intent.putExtra("item", itemNumble);
                    intent.putExtra("from", FROM);
                    intent.putExtra("paidCount", paidCount);
                    intent.putExtra("isRedPackets", selectedRedPackets.size() > 0);
                    startActivity(intent);
                } else {
                    toast("暂无优惠券可用");
                }
                break;
            }
            case R.id.ll_red_packet: {
                if (redPacketList.size() > 0) {
                    // Mirrors the coupon case: the amount after the order discount and the chosen
                    // coupon, without red packets, computed with Arith.sub.
                    double paidCount = Arith.sub(makeOrdersInfoVO.getAmountPaid(), makeOrdersInfoVO.getDiscountAmount());
                    paidCount = Arith.sub(paidCount, couponInfo != null ? couponInfo.getUsedValue() : 0);
                    Intent intent = new Intent(this, RedPacketSelectActivity.class);
                    intent.putExtra("readPacketList", redPacketList);
                    intent.putExtra("selectedRedPackets", (Serializable) selectedRedPackets);
                    intent.putExtra("cashUsedCount", cashUsedCount);
                    intent.putExtra("paidCount", paidCount);
                    intent.putExtra("from", FROM);
                    startActivity(intent);
                } else {
                    toast("暂无红包可用");
                }
                break;
            }
            case R.id.ll_temperature: {
                Intent intent = new Intent(this, OrderTemperatureActivity.class);
                intent.putExtra("message", temperatureCode);
                intent.putExtra("from", FROM);
                startActivity(intent);
                break;
            }
            case R.id.ll_note: {
                Intent intent = new Intent(this, OrderNoteActivity.class);
                intent.putExtra("message", note);
                intent.putExtra("from", FROM);
                startActivity(intent);
                break;
            }
            case R.id.ll_invoice: {
                Intent intent = new Intent(this, OrderInvoiceActivity.class);
                intent.putExtra("from", FROM);
                intent.putExtra("invoiceEmail", invoiceEmail);
                // The type and detail are passed only while an invoice is set. The email is always
                // passed, so a previously entered email can be shown again.
                if (isInvoice) {
                    intent.putExtra("invoiceType", invoiceType);
                    intent.putExtra("invoiceDetail", invoiceDetail);
                }
                gotoOther(intent);
                break;
            }
            case R.id.tv_submit:
                if (checkInput()) {
                    doSubmit();
                }
                break;
            default:
                break;
        }
    }

    private boolean checkInput() {
        // Either the street address or the detail part is enough. Name and phone are then checked
        // from the text shown on screen.
        if (TextUtils.isEmpty(address) && TextUtils.isEmpty(detailAddress)) {
            toast("请选择收货地址");
            return false;
        } else if (TextUtils.isEmpty(tvReceiverName.getText().toString().trim())) {
            toast("收货人不能为空");
            return false;
        } else if (TextUtils.isEmpty(tvReceiverPhone.getText().toString().trim())) {
            toast("联系方式不能为空");
            return false;
        }
        // 立即送达的订单要在营业时间内下
        if (AppStatic.getCity() != null) {
            // The date pattern ends with a space, so that today's date plus a limit such as
            // "09:00" parses as "yyyy-MM-dd HH:mm".
            SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            String today = ymd.format(new Date());
            // If either limit fails to parse, the exception is ignored, the hours check is skipped
            // and the input passes.
            try {
                Date startTime = sdf.parse(today + AppStatic.getCity().getDeliverLimitTimeBegin());
                Date endTime = sdf.parse(today + AppStatic.getCity().getDeliverLimitTimeEnd());
                Date now = new Date();
                // With limits of 09:00 and 22:00, an order at 22:30 is rejected because the end
                // time is before now. An order at exactly 22:00 passes.
                if (startTime.after(now) || endTime.before(now)) {
                    toast("当前时间不在营业时间范围");
                    return false;
                }
            } catch (ParseException ignored) {
            }
        }
        return true;
    }

    private void doSubmit() {
        // submit disables the button until its callback runs, so this check blocks a second submit
        // while one is in flight.
        if (!tvSubmit.isEnabled()) {
            return;
        }
        distributionVO.setIsPlanShipping(false);
        StringBuilder sb = new StringBuilder();
        // The note is built from the invoice labels (type, detail and an empty remark label), then
        // the temperature text if one is set, then the user's note. With no invoice and no
        // temperature, the note is only the user's text.
        if (isInvoice) {
            sb.append("发票抬头：").append(invoiceType);
            sb.append("；发票内容：").append(invoiceDetail);
            sb.append("；备注：");
            makeOrdersInfoVO.setInvoiceHeader(invoiceHeader);
            makeOrdersInfoVO.setInvoiceEmail(invoiceEmail);
            makeOrdersInfoVO.setInvoiceTaxNo(invoiceTaxNo);
            makeOrdersInfoVO.setInvoiceBuyerAddress(invoiceCompanyAddress);
            makeOrdersInfoVO.setInvoiceBuyerPhone(invoiceCompanyPhone);
            makeOrdersInfoVO.setInvoiceBuyerBank(invoiceCompanyBankName);
            makeOrdersInfoVO.setInvoiceBuyerAccount(invoiceCompanyBankAccount);
        }
        if (temperatureCode != 0) {
            sb.append(temperatureText);
        }
        sb.append(note);
        distributionVO.setDelOrderNote(sb.toString());
        distributionVO.setPaymentMethodID(makeOrdersInfoVO.getPaymentMethodID());
        distributionVO.setReceiverCustomerName(tvReceiverName.getText().toString().trim());
        distributionVO.setReceiverCustomerPhone(tvReceiverPhone.getText().toString().trim());
        distributionVO.setAddressAdditionalInfo(detailAddressWrite);
        List<DistributionVO> listDistribution = new ArrayList<>();
        listDistribution.add(distributionVO);
        makeOrdersInfoVO.setListDistribution(listDistribution);

        // The stored GUID is sent as the telephony number. An empty string is sent if none is
        // stored.
        SharedPreferences spGuid = getSharedPreferences("GUID", MODE_PRIVATE);
        makeOrdersInfoVO.setTelephonyNumber(spGuid.getString("GUID", ""));
        makeOrdersInfoVO.setAddress(address);
        makeOrdersInfoVO.setAddressAdditionalInfo(detailAddressWrite);
        // The address header sent is the city followed by the detail part, matching the order used
        // in the address display.
        makeOrdersInfoVO.setAddressHeader(city + detailAddress);
        makeOrdersInfoVO.setLatitude(latitude);
        makeOrdersInfoVO.setLongitude(longitude);
        // Because this is set before the request, the success callback passes "Normal" to the
        // payment screen as ProductTypeKey.
        makeOrdersInfoVO.setProductTypeKey("Normal");
        // Coupon fields are written only when a coupon is chosen; otherwise whatever the order
        // object already holds stays.
        if (couponInfo != null) {
            makeOrdersInfoVO.setPromotionCouponCode(couponInfo.getPromotionCouponCode());
            makeOrdersInfoVO.setCouponRealUseAmount(couponInfo.getUsedValue());
        }
        // 多个红包用","拼接
        StringBuilder codes = new StringBuilder();
        // Codes are joined with commas and no trailing separator, for example "A1,B2". The result
        // is "" when no red packet is chosen.
        for (RedPacketVO info : selectedRedPackets) {
            if (codes.length() > 0) {
                codes.append(',');
            }
            codes.append(info.getPromotionCouponCode());
        }
        makeOrdersInfoVO.setRedPacketCouponCodes(codes.toString());

        // A total of exactly 0 is possible only when the discounts reach the floor and there is no
        // shipping fee. In that case the user must confirm before submit runs.
        if (getTotalPaid() == 0) {
            new AppleStyleConfirmDialog(this) {
                @Override
                public void pozDo(AppleStyleConfirmDialog dlg) {
                    dlg.dismiss();
                    submit();
                }

                @Override
                public void negDo(AppleStyleConfirmDialog dlg) {
                    dlg.dismiss();
                }
            }.showDialog("提示", "您的实际支付金额为0元，是否提交订单？", "确定", "取消");
        } else {
            submit();
        }
    }

    private void submit() {
        // The button stays disabled until the submit callback enables it again on failure; on
        // success the screen finishes.
        tvSubmit.setEnabled(false);
        ShowLoadingDialog(this);
        cartService.bespeakSubmit(makeOrdersInfoVO, shippingFee);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 收货地址（地址选择页以事件返回）
     */
    @Override
    public void onEventBusMsgReceived(KeyValuePairVO keyValuePairVO) {
        // Events with another key, or with a value that is not a PositionEntity, are ignored.
        if ("PositionEntity".equals(keyValuePairVO.getKey()) && keyValuePairVO.getValue() instanceof PositionEntity) {
            PositionEntity positionEntity = (PositionEntity) keyValuePairVO.getValue();
            // The coordinates are turned into strings here, because setAddress and the order hold
            // them as text.
            setAddress(positionEntity.getCustomerName(), positionEntity.getCustomerPhone(), positionEntity.getCity(),
                    positionEntity.getDetailAddress(), positionEntity.getAddress(), positionEntity.getDetailAddressWrite(),
                    String.valueOf(positionEntity.getLatitue()), String.valueOf(positionEntity.getLongitude()));
        }
    }

    /**
     * 优惠券、红包、温度、备注和发票页选择后回到这里
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent, not the one that first opened
        // the screen.
        setIntent(intent);
        // This guards against an intent arriving after onCreate finished early with no order data.
        if (makeOrdersInfoVO == null) {
            return;
        }
        // Each returned intent applies one selection only. The checks run in order: invoice,
        // coupon, note, temperature, red packet.
        if (intent.hasExtra("SELECT_INVOICE")) {
            invoiceHeader = text(intent.getStringExtra("InvoiceHeader"));
            // An empty header turns invoicing off. The other invoice fields keep their earlier
            // values but are no longer shown or submitted.
            isInvoice = !TextUtils.isEmpty(invoiceHeader);
            if (isInvoice) {
                invoiceType = text(intent.getStringExtra("invoiceType"));
                invoiceDetail = text(intent.getStringExtra("invoiceDetail"));
                invoiceEmail = text(intent.getStringExtra("invoiceEmail"));
                invoiceTaxNo = text(intent.getStringExtra("invoiceTaxNo"));
                invoiceCompanyAddress = text(intent.getStringExtra("invoiceCompanyAddress"));
                invoiceCompanyPhone = text(intent.getStringExtra("invoiceCompanyPhone"));
                invoiceCompanyBankName = text(intent.getStringExtra("invoiceCompanyBankName"));
                invoiceCompanyBankAccount = text(intent.getStringExtra("invoiceCompanyBankAccount"));
            }
            showInvoice();
        } else if (intent.hasExtra("SELECT_COUPON")) {
            couponInfo = (CouponVO) intent.getSerializableExtra("SELECT_COUPON");
            itemNumble = intent.getIntExtra("item", itemNumble);
            showCoupon();
            reCount();
        } else if (intent.hasExtra("SELECT_NOTE")) {
            note = text(intent.getStringExtra("SELECT_NOTE"));
            showNote();
        } else if (intent.hasExtra("SELECT_TEMPERATURE")) {
            // A missing extra counts as code 1. An unknown code still replaces temperatureCode but
            // leaves the previous text, which is then added to the note if the code is non-zero.
            temperatureCode = intent.getIntExtra("SELECT_TEMPERATURE", 1);
            switch (temperatureCode) {
                case 1:
                    temperatureText = "默认啤酒和饮料冰镇";
                    break;
                case 2:
                    temperatureText = "默认啤酒和饮料常温";
                    break;
                case 3:
                    temperatureText = "啤酒和饮料半冰半常温";
                    break;
                default:
                    break;
            }
            tvTemperature.setText(temperatureText);
        } else if (intent.hasExtra("SELECT_RED_PACKET")) {
            @SuppressWarnings("unchecked")
            ArrayList<RedPacketVO> list = (ArrayList<RedPacketVO>) intent.getSerializableExtra("SELECT_RED_PACKET");
            // The returned list replaces the whole selection. A null list clears it, and reCount
            // then recomputes the total.
            selectedRedPackets.clear();
            if (list != null) {
                selectedRedPackets.addAll(list);
            }
            showRedPacket();
            reCount();
        }
    }
}
