/*
 * Draws a centred horizontal row of round page dots, one of which is drawn larger to mark the
 * focused page. Sizes, margins and colour are plain fields; init turns them into two shared
 * LayoutParams, focusLP and normalLP. setIndicators reruns init and rebuilds the dots, so the size
 * and margin setters take effect only at the next setIndicators call. setFocusedIndicator moves
 * the large dot by swapping which params each dot holds.
 */
package com.prirevo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class PageIndicatorLayout extends LinearLayout {
	private int indicator_normal_size = 10, indicator_focused_size = 16;
	private int indicator_margin = 6;
	/**
	 * Shrinks the focused margin by half the size difference so a focused dot takes the same room
	 * as a normal one. With sizes 10 and 16 and margin 6 it is 6 - 3 = 3, giving 16 + 2*3 = 22 =
	 * 10 + 2*6.
	 */
	private int indicator_focused_margin = indicator_margin
			- (indicator_focused_size - indicator_normal_size) / 2;
	// 指示器数量
	private int indicatorCount;
	// 指示器颜色
	private int indicator_color = 0xffffffff;

	/**
	 * Each dot takes its size from the LayoutParams it is given and draws a filled circle in the
	 * enclosing layout's current colour.
	 */
	class IndicatorView extends View {
		private final Paint paint = new Paint();
		private float width = 10,
				height = 10,
				centerX = 5,
				centerY = 5,
				radius = 5;

		public IndicatorView(Context context) {
			super(context);
			init(context);
		}

		public IndicatorView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init(context);
		}

		public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			init(context);
		}

		public IndicatorView(Context context, AttributeSet attrs, int defStyle,
				int notuse) {
			super(context, attrs, defStyle, notuse);
			init(context);
		}

		private void init(Context context) {
			paint.setAntiAlias(true);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(indicator_color);
			canvas.drawCircle(centerX, centerY, radius, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(indicator_color);
			// Draws an outline in the same colour just inside the edge of the filled circle.
			canvas.drawCircle(centerX, centerY, radius - 0.1f, paint);
		}

		@Override
		public void setLayoutParams(ViewGroup.LayoutParams params) {
			// Non-positive widths such as MATCH_PARENT or WRAP_CONTENT keep the previous size, so
			// the circle is always computed from pixel sizes. Example: 16x16 params give centre
			// (8, 8) and radius 8.
			this.width = params.width > 0 ? params.width : this.width;
			this.height = params.height > 0 ? params.height : this.height;
			centerX = width / 2;
			centerY = height / 2;
			radius = Math.min(width, height) / 2;
			this.invalidate();
			super.setLayoutParams(params);
		}
	}

	public PageIndicatorLayout(Context context) {
		super(context);
		init(context);
	}

	public PageIndicatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PageIndicatorLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	// 获得焦点的指示器的样式
	private LinearLayout.LayoutParams focusLP;
	// 默认的指示器的样式
	private LinearLayout.LayoutParams normalLP;
	private Context mContext;

	private void init(Context context) {
		this.mContext = context;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(0x00000000);
		// Recomputed here; setIndicators runs init again, so the size and margin setters reach
		// the dots.
		indicator_focused_margin = indicator_margin
				- (indicator_focused_size - indicator_normal_size) / 2;
		focusLP = new LinearLayout.LayoutParams(indicator_focused_size,
				indicator_focused_size);
		focusLP.setMargins(indicator_focused_margin,
				indicator_focused_margin, indicator_focused_margin,indicator_focused_margin);

		normalLP = new LinearLayout.LayoutParams(indicator_normal_size,
				indicator_normal_size);
		normalLP.setMargins(indicator_margin, indicator_margin,
				indicator_margin, indicator_margin);
	}

	/**
	 * 指示器颜色
	 */
	public void setIndicatorColor(int indicator_color) {
		// Each dot reads this in onDraw, so the new colour shows only when the dots are next
		// redrawn; nothing is invalidated here.
		this.indicator_color = indicator_color;
	}

	/**
	 * 设置默认情况下，指示器的大小
	 */
	public void setIndicator_normal_size(int indicator_normal_size) {
		this.indicator_normal_size = indicator_normal_size;
	}

	/**
	 * 设置触发时，指示器的大小
	 */
	public void setIndicator_focused_size(int indicator_focused_size) {
		this.indicator_focused_size = indicator_focused_size;
	}

	/**
	 * 设置指示器之间的间距
	 */
	public void setIndicator_margin(int indicator_margin) {
		this.indicator_margin = indicator_margin;
	}

	public int getCount() {
		return indicatorCount;
	}

	/**
	 * 动态设置指示器数量
	 */
	public void setIndicators(int count) {
		// Old dots are removed, and init rebuilds both LayoutParams from the current size and
		// margin fields before the new dots are made.
		this.removeAllViews();
		init(mContext);
		this.indicatorCount = count;
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				IndicatorView view = new IndicatorView(mContext);
				if (i == 0) {
					// The first dot starts out focused.
					view.setLayoutParams(focusLP);
				} else {
					view.setLayoutParams(normalLP);
				}
				addView(view);
			}
		}

	}

	/**
	 * 设置获得焦点的指示器
	 */
	public void setFocusedIndicator(int index) {
		// Every dot is reset to normal first, so afterwards at most one dot holds focusLP.
		for (int i = 0; i < this.getChildCount(); i++) {
			IndicatorView iv = (IndicatorView) this.getChildAt(i);
			iv.setLayoutParams(normalLP);
		}
		if (indicatorCount > 0) {
			// Wraps pager indices from a looping adapter, e.g. index 12 with 5 dots focuses dot 2.
			// A negative index leaves every dot normal, and the null check covers an index with no
			// matching child.
			index = index % indicatorCount;
		}
		if (index >=0) {
			IndicatorView iv = (IndicatorView) this.getChildAt(index);
			if(iv!=null)iv.setLayoutParams(focusLP);
		}
	}
}
