package com.prirevo.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager that moves to the next page every interval ms once startAutoScroll is called, until
 * stopAutoScroll. At the last page it goes back to the first when cycling is on, otherwise it
 * stays. A finger on the pager pauses the timer until it lifts. The page change is also shown on
 * a PageIndicatorLayout.
 */
public class AutoScrollViewPager extends ViewPager {
	private static final String TAG = "AutoScrollViewPager";
	public static final int DEFAULT_INTERVAL = 1500;

	private long interval = DEFAULT_INTERVAL;
	private boolean isCycle = true;
	private boolean isAutoScroll = false;
	private boolean isPausedByTouch = false;
	private double autoScrollFactor = 1.0;
	private DurationScroller scroller;
	private PageIndicatorLayout indicator;

	/**
	 * Bound to the main looper, so scrollTask, which calls setCurrentItem, always runs on the UI
	 * thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Reposts itself after every move. Only stopAutoScroll or a touch breaks the chain, by
	 * removing the pending post.
	 */
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			scrollOnce();
			scheduleNext();
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
		init(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (indicator != null) {
					indicator.setFocusedIndicator(position);
				}
			}
		});
		// The pager's own Scroller is replaced so the length of automatic page moves can be scaled.
		try {
			// The private field is looked up by name. If it is absent, the catch leaves scroller
			// null and automatic moves keep the normal length.
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			scroller = new DurationScroller(context);
			field.set(this, scroller);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			scroller = null;
			Log.w(TAG, "scroll duration factor not available", e);
		}
	}

	/**
	 * Time between automatic page moves, in ms.
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	/**
	 * Only mode 0 (none) exists: sliding past the first or last page by hand behaves as in
	 * ViewPager.
	 */
	public void setSlideBorderMode(int slideBorderMode) {
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	/**
	 * The indicator whose focused dot follows the selected page.
	 */
	public void setOnPageChangeIndicatorChange(PageIndicatorLayout indicator) {
		this.indicator = indicator;
		// indicator is used directly, so it must not be null. It is set to the current page at
		// once instead of waiting for the next change.
		indicator.setFocusedIndicator(getCurrentItem());
	}

	/**
	 * Automatic page moves take factor times as long as a normal one.
	 */
	public void setAutoScrollDurationFactor(double factor) {
		this.autoScrollFactor = factor;
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		scheduleNext();
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	private void scheduleNext() {
		// Removing first keeps at most one task pending, so repeated startAutoScroll calls do not
		// shorten the interval.
		handler.removeCallbacks(scrollTask);
		if (isAutoScroll && !isPausedByTouch) {
			handler.postDelayed(scrollTask, interval);
		}
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		// With zero or one page nothing moves, but run() still reschedules, so the timer keeps
		// ticking until pages arrive.
		if (count <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		if (next >= count) {
			if (isCycle) {
				// The jump back is not animated, so the factor is not applied. With cycling off
				// the pager stays on the last page and tries again each interval.
				setCurrentItem(0, false);
			}
			return;
		}
		// The factor applies only to the scroll this setCurrentItem starts. Resetting it
		// afterwards keeps swipes by hand at normal length.
		if (scroller != null) {
			scroller.factor = autoScrollFactor;
		}
		setCurrentItem(next, true);
		if (scroller != null) {
			scroller.factor = 1.0;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// A touch pauses only a running auto scroll. The flag stops scheduleNext from posting
		// until the finger lifts or the gesture is cancelled.
		if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
			isPausedByTouch = true;
			handler.removeCallbacks(scrollTask);
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isPausedByTouch) {
			isPausedByTouch = false;
			scheduleNext();
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Scroller whose animation length is multiplied by factor.
	 */
	private static class DurationScroller extends Scroller {
		double factor = 1.0;

		DurationScroller(Context context) {
			super(context, new Interpolator() {
				@Override
				public float getInterpolation(float t) {
					// Quintic ease-out, the curve ViewPager uses for page moves.
					t -= 1.0f;
					return t * t * t * t * t + 1.0f;
				}
			});
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// The cast truncates: a 333 ms move with factor 1.5 gives 499.5, so it takes 499 ms.
			super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
		}
	}
}
