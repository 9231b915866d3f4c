/*
 * Collects buyer details for an invoice that covers recharge orders picked on the previous screen,
 * validates them and posts them to the invoice service. loadData reads the order list, the record
 * count and the amount from the launching intent. The radio group toggles isCompany, which decides
 * which fields are shown, checked and sent. Submit runs its checks in a fixed order and shows a
 * confirmation dialog, and only the dialog's confirm listener sends the request. On success the
 * user's choice sets result code 10001 or 10002 and finishes, and saved buyer details can be
 * pulled in from another screen through request code 101.
 */
package com.valnorix.shop.balance.handler;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.balance.vo.InvoiceInfoVO;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.SoftKeyInputHidWidget;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.view.CommonDialog;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.model.HttpParams;

public class MyAccountInvoiceActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    //topBar
    TopBarView topBar;
    //充值记录条数
    TextView invoiceNumTv;
    //查看保存的发票信息
    TextView invoiceInfoTv;
    //展开/收起纳税人信息
    TextView showHideInfoTv;
    //纳税人信息相关布局
    LinearLayout invoiceInfoLayout;
    //个人/公司切换布局
    LinearLayout changeCompanyPersonLayout;
    //公司发票布局
    LinearLayout invoiceNumberLayout;
    //rb1公司 rb2个人
    RadioButton rb1, rb2;
    /**
     * Checked changes arrive in onCheckedChanged, which keeps isCompany and the company-only views
     * in step.
     */
    RadioGroup rg;
    //提交
    Button submitBtn;
    //EditText邮箱 发票抬头 纳税人识别号  发票金额 公司地址 电话 银行 银行账号
    EditText emailEt, headerEt, numberEt, moneyEt, addressEt, phoneEt, bankEt, cardNumberEt;
    //是否是公司发票
    boolean isCompany = true;
    //充值订单号列表
    String orderList;
    //金额
    double amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_invoice);
        SoftKeyInputHidWidget.assistActivity(this);
        // loadData writes into invoiceNumTv and moneyEt, so the views must be bound first.
        initViews();
        loadData();
    }

    private void initViews() {
        topBar = findViewById(R.id.topBar);
        topBar.setRightOnClickListener(this);
        invoiceNumTv = findViewById(R.id.invoice_num_tv);
        invoiceInfoTv = findViewById(R.id.invoice_info_tv);
        showHideInfoTv = findViewById(R.id.show_hide_info_tv);
        invoiceInfoLayout = findViewById(R.id.select_write_info_layout);
        invoiceNumberLayout = findViewById(R.id.invoice_number_layout);
        changeCompanyPersonLayout = findViewById(R.id.change_company_person_layout);
        rg = findViewById(R.id.rg);
        rb1 = findViewById(R.id.rb1);
        rb2 = findViewById(R.id.rb2);
        submitBtn = findViewById(R.id.submit_btn);
        rg.setOnCheckedChangeListener(this);
        invoiceInfoTv.setOnClickListener(this);
        showHideInfoTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        emailEt = findViewById(R.id.invoice_email_et);
        headerEt = findViewById(R.id.invoice_header_et);
        numberEt = findViewById(R.id.invoice_number_et);
        moneyEt = findViewById(R.id.invoice_amount_et);
        addressEt = findViewById(R.id.invoice_company_address_et);
        phoneEt = findViewById(R.id.invoice_company_phone_et);
        bankEt = findViewById(R.id.invoice_bank_et);
        cardNumberEt = findViewById(R.id.invoice_card_number_et);
        // Runs last because it attaches listeners to headerEt and numberEt, which are bound only
        // just above.
        setCallback();
    }

    private void loadData() {
        // Without an order list there is nothing to invoice, so the count and amount are left
        // unset.
        if (getIntent() == null || getIntent().getStringExtra("orderList") == null) {
            return;
        }
        orderList = getIntent().getStringExtra("orderList");
        // The count comes from the "num" extra and defaults to 0; for example 3 renders as a
        // highlighted "3" followed by "条充值记录".
        invoiceNumTv.setText(SpannableBuilder.create(this)
                .append("" + getIntent().getIntExtra("num", 0), R.dimen.sp_12, R.color.coupon_price_color)
                .append("条充值记录", R.dimen.sp_12, R.color.crop__button_text)
                .build());
        amount = getIntent().getDoubleExtra("money", 0);
        // Plain double concatenation, so an amount of 150 displays as "150.0元".
        moneyEt.setText(amount + "元");
    }

    private void setCallback() {
        // 最多输入50个字
        headerEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only warns, and it does so on every change once the title reaches 50 characters;
                // typing is not blocked, and the hard limit is enforced at submit.
                if (s.length() >= 50) {
                    toast("发票名称长度不能多于50");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 不能输入空格 换行 以及特殊符号
        numberEt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Each inserted chunk must consist entirely of letters and digits, or it is
                // rejected as a whole; pasting "91A B" inserts nothing. A deletion has an empty
                // source and falls through to the empty return, which still removes the text.
                if (!source.equals(" ")
                        && !source.toString().contentEquals("\n")
                        && source.toString().matches("^[A-Za-z0-9]+$")) {
                    // Null keeps the chunk unchanged.
                    return null;
                }
                // An empty replacement drops the typed or pasted chunk.
                return "";
            }
        }});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invoice_info_tv:
                // Request code 101 is the one onActivityResult checks before copying the saved
                // details back into the form.
                gotoOtherForResult(MyAccountInvoiceSaveInfoActivity.class, 101);
                break;
            case R.id.ivRight:
                // ivRight is the top bar's right icon, because the top bar's right listener is
                // this activity.
                gotoOther(MyAccountInvoiceRecordActivity.class);
                break;
            case R.id.show_hide_info_tv:
                // Toggles the taxpayer-detail block and swaps the arrow icon and label to match
                // its new state.
                if (invoiceInfoLayout.getVisibility() == View.VISIBLE) {
                    invoiceInfoLayout.setVisibility(View.GONE);
                    showHideInfoTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.invoice_arrow_down), null, null, null);
                    showHideInfoTv.setCompoundDrawablePadding(DeviceUtil.dip2px(this, 10));
                    showHideInfoTv.setText("展开纳税人信息");
                } else {
                    invoiceInfoLayout.setVisibility(View.VISIBLE);
                    showHideInfoTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.invoice_arrow_up), null, null, null);
                    showHideInfoTv.setCompoundDrawablePadding(DeviceUtil.dip2px(this, 10));
                    showHideInfoTv.setText("收起纳税人信息");
                }
                break;
            case R.id.submit_btn:
                // The title is required for both personal and company invoices.
                if (TextUtils.isEmpty(headerEt.getText().toString())) {
                    new CommonDialog(this).showSingleBoldDialog("请输入发票抬头", "我知道了", null);
                    return;
                }
                if (isCompany) {
                    // The 50-character limit is checked only for company invoices.
                    if (headerEt.length() > 50) {
                        new CommonDialog(this).showSingleBoldDialog("发票名称长度不能多于50", "我知道了", null);
                        return;
                    }
                    if (TextUtils.isEmpty(numberEt.getText().toString())) {
                        new CommonDialog(this).showSingleBoldDialog("请输入纳税人识别号", "我知道了", null);
                        return;
                    }
                    // Tax number must be 15 to 20 letters or digits; an 18-character value passes,
                    // and a 14-character value fails.
                    if (!numberEt.getText().toString().matches("^[0-9a-zA-Z]+$")
                            || numberEt.getText().toString().length() < 15 || numberEt.getText().toString().length() > 20) {
                        new CommonDialog(this).showSingleBoldDialog("请输入正确的纳税人识别号", "我知道了", null);
                        return;
                    }
                }
                // Email checks apply to both invoice types and run after the company checks, so
                // only the first failing rule is reported.
                if (TextUtils.isEmpty(emailEt.getText().toString())) {
                    new CommonDialog(this).showSingleBoldDialog("请输入邮箱", "我知道了", null);
                    return;
                }
                if (!ToolsUtil.isEmail(emailEt.getText().toString())) {
                    new CommonDialog(this).showSingleBoldDialog("邮箱格式不正确", "我知道了", null);
                    return;
                }
                // Nothing is sent yet; the request is built only when the user confirms in this
                // dialog.
                new CommonDialog(this).showInvoiceDialog(isCompany, headerEt.getText().toString()
                        , numberEt.getText().toString(), addressEt.getText().toString()
                        , phoneEt.getText().toString(), bankEt.getText().toString()
                        , cardNumberEt.getText().toString(), emailEt.getText().toString(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpParams params = new HttpParams();
                        // Tax number, address, phone, bank and account are sent only for company
                        // invoices, even if the fields hold text in personal mode.
                        if (isCompany){
                            params.put("BuyerTaxNo", numberEt.getText().toString());
                            params.put("InvoiceBuyerAddress", addressEt.getText().toString());
                            params.put("InvoiceBuyerPhone", phoneEt.getText().toString());
                            params.put("InvoiceBuyerBank", bankEt.getText().toString());
                            params.put("InvoiceBuyerAccount", cardNumberEt.getText().toString());
                        }
                        params.put("BuyerName", headerEt.getText().toString());
                        params.put("BuyerEmail", emailEt.getText().toString());
                        params.put("UserID", AppStatic.getUser().getUserID() + "");
                        params.put("OrderList", orderList);
                        // Sent as the double's string form, for example "150.0".
                        params.put("InvoiceAmount", amount + "");
                        String url = AppConstant.getWebUrl4SERVICURL();
                        // The request path starts with "/", so one trailing slash is removed from
                        // the base to avoid a doubled separator.
                        if (url.endsWith("/")) {
                            url = url.substring(0, url.length() - 1);
                        }
                        request("/invoice/OpenPrePayCardInvoice.ashx").baseUrl(url)
                                .params(params)
                                .execute(new HttpCallBack<Object>(MyAccountInvoiceActivity.this, true, false) {
                                    @Override
                                    public void onSuccess(Object info) {
                                        toast("开票成功");
                                        new CommonDialog(MyAccountInvoiceActivity.this).showSingleBoldDialog("开票成功",
                                                "返回", "继续开票",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // 10001 tells the record-selection screen to close
                                                        // as well.
                                                        setResult(10001);
                                                        finish();
                                                    }
                                                }, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // 10002 tells the record-selection screen to reload
                                                        // its list for another invoice.
                                                        setResult(10002);
                                                        finish();
                                                    }
                                                });
                                    }
                                });
                    }
                });
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb1:
                isCompany = true;
                invoiceInfoTv.setVisibility(View.VISIBLE);
                invoiceNumberLayout.setVisibility(View.VISIBLE);
                changeCompanyPersonLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.rb2:
                isCompany = false;
                invoiceInfoTv.setVisibility(View.GONE);
                invoiceNumberLayout.setVisibility(View.GONE);
                changeCompanyPersonLayout.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the saved-info screen opened with code 101 and confirmed with
        // RESULT_OK are applied.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // Both the email and the saved record must be present; otherwise the form is left
            // untouched.
            if (data == null || data.getStringExtra("email") == null || data.getSerializableExtra("saveInfo") == null)
                return;
            emailEt.setText(data.getStringExtra("email"));
            InvoiceInfoVO.TableBean info = (InvoiceInfoVO.TableBean) data.getSerializableExtra("saveInfo");
            headerEt.setText(info.getInvoiceHeader());
            numberEt.setText(info.getInvoiceTaxNo());
            addressEt.setText(info.getInvoiceBuyerAddress());
            phoneEt.setText(info.getInvoiceBuyerPhone());
            bankEt.setText(info.getInvoiceBuyerBank());
            cardNumberEt.setText(info.getInvoiceBuyerAccount());
        }
    }
}
