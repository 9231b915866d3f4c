/*
 * A password-reset screen where the user enters a phone number, an SMS code and a new password,
 * and the result goes back to the calling screen. onCreate binds the views first, then attaches
 * the text watchers, then builds the service and its two callbacks in initData; each click handler
 * uses the fields set up in those steps. Tapping the get-code view validates the phone and sends
 * an encrypted request through getPhoneVerifyCodeNew. The verify-code callback maps the reply
 * message to an outcome and starts the countdown when the SMS is sent. Submit validates all three
 * inputs and calls the service; a success count clears the saved credentials and returns the phone
 * and password with RESULT_OK.
 */
package com.valnorix.shop.user.handler;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.CountDownTimeUtils;
import com.valnorix.shop.common.EncryptUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.service.UserGetPwdCallBackListener;
import com.valnorix.shop.user.service.UserGetVerifyCodeCallBackListener;
import com.valnorix.shop.user.service.UserServiceImpl;
import com.valnorix.shop.user.view.VerifyDialogShower;
import com.valnorix.shop.user.vo.UserGetPwdVo;
import com.valnorix.shop.user.vo.UserVO;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 设置密码界面
 */
public class SettingPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Changed only by the show_hide_img click; it starts false, so the first tap switches the
     * field to plain text and the next tap masks it again.
     */
    boolean isShowPassword = false;
    /**
     * Assigned in initData together with both callbacks, so any click that reaches the service
     * depends on onCreate having finished.
     */
    UserServiceImpl userService;
    /**
     * Assigned in initData; started only after an OK send or after the extra verification dialog
     * passes, and cancelled in onDestroy.
     */
    CountDownTimeUtils countDownTimeUtils;
    /**
     * Loaded and edited only in toGetActivity to clear the saved login entries.
     */
    SharedPreferences sp;
    SharedPreferences.Editor edit;
    Button submitBtn;

    TextView settingPasswordTitleTv, settingPasswordTitleTv2;
    ImageView showHideImg, backImg;
    LinearLayout editBtnLayout, settingPasswordLayout;
    TextView getCodeTv, customServiceTv;
    EditText phoneEt, codeEt, passwordEt;

    /**
     * Shared by all three input fields: the action moves focus from phone to code, then to
     * password, and from password it submits.
     */
    private TextView.OnEditorActionListener editListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Other action ids do nothing, but the listener still returns true, so the keyboard's
            // default handling is consumed for every action.
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                int id = v.getId();
                switch (id) {
                    case R.id.phone_et:
                        codeEt.requestFocus();
                        // Moves the cursor to the end of any existing text; for example, a code
                        // field holding six characters gets its cursor at index 6.
                        codeEt.setSelection(codeEt.getText().length());
                        break;
                    case R.id.code_et:
                        passwordEt.requestFocus();
                        passwordEt.setSelection(passwordEt.getText().length());
                        break;
                    case R.id.password_et:
                        // Goes through onClick's submit branch, so the same validation and service
                        // call run as for a tap on the button.
                        submitBtn.performClick();
                        break;
                }
            }
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password);
        // Must run first, because addEditWatcher and initData both use the view fields it assigns.
        initViews();
        addEditWatcher();
        initData();
    }

    private void initViews() {
        settingPasswordLayout = findViewById(R.id.setting_password_layout);
        customServiceTv = findViewById(R.id.custom_service_tv);
        // setFlags replaces the whole paint flag set, which is why anti-aliasing is turned back on
        // in the next line.
        customServiceTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        customServiceTv.getPaint().setAntiAlias(true);
        customServiceTv.setOnClickListener(this);
        // The service link shows only when a city exists, has an order phone and has phone contact
        // enabled. The same three checks are repeated at click time.
        if(AppStatic.getCity() != null && AppStatic.getCity().isHasOrderPhone() && AppStatic.getCity().isIsPhoneEnabled()) {
            String orderPhone = AppStatic.getCity().getOrderPhone();
            customServiceTv.setText(orderPhone);
            customServiceTv.setVisibility(View.VISIBLE);
        } else {
            customServiceTv.setVisibility(View.GONE);
        }

        editBtnLayout = findViewById(R.id.edit_btn_layout);
        settingPasswordTitleTv = findViewById(R.id.setting_password_title_tv);
        settingPasswordTitleTv2 = findViewById(R.id.setting_password_title_tv_2);
        backImg = findViewById(R.id.ivLeft);
        getCodeTv = findViewById(R.id.get_code_tv);
        phoneEt = findViewById(R.id.phone_et);
        codeEt = findViewById(R.id.code_et);
        passwordEt = findViewById(R.id.password_et);
        submitBtn = findViewById(R.id.submit);
        showHideImg = findViewById(R.id.show_hide_img);
        backImg.setOnClickListener(this);
        getCodeTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        showHideImg.setOnClickListener(this);
        phoneEt.setOnEditorActionListener(editListener);
        codeEt.setOnEditorActionListener(editListener);
        passwordEt.setOnEditorActionListener(editListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer updates getCodeTv after the screen is destroyed.
        countDownTimeUtils.cancelTimer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_service_tv:
                if(AppStatic.getCity() != null && AppStatic.getCity().isHasOrderPhone() && AppStatic.getCity().isIsPhoneEnabled()) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppStatic.getCity().getOrderPhone()));
                    startActivity(intent);
                }
                break;
            case R.id.get_code_tv:
                // Trimming first means input made only of spaces is treated as empty.
                String phone = phoneEt.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toast("手机号不能为空");
                    return;
                }

                // Only the length is checked; any 11-character string passes this check and the
                // request is sent.
                if (phone.length() != 11) {
                    toast("手机号格式输入不正确");
                    return;
                }
                // Passes "1" as the verify type of the request.
                getPhoneVerifyCodeNew("1");
                break;
            case R.id.ivLeft:
                finish();
                break;
            case R.id.show_hide_img:
                if (isShowPassword) {
                    isShowPassword = false;
                    showHideImg.setImageResource(R.drawable.et_password_close);
                    //隐藏密码
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isShowPassword = true;
                    showHideImg.setImageResource(R.drawable.et_password_open);
                    //显示密码
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                //光标置于文本末尾
                passwordEt.setSelection(passwordEt.getText().toString().length());
                break;
            case R.id.submit:
                // Reuses the phone variable declared in the get_code_tv case, because all cases of
                // a switch share one scope.
                phone = phoneEt.getText().toString().trim();
                String code = codeEt.getText().toString().trim();
                String pwd = passwordEt.getText().toString().trim();
                // isEditTextNull returns true only when every check passes; otherwise it has
                // already shown a toast for the first failing field.
                if(isEditTextNull(phone, code, pwd)){
                    UserVO userVO = new UserVO();
                    userVO.setMobilePhone(phone);
                    userVO.setUserPsw(pwd);
                    // The code is set on the VO and is also passed to the service as a separate
                    // argument.
                    userVO.setVerifyCode(code);
                    // Both callbacks registered in initData hide this dialog, on success and on
                    // failure.
                    ShowLoadingDialog(this);
                    userService.registerUser(userVO, code);
                }
                break;
        }
    }

    private void initData() {
        if(AppStatic.isLogined()) {
            UserVO user = AppStatic.getUser();
            // The text watchers are already attached at this point, so this prefill also runs
            // adjustBtnState.
            phoneEt.setText(user.getMobilePhone());
        }
        // 60000 ms in total with 1000 ms ticks, which gives 60 updates of getCodeTv.
        countDownTimeUtils = new CountDownTimeUtils(getCodeTv, 60000, 1000);
        userService = new UserServiceImpl();
        userService.setUserRegisterCallBackListener(new UserGetPwdCallBackListener() {
            @Override
            public void OnSuccess(ResultBusinessVO<UserGetPwdVo> result) {
                HideLoadingDialog();
                // The count arrives as a string and is parsed here. Values 1 through 5 count as
                // success, 10 and 104 get their own messages, and any other value shows the
                // server's message.
                int count = Integer.valueOf(result.getData().getCount());
                switch (count) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        toGetActivity();
                        break;
                    case 10:
                        toast("获取验证码失败，请联系客服");
                        break;
                    case 104://验证码错误
                        toast("验证码错误");
                        // Clearing the code field fires its watcher, which disables submit until a
                        // new code is typed.
                        codeEt.setText("");
                        codeEt.requestFocus();
                        break;
                    default:
                        toast(result.getMsg());
                        break;
                }
            }

            @Override
            public void OnFailure(ServiceException e) {
                HideLoadingDialog();
                toast("注册失败：" + e.getMessage());
            }
        });
        setVerifyCodeCallBack();
    }

    private void setVerifyCodeCallBack() {
        userService.setGetVerifyCodeCallbackListener(new UserGetVerifyCodeCallBackListener() {
            @Override
            public void OnSuccess(ResultBusinessVO<String> result) {
                HideLoadingDialog();
                if (result.isSuccess()) {
                    // 12 matches no case in the second switch, so an unknown message only hides
                    // the loading dialog and shows nothing else.
                    int count = 12;
                    switch (result.getMsg()) {
                        case "OK":
                            count = 0;
                            break;
                        case "VerifyCodeNull":
                            count = 1;
                            break;
                        case "VerifyCodeErr":
                            count = 2;
                            break;
                        case "VerifyCodeUnsafety":
                            count = 3;
                            break;
                        case "Err":
                            count = 4;
                            break;
                    }
                    //验证码Verify
                    switch (count) {
                        case 0://OK
                            toast("短信验证码发送成功！");
                            // The countdown starts only here and in the verification dialog's
                            // callback, so a failed request leaves getCodeTv tappable.
                            countDownTimeUtils.start();
                            break;
                        case 1://获取图形验证码
                            SimpleAlertDialog("提示", "图形验证码已失效！", "确定", "");
                            break;
                        case 2://图形验证码错误
                            toast("图形验证码不正确！");
                            break;
                        case 3://短信获取安全验证
                            String phone = phoneEt.getText().toString().trim();
                            // The extra-verification case opens a dialog for the current phone
                            // under the same business type used for the request. The countdown
                            // starts only when that dialog reports success through the lambda.
                            VerifyDialogShower shower = new VerifyDialogShower(SettingPasswordActivity.this, phone, "MallResetPwd");
                            shower.showVerifyDialog(() -> countDownTimeUtils.start());
                            break;
                        case 4://今日获取验证码已达上限,实际是今日发送短信已达上限
                            SimpleAlertDialog("提示", "您已超出验证码最大获取次数,请次日重试！", "确定", "");
                            break;
                    }
                } else {
                    // The request reached the server but was marked unsuccessful, so the server
                    // message is shown as it stands.
                    toast("获取验证码失败：" + result.getMsg());
                }

            }

            @Override
            public void OnFailure(ServiceException e) {
                // A transport or service failure also hides the dialog, so the screen never stays
                // blocked.
                HideLoadingDialog();
                toast("获取验证码错误");
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取验证码方法
     * */
    private void getPhoneVerifyCodeNew(String verifyType) {
        //获取手机号码
        String UserPhoneNo = phoneEt.getText().toString().trim();
        // Falls back to branch 1 when no city state has been loaded.
        long BranchID = AppStatic.getCityStateVO() == null ? 1 : AppStatic.getCityStateVO().getBranchID();
        // Locale.CHINA fixes the format regardless of the device locale. This day-only string goes
        // into key generation, not into the payload.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String encodingDate = dateFormat.format(System.currentTimeMillis());//用于加密密钥
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // The full timestamp is read again from the clock; it becomes the last field of the
        // payload.
        String dateStr = dateFormat.format(System.currentTimeMillis());
        String businessType = "MallResetPwd";
        StringBuilder flag = new StringBuilder();
        // The plaintext has the form "<phone>,<branch>,<yyyy-MM-dd HH:mm:ss>", for example
        // "<phone>,1,<timestamp>" when there is no city state.
        flag.append(UserPhoneNo).append(',');
        flag.append(BranchID).append(',');
        flag.append(dateStr);
        try {
            // The key is built from the phone, branch, business type and day string, so the same
            // inputs on a different day produce a different key.
            String key = EncryptUtil.genKey(UserPhoneNo, String.valueOf(BranchID), businessType, encodingDate);
            String data = EncryptUtil.aesEncrypt(flag.toString(), key);//加密
            // The loading dialog appears only after encryption succeeds. If genKey or aesEncrypt
            // throws, the stack trace is printed and no request is sent.
            ShowLoadingDialog(this);
            // Sends the encrypted data together with the plain branch, phone, business type and
            // verify type.
            userService.getVerifyCodeNew("YOUR_APP_ID", data, BranchID, UserPhoneNo, businessType, verifyType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置密码成功后返回登录页
     */
    private void toGetActivity() {
        sp = ToolsUtil.getSharedPreferences(getApplicationContext());
        // The three saved account entries are removed together, and only when ACCOUNT_NUM exists.
        if (sp.contains("ACCOUNT_NUM")) {
            edit = sp.edit();
            edit.remove("ACCOUNT_NUM");
            edit.remove("ACCOUNT_PWD");
            edit.remove("ACCOUNT_Token");
            // apply writes to disk in the background, so finish below is not held up waiting for
            // it.
            edit.apply();
        }
        String account = phoneEt.getText().toString().trim();
        String pwd = passwordEt.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("UserID", account);
        intent.putExtra("Password", pwd);
        // The component set here only travels inside the result Intent; setResult does not start
        // it. The caller receives the extras in its activity-result handling.
        intent.setClass(this, UserLoginActivity2.class);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Checks run in order: phone empty, code empty, code length not 6, password empty. For
     * example, the code "12345" fails with the six-digit message, and the password's length is
     * never checked.
     */
    private boolean isEditTextNull(String mobilePhone, String smsCode, String pwd) {
        if (TextUtils.isEmpty(mobilePhone)) {
            toast("请输入手机号码");
            return false;
        }
        if (TextUtils.isEmpty(smsCode)) {
            toast("请输入验证码");
            return false;
        }
        if (smsCode.length() != 6) {
            toast("请输入6位验证码");
            return false;
        }
        if (TextUtils.isEmpty(pwd)) {
            toast("请输入密码");
            return false;
        }
        return true;
    }

    private void addEditWatcher() {
        // Each of the three watchers does its work only in afterTextChanged, recomputing the
        // submit button state after every edit to any field.
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               adjustBtnState();
            }
        });

        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                adjustBtnState();
            }
        });

        passwordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                adjustBtnState();
            }
        });

        // While the keyboard is up, the second title is shown and the top padding drops from 30 dp
        // to 20 dp. Hiding the keyboard restores the first title and the 30 dp padding.
        QMUIKeyboardHelper.setVisibilityEventListener(this, new QMUIKeyboardHelper.KeyboardVisibilityEventListener() {
            @Override
            public boolean onVisibilityChanged(boolean keyboardVisible, int heightDiff) {
                if (keyboardVisible) {//键盘弹出
                    settingPasswordTitleTv.setVisibility(View.GONE);
                    settingPasswordTitleTv2.setVisibility(View.VISIBLE);
                    editBtnLayout.setPadding(0, ToolsUtil.dip2px(SettingPasswordActivity.this, 20), 0, 0);
                } else {//键盘隐藏
                    settingPasswordTitleTv.setVisibility(View.VISIBLE);
                    settingPasswordTitleTv2.setVisibility(View.GONE);
                    editBtnLayout.setPadding(0, ToolsUtil.dip2px(SettingPasswordActivity.this, 30), 0, 0);
                }
                return false; // keep listening (QMUI 2.x removes the listener on true)
            }
        });
    }

    private void scrollLoginLayout(int margin) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, margin, 0, 0);
        settingPasswordLayout.setLayoutParams(lp);
    }

    /**
     * The text is read untrimmed here, unlike at submit, so a field holding only spaces enables
     * the button, and isEditTextNull then reports it as empty.
     */
    private void adjustBtnState() {
        String phone = phoneEt.getText().toString();
        String code = codeEt.getText().toString();
        String pwd = passwordEt.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd)) {
            //set submit btn disable
            submitBtn.setEnabled(false);
        } else {
            //set submit btn enable
            submitBtn.setEnabled(true);
        }
    }
}
