package com.valnorix.shop.common.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space around the items of a list: horizontalSpace px on the left and right of every item and
 * bottomSpace px below it, e.g. (0, 10dp) only separates the rows.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int bottomSpace;

    public SpacesItemDecoration(int horizontalSpace, int bottomSpace) {
        this.horizontalSpace = horizontalSpace;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets the same offsets, so two items side by side are 2 × horizontalSpace
        // apart. The list edges get horizontalSpace. Nothing is added above the first item.
        outRect.left = horizontalSpace;
        outRect.right = horizontalSpace;
        outRect.bottom = bottomSpace;
    }
}
