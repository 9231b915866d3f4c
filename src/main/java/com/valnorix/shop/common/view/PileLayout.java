/*
 * Places its visible children in one left-to-right row, each later child overlapping by a third of
 * its own width, and centres them vertically in the padded height. onMeasure and onLayout walk the
 * children in the same order with the same overlap rule, so the width measured is exactly the
 * width onLayout fills. GONE children take no room in either pass. The layout-params overrides
 * make every child carry MarginLayoutParams, which both passes cast to.
 */
package com.valnorix.shop.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in one row from the left, each overlapping the one before it by a third
 * of its width, later children on top (a pile of avatars). Children are vertically centred.
 */
public class PileLayout extends ViewGroup {

	public PileLayout(Context context) {
		super(context);
	}

	public PileLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PileLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;
		boolean first = true;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Each child is measured against the whole spec with nothing marked as used, because
			// overlapping children do not share out the width.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			// Three visible 90 px children without margins give 90 + (90 - 30) + (90 - 30) = 210
			// px.
			width += first ? childWidth : childWidth - overlap(child);
			height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
			first = false;
		}
		width += getPaddingLeft() + getPaddingRight();
		height += getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = getPaddingLeft();
		int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		boolean first = true;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			if (!first) {
				// The overlap comes from the child being placed, so 90 px children get lefts of 0,
				// 60 and 120 and end at 210, matching onMeasure.
				left -= overlap(child);
			}
			int childLeft = left + lp.leftMargin;
			int childTop = getPaddingTop() + (contentHeight - child.getMeasuredHeight()) / 2;
			child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
			left = childLeft + child.getMeasuredWidth() + lp.rightMargin;
			first = false;
		}
	}

	/**
	 * Integer division rounds down, so a 100 px child overlaps by 33 px.
	 */
	private static int overlap(View child) {
		return child.getMeasuredWidth() / 3;
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}
}
