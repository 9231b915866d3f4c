/*
 * An Android screen where the user enters invoice details, for a company or a person and on paper
 * or by email, and returns them to an order screen. onCreate binds the views and routes clicks to
 * onClick. It registers the company/person listener, then setCallback adds input checks and
 * initInvoice prefills from the launching Intent. Confirming runs returnInvoice: it validates the
 * fields, builds the result Intent and asks for confirmation before navigating. Picking a saved
 * invoice goes through MyInvoiceActivity and comes back via onActivityResult.
 * InputTextOnFocusChangeListener moves each field's hint into its TextInputLayout using the text
 * stored in the layout's tag.
 */
package com.valnorix.shop.user.handler;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.bespeak.handler.BespeakOrderActivity;
import com.valnorix.shop.cart.handler.MakeOrdersActivityNew;
import com.valnorix.shop.common.StringUtils;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.user.service.UserService;
import com.valnorix.shop.user.service.UserServiceImpl;
import com.valnorix.shop.user.vo.UserInvoiceVO;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

public class OrderInvoiceActivity extends BaseActivity implements View.OnClickListener{
    static final String tag = "OrderInvoice";

    private TopBarView topBar;
    private RadioGroup InvoiceGroup;

    UserService userService = new UserServiceImpl();
    private TextView tv_expended;
    private TextView tv_invoice_type;
    private LinearLayout ll_expended;
    private LinearLayout ll_history;
    private EditText edInvoiceHeader;   //发票抬头
    private EditText edInvoiceHeaderNO; //发票识别号
    private EditText edInvoiceCompanyAddress; //公司地址
    private EditText edInvoiceCompanyPhone; //公司电话
    private EditText edInvoiceCompanyBankName; //公司开户银行
    private EditText edInvoiceCompanyBankAccount; //公司银行账号
    private EditText et_invoice_email_address; // 发票邮箱
    private TextInputLayout til_invoice_header; // 发票抬头
    private TextInputLayout til_invoice_header_no; // 发票识别号
    private TextInputLayout til_invoice_company_address;
    private TextInputLayout til_invoice_company_phone;
    private TextInputLayout til_invoice_company_bank;
    private TextInputLayout til_invoice_company_account;
    private TextInputLayout til_invoice_email;

    /**
     * Filled in returnInvoice from the label of the checked rgInvoiceDetail option and sent as the
     * invoiceDetail extra.
     */
    private String invoiceDetail = ""; // 发票内容

    /**
     * Request code for opening MyInvoiceActivity from the history row; onActivityResult ignores
     * results carrying any other code.
     */
    static final int REQUEST_CODE_INVOICE = 1001;

    /**
     * Stays empty unless the caller passes a from extra. While empty, returnInvoice and
     * onActivityResult do nothing and the history row opens MyInvoiceActivity without expecting a
     * result.
     */
    private String from = "";
    private LinearLayout ll_invoice_detail;
    private RadioGroup rgInvoiceDetail;
    /**
     * Starts true and is kept in step with InvoiceGroup by its checked-change listener. It decides
     * which fields returnInvoice validates, which extras it sends and which dialog template it
     * uses.
     */
    private boolean isCompanyInvoice = true; //公司发票
    private LinearLayout ll_invoice_no;
    private LinearLayout ll_invoice_company_detail;
    private LinearLayout ll_invoice_receiver_email;
    /**
     * Set once in initInvoice from the isElectronicInvoice extra, default false. When true, an
     * email address is required and sent.
     */
    private boolean isElectronicInvoice; // 是否是电子发票
    private TextView tv_confirm;
    private TextView tv_no_invoice;
    /**
     * Holds the email extra from the launching Intent so onActivityResult can reapply it;
     * returnInvoice uses a local variable of the same name instead.
     */
    private String invoiceEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoice);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_expended = findViewById(R.id.tv_expended);         //详细信息
        tv_invoice_type = findViewById(R.id.tv_invoice_type); //发票类型
        ll_history = findViewById(R.id.ll_history); //选择发票信息
        ll_invoice_receiver_email = findViewById(R.id.ll_invoice_receiver_email); //发票邮箱
        topBar = findViewById(R.id.topBar);                 //顶部栏
        InvoiceGroup = findViewById(R.id.InvoiceGroup);     //单位/个人发票组
        ll_expended = findViewById(R.id.ll_expended);       //展开详细信息
        ll_invoice_detail = findViewById(R.id.ll_invoice_detail);       //发票内容
        ll_invoice_no = findViewById(R.id.ll_invoice_no); //发票识别号
        ll_invoice_company_detail = findViewById(R.id.ll_invoice_company_detail);       //单位详细信息
        til_invoice_header = findViewById(R.id.til_invoice_header);
        til_invoice_header_no = findViewById(R.id.til_invoice_header_no);
        til_invoice_company_address = findViewById(R.id.til_invoice_company_address);
        til_invoice_company_phone = findViewById(R.id.til_invoice_company_phone);
        til_invoice_company_bank = findViewById(R.id.til_invoice_company_bank);
        til_invoice_company_account = findViewById(R.id.til_invoice_company_account);
        til_invoice_email = findViewById(R.id.til_invoice_email);
        //详细信息
        edInvoiceHeader = findViewById(R.id.edInvoiceHeader);
        edInvoiceHeaderNO = findViewById(R.id.edInvoiceHeaderNO);
        edInvoiceCompanyAddress = findViewById(R.id.edInvoiceCompanyAddress);
        edInvoiceCompanyPhone = findViewById(R.id.edInvoiceCompanyPhone);
        edInvoiceCompanyBankName = findViewById(R.id.edInvoiceCompanyBankName);
        edInvoiceCompanyBankAccount = findViewById(R.id.edInvoiceCompanyBankAccount);
        et_invoice_email_address = findViewById(R.id.et_invoice_email_address);
        //发票内容组
        rgInvoiceDetail = findViewById(R.id.rgInvoiceDetail);
        tv_no_invoice = findViewById(R.id.tv_no_invoice);

        // Every click listener here is this activity, so each click is dispatched by view id in
        // onClick.
        tv_expended.setOnClickListener(this);
        tv_no_invoice.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        ll_history.setOnClickListener(this);
        topBar.setLeftOnClickListener(this);
        topBar.setRightOnClickListener(this);

        // With the right icon hidden, the ivRight case in onClick has nothing to do.
        topBar.ivRight.setVisibility(View.GONE);    // 隐藏右侧按钮

        // Company shows the tax-number row and the saved-invoice row; person hides both. Focus
        // moves to the header field so its focus listener updates the hint.
        InvoiceGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch(checkedId){
                case R.id.rbtnCompany: //选取公司发票
                    isCompanyInvoice = true;
                    ll_invoice_no.setVisibility(View.VISIBLE);
                    ll_history.setVisibility(View.VISIBLE);
                    edInvoiceHeader.requestFocus();
                    break;
                case R.id.rbtnPerson: //选取个人发票
                    isCompanyInvoice = false;
                    ll_invoice_no.setVisibility(View.GONE);
                    ll_history.setVisibility(View.GONE);
                    edInvoiceHeader.requestFocus();
                    break;
                default:
                    break;
            }
        });

        // Runs after the InvoiceGroup listener is registered, so checking a radio button during
        // prefill also updates isCompanyInvoice and the row visibility.
        setCallback(); //设置文本界面改变调用
        initInvoice();  //初始化发票信息
    }

    /**
     * 初始化发票信息
     */
    private void initInvoice() {
        Intent intent = getIntent();
        // Prefilling happens only when the caller supplied from; the electronic-invoice setup
        // below runs in every case.
        if (intent.hasExtra("from")){
            from = intent.getStringExtra("from");
            // May be null; setInvoiceHeader still applies the email and then returns early.
            UserInvoiceVO userInvoiceVO = (UserInvoiceVO) intent.getSerializableExtra("userInvoiceVO");
            invoiceEmail = intent.getStringExtra("invoiceEmail");
            setInvoiceHeader(userInvoiceVO, invoiceEmail); //userInvoiceVO 可为空

            //发票类型
            for (int i = 0; i < InvoiceGroup.getChildCount(); i++) {
                RadioButton rb = (RadioButton) InvoiceGroup.getChildAt(i);
                if (rb.getText().equals(intent.getStringExtra("invoiceType"))) {
                    rb.setChecked(true);
                    break;
                }
            }
            //发票内容
            for (int i = 0; i < rgInvoiceDetail.getChildCount(); i++) {
                RadioButton rb = (RadioButton) rgInvoiceDetail.getChildAt(i);
                if (rb.getText().equals(intent.getStringExtra("invoiceDetail"))) {
                    rb.setChecked(true);
                    break;
                }
            }
        }
        isElectronicInvoice = intent.getBooleanExtra("isElectronicInvoice", false);
        tv_invoice_type.setText(isElectronicInvoice ? "电子发票" : "普通发票");
        // Electronic invoices hide the rbjiu option and show the email row; paper invoices do the
        // opposite.
        findViewById(R.id.rbjiu).setVisibility(isElectronicInvoice ? View.GONE : View.VISIBLE);
        ll_invoice_receiver_email.setVisibility(isElectronicInvoice ? View.VISIBLE : View.GONE);

        // The tags hold the hint text, which may contain HTML, for each layout. They must be set
        // before the focus listeners below are built, because each listener reads its tag once in
        // its constructor and does nothing if the tag is null.
        til_invoice_header.setTag("*(必填)发票抬头");
        til_invoice_header_no.setTag("*(必填)纳税人识别号");
        til_invoice_company_address.setTag("单位地址");
        til_invoice_company_phone.setTag("单位电话");
        til_invoice_company_bank.setTag("单位开户银行名称");
        til_invoice_company_account.setTag("单位银行账户号码");
        til_invoice_email.setTag("收件邮箱");
        // Tapping a layout's area outside its EditText forwards focus to that EditText through
        // onClick.
        til_invoice_header.setOnClickListener(this);
        til_invoice_header_no.setOnClickListener(this);
        til_invoice_company_address.setOnClickListener(this);
        til_invoice_company_phone.setOnClickListener(this);
        til_invoice_company_bank.setOnClickListener(this);
        til_invoice_company_account.setOnClickListener(this);
        til_invoice_email.setOnClickListener(this);
        edInvoiceHeader.setOnFocusChangeListener(new InputTextOnFocusChangeListener(til_invoice_header));
        edInvoiceHeaderNO.setOnFocusChangeListener(new InputTextOnFocusChangeListener(til_invoice_header_no));
        edInvoiceCompanyAddress.setOnFocusChangeListener(new InputTextOnFocusChangeListener(til_invoice_company_address));
        edInvoiceCompanyPhone.setOnFocusChangeListener(new InputTextOnFocusChangeListener(til_invoice_company_phone));
        edInvoiceCompanyBankName.setOnFocusChangeListener(new InputTextOnFocusChangeListener(til_invoice_company_bank));
        edInvoiceCompanyBankAccount.setOnFocusChangeListener(new InputTextOnFocusChangeListener(til_invoice_company_account));
        et_invoice_email_address.setOnFocusChangeListener(new InputTextOnFocusChangeListener(til_invoice_email));

        // The extra company fields start collapsed; onResume expands them when an address was
        // prefilled.
        ll_invoice_company_detail.setVisibility(View.GONE);
        tv_expended.setText(Html.fromHtml(
                "<small>▼</small>" +
                        "    展开更多纳税人信息"
        ));
    }
    /**监听输入框*/
    private void setCallback() {
        edInvoiceHeader.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only warns, and fires at exactly 50 characters. For a company invoice,
                // returnInvoice rejects only lengths over 50, so a 50-character header shows this
                // toast on each edit but still passes.
                if (s.length() >= 50) {
                    toast("发票名称长度不能多于50");
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // setFilters replaces any filters set earlier on this field. The lambda rejects an
        // inserted chunk as a whole: pasting "91AB 12" inserts nothing because the space fails the
        // pattern. Returning null keeps the chunk as typed.
        edInvoiceHeaderNO.setFilters( new InputFilter[]{ (source, start, end, dest, dstart, dend) -> {
            // 判断输入
            if (source.equals(" ") || source.toString().contentEquals("\n")){
                return "";
            }
            // A deletion arrives as an empty source. It fails the pattern and returns "", which
            // equals the source, so deleting still works.
            if (!source.toString().matches("^[A-Za-z0-9]+$")){
                return "";
            }
            return null;
        } });
    }

    /**
     * 返回 开发票
     */
    private void returnInvoice() {
        // Confirm does nothing unless the screen was opened from an order flow.
        if (TextUtils.isEmpty(from)) {
            return;
        }
        String invoiceHeader = edInvoiceHeader.getText().toString().trim(); //发票抬头
        String invoiceTaxNo = edInvoiceHeaderNO.getText().toString().trim();  //发票识别号
        String invoiceCompanyAddress = edInvoiceCompanyAddress.getText().toString().trim();  //公司地址
        String invoiceCompanyPhone = edInvoiceCompanyPhone.getText().toString().trim();  //公司电话
        String invoiceCompanyBankName = edInvoiceCompanyBankName.getText().toString().trim();  //公司开户银行
        String invoiceCompanyBankAccount = edInvoiceCompanyBankAccount.getText().toString().trim();  //公司银行账号
        String invoiceEmail = et_invoice_email_address.getText().toString().trim();
        // Assumes some option in rgInvoiceDetail is checked when confirm is pressed.
        RadioButton invoiceDetailRadioButton = findViewById(rgInvoiceDetail.getCheckedRadioButtonId());
        invoiceDetail = invoiceDetailRadioButton.getText().toString();

        // Checks run in order: header, then the company rules, then the email. The first failure
        // shows a toast, focuses the field and stops.
        if (TextUtils.isEmpty(invoiceHeader)) {
            toast("请输入发票抬头");
            edInvoiceHeader.requestFocus();
            return;
        }
        if (isCompanyInvoice) {
            if (invoiceHeader.length() > 50) {
                toast("发票名称长度不能多于50");
                edInvoiceHeader.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(invoiceTaxNo)) {
                toast("请输入纳税人识别号");
                edInvoiceHeaderNO.requestFocus();
                return;
            }
            // The tax number must be 15 to 20 letters or digits. An 18-character value passes; one
            // of 14 characters fails.
            if (!invoiceTaxNo.matches("^[0-9a-zA-Z]+$")||invoiceTaxNo.length()<15||invoiceTaxNo.length()>20){
                toast("请输入正确的纳税人识别号");
                edInvoiceHeaderNO.requestFocus();
                return;
            }
        }

        if (isElectronicInvoice) {
            if (TextUtils.isEmpty(invoiceEmail)) {
                et_invoice_email_address.requestFocus();
                toast("请输入邮箱地址");
                return;
            }
            if (!StringUtils.isEmail(invoiceEmail)) {
                et_invoice_email_address.requestFocus();
                toast("请输入正确的邮箱地址");
                return;
            }
        }
        Intent intent;
        // The from value chooses the screen to go back to; any value other than the two handled
        // falls back to MakeOrdersActivityNew.
        switch (from){
            case "MakeOrders":
                intent = new Intent(getApplicationContext(), MakeOrdersActivityNew.class);
                break;
            case "BespeakMakeOrders":
                intent = new Intent(getApplicationContext(), BespeakOrderActivity.class);
                break;
            default:
                intent = new Intent(getApplicationContext(), MakeOrdersActivityNew.class);
                break;
        }
        // These extra keys are read by the receiving order screen. The company fields are sent
        // only for company invoices, and address, phone, bank and account may be empty.
        intent.putExtra("invoiceType", isCompanyInvoice ? "单位" : "个人");
        intent.putExtra("InvoiceHeader", invoiceHeader);
        intent.putExtra("invoiceDetail", invoiceDetail);
        if (isCompanyInvoice) {
            intent.putExtra("invoiceTaxNo", invoiceTaxNo);
            intent.putExtra("invoiceCompanyAddress", invoiceCompanyAddress);
            intent.putExtra("invoiceCompanyPhone", invoiceCompanyPhone);
            intent.putExtra("invoiceCompanyBankName", invoiceCompanyBankName);
            intent.putExtra("invoiceCompanyBankAccount", invoiceCompanyBankAccount);
        }
        if (isElectronicInvoice) {
            intent.putExtra("invoiceEmail", invoiceEmail);
        }
        // The same SELECT_INVOICE marker is sent by the no-invoice path in onClick.
        intent.putExtra("SELECT_INVOICE", "SELECT_INVOICE");
        // The anonymous dialog below needs an effectively final reference to the Intent.
        final Intent finalIntent = intent;
        // The number of %s slots depends on the flags: 1 for the header, 5 more for a company, 1
        // more for electronic. The format chain below must pass exactly that many values in this
        // order. A company electronic invoice takes 7 values; a personal paper one takes 1.
        String sbTextTemplate = "<b>名　　　　称:</b><br>%s" +
                (isCompanyInvoice ? "<br><b>税　　　　号:</b><br>%s" +
                        "<br><b>地址、　电话:</b><br>%s<br>%s" +
                        "<br><b>开户行、账户:</b><br>%s %s" : "") +
                (isElectronicInvoice ? "<br><b>接收发票邮箱:</b><br>%s" : "");
        String sbTextAppend = isCompanyInvoice
                && isElectronicInvoice ? String.format(sbTextTemplate, invoiceHeader, invoiceTaxNo, invoiceCompanyAddress,
                invoiceCompanyPhone, invoiceCompanyBankName, invoiceCompanyBankAccount, invoiceEmail) : isCompanyInvoice ? String.format(sbTextTemplate, invoiceHeader, invoiceTaxNo, invoiceCompanyAddress,
                invoiceCompanyPhone, invoiceCompanyBankName, invoiceCompanyBankAccount) : isElectronicInvoice ? String.format(sbTextTemplate, invoiceHeader, invoiceEmail)
                : String.format(sbTextTemplate, invoiceHeader);
        // Confirming navigates to the order screen and closes this one; going back only closes the
        // dialog and keeps the input for editing.
        new AppleStyleConfirmDialog(this, 2) {
            @Override
            public void pozDo(AppleStyleConfirmDialog dialog) {
                dialog.dismiss();
                OrderInvoiceActivity.this.gotoOther(finalIntent);
                OrderInvoiceActivity.this.finish();
            }

            @Override
            public void negDo(AppleStyleConfirmDialog dialog) {
                dialog.dismiss();
            }
        }.showDialog("确认发票信息", Html.fromHtml(sbTextAppend), "确定", "返回修改");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result from the history request, and only when an order flow
        // opened this screen. data must be non-null in that case.
        if(resultCode != RESULT_OK || requestCode != REQUEST_CODE_INVOICE || TextUtils.isEmpty(from)){
            return;
        }
        UserInvoiceVO invoiceVO = (UserInvoiceVO) data.getSerializableExtra("InvoiceVO");
        if(invoiceVO != null){
            // Passes the email from the launching Intent, so when it is non-empty it is written
            // back into the email field along with the chosen saved invoice.
            setInvoiceHeader(invoiceVO, invoiceEmail);
        }
    }

    /**
     * 填写发票抬头、识别号和邮箱
     * @param invoiceHeader 发票抬头
     * @param taxNo 纳税人识别号
     * @param invoiceEmail 电子邮箱
     */
    private void setInvoiceHeader(String invoiceHeader, String taxNo, String invoiceEmail) {
        // Empty values leave their fields untouched. Unlike the UserInvoiceVO overload, this one
        // does not clear the layout hints.
        if(!TextUtils.isEmpty(invoiceHeader)){
            edInvoiceHeader.setText(invoiceHeader);
            edInvoiceHeader.setSelection(edInvoiceHeader.getText().length());
        }
        if(!TextUtils.isEmpty(taxNo)){
            edInvoiceHeaderNO.setText(taxNo);
        }
        if(!TextUtils.isEmpty(invoiceEmail)){
            et_invoice_email_address.setText(invoiceEmail);
        }
    }

    private void setInvoiceHeader(UserInvoiceVO invoiceVO, String invoiceEmail) {
        // The email is handled before the null check so it is still filled when no saved invoice
        // was passed.
        if(!TextUtils.isEmpty(invoiceEmail)){
            til_invoice_email.setHint("");
            et_invoice_email_address.setText(invoiceEmail);
        }
        if(invoiceVO == null){
            return;
        }
        // Each non-empty value clears its layout's hint before filling the field; empty values
        // leave both the hint and the field unchanged.
        if(!TextUtils.isEmpty(invoiceVO.getInvoiceHeader())){
            til_invoice_header.setHint("");
            edInvoiceHeader.setText(invoiceVO.getInvoiceHeader());
            // Puts the cursor at the end of the filled header.
            edInvoiceHeader.setSelection(edInvoiceHeader.getText().length());
        }
        if(!TextUtils.isEmpty(invoiceVO.getInvoiceTaxNo())){
            til_invoice_header_no.setHint("");
            edInvoiceHeaderNO.setText(invoiceVO.getInvoiceTaxNo());
        }
        if(!TextUtils.isEmpty(invoiceVO.getInvoiceBuyerAddress())){
            til_invoice_company_address.setHint("");
            edInvoiceCompanyAddress.setText(invoiceVO.getInvoiceBuyerAddress());
        }
        if(!TextUtils.isEmpty(invoiceVO.getInvoiceBuyerPhone())){
            til_invoice_company_phone.setHint("");
            edInvoiceCompanyPhone.setText(invoiceVO.getInvoiceBuyerPhone());
        }
        if(!TextUtils.isEmpty(invoiceVO.getInvoiceBuyerBank())){
            til_invoice_company_bank.setHint("");
            edInvoiceCompanyBankName.setText(invoiceVO.getInvoiceBuyerBank());
        }
        if(!TextUtils.isEmpty(invoiceVO.getInvoiceBuyerAccount())){
            til_invoice_company_account.setHint("");
            edInvoiceCompanyBankAccount.setText(invoiceVO.getInvoiceBuyerAccount());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivRight:
                break;
            case R.id.ll_history:
                // With from set, MyInvoiceActivity is opened for a result with from set to
                // "MakeOrders", and the chosen entry returns through onActivityResult. Otherwise
                // it is a plain navigation.
                if(!TextUtils.isEmpty(from)){
                    Intent intent = new Intent(this, MyInvoiceActivity.class);
                    intent.putExtra("from","MakeOrders");
                    gotoOtherForResult(intent, REQUEST_CODE_INVOICE);
                }else{
                    gotoOther(MyInvoiceActivity .class);
                }
                break;
            case R.id.tv_confirm:
                returnInvoice();
                break;
            case R.id.tv_expended:
                // Expanding goes one way; nothing here collapses the company fields again.
                ll_expended.setVisibility(View.GONE);
                ll_invoice_company_detail.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_no_invoice:
                // Goes to BespeakOrderActivity for a bespeak order, otherwise to MakeOrdersActivityNew.
                Intent intent = new Intent(getApplicationContext(), "BespeakMakeOrders".equals(from) ? BespeakOrderActivity.class : MakeOrdersActivityNew.class);
                // Carries only the SELECT_INVOICE marker and none of the invoice fields.
                intent.putExtra("SELECT_INVOICE", "SELECT_INVOICE");
                gotoOther(intent);
                finish();
                break;
            case R.id.til_invoice_header:
                edInvoiceHeader.requestFocus();
                break;
            case R.id.til_invoice_header_no:
                edInvoiceHeaderNO.requestFocus();
                break;
            case R.id.til_invoice_company_address:
                edInvoiceCompanyAddress.requestFocus();
                break;
            case R.id.til_invoice_company_phone:
                edInvoiceCompanyPhone.requestFocus();
                break;
            case R.id.til_invoice_company_bank:
                edInvoiceCompanyBankName.requestFocus();
                break;
            case R.id.til_invoice_company_account:
                edInvoiceCompanyBankAccount.requestFocus();
                break;
            case R.id.til_invoice_email:
                et_invoice_email_address.requestFocus();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on returning from MyInvoiceActivity. performClick goes
        // through the tv_expended case in onClick, so a prefilled company address shows the
        // expanded fields.
        if (!TextUtils.isEmpty(edInvoiceCompanyAddress.getText())) { // 有公司地址就展开
            tv_expended.performClick();
        }
    }

    /**
     * Moves a field's hint between the EditText and its TextInputLayout on focus changes, using
     * the hint text stored in the layout's tag.
     */
    class InputTextOnFocusChangeListener implements View.OnFocusChangeListener {

        CharSequence hintChar;
        TextInputLayout textInputLayout;

        InputTextOnFocusChangeListener(TextInputLayout til) {
            textInputLayout = til;
            // Read once, so a tag set after construction is ignored; a null tag makes
            // onFocusChange do nothing.
            hintChar = (CharSequence) textInputLayout.getTag();
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hintChar == null) {
                return;
            }
            EditText ev = (EditText) v;
            // The EditText's own hint is always cleared so only the layout shows one.
            ev.setHint("");
            // On focus, the layout shows the hint and the keyboard opens. On blur, the hint stays
            // only if the field is empty, so a filled field shows just its text.
            if (hasFocus) {
                textInputLayout.setHint(Html.fromHtml(hintChar.toString()));
                QMUIKeyboardHelper.showKeyboard(ev, true);
            } else {
                if (TextUtils.isEmpty(ev.getText())) {
                    textInputLayout.setHint(Html.fromHtml(hintChar.toString()));
                } else {
                    textInputLayout.setHint("");
                }
            }
        }
    }
}
