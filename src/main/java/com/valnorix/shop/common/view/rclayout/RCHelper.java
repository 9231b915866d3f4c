package com.valnorix.shop.common.view.rclayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.valnorix.shop.R;

/**
 * Corner rounding shared by the rclayout views: clips everything the view draws to a rounded
 * rectangle of the given radius (app:round_corner in layouts).
 */
class RCHelper {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private int radius;

    void init(Context context, AttributeSet attrs) {
        // Without attrs (built in code) the radius stays 0 until setRadius is called.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RCAttrs);
        radius = a.getDimensionPixelSize(R.styleable.RCAttrs_round_corner, 0);
        // The TypedArray is recycled once the radius is read.
        a.recycle();
    }

    void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Called before the view draws; the caller restores the canvas afterwards.
     */
    void clip(Canvas canvas, int width, int height) {
        // A radius of 0 or less leaves the canvas unclipped, giving square corners.
        if (radius <= 0) {
            return;
        }
        // The path and rect are reused on every draw, so drawing allocates nothing.
        path.reset();
        rect.set(0, 0, width, height);
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
    }
}
