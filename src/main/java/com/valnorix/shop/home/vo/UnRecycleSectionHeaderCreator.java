/*
 * Section header creator that always reports a header and hands out a single View. That View is
 * inflated from unrecycle_header_layout on the first getView call and returned unchanged on every
 * later call, ignoring convertView.
 */
package com.valnorix.shop.home.vo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valnorix.shop.R;
import com.sectionedadapter.SectionedListAdapter;

public class UnRecycleSectionHeaderCreator extends SectionedListAdapter.SectionInfo.HeaderCreator implements SectionedListAdapter.SectionInfo.UnRecycleHeaderView {
	private View mView;
	private LayoutInflater mInflater;

	public UnRecycleSectionHeaderCreator(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(View convertView, ViewGroup parent) {
		// The parent passed on the first call is used only to build layout parameters at
		// inflation.
		if (mView == null) {
			mView = mInflater.inflate(R.layout.unrecycle_header_layout, parent, false);
		}
		return mView;
	}

	@Override
	public boolean hasHeader() {
		return true;
	}
}
