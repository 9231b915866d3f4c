package com.valnorix.shop.common.view.decoration;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The GridLayoutManager the app's grids use; its vertical scrolling can be turned off for a grid
 * that sits inside a scrolling page.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public WrapContentGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Turning scrolling off stops only vertical scrolling, so a horizontal grid still scrolls.
        // Scrolling is on by default.
        return scrollEnabled && super.canScrollVertically();
    }
}
