package com.valnorix.shop.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView picker: the item that stops in the middle is the selected one. Scrolling snaps an
 * item to the centre and reports it to the OnViewSelectedListener when the selection changes;
 * with view scaling on, items shrink the further they are from the centre. Without a layout
 * manager from the layout it lays out horizontally.
 */
public class SnapRecyclerView extends RecyclerView {

    private static final float MIN_SCALE = 0.75f;

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private boolean viewScaling = false;
    private int selectedPosition = NO_POSITION;
    private boolean pendingSelection = false;
    private OnViewSelectedListener onViewSelectedListener;

    private final Runnable updateSelection = new Runnable() {
        @Override
        public void run() {
            updateSelection();
        }
    };

    public SnapRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SnapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        }
        // centrePadding makes the padding large, so items drawn inside it must not be clipped
        // away.
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The selection is read only once scrolling stops, so a fling past several items
                // reports just the one it ends on.
                if (newState == SCROLL_STATE_IDLE) {
                    updateSelection();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Scales are recomputed on every scroll step so they follow the items smoothly.
                scaleChildren();
            }
        });
    }

    public void enableViewScaling(boolean enable) {
        viewScaling = enable;
        scaleChildren();
    }

    public void setOnViewSelectedListener(OnViewSelectedListener onViewSelectedListener) {
        this.onViewSelectedListener = onViewSelectedListener;
    }

    /**
     * Adapter position of the centred item, NO_POSITION before any is selected.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Brings the item at position to the centre and selects it.
     */
    @Override
    public void scrollToPosition(int position) {
        if (getLayoutManager() instanceof LinearLayoutManager) {
            // Offset 0 puts the item at the start of the padded area, which is the centre.
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            super.scrollToPosition(position);
        }
        // The item is centred by the next layout, which then reads the selection.
        pendingSelection = true;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        centrePadding();
        scaleChildren();
        // The first layout that has children selects even without scrollToPosition, so the
        // listener hears of the starting item.
        if ((pendingSelection || selectedPosition == NO_POSITION) && getChildCount() > 0) {
            pendingSelection = false;
            // Posted rather than run here so the snap view is looked up after this layout pass has
            // finished.
            post(updateSelection);
        }
    }

    private boolean isHorizontal() {
        // Any layout manager other than LinearLayoutManager is treated as horizontal.
        return !(getLayoutManager() instanceof LinearLayoutManager)
                || ((LinearLayoutManager) getLayoutManager()).getOrientation() == HORIZONTAL;
    }

    /**
     * Pads both ends by half the free space around one item, so the first and last items can reach
     * the centre too.
     */
    private void centrePadding() {
        if (getChildCount() == 0) {
            return;
        }
        // All items are expected to be the size of the first child, whose size alone sets the
        // padding.
        View child = getChildAt(0);
        if (isHorizontal()) {
            // E.g. a 1080 px wide view with 360 px items gets 360 px on each side.
            int pad = Math.max(0, (getWidth() - child.getWidth()) / 2);
            // Set only when the value differs, so a layout pass does not keep requesting another.
            if (pad != getPaddingLeft() || pad != getPaddingRight()) {
                setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
            }
        } else {
            int pad = Math.max(0, (getHeight() - child.getHeight()) / 2);
            if (pad != getPaddingTop() || pad != getPaddingBottom()) {
                setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
            }
        }
    }

    private void scaleChildren() {
        boolean horizontal = isHorizontal();
        // The centre of the whole view, padding included.
        float centre = horizontal ? getWidth() / 2f : getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float scale = 1f;
            if (viewScaling) {
                float childCentre = horizontal ? (child.getLeft() + child.getRight()) / 2f
                        : (child.getTop() + child.getBottom()) / 2f;
                float size = horizontal ? child.getWidth() : child.getHeight();
                // Distance from the centre in item sizes, capped at 1. E.g. 180 px off for a 360
                // px item gives 0.5 and scale 1 - 0.25 × 0.5 = 0.875. Items one size or more away
                // sit at 0.75. A zero-size item keeps scale 1.
                float fraction = size > 0 ? Math.min(1f, Math.abs(childCentre - centre) / size) : 0f;
                scale = 1f - (1f - MIN_SCALE) * fraction;
            }
            // Scale is reset to 1 when scaling is off, so turning it off restores items scaled
            // earlier.
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    private void updateSelection() {
        if (getLayoutManager() == null) {
            return;
        }
        // findSnapView gives the child closest to the centre.
        View snapView = snapHelper.findSnapView(getLayoutManager());
        if (snapView == null) {
            return;
        }
        int position = getChildAdapterPosition(snapView);
        // The listener fires only on a change, so the same item settling again is not reported.
        // Views without an adapter position are ignored.
        if (position != NO_POSITION && position != selectedPosition) {
            selectedPosition = position;
            if (onViewSelectedListener != null) {
                onViewSelectedListener.onSelected(snapView, position);
            }
        }
    }

    /**
     * view is the centred child and position its adapter position.
     */
    public interface OnViewSelectedListener {
        void onSelected(View view, int position);
    }
}
