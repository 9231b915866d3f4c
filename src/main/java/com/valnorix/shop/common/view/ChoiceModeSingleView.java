/*
 * A list row that pairs a label with a radio button and reports the radio's state through
 * Checkable, so a single-choice ListView can check and uncheck it. setTextContext also marks
 * whether the row is the free-text reason. For that row, getTextContext returns the prefix plus
 * the text from the callback; for other rows it returns the label.
 */
package com.valnorix.shop.common.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valnorix.shop.R;

public class ChoiceModeSingleView extends FrameLayout implements Checkable {

	private TextView tv_context;

	private RadioButton rb_single;

	private ChoiceModeSingleViewCallBack callBack;

	interface ChoiceModeSingleViewCallBack{
		public String getEdText();
	}

	private int isReason; //当是其他原因的时候需要追加其他原因文字  1 为默认 2为其他原因

	private InputMethodManager inputManager;

	public ChoiceModeSingleView(Context context,ChoiceModeSingleViewCallBack callBack) {
		super(context);
		View.inflate(context, R.layout.item_list_choice_mode_single, this);
		this.callBack=callBack;
		tv_context = (TextView) this.findViewById(R.id.tv_context);
		rb_single = (RadioButton) this.findViewById(R.id.rb_single);
	}

	public void setTextContext(String context) {
		// Must match the dialog's last list entry exactly, or that row returns only its label.
		if(context.equals("其他原因")){
			isReason=2;
		}else{
			isReason=1;
		}
		tv_context.setText(context);
	}

	public String getTextContext(){
		if(isReason==1){
			return tv_context.getText().toString();
		}else{
			return "其他原因："+callBack.getEdText();
		}
	}

	/**
	 * Checked state lives only in the radio button; the row keeps no copy.
	 */
	@Override
	public void setChecked(boolean checked) {
		rb_single.setChecked(checked);
	}

	@Override
	public boolean isChecked() {
		return rb_single.isChecked();
	}

	@Override
	public void toggle() {
		rb_single.toggle();
	}

}
