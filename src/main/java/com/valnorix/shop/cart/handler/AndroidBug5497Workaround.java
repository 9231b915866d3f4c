package com.valnorix.shop.cart.handler;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Resizes a web page's layout above the soft keyboard in screens where the window itself is not
 * resized for it (full-screen or translucent-status windows ignore adjustResize): while the
 * keyboard covers the bottom, the content view is made as tall as the part of the window that is
 * still visible, and back to full height when it closes.
 */
public class AndroidBug5497Workaround {

    private final FrameLayout content;
    private final View child;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        content = activity.findViewById(android.R.id.content);
        // The child is taken once, so the content view must already be set when assistActivity is
        // called.
        child = content.getChildAt(0);
        // No reference is kept by assistActivity; the listener holds this instance for the life of
        // the view tree.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fitChildToVisibleFrame();
            }
        });
    }

    private void fitChildToVisibleFrame() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        content.getLocationOnScreen(location);
        int fullHeight = content.getHeight();
        // Screen bottom minus the content's screen top. E.g. top 72, bottom 1100: visible 1028;
        // with height 1848 the gap 820 exceeds 462, so the child gets 1028.
        int visibleHeight = visible.bottom - location[1];
        // A keyboard takes more than a quarter of the height; smaller gaps (navigation bar) don't
        // count.
        int height = fullHeight - visibleHeight > fullHeight / 4 ? visibleHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // This runs on every global layout; requesting layout only on change stops a layout loop.
        if (params.height != height) {
            params.height = height;
            child.requestLayout();
        }
    }
}
