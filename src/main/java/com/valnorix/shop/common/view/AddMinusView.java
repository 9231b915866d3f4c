/*
 * A quantity stepper with plus and minus controls around a number, where each change must be
 * approved by an OnChangeListener. Clicks on either plus or minus view go to one shared listener.
 * It reads the current number from the text, asks the listener, and writes the new value only if
 * the listener approves. check0tv then hides the minus control and the number at zero or below.
 * showAddOnly and setLeastValue further limit what is shown and how low minus may go.
 */
package com.valnorix.shop.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valnorix.shop.R;

public class AddMinusView extends FrameLayout {

	private TextView tv_add_one_cart;
	private TextView tv_minus_one_cart;
	private TextView tv_product_to_cart_qty;
	private MyOnClickListener listener2;
	private OnChangeListener listener;
	private View ll_add_one_cart;
	private View ll_minus_one_cart;
	private boolean isAddShowOnly = false;

	/**
	 * Both callbacks receive the quantity TextView, the clicked view and the value before the
	 * change. Returning true lets the view apply a step of one; returning false leaves the text
	 * unchanged.
	 */
	public interface OnChangeListener {

		boolean onAdd(TextView textView, View view, int num);

		boolean onMinus(TextView textView, View view, int num);

	}

	public void setOnChangeListener(OnChangeListener listener) {
		this.listener = listener;
	}

	public AddMinusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public AddMinusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AddMinusView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * When set, a minus click at exactly this value is ignored before the listener is asked.
	 */
	Integer leastValue = null;

	private void initView(Context context) {
		inflate(context, R.layout.view_add_minus, this);

		tv_add_one_cart = (TextView) findViewById(R.id.tv_add_one_cart);
		tv_minus_one_cart = (TextView) findViewById(R.id.tv_minus_one_cart);
		tv_product_to_cart_qty = (TextView) findViewById(R.id.tv_product_to_cart_qty);

		ll_add_one_cart = findViewById(R.id.ll_add_one_cart);
		ll_minus_one_cart = findViewById(R.id.ll_minus_one_cart);

		listener2 = new MyOnClickListener();

		ll_add_one_cart.setOnClickListener(listener2);
		ll_minus_one_cart.setOnClickListener(listener2);

		tv_add_one_cart.setOnClickListener(listener2);
		tv_minus_one_cart.setOnClickListener(listener2);
		tv_product_to_cart_qty.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		check0tv();
	}

	public void setText(String text) {
		tv_product_to_cart_qty.setText(text);
		check0tv();
	}

	public CharSequence getText() {
		return tv_product_to_cart_qty.getText();
	}

	public void check0tv() {
		// The text must parse as an integer, otherwise NumberFormatException is thrown here. This
		// also applies to the layout's initial text, because initView calls this method.
		if (Integer.parseInt(tv_product_to_cart_qty.getText().toString()) <= 0) {
			tv_product_to_cart_qty.setVisibility(View.GONE);
			tv_minus_one_cart.setVisibility(View.GONE);
			ll_minus_one_cart.setVisibility(View.GONE);
		} else {
			// In add-only mode nothing is made visible again, so the views hidden by showAddOnly
			// stay hidden even at positive quantities.
			if (!isAddShowOnly) {
				tv_product_to_cart_qty.setVisibility(View.VISIBLE);
				tv_minus_one_cart.setVisibility(View.VISIBLE);
				ll_minus_one_cart.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setLeastValue(Integer leastValue) {
		this.leastValue = leastValue;
	}

	private class MyOnClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			int currentQty = Integer.parseInt(tv_product_to_cart_qty.getText().toString());
			switch (v.getId()) {
			case R.id.ll_add_one_cart:
			case R.id.tv_add_one_cart:
				boolean isSuccess = false;
				if (listener != null) {
					// With no listener set, isSuccess stays false, so the number never changes.
					isSuccess = listener.onAdd(tv_product_to_cart_qty, v, currentQty);
				}
				if (isSuccess) {
					tv_product_to_cart_qty.setText(String.valueOf(++currentQty));
				}
				check0tv();
				break;

			case R.id.ll_minus_one_cart:
			case R.id.tv_minus_one_cart:

				// For example, with leastValue 1 and a current value of 1, the method returns at
				// once: onMinus is not called and the text stays 1.
				if (leastValue != null && leastValue == currentQty) {
					return;
				}
				boolean is = false;
				if (listener != null) {
					is = listener.onMinus(tv_product_to_cart_qty, v, currentQty);
				}
				if (is) {
					tv_product_to_cart_qty.setText(String.valueOf(--currentQty));
				}
				check0tv();
				break;
			}
			check0tv();
		}
	}

	public void setAddEnable(boolean isEnable) {
		// Only the background drawable changes; clicks still reach onAdd either way.
		if (isEnable) {
			tv_add_one_cart.setBackgroundResource(R.drawable.selector_add_cart);
		} else {
			tv_add_one_cart.setBackgroundResource(R.drawable.add_disabled);
		}
	}

	public void showAddOnly(boolean show) {
		isAddShowOnly = show;
		tv_minus_one_cart.setVisibility(show ? GONE : VISIBLE);
		tv_product_to_cart_qty.setVisibility(show ? GONE : VISIBLE);
	}

}
