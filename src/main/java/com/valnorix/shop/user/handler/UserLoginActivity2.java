/*
 * Runs a login screen that switches between SMS-code login and password login over the same two
 * input fields, with isPasswordType recording the current mode. A tap on the SMS button sends an
 * AES-encrypted verify-code request through UserServiceImpl; on success the listener starts a
 * 60-second resend countdown. A submit request goes through UserLogin, which validates the input
 * and calls userService.login. The login callback stores the account and token in
 * SharedPreferences. It then either opens a profile-completion screen, offers to bind the device
 * GUID, or goes straight to dismissLogIn. dismissLogIn finishes with RESULT_OK and routes to a
 * follow-up screen chosen from intent extras or the goCoupon flag.
 */
package com.valnorix.shop.user.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.handler.MyCartActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.EncryptUtil;
import com.valnorix.shop.common.GetCartNum;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.service.UserGetVerifyCodeCallBackListener;
import com.valnorix.shop.user.service.UserLoginCallBackListener;
import com.valnorix.shop.user.service.UserNoParamsCallBackListener;
import com.valnorix.shop.user.service.UserServiceImpl;
import com.valnorix.shop.user.view.VerifyDialogShower;
import com.valnorix.shop.user.vo.UserVO;

import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class UserLoginActivity2 extends BaseActivity implements View.OnClickListener {
    EditText loginaccount, loginpassword;
    LinearLayout llLoginSubmit;
    ToggleButton isShowPassword;
    ImageView clean_edit;


    TextView getlogin_pwd;
    UserServiceImpl userService;
    TextView user_register;
    TopBarView topBar;

    private int isPasswordType;
    TextView tv_is_sms_passwrod, tv_is_user_passwrod,
            tv_sms, tv_sms_timedowntime;
    RelativeLayout rl_sms;
    /**
     * Holds the value from the "Count" extra that the register screen returns; it stays -1 until
     * then. After login, any value from 2 to 5 sends the user to PerfectingUserInfoActivity with
     * this value.
     */
    private int Count = -1;

    /**
     * 明文暗文显示密码按钮
     */
    CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {

        // Checked means masked input. Changing the input type moves the cursor, so the line after
        // the if/else puts it back at the end of the text.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (isChecked) {
                /**
                 *设置为暗文显示
                 */
                loginpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            } else {
                /**
                 * 设置为明文显示
                 */
                loginpassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

            }
            loginpassword.setSelection(loginpassword.getText().length());



        }
    };

    /**
     * Intent extra key. If it is present, dismissLogIn opens the cart after login.
     */
    public static final String TOCART = "toCart";


    /**
     * Request code for PerfectingUserInfoActivity. onActivityResult uses it to continue with
     * device binding or dismissLogIn.
     */
    public static final int GOPERFECT_USERINFO = 7771;

    /**
     * 6000 * 10 is 60000 ms, the same 60-second span startCountDown uses when it creates a timer,
     * ticking once per second.
     */
    CountDownTimer myCountDownTimer = new MyCountDownTimer(6000 * 10, 1000);
    /**
     * Request code for both the register screen and the reset-password screen; onActivityResult
     * handles them in its else branch.
     */
    static final int requestCodeBack = 1001;
    /**
     * Stores the saved account number, password, token and auto-login flag. spGuid is a separate
     * "GUID" preferences file read by bindGuid.
     */
    SharedPreferences sp;
    Editor edit;
    SharedPreferences spGuid;
    Editor editGuid;
    Intent intentFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        initView();
        // Starts in SMS mode. It must run after initView, because setType uses views and sp that
        // initView assigns.
        setType(1);
        initData();
    }

    /**
     * Type 1 uses a numeric field that it empties and shows the SMS button. Type 2 uses a masked
     * text field prefilled from "ACCOUNT_PWD" (empty string if none is saved) and shows the
     * forgot-password link. Other values change only isPasswordType.
     */
    private void setType(int type) {

        this.isPasswordType = type;
        /**
         * 登录方式切换
         * 1：短信登录
         * 2：账户登录
         */
        switch (this.isPasswordType){
            case 1:
                topBar.setTitle("短信登录");
                loginpassword.setCompoundDrawables(AppStatic.setDrawable2Login(getDrawable(R.drawable.user_sms),loginpassword), null, null, null);
                loginpassword.setHint("请输入短信验证码");
                loginpassword.setInputType(InputType.TYPE_CLASS_NUMBER);
                loginpassword.setText("");
                getlogin_pwd.setVisibility(View.GONE);
                rl_sms.setVisibility(View.VISIBLE);
                tv_is_sms_passwrod.setVisibility(View.VISIBLE);
                tv_is_user_passwrod.setVisibility(View.GONE);
                break;
            case 2:
                topBar.setTitle("密码登录");
                loginpassword.setCompoundDrawables(AppStatic.setDrawable2Login(getDrawable(R.drawable.user_password),loginpassword), null, null, null);
                loginpassword.setHint("请输入密码");
                loginpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                loginpassword.setText(sp.getString("ACCOUNT_PWD",""));
                rl_sms.setVisibility(View.GONE);
                getlogin_pwd.setVisibility(View.VISIBLE);
                tv_is_sms_passwrod.setVisibility(View.GONE);
                tv_is_user_passwrod.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Registers the single listener for verify-code responses. Each successful reply's message
     * string is first mapped to a TypeCode and then to a user-facing action; any unrecognised
     * message maps to -1 and shows nothing.
     */
    private void setVerifyCodeCallBack() {
        userService.setGetVerifyCodeCallbackListener(new UserGetVerifyCodeCallBackListener() {
            @Override
            public void OnSuccess(ResultBusinessVO<String> resultBusinessVO) {
                HideLoadingDialog();
                if (resultBusinessVO.isSuccess()) {
                    String msg = resultBusinessVO.getMsg();
                    int TypeCode;
                    switch (msg) {
                        case "VerifyCodeNull":
                            //图形验证码已失效！
                            TypeCode = 1;
                            break;
                        case "OK":
                            //短信验证码发送成功！
                            TypeCode = 0;
                            break;
                        case "Err":
                            //您已超出验证码最大获取次数,请次日重试！
                            TypeCode = 4;
                            break;
                        case "VerifyCodeUnsafety":
                            //图形验证码不安全
                            TypeCode = 3;
                            break;
                        case "VerifyCodeErr":
                            //图形验证码不正确！
                            TypeCode = 2;
                            break;
                        default:
                            TypeCode = -1;
                            break;
                    }
                    // Only code 0 starts the countdown directly. Code 3 starts it only after the
                    // VerifyDialogShower callback runs.
                    switch (TypeCode) {
                        case 0:
                            toast("短信验证码发送成功！");
                            startCountDown();
                            break;
                        case 1:
                            SimpleAlertDialog("提示", "图形验证码已失效！", "确定", "");
                            break;
                        case 2:
                            toast("图形验证码不正确！");
                            break;
                        case 3:
                            /**
                             * 图形验证码不安全
                             */
                            String phone = loginaccount.getText().toString().trim();
                            // Opens a further verification dialog for the same phone number; its
                            // completion callback begins the resend countdown.
                            VerifyDialogShower verifyDialogShower = new VerifyDialogShower(UserLoginActivity2.this, phone, "MallResetPwd");
                            verifyDialogShower.showVerifyDialog(() -> startCountDown());
                            break;
                        case 4:
                            SimpleAlertDialog("提示", "您已超出验证码最大获取次数,请次日重试！", "确定", "");
                            break;
                        default:
                            break;
                    }
                } else {
                    toast("获取验证码失败：" + resultBusinessVO.getMsg());
                }
            }

            @Override
            public void OnFailure(ServiceException e) {
                HideLoadingDialog();
                toast("获取验证码错误");
                e.printStackTrace();
            }
        });
    }


    /**
     * Hides the send button and shows the countdown label until MyCountDownTimer.onFinish reverses
     * this. Focus moves to the code field so the user can type the SMS code.
     */
    private void startCountDown() {
        if (myCountDownTimer == null) {
            myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        }
        myCountDownTimer.start();
        tv_sms.setVisibility(View.GONE);
        tv_sms_timedowntime.setVisibility(View.VISIBLE);
        loginpassword.requestFocus();
    }

    /**
     * Builds the plaintext "phone,cityCode,yyyy-MM-dd HH:mm:ss" and encrypts it with AES. The key
     * comes from the phone, the city code, "MallResetPwd" and today's yyyyMMdd date. Example:
     * phone 13800000000 with no city state gives "13800000000,1," followed by the current
     * timestamp.
     */
    private void getPhoneVerifyCodeNew(String verifyCodeType) {
        String phoneNumber = loginaccount.getText().toString().trim();

        Long CityCode = null;
        // Without a city state the branch ID falls back to 1, so CityCode is never null at the
        // toString call below.
        if (AppStatic.getCityStateVO() == null) {
            CityCode = 1L;
        } else {
            CityCode = AppStatic.getCityStateVO().getBranchID();
        }
        String todayDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(System.currentTimeMillis());
        String todayTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(System.currentTimeMillis());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(phoneNumber);
        stringBuilder.append(",");
        stringBuilder.append(CityCode);
        stringBuilder.append(",");
        stringBuilder.append(todayTime);
        // If key generation or encryption throws, the exception is only printed: no loading dialog
        // is shown and no request is sent.
        try {
            String key = EncryptUtil.genKey(phoneNumber, CityCode.toString(), "MallResetPwd", todayDate);
            String encryptToString = EncryptUtil.aesEncrypt(stringBuilder.toString(), key);
            ShowLoadingDialog(this);
            // The verifyCodeType argument is passed through unchanged; the SMS button passes "1".
            userService.getVerifyCodeNew("YOUR_APP_KEY", encryptToString, CityCode, phoneNumber, "MallResetPwd", verifyCodeType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        intentFrom = getIntent();
        // 清空数据
        clean_edit = (ImageView) findViewById(R.id.clean_edit);
        clean_edit.setOnClickListener(this);
        loginaccount = (EditText) findViewById(R.id.loginaccount);
        loginaccount.setCompoundDrawables(AppStatic.setDrawable2Login(getDrawable(R.drawable.user_phone),loginaccount), null, null, null);
        loginpassword = (EditText) findViewById(R.id.loginpassword);
        // 密码显示或隐藏
        isShowPassword = (ToggleButton) findViewById(R.id.isShowPassword);
        // Set before the listener is attached, so the initial checked state fires no callback; it
        // matches the masked input that setType(2) applies.
        isShowPassword.setChecked(true);
        isShowPassword.setOnCheckedChangeListener(changeListener);

        topBar = (TopBarView) findViewById(R.id.topBar);
        topBar.setLeftOnClickListener(this);
        getlogin_pwd = (TextView) findViewById(R.id.getlogin_pwd);
        getlogin_pwd.setOnClickListener(this);

        rl_sms = findViewById(R.id.rl_sms);
        llLoginSubmit = findViewById(R.id.llLoginSubmit);
        llLoginSubmit.setOnClickListener(this);

        tv_is_sms_passwrod = findViewById(R.id.tv_is_sms_passwrod);
        tv_is_sms_passwrod.setOnClickListener(this);
        tv_is_user_passwrod = findViewById(R.id.tv_is_user_passwrod);
        tv_is_user_passwrod.setOnClickListener(this);
        tv_sms = findViewById(R.id.tv_sms);
        tv_sms_timedowntime = findViewById(R.id.tv_sms_timedowntime);
        tv_sms.setOnClickListener(this);

        // The top bar's right view acts as the register button. onClick tells it apart by
        // R.id.ivRight.
        user_register = topBar.ivRight;
        user_register.setOnClickListener(this);
        user_register.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.top_main_title));

        sp = ToolsUtil.getSharedPreferences(getApplicationContext());
        spGuid = getSharedPreferences("GUID", Context.MODE_PRIVATE);
        loginaccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button appears only while the account field has text.
                clean_edit.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        loginpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The show-password toggle appears only in password mode and only when the field
                // is not empty.
                isShowPassword.setVisibility((s.length() > 0 && isPasswordType != 1) ? View.VISIBLE : View.GONE);
            }
        });


        // A TO_REGISTER extra opens the register screen at once by simulating a click, which
        // routes through onClick to UserRegisterActivity2.
        if (intentFrom.getBooleanExtra("TO_REGISTER", false))
            user_register.performClick();
    }

    /**
     * Fills the account field, wires the keyboard action and registers the login and verify-code
     * listeners. Because it creates userService, no login or code request can work before it runs.
     */
    private void initData() {
        checkPermissions(new OnPermissionCheckedListener() {
            @Override
            public void onPermissionGranted(String permission) {
                String devicePhoneNumber = AppStatic.getDevicePhoneNumber(UserLoginActivity2.this);
                // A saved account number wins; otherwise the device number is used, or an empty
                // string when that is null.
                String userPhone = sp.getString("ACCOUNT_NUM", devicePhoneNumber == null ? "" : devicePhoneNumber);
                loginaccount.setText(userPhone);
            }

            @Override
            public void onPermissionDenied(String permission) {

            }
        }, Manifest.permission.READ_PHONE_STATE);
        loginaccount.setSelection(loginaccount.getText().toString().length());
        loginpassword.setOnEditorActionListener((v, actionId, event) -> {
            // 6 is EditorInfo.IME_ACTION_DONE, so the keyboard's Done key submits the form.
            // Returning false leaves the default handling in place.
            if (actionId == 6) {
                UserLogin();
            }
            return false;
        });

        userService = new UserServiceImpl();
        userService.setLoginCallbackListener(new UserLoginCallBackListener() {
            @Override
            public void OnSuccess(ResultBusinessVO<UserVO> resultBusinessVO) {
                HideLoadingDialog();
                if (resultBusinessVO.isSuccess()) {
                    UserVO user = resultBusinessVO.getData();
                    AppStatic.setUser(user);
                    // The account number, token and AutoLogin flag are written with commit, which
                    // writes synchronously before the routing below runs.
                    edit = sp.edit();
                    String userName = loginaccount.getText().toString();
                    String userPsw = loginpassword.getText().toString();
                    edit.putString("ACCOUNT_NUM", userName);
                    // The server returns the session token in the message field, not in the data.
                    AppStatic.setToken(resultBusinessVO.getMsg());
                    edit.putString("ACCOUNT_Token", resultBusinessVO.getMsg());
                    edit.putBoolean("AutoLogin", true);
                    edit.commit();

                    GetCartNum.getInstance(null).setCartListNum4First();


                    // Values 2 to 5 can only come from a register result (see onActivityResult).
                    // The default -1 skips to the binding check.
                    if (Count == 2 || Count == 3 || Count == 4 || Count == 5) {
                        Intent intent = new Intent(UserLoginActivity2.this, PerfectingUserInfoActivity.class);
                        intent.putExtra("Count", Count);
                        gotoOtherForResult(intent, GOPERFECT_USERINFO);
                    } else {
                        if (user.isIsBinding()) {
                            bindGuid(user.getIdentity(), user.getCustomerID());
                        } else dismissLogIn();
                    }
                } else {
                    // Only these codes show a message; any other failure code closes the loading
                    // dialog silently.
                    switch (resultBusinessVO.getCode()) {
                        case 99:
                            toast("登录方式不支持");
                            break;
                        case 100:
                            toast("用户名密码不正确");
                            break;
                        case 1015:
                            toast("登录失败");
                            break;
                        case 102:
                            toast("您还不是会员，请注册后使用");
                            break;
                        case 104:
                            toast("短信验证码不正确");
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void OnFailure(ServiceException e) {
                HideLoadingDialog();
                // The dialog is skipped when the activity is finishing, because it needs a live
                // window.
                if (!isFinishing()) {
                    SimpleAlertDialog("登录失败", "数据异常，请稍后再试,", "确定", "");
                }
                ToolsUtil.showDebugLog(TAG, e.getMessage());
                e.printStackTrace();
            }
        });
        setVerifyCodeCallBack();
    }

    /**
     * Sets RESULT_OK and finishes first, then opens one follow-up screen. The checks run in order,
     * goCoupon before the extras, and the first four branches return. The
     * PerfectingUserInfoActivity branch does not return, so an INTENT_URI extra can open a second
     * screen after it.
     */
    private void dismissLogIn() {
        setResult(Activity.RESULT_OK);
        finish();
        if (goCoupon) {
            // The flag is cleared so a later dismissLogIn does not open the wallet again.
            goCoupon = false;
            gotoOther(MywalletActivity.class);
            return;
        }
        if (getIntent().hasExtra(TOCART)) {
            gotoOther(MyCartActivity.class);
            return;
        } else if (getIntent().hasExtra("MyPoints")) {
            gotoOther(MyPointsActivity.class);
            return;
        } else if (getIntent().hasExtra("PerfectUser")) {
            gotoOther(PerfectUserActivity.class);
            return;
        } else if (getIntent().hasExtra("MyFavorite")) {
            gotoOther(MyFavoriteActivity.class);
            return;
        } else if (getIntent().hasExtra("PerfectingUserInfoActivity")) {
            Intent intent = new Intent(this, PerfectingUserInfoActivity.class);
            intent.putExtra("OldUser", "OldUser");
            gotoOther(intent);
        }
        if (getIntent().hasExtra("INTENT_URI")) {
            try {
                // INTENT_URI holds a serialized Intent. A malformed URI is only printed and no
                // screen opens.
                gotoOther(Intent.parseUri(getIntent().getStringExtra("INTENT_URI"), 0));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Closes with RESULT_CANCELED so the caller can tell a cancel from the RESULT_OK that
     * dismissLogIn sets.
     */
    @Override
    public void onBackPressed() {
        finish();
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llLoginSubmit:
                UserLogin();
                break;
            case R.id.ivRight:
                Intent intent4Register = new Intent(this, UserRegisterActivity2.class);
                intent4Register.putExtra("IS_RESET", false);
                gotoOtherForResult(intent4Register, requestCodeBack);
                break;
            case R.id.ivLeft:
                finish();
                break;
            case R.id.getlogin_pwd:
                // Opens the same register activity in reset mode with the typed phone. Its result
                // comes back through requestCodeBack like a registration.
                Intent intent4forgetPwd = new Intent(this, UserRegisterActivity2.class);
                intent4forgetPwd.putExtra("IS_RESET", true);
                intent4forgetPwd.putExtra("USER_NAME", loginaccount.getText().toString().trim());
                gotoOtherForResult(intent4forgetPwd, requestCodeBack);
                break;
            case R.id.clean_edit:
                loginaccount.setText("");
                loginpassword.setText("");
                break;
            case R.id.tv_sms:
                /**
                 * 用户登录，短信验证码获取
                 */
                String phoneNumber = loginaccount.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    toast("手机号不能为空");
                    return;
                }
                // Only the length is checked: any 11-character trimmed input passes, digits or
                // not.
                if (phoneNumber.length() != 11) {
                    toast("手机号格式输入不正确");
                    return;
                }
                getPhoneVerifyCodeNew("1");
                break;
            // This label is visible only in SMS mode, so tapping it switches to password mode; the
            // next case does the reverse.
            case R.id.tv_is_sms_passwrod:
                setType(2);
                break;
            case R.id.tv_is_user_passwrod:
                setType(1);
                break;
        }
    }

    /**
     * 用户登录
     */
    private void UserLogin() {
        /**
         * 没有选择城市时不能登录
         */
        if (AppStatic.getCity() == null) {
            toast("请去首页选择所在城市");
        } else {
            final String userName = loginaccount.getText().toString().trim();
            String userPsw = loginpassword.getText().toString().trim();
            if (isEmptyEdite(userName, userPsw)) {
                UserVO userVO = new UserVO();
                userVO.setUserName(userName);
                // The same field text goes in as both password and verification code; the login
                // type string tells the server which to use.
                userVO.setUserPsw(userPsw);
                userVO.setVerificationCode(userPsw);
                userVO.setMobilePhone(userName);
                userVO.setLoginType(this.isPasswordType == 1 ? "短信验证码" : "账号密码");
                ShowLoadingDialog(this);
                userService.login(userVO);
            }
        }
    }

    /**
     * Despite the name, this returns true only when the input is valid: a non-empty 11-character
     * account and a non-empty password or code. Each failure shows the first matching toast and
     * returns false.
     */
    private boolean isEmptyEdite(String userName, String password) {
        if (TextUtils.isEmpty(userName)) {
            toast("手机号不能为空");
            return false;
        }
        if (userName.length() != 11) {
            toast("手机号格式输入不正确");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            toast(isPasswordType == 1 ? "验证码不能为空" : "密码不能为空");
            return false;
        }
        return true;
    }

    /**
     * Compares the GUID stored on this device with the account's identity. If they differ, it asks
     * whether to bind the device; if they match, it dismisses right away. Every path through the
     * dialog ends in dismissLogIn, so a failed binding never blocks the login.
     */
    private void bindGuid(String identity, long userID) {
        editGuid = spGuid.edit();
        String Guid = spGuid.getString("GUID", "");
        if (!Guid.equals(identity)) {
            new AppleStyleConfirmDialog(this) {

                @Override
                public void pozDo(AppleStyleConfirmDialog dialogs) {
                    userService.setUserIndentityCallBackListener(new UserNoParamsCallBackListener() {
                        @Override
                        public void OnSuccess(ResultBusinessVO<Boolean> result) {
                            if (result.isSuccess()) {
                                toast("绑定当前设备成功！");
                                dismissLogIn();
                                dialogs.dismiss();
                            } else {
                                toast("绑定当前设备失败" + result.getMsg());
                                dismissLogIn();
                                dialogs.dismiss();
                            }

                        }

                        @Override
                        public void OnFailure(ServiceException e) {
                            toast("绑定当前设备失败" + e.getMessage());
                            dismissLogIn();
                            dialogs.dismiss();
                        }
                    });
                    // The request sends the locally stored GUID, not the identity from the server,
                    // with platform "Android".
                    userService.userIdentityBind(Guid, "Android");
                }

                @Override
                public void negDo(AppleStyleConfirmDialog dialogs) {
                    dismissLogIn();
                    dialogs.dismiss();
                }
            }.showDialog("钻石卡设备绑定", "要将账号与当前设备绑定吗？", "是的", "不用了");
        } else {
            dismissLogIn();
        }
    }

    /**
     * Set from the profile-completion screen's "goCoupon" extra; dismissLogIn reads it and clears
     * it.
     */
    private boolean goCoupon = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // After the profile is completed, the flow resumes where the login callback left off: the
        // binding check on the stored user, then dismissLogIn.
        if (requestCode == GOPERFECT_USERINFO) {
            if (resultCode == RESULT_OK) {
                if (data.hasExtra("goCoupon")) goCoupon = true;
                if (AppStatic.getUser().isIsBinding()) {
                    bindGuid(AppStatic.getUser().getIdentity(), AppStatic.getUser().getCustomerID());
                } else dismissLogIn();
            }
        } else {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String username = bundle.getString("UserID");
                    if (username != null) {
                        /**
                         * 注册完成，切换至账户密码登录
                         */
                        setType(2);
                        loginaccount.setText(username);
                        Editable etext = loginaccount.getText();
                        Selection.setSelection(etext, etext.length());
                        loginpassword.setText("");
                        if (bundle.containsKey("Count")) Count = bundle.getInt("Count");
                        if (bundle.containsKey("Password")) {
                            loginpassword.setText(bundle.getString("Password"));
                            // When registration returns a password, the login is submitted at once
                            // through the same click path as the button.
                            llLoginSubmit.performClick();
                        } else loginpassword.requestFocus();
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Drives the resend label. Each tick shows the whole seconds left, and onFinish brings the
     * send button back.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_sms.setVisibility(View.VISIBLE);
            tv_sms_timedowntime.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 59400 ms shows as 59 and 900 ms as 0, so the
            // last tick can show 0 before onFinish.
            if (millisUntilFinished != 0)
                tv_sms_timedowntime.setText("重新发送" + millisUntilFinished / 1000 + "(s)");
            else
                tv_sms_timedowntime.setText("重新发送" + 0 + "(s)");
        }
    }
}
