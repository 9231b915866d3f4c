/*
 * A checkbox whose compound drawables on any of the four sides are all drawn at one fixed width
 * and height read from XML, instead of at their intrinsic sizes. init reads the drawables and the
 * size from the ImageRadioButton styleable, then passes them through the overridden
 * setCompoundDrawablesWithIntrinsicBounds, which sets each drawable's bounds to that size.
 */
package com.valnorix.shop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.valnorix.shop.R;

public class ImageCheckBox extends AppCompatCheckBox {

    private int mDrawableWidth;
    private int mDrawableHeight;

    public ImageCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public ImageCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Reuses the ImageRadioButton styleable, so both widgets accept the same attributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageRadioButton);

        int N = typedArray.getIndexCount();
        Drawable left = null;
        Drawable right = null;
        Drawable top = null;
        Drawable bottom = null;
        for (int i = 0; i < N; i++) {
            int index = typedArray.getIndex(i);
            // The case numbers are indexes into the ImageRadioButton styleable array and must
            // match its declared attribute order. Indexes with no case are ignored.
            switch (index) {

                case 2:
                    left = typedArray.getDrawable(index);
                    break;
                case 0:
                    right = typedArray.getDrawable(index);
                    break;
                case 4:
                    top = typedArray.getDrawable(index);
                    break;
                case 3:
                    bottom = typedArray.getDrawable(index);
                    break;
                case 5:
                    // The 50 px default only applies when the attribute is present but has no
                    // value. If the attribute is left out entirely, the width stays 0 and the
                    // drawables get zero-width bounds.
                    mDrawableWidth = typedArray.getDimensionPixelSize(index, 50);
                    break;
                case 1://注意要使用自适应单位dp
                    // Resolved to pixels, so 24dp on a density-3 screen gives 72.
                    mDrawableHeight = typedArray.getDimensionPixelSize(index, 50);
                    break;
            }

        }

        // The TypedArray is recycled once all values are read; the drawables and sizes are already
        // held in locals and fields.
        typedArray.recycle();
        setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

    }


    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {

        // Lets the superclass apply intrinsic bounds first. Those bounds are then overwritten
        // below.
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom );
        if (left != null) {
            // Every drawable gets the same box anchored at 0,0, whatever its own aspect ratio.
            left.setBounds(0, 0, mDrawableWidth, mDrawableHeight);
        }
        if (right != null) {
            right.setBounds(0, 0, mDrawableWidth, mDrawableHeight);

        }
        if (top != null) {
            top.setBounds(0, 0, mDrawableWidth, mDrawableHeight);
        }

        if (bottom != null) {
            bottom.setBounds(0, 0, mDrawableWidth, mDrawableHeight);
        }

        // Setting the drawables again with the new bounds makes the view lay out and draw them at
        // the fixed size.
        setCompoundDrawables(left, top, right, bottom);
    }

}
