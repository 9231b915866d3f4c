/*
 * Runs the checkout screen for one order: it reads the order from one of three intent extras,
 * shows the payable amount and a pay countdown, lets the user pick a payment method, and starts
 * that payment. onCreate calls initView and then getPaymentMethod, which builds a fixed list of
 * methods and trims it using the server's order detail. onResume refreshes the account balance and
 * may preselect it. The checkout click checks a local pay lock, the city's business hours and any
 * reserved delivery time, then payOrder dispatches on paymentMethodId. Results come back through
 * OnlinePayUtil callbacks, onActivityResult or the Handler, and each successful path ends by
 * opening PaySuccessActivity.
 */
package com.valnorix.shop.cart.handler;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bestpay.app.PaymentTask;
import com.valnorix.shop.R;
import com.valnorix.shop.balance.handler.MyAccountBalanceAndRechargeActivity;
import com.valnorix.shop.balance.view.PaymentMethodItemView;
import com.valnorix.shop.balance.vo.BalanceAmountVO;
import com.valnorix.shop.balance.vo.PaymentMethodVO;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.service.CartService;
import com.valnorix.shop.cart.service.CartServiceImpl;
import com.valnorix.shop.cart.service.CartServicePayedLockCallBackListener;
import com.valnorix.shop.cart.vo.DistributionVO;
import com.valnorix.shop.cart.vo.Model;
import com.valnorix.shop.cart.vo.UnionPayInfo;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.service.AjaxUtil;
import com.valnorix.shop.common.service.AjaxUtilImpl;
import com.valnorix.shop.common.service.BasicNameValuePair;
import com.valnorix.shop.common.service.CommentCallBackListener;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.CommonDialog;
import com.valnorix.shop.common.view.MyAdapter;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.PaySwitch;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.home.vo.HomeData;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.newclub.vo.PaySuccessClubVO;
import com.valnorix.shop.pay.OnlinePayUtil;
import com.valnorix.shop.user.handler.MyOrderActivity;
import com.valnorix.shop.user.service.OrdersService;
import com.valnorix.shop.user.service.OrdersServiceGetDetailCallBackListener;
import com.valnorix.shop.user.service.OrdersServiceImpl;
import com.valnorix.shop.user.vo.OrderBean;
import com.valnorix.shop.user.vo.OrderDetailVO;
import com.valnorix.shop.user.vo.OrdersDetailVO;
import com.valnorix.shop.weixinpay.WeiXinPayTaskExecutor;
import com.unionpay.UPPayAssistEx;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the back icon, the balance row and the checkout button,
 * all of which are routed through onClick.
 */
public class MakeOrdersPayMethodActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_howmanymoney, payTipsTv, tv_yu_e_describe, leaveTimeTv;
	private LinearLayout btn_checkout;
	TopBarView topBar;
	private ListView lv_payment_method;
	private MyAdapter<PaymentMethodItemView, PaymentMethodVO> paymentMethodAdapter;
	private List<PaymentMethodVO> paymentMethodVOList = new ArrayList<PaymentMethodVO>();
	WeiXinPayTaskExecutor executor;
	/**
	 * Holds the chosen method. Ids 1 to 5 and 7 come from the list built in getPaymentMethod; 6
	 * means account balance and is set only by the balance row branch of onClick. payOrder and
	 * paySuccess both switch on this value.
	 */
	private int paymentMethodId;
	private LinearLayout ll_balance_pay, ll_account_balance;
	private TextView tv_balance_value;
	/**
	 * Available prepaid balance from getAccountBalance, or 0 when the response cannot be read.
	 */
	private double accountBalance;
	private CheckBox cb_yu_e_check;

	/**
	 * These two fields are static, so every instance of this activity shares them. initView seeds
	 * them from the intent, and getPaymentMethod later replaces ordersMoney with the amount paid
	 * that the server reports.
	 */
	private static double ordersMoney;
	private static String orderCode;
	private String planShippingDate;
	private String planShippingTime;
	private boolean isPlanShipping;
	private Model mModel;
	String ProductTypeKey = "";
	/**
	 * Also groups thousands, so 1234.5 is shown as 1,234.50.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("#,##0.00"); //构造方法的字符格式这里如果小数不足2位,会以0补足.
	/**
	 * Turns the current clock time into a compact number for the business-hours test, so 09:05
	 * becomes "0905" and then the Integer 905.
	 */
	private SimpleDateFormat sDateFormat = new SimpleDateFormat("HHmm", Locale.CHINA);
	
	/**
	 * Parses the reserved date and time joined by a space into epoch milliseconds for
	 * planShippingDateLongTime.
	 */
	private SimpleDateFormat planShippingDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	private long planShippingDateLongTime;
	CartService cartService;
	
	private String YZF_KEY = "";
	private String MERCHANTID = "";
	private String MERCHANTPWD = "";
	/**
	 * ORDERREQTRANSEQ and ORDERTIME are set only in initData4Yzf and are read again by
	 * goCallBlack, so the query sent after payment uses the same values as the order that was
	 * placed.
	 */
	private String ORDERREQTRANSEQ;
	private String ORDERTIME;

	/**
	 * Request codes that onActivityResult switches on.
	 */
	static final int YWT_RESULT = 9555;
	static final int YZF_RESULT = 1000;
	/**
	 * Message codes posted by the bestPay worker thread to mHandle.
	 */
	private static final int GOTO_PAY = 2;
	private static final int FAILURE = 3;
	CountDownTimer countDownTimer;
	private PaymentTask mPaymentTask;
	/**
	 * Set in onStart from a SharedPreferences entry keyed by the order code. It stays true while
	 * that stored end time is still in the future, and while it is true checkout is refused.
	 */
	private boolean isLocked;
	/**
	 * Lets the balance preselection in getAccountBalance run on the first response; later
	 * responses re-apply it only while the balance (id 6) is selected.
	 */
	private boolean balanceDefaultApplied;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the activity, so
	 * messages from the bestPay worker are handled on that thread, where views may be touched.
	 * Both outcomes first hide the loading dialog that bestPay showed.
	 */
	private Handler mHandle = new Handler() {
		public void handleMessage(Message msg) {
			HideLoadingDialog();
			switch (msg.what) {
			case FAILURE:
				toast("下单失败");
				break;
			case GOTO_PAY:
				gotoPay();
				break;

			}
		};
	};
	/**
	 * Set to 1 after submitPayMoney succeeds and passed to PaySuccessActivity. It is reset to 0
	 * when this screen finishes.
	 */
	private int isCashOnDelivery=0;
	/**
	 * Created in onCreate and handed to OnlinePayUtil on every payOrder call.
	 */
	OnlinePayUtil.OnPayFinishCallback onPayFinishCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		UMonUtils.UMonEvent(this, "V2_SubmitOrder", "", AppStatic.getCustomerID() + "");
		executor = new WeiXinPayTaskExecutor(this);
		mPaymentTask = new PaymentTask(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_make_orders_paymethod);
		// Must come before getPaymentMethod, because it sets orderCode, which getDetail needs, and
		// binds the adapter that the method list relies on.
		initView();
		btn_checkout.setVisibility(View.VISIBLE);
		// Reads paymentMethodVOList only when its response arrives; getPaymentMethod fills that
		// list synchronously on the next line.
		getPaymentSubTitle();
		getPaymentMethod();
		onPayFinishCallback = new OnlinePayUtil.OnPayFinishCallback() {
			@Override
			public void onPayedSuccess(String payType) {
				paySuccess();
			}

			@Override
			public void onPayedUnknown(String payType) {
				toast("支付结果确认中");
			}

			@Override
			public void onPayedFail(String payType) {
				toast("支付失败");
			}
		};
		// The default choice is the first list entry, which is id 1 as built. getAccountBalance
		// may switch it to the balance once the balance is known.
		lv_payment_method.setItemChecked(0, true);
		paymentMethodId = paymentMethodVOList.get(0).getPaymentMethodId();
	}


	/**
	 * Records a lock state for ids 1, 2 and 7. It sends the amount as it is displayed, for example
	 * "¥1,234.50", not as a raw number, and then leaves for the success screen whatever the id.
	 */
	private void paySuccess() {
		toast("支付完成");
		UMonUtils.UMonEvent(this, "V2_PaySuccess", "", AppStatic.getCustomerID() + "");
		switch (paymentMethodId) {
		case 1:
			// 支付宝支付
			getOrderLockState("AliPay", orderCode, tv_howmanymoney.getText().toString());
			break;
		case 2: // 微信支付
			getOrderLockState("WxPay", orderCode, tv_howmanymoney.getText().toString());
			break;
		case 7: // 云闪付
			getOrderLockState("UnionPay", orderCode, tv_howmanymoney.getText().toString());
			break;
		default:
			break;

		}
		goLogisticsActivityOrShowClubDialog();
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume, so a recharge made from showBalanceNotEnoughDialog is
		// reflected when the user comes back to this screen.
		getAccountBalance();

	}

	private void getAccountBalance() {
	request("/PrePayCard/GetPrePayCardBalance.ashx").execute(new HttpCallBack<BalanceAmountVO>(this, true, true, true) {
			@Override
			public void onSuccess(BalanceAmountVO body) {
				try {
					// Any exception while reading the body, including a NullPointerException on a
					// null body, falls back to a balance of 0.
					accountBalance = body.getAvailableAmount();
				} catch (Exception e) {
					accountBalance = 0;
				}
				//显示余额
				tv_balance_value.setText(String.format(Locale.CHINA, "余额：¥%.2f", accountBalance));
				//如果余额足够,直接跳转选中
				if (balanceDefaultApplied && paymentMethodId != 6) {
					return;
				}
				balanceDefaultApplied = true;
				if (accountBalance >= ordersMoney) {
					// performClick goes through onClick's ll_balance_pay branch, which checks the
					// balance again and sets id 6.
					ll_balance_pay.performClick();
				} else {
					lv_payment_method.setItemChecked(0, true);
					paymentMethodId = paymentMethodVOList.get(0).getPaymentMethodId();
				}
			}

			@Override
			public void onError(ApiException e) {
				super.onError(e);
				toast("获取余额信息失败");
			}
		});
	}

	private void goLogisticsActivityOrShowClubDialog() {
	    gotoMyOrdersLogisticsActivity();
	}

	/**
	 * Loads a configured section of labels. An item named "PrePay" sets the balance description.
	 * Every other item with text replaces the describe field of each payment method whose neck
	 * name matches its item name.
	 */
	private void getPaymentSubTitle() {
		request("/Common/Section_V1.ashx")
				.params("SectionName", "Config#PayAdTitle")
				.params("GetSection", "1")
				.params("GetSectionItem", "1")
				.params("GetProductInfo", "0")
				.execute(new HttpCallBack<HomeData>(this) {
					@Override
					public void onSuccess(HomeData body) {
						List<HomeData.Table1Bean> paymentNote = body.getTable1();
						for (HomeData.Table1Bean table1Bean : paymentNote) {
							if (!TextUtils.isEmpty(table1Bean.getLabelContent())) {
								if ("PrePay".equals(table1Bean.getItemName())) {
									tv_yu_e_describe.setText(table1Bean.getLabelContent());
								} else {
									for (PaymentMethodVO paymentMethodVO : paymentMethodVOList) {
										// A label whose item name matches no neck name is ignored.
										if (paymentMethodVO.getNeckName().equals(table1Bean.getItemName())) {
											paymentMethodVO.setDescribe(table1Bean.getLabelContent());
										}
									}
								}
							}
						}
						paymentMethodAdapter.notifyDataSetChanged();
					}
				});
	}

	/**
	 * Builds six entries in a fixed order, ids 1, 2, 3, 4, 5 and 7. It then asks the server for
	 * the order detail, which can remove entries, set the countdown and replace the amount.
	 */
	private void getPaymentMethod() {
		// Clearing first keeps a repeated call from duplicating entries.
		paymentMethodVOList.clear();
		PaymentMethodVO aliPay = new PaymentMethodVO();
		aliPay.setName("支付宝支付");
		aliPay.setDescribe("推荐有支付宝的用户使用");
		aliPay.setPaymentMethodId(1);
		aliPay.setIconResId(R.drawable.alipay);
		aliPay.setSelected(true);
		aliPay.setNeckName("AlipayAppPay");
		paymentMethodVOList.add(aliPay);


		PaymentMethodVO wxPay = new PaymentMethodVO();
		wxPay.setName("微信支付");
		wxPay.setDescribe("支持微信5.0版本以上");
		wxPay.setPaymentMethodId(2);
		wxPay.setIconResId(R.drawable.weixin_pay);
		wxPay.setSelected(false);
		wxPay.setNeckName("WxpayAppPay");
		paymentMethodVOList.add(wxPay);

		// Declared final so the listener below can remove these exact objects from the list by
		// reference.
		final PaymentMethodVO ywtPay = new PaymentMethodVO();
		ywtPay.setName("一网通支付");
		ywtPay.setDescribe("招商银行一网通");
		ywtPay.setPaymentMethodId(3);
		ywtPay.setIconResId(R.drawable.yiwangtong_pay);
		ywtPay.setSelected(false);
		ywtPay.setNeckName("YwtPay");
		paymentMethodVOList.add(ywtPay);

		final PaymentMethodVO bestPay = new PaymentMethodVO();
		bestPay.setName("翼支付");
		bestPay.setDescribe("翼支付描述");
		bestPay.setPaymentMethodId(4);
		bestPay.setIconResId(R.drawable.yizhifu_pay);
		bestPay.setSelected(false);
		bestPay.setNeckName("YPay");
		paymentMethodVOList.add(bestPay);

		final PaymentMethodVO cashPay = new PaymentMethodVO();
		cashPay.setName("货到付款");
		cashPay.setDescribe("现金或POS机刷卡");
		cashPay.setPaymentMethodId(5);
		cashPay.setIconResId(R.drawable.money_pay);
		cashPay.setSelected(false);
		cashPay.setNeckName("cashPay");
		paymentMethodVOList.add(cashPay);

		final PaymentMethodVO unionPay = new PaymentMethodVO();
		unionPay.setName("云闪付");
		unionPay.setDescribe("云闪付支付");
		unionPay.setPaymentMethodId(7);
		unionPay.setIconResId(R.drawable.union_pay);
		unionPay.setSelected(false);
		unionPay.setNeckName("unionPay");
		paymentMethodVOList.add(unionPay);


		OrdersService ordersService = new OrdersServiceImpl();
		ordersService.setOrdersServiceGetDetailCallBackListener(new OrdersServiceGetDetailCallBackListener() {
			@Override
			public void onSuccess(ResultBusinessVO<OrdersDetailVO> result) {
				if (result.isSuccess()) {
					// The countdown is based on the server's clock, not the device's.
					showCounterTimer(result.getServerTime(), result.getData().getPayEndTime());
					PaySwitch paySwitch = result.getData().getPaySwitch();
					// Only the exact string "0" hides the balance row; any other value shows it.
					ll_account_balance.setVisibility("0".equals(paySwitch.getEnablePrepayCard()) ? View.GONE : View.VISIBLE);
					if ("0".equals(paySwitch.getEnableYwtPay())) {
						// Removing entries shifts later positions, and the item click listener
						// reads the id by position, so the mapping stays correct.
						paymentMethodVOList.remove(ywtPay);
					}
					if ("0".equals(paySwitch.getEnableYPay())) {
						paymentMethodVOList.remove(bestPay);
					}
					paySwitch.setEnableCashOnDelivery("0");
					if ("0".equals(paySwitch.getEnableCashOnDelivery())) {
						paymentMethodVOList.remove(cashPay);
					}else {
						//预约订单和预购单不能选择货到付款方式
						if (getIntent().hasExtra("ProductTypeKey")){
							if ("PreSale".equals(getIntent().getStringExtra("ProductTypeKey")) || "isPreDel".equals(getIntent().getStringExtra("ProductTypeKey"))) {
								paymentMethodVOList.remove(cashPay);
							}
						}
						if ("PreSale".equals(ProductTypeKey) ||  "isPreDel".equals(ProductTypeKey)) {
							paymentMethodVOList.remove(cashPay);
						}
					}
					if ("0".equals(paySwitch.getEnableUnionPay())) {
						paymentMethodVOList.remove(unionPay);
					}
				}
				// Replaces the amount from the intent with the server's amount. A zero amount
				// calls submitPayMoney at once, which goes straight to the success screen without
				// any method being chosen.
				ordersMoney = result.getData().getAmountPaid();
				if (ordersMoney == 0) {
					submitPayMoney();
				}
				tv_howmanymoney.setText("¥" + decimalFormat.format(ordersMoney));
				HideLoadingDialog();
				paymentMethodAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(ServiceException error) {
				error.printStackTrace();
				HideLoadingDialog();
			}
		});

		// The loading dialog shown next is hidden in both the success and the failure branch of
		// the listener.
		ordersService.getDetail(orderCode);
		ShowLoadingDialog(this);
	}

	/**
	 * Example: getOrderLockState stored payedTime + 60000; reopening 30 seconds after payment
	 * gives now - end = -30000, which is below 0, so the screen is locked. A missing key reads as
	 * 0, which is never in the future, so the screen is unlocked.
	 */
	@Override
	protected void onStart() {
		tv_howmanymoney.setText("¥" + decimalFormat.format(ordersMoney));
		SharedPreferences  sharedPreferences= ToolsUtil.getSharedPreferences(this);
		long payLockEndTime = sharedPreferences.getLong(orderCode, 0);
		isLocked = System.currentTimeMillis() - payLockEndTime < 0;
		super.onStart();
	}

	/**
	 * Computes the remaining time as payEndTime minus serverTime, after ToolsUtil turns both into
	 * longs. The button is enabled first, then disabled when the difference is not positive or
	 * when the timer finishes. If either string is empty, the button stays enabled and no timer
	 * runs. Any exception is only printed.
	 */
	private void showCounterTimer(String serverTime, String payEndTime) {

		try {
			btn_checkout.setEnabled(true);
			if (!TextUtils.isEmpty(serverTime)
					&& !TextUtils.isEmpty(payEndTime)) {
				long time1 = ToolsUtil.stringToLong(serverTime);
				long time2 = ToolsUtil.stringToLong(payEndTime);
				long myTime = time2 - time1;

				if (myTime > 0) {
					countDownTimer = new CountDownTimer(myTime, 1000) {

						@Override
						public void onTick(long millisUntilFinished) {
							String timeCount = ToolsUtil.getCountTimeByLongForCouponCenter(millisUntilFinished);
							// Shows the fields at index 2 and 3 of the helper's comma-separated
							// result, joined by a colon.
							String[] strArray = timeCount.split(",");
							leaveTimeTv.setText(strArray[2] + ":" + strArray[3]);
						}

						@Override
						public void onFinish() {
							payTipsTv.setText(getString(R.string.pay_outtime_tips));
							leaveTimeTv.setText("");
							btn_checkout.setEnabled(false);
						}
					}.start();
				} else {
					btn_checkout.setEnabled(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onTick and onFinish from touching views after the screen is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		
	}


	/**
	 * Checks the three intent sources in a fixed order, and the first one present wins. With none
	 * present, orderCode and ordersMoney keep their static values.
	 */
	private void initView() {
		if (getIntent().hasExtra("MAKE_ORDERS_NEW")) {
			DistributionVO distributionVO = (DistributionVO) getIntent().getSerializableExtra("MAKE_ORDERS_NEW");
			orderCode = distributionVO.getOrderCode();
			ordersMoney =  getIntent().getDoubleExtra("MAKE_ORDERS_NEW_PAY",0);
			isPlanShipping = distributionVO.getIsPlanShipping();
			planShippingDate = distributionVO.getPlanShippingDate();
			planShippingTime = distributionVO.getPlanShippingTime();
			// Adds seconds, so a time such as 14:30 becomes 14:30:00 and matches
			// planShippingDateFormat.
			planShippingTime = planShippingTime+":00";

		} else if (getIntent().hasExtra("MY_ORDERS_PAY")) {
			OrderBean order = (OrderBean) getIntent().getSerializableExtra("MY_ORDERS_PAY");
			orderCode = order.getOrderCode();
			isPlanShipping = order.getIsPlanShipping() == 1 ? true:false;
			// The reserved time arrives as one string; the part before "T" is the date and the
			// part after it is the time.
			planShippingDate = order.getPlanShippingTime().split("T")[0];
			planShippingTime = order.getPlanShippingTime().split("T")[1];
			ordersMoney = order.getAmountPaid();
			if (order.getIsPreSale() == 1) {
				ProductTypeKey = "PreSale";  // 预约送模式
			}
			// Checked after PreSale, so an order flagged as both ends up as "isPreDel".
			if (order.getIsPreDel() == 1) {
				ProductTypeKey = "isPreDel";  // 预购单模式
			}
		} else if ( getIntent().hasExtra("MY_ORDERS_PAY_DETAIL")) {
			OrderDetailVO.TableBean orderDetail = (OrderDetailVO.TableBean) getIntent().getSerializableExtra("MY_ORDERS_PAY_DETAIL");
			orderCode = orderDetail.getOrderCode();
			ordersMoney = orderDetail.getAmountPaid();
			isPlanShipping = orderDetail.isIsPlanShipping();
			planShippingDate = orderDetail.getPlanShippingTime().split("T")[0];
			planShippingTime = orderDetail.getPlanShippingTime().split("T")[1];
			if (orderDetail.getIsPreSale() == 1) {
				ProductTypeKey = "PreSale";  // 预约送模式
			}

			if (orderDetail.getIsPreDel() == 1) {
				ProductTypeKey = "isPreDel";  // 预购单模式
			}
		}

		Log.d( "time",planShippingDate + planShippingTime + isPlanShipping);

		if (isPlanShipping) {
			// Cuts off any "T" suffix that the DistributionVO date may carry; dates without "T"
			// are unchanged.
			planShippingDate = planShippingDate.split("T")[0];
			Log.d( "time","planShippingDate" + planShippingDate);

			try {
				// If parsing fails, planShippingDateLongTime stays 0, so the checkout checks treat
				// the reserved time as already passed.
				planShippingDateLongTime = planShippingDateFormat.parse(planShippingDate + " " + planShippingTime).getTime();
				Log.d( "time","planShippingDateLongTime" + planShippingDateLongTime);
			} catch (ParseException e) {
				Log.e( "time",e.toString());
				e.printStackTrace();
			}

		}

		topBar = (TopBarView) findViewById(R.id.topBar);
		topBar.ivLeft.setOnClickListener(this);
		tv_howmanymoney = (TextView) findViewById(R.id.tv_howmanymoney);
		tv_yu_e_describe = (TextView) findViewById(R.id.tv_yu_e_describe);
		cb_yu_e_check = (CheckBox) findViewById(R.id.cb_yu_e_check);
		ll_account_balance = (LinearLayout) findViewById(R.id.ll_account_balance);
		ll_balance_pay = (LinearLayout) findViewById(R.id.ll_balance_pay);
		btn_checkout = (LinearLayout) findViewById(R.id.btn_checkout);
		payTipsTv = (TextView) findViewById(R.id.pay_tips_tv);
		leaveTimeTv = (TextView) findViewById(R.id.leave_time_tv);
		tv_balance_value = (TextView) findViewById(R.id.tv_balance_value);
		btn_checkout.setOnClickListener(this);
		ll_balance_pay.setOnClickListener(this);
		lv_payment_method = (ListView) findViewById(R.id.lv_payment_method);

		paymentMethodAdapter = new MyAdapter<PaymentMethodItemView, PaymentMethodVO>(this, paymentMethodVOList, PaymentMethodItemView.class, PaymentMethodVO.class);
		lv_payment_method.setAdapter(paymentMethodAdapter);
		// Choosing a list row unticks the balance box and takes the id of the row at that
		// position.
		lv_payment_method.setOnItemClickListener(((parent, view, position, id) -> {
			cb_yu_e_check.setChecked(false);
			paymentMethodId = paymentMethodVOList.get(position).getPaymentMethodId();
		}));

	}

	@Override
	public void onBackPressed() {
		CommonDialog commonDialog = new CommonDialog(this);
		// "Yes" runs the default back handling, opens MyOrderActivity and finishes; "No" does
		// nothing.
		commonDialog.showNormalDialog("是否放弃付款", "是", "否",
				(View v) -> {
					super.onBackPressed();
					gotoOther(new Intent(this, MyOrderActivity.class));
					finish();
				},
				(v) -> {});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivLeft:
			onBackPressed();
			break;
		case R.id.ll_balance_pay:
			// Checks the balance again. On success it selects id 6 and clears both the selected
			// flag and the checked state of every list item so that only the balance looks chosen.
			if (accountBalance >= ordersMoney) {
				cb_yu_e_check.setChecked(true);
				paymentMethodId = 6;
				for (int i = 0; i < paymentMethodVOList.size(); i++) {
					paymentMethodVOList.get(i).setSelected(false);
                    paymentMethodAdapter.notifyDataSetChanged();
					lv_payment_method.setItemChecked(i,false);
				}
			} else {
				showBalanceNotEnoughDialog();
			}
			break;
		case R.id.btn_checkout:
			// Blocks paying again while the lock window from getOrderLockState is open.
			if (isLocked) {
				toast("订单确认中,请稍候再试!");
				return;
			}
			Date date = new Date();
			// Both sides become HHmm integers. Example: 21:15 gives 2115, and a begin time of
			// "08:00" gives 800 once the colon is removed.
			Integer NowTime =  Integer.valueOf(sDateFormat.format(date));
			Integer beginTime;
			Integer endTime;
			try{
				Log.e("beginTime",AppStatic.getCity().getDeliverLimitTimeBegin());
				Log.e("endTime",AppStatic.getCity().getDeliverLimitTimeEnd());
				// A missing city or a non-numeric time throws, which shows a toast and cancels
				// checkout.
				beginTime = Integer.valueOf(AppStatic.getCity().getDeliverLimitTimeBegin().replace(":",""));
				endTime = Integer.valueOf(AppStatic.getCity().getDeliverLimitTimeEnd().replace(":",""));
			}catch (Exception e){
				toast("城市定位错误,请重新选择城市"+AppStatic.getCity());
				e.printStackTrace();
				return;
			}

			Log.d( "planShippingDateTime","NowTime:" + NowTime + "NowDateTime" + date.getTime() + "planShippingDateLongTime:" + planShippingDateLongTime + "isPlanShipping:" + isPlanShipping);

			// PreSale orders skip the business-hours window. Inside this branch the delivery lead
			// time comes from the city: pre-delivery minutes for "isPreDel", the normal limit
			// otherwise. Example: 30 minutes gives 1,800,000 ms.
			if ("PreSale".equals(ProductTypeKey) || (NowTime <= endTime && NowTime >= beginTime) ) {
				int minute = "isPreDel".equals(ProductTypeKey) ? AppStatic.getCity().getPreDeliveryMinutes() :AppStatic.getCity().getDeliverLimitMinitues();
				int minuteMillisecond = minute * 1000 * 60;
				Log.d( "minuteStart","planShippingDateLongTime:" + planShippingDateLongTime + "----" + date.getTime() + minuteMillisecond);

				//预约时间早于当前时间加配送时长时提示预约送时间已失效
				if (isPlanShipping && planShippingDateLongTime < (date.getTime() + minuteMillisecond) ) {

					// "OK" pays anyway and closes the dialog; "Cancel" only closes it. The return
					// below means payment starts only from this dialog.
					new AppleStyleConfirmDialog(this) {

						@Override
						public void pozDo(AppleStyleConfirmDialog aswDialog) {
							payOrder(onPayFinishCallback);
							aswDialog.dismiss();
						}

						@Override
						public void negDo(AppleStyleConfirmDialog aswDialog) {

							aswDialog.dismiss();
						}

					}.showDialog("预约送时间已失效", "您的预约送时间已失效,支付成功后将立即配送！", "确定", "取消");
					return;
				}
			} else {
				Log.d( "planShippingDateTime","NowTime:" + NowTime + "endTime:" + endTime + "beginTime:" + beginTime);
				//非预约配送
				if (!isPlanShipping) {
					SimpleAlertDialog("订单无法支付", "营业时间为" + AppStatic.getCity().getDeliverLimitTimeBegin() + "~" + AppStatic.getCity().getDeliverLimitTimeEnd(), "确定", "");
					return;
				}
				if (planShippingDateLongTime < date.getTime()) { //下单时间大于预约时间的时候跳出提示框 不能生产订单
					SimpleAlertDialog("订单无法支付", "营业时间为" + AppStatic.getCity().getDeliverLimitTimeBegin() + "~" + AppStatic.getCity().getDeliverLimitTimeEnd(), "确定", "");
					return;
				}
			}

			payOrder(onPayFinishCallback);
			break;
		}

	}



	/**
	 * Dispatches on paymentMethodId. Ids 1, 2 and 6 go through OnlinePayUtil and report back via
	 * the callback; 3, 4 and 7 start their own flows; 5 submits a payment on delivery. An unknown
	 * id does nothing.
	 */
	private void payOrder(OnlinePayUtil.OnPayFinishCallback onPayFinishCallback) {
		AppStatic.orderCode = orderCode;
		OnlinePayUtil onlinePayUtil = new OnlinePayUtil(this);
		onlinePayUtil.setOnPayFinishCallback(onPayFinishCallback);
		onlinePayUtil.setPay_type(1);
		switch (paymentMethodId) {
			case 1: //支付宝支付
				onlinePayUtil.aliPay("/Alipay/GetPaymentInfo.ashx",orderCode);
				break;
			case 2: //微信支付
				onlinePayUtil.wxPay(String.valueOf(ordersMoney), orderCode);
				break;
			case 3:
				goYiWangTongWebView();
				break;
			case 4:
				bestPay();
				break;
			case 5:
				submitPayMoney();
				break;
			case 6:
				// The balance is checked again at pay time, because it may have changed since the
				// row was chosen.
				if (accountBalance >= ordersMoney) {
					onlinePayUtil.accountBalancePay(this,orderCode);
				} else {
					showBalanceNotEnoughDialog();
				}
				break;
			case 7:
				unionPay();
				break;
			default:
				break;
		}
	}

	/**
	 * Kept so that onActivityResult can send this response's txnTime with the payment query.
	 */
	UnionPayInfo unionPay;

	private void unionPay(){
		request("/UnionPay/GetUnionPayInfo.ashx").params("OrderCode", orderCode)
				.execute(new HttpCallBack<UnionPayInfo>(this,true,false) {
					@Override
					public void onSuccess(UnionPayInfo body) {
						unionPay = body;
						// Starts the client with the tn value from the server. The outcome returns
						// in onActivityResult through the pay_result extra.
						UPPayAssistEx.startPay(MakeOrdersPayMethodActivity.this, null, null, body.getTn(), "00");
					}
				});
	}

	private void showBalanceNotEnoughDialog() {
		CommonDialog commonDialog = new CommonDialog(this);
		// "Cancel" does nothing; "Recharge" opens the recharge screen, and onResume reloads the
		// balance on return.
		commonDialog.showNormalDialog("余额不足", "取消", "充值", view -> {
		}, v -> gotoOther(MyAccountBalanceAndRechargeActivity.class));

	}

	private void goYiWangTongWebView() {
		Intent yiwangtongwebview = new Intent(this, YiWangTongWebView.class);
		yiwangtongwebview.putExtra("OrderCode", orderCode);
		// The result comes back under YWT_RESULT in onActivityResult.
		gotoOtherForResult(yiwangtongwebview, YWT_RESULT);
	}


	/**
	 * Shows the loading dialog and builds mModel on the calling thread, then posts the order form
	 * on a worker thread. If the first "&"-separated field of the reply is "00", GOTO_PAY is sent;
	 * any other value or any exception sends FAILURE. Either message hides the dialog in mHandle.
	 */
	private void bestPay(){
		ShowLoadingDialog(this);
		initData4Yzf();
		new Thread((Runnable) () -> {
            try {
                String reqUrl = "https://webpaywg.bestpay.com.cn/order.action";
                URL url = new URL(reqUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                urlConnection.setRequestProperty("Charset", "UTF-8");

                String params = ParamsUtil.buildOrderParams(mModel, YZF_KEY, getRiskControlInfo());
                OutputStream os = urlConnection.getOutputStream();
                // getBytes() uses the platform default charset, which is UTF-8 on Android and so
                // matches the declared Charset header.
                os.write(params.getBytes());
                InputStream is = urlConnection.getInputStream();

                // 下单状态
                String state = stream2String(is).split("&")[0];
                if (TextUtils.equals(state, "00")) {// 下单成功
                    mHandle.sendEmptyMessage(GOTO_PAY);
                } else {
                    mHandle.sendEmptyMessage(FAILURE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mHandle.sendEmptyMessage(FAILURE);
            }
        }).start();

	}


	/**
	 * Replaces the amount in fen, set by initData4Yzf, with yuan to two decimals (12.5 becomes
	 * "12.50"). It must do this before signing, so the signature covers the amount that is sent to
	 * PaymentTask.
	 */
	private void gotoPay() {
		mModel.setORDERAMOUNT(new DecimalFormat("0.00").format(ordersMoney));
		mModel.setSIGN(ParamsUtil.getSign(mModel, YZF_KEY));
		mPaymentTask.pay(ParamsUtil.buildPayParams(mModel));
	}



	 /**
	  * Used for payment on delivery (id 5) and for orders of zero. Only result code 1 counts as
	  * success; any other code just hides the dialog.
	  */
	 private void submitPayMoney() {
	 cartService = new CartServiceImpl();
	 cartService.setCommentCallBackListener(new CommentCallBackListener()
	 {
	 @Override
	 public <T> void OnSuccess(ResultBusinessVO<T> resultBusinessVO) {
	 HideLoadingDialog();
	 if (resultBusinessVO.getCode() == 1) {
	 UMonUtils.UMonEvent(MakeOrdersPayMethodActivity.this, "V2_PaySuccess", "", AppStatic.getCustomerID() + "");
	 isCashOnDelivery = 1;
	 goLogisticsActivityOrShowClubDialog();
	 if (ordersMoney == 0) {
	 // Runs after the success screen has been started, so a zero-amount order moves on without a
	 // transition animation.
	 overridePendingTransition(0,0);
	 }
	 }
	 }

	 @Override
	 public void OnFailure(ServiceException error) {
	 HideLoadingDialog();
	 toast("支付发生异常");
	 }
	 });
	 ShowLoadingDialog(this);
	 cartService.submitMoneyPay(orderCode, "1");
	 }


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request-code cases run only on RESULT_OK. The pay_result handling further down runs
		// for any result code whenever data carries that extra.
		if (resultCode == RESULT_OK) { // 支付成功回调
			switch (requestCode) {
			case YWT_RESULT: // 一网通支付成功返回参数
				toast("一网通:支付成功");
				UMonUtils.UMonEvent(this, "V2_PaySuccess", "", AppStatic.getCustomerID() + "");
				// Takes the order code that the web view returns, which the success screen then
				// receives.
				orderCode = data.getStringExtra("OrderCode");
				goLogisticsActivityOrShowClubDialog();
				break;

			case YZF_RESULT: // 翼支付成功返回参数
				// Without data the payment is treated as unfinished and nothing is reported.
				if (data == null) {
					toast("翼支付:支付没完成");

					return;
				}

				// Sends the signed order query first, then records the lock state, then moves to
				// the success screen.
				goCallBlack();

				getOrderLockState("YPay", orderCode, tv_howmanymoney.getText().toString());

				String result = data.getStringExtra("result");
				toast("翼支付:" + (TextUtils.isEmpty(result) ? "" : result));
				UMonUtils.UMonEvent(this, "V2_PaySuccess", "",  AppStatic.getCustomerID() + "");
				goLogisticsActivityOrShowClubDialog();
				break;
			default:
				break;
			}
		}

		if (data != null) {
			if (data.getExtras() != null) {
				String str = data.getExtras().getString("pay_result");
				if (!TextUtils.isEmpty(str)) { // 支付结果不为空
					if (str.equalsIgnoreCase("success")) {
						if (data.hasExtra("result_data")) {
							String resultData = data.getExtras().getString(
									"result_data");
							// Asks the server to confirm the result_data payload. Only a
							// successful reply reaches paySuccess, which with id 7 records the
							// lock and opens the success screen.
							request("/UnionPay/UnionPayOrderQuery.aspx")
									.params("OrderCode", orderCode)
									.params("sign", resultData)
									.params("txnTime",TextUtils.isEmpty(unionPay.getTxnTime()) ? "" : unionPay.getTxnTime())
									.execute(new HttpCallBack<Object>(this,true,false) {
												@Override
												public void onSuccess(Object body) {
													paySuccess();
												}
										});
						}
					} else if (str.equalsIgnoreCase("fail")) {
						ToastUtil.show(this, "支付失败！");
					} else if (str.equalsIgnoreCase("cancel")) {
						ToastUtil.show(this, "支付已取消");
					}
				}
			}
		}
	}

	/**
	 * Finishes this screen unless it is already finishing, and resets isCashOnDelivery only in
	 * that case.
	 */
	private void gotoMyOrdersLogisticsActivity() {
		Intent intent = new Intent(this, PaySuccessActivity.class);
		intent.putExtra("isCashOnDelivery", isCashOnDelivery);
		intent.putExtra("OrderCode",orderCode);
		startActivity(intent);
		if (!this.isFinishing()) {
		    isCashOnDelivery = 0;
			finish();
		}
	}



	/**
	 * Sends the given order code to the brand club endpoint and passes the reply to the caller's
	 * callback.
	 */
	private void getPaySuccessBrandClub(String orderCode, HttpCallBack<PaySuccessClubVO> httpCallBack){
        request("/BrandClub/BrandClub_PaymentSuccess_ByOrderCode.ashx").params("OrderCode",orderCode).
                execute(httpCallBack);
    }



	/**
	 * 翼支付完成后，用MD5签名订单信息并向服务器查询订单
	 */
	private void goCallBlack(){
		// Joins the fields as key=value pairs separated by "&", with KEY last. The MD5 digest is
		// upper-cased; if hashing throws, mac stays empty and the query is still posted.
		String plaintxt = "MERCHANTID=" + MERCHANTID + "&" + "ORDERNO=" + orderCode
				+ "&" + "ORDERREQNO="
				+ ORDERREQTRANSEQ + "&" + "ORDERDATE="
				+ ORDERTIME + "&" + "KEY="
				+ YZF_KEY;
		String md5Ciphertext = "";
		try {
			md5Ciphertext = CryptUtil.md5Digest(plaintxt);
			md5Ciphertext = md5Ciphertext.toUpperCase();
		} catch (Exception e) {
			ToastUtil.show(this, "MD5异常");
		}
		AjaxUtil aUtil = new AjaxUtilImpl();
		List<BasicNameValuePair> details = new ArrayList<BasicNameValuePair>();
		details.add(new BasicNameValuePair("ORDERNO", orderCode));
		details.add(new BasicNameValuePair("ORDERREQNO", ORDERREQTRANSEQ));
		details.add(new BasicNameValuePair("ORDERDATE", ORDERTIME));
		details.add(new BasicNameValuePair("mac", md5Ciphertext));
		// The reply is not read here.
		aUtil.post(AppConstant.SERVIC_URL + "YPay/YPayQueryOrder.aspx", details);
	}


	/**
	 * Takes payedTime before the request. When the reply's Code is 60, it stores payedTime + 60000
	 * under the order code. onStart turns that entry into isLocked, so checkout is refused for one
	 * minute after payment. JSON errors and request failures leave any stored value unchanged.
	 */
	private void getOrderLockState(String paytType, String orderCode, String money) {
		final long payedTime = System.currentTimeMillis();
		CartServiceImpl cartService = new CartServiceImpl();
		cartService.setPayedLockListener(new CartServicePayedLockCallBackListener() {
								  @Override
								  public void onSuccess(String body) {
									  try {
										  JSONObject jsonObject =  new JSONObject(body);
										  if (jsonObject.getInt("Code") == 60 ) {
											  SharedPreferences.Editor editor = ToolsUtil.getSharedPreferences(MakeOrdersPayMethodActivity.this).edit();
											  editor.putLong(orderCode,(payedTime + 60 * 1000));
											  editor.commit();
										  }
									  } catch (JSONException e) {
										  e.printStackTrace();
									  }
								  }

								  @Override
								  public void onFailure(ServiceException e) {
								  }
							  });
			cartService.getPayedLockCode(paytType, orderCode, money);
	}

	/**
	 * 数据初始化
	 */
	private void initData4Yzf() {

		// One timestamp feeds both ORDERTIME and ORDERREQTRANSEQ so that they agree.
		long currentTime = System.currentTimeMillis();
		mModel = new Model();
		// 商户编号
		mModel.setMERCHANTID(MERCHANTID);
		// 商户密码
		mModel.setMERCHANTPWD(MERCHANTPWD);
		// 订单金额(单位：分)
		mModel.setORDERAMOUNT(yuan2Fen("" + ordersMoney));
		mModel.setACCOUNTID("");
		mModel.setBUSITYPE("04");
		// 商户订单号
		mModel.setORDERSEQ(orderCode);
		// 商户订单时间 yyyyMMddHHmmss：年年年年月月日日时时分分秒秒
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		ORDERTIME = df.format(new Date(currentTime));
		mModel.setORDERTIME(ORDERTIME);
		mModel.setORDERVALIDITYTIME("");
		mModel.setCUSTOMERID("");
		mModel.setPRODUCTAMOUNT(new DecimalFormat("0.00").format(ordersMoney));
		mModel.setPRODUCTDESC("示例商城的订单");
		mModel.setATTACHAMOUNT("0");
		mModel.setCURTYPE("RMB");
		mModel.setBACKMERCHANTURL(AppConstant.SERVIC_URL + "YPay/YPayNotify.aspx");
		mModel.setPRODUCTID("04");
		mModel.setUSERIP("");
		mModel.setDIVDETAILS("");
		// 订单号 + MMddHHmmss
		ORDERREQTRANSEQ = orderCode + new SimpleDateFormat("MMddHHmmss")
				.format(new Date(currentTime));
		mModel.setORDERREQTRANSEQ(ORDERREQTRANSEQ);
		mModel.setSERVICE("mobile.security.pay");
		mModel.setSIGNTYPE("MD5");
		mModel.setSUBJECT("示例商城订单");
		mModel.setSWTICHACC("true");
		mModel.setOTHERFLOW("01");

	}

	
	/**
	 * @Description： 元转分
	 * @param yuan
	 *            金额
	 * @return 分
	 */
	private String yuan2Fen(String yuan) {
		// Builds the value from the decimal text of a double, for example "12.5" times 100 gives
		// 1250. setScale(0) without a rounding mode throws ArithmeticException if a fraction of a
		// fen remains, as with "12.345".
		BigDecimal result = new BigDecimal(yuan);
		result = result.multiply(new BigDecimal("100"));
		result = result.setScale(0);
		return result.toString();

	}


	/**
	 * 获取风控参数
	 */
	private String getRiskControlInfo() {
		// Fixed fields plus a link built from the order code, serialized for
		// ParamsUtil.buildOrderParams. A JSONException is only printed, and whatever was put so
		// far is returned.
		JSONObject object = new JSONObject();
		try {
			object.put("service_identify", "103");
			object.put("subject", "示例商铺订单");
			object.put("product_type", "1");
			object.put("boby", "示例商铺订单");
			object.put("goods_count", "1");
			object.put("show_url", "http://m.shop.example/Order/OrderDetail.aspx?ordercode=" + orderCode);
			object.put("comm_type", "01");
			object.put("comm_name", "示例商铺");
			object.put("shipping_way", "02");
			object.put("shipping_area", "");
			object.put("shipping_city", "");
			object.put("shipping_address", "");
			object.put("shipping_name", "");
			object.put("shipping_phone", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	/**
	 * 输入流转换为字符串
	 */
	public static String stream2String(InputStream is) throws IOException {
		// Reads one byte at a time until read() returns -1. toString decodes the bytes with the
		// platform default charset.
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		while ((ch = is.read()) != -1) {
			bytestream.write(ch);
		}
		return bytestream.toString();
	}


}
