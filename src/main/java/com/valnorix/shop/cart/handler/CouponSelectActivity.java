/*
 * Lets the user pick at most one coupon from a list passed in by the calling screen, then sends
 * the choice back to an order screen. initData reads the intent extras, initView binds the views
 * and restores any preselected row, and onItemClick toggles rows. Each row's checked flag lives on
 * its CouponVO, so the adapter redraws from the list after every change. Confirming starts the
 * order screen named by the "from" extra with the chosen coupon and its row index; back only
 * closes this screen.
 */
package com.valnorix.shop.cart.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.bespeak.handler.BespeakOrderActivity;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.user.service.PromotionCouponSevice;
import com.valnorix.shop.user.service.PromotionCouponSeviceImpl;
import com.valnorix.shop.user.vo.CouponVO;

import java.util.List;

public class CouponSelectActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	RadioButton dialog_radiobutton;
	ListView lv_invoice_select;
	CouponAdapter couponAdapter;
	TextView dialog_sure;
	ImageView ivLeft;
	PromotionCouponSevice promotionCouponSevice = new PromotionCouponSeviceImpl();
	LinearLayout ll_couponmain;
	LinearLayout dialog_coupon_li;
	TextView privilege_number;
	TextView empty_list_view;
	CouponVO selectCouponVO = null;
	private String from;
	/**
	 * Row index of the chosen coupon. 1101 is the value this class uses for "nothing selected",
	 * both when clearing a choice and when deciding whether to restore one in initView.
	 */
	int itemNumble=1101;
	/**订单应付金额*/
	private double paidCount ;
	/**是否红包*/
	private boolean isRedPackets;
	List<CouponVO> list;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData must run before initView, because initView reads list and itemNumble to restore
		// the selection and build the adapter.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_coupon_select);
		initData();
		initView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CouponVO checkItem = (CouponVO) ((CouponAdapter) parent.getAdapter()).getItem(position);
		// Tapping an unchecked row tries to select it; tapping the checked row clears the
		// selection and resets itemNumble to 1101.
		if (checkItem.isChecked() == false) {
			// The amount check applies only in red-packet mode. For example, with paidCount 30 and
			// a face value of 50, a red packet is refused with the alert, while an ordinary coupon
			// is still selected.
			if (paidCount >= checkItem.getFaceValue() || !isRedPackets) {
				checkItem.setChecked(true);
				// 其余选中变未选中
				itemNumble = position;
				selectCouponVO = checkItem;
				// Keeps the selection single: every other coupon with a different code is
				// unchecked after the new one is marked.
				for (CouponVO vo : list) {
					if (vo.getPromotionCouponCode() != selectCouponVO.getPromotionCouponCode()) {
						vo.setChecked(false);
					}
				}
			}else {
				SimpleAlertDialog("提示", "订单应付金额小于优惠券金额,不可使用", "确定", "");
			}
		} else {
			selectCouponVO = null;
			itemNumble = 1101;
			checkItem.setChecked(false);
		}
		// Redraw is needed because the radio buttons read isChecked() from each CouponVO on every
		// bind.
		couponAdapter.notifyDataSetChanged();
	}

	private void initView() {

		ivLeft = (ImageView) findViewById(R.id.back_img);
		ivLeft.setOnClickListener(this);
		ll_couponmain = (LinearLayout) findViewById(R.id.ll_couponmain);
		dialog_sure = (TextView) findViewById(R.id.dialog_sure);
		dialog_sure.setOnClickListener(this);
		privilege_number = (TextView) findViewById(R.id.privilege_number);
		lv_invoice_select = (ListView) findViewById(R.id.lv_invoice_select);
		empty_list_view = (TextView) findViewById(R.id.empty_list_view);
		lv_invoice_select.setOnItemClickListener(this);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, // 宽
				ViewGroup.LayoutParams.MATCH_PARENT // 高
				);
		// With no coupons, no adapter is set and the list shows empty_list_view instead, since a
		// ListView without an adapter counts as empty.
		if (list != null && list.size() > 0) {
			// Restores the selection carried in the "item" extra. Any value other than 1101 must
			// be a valid index into list, or list.get throws.
			if (itemNumble !=1101){
				selectCouponVO = list.get(itemNumble);
				list.get(itemNumble).setChecked(true);
			}
			couponAdapter = new CouponAdapter( this, list);
			lv_invoice_select.setAdapter(couponAdapter);
			// Builds the "you have N coupons" line from three spans, with only the count drawn in
			// the coupon price colour.
			privilege_number.setText(SpannableBuilder.create(this).append("您有", R.dimen.sp_12, R.color.grey333).append(list.size()+"", R.dimen.sp_12, R.color.coupon_price_color).append("张优惠券可用", R.dimen.sp_12, R.color.grey333).build());
		}
		lv_invoice_select.setEmptyView(empty_list_view);
	}

	private void initData() {
		Intent intent = getIntent();
		list = (List<CouponVO>) intent.getSerializableExtra("privilege");
		// getExtras() is dereferenced directly, so the caller must always send extras.
		itemNumble = intent.getExtras().getInt("item");
		from = intent.getStringExtra("from");
		paidCount = intent.getDoubleExtra("paidCount",0);
		isRedPackets = intent.getBooleanExtra("isRedPackets", false);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.dialog_sure:
			finish();
			// MakeOrdersActivityNew is the target when "from" is empty or null. It is also the
			// target for any value other than "BespeakMakeOrders".
			Intent intent = new Intent(CouponSelectActivity.this, MakeOrdersActivityNew.class);
			if (!TextUtils.isEmpty(from)) {
				switch (from) {
				case "MakeOrders":
					intent = new Intent(CouponSelectActivity.this, MakeOrdersActivityNew.class);
					break;
				case "BespeakMakeOrders":
					intent = new Intent(CouponSelectActivity.this, BespeakOrderActivity.class);
					break;
				default:
					intent = new Intent(CouponSelectActivity.this, MakeOrdersActivityNew.class);
					break;
				}
			}
			// selectCouponVO is null and itemNumble is 1101 when the user confirms without a
			// selection, so the receiver gets both to mean "no coupon".
			intent.putExtra("SELECT_COUPON", selectCouponVO);
			intent.putExtra("item", itemNumble );
			startActivity(intent);
			break;


			case R.id.back_img:
				finish();
				break;

	
		
		default:
			break;
		}
	}
	
	private class CouponAdapter extends BaseAdapter {
		Context context;
		List<CouponVO> list;
		/**
		 * Holds one row list, which is the same list instance as the activity's, so check flags
		 * set in onItemClick show up here.
		 */
		private int currentIndex;

		public CouponAdapter(final Context context, final List<CouponVO> list) {
			this.list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(final int position) {
			// Returns null when position equals the list size; any other index goes straight to
			// list.get.
			if (position == list.size()) {
				return null;
			}
			return list.get(position);
		}

		@Override
		public long getItemId(final int position) {
			return 0;
		}

		@Override
		public View getView(final int index, View view, final ViewGroup parent) {
			final CouponVO vo = list.get(index);
			final ViewHolder holder;
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.dialog_coupon_select_item, null);
				holder = new ViewHolder();
				holder.coupon_name = (TextView) view.findViewById(R.id.coupon_name);
				holder.coupon_name_detail = (TextView) view.findViewById(R.id.coupon_name_detail);
				holder.coupon_date = (TextView) view.findViewById(R.id.coupon_date);
				holder.dialog_radiobutton = (RadioButton) view.findViewById(R.id.dialog_radiobutton);
				dialog_radiobutton = holder.dialog_radiobutton;
				// The radio button is made non-clickable so taps fall through to the row and reach
				// onItemClick, which owns the checked state.
				holder.dialog_radiobutton.setClickable(false);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// The checked state is set on every bind, not only at inflate time, because recycled
			// row views otherwise keep the previous coupon's state.
			holder.dialog_radiobutton.setChecked(vo.isChecked());
			holder.dialog_radiobutton.setTag(holder.dialog_radiobutton.isChecked());

			// The face value is truncated to a whole number for display, so 9.9 shows as "9".
			holder.coupon_name.setText(String.format("%d", (int) vo.getFaceValue()));
			holder.coupon_name_detail.setText(vo.getActivityName() + "可用");
			holder.coupon_date.setText("有效期至：" + ToolsUtil.getDateFormate1(vo.getEffectiveEndDate()));
			
			return view;
		}

		protected void setCurrentIndex(final int index) {
			currentIndex = index;
			notifyDataSetChanged();
		}

		private class ViewHolder {
			TextView coupon_name;
			TextView coupon_name_detail;
			TextView coupon_date;
			RadioButton dialog_radiobutton;
		}

	}

	
}
