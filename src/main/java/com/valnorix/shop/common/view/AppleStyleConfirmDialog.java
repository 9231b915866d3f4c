/*
 * A confirmation dialog with either two buttons or one, whose actions subclasses supply through
 * pozDo and negDo. A constructor picks a layout, and inView inflates it, wires the buttons and
 * sets it as the dialog's content. showDialog fills in the texts and chooses between the button
 * row and the single button. It then applies the stored cancel flags and shows the dialog.
 */
package com.valnorix.shop.common.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.shop.R;

/**
 * 通用的AppleStyleConfirmDialog
 */
public abstract class AppleStyleConfirmDialog {
	/**
	 * 声明Alertdialog
	 */
	public final Dialog dialog;

	private TextView tv_dialog_title;
	private TextView tv_dialog_msg;
	private LinearLayout ll_two_btn;
	private TextView tv_ok;
	private TextView tv_cancel;
	private TextView tv_confirm;
	/**
	 * This flag and cancel are applied only inside showDialog, so their setters must run before
	 * it. Both default to false, so by default the dialog cannot be cancelled by back or by an
	 * outside touch.
	 */
	private boolean cancelable;
	private boolean cancel;

	/**
	 * 使用默认布局创建Alertdialog
	 */
	public AppleStyleConfirmDialog(Context context) {
		dialog = new Dialog(context, R.style.MyDialog);
		inView(context, R.layout.layout_simple_dialog);
	}

	/**
	 * 创建不同类型Alertdialog---通过flag 选择
	 */
	public AppleStyleConfirmDialog(Context context, int flag) {
		dialog = new Dialog(context, R.style.MyDialog);
		// Flags 1 to 4 each choose a layout. Any other value inflates nothing, so no content view
		// is set and the view fields stay null.
		switch (flag) {
		case 1:
			inView(context, R.layout.layout_simple_dialog);
			break;
		case 2:
			inView(context, R.layout.layout_simple_dialog_wrap_content);
			break;
		case 3:
			inView(context, R.layout.layout_simple_dialog_wrap_content_center);
			break;
		case 4:// 内容可滚动
			inView(context, R.layout.layout_simple_dialog_wrap_content_center_scroll);
			tv_dialog_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
			break;
		}
	}

	/**
	 * 将AlertDialog不同风格的样式整合到一起
	 */
	public void inView(Context context, int xmlType) {
		View mView = View.inflate(context, xmlType, null);
		ll_two_btn = (LinearLayout) mView.findViewById(R.id.ll_two_btn);
		tv_dialog_title = (TextView) mView.findViewById(R.id.tv_dialog_title);
		tv_dialog_msg = (TextView) mView.findViewById(R.id.tv_dialog_msg);
		tv_ok = (TextView) mView.findViewById(R.id.tv_ok);
		tv_cancel = (TextView) mView.findViewById(R.id.tv_cancel);
		tv_confirm = (TextView) mView.findViewById(R.id.tv_confirm);

		tv_ok.setOnTouchListener(onTouchListener);
		tv_cancel.setOnTouchListener(onTouchListener);
		tv_confirm.setOnTouchListener(onTouchListener);

		// The single button runs the positive action and then the negative one. A subclass whose
		// negDo dismisses therefore closes the dialog after pozDo.
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pozDo(AppleStyleConfirmDialog.this);
				negDo(AppleStyleConfirmDialog.this);
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				negDo(AppleStyleConfirmDialog.this);
			}
		});
		tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pozDo(AppleStyleConfirmDialog.this);
			}
		});
		dialog.setContentView(mView);
	}

	/**
	 * Bolds a button's text while it is pressed and unbolds it on any later action. Returning
	 * false leaves the event to the click listeners.
	 */
	private android.view.View.OnTouchListener onTouchListener = new android.view.View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (v instanceof TextView) {
				TextPaint paint = ((TextView) v).getPaint();
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					paint.setFakeBoldText(true);// 对TextView设置为加粗
				} else {
					paint.setFakeBoldText(false);// 取消加粗
				}
			}
			return false;
		}
	};

	public abstract void pozDo(AppleStyleConfirmDialog appleStyleConfirmDialog);

	public abstract void negDo(AppleStyleConfirmDialog appleStyleConfirmDialog);

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void showDialog(CharSequence title, CharSequence msg, CharSequence pozText, CharSequence negText) {
		tv_dialog_title.setText(title);
		if (TextUtils.isEmpty(msg)) {
			tv_dialog_msg.setVisibility(View.GONE);
		}
		tv_dialog_msg.setText(msg);
		// One-button mode: if either label is empty, the two-button row is hidden and tv_ok shows
		// the positive label, or the negative label when the positive one is empty. For example,
		// "OK" with an empty negative label shows a single "OK".
		if (TextUtils.isEmpty(negText) || TextUtils.isEmpty(pozText)) {
			ll_two_btn.setVisibility(View.GONE);
			tv_ok.setVisibility(View.VISIBLE);
			tv_ok.setText(TextUtils.isEmpty(pozText) ? negText : pozText);
		}
		tv_confirm.setText(pozText);
		tv_cancel.setText(negText);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancel);
		dialog.show();
	}

	public AppleStyleConfirmDialog setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public AppleStyleConfirmDialog setCanceledOnTouchOutside(boolean cancel) {
		this.cancel = cancel;
		return this;
	}
}
