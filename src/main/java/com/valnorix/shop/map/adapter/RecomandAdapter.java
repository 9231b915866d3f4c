/*
 * Fills list rows with a PositionEntity's address and detail address, reusing the
 * activity_arround_point layout. Reused row views keep their two text views in a ViewHolder tag,
 * so the lookups happen only when a row is first inflated.
 */
package com.valnorix.shop.map.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.user.vo.PositionEntity;

import java.util.List;

public class RecomandAdapter extends BaseAdapter {

	LayoutInflater inflaters;
	private Context mContext;

	private List<PositionEntity> mPositionEntities;

	public RecomandAdapter(Context context, List<PositionEntity> positionEntities) {
		inflaters = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = context;
		this.mPositionEntities = positionEntities;
	}

	/**
	 * Only the reference changes here, and the list is not refreshed, so the caller must notify
	 * the adapter.
	 */
	public void setPositionEntities(List<PositionEntity> positionEntities) {
		this.mPositionEntities = positionEntities;
	}

	@Override
	public int getCount() {
		return mPositionEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return mPositionEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflaters.inflate(R.layout.activity_arround_point, parent,false);
		}
		// The holder is created only when the tag is empty, which means the view was just
		// inflated.
		RecomandAdapter.ViewHolder holder = (RecomandAdapter.ViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new RecomandAdapter.ViewHolder();
			holder.text_point = (TextView) convertView.findViewById(R.id.text_point);
			holder.text_point_detail = (TextView) convertView.findViewById(R.id.text_point_detail);
			convertView.setTag(holder);
		}
		
		// Both fields are written on every call, so a reused row never keeps the previous entry's
		// text.
		holder.text_point.setText(mPositionEntities.get(position).getAddress());
		holder.text_point_detail.setText(mPositionEntities.get(position).getDetailAddress());
		return convertView;
	}

	protected class ViewHolder {
		TextView text_point;
		TextView text_point_detail;
	}
	
}
