/*
 * Stand-in for com.sectionedadapter's PinnedHeaderListView (a local copy of a library no registry
 * here serves): a ListView over a SectionedListAdapter. The header of the section at the top is
 * drawn pinned there (for sections built with pinnedHeader()) and pushed up by the next
 * section's header; a tap on the pinned header clicks it (its own click listener, or
 * onSectionClick). Row taps are reported with their section and their position in the section.
 */
package com.sectionedadapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

public class PinnedHeaderListView extends ListView {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
    }

    private SectionedListAdapter sectionedAdapter;
    private OnItemClickListener sectionClickListener;
    private final Map<Integer, View> pinnedViews = new HashMap<>();
    private final Rect pinnedRect = new Rect();
    private View pinnedView;
    private int pinnedSection = -1;
    private boolean touchOnPinned;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(SectionedListAdapter adapter) {
        sectionedAdapter = adapter;
        pinnedViews.clear();
        pinnedView = null;
        super.setAdapter(adapter);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof SectionedListAdapter) {
            setAdapter((SectionedListAdapter) adapter);
            return;
        }
        sectionedAdapter = null;
        super.setAdapter(adapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        sectionClickListener = listener;
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener((parent, view, rawPosition, id) -> {
            int position = rawPosition - getHeaderViewsCount();
            if (sectionedAdapter == null || position < 0) return;
            int section = sectionedAdapter.getSectionForPosition(position);
            if (section < 0) return;
            int inSection = sectionedAdapter.getPositionInSectionForPosition(position);
            if (inSection < 0) {
                listener.onSectionClick(parent, view, section, id);
            } else {
                listener.onItemClick(parent, view, section, inSection, id);
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        pinnedView = null;
        pinnedSection = -1;
        SectionedListAdapter adapter = sectionedAdapter;
        if (adapter == null || getChildCount() == 0) return;
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0 || first >= adapter.getCount()) return;
        int section = adapter.getSectionForPosition(first);
        if (section < 0) return;
        SectionedListAdapter.SectionInfo info = adapter.getSectionInfo(section);
        if (!info.isPinnedHeader() || !info.hasHeader()) return;
        // While the header row itself is fully in view, the list shows it already.
        if (adapter.isSectionHeader(first) && getChildAt(0).getTop() >= getPaddingTop()) return;

        View header = adapter.getSectionHeaderView(section, pinnedViews.get(section), this);
        // A creator that hands back its one view while the list shows it cannot be drawn twice.
        if (header == null || header.getParent() != null) return;
        pinnedViews.put(section, header);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        int top = getPaddingTop();
        if (section + 1 < adapter.getSectionCount()) {
            int nextIndex = adapter.getSectionFirstPosition(section + 1) + getHeaderViewsCount() - getFirstVisiblePosition();
            if (nextIndex >= 0 && nextIndex < getChildCount()) {
                // The next section's header pushes the pinned one up as it reaches it.
                top = Math.min(top, getChildAt(nextIndex).getTop() - header.getHeight());
            }
        }
        int left = getPaddingLeft();
        pinnedRect.set(left, top, left + header.getWidth(), top + header.getHeight());
        canvas.save();
        canvas.clipRect(left, getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.translate(left, top);
        header.draw(canvas);
        canvas.restore();
        pinnedView = header;
        pinnedSection = section;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchOnPinned = pinnedView != null && pinnedRect.contains((int) ev.getX(), (int) ev.getY());
        }
        if (!touchOnPinned) {
            return super.dispatchTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchOnPinned = false;
            if (action == MotionEvent.ACTION_UP && pinnedView != null
                    && pinnedRect.contains((int) ev.getX(), (int) ev.getY())) {
                clickPinnedHeader();
            }
        }
        return true;
    }

    private void clickPinnedHeader() {
        if (pinnedView.hasOnClickListeners()) {
            pinnedView.performClick();
        } else if (sectionClickListener != null) {
            sectionClickListener.onSectionClick(this, pinnedView, pinnedSection, pinnedSection);
        }
    }
}
