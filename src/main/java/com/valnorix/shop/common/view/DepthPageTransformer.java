/*
 * Gives ViewPager a depth effect: a page leaving to the left stays in place at full size, while a
 * page coming in from the right does not slide. Instead it fades in and grows from half size.
 */
package com.valnorix.shop.common.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static float MIN_SCALE = 0.5f;
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        if (position < -1) {
            view.setAlpha(0);
            view.setTranslationX(0);
        } else if (position <= 0) {
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) {
            //界面1
            view.setAlpha(1 - position);
            // Cancels the default slide so the page stays still behind the current one.
            view.setTranslationX(pageWidth * -position);
            // For position 0.5 the scale is 0.5 + 0.5 × 0.5 = 0.75 and alpha is 0.5. At position 1
            // the scale is 0.5 and the page is invisible.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            //界面2
            view.setAlpha(0);
            view.setScaleX(1);
            view.setScaleY(1);
        }
    }
}
