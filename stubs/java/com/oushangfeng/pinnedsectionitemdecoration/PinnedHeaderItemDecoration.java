/*
 * Stand-in for PinnedSectionItemDecoration's PinnedHeaderItemDecoration (com.oushangfeng, a local
 * copy of a library no registry here serves). Rows of the given view type are section headers:
 * once the current section's header has scrolled above the top, a copy of it (made and bound by
 * the list's own adapter) is drawn pinned at the top, and pushed up by the next header. Taps on
 * the pinned copy are taken by the decoration: a tap on one of the click ids, or anywhere unless
 * header clicks are disabled, goes to the OnHeaderClickListener with the header's position.
 */
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int headerType;
    private final boolean disableHeaderClick;
    private final int[] clickIds;
    private final OnHeaderClickListener headerClickListener;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter<?> observedAdapter;
    private RecyclerView.ViewHolder pinnedHolder;
    private int pinnedPosition = -1;
    private boolean pinnedShown;
    private final Rect pinnedRect = new Rect();
    private GestureDetector gestureDetector;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            pinnedPosition = -1;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            pinnedPosition = -1;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            pinnedPosition = -1;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            pinnedPosition = -1;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            pinnedPosition = -1;
        }
    };

    private PinnedHeaderItemDecoration(Builder builder) {
        headerType = builder.headerType;
        disableHeaderClick = builder.disableHeaderClick;
        clickIds = builder.clickIds;
        headerClickListener = builder.headerClickListener;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        attach(parent);
        pinnedShown = false;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) return;

        int firstPosition = RecyclerView.NO_POSITION;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && child.getBottom() > parent.getPaddingTop()
                    && (firstPosition == RecyclerView.NO_POSITION || position < firstPosition)) {
                firstPosition = position;
            }
        }
        if (firstPosition == RecyclerView.NO_POSITION) return;

        int headerPosition = RecyclerView.NO_POSITION;
        for (int p = Math.min(firstPosition, adapter.getItemCount() - 1); p >= 0; p--) {
            if (adapter.getItemViewType(p) == headerType) {
                headerPosition = p;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) return;

        // While the header row itself is still fully in view, the list shows it already.
        RecyclerView.ViewHolder inList = parent.findViewHolderForAdapterPosition(headerPosition);
        if (inList != null && inList.itemView.getTop() >= parent.getPaddingTop()) return;

        View pinned = bindPinned(parent, adapter, headerPosition);
        int headerHeight = pinned.getHeight();
        int top = parent.getPaddingTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > headerPosition && position != RecyclerView.NO_POSITION
                    && adapter.getItemViewType(position) == headerType) {
                // The next header pushes the pinned one up as it reaches it.
                top = Math.min(top, child.getTop() - headerHeight);
                break;
            }
        }
        int left = parent.getPaddingLeft();
        pinnedRect.set(left, top, left + pinned.getWidth(), top + headerHeight);
        c.save();
        c.clipRect(left, parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(), parent.getHeight() - parent.getPaddingBottom());
        c.translate(left, top);
        pinned.draw(c);
        c.restore();
        pinnedShown = true;
    }

    @SuppressWarnings("unchecked")
    private View bindPinned(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (pinnedHolder == null || pinnedPosition != position) {
            if (pinnedHolder == null) {
                pinnedHolder = adapter.createViewHolder(parent, headerType);
            }
            adapter.bindViewHolder(pinnedHolder, position);
            pinnedPosition = position;
        }
        View view = pinnedHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    private void attach(RecyclerView parent) {
        if (recyclerView != parent) {
            recyclerView = parent;
            gestureDetector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    dispatchHeaderClick(e, false);
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    dispatchHeaderClick(e, true);
                }
            });
            parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                private boolean tracking;

                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        tracking = pinnedShown && pinnedRect.contains((int) e.getX(), (int) e.getY());
                    }
                    if (tracking) {
                        gestureDetector.onTouchEvent(e);
                    }
                    return tracking;
                }

                @Override
                public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    gestureDetector.onTouchEvent(e);
                    int action = e.getActionMasked();
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        tracking = false;
                    }
                }
            });
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter != observedAdapter) {
            if (observedAdapter != null) observedAdapter.unregisterAdapterDataObserver(dataObserver);
            if (adapter != null) adapter.registerAdapterDataObserver(dataObserver);
            observedAdapter = adapter;
            pinnedHolder = null;
            pinnedPosition = -1;
        }
    }

    private void dispatchHeaderClick(MotionEvent e, boolean longClick) {
        if (headerClickListener == null || pinnedHolder == null || !pinnedShown) return;
        View header = pinnedHolder.itemView;
        int x = (int) e.getX() - pinnedRect.left;
        int y = (int) e.getY() - pinnedRect.top;
        if (clickIds != null) {
            for (int id : clickIds) {
                View target = header.findViewById(id);
                if (target != null && target.getVisibility() == View.VISIBLE && contains(header, target, x, y)) {
                    if (longClick) {
                        headerClickListener.onHeaderLongClick(target, id, pinnedPosition);
                    } else {
                        headerClickListener.onHeaderClick(target, id, pinnedPosition);
                    }
                    return;
                }
            }
        }
        if (!disableHeaderClick) {
            if (longClick) {
                headerClickListener.onHeaderLongClick(header, header.getId(), pinnedPosition);
            } else {
                headerClickListener.onHeaderClick(header, header.getId(), pinnedPosition);
            }
        }
    }

    /** Whether (x, y), in the header's coordinates, falls inside target, a view inside it. */
    private static boolean contains(View header, View target, int x, int y) {
        int left = 0;
        int top = 0;
        View v = target;
        while (v != null && v != header) {
            left += v.getLeft() - v.getScrollX();
            top += v.getTop() - v.getScrollY();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v == header && x >= left && x < left + target.getWidth() && y >= top && y < top + target.getHeight();
    }

    public static class Builder {
        private final int headerType;
        private boolean disableHeaderClick;
        private int[] clickIds;
        private OnHeaderClickListener headerClickListener;

        /** headerType: the adapter view type of the section header rows. */
        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder disableHeaderClick(boolean disable) {
            this.disableHeaderClick = disable;
            return this;
        }

        public Builder setClickIds(int... ids) {
            this.clickIds = ids;
            return this;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener listener) {
            this.headerClickListener = listener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
