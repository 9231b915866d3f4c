/*
 * Privacy settings screen with three switches, each mirroring a flag held by the AppSettingUtil
 * singleton. initViews first loads each stored flag into its switch with setCheckedNoEvent, and
 * only then attaches one shared listener, so filling the switches does not write the values back.
 * When the user flips a switch, the listener chooses the flag by the switch's view id and stores
 * the new state.
 */
package com.valnorix.shop.user.handler;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.kyleduo.switchbutton.SwitchButton;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppSettingUtil;
import com.valnorix.shop.common.view.TopBarView;

/**
 * 隐私设置
 * 
 */

public class MySettingCommonActivity extends BaseActivity implements View.OnClickListener {

	private TopBarView topBarView;
	private SwitchButton getLocationSwitch;//是否提供位置信息；
	private SwitchButton useCameraSwitch;//是否允许APP拍照；
	private SwitchButton accNotifySwitch;//是否接收APP消息推送；
	
	/**
	 * One listener serves all three switches and tells them apart by view id; an id with no case
	 * here is ignored.
	 */
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
			int viewId = buttonView.getId();
			switch (viewId) {
			case R.id.switch_get_location:
				AppSettingUtil.getInstance().setLocationAccess(isChecked);
				break;

			case R.id.switch_use_camera:
				AppSettingUtil.getInstance().setCameraAccess(isChecked);
				break;

			// For notifications the new flag is stored first and switchJPushBySP is called after
			// it, on both on and off changes.
			case R.id.switch_acc_notify:
				AppSettingUtil.getInstance().setNotificationAccess(isChecked);
				AppSettingUtil.getInstance().switchJPushBySP();
				break;

			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting_common);
		initViews();
	}

	private void initViews(){
		topBarView = (TopBarView) findViewById(R.id.topBar);
		topBarView.setLeftOnClickListener(this);
		getLocationSwitch = (SwitchButton)findViewById(R.id.switch_get_location);
		useCameraSwitch = (SwitchButton)findViewById(R.id.switch_use_camera);
		accNotifySwitch = (SwitchButton)findViewById(R.id.switch_acc_notify);
		
		// The switches get their stored values without firing listeners, and the listeners are
		// attached only after this, so these three calls must stay before the
		// setOnCheckedChangeListener calls.
		getLocationSwitch.setCheckedNoEvent(AppSettingUtil.getInstance().isLocationAccess());
		useCameraSwitch.setCheckedNoEvent(AppSettingUtil.getInstance().isCameraAccess());
		accNotifySwitch.setCheckedNoEvent(AppSettingUtil.getInstance().isNotificationAccess());

		getLocationSwitch.setOnCheckedChangeListener(checkedChangeListener);
		useCameraSwitch.setOnCheckedChangeListener(checkedChangeListener);
		accNotifySwitch.setOnCheckedChangeListener(checkedChangeListener);
	}	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The top bar's left arrow is wired to this activity in initViews.
		case R.id.ivLeft:
			this.onBackPressed();
			break;
		default:
			break;
	}
}


}
