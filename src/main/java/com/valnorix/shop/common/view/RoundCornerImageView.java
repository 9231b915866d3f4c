package com.valnorix.shop.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.valnorix.shop.common.view.rclayout.RCImageView;

/**
 * The rounded image of the home pop-up ad: an RCImageView under the name its layout uses.
 */
public class RoundCornerImageView extends RCImageView {

	public RoundCornerImageView(Context context) {
		super(context);
	}

	/**
	 * Layouts use this constructor, which lets RCImageView read app:round_corner.
	 */
	public RoundCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
