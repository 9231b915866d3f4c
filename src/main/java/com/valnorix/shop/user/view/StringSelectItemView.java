/*
 * Renders a StringEntry as a centred radio-button row and keeps the entry's integer value in step
 * with the check state: 1 means checked, 0 unchecked, and 2 shows a dark gray disabled background.
 * Implementing Checkable lets a list drive the state through setChecked and isChecked.
 */
package com.valnorix.shop.user.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RadioButton;

import com.valnorix.shop.R;
import com.valnorix.shop.common.view.MyAdapterItemLayout;
import com.valnorix.shop.user.vo.StringEntry;

public class StringSelectItemView extends MyAdapterItemLayout<StringEntry> implements Checkable{

	private int selectedColor = Color.parseColor("#ffda5c");
	private final RadioButton rb_item;
	private StringEntry data;

	public StringSelectItemView(Context context) {
		super(context);

		View.inflate(context, R.layout.item_string_select, this);
		setGravity(Gravity.CENTER);
		// Keeps the RadioButton from taking focus away from the row.
		setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		rb_item = (RadioButton) findViewById(R.id.rb_item);
	}

	@Override
	public void setChecked(boolean checked) {
		rb_item.setChecked(checked);
		// Resetting the background here also undoes the gray set by setSelectDisabled.
		rb_item.setBackgroundResource(R.drawable.selector_birthday_bg);
		if (data!=null) {
			data.setValue(checked ? 1 : 0);
		}
	}
	@Override
	public boolean isChecked() {
		return rb_item.isChecked();
	}

	@Override
	public void toggle() {
		// Flips only the button; data's value is left as it was.
		this.rb_item.toggle();
	}

	@Override
	public void setData(StringEntry data, int position, ViewGroup parent) {
		this.data=data;
		// Value 2 only grays the row; the check state and the value are left unchanged.
		if (data.getValue() == 2) {
			setSelectDisabled();
		}else {
			setChecked(data.getValue()==1);
		}
		String key = data.getKey();
		rb_item.setText(key);
	}

	public void setSelectDisabled() {
		rb_item.setBackgroundColor(Color.DKGRAY);
	}
}
