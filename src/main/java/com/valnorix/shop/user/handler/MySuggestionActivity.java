/*
 * Feedback screen: the user types text in tvSuggestion, and the submit button builds a
 * SuggestionVO that SuggestionServiceImpl sends. The listener registered in onCreate hides the
 * loading dialog and reports the result. Two tap counters add debug paths on the same screen. Six
 * taps on tv_debug set AppStatic.NoCache to 1 and show device details, and confirming starts
 * countDownTimer, which sets it back to 0 after 60 seconds. Six taps on tv_web_debug open the text
 * in the suggestion field as a web page or as a command.
 */
package com.valnorix.shop.user.handler;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DeviceUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.service.SuggestionServiceImpl;
import com.valnorix.shop.user.service.UserNoParamsCallBackListener;
import com.valnorix.shop.user.vo.SuggestionVO;
import com.valnorix.shop.user.vo.UserVO;
import com.valnorix.shop.web.PopADCommandDealer;
import com.valnorix.shop.web.ProductWebView;

public class MySuggestionActivity extends BaseActivity {


	private static final String tag = "MySuggestionActivity";
	
	SuggestionServiceImpl suggestionServiceImpl = new SuggestionServiceImpl();

	Button llSendSubmit;
	
	TopBarView topBar;

		 
	EditText tvSuggestion;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion);
        tvSuggestion = (EditText) findViewById(R.id.tvSuggestion);
        llSendSubmit = (Button) findViewById(R.id.llSendSubmit);

// 5次点击事件
        findViewById(R.id.tv_debug).setOnClickListener(v -> {
            // While no-cache mode is on, taps are ignored and count does not move.
            if (AppStatic.NoCache == 1) return;
            try {
                // count climbs from 0 to 5 over the first five taps; the sixth tap finds count
                // equal to 5, resets it to 0 and runs the branch below.
                if(count < 5){
                    count++;
                }else{
                    count=0;
                    // NoCache is set here, before the dialog appears, so it is on whether the user
                    // confirms or cancels; the only countDownTimer.start() call in this class is
                    // in the confirm handler.
                    AppStatic.NoCache = 1;
                    // urls can be null, and the dialog then shows "unknown" as the server name.
                    AppConstant.Urls urls = AppConstant.Urls.fromTypeName(AppConstant.SERVIC_URL);
                    String debug = String.format(
                            "点击确定开启无缓存模式！\n"+
                                    "进入首页切换地址可看到实时数据！\n"+
                                    "60秒后退出无缓存模式！\n\n"+
                                    "------------------------------------------\n"+
                                    "以下为设备调试信息\n\n"+

                                    "Server：%s\n"+
                                    "Channel：%s\n"+
                                    "WebUrl：%s\n"+
                                    "device_id：%s\n"+
                                    "android：%s\n"+
                                    "%s",
                            urls==null?"unknown":urls.name(),
                            ToolsUtil.getAppMetaDataString(getApplicationContext(),"UMENG_CHANNEL","unknown"),
                            AppConstant.getWebUrl4SERVICURL(),
                            AppConstant.device_id,
                            AppStatic.getOSVersion(),
                            DeviceUtil.getDeviceInfo(this)
                    );
                    ToolsUtil.DialogHolder dialogHolder = ToolsUtil.initAppStyleLongTextDialog(this);
                    dialogHolder.btn_cancel.setOnClickListener(v0 -> {
                        dialogHolder.dialog.dismiss();
                    });
                    // Confirming starts the 60-second timer, whose onFinish sets NoCache back to
                    // 0.
                    dialogHolder.btn_confirm.setOnClickListener(v1 -> {
                        dialogHolder.dialog.dismiss();
                        countDownTimer.start();
                    });
                    dialogHolder.tv_title.setText("提示");
                    dialogHolder.tv_info.setText(debug);
                    dialogHolder.mProgress.setVisibility(View.GONE);
                    dialogHolder.dialog.show();
                }
            }catch (Exception e){

            }
        });


        // 5次点击进入H5事件
        findViewById(R.id.tv_web_debug).setOnClickListener(v -> {
            try {
                String url = tvSuggestion.getText().toString().trim();
                // Taps while the field is empty, or holds only spaces once trimmed, are not
                // counted.
                if(!TextUtils.isEmpty(url)) {
                    if (web_count < 5) {
                        web_count++;
                    } else {
                        web_count = 0;
                        // The two prefix checks are independent of each other; text that matches
                        // neither prefix opens nothing, but the counter has still been reset.
                        if (url.startsWith("http")) {
                            ProductWebView.goProductWebViewWithLogin(this, url, "");
                        }
                        if (url.startsWith("pxjhmall://")) {
                            PopADCommandDealer.dealWithCommandFull(this, url);
                        }
                    }
                }
            }catch (Exception e){

            }
        });



		
		topBar=(TopBarView) findViewById(R.id.topBar);
		topBar.ivRight.setVisibility(View.GONE);
		topBar.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		
		// The listener is registered before the submit button is wired, so each send already has a
		// callback; both outcomes hide the loading dialog shown at submit.
		suggestionServiceImpl.setSuggestionServiceCallBackListener(new UserNoParamsCallBackListener() {
			@Override
			public void OnSuccess(ResultBusinessVO<Boolean> data) {
                HideLoadingDialog();
        		// A reply with isSuccess false shows the server's message and leaves the typed
        		// text in place; only success clears the field.
        		if (data.isSuccess()) {
        			MySuggestionActivity.this.tvSuggestion.setText("");
        			MySuggestionActivity.this.toast("建议已发送，谢谢您对蒲象酒行的关注");
        		}else{
        			MySuggestionActivity.this.toast(data.getMsg());
        		}
			}
			
			@Override
			public void OnFailure(ServiceException e) {
                HideLoadingDialog();
				MySuggestionActivity.this.SimpleAlertDialog("提交数据失败", "数据错误，请稍后再试"+e.getMessage(), "确定", "");
				Log.e(tag, "获取数据失败:"+e.getMessage());
				e.printStackTrace();
			}
		});;
		
		
		llSendSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
    			UserVO user = AppStatic.getUser();
    			// Content is not trimmed: only an empty string is rejected below, so text of only
    			// spaces is sent.
    			String content = tvSuggestion.getText().toString();
    			// Holds the value of AppStatic.getAppVersion, which goes into the soft version
    			// field.
    			String os_type = AppStatic.getAppVersion(MySuggestionActivity.this);
    			// Without a logged-in user the mobile number is sent as an empty string.
    			String mobile = "";
    			if(user!=null){
    				mobile = user.getMobilePhone();
    			}
				if (TextUtils.isEmpty(content)) {
					MySuggestionActivity.this.toast("请输入建议内容");
				}else{
                    ShowLoadingDialog(MySuggestionActivity.this);
        			SuggestionVO vo = new SuggestionVO();
        			vo.setContent(content);
        			vo.setMobile(mobile);
        			vo.setPlatform("android");
        			vo.setSoftVersion(os_type);
        			suggestionServiceImpl.sendSuggestion(vo);
				}
			}
		});
	
	}


	/**
	 * Tap counters for the two debug paths, kept as fields so taps add up across clicks; within
	 * this class each is reset only by the tap that runs its branch.
	 */
	int count = 0;
	int web_count = 0;
    /**
     * Created with the activity and started only from the confirm button. It runs 60000 ms with a
     * tick every 1000 ms, and each tick shows millisUntilFinished/1000 using integer division, so
     * 59400 ms shows 59.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            toast(millisUntilFinished/1000 +"秒后退出无缓存模式");
        }
        @Override
        public void onFinish() {
            AppStatic.NoCache = 0;
            toast("已退出无缓存模式");
        }
    };
}
