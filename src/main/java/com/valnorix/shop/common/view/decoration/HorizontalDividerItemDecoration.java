/*
 * Reserves size px under each item except the last and paints a filled rectangle of the chosen
 * colour into that gap, inset by the list's horizontal padding and the margins. getItemOffsets and
 * onDraw both decide through isLast, so a gap is always paired with a line. Builder collects the
 * values, and the private constructor copies them, so a built decoration cannot change.
 */
package com.valnorix.shop.common.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal line below every item of a vertical list except the last, built with Builder:
 * colour (default light grey), thickness (default 1 px) and left/right margins.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int size;
    private final int leftMargin;
    private final int rightMargin;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        size = builder.size;
        leftMargin = builder.leftMargin;
        rightMargin = builder.rightMargin;
    }

    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // A list with no adapter, or an item with no adapter position (such as one being removed),
        // is treated as last and gets neither a gap nor a line.
        return adapter == null || position == RecyclerView.NO_POSITION || position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!isLast(view, parent)) {
            outRect.bottom = size;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With a 1080 px list, no padding and margin(30, 30), the line runs from x 30 to x 1050.
        int left = parent.getPaddingLeft() + leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the translation keeps the line under an item while that item is animated.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            // Drawn before the items, into the gap that the offset reserved.
            c.drawRect(left, top, right, top + size, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int color = 0xFFE5E5E5;
        private int size = 1;
        private int leftMargin = 0;
        private int rightMargin = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder colorResId(int colorResId) {
            // Resolves the colour resource with the builder's context, then behaves like color.
            return color(ContextCompat.getColor(context, colorResId));
        }

        public Builder sizeResId(int sizeResId) {
            // The dimension is converted to whole pixels and replaces the 1 px default.
            this.size = context.getResources().getDimensionPixelSize(sizeResId);
            return this;
        }

        /**
         * Insets of the line from the list's left and right edges, in px.
         */
        public Builder margin(int leftMargin, int rightMargin) {
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
