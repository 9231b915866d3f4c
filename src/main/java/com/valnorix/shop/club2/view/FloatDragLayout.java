/*
 * Lets the user drag this frame around inside its parent while still passing taps to the frame or
 * its children. onInterceptTouchEvent records the down point and takes the gesture away from a
 * child once the finger passes the slop on either axis. onTouchEvent then moves the frame by each
 * raw delta through moveBy, which clamps it to the parent's bounds. It also swallows the up event
 * of a drag, so no click fires.
 */
package com.valnorix.shop.club2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮布局（俱乐部首页的瓶盖入口）：手指移动超过 10px 即视为拖动，布局随手指移动并限制在父布局内；
 * 拖动结束时不触发点击，未拖动时照常触发点击。
 */
public class FloatDragLayout extends FrameLayout {

    /**
     * This is the raw movement in pixels needed on either axis before a gesture counts as a drag.
     * For example, a move of 8 px across and 11 px down passes, because 11 > 10.
     */
    private static final float MOVE_SLOP = 10.0f;

    /**
     * Set on the first move past the slop and kept until the next down, so later small moves keep
     * dragging.
     */
    private boolean isMoving;
    private float lastX;
    private float lastY;

    public FloatDragLayout(Context context) {
        super(context);
    }

    public FloatDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 子控件可点击时也由本布局接管拖动
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMoving = false;
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true hands the rest of the gesture to onTouchEvent, where lastX and
                // lastY still hold the down point, so the next move also counts as past the slop.
                if (Math.abs(event.getRawX() - lastX) > MOVE_SLOP || Math.abs(event.getRawY() - lastY) > MOVE_SLOP) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMoving = false;
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the frame's own position changes while
                // it moves, and that would skew view-relative deltas.
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                if (isMoving || Math.abs(dx) > MOVE_SLOP || Math.abs(dy) > MOVE_SLOP) {
                    isMoving = true;
                    moveBy(dx, dy);
                    // lastX and lastY advance only while dragging, so before the slop is passed
                    // each delta is measured from the down point.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    // Clearing the pressed state keeps the frame and its children from showing as
                    // pressed during a drag.
                    setPressed(false);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isMoving) {
                    //拖动结束，不触发点击
                    setPressed(false);
                    return true;
                }
                break;
        }
        // Down, and any up or move that is not part of a drag, go to FrameLayout's handling, which
        // is where a normal click comes from.
        return super.onTouchEvent(event);
    }

    /**
     * 平移，限制在父布局范围内
     */
    private void moveBy(float dx, float dy) {
        float x = getX() + dx;
        float y = getY() + dy;
        // Without a View parent the frame moves freely with no clamping.
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // With a parent 1080 wide and a frame 200 wide, x is kept between 0 and 880. If the
            // frame is wider than its parent, the upper bound is negative and the max turns x into
            // 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
