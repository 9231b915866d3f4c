/*
 * Feeds a list of recharge options to an AdapterView, showing each card either as its name
 * followed by 元 or as "其他金额". One option at a time is highlighted by selectorPosition. changeState
 * moves the highlight and triggers a redraw of every row.
 */
package com.valnorix.shop.balance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.balance.vo.BalanceRechargeCardVO;

import java.util.List;
import java.util.Locale;

public class MyAccountBalanceAndRechargeAdapter extends BaseAdapter {

	private Context mContext;
	private List<BalanceRechargeCardVO.TableBean> mList;
	/**
	 * Index of the highlighted option. It starts at 0, so the first item is highlighted until
	 * changeState is called, and an index outside 0 to count minus 1 highlights nothing.
	 */
	private int selectorPosition;

	public MyAccountBalanceAndRechargeAdapter(Context context, List<BalanceRechargeCardVO.TableBean> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row view is inflated only when none is offered for reuse. Its TextView is cached in
		// the view's tag so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge_value, null);
			holder.text = (TextView) convertView.findViewById(R.id.tv_recharge_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//非定额卡显示“其他金额”
		if (!mList.get(position).getIsQuotaCard().equals("N")) {
			holder.text.setText(String.format(Locale.CHINA, "%s元", mList.get(position).getItemName()));
		} else {
			holder.text.setText("其他金额");
		}

		// Both branches set background and text colour, so a recycled row never keeps a stale
		// highlight.
		if (selectorPosition == position) {
			holder.text.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rect_recharge_value_selected));
			holder.text.setTextColor(mContext.getResources().getColor(R.color.grey333));
		}else {
			holder.text.setBackground(mContext.getResources().getDrawable(R.drawable.bg_rect_recharge_value_unselected));
			holder.text.setTextColor(mContext.getResources().getColor(R.color.grey888));
		}

		return convertView;
	}

	/**
	 * Stores the new index without a range check and refreshes all rows so the old highlight is
	 * cleared.
	 */
	public void changeState(int position) {
		selectorPosition = position;
		notifyDataSetChanged();
	}

	class ViewHolder {
		private TextView text;
	}
}
