/*
 * A ScrollView that, when pulled at its top or bottom edge, drags its single child and an optional
 * image view with the finger, then animates both back on release. It also reports scroll positions
 * to a listener. Every touch passes through commOnTouchEvent, which records the image bounds on
 * down, shifts the views on move and restores them on up. After the finger lifts, a Handler keeps
 * reporting the scroll offset until the offset stops changing.
 */
package com.valnorix.shop.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;

public class AccountScrollView extends ScrollView {

	private int lastScrollY;
	private View inner;
	private float y;
	/**
	 * Holds the child's resting bounds, saved on the first displaced move; a non-empty rect means
	 * a restore is due on release.
	 */
	private Rect normal = new Rect();
	private boolean isCount = false;
	private boolean isMoveing = false;
	private int initTop, initbottom, top, bottom;
	private MyScrollView.OnScrollListener onScrollListener;
	private ImageView imageView;
	
	public AccountScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
	
	public void setOnScrollListener(MyScrollView.OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}
	
	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			inner = getChildAt(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (inner != null) {
			commOnTouchEvent(ev);
		}
		if (onScrollListener != null) { 
			lastScrollY = getScrollY();
			onScrollListener.onScroll(lastScrollY);
		} 
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// The content may keep scrolling after release, so the handler starts polling
			// getScrollY 20 ms later.
			handler.sendMessageDelayed(handler.obtainMessage(), 20);  
		}
		return super.onTouchEvent(ev);
	}

	public void commOnTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (imageView == null) {
				return;
			}
			top = initTop = imageView.getTop();
			bottom = initbottom = imageView.getBottom();
			break;
		case MotionEvent.ACTION_UP:
			isMoveing = false;
			if (isNeedAnimation()) {
				animation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			final float preY = y;
			float nowY = ev.getY();
			int deltaY = (int) (nowY - preY);
			// On the first move after a reset, y still holds 0 or a stale value, so the delta is
			// forced to 0 to avoid a jump.
			deltaY = isCount ? deltaY : 0;
			if (deltaY < 0 && top <= initTop) { //不能网上走了
				return;
			}
			isNeedMove();
			if (isMoveing) {
				if (normal.isEmpty()) {
					normal.set(inner.getLeft(), inner.getTop(), inner.getRight(),
						inner.getBottom());
				}
				// The child moves a third of the finger distance and the image a sixth, so the
				// image travels half as far. With a 30 px move the child shifts 10 px and the
				// image 5 px. Integer division drops moves under 3 px for the child and under 6 px
				// for the image.
				inner.layout(
					inner.getLeft(), 
					inner.getTop() + deltaY/3, 
					inner.getRight(), 
					inner.getBottom() + deltaY/3);
				top += deltaY/6;
				bottom += deltaY/6;
				if (imageView != null) imageView.layout(
					imageView.getLeft(), 
					top, 
					imageView.getRight(),
					bottom);
			}
			isCount = true;
			y = nowY;
			break;

		default:
			break;
		}
	}
	
	public void animation() {
		TranslateAnimation ta = new TranslateAnimation(0, 0, top + 200, initTop + 200); 
		ta.setDuration(200);
		if (imageView != null) imageView.startAnimation(ta);
		if (imageView != null) imageView.layout(
			imageView.getLeft(), 
			initTop, 
			imageView.getRight(),
			initbottom); 
		
		TranslateAnimation ta2 = new TranslateAnimation(0, 0, inner.getTop(), normal.top); 
		ta2.setDuration(200); 
		inner.startAnimation(ta2);
		inner.layout(normal.left, normal.top, normal.right,normal.bottom);
		
		normal.setEmpty();
		isCount = false;
		y = 0;
	}
	
	public boolean isNeedAnimation() {
		return !normal.isEmpty();
	}
	
	public void isNeedMove() {
		// offset is the largest scroll position. Dragging starts only at 0 or at offset, and once
		// isMoveing is set it stays true until ACTION_UP.
		int offset = inner.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();
		if (scrollY == 0 || scrollY == offset) {
			isMoveing = true;
		}
	}
	
	
	/**
	 * Each message compares the current offset with the last one and reposts itself after 5 ms
	 * while they differ, so polling ends when two reads match. The listener is called on every
	 * message, including the last.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int scrollY = AccountScrollView.this.getScrollY();

			if (lastScrollY != scrollY) {
				lastScrollY = scrollY;
				handler.sendMessageDelayed(handler.obtainMessage(), 5);
			}
			if (onScrollListener != null) {
				onScrollListener.onScroll(scrollY);
			}
		};
	};
}
