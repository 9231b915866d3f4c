/*
 * Clips the whole image view, background included, to the rounded rectangle held by its RCHelper.
 * The radius comes from the layout attributes or from setRadius.
 */
package com.valnorix.shop.common.view.rclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with rounded corners (app:round_corner, or setRadius).
 */
public class RCImageView extends ImageView {
    private final RCHelper helper = new RCHelper();

    public RCImageView(Context context) {
        this(context, null);
    }

    public RCImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views built in code pass null attrs, so they start with square corners until setRadius
        // is called.
        helper.init(context, attrs);
    }

    /**
     * Corner radius in px; 0 draws square corners.
     */
    public void setRadius(int radius) {
        helper.setRadius(radius);
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        helper.clip(canvas, getWidth(), getHeight());
        super.draw(canvas);
        // Restoring to the saved count removes the clip before anything else draws on this canvas.
        canvas.restoreToCount(save);
    }
}
