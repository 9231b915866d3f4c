/*
 * Stand-in for McoySnapPageLayout (com.mcoy.snapscrollview, a local copy of a library no registry
 * here serves): two pages stacked vertically, each as tall as the layout, showing one at a time.
 * Dragging up when the top page is scrolled to its bottom, or down when the bottom page is
 * scrolled to its top, moves between them; let go past the snap percent of the page height and
 * it snaps to the other page, otherwise back. The PageSnapListener hears the page snapped to.
 */
package com.mcoy.snapscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class McoySnapPageLayout extends ViewGroup {

    /** A page of the layout; the app's product detail pages implement it. */
    public interface McoySnapPage {
        /** The page's view, added to the layout. */
        View getRootView();

        /** Whether the page is scrolled to its top (a drag down may then go to the page above). */
        boolean isAtTop();

        /** Whether the page is scrolled to its bottom (a drag up may then go to the page below). */
        boolean isAtBottom();
    }

    public interface PageSnapListener {
        /** page: 0 for the top page, 1 for the bottom page. */
        void onSnapPage(int page);
    }

    private static final int SNAP_DURATION = 400;

    private final Scroller scroller;
    private final int touchSlop;
    private McoySnapPage topPage;
    private McoySnapPage bottomPage;
    private PageSnapListener pageSnapListener;
    private float snapPercent = 0.5f;
    private int currentScreen;
    private float downY;
    private boolean dragging;

    public McoySnapPageLayout(Context context) {
        this(context, null);
    }

    public McoySnapPageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public McoySnapPageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Share of the page height a drag must pass to snap to the other page (0..1). */
    public void setSnapPercent(float percent) {
        snapPercent = percent;
    }

    public void setSnapPages(McoySnapPage top, McoySnapPage bottom) {
        removeAllViews();
        topPage = top;
        bottomPage = bottom;
        addPageView(top.getRootView());
        addPageView(bottom.getRootView());
        currentScreen = 0;
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    public void setPageSnapListener(PageSnapListener listener) {
        this.pageSnapListener = listener;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    /** Goes back to the top page. */
    public void snapToPrev() {
        if (currentScreen > 0) {
            snapToScreen(currentScreen - 1);
        }
    }

    private void addPageView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void snapToScreen(int screen) {
        int target = screen * getHeight();
        scroller.forceFinished(true);
        scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), SNAP_DURATION);
        invalidate();
        if (screen != currentScreen) {
            currentScreen = screen;
            if (pageSnapListener != null) {
                pageSnapListener.onSnapPage(screen);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, i * height, r - l, (i + 1) * height);
        }
        if (changed && scroller.isFinished()) {
            scrollTo(0, currentScreen * height);
        }
    }

    /** Whether a vertical move of dy from the touch-down should move between the pages. */
    private boolean startsDrag(float dy) {
        if (Math.abs(dy) <= touchSlop || topPage == null || bottomPage == null) return false;
        if (currentScreen == 0) return dy < 0 && topPage.isAtBottom();
        return dy > 0 && bottomPage.isAtTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev.getY() - downY)) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int height = getHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev.getY() - downY)) {
                    dragging = true;
                    downY = ev.getY();
                }
                if (dragging) {
                    int target = Math.round(currentScreen * height - (ev.getY() - downY));
                    scrollTo(0, Math.max(0, Math.min(height, target)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int moved = Math.abs(getScrollY() - currentScreen * height);
                    boolean snap = ev.getActionMasked() == MotionEvent.ACTION_UP && moved >= snapPercent * height;
                    snapToScreen(snap ? 1 - currentScreen : currentScreen);
                }
                return true;
            default:
                return true;
        }
    }
}
