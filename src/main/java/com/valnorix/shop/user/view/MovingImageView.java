/*
 * A floating image the user can drag around inside its parent. onTouchEvent tracks raw screen
 * coordinates and switches into dragging once the finger moves more than MOVE_SLOP pixels on
 * either axis. While dragging, it moves the view by each delta through moveBy, which keeps the
 * view inside the parent. A drag consumes the up event, so the normal click never fires. isMoving
 * stays set until the next down event.
 */
package com.valnorix.shop.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 可拖动的悬浮图片：手指移动超过 10px 即视为拖动，图片随手指移动（限制在父布局内）。
 * 拖动结束时不触发点击；点击监听里也可用 isMoving() 判断刚才是否在拖动。
 */
public class MovingImageView extends ImageView {

    /**
     * Each axis is checked on its own. For example, down at (100,100) and a move to (108,112)
     * gives dy 12 > 10, so dragging starts.
     */
    private static final float MOVE_SLOP = 10.0f;

    private boolean isMoving;
    private float lastX;
    private float lastY;

    public MovingImageView(Context context) {
        super(context);
    }

    public MovingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 最近一次触摸是否为拖动（下一次按下时重置）
     */
    public boolean isMoving() {
        return isMoving;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMoving = false;
                // Raw coordinates are screen-based, so they do not shift when setX/setY moves the
                // view itself.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                // Once dragging, even tiny moves apply. Before that, small moves fall through to
                // super, so a tap with slight jitter is still a click.
                if (isMoving || Math.abs(dx) > MOVE_SLOP || Math.abs(dy) > MOVE_SLOP) {
                    isMoving = true;
                    moveBy(dx, dy);
                    // The reference point is reset only after a move is applied, so small moves
                    // add up until their total passes the slop.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    // Clears the pressed highlight that super set when it handled ACTION_DOWN.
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
        return super.onTouchEvent(event);
    }

    /**
     * 平移，限制在父布局范围内
     */
    private void moveBy(float dx, float dy) {
        // getX/getY include the current translation, so each move builds on the earlier ones.
        float x = getX() + dx;
        float y = getY() + dy;
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // Clamps to the range 0 to parent size minus view size. For example, with parent width
            // 1080 and view width 200, x 950 becomes 880. If the view is wider than the parent,
            // the upper bound is negative and max sets x to 0.
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }
}
