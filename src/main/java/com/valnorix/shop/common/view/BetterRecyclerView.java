/*
 * A RecyclerView that, while no drag is in progress, lets RecyclerView's own interception run only
 * after the finger has moved past a slop along an axis the layout can scroll. Until then, moves
 * stay with the child views. Down and pointer-down record which pointer is tracked and where it
 * started. Moves compare that start point with the pointer's current position. mTouchSlop mirrors
 * whatever slop setScrollingTouchSlop selects, so the threshold check matches RecyclerView's own.
 */
package com.valnorix.shop.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 移动时只有在可滚动方向上的位移超过触摸阈值才拦截事件，
 * 其余事件留给内部子控件处理。
 **/
@SuppressWarnings("unused")
public class BetterRecyclerView extends RecyclerView {

    /**
     * Id of the pointer whose start point is stored; -1 until the first down.
     */
    private int mScrollPointerId = -1;

    private final static int INVALID_POINTER = -1;

    private int mTouchSlop;
    private int mInitialTouchX;
    private int mInitialTouchY;

    public BetterRecyclerView(Context context){
        this(context, null);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Starts with the default slop, matching RecyclerView's initial setting.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Any other constant leaves mTouchSlop as it was, although super has already handled it.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        final int actionIndex = MotionEventCompat.getActionIndex(event);
        boolean b;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = MotionEventCompat.getPointerId(event, 0);
                // Adding 0.5 before truncation rounds non-negative coordinates to the nearest
                // pixel.
                mInitialTouchX = (int) (event.getX() + 0.5f);
                mInitialTouchY = (int) (event.getY() + 0.5f);
                return super.onInterceptTouchEvent(event);
            case MotionEvent.ACTION_POINTER_DOWN:
                // A finger that lands later becomes the tracked pointer, and its position becomes
                // the new start point.
                mScrollPointerId = MotionEventCompat.getPointerId(event, actionIndex);
                mInitialTouchX = (int) (MotionEventCompat.getX(event, actionIndex) + 0.5f);
                mInitialTouchY = (int) (MotionEventCompat.getY(event, actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                final int index = MotionEventCompat.findPointerIndex(event, mScrollPointerId);

                // The tracked pointer is not in this event, so nothing is intercepted.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (MotionEventCompat.getX(event, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(event, index) + 0.5f);
                // The threshold only applies before dragging starts; once RecyclerView is
                // dragging, it decides alone.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - mInitialTouchX;
                    final int dy = y - mInitialTouchY;
                    boolean startScroll = false;
                    boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                    boolean canScrollVertically = getLayoutManager().canScrollVertically();
                    // Horizontal case: the move must exceed the slop and either dominate the
                    // vertical move or the layout must also scroll vertically. Example:
                    // horizontal-only layout, slop 8, dx 10, dy 20. The dx test passes the slop
                    // but 10 < 20, so the move is not intercepted.
                    if (canScrollHorizontally && Math.abs(dx) > mTouchSlop
                            && (Math.abs(dx) >= Math.abs(dy)||canScrollVertically)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > mTouchSlop
                            && (Math.abs(dy) >= Math.abs(dx)||canScrollHorizontally)) {
                        startScroll = true;
                    }
                    // Because of short-circuit evaluation, RecyclerView's own intercept logic
                    // never sees a move that fails the threshold.
                    b = startScroll && super.onInterceptTouchEvent(event);
                } else {
                    b = super.onInterceptTouchEvent(event);
                }
                return b;
            default:
                return super.onInterceptTouchEvent(event);
        }
    }

}
