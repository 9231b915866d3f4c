/*
 * Order screen with a back button and a customer-service chat entry, whose unread indicator
 * ToolsUtil.showChatMsg refreshes on every resume and whenever a "CHAT_MSG" event arrives over the
 * event bus.
 */
package com.valnorix.shop.user.handler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.vo.KeyValuePairVO;
import com.valnorix.shop.home.handler.HomeActivity;
import com.valnorix.shop.kefuchat.ChatHelper;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
	private ImageView ivLeft;
	private LinearLayout chatLayout;
	private TextView chatNumTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);

		ivLeft = (ImageView) findViewById(R.id.ivLeft);
		ivLeft.setOnClickListener(this);

		chatLayout = (LinearLayout) findViewById(R.id.chat_layout);
		chatLayout.setOnClickListener(this);
		chatNumTv = (TextView) findViewById(R.id.chat_num_tv);
	}

	@Override
	public void onEventBusMsgReceived(KeyValuePairVO eventBusMsg) {
		super.onEventBusMsgReceived(eventBusMsg);
		// Null events and events without a key are ignored, and only the "CHAT_MSG" key is
		// handled.
		if (eventBusMsg == null
				|| TextUtils.isEmpty(eventBusMsg.getKey())) {
			return;
		}
		String key = eventBusMsg.getKey();
		switch (key) {
		case "CHAT_MSG":
			ToolsUtil.showChatMsg(chatNumTv, chatLayout);
			break;
		}
	}

	@Override
	protected boolean isRegisterEventBus() {
		// Returning true opts this screen into the base class's event bus messages, which
		// onEventBusMsgReceived depends on.
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ToolsUtil.showChatMsg(chatNumTv, chatLayout);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, HomeActivity is opened with "myAccount" set to "0".
		Intent intent = new Intent(this, HomeActivity.class);
		intent.putExtra("myAccount", "0");
		gotoOther(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivLeft:
			onBackPressed();
			break;
		case R.id.chat_layout:
			ChatHelper.getInstance().gotoChatList(this);
			break;
		}
	}

}
