package com.valnorix.shop.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own ViewPager name, used in layouts of the club, info, near-store and big-photo
 * screens; it pages like androidx's ViewPager.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

	/**
	 * Only constructors. All paging behaviour comes from androidx's ViewPager.
	 */
	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
