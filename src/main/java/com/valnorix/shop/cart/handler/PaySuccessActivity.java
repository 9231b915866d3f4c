/*
 * Shows the screen reached after an order is placed or paid. It picks a cash-on-delivery or paid
 * layout from the intent extras and starts a one-minute countdown that ends by opening the order
 * detail screen. When an order code is present, it sends up to three independent requests: order
 * details, coupons granted for the order, and brand clubs joined. Each request fills its own
 * section when it returns. The order-detail reply can also trigger a share red-packet lookup,
 * which fills the share fields and shows a floating button that opens the share dialog.
 */
package com.valnorix.shop.cart.handler;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.vo.PaySuccessCouponVO;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.decoration.SpacesItemDecoration;
import com.valnorix.shop.common.view.decoration.WrapContentLinearLayoutManager;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.model.HttpResultVO;
import com.valnorix.shop.http.request.PostRequest;
import com.valnorix.shop.newclub.vo.PaySuccessClubVO;
import com.valnorix.shop.user.handler.MyCouponActivity;
import com.valnorix.shop.user.handler.MyOrderActivity;
import com.valnorix.shop.user.handler.MyOrderDetailActivity;
import com.valnorix.shop.user.service.RedPaperService;
import com.valnorix.shop.user.service.RedPaperServiceImpl;
import com.valnorix.shop.user.view.MovingImageView;
import com.valnorix.shop.user.vo.OrderDetailVO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener itself so that the title button, the detail button, the bottom
 * text and the coupon link all route through one onClick switch.
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

    TextView tvTitle;
    TextView ivRight;

    LinearLayout bottomLayout;
    TextView clubTipsTv;
    TextView bottomTv;

    FrameLayout arriveOrderLayout;
    TextView arriveTimeTv;
    FrameLayout otherOrderLayout;
    TextView otherFirstTimeTv;
    TextView otherSecondTimeTv;
    TextView otherOrderPriceTv;
    TextView otherSendStateTv;
    TextView otherThirdTimeTv;

    TextView checkOrderDetailTv;
    TextView countTimeTv;

    LinearLayout couponLayout;
    TextView couponTipsTv;
    TextView checkCouponTv;
    RecyclerView couponRecyclerView;

    /**
     * Created and started in loadData and cancelled in onDestroy, so a pending tick or onFinish
     * cannot touch views after the activity is destroyed.
     */
    CountDownTimer countDownTimer;

    /**
     * True when the "isCashOnDelivery" int extra is non-zero; it chooses which layout and title
     * are shown.
     */
    boolean isArrivePay = false;

    /**
     * Read from the "OrderCode" extra. When it is empty, no request is sent and the detail button
     * does nothing, so the countdown's onFinish then has no effect either.
     */
    private String orderCode;//订单编号
    // 红包
    private String shareImage_url;
    private String shareContent;
    private String shareTitle;
    private String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        // Views must be bound before loadData, because the countdown and every request callback
        // write into them.
        initViews();

        loadData();
    }

    private void initViews() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivRight = (TextView) findViewById(R.id.ivRight);
        ivRight.setOnClickListener(this);

        arriveOrderLayout = (FrameLayout)findViewById(R.id.arrive_order_pay_layout);
        arriveTimeTv = (TextView)findViewById(R.id.arrive_time_tv);
        otherOrderLayout = (FrameLayout)findViewById(R.id.other_order_pay_layout);
        otherFirstTimeTv = (TextView)findViewById(R.id.other_first_time_tv);
        otherSecondTimeTv = (TextView)findViewById(R.id.other_second_time_tv);
        otherThirdTimeTv = (TextView)findViewById(R.id.other_third_time_tv);
        otherOrderPriceTv = (TextView)findViewById(R.id.other_order_price_tv);
        otherSendStateTv = (TextView)findViewById(R.id.other_send_state_tv);
        countTimeTv = (TextView)findViewById(R.id.counter_timer_tv);
        checkOrderDetailTv = (TextView)findViewById(R.id.check_order_detail_btn);
        checkOrderDetailTv.setOnClickListener(this);
        bottomLayout = (LinearLayout)findViewById(R.id.bottom_layout);
        clubTipsTv = (TextView)findViewById(R.id.club_tips_tv);
        bottomTv = (TextView)findViewById(R.id.bottom_tv);
        bottomTv.setOnClickListener(this);
        couponLayout = (LinearLayout)findViewById(R.id.coupon_layout);
        couponTipsTv = (TextView)findViewById(R.id.coupon_tips_tv);
        checkCouponTv = (TextView)findViewById(R.id.check_coupon_tv);
        checkCouponTv.setOnClickListener(this);
        couponRecyclerView = (RecyclerView)findViewById(R.id.coupon_recycler_view);
    }

    private void loadData() {
        // 1 * 60 * 1000 gives 60000 ms, ticking every 1000 ms. onTick shows whole seconds by
        // integer division, e.g. 59400 ms shows as 59.
        countDownTimer = new CountDownTimer(1 * 60 * 1000,
                1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                countTimeTv.setText(millisUntilFinished / 1000 + "秒后返回至订单详情");
            }

            @Override
            public void onFinish() {
                // Clicking programmatically reuses the check_order_detail_btn case in onClick, so
                // a timeout behaves exactly like tapping the button.
                checkOrderDetailTv.performClick();
            }
        };
        countDownTimer.start();
        orderCode = getIntent().getStringExtra("OrderCode");
        // A missing extra falls back to 0, which selects the paid layout.
        isArrivePay = (getIntent().getIntExtra("isCashOnDelivery", 0) != 0);
        if(isArrivePay){
            arriveOrderLayout.setVisibility(View.VISIBLE);
            otherOrderLayout.setVisibility(View.GONE);
            tvTitle.setText("下单成功");
        }else{
            arriveOrderLayout.setVisibility(View.GONE);
            otherOrderLayout.setVisibility(View.VISIBLE);
            tvTitle.setText("支付成功");
        }
        if(!TextUtils.isEmpty(orderCode)){
            //显示订单基本信息
            PostRequest postRequest = request("/OrderCenter/OrderDetails_V1.ashx").params("ordercode", orderCode);
            // The result carries both the order data and the server time; the server time fills
            // the second timeline slot of the paid layout.
            postRequest.execute2(new HttpCallBack<HttpResultVO<OrderDetailVO>>(this, true, true, true) {
                @Override
                public void onSuccess(HttpResultVO<OrderDetailVO> resultVO) {
                    // Every field is read from the first table row. Any exception, such as an
                    // empty table or a null, is swallowed, so the views keep their layout text and
                    // the red packet is not loaded.
                    try{
                        OrderDetailVO orderDetailVO = resultVO.getData();
                        String serverTime = ToolsUtil.returnYMDHM(resultVO.getServerTime());
                        String createTime = ToolsUtil.returnYMDHM(orderDetailVO.getTable().get(0).getCreatedDate());
                        arriveTimeTv.setText(createTime);
                        otherFirstTimeTv.setText(createTime);
                        otherSecondTimeTv.setText(serverTime);
                        // Formats with two decimals, e.g. 12.5 becomes "订单金额：¥12.50".
                        otherOrderPriceTv.setText(String.format("订单金额：¥%#.2f", orderDetailVO.getTable().get(0).getAmountPaid()));
                        // Only planned shipping fills the third time slot; otherwise that view
                        // keeps whatever the layout gave it.
                        if(orderDetailVO.getTable().get(0).isIsPlanShipping()){
                            otherSendStateTv.setText("等待预约配送");
                            otherThirdTimeTv.setText(orderDetailVO.getTable().get(0).getPlanShippingTimeText());
                        }else{
                            otherSendStateTv.setText("等待门店配货");
                        }
//----------------------判断是否添加分享红包图标
                        if (AppStatic.isShareOrder && orderDetailVO.getTable().get(0).getIsShareIcon() == 1) {
                            loadRedPaper();
                        }
                    }catch (Exception e){
                        //不做处理
                    }
                }
            });
            //显示下单成功可领取的优惠卷
            if(AppStatic.getCityStateVO() != null){
            // Skipped entirely when there is no city state, because BranchID comes from it.
            PostRequest couponPostRequest = request("/Promotion/GetPromotionCoupon_BySubmitOrder_V1.ashx").params("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID())).params("ordercode", orderCode);
            couponPostRequest.execute(new HttpCallBack<PaySuccessCouponVO>(this) {
                @Override
                public void onSuccess(PaySuccessCouponVO couponVO) {
                    // A null or empty coupon list leaves couponLayout at its layout visibility.
                    if(couponVO != null && couponVO.getTable() != null && couponVO.getTable().size() > 0){
                        couponLayout.setVisibility(View.VISIBLE);
                        couponTipsTv.setText(couponVO.getTable().size()+"张优惠券已放入您的账户内");
                        //显示优惠券列表
                        int space = ToolsUtil.dip2px(PaySuccessActivity.this, 10);
                        couponRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(PaySuccessActivity.this, LinearLayoutManager.VERTICAL, false));
                        // The decoration is added once per callback; this request fires once per
                        // onCreate.
                        couponRecyclerView.addItemDecoration(new SpacesItemDecoration(space, space));
                        couponRecyclerView.setAdapter(new BaseQuickAdapter<PaySuccessCouponVO.TableBean, BaseViewHolder>(R.layout.item_pay_success_coupon, couponVO.getTable()) {
                            @Override
                            protected void convert(BaseViewHolder helper, PaySuccessCouponVO.TableBean item) {
                                // The cast truncates, e.g. a face value of 9.9 shows as "9".
                                helper.setText(R.id.wallet_price_name, String.format("%d", (int)item.getFaceValue()));
                                helper.setText(R.id.coupon_acitivityName,item.getCouponTypeName());
                                String minSpending = String.format("%d", (int)item.getMinSpending());
                                // The comparison happens after truncation, so a minimum of 0.5
                                // also formats as "0" and shows the no-threshold text.
                                if(minSpending.equals("0")){
                                    helper.setText(R.id.wallet_conditions, "无门槛使用");
                                }else{
                                    helper.setText(R.id.wallet_conditions,"满"+minSpending+"可用");
                                }
                            }
                        });
                    }
                }
            });
            }
            //显示加入的品牌俱乐部
            boolean isOpenBrandClub = AppStatic.getCityStateVO() != null && AppStatic.getCityStateVO().getIsOpenBrandClub() == 1;
            // The club section needs a city state with IsOpenBrandClub equal to 1; otherwise the
            // bottom layout is hidden at once.
            if(isOpenBrandClub){
                PostRequest clubRequest = request("/BrandClub/BrandClub_PaymentSuccess_ByOrderCode.ashx").params("OrderCode", orderCode);
                clubRequest.execute(new HttpCallBack<PaySuccessClubVO>(this) {
                    @Override
                    public void onSuccess(PaySuccessClubVO clubVO) {
                        StringBuilder clubStringBuilder = new StringBuilder();
                        clubStringBuilder.append("　　您已经加入");
                        // An empty or null club list leaves bottomLayout at its layout visibility
                        // and the tip text unset.
                        if(clubVO != null && clubVO.getTable() != null && clubVO.getTable().size() > 0){
                            for(PaySuccessClubVO.ClubPaySuccessVO temp : clubVO.getTable()){
                                clubStringBuilder.append(temp.getBrandClubName());
                                clubStringBuilder.append("、");
                            }
                            clubStringBuilder.delete(clubStringBuilder.length() - 1, clubStringBuilder.length());
                            clubStringBuilder.append("。");
                            bottomLayout.setVisibility(View.VISIBLE);
                            clubTipsTv.setText(clubStringBuilder.toString());
                        }
                    }
                });
            }else{
                bottomLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivRight:
                onBackPressed();
                break;
            case R.id.check_order_detail_btn:
                if (!TextUtils.isEmpty(orderCode)) {
                    // Guarded by orderCode because the detail screen is looked up by it; with no
                    // code, the click is ignored and this screen stays open.
                    Intent intent = new Intent(this, MyOrderDetailActivity.class);
                    intent.putExtra("OrderCode", orderCode);
                    gotoOther(intent);
                    // Finishing here stops the countdown through onDestroy, so onFinish cannot
                    // fire a second detail launch.
                    this.finish();
                }
                break;
            case R.id.bottom_tv:
                // Unlike the other cases, this one does not call finish here.
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("clubPage", "");
                gotoOther(intent);
                break;
            case R.id.check_coupon_tv:
                startActivity(new Intent(this, MyCouponActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops remaining ticks and the onFinish click.
        countDownTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        // The ivRight button reuses this path, so both back routes open the order list and finish.
        super.onBackPressed();
        Intent orderIntent = new Intent(this, MyOrderActivity.class);
        gotoOther(orderIntent);
        finish();
    }

    //----------------------分享红包
    private void loadRedPaper() {
        // A new service is made for each lookup. The listener must be set before getRedPaper,
        // since the result only arrives through it.
        RedPaperService redPaperService = new RedPaperServiceImpl();
        redPaperService.setRedPaperGetListener(new RedPaperServiceImpl.RedPaperGetListener() {
            @Override
            public void onSucceed(String result) {
                try {
                    JSONObject jsonRedPager = new JSONObject(result);
                    // Only Code 1 is parsed; any other code leaves the share fields unset and the
                    // floating button hidden.
                    if (jsonRedPager.getInt("Code") == 1) {
                        JSONArray jsonArray = jsonRedPager.getJSONObject("Data").getJSONArray("Table");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Unknown keys are ignored, a missing key leaves its field null, and a
                            // repeated key overwrites the earlier value.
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
                        // Called after the loop so that all four share fields hold their final
                        // values before the button can be tapped.
                        initFloatRedPaper();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(ServiceException e) {
                // Failures only surface as a toast of the exception message; the button stays
                // hidden.
                toast(e.getMessage());
            }
        });
        // The mall id is sent as a string together with the order code.
        redPaperService.getRedPaper(orderCode, String.valueOf(AppStatic.getMallId()));
    }

    private void initFloatRedPaper() {
        // Declared final so that the anonymous listener can read isMoving on it.
        final MovingImageView iv_float_redpaper = (MovingImageView) findViewById(R.id.iv_float_redpaper);
        iv_float_redpaper.setVisibility(View.VISIBLE);
        iv_float_redpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when isMoving returns false; otherwise the click is
                // ignored.
                if (!iv_float_redpaper.isMoving()) {
                    // The share fields are read at click time, so they reflect the last parsed
                    // reply and may be null if a key was absent.
                    showShareDialog(PaySuccessActivity.this, shareImage_url, shareTitle, shareContent, shareUrl,"发红包");
                }
            }
        });

    }
}
