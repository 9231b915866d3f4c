/*
 * Shows three temperature options as tappable text views and returns the chosen one to an order
 * screen. temperatureCode holds the current pick, seeded from the "message" extra.
 * setTemperatureCode both stores a pick and repaints the options so the chosen one stands out.
 * Tapping an option only changes the pick; the close image is the one path that sends
 * "SELECT_TEMPERATURE" through gotoOther to the screen named by "from", then finishes with a
 * slide-out animation.
 */
package com.valnorix.shop.cart.handler;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.bespeak.handler.BespeakOrderActivity;

public class OrderTemperatureActivity extends BaseActivity implements View.OnClickListener {

	ImageView closeImg;
	TextView tv_temperature1;
	TextView tv_temperature2;
	TextView tv_temperature3;
	/**
	 * 0 means no pick: without a "message" extra it stays 0, no option is highlighted and 0 is
	 * what the close tap returns.
	 */
	int temperatureCode = 0;
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_order_temperature);

		initView();
	}

	private void initView() {
		closeImg = (ImageView) generateFindViewById(R.id.close_img);
		closeImg.setOnClickListener(this);
		tv_temperature1 = (TextView) generateFindViewById(R.id.tv_temperature1);
		tv_temperature2 = (TextView) generateFindViewById(R.id.tv_temperature2);
		tv_temperature3 = (TextView) generateFindViewById(R.id.tv_temperature3);

		tv_temperature1.setOnClickListener(this);
		tv_temperature2.setOnClickListener(this);
		tv_temperature3.setOnClickListener(this);
		if (getIntent().hasExtra("message")) {
			// The default 1 applies only when the "message" extra exists but holds no int. The
			// value is stored before setTemperatureCode runs, so an out-of-range code such as 5 is
			// kept as is while no option is highlighted.
			temperatureCode = getIntent().getIntExtra("message", 1);
			from = getIntent().getStringExtra("from");
		}

		setTemperatureCode(temperatureCode);
	}

	public void setTemperatureCode(int temperaturecode) {
		// All three options are reset before one is painted, so exactly one stays highlighted. Any
		// code other than 1 to 3 matches no case and leaves the field and colours untouched.
		switch (temperaturecode) {
			case 1: {
				temperatureCode = 1;
				defaultView();
				onClickViewColor(tv_temperature1);
			}
			break;
			case 2: {
				temperatureCode = 2;
				defaultView();
				onClickViewColor(tv_temperature2);
			}
			break;
			case 3: {
				temperatureCode = 3;
				defaultView();
				onClickViewColor(tv_temperature3);
			}
			break;

		}
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so the exit animation applies to this screen, including the
		// finish triggered by the close tap.
		overridePendingTransition(R.anim.push_bottom_out, 0);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.close_img:
				// Default target if "from" is empty or unknown.
				Intent data = new  Intent(OrderTemperatureActivity.this, MakeOrdersActivityNew.class);
				if (!TextUtils.isEmpty(from)) {
					switch (from) {
						case "BespeakMakeOrders":
							data = new  Intent(OrderTemperatureActivity.this, BespeakOrderActivity.class);
							break;
						case "MakeOrders":
							data = new  Intent(OrderTemperatureActivity.this, MakeOrdersActivityNew.class);
							break;
						default:
							break;
					}
				}
				data.putExtra("SELECT_TEMPERATURE", temperatureCode);
				gotoOther(data);
				finish();
				break;
			case R.id.tv_temperature1:
				setTemperatureCode(1);
				break;
			case R.id.tv_temperature2:
				setTemperatureCode(2);
				break;
			case R.id.tv_temperature3:
				setTemperatureCode(3);
				break;

		}
	}

	private void defaultViewColor(TextView textView) {
		textView.setTextColor(Color.parseColor("#b1b1b1"));
		textView.setBackgroundColor(Color.parseColor("#f2f2f2"));
	}

	private void onClickViewColor(TextView textView) {
		textView.setTextColor(Color.parseColor("#333333"));
		textView.setBackgroundColor(Color.parseColor("#ffd100"));
	}

	private void defaultView() {
		defaultViewColor(tv_temperature1);
		defaultViewColor(tv_temperature2);
		defaultViewColor(tv_temperature3);
	}
}
