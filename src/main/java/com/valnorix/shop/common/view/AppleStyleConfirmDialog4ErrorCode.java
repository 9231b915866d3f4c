/*
 * Keeps one shared dialog whose positive button opens UserLoginActivity2 and whose negative button
 * only dismisses, and allows only one show at a time.
 */
package com.valnorix.shop.common.view;

import android.content.Context;
import android.content.Intent;

import com.valnorix.shop.user.handler.UserLoginActivity2;

public abstract class AppleStyleConfirmDialog4ErrorCode extends AppleStyleConfirmDialog {

	public AppleStyleConfirmDialog4ErrorCode(Context context, int flag) {
		super(context, flag);
	}

	private static AppleStyleConfirmDialog4ErrorCode dialog;
	static Context mYcontext;

	public static AppleStyleConfirmDialog4ErrorCode getDialog(final Context context, int flag) {
		// The cached dialog is rebuilt only when none exists or the context differs by reference.
		// For the same context, a different flag still returns the dialog built with the earlier
		// layout.
		if (dialog == null || mYcontext != context) {
			dialog = new AppleStyleConfirmDialog4ErrorCode(context, flag) {

				@Override
				public void pozDo(AppleStyleConfirmDialog appleStyleConfirmDialog) {
					Intent intent = new Intent(context, UserLoginActivity2.class);
					context.startActivity(intent);
					dismiss();
				}

				@Override
				public void negDo(AppleStyleConfirmDialog appleStyleConfirmDialog) {
					dismiss();
				}
			};

		}
		return dialog;
	}

	/**
	 * Static, so it is shared across instances: showDialog returns early while it is set, and only
	 * dismiss clears it.
	 */
	static boolean isShowing = false;

	@Override
	public void showDialog(CharSequence title, CharSequence msg, CharSequence pozText, CharSequence negText) {
		if (isShowing)
			return;
		isShowing = true;
		super.showDialog(title, msg, pozText, negText);
	}

	@Override
	public void dismiss() {
		isShowing = false;
		super.dismiss();
	}

}
