/*
 * Keeps the header, index bar and preview as views it owns but never adds as children. They are
 * measured in onMeasure, placed in onLayout, and painted in dispatchDraw after the rows, so they
 * cover the list. Each setter calls requestLayout so the next pass sizes and places the new view.
 * onLayout recomputes the header for the first visible row; configureHeaderView is public and
 * takes any position. Touches go through dispatchTouchEvent, which hands gestures that start on
 * the bar to IndexBarView. The bar then calls filterList to jump and show the preview, and
 * hidePreview hides it.
 */
package com.valnorix.shop.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * City list with a pinned section header, a letter index bar and a letter preview.
 * <p>
 * The adapter (an IPinnedHeader) says, for the first visible row, whether the header shows and
 * fills it; the header is drawn over the top of the list and is pushed up by the next section.
 * The index bar is drawn along the right edge and gets the touches that fall on it; choosing a
 * letter jumps to its section and shows the letter in the preview view in the middle of the list
 * until the finger lifts.
 */
public class PinnedHeaderListView extends ListView implements IIndexBarFilter {

    /**
     * Null when the adapter does not implement IPinnedHeader; configureHeaderView then never shows
     * the header.
     */
    private IPinnedHeader mAdapter;
    private View mHeaderView;
    /**
     * Read by dispatchDraw and written only by configureHeaderView.
     */
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    /**
     * Filled by measureHeader; the pushed-up case compares the first row's bottom with this
     * height.
     */
    private int mHeaderViewHeight;

    private IndexBarView mIndexBarView;
    /**
     * Only the drawing and the touch test read this, so a hidden bar is still measured and laid
     * out.
     */
    private boolean mIndexBarVisibility = true;
    /**
     * Fixed at ACTION_DOWN and cleared at UP or CANCEL; while true, the list itself receives no
     * events.
     */
    private boolean mTouchOnIndexBar;

    private View mPreviewView;
    /**
     * Starts false, so the preview stays hidden until filterList runs.
     */
    private boolean mPreviewVisibility;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter instanceof IPinnedHeader ? (IPinnedHeader) adapter : null;
        super.setAdapter(adapter);
    }

    public void setPinnedHeaderView(View headerView) {
        mHeaderView = headerView;
        if (mHeaderView != null) {
            // Fading edge would be drawn over the pinned header.
            setFadingEdgeLength(0);
        }
        // Makes onMeasure and onLayout size the new header and place it.
        requestLayout();
    }

    public void setIndexBarView(IndexBarView indexBarView) {
        mIndexBarView = indexBarView;
        requestLayout();
    }

    public void setIndexBarVisibility(boolean isVisible) {
        mIndexBarVisibility = isVisible;
        invalidate();
    }

    public void setPreviewView(View previewView) {
        mPreviewView = previewView;
        requestLayout();
    }

    /**
     * Places and fills the pinned header for the given first visible row.
     */
    public void configureHeaderView(int position) {
        // No header, no IPinnedHeader adapter, an empty list or an out-of-range position hide the
        // header and return without invalidate.
        if (mHeaderView == null || mAdapter == null || getAdapter() == null || getAdapter().getCount() == 0
                || position < 0 || position >= getAdapter().getCount()) {
            mHeaderViewVisible = false;
            return;
        }
        int state = mAdapter.getPinnedHeaderState(position);
        switch (state) {
            case IPinnedHeader.PINNED_HEADER_GONE:
                mHeaderViewVisible = false;
                break;
            case IPinnedHeader.PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, position);
                layoutHeader(0);
                mHeaderViewVisible = true;
                break;
            case IPinnedHeader.PINNED_HEADER_PUSHED_UP:
                // getChildAt(0) is the first visible row.
                View firstView = getChildAt(0);
                int y = 0;
                if (firstView != null) {
                    int bottom = firstView.getBottom();
                    // Example: header height 40 and first-row bottom 25 give y = -15, so only the
                    // lower 25 px of the header show. A bottom of 40 or more keeps y at 0.
                    if (bottom < mHeaderViewHeight) {
                        y = bottom - mHeaderViewHeight;
                    }
                }
                mAdapter.configurePinnedHeader(mHeaderView, position);
                layoutHeader(y);
                mHeaderViewVisible = true;
                break;
            // An unknown state leaves the header's visibility and position as they were, but the
            // list still redraws.
            default:
                break;
        }
        invalidate();
    }

    private void layoutHeader(int top) {
        // The header's text may change its size, so it is measured again before placing it.
        measureHeader(getWidth() > 0 ? getWidth() : getMeasuredWidth());
        mHeaderView.layout(0, top, mHeaderViewWidth, top + mHeaderViewHeight);
    }

    private void measureHeader(int width) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Only a positive fixed height is used exactly. MATCH_PARENT and WRAP_CONTENT are
        // negative, so they measure unconstrained.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // The header always spans exactly the given width.
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        mHeaderViewWidth = mHeaderView.getMeasuredWidth();
        mHeaderViewHeight = mHeaderView.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureHeader(getMeasuredWidth());
        }
        if (mIndexBarView != null) {
            ViewGroup.LayoutParams lp = mIndexBarView.getLayoutParams();
            // A positive fixed width is used exactly; otherwise the bar may be at most the list's
            // width. Its height is always the list's full height.
            int widthSpec = lp != null && lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
            mIndexBarView.measure(widthSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        if (mPreviewView != null) {
            measurePreview();
        }
    }

    private void measurePreview() {
        ViewGroup.LayoutParams lp = mPreviewView.getLayoutParams();
        // Same rule on both axes: fixed sizes exactly, otherwise at most the list's size.
        int widthSpec = lp != null && lp.width > 0
                ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        mPreviewView.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows are placed first, so configureHeaderView reads the current first child.
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            configureHeaderView(getFirstVisiblePosition());
        }
        if (mIndexBarView != null) {
            int width = mIndexBarView.getMeasuredWidth();
            // Flush with the right edge and the full height of the list.
            mIndexBarView.layout(getMeasuredWidth() - width, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        if (mPreviewView != null) {
            layoutPreview();
        }
    }

    private void layoutPreview() {
        int width = mPreviewView.getMeasuredWidth();
        int height = mPreviewView.getMeasuredHeight();
        // Centred; e.g. a 1080x1920 list and a 200x200 preview give left 440 and top 860.
        int left = (getMeasuredWidth() - width) / 2;
        int top = (getMeasuredHeight() - height) / 2;
        mPreviewView.layout(left, top, left + width, top + height);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mHeaderViewVisible) {
            // Drawn after the rows, in the order header, bar, preview, so the preview ends up on
            // top.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
        if (mIndexBarView != null && mIndexBarVisibility) {
            drawChild(canvas, mIndexBarView, getDrawingTime());
        }
        if (mPreviewView != null && mPreviewVisibility) {
            drawChild(canvas, mPreviewView, getDrawingTime());
        }
    }

    private boolean isOnIndexBar(MotionEvent ev) {
        // Compared in the list's coordinates, since the bar is laid out in them; the edges count
        // as on the bar.
        return mIndexBarView != null && mIndexBarVisibility
                && ev.getX() >= mIndexBarView.getLeft() && ev.getX() <= mIndexBarView.getRight()
                && ev.getY() >= mIndexBarView.getTop() && ev.getY() <= mIndexBarView.getBottom();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Decided only at touch-down, so a gesture that starts on the rows stays with the list
            // even when it moves over the bar.
            mTouchOnIndexBar = isOnIndexBar(ev);
        }
        if (mTouchOnIndexBar) {
            // The bar keeps the whole gesture once it got the touch-down.
            MotionEvent barEvent = MotionEvent.obtain(ev);
            // A copy is shifted into the bar's coordinates, e.g. bar left 1000 and touch x 1020
            // reach the bar as x 20. The original event is left unchanged.
            barEvent.offsetLocation(-mIndexBarView.getLeft(), -mIndexBarView.getTop());
            mIndexBarView.onTouchEvent(barEvent);
            barEvent.recycle();
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTouchOnIndexBar = false;
            }
            // Consumed, so the list neither scrolls nor sees clicks during a bar gesture.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Jumps to the section of the letter and shows the letter in the preview.
     */
    @Override
    public void filterList(float touchY, int measuredHeight, String letter) {
        // Only a TextView preview gets the letter; any other preview view is just shown.
        if (mPreviewView instanceof TextView) {
            ((TextView) mPreviewView).setText(letter);
        }
        mPreviewVisibility = mPreviewView != null;
        if (mPreviewView != null) {
            // The text changed, so the preview's size may have.
            measurePreview();
            layoutPreview();
        }
        // A negative position, or a missing bar, skips the jump but still shows the preview.
        int position = mIndexBarView != null ? mIndexBarView.getSectionPosition(letter) : -1;
        if (position >= 0) {
            setSelection(position);
        }
        invalidate();
    }

    /**
     * Hides the preview until the next filterList; package-private.
     */
    void hidePreview() {
        mPreviewVisibility = false;
        invalidate();
    }
}
