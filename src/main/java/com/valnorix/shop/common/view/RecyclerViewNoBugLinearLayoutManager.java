package com.valnorix.shop.common.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager without predictive item animations, so a list whose data is replaced and
 * notified with notifyDataSetChanged never runs a pre-layout against the old item count.
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

	public RecyclerViewNoBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	/**
	 * Returning false makes RecyclerView skip the pre-layout pass that predictive animations need.
	 */
	@Override
	public boolean supportsPredictiveItemAnimations() {
		return false;
	}
}
