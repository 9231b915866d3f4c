/*
 * Lets the user write a free-text order note and hands it back to an order screen. initView
 * prefills the field from the "message" extra, keeps a character counter in step with each edit
 * and opens the soft keyboard. The top bar's right button and an Enter key release both call
 * finishWriteNote. That method picks the target screen from the "from" extra, puts the text under
 * "SELECT_NOTE", starts that screen through gotoOther and closes this one.
 */
package com.valnorix.shop.cart.handler;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.bespeak.handler.BespeakOrderActivity;
import com.valnorix.shop.common.view.TopBarView;

public class OrderNoteActivity extends BaseActivity {
	TopBarView topBarView;
	TextView noteNumTv;
	EditText et_message;

	/**
	 * Caller tag, read only when a "message" extra is present; while it is null or unmatched,
	 * finishWriteNote falls back to MakeOrdersActivityNew.
	 */
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_order_note);

		initView();
	}

	private void initView() {
		topBarView = (TopBarView) findViewById(R.id.topBar);
		topBarView.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		topBarView.setRightText("完成");
		topBarView.setRightOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWriteNote();
			}
		});
		noteNumTv = (TextView) findViewById(R.id.note_num_tv);
		et_message = (EditText) findViewById(R.id.et_message);
		et_message.requestFocus();

		et_message.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter only reports the current length, e.g. 12 characters gives "12/50字".
				noteNumTv.setText(et_message.getText().length() + "/50字");
			}
		});
		et_message.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter sends both a down and an up event, and acting only on the up event sends
				// the note once. Returning false for every other key and for the down event leaves
				// those to the EditText.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						finishWriteNote();
						return true;
					}
				}
				return false;
			}
		});
		if (getIntent().hasExtra("message")) {
			String msg = getIntent().getStringExtra("message");
			from = getIntent().getStringExtra("from");
			et_message.setText(msg);
			// Places the cursor after the prefilled text so typing continues at its end.
			et_message.setSelection(msg.length());
			noteNumTv.setText(et_message.getText().length() + "/50字");
		}
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(et_message, 2);
	}

	private void finishWriteNote() {
		String note = et_message.getText().toString();
		// Default target; the switch below replaces it only for the two known caller tags.
		Intent data = new  Intent(OrderNoteActivity.this, MakeOrdersActivityNew.class);
		if (!TextUtils.isEmpty(from)) {
			switch (from) {
				case "BespeakMakeOrders":
					data = new  Intent(OrderNoteActivity.this, BespeakOrderActivity.class);
					break;
				case "MakeOrders":
					data = new  Intent(OrderNoteActivity.this, MakeOrdersActivityNew.class);
					break;
				default:
					break;
			}
		}
		data.putExtra("SELECT_NOTE", note);
		gotoOther(data);
		finish();
	}
}
