/*
 * A RecyclerView smooth scroller that ends with the target item aligned to the start edge (top or
 * left) on both axes, rather than the nearest edge.
 */
package com.valnorix.shop.common.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {
  public TopSmoothScroller(Context context) {
    super(context);
  }

  @Override
  protected int getHorizontalSnapPreference() {
    return SNAP_TO_START;
  }

  @Override
  protected int getVerticalSnapPreference() {
    return SNAP_TO_START;
  }
}
