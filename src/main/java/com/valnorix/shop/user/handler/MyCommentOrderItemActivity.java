/*
 * Lists the products of one order so that each can be commented on. onCreate checks the OrderCode
 * extra, registers an OrdersServiceImpl callback and requests the order detail. A successful
 * result fills the order code, the paid amount and the product list. Tapping a row opens that
 * product's detail; tapping its comment button either opens the existing comments or starts the
 * comment form for a result. Each onResume after the first reloads the detail. Going back returns
 * RESULT_OK, with the order code added only when the last loaded order is marked as commented.
 */
package com.valnorix.shop.user.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.product.handler.ProductCommentListActivity;
import com.valnorix.shop.user.service.OrdersService;
import com.valnorix.shop.user.service.OrdersServiceGetDetailCallBackListener;
import com.valnorix.shop.user.service.OrdersServiceImpl;
import com.valnorix.shop.user.vo.OrdersDetailProductVO;
import com.valnorix.shop.user.vo.OrdersDetailVO;

import java.util.ArrayList;
import java.util.List;

//订单明细 点击评论后的页面
public class MyCommentOrderItemActivity extends BaseActivity implements View.OnClickListener {
	final static String tag = "MyCommentOrderItem";
	/**
	 * Request code used when starting the comment form with gotoOtherForResult.
	 */
	final static int requestCodeComment = 1001;

	Resources res;
	TopBarView topBar;
	TextView tvOrderCode;
	TextView tvAmountPaid;
	ListView lvList;

	OrdersService ordersService;
	List<OrdersDetailProductVO> listProduct;

	String orderCode;
	OrdersDetailVO ordersDetailVO;

	AdapterProduct adapter;
	boolean needSynchronous = false;//是否需要同步页面数据
	/**
	 * Lets the first onResume skip a reload, because onCreate has already started the first
	 * request.
	 */
	boolean isFirst=true;

	@Override
	public void onBackPressed() {
		// The result is always RESULT_OK. OrderCode is included only when needSynchronous is true,
		// so the caller can tell from the extra whether the order changed state.
		Intent intent = new Intent();
		if( needSynchronous ) {
			intent.putExtra("OrderCode", orderCode);
		}
		setResult(Activity.RESULT_OK, intent);
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only later resumes fetch again, such as a return from the comment screens, so edits made
		// there show up in the list.
		if(isFirst)
		{
			isFirst=false;
			
		} else
		{
			ShowLoadingDialog(this);
			ordersService.getDetail(orderCode);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivLeft:
				onBackPressed();
				break;
			
			case R.id.ivRight:
				break;
			
			case R.id.tvComment:{
				// getView stores each product as its comment button's tag, so the cast holds for
				// clicks coming from those buttons.
				OrdersDetailProductVO ordersDetailProductVO = (OrdersDetailProductVO)v.getTag();
				if( ordersDetailProductVO.isIsCommented() ) {
					//--已经评论过，进入评论详情界面
					Intent intent = new Intent(this, ProductCommentListActivity.class);
					intent.putExtra("ProductVariantID", ordersDetailProductVO.getProductVariantID());
					// ordersDetailVO is set here, because list rows exist only after bindData has
					// run on a successful load.
					intent.putExtra("OrderCode", ordersDetailVO.getOrderCode());
					intent.putExtra("OrderPager", "OrderPager");
					// Replaces the "T" between date and time with a space.
					intent.putExtra("CreatedDate", ordersDetailVO.getCreatedDate().replace("T"," "));
					intent.putExtra("OrderItemID", ordersDetailProductVO.getOrderItemID());
					gotoOther( intent );

				} else {
					//--未评论过，进入评论界面
					Intent intent = new Intent(this, ProductCommentActivity.class);
					intent.putExtra("OrderCode", orderCode);
					intent.putExtra("OrderItemID", ordersDetailProductVO.getOrderItemID());
					intent.putExtra("ProductVariantID", ordersDetailProductVO.getProductVariantID());
					intent.putExtra("VariantName", ordersDetailProductVO.getVariantName());
					// No result handling is shown here; the list is refreshed by the reload in
					// onResume when this screen returns.
					gotoOtherForResult(intent, requestCodeComment);
				}
			}
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//获取参数
		Intent intent = getIntent();
		// A missing or empty OrderCode toasts and finishes before any view or service is set up,
		// since every request needs that code.
		if( !intent.hasExtra("OrderCode") ) {
			toast("参数错误");
			finish();
			return;

		} else {
			orderCode = intent.getStringExtra("OrderCode");
			if( TextUtils.isEmpty(orderCode) ) {
				toast("参数错误");
				finish();
				return;
			}
		}

		res = getResources();
		setContentView(R.layout.activity_my_comment_order_item);

		//初始化订单 service
		ordersService = new OrdersServiceImpl();
		// The callback is registered before the first getDetail call, so the first response
		// already has a listener.
		ordersService.setOrdersServiceGetDetailCallBackListener(new OrdersServiceGetDetailCallBackListener() {
			@Override
			public void onSuccess(ResultBusinessVO<OrdersDetailVO> result) {
				HideLoadingDialog();
				// Only a successful result replaces ordersDetailVO and the list; on failure the
				// toast appears and the previous content stays.
				if( result.isSuccess() ) {
					ordersDetailVO = result.getData();
					bindData(ordersDetailVO);

				} else {
					toast("获取订单数据失败");
					Log.i(tag, "获取订单数据失败:" +result.getMsg());
				}
			}

			@Override
			public void onFailure(ServiceException se) {
				HideLoadingDialog();
				toast("获取订单数据失败");
				Log.e(tag, "获取订单数据失败:" +se.getMessage());
				se.printStackTrace();
			}
		});

		//获取UI控件
		topBar=(TopBarView)findViewById(R.id.topBar);
		tvOrderCode=(TextView)findViewById(R.id.tvOrderCode);
		tvAmountPaid = (TextView)findViewById(R.id.tvAmountPaid);
		lvList = (ListView) findViewById(R.id.lvList);

		//顶端按钮
		topBar.setLeftOnClickListener(this);
		topBar.setRightOnClickListener(this);

		//设置list控件
		listProduct = new ArrayList<OrdersDetailProductVO>();
		// The adapter holds the same listProduct instance, so bindData refills it in place and
		// then notifies the adapter.
		adapter = new AdapterProduct(this, listProduct);
		lvList.setAdapter(adapter);
		//点击项的事件
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions outside the product list are ignored.
				if( position < listProduct.size() ) {
					OrdersDetailProductVO item = adapter.getItem(position);
					gotoProductDetail(item.getProductVariantID());
				}
			}
		});

		ShowLoadingDialog(this);
		ordersService.getDetail(orderCode);
	}







	//绑定数据
	private void bindData(OrdersDetailVO data) {
		// needSynchronous follows the latest load, so it can become false again after a reload.
		// The amount is shown with two decimals and a yuan sign, so 12.5 appears as ¥12.50.
		needSynchronous=data.isIsCommented();
		//订单号
		tvOrderCode.setText(data.getOrderCode());

		//实付金额
		tvAmountPaid.setText( String.format("¥%#.2f", data.getAmountPaid()) );

		//商品列表
		listProduct.clear();
		// The list is cleared first, so a reload replaces rows instead of appending them. Products
		// from getListProduct come before those from getListLarger, and adapter positions follow
		// that order.
		for(OrdersDetailProductVO item : data.getListProduct()) {
			listProduct.add(item);
		}

		for(OrdersDetailProductVO item : data.getListLarger()) {
			listProduct.add(item);
		}

		adapter.notifyDataSetChanged();

	}

	//列表适配器 商品信息
	private class AdapterProduct extends BaseAdapter{
		List<OrdersDetailProductVO> listProduct;
		LayoutInflater inflater;

		public AdapterProduct(Context context, List<OrdersDetailProductVO> list) {
			inflater=(LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);
			this.listProduct=list;
		}

		@Override
		public int getCount() {
			return listProduct.size();
		}

		@Override
		public OrdersDetailProductVO getItem(int position) {
			return listProduct.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports ID 0; item IDs are not used.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OrdersDetailProductVO item = getItem(position);

			// A fresh row is inflated on each call; convertView is not used.
			View viewItem =  inflater.inflate(R.layout.item_my_comment_order_item,parent,false);
			ViewHolder holder = new ViewHolder();
			holder.tvProductName = (TextView)viewItem.findViewById(R.id.tvProductName);
			holder.tvComment = (TextView)viewItem.findViewById(R.id.tvComment);
			viewItem.setTag(holder);
			
			//商品名称
			holder.tvProductName.setText( item.getVariantName());

			//评论按钮
			holder.tvComment.setOnClickListener(MyCommentOrderItemActivity.this);
			// The activity's onClick handles this button under tvComment and reads the product
			// back from this tag.
			holder.tvComment.setTag(item);
			// The label follows the same commented flag that onClick uses to choose the target
			// screen.
			if( item.isIsCommented() ) {
				holder.tvComment.setText(R.string.btn_text_commented2);
			} else {
				holder.tvComment.setText(R.string.btn_text_need_comment2);
			}
			
			return viewItem;
			
		}
		
		/**
		 * Holds the two views of one row.
		 */
		protected class ViewHolder{
			protected TextView tvProductName;
			protected TextView tvComment;
		}
		
	}
}
