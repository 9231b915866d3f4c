/*
 * Drives a two-step screen for registering a new user or resetting a password by phone. The first
 * step shows an image captcha fetched under a random uuid. The phone number, the typed captcha and
 * that uuid go to UserServiceImpl.getVerifyCodeNew to request an SMS code. On an "OK" reply the
 * screen switches to the second step, locks the phone field and starts a 60-second resend
 * countdown driven by a Timer that posts to a main-thread Handler. Submitting calls registerUser,
 * and a success count from 1 to 5 clears any stored account keys and returns phone, password and
 * count to the calling activity as its result.
 */
package com.valnorix.shop.user.handler;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.service.UserGetPwdCallBackListener;
import com.valnorix.shop.user.service.UserGetVerifyCodeCallBackListener;
import com.valnorix.shop.user.service.UserServiceImpl;
import com.valnorix.shop.user.vo.UserGetPwdVo;
import com.valnorix.shop.user.vo.UserVO;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Handles every click itself through onClick, dispatching on view id. The two service callbacks
 * are installed once in onCreate and then reused for every request.
 */
public class UserRegisterActivity2 extends BaseActivity implements View.OnClickListener{
	
	TopBarView topBar;
	LinearLayout llUserRegisterSubmit;
	CheckBox ckHasRead;
	EditText edPhoneNumber, edVerifyCode, loginpassword;
	ToggleButton isShowPassword;
	TextView btnGetValidation, tvOrderPhoneNum,tvhuiyuanxieyi;
	ImageView clean_edit;
	String helpNumPhone;	// 客服电话

	UserServiceImpl userService = null;
	private String username;	// 注册用户名
	private boolean isReset;	// 其他登录界面或其他地方跳转过来的注册页面是否为密码重置页面.is = true : 其他重置页面
	
	private LinearLayout ll_register_page, ll_image_verify_page;	// 注册界面、获取图形验证码界面
	private RelativeLayout rl_loginpassword;
	private ImageView iv_verify_image;		// 显示图形验证码
	private EditText et_verify_image_code;	// 输入图形验证码
	private TextView tv_next;	// 获取图形验证码后点击下一步，跳转到注册界面
	
	private String uuid; // 图形验证码guid
	private String userInputCode; // 用户输入的图形验证码
	
	public static final String IS_RESET_KEY = "IS_RESET";	// 传进注册页面时，该界面是否为重置页面
	public static final String USER_NAME_KEY = "USER_NAME";	// 其他登录界面或其他地方跳转过来的注册页面携带的用户名

	SharedPreferences sp;
	SharedPreferences.Editor edit;

	/**
	 * Checked means the password is hidden. initView calls setChecked(true) before attaching this
	 * listener, so the listener does not run for that initial state. Each toggle moves the caret
	 * back to the end of the text.
	 */
	CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				//隐藏密码
				loginpassword.setInputType(129);
			} else {
				//显示密码
				loginpassword.setInputType(144);
			}
			//光标移动到末尾
			loginpassword.setSelection(loginpassword.getText().length());
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register);
		
		userService = new UserServiceImpl();
       
		// initView must run first, because both callbacks and getImageCode touch the views it
		// looks up. The callbacks are registered before getImageCode so they exist before any
		// request can be sent.
		initView();
    	setVerifyCodeCallBack();
        getUserPwdCallBack();
		
		getImageCode();
    }
	
	private void initView() {
		clean_edit = (ImageView) findViewById(R.id.clean_edit);
		clean_edit.setOnClickListener(this);
		llUserRegisterSubmit = (LinearLayout) findViewById(R.id.llUserRegisterSubmit);
		rl_loginpassword = (RelativeLayout) findViewById(R.id.rl_loginpassword);
		llUserRegisterSubmit.setOnClickListener(this);
		edPhoneNumber = (EditText) findViewById(R.id.edPhoneNumber);
        // Each field gets a left icon sized by AppStatic.setDrawable2Login, with no top, right or
        // bottom drawable.
        edPhoneNumber.setCompoundDrawables(AppStatic.setDrawable2Login(getDrawable(R.drawable.user_phone),edPhoneNumber),null,null,null);
		edVerifyCode = (EditText) findViewById(R.id.edVerifyCode);
        edVerifyCode.setCompoundDrawables(AppStatic.setDrawable2Login(getDrawable(R.drawable.user_sms),edVerifyCode),null,null,null);
		loginpassword = (EditText) findViewById(R.id.loginpassword);
        loginpassword.setCompoundDrawables(AppStatic.setDrawable2Login(getDrawable(R.drawable.user_password),loginpassword),null,null,null);
		tvhuiyuanxieyi = (TextView) findViewById(R.id.tvhuiyuanxieyi);
		tvhuiyuanxieyi.setOnClickListener(this);
		topBar = (TopBarView) findViewById(R.id.topBar);
		topBar.setLeftOnClickListener(this);
		topBar.ivRight.setVisibility(View.GONE);
		isShowPassword = (ToggleButton) findViewById(R.id.isShowPassword);
		isShowPassword.setChecked(true);
		isShowPassword.setOnCheckedChangeListener(changeListener);
		tvOrderPhoneNum = (TextView) findViewById(R.id.tvOrderPhoneNum);
		btnGetValidation = (TextView) findViewById(R.id.btnGetValidation);
		btnGetValidation.setOnClickListener(this);
		tvOrderPhoneNum.setOnClickListener(this);
		ckHasRead = (CheckBox) findViewById(R.id.ckHasRead);
		
		ll_register_page = (LinearLayout) findViewById(R.id.ll_register_page);
		ll_image_verify_page = (LinearLayout) findViewById(R.id.ll_image_verify_page);
		ll_register_page.setVisibility(View.GONE);
		ll_image_verify_page.setVisibility(View.VISIBLE);
		et_verify_image_code = (EditText) findViewById(R.id.et_verify_image_code);
		iv_verify_image = (ImageView) findViewById(R.id.iv_verify_image);
		tv_next = (TextView) findViewById(R.id.tv_next);
		
		iv_verify_image.setOnClickListener(this);
		tv_next.setOnClickListener(this);
		
		Intent intent = getIntent();
		// A missing extra defaults to false, so the screen runs in register mode unless the caller
		// explicitly asks for reset.
		isReset = intent.getBooleanExtra(IS_RESET_KEY, false);
		topBar.tvTitle.setText((isReset ? "重置密码" : "新用户注册"));
		if (isReset) {
			loginpassword.setHint("请输入密码");
		}else {
			loginpassword.setHint("请输入新密码");
		}
		
		this.username = intent.getStringExtra(USER_NAME_KEY);	// 获取注册手机号
		
		// 如果username为空，则获取本机的手机号码，调用checkPermissions() 方法获取权限
		if (TextUtils.isEmpty(this.username)) {
			// Only when no username was passed does the screen ask for READ_PHONE_STATE. On grant,
			// the device number (or "" if null) is filled in; a denial leaves the field as it is.
			checkPermissions(new OnPermissionCheckedListener() {
				@Override
				public void onPermissionGranted(String permission) {
					String devicePhoneNumber = AppStatic.getDevicePhoneNumber(UserRegisterActivity2.this);
					edPhoneNumber.setText((devicePhoneNumber == null ? "" : devicePhoneNumber));
				}

				@Override
				public void onPermissionDenied(String permission) {}
			}, Manifest.permission.READ_PHONE_STATE);
		}
		
		// A null username becomes "". Focus then goes to the phone field if it is empty, otherwise
		// straight to the captcha input.
		edPhoneNumber.setText((this.username == null ? "" : this.username));
		if (TextUtils.isEmpty(edPhoneNumber.getText())) {
			edPhoneNumber.requestFocus();
		}else {
			et_verify_image_code.requestFocus();
		}
		edPhoneNumber.setSelection(edPhoneNumber.getText().length());
		// These three lines set the initial state by hand, because the text watchers that keep the
		// same state in sync are attached only further down.
		clean_edit.setVisibility(edPhoneNumber.getText().length() > 0 ? View.VISIBLE : View.GONE);
		btnGetValidation.setEnabled(edPhoneNumber.getText().length() > 0);
		isShowPassword.setVisibility(loginpassword.getText().length() > 0 ? View.VISIBLE : View.GONE);
		
        // With no city set, the notice keeps its layout default. The help number is shown as a
        // blue link only when the city has an order phone and phone use is enabled; otherwise the
        // notice is hidden.
        if (AppStatic.getCity() != null) {
            // 判断该区域是否可使用电话
            if (AppStatic.getCity().isHasOrderPhone() && AppStatic.getCity().isIsPhoneEnabled()) {
                helpNumPhone = AppStatic.getCity().getOrderPhone();
                tvOrderPhoneNum.setText(Html.fromHtml(String.format(getResources().getString(R.string.telephone_notice),
                        "<font color='#007aff'>" + helpNumPhone + "</font>")));
            } else {
                tvOrderPhoneNum.setVisibility(View.GONE);
            }
        }
        
        edPhoneNumber.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon and the get-code button follow whether the phone field is empty.
				// For example, deleting the last digit hides the icon and disables the button.
				clean_edit.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
				btnGetValidation.setEnabled(s.length() > 0);
			}
		});
        
        loginpassword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				isShowPassword.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
			}
		});
	}

	
    /**
     * 获取验证码回调函数
     */
	private void setVerifyCodeCallBack() {
		// Every reply first hides the loading dialog opened in onClick. A successful transport
		// carries a status string in msg, and only "OK" moves the screen to the SMS step.
		userService.setGetVerifyCodeCallbackListener(new UserGetVerifyCodeCallBackListener() {
			@Override
			public void OnSuccess(ResultBusinessVO<String> vo) {
				// 关闭等待框
                HideLoadingDialog();
				
                if (vo.isSuccess()) {
					String msg = vo.getMsg();
					
					switch (msg) {
					case "OK": // 短信验证码发送成功
						toast("短信验证码发送成功！");
						
						// 开始倒计时，显示注册界面
						ll_image_verify_page.setVisibility(View.GONE);
						ll_register_page.setVisibility(View.VISIBLE);
						
						if (isReset) {
							// 如果为重置页面，则显示输入密码框
							rl_loginpassword.setVisibility(View.VISIBLE);
						}else {
							// 隐藏输入密码框，随机生产6位密码
							rl_loginpassword.setVisibility(View.GONE);
							// The first six characters of a UUID string are hex digits, so a new
							// user gets a six-character hex password without typing one. The
							// password row is hidden in this mode.
							String randomPwd = UUID.randomUUID().toString().substring(0, 6);
							loginpassword.setText(randomPwd);
						}
						
						edVerifyCode.setText("");
						edVerifyCode.requestFocus();    // 获取焦点
						// Locking the phone field keeps the number tied to the SMS just sent.
						// getImageCode is the only place that unlocks it again.
						edPhoneNumber.setEnabled(false); // 禁用手机号输入框
						clean_edit.setVisibility(View.GONE);
						startTime();
						break;
					case "VerifyCodeErr": // 图形验证码错误
						toast("图形验证码不正确！");
						// Each error outcome fetches a new captcha under a new uuid and clears the
						// typed code, so the next attempt starts from a fresh image.
						getImageCode();
						break;
					case "VerifyCodeNull": // 图形验证码失效
						SimpleAlertDialog("提示", "图形验证码已失效！", "确定", "");
						getImageCode();
						break;
					case "Err":	// 超出验证码最大获取次数
						SimpleAlertDialog("提示", "您已超出验证码最大获取次数,请次日重试！", "确定", "");
						getImageCode();
						break;
					default:
						// An unrecognised status string does nothing beyond closing the loading
						// dialog.
						break;
					}
				} else {
                    // When the service reports failure, the server message is shown and the flow
                    // returns to the captcha step.
                    toast("获取验证码失败：" + vo.getMsg());
					getImageCode();
                }
			}
			
			@Override
			public void OnFailure(ServiceException e) {
				// 关闭等待框
                HideLoadingDialog();
                // A transport failure leaves the current page and captcha unchanged, so the user
                // can retry with the same image.
                toast("获取验证码错误");
                e.printStackTrace();
			}
				
		});
	}
	
	
	/**
	 * 获取图形验证码
	 */
	public void getImageCode() {
		// Always returns to the captcha step and re-enables phone editing. The countdown started
		// by startTime is not stopped here.
		ll_image_verify_page.setVisibility(View.VISIBLE);
		ll_register_page.setVisibility(View.GONE);
		edPhoneNumber.setEnabled(true);
		clean_edit.setVisibility(edPhoneNumber.getText().length() > 0 ? View.VISIBLE : View.GONE);
		
		// 随机生产Guid，获取图形验证码
		uuid = UUID.randomUUID().toString().replaceAll("-", "");
		String imageUrl = UserServiceImpl.urlVerificationImageGet.replace("[GUID]", uuid);
		// The uuid replaces the "[GUID]" placeholder in the service URL, so every call loads a
		// different image into iv_verify_image.
		Glide.with(this).load(imageUrl).apply(AppStatic.glide_options).into(iv_verify_image);
		et_verify_image_code.setText("");
	}
	
	
	/**
	 * 重置密码或注册回调函数
	 */
    private void getUserPwdCallBack() {
    	 userService.setUserRegisterCallBackListener(new UserGetPwdCallBackListener() {
			
			@Override
			public void OnSuccess(ResultBusinessVO<UserGetPwdVo> vo) {
				HideLoadingDialog();
                // Counts 1 to 5 count as success and are passed to the login screen. 10 and 104
                // are known errors, and anything else shows the server message. The count arrives
                // as text; a missing or non-numeric count throws NumberFormatException here.
                Integer count = Integer.valueOf(vo.getData().getCount());
                switch (count) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
						// Only counts from 1 to 5 leave the screen; the count is forwarded
						// unchanged to the login result.
						toGetActivity(count);
                        break;
					case 10:
						toast("获取验证码失败，请联系客服");
                        break;
                    case 104:
                        toast("验证码错误");
                        edVerifyCode.setText("");
                        edVerifyCode.requestFocus();
                        break;
                    default:
						toast(vo.getMsg());
                        break;
                }
			}
			
			@Override
			public void OnFailure(ServiceException e) {
				HideLoadingDialog();
				toast("注册失败：" + e.getMessage());
			}
		});
	}
	
	
	private void toGetActivity(int count) {
		// The three account keys are removed only when ACCOUNT_NUM exists. apply writes them
		// asynchronously, so they may not yet be on disk when the activity finishes.
		sp = ToolsUtil.getSharedPreferences(getApplicationContext());
		// 清空存储的账户密码信息，返回登录页面重新登录
		if (sp.contains("ACCOUNT_NUM")) {
			edit = sp.edit();
			edit.remove("ACCOUNT_NUM");
			edit.remove("ACCOUNT_PWD");
			edit.remove("ACCOUNT_Token");
			edit.apply();
		}
		// Runs whether or not anything was cleared.
		goLogin(count);
	}
	
	
	/**
	 * 注册成功，返回到登录页面
	 */
	private void goLogin(int count) {
		// The fields are read after the registration reply arrives. In register mode the password
		// is the generated one, because its row is hidden.
		String phone = edPhoneNumber.getText().toString().trim();
		String password = loginpassword.getText().toString().trim();
		Intent intent = new Intent();
		intent.putExtra("UserID", phone);
		intent.putExtra("Password", password);
		intent.putExtra("Count", count);
		intent.setClass(this, UserLoginActivity2.class);
		// setClass only labels the intent. The data reaches the starting activity through
		// onActivityResult with RESULT_OK, and this screen closes.
		setResult(RESULT_OK, intent);
		finish();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	
    /**
     * Holds the seconds still to show. startTime sets it to 60, and each handler tick shows it and
     * then decrements it.
     */
    int recLen = 0;    // 计时器变量
    TimerTask task;
    Timer timer;
    static final int whatCode = 1000111;    // handler处理标识
	
    /*
     * 计数器执行handler
     * */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == whatCode) {
                // With ticks at 0 ms and then every 1000 ms, the first tick shows 60. After sixty
                // ticks recLen reaches 0, so the sixty-first tick cancels the timer and re-enables
                // the button, leaving recLen at -1.
                if (recLen == 0) {
                    cancelTime();
                    btnGetValidation.setText(R.string.lab_validation_get);
                    btnGetValidation.setTextColor(getResources().getColor(R.color.top_main_title));
                    btnGetValidation.setEnabled(true);
                    
                } else {
                    btnGetValidation.setText(String.format("重新发送 %d(s)", recLen));
                    btnGetValidation.setTextColor(getResources().getColor(R.color.defaultTextColor));
                    btnGetValidation.setEnabled(false);
                    
                }
                recLen--;
            }
            super.handleMessage(msg);
        }
    };

	
    /**
     * 倒计时方法
     */
    private void startTime() {
        // Cancelling first prevents a second timer running alongside an older one and decrementing
        // the same counter twice as fast.
        cancelTime();
        recLen = 60;    // 60S
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = whatCode;
                handler.sendMessage(message);
            }
        };

        // A daemon Timer does not keep the process alive. The initial delay of 0 updates the
        // button at once.
        timer = new Timer(true);
        timer.schedule(task, 0, 1000);
    }

    
    /**
     * 停止计时
     */
    private void cancelTime() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

	
    /**
     * 点击事件处理
     */
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.llUserRegisterSubmit:
                String phone = edPhoneNumber.getText().toString().trim();
                String verifyCode = edVerifyCode.getText().toString().trim();
                String password = loginpassword.getText().toString().trim();
                // Sends only when every check in isEditTextNull passes. The verify code goes both
                // inside the UserVO and as a separate argument.
                if (isEditTextNull(phone, verifyCode, password)) {
					UserVO vo = new UserVO();
                    vo.setMobilePhone(phone);
                    vo.setUserPsw(password);
                    vo.setVerifyCode(verifyCode);
                    ShowLoadingDialog(this);
                    userService.registerUser(vo,verifyCode);
                }
                break;
            case R.id.tvOrderPhoneNum:
                // helpNumPhone stays null when no city phone was set, in which case the dial URI
                // becomes "tel:null".
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + helpNumPhone)));
                break;
            case R.id.tvhuiyuanxieyi:
                Intent intent = new Intent();
                intent.setClass(this,MyHelpCenterDetailActivity.class);
				intent.putExtra("itemname","会员协议");
				intent.putExtra("sectionname","BottomMenu");
                intent.putExtra("title", R.string.lab_help_huiyuanxieyi);
                gotoOther(intent);
                break;
			// The resend button and the captcha "next" button share this path, because both need a
			// fresh captcha answer before an SMS code is requested.
			case R.id.btnGetValidation:
            case R.id.tv_next:
				// 校验图形验证码后获取短信验证码
				userInputCode = et_verify_image_code.getText().toString();
				username = edPhoneNumber.getText().toString();
				if (TextUtils.isEmpty(username)) {
					toast("请输入手机号码");
				}else if (username.length() != 11) {
					toast("手机号格式输入不正确");
				}else if (TextUtils.isEmpty(userInputCode)) {
					toast("请输入图形验证码");
				}else {
					ShowLoadingDialog(this);
					// The branch id comes from the current city state. Without it no request is
					// sent and the loading dialog is closed again right away.
					if (AppStatic.getCityStateVO() == null) {
						HideLoadingDialog();
						toast("获取不到当前城市信息,请去首页重新定位");
					}else {
						// The same "MallResetPwd" type and "0" flag are sent in both register and
						// reset mode.
						userService.getVerifyCodeNew(
								uuid,
								userInputCode,
								AppStatic.getCityStateVO().getBranchID(),
								username,
								"MallResetPwd",
								"0");
					}
				}
                break;
			case R.id.clean_edit:
				edPhoneNumber.setText("");
				// In register mode the password field holds the generated value and stays as it
				// is. Only a typed reset password is cleared.
				if (isReset) {
					loginpassword.setText("");
				}
				break;
        }
	}
	
	
	/**
	 * Returns true only when every check passes, which is the opposite of what the name suggests.
	 * The checks run in order and toast the first problem found, for example an empty phone before
	 * a five-digit code.
	 */
	private boolean isEditTextNull(String phone, String verifyCode, String password) {
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号码");
            return false;
        } else if (TextUtils.isEmpty(verifyCode)) {
            toast("请输入验证码");
            return false;
        } else if (verifyCode.length() != 6) {
            toast("请输入6位验证码");
            return false;
        } else if (TextUtils.isEmpty(password)) {
            toast("请输入密码");
            return false;
        } else if (!ckHasRead.isChecked()) {
            toast("请同意示例商城用户协议");
            return false;
        }
        return true;
    }
	
	
}
