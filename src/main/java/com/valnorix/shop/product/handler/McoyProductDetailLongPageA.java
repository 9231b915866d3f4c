package com.valnorix.shop.product.handler;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import com.mcoy.snapscrollview.McoySnapPageLayout;

/**
 * 商品详情长页的上半页（商品信息）
 * <p>
 * The page's content scrolls in its scroll view; the layout may move on to the lower page only
 * when it is scrolled to its end. While it scrolls, the title bar fades in over the first half of
 * the page height (the bar starts transparent on this page).
 */
public class McoyProductDetailLongPageA implements McoySnapPageLayout.McoySnapPage {

    private final Activity activity;
    private final View rootView;
    private final LinearLayout titleLayout;
    /**
     * The page's scroll container: the root itself or the first scroll view inside it.
     */
    private final View scrollView;
    private int lastScrollY;

    public McoyProductDetailLongPageA(Activity activity, View rootView, LinearLayout titleLayout) {
        this.activity = activity;
        this.rootView = rootView;
        this.titleLayout = titleLayout;
        // Null when the root holds no ScrollView or NestedScrollView. The page then counts as both
        // at top and at bottom.
        this.scrollView = findScrollView(rootView);
        if (scrollView != null) {
            // The window tells every scroll; only this page's own scrolling moves the title's fade.
            scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
                int scrollY = scrollView.getScrollY();
                if (scrollY != lastScrollY) {
                    lastScrollY = scrollY;
                    fadeTitle(scrollY);
                }
            });
        }
    }

    /**
     * Depth-first in child order, so the first scroll view found is used.
     */
    private static View findScrollView(View view) {
        if (view instanceof ScrollView || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void fadeTitle(int scrollY) {
        Drawable background = titleLayout == null ? null : titleLayout.getBackground();
        // No fade without a background, or while the activity is finishing.
        if (background == null || activity.isFinishing()) {
            return;
        }
        // max(1) avoids dividing by zero before layout, when the height is 0. With a root height
        // of 1200 the distance is 600: scrollY 300 gives alpha 127, and 600 or more gives 255.
        int distance = Math.max(1, rootView.getHeight() / 2);
        background.setAlpha(Math.min(255, Math.max(0, scrollY * 255 / distance)));
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public boolean isAtTop() {
        return scrollView == null || !scrollView.canScrollVertically(-1);
    }

    @Override
    public boolean isAtBottom() {
        return scrollView == null || !scrollView.canScrollVertically(1);
    }

    /**
     * 回到页面顶部
     */
    public void scrollTop() {
        // Any other container type is not scrolled.
        if (scrollView instanceof ScrollView) {
            ((ScrollView) scrollView).smoothScrollTo(0, 0);
        } else if (scrollView instanceof NestedScrollView) {
            ((NestedScrollView) scrollView).smoothScrollTo(0, 0);
        }
    }
}
