/*
 * Shows a list of businesses in a ListView inflated from view_pop_business. setAdapter copies the
 * given list into the inner adapter and refreshes it. The click listener is passed straight to the
 * ListView.
 */
package com.valnorix.shop.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.user.vo.BusinessVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 商圈列表（PopBusiness 的内容）：one row per business, showing its name. The item click listener
 * gets the BusinessVO through parent.getItemAtPosition(position).
 */
public class PopBusinessView extends LinearLayout {

	private final ListView lv_business;
	private final BusinessAdapter adapter = new BusinessAdapter();

	public PopBusinessView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		inflate(context, R.layout.view_pop_business, this);
		lv_business = findViewById(R.id.lv_business);
		lv_business.setAdapter(adapter);
	}

	public void setBusinessItemClickListener(AdapterView.OnItemClickListener listener) {
		lv_business.setOnItemClickListener(listener);
	}

	/**
	 * Replaces the shown list; null shows an empty list.
	 */
	public void setAdapter(List<BusinessVO> list) {
		// The elements are copied into the adapter's own list, so later changes to the caller's
		// list show only after another setAdapter call.
		adapter.list.clear();
		if (list != null) {
			adapter.list.addAll(list);
		}
		// Without this the ListView keeps its old row count and rows.
		adapter.notifyDataSetChanged();
	}

	private class BusinessAdapter extends BaseAdapter {
		final List<BusinessVO> list = new ArrayList<>();

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public BusinessVO getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The business ID serves as the row ID.
			return list.get(position).getBusinessID();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused and only its text is reset; a new row is inflated without a
			// parent.
			if (convertView == null) {
				convertView = inflate(getContext(), R.layout.item_pop_business, null);
			}
			TextView tv_business_name = convertView.findViewById(R.id.tv_business_name);
			tv_business_name.setText(getItem(position).getBusinessName());
			return convertView;
		}
	}
}
