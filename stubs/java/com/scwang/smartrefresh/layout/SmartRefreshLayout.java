// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): the 1.x line
// is not served by the registry here (only 2.x under com.scwang.smart.refresh).
// A pull-to-refresh container: its children are the content, the header sits above them. Pulling
// down while the content under the finger is at its top moves header and content down; releasing
// past the header's height starts a refresh (state Refreshing, the listener is called) that lasts
// until finishRefresh().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Pull distance counts half of the finger's movement. */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final int defaultTriggerHeight;

    private RefreshHeader refreshHeader;
    private View headerView;
    private OnRefreshListener onRefreshListener;
    private boolean enableRefresh = true;
    private RefreshState state = RefreshState.None;

    private float downX;
    private float downY;
    private float dragStartY;
    private boolean dragging;
    private int offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (headerView != null) {
            removeView(headerView);
        }
        refreshHeader = header;
        headerView = header == null ? null : header.getView();
        if (headerView != null) {
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            ViewGroup.LayoutParams lp = headerView.getLayoutParams();
            addView(headerView, 0, lp == null
                    ? new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    : generateLayoutParams(lp));
            applyOffset();
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state != RefreshState.None) {
            dragging = false;
            // The header and content snap back at once and the state goes straight to None, while
            // the library first lets the header finish and then animates it closed.
            offset = 0;
            applyOffset();
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    private void setState(RefreshState newState) {
        if (state == newState) {
            return;
        }
        RefreshState old = state;
        state = newState;
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(this, old, newState);
        }
    }

    private int triggerHeight() {
        return headerView != null && headerView.getMeasuredHeight() > 0
                ? headerView.getMeasuredHeight() : defaultTriggerHeight;
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableRefresh || state == RefreshState.Refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableRefresh || state == RefreshState.Refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev);
                }
                if (dragging) {
                    int trigger = triggerHeight();
                    offset = (int) Math.max(0, Math.min((ev.getY() - dragStartY) * DRAG_RATE, trigger * 3));
                    applyOffset();
                    setState(offset == 0 ? RefreshState.None
                            : offset >= trigger ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        // The content jumps straight to the trigger height and the refresh starts
                        // at once, while the library animates the header open to its height.
                        offset = triggerHeight();
                        applyOffset();
                        setState(RefreshState.Refreshing);
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh(this);
                        }
                    } else {
                        offset = 0;
                        applyOffset();
                        setState(RefreshState.None);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - downY;
        if (dy > touchSlop && dy > Math.abs(ev.getX() - downX) && !canScrollUp(ev.getX(), ev.getY())) {
            dragging = true;
            dragStartY = downY + touchSlop;
        }
    }

    /** True when some content view under the point can still scroll towards its top. */
    private boolean canScrollUp(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != headerView && child.getVisibility() == VISIBLE && canScrollUp(child, x, y)) {
                return true;
            }
        }
        return false;
    }

    private static boolean canScrollUp(View view, float x, float y) {
        float localX = x - view.getLeft() - view.getTranslationX();
        float localY = y - view.getTop() - view.getTranslationY();
        if (localX < 0 || localY < 0 || localX >= view.getWidth() || localY >= view.getHeight()) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float childX = localX + view.getScrollX();
            float childY = localY + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScrollUp(child, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- layout: content children stacked at the top like a FrameLayout, header above them ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == headerView) {
                int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                        lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(maxWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(maxHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == headerView) {
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
