/*
 * Shows the prepaid-card balance and lets the user top it up by choosing a preset card or typing
 * an amount. onCreate wires the views, builds the clickable terms text, then requests the card
 * list and the balance. A grid tap or an edit in the amount field sets cardVOtoRecharge. The
 * recharge button checks the typed amount and opens PayMethodDialog, whose choice is kept in
 * paymentMethodId. It then creates a recharge order on the server and passes the returned order id
 * to OnlinePayUtil; a paid result shows the success layer, after which pressing back returns
 * RESULT_OK.
 */
package com.valnorix.shop.balance.handler;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.balance.adapter.MyAccountBalanceAndRechargeAdapter;
import com.valnorix.shop.balance.view.PayMethodDialog;
import com.valnorix.shop.balance.vo.BalanceAmountVO;
import com.valnorix.shop.balance.vo.BalanceRechargeCardVO;
import com.valnorix.shop.balance.vo.PaymentMethodVO;
import com.valnorix.shop.balance.vo.ReChargeOrderIdTable;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.MyGridView;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.http.model.HttpParams;
import com.valnorix.shop.pay.OnlinePayUtil;
import com.valnorix.shop.web.CommonWebViewActivity;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ================================================
 * 预付卡充值页
 * ================================================
 */

public class MyAccountBalanceAndRechargeActivity extends BaseActivity implements View.OnClickListener  {

    /**
     * These ids are stored in paymentMethodId and matched by the switch in payOrder. The
     * PaymentMethodVO entries built below carry the same values, so the id the dialog hands back
     * lands on one of these cases.
     */
    public static final int PaymentMethodId_AliPay = 5;
    public static final int PaymentMethodId_WxPay = 10;

    TextView moneyTv; //余额
    FrameLayout balanceDetailLayout; //余额明细
    FrameLayout invoiceLayout;  //发票
    EditText rechargeEt;  //自定义金额输入框

    MyGridView rechargeValueGv; //预设充值面额选中按钮
    private MyAccountBalanceAndRechargeAdapter rechargeCardAdapter;
    /**
     * This list is shared with the grid adapter. loadPayNumList fills it with the preset cards
     * from Table and then at most one card from Table1, so once loaded the last index holds the
     * Table1 card.
     */
    private List<BalanceRechargeCardVO.TableBean> balanceRechargeCardVOList = new ArrayList<>();
    /**
     * Stays null until the first selection, whether a real tap or the simulated tap after loading.
     * While it is null the recharge button stops early. The watcher and the button both overwrite
     * its item name with the typed text, so that name is the amount sent with the order.
     */
    private BalanceRechargeCardVO.TableBean cardVOtoRecharge; //当前待充值的卡

    Button rechargeBtn;
    /**
     * Written in the dialog callback right before getRechargeOrderId, which sends it as a
     * parameter and then switches on it in payOrder. With 0, neither payment branch runs.
     */
    private int paymentMethodId = 0; //0未指定, PaymentMethodId_AliPay 支付宝支付，PaymentMethodId_WxPay微信支付

    QMUISpanTouchFixTextView tipsTv;
    TextView gotoWebTv;

    LinearLayout rechargeSuccessLayout;  //充值成功提示层
    TextView successTipsTv;  //充值成功的提示文案
    TextView returnMyAccountTv; //返回我的账户
    TextView continueRechargeTv; //继续充值

    private List<PaymentMethodVO> paymentMethodVOList = new ArrayList<>();


    {
        // Instance initializer, run before onCreate. It builds the two choices handed to
        // PayMethodDialog and marks only the first as selected.
        PaymentMethodVO method1 = new PaymentMethodVO();
        method1.setName("支付宝支付");
        method1.setDescribe("推荐有支付宝的用户使用");
        method1.setPaymentMethodId(PaymentMethodId_AliPay);
        method1.setIconResId(R.drawable.alipay);
        method1.setSelected(true);
        paymentMethodVOList.add(method1);

        PaymentMethodVO method2 = new PaymentMethodVO();
        method2.setName("微信支付");
        method2.setDescribe("支持微信5.0版本以上");
        method2.setPaymentMethodId(PaymentMethodId_WxPay);
        method2.setIconResId(R.drawable.weixin_pay);
        method2.setSelected(false);
        paymentMethodVOList.add(method2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_recharge);

        // initViews must run first, because the tip text and both network callbacks use the views
        // and the adapter it creates.
        initViews();
        initTipsText();
        loadPayNumList();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only while the success layer is showing; any other back press leaves
        // the result at its default.
        if(rechargeSuccessLayout.getVisibility() == View.VISIBLE){
            //设置返回为-1，充值成功后，通知上一页刷新数据
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }


    /*
    初始化试图对象
     */
    private void initViews(){
        moneyTv = findViewById(R.id.tv_balance_value);
        balanceDetailLayout = findViewById(R.id.balance_detail_layout);
        invoiceLayout = findViewById(R.id.invoice_layout);
        rechargeEt =  findViewById(R.id.recharge_et);
        rechargeValueGv = findViewById(R.id.gv_recharge_values);
        rechargeBtn = findViewById(R.id.recharge_btn);
        tipsTv = findViewById(R.id.tips_tv);
        gotoWebTv = findViewById(R.id.gotoweb_tv);
        gotoWebTv.setOnClickListener(this);

        successTipsTv = findViewById(R.id.tv_success_tip);
        rechargeSuccessLayout = findViewById(R.id.ll_recharge_success);
        returnMyAccountTv = findViewById(R.id.return_my_account_tv);
        continueRechargeTv = findViewById(R.id.continue_recharge_tv);
        returnMyAccountTv.setOnClickListener(this);
        continueRechargeTv.setOnClickListener(this);

        balanceDetailLayout.setOnClickListener(this);
        invoiceLayout.setOnClickListener(this);
        rechargeBtn.setOnClickListener(this);

        rechargeCardAdapter = new MyAccountBalanceAndRechargeAdapter(this, balanceRechargeCardVOList);
        rechargeValueGv.setAdapter(rechargeCardAdapter);
        rechargeValueGv.setOnItemClickListener((parent,view,position,id)->{
            // A card whose IsQuotaCard is anything other than "N" puts its name into the field and
            // hides the keyboard. A card marked "N" clears the field and opens the keyboard for a
            // custom amount. Either setText runs the TextWatcher, which may reassign
            // cardVOtoRecharge; for example, clearing the field points it at the last card.
            cardVOtoRecharge = balanceRechargeCardVOList.get(position);
            if(!cardVOtoRecharge.getIsQuotaCard().equals("N")){  //是限量卡
                QMUIKeyboardHelper.hideKeyboard(rechargeEt);
                rechargeEt.setText(cardVOtoRecharge.getItemName());
            }else{ //是非限量卡（自定义值的卡）
                QMUIKeyboardHelper.showKeyboard(rechargeEt, false);
                rechargeEt.setText("");
            }
            rechargeEt.setSelection(rechargeEt.getText().length());
            // Runs after the watcher has fired, so the highlight follows the tapped position.
            rechargeCardAdapter.changeState(position);
        });

        rechargeEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击键盘的完成按钮时，收起键盘
                if(actionId == 0 || actionId == EditorInfo.IME_ACTION_DONE )
                    QMUIKeyboardHelper.hideKeyboard(rechargeEt);
                return true;
            }
        });

        rechargeEt.addTextChangedListener(textWatcher);

    }

    // EditText 输入框的监听
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit, including clearing the field, first points at the last card in the list,
            // which is the custom-amount card appended from Table1 in loadPayNumList. If the text
            // matches a preset card's name, that card is chosen instead. While the list is
            // empty, the edit selects nothing.
            if (balanceRechargeCardVOList.isEmpty()) return;
            cardVOtoRecharge = balanceRechargeCardVOList.get(balanceRechargeCardVOList.size()-1);
            // Becomes true when the text equals a card's name.
            boolean b = false;

            for (int i =0; i<balanceRechargeCardVOList.size(); i++){
                // Example: with cards "100", "200" and a custom card last, typing "200" selects
                // index 1, while typing "150" matches nothing and leaves the last card chosen.
                if( balanceRechargeCardVOList.get(i).getItemName().equals( s.toString()) ){
                    //输入框的值 等于 移固充值卡的值
                    cardVOtoRecharge = balanceRechargeCardVOList.get(i);
                    rechargeCardAdapter.changeState(i);
                    b = true;
                    break;
                }
            }

            // On a match this writes back the same name. With no match, the last card takes the
            // text; typing "150" makes its name "150".
            cardVOtoRecharge.setItemName(s.toString());

            //输入框的值 与 移固充值卡的值都不同时
            if(!b) rechargeCardAdapter.changeState(balanceRechargeCardVOList.size()-1);
        }
    };



    /*
    加载数据 post 请求：/PrePayCard/GetPrePayCardBalance.ashx
     */
    private void loadData(){
        request("/PrePayCard/GetPrePayCardBalance.ashx").execute(new HttpCallBack<BalanceAmountVO>(this, true, false) {
            @Override
            public void onSuccess(BalanceAmountVO result) {
                try {
                    // Any exception from the result or the formatting, including a null result,
                    // shows "0.00" instead.
                    moneyTv.setText(ToolsUtil.formatMoney(result.getAvailableAmount()));
                }catch (Exception e){
                    moneyTv.setText("0.00");
                }
            }

            @Override
            public void onError(ApiException e) {
                toast("获取余额信息失败");
            }
        });
    }


    /*
    加载充值卡列表
    * post 请求 /PrePayCard/GetPrePayCardTypeCodes.ashx
     */
    private void loadPayNumList(){
        request("/PrePayCard/GetPrePayCardTypeCodes.ashx").execute(new HttpCallBack<BalanceRechargeCardVO>(this) {
            @Override
            public void onSuccess(BalanceRechargeCardVO result) {

                if(result != null){
                    if(result.getTable() != null && result.getTable().size() > 0){
                        // Table replaces the list only when it has rows. An empty or null Table
                        // leaves the current contents, and Table1 is then appended to them.
                        balanceRechargeCardVOList.clear();
                        balanceRechargeCardVOList.addAll(result.getTable());
                    }

                    if(result.getTable1() != null && result.getTable1().size() > 0){
                        // Only the first row of Table1 is used.
                        balanceRechargeCardVOList.add(result.getTable1().get(0));
                    }
                }

                rechargeCardAdapter.notifyDataSetChanged();
                // Simulates a tap on the first card, so the field is prefilled and the selection
                // state is set as soon as the list arrives. On a quota card the text is set, which
                // runs the TextWatcher and selects the matching card. No tap is simulated when the
                // list holds no card.
                if(!balanceRechargeCardVOList.isEmpty()) rechargeValueGv.performItemClick(rechargeValueGv, 0, 0);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                toast("充值卡获取失败");
            }
        });
    }



    /*
    提示文本，并替换文字为点击事件
     */
    private void initTipsText(){
        tipsTv.setMovementMethodDefault();
        tipsTv.setNeedForceEventToParent(true);

        // For the link to appear, the bracketed title here must match clickedString character for
        // character.
        String str = "点击充值即同意《预付卡使用章程》。余额不可提现、退还。";
        tipsTv.setText(generateSp(str));
    }


    /**
     * 生成点击事件，并修改文本样式
     */
    private SpannableString generateSp(String text) {
        int normalTextColor = getResources().getColor(R.color.default_blue);
        int pressedTextColor = getResources().getColor(R.color.default_blue);
        int normalBgColor = getResources().getColor(android.R.color.transparent);
        SpannableString sp = new SpannableString(text);

        String clickedString = "《预付卡使用章程》";
        int start = 0;
        while (true) {
            // Each search starts after the previous match, so start only moves forward and the
            // loop ends once indexOf returns -1. Example: the title begins at index 7 and is 9
            // characters long, so the span covers 7 to 16 and the next search from 16 finds
            // nothing.
            int startIndex = text.indexOf(clickedString, start);
            if (startIndex > -1) {
                start = startIndex + clickedString.length();
            } else {
                break;
            }

            // A new span is made for each occurrence. The normal and pressed text colors are the
            // same resource.
            QMUITouchableSpan span = new QMUITouchableSpan(normalTextColor, pressedTextColor, normalBgColor, 0) {
                @Override
                public void onSpanClick(View widget) {
                    gotoWebActivity("https://m.shop.example/SpecialPage/other/180822/Index.html", "预付卡使用章程");
                }
            };
            // INCLUSIVE_EXCLUSIVE lets text inserted at the span's start join the link, while text
            // inserted at its end stays outside.
            sp.setSpan(span, startIndex, startIndex + clickedString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }


    /* 先生成充值订单，在去支付
    post /PrePayCard/PrePayCardReChargeOrder_Insert.ashx
     */
    private void getRechargeOrderId(OnlinePayUtil.OnPayFinishCallback onPayFinishCallback){
        //BranchID 分店ID
        HttpParams params = new HttpParams();
        // The typed amount string is sent both as rechargeAmount and as AmountPaid. This needs
        // cardVOtoRecharge to be non-null and paymentMethodId to be set already, and the onClick
        // path guarantees both.
        params.put("rechargeAmount", cardVOtoRecharge.getItemName());
        params.put("IsQuotaCard", cardVOtoRecharge.getIsQuotaCard());
        params.put("AmountPaid",  cardVOtoRecharge.getItemName());
        params.put("rechargeCardTypeCode", cardVOtoRecharge.getItemCode());
        params.put("paymentMethodId", String.valueOf(paymentMethodId));
        params.put("BranchID", String.valueOf(AppStatic.getCityStateVO().getBranchID()));

        request("/PrePayCard/PrePayCardReChargeOrder_Insert.ashx").params(params)
                .execute(new HttpCallBack<ReChargeOrderIdTable>(this, true, true, true) {

                    @Override
                    public void onSuccess(ReChargeOrderIdTable result) {
                        // Only the first row's order id is read. Payment starts only after this
                        // order exists, so the pay request can refer to it.
                        String reChargeOrderID = result.getTable().get(0).getReChargeOrderID();
                        //开始支付
                        payOrder(reChargeOrderID, onPayFinishCallback);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        toast("订单生产失败");
                    }
                });

    }


    /*
    处理支付
     */
    private void payOrder(String orderId, OnlinePayUtil.OnPayFinishCallback callback){
        // Each payment uses a fresh util, and the finish callback is attached before aliPay or
        // wxPay is called.
        OnlinePayUtil onlinePayUtil = new OnlinePayUtil(this);
        onlinePayUtil.setOnPayFinishCallback(callback);  //设置支付回调
        onlinePayUtil.setPay_type(2);

        switch (paymentMethodId){
            case PaymentMethodId_AliPay:  //支付宝支付
                onlinePayUtil.aliPay("/Alipay/GetPaymentInfoForPrePayCard.ashx", orderId);
                break;

            case PaymentMethodId_WxPay:   //微信支付
                // The WxPay branch passes the amount string with the order id, while the AliPay
                // branch passes an endpoint path instead.
                onlinePayUtil.wxPay(cardVOtoRecharge.getItemName(), orderId);
                break;

            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.recharge_btn: //点击充值按钮
                if(cardVOtoRecharge == null){
                    toast("充值卡获取失败");
                    return;
                }
                // The field text is copied into the card before any check, so the checks and the
                // order both use what is on screen at the moment of the tap.
                cardVOtoRecharge.setItemName(rechargeEt.getText().toString());
                if(TextUtils.isEmpty(cardVOtoRecharge.getItemName())){
                    toast("输入金额不能为空");
                    return;
                }

                try{
                    // Example: "1000" passes, "1000.5" is refused by the limit, and "abc" throws
                    // NumberFormatException, which the catch below turns into the format message.
                    double d = Double.parseDouble(cardVOtoRecharge.getItemName());
                    if(d > 1000){
                        toast("充值金额不能超过¥1000");
                        return;
                    }

                    // The parsed amount goes to the dialog. The callback parameter shadows the
                    // field, so the qualified this is needed to store the chosen id on the
                    // activity.
                    new PayMethodDialog(this, d, paymentMethodVOList, new PayMethodDialog.OnSubmitPayListener() {
                        @Override
                        public void onSubmitPay(int paymentMethodId) {
                            MyAccountBalanceAndRechargeActivity.this.paymentMethodId = paymentMethodId;

                            getRechargeOrderId(new OnlinePayUtil.OnPayFinishCallback() {
                                @Override
                                public void onPayedSuccess(String payId) {
                                    toast("支付成功");
                                    rechargeSuccessLayout.setVisibility(View.VISIBLE);
                                    // The amount shown is the card's item name when the callback
                                    // runs.
                                    successTipsTv.setText(String.format(Locale.CHINA, "您成功充值%s元", cardVOtoRecharge.getItemName()));
                                }

                                @Override
                                public void onPayedUnknown(String payId) {
                                    toast("支付结果确认中");
                                }

                                @Override
                                public void onPayedFail(String payId) {
                                    toast("支付失败");
                                }
                            });
                        }
                    }).builder().show();

                }catch (Exception e){
                    // Any exception thrown inside the try block, not only a parse failure, ends up
                    // at this message.
                    toast("输入金额格式不对");
                }


                break;

            case R.id.balance_detail_layout: //余额明细
                gotoOtherWithLogin(MyAccountBalanceDetailActivity.class);
                break;

            case R.id.invoice_layout: //发票
                gotoOtherWithLogin(MyAccountInvoiceByBalanceActivity.class);
                break;

            case R.id.gotoweb_tv:  //去网页，查看详情
                CommonWebViewActivity.goWebView(this, "https://m.shop.example/html/190820/Index.html", "预付卡备案信息");
                break;

            case R.id.continue_recharge_tv: //继续充值
                rechargeSuccessLayout.setVisibility(View.GONE);
                // Clearing the field runs the watcher, which points the selection back at the last
                // card; loadData then refreshes the balance after the top-up.
                rechargeEt.setText("");
                loadData();
                break;

            case R.id.return_my_account_tv: //返回我的账户
                Intent intent = new Intent(this, HomeActivity.class);
                // homePage value 3 is the one HomeActivity reads to open the account tab, as the
                // comment on this case names it.
                intent.putExtra("homePage", 3);
                gotoOther(intent);
                break;


        }
    }


}
