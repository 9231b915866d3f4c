/*
 * Shows a pull-to-refresh list of customer comments, opened either from a product page (the
 * "ProDuctPager" extra) or from an order (the "OrderPager" extra). onCreate builds a
 * CommentSearchParameter from the intent, sets a result listener on a new comment service and
 * requests page 1. If neither path finds its required value, it toasts and finishes. Responses
 * reach the listener's OnSuccess, which passes them to bindComment: page 1 replaces the shared
 * list and later pages append to it. Pulling down reloads page 1, and pulling up requests the next
 * page until the computed page count is reached.
 */
package com.valnorix.shop.product.handler;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.DateUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.user.service.CustomerCommentService;
import com.valnorix.shop.user.service.CustomerCommentServiceGetListCallBackListener;
import com.valnorix.shop.user.service.CustomerCommentServiceImpl;
import com.valnorix.shop.user.service.HeadPicServiceImpl;
import com.valnorix.shop.user.vo.CommentSearchParameter;
import com.valnorix.shop.user.vo.CustomerCommentListPagerVO;
import com.valnorix.shop.user.vo.CustomerCommentVO;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商品评介列表
 */
public class ProductCommentListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Message code that myHandler matches to end the refresh state.
	 */
	private static final int pullToRefreshStop = 1234;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_comment_list);
		res = getResources();
		this.topBar = (TopBarView) this.findViewById(R.id.topBar);
		this.topBar.setLeftOnClickListener(this);
		this.topBar.ivRight.setVisibility(View.GONE);

		this.tvRecordCount = (TextView) this.findViewById(R.id.tvRecordCount);
		this.tvEmpty = (TextView) this.findViewById(R.id.tvEmpty);

		this.pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
		// The inner ListView holds the adapter and the empty view, while the wrapper handles the
		// pull gestures.
		this.lvOrders = this.pullToRefreshListView.getRefreshableView();
		this.lvOrders.setEmptyView(this.tvEmpty);
		initViewPartyList();

		// The adapter keeps this same list instance, so bindComment changes it in place and then
		// only needs notifyDataSetChanged.
		this.list = new ArrayList<CustomerCommentVO>();
		this.adapter = new OrdersAdapter(this, this.list);
		lvOrders.setAdapter(this.adapter);
		Intent intent = this.getIntent();
		// 商品主页到商品评价
		if (intent.hasExtra("ProDuctPager")) {
			// A missing ProductVariantID reads as 0, which skips this path and falls through to
			// the order path check.
			this.productVariantID = intent.getLongExtra("ProductVariantID", 0L);
			// commentCounts feeds both the header text and the last-page test in
			// onPullUpToRefresh, where 0 means the server's record count is used instead.
			this.commentCounts = intent.getIntExtra("CommentCounts", 0);
			if (this.productVariantID > 0L) {
				this.searchParameter = new CommentSearchParameter();
				this.searchParameter.setPageSize(30);
				this.searchParameter.setProductVariantID(this.productVariantID);
				if (intent.hasExtra("OrderCode")) {
					String orderCode = intent.getStringExtra("OrderCode");
					if (!TextUtils.isEmpty(orderCode)) {
						this.searchParameter.setOrderCode(orderCode);
					}
				}
				// Results are delivered only through this listener, so it has to be set before the
				// first getList call below.
				this.customerCommentService = new CustomerCommentServiceImpl();
				this.customerCommentService
						.setCustomerCommentServiceGetListCallBackListener(new CustomerCommentServiceGetListCallBackListener() {
							@Override
							public void OnSuccess(ResultBusinessVO<CustomerCommentListPagerVO> result) {
								
								// The refresh state is ended before the success check, so a failed
								// result still stops the spinner. OnFailure ends it too.
								pullToRefreshListView.onRefreshComplete();
								if (result.isSuccess()) {
									HideLoadingDialog();
									listPagerVO = result.getData();
									// On this path the header shows the count passed in by the
									// caller, not the server's record count.
									tvRecordCount.setText(String.format("评价（%s）", commentCounts));
									bindComment(listPagerVO.getList(), listPagerVO.getPageIndex());
								} else {
									HideLoadingDialog();
									toast("检索失败");
								}
							}

							@Override
							public void OnFailure(ServiceException exception) {
								pullToRefreshListView.onRefreshComplete();
								HideLoadingDialog();
								toast("获取数据失败");
								exception.printStackTrace();
							}
						});
				// Both callbacks hide the loading dialog shown right after this request starts.
				this.getList(searchParameter);// 初始化第一次
				this.ShowLoadingDialog(this);
				// Returning here keeps the order path and the parameter-error finish below from
				// also running.
				return;
			}
		}
		// 我的订单到我的评价
		if (intent.hasExtra("OrderPager")) {
			String orderCode = intent.getStringExtra("OrderCode");
			intent.getStringExtra("CreatedDate");
			if (!TextUtils.isEmpty(orderCode)) {
				this.topBar.setTitle("我的评价");
				this.searchParameter = new CommentSearchParameter();
				// Five per page here against 30 on the product path. The header uses the server's
				// record count, and paging falls back to it since commentCounts stays 0 on this
				// path.
				this.searchParameter.setPageSize(5);// 5条
				this.searchParameter.setOrderCode(orderCode);
				// Order item and variant filters are optional; without these extras the search is
				// keyed by the order code alone.
				if (intent.hasExtra("OrderItemID")) {
					long orderItemID = intent.getLongExtra("OrderItemID", 0L);
					this.searchParameter.setOrderItemID(orderItemID);
				}
				if (intent.hasExtra("ProductVariantID")) {
					long productVariantID = intent.getLongExtra("ProductVariantID", 0L);
					this.searchParameter.setProductVariantID(productVariantID);
				}

				this.customerCommentService = new CustomerCommentServiceImpl();
				this.customerCommentService
						.setCustomerCommentServiceGetListCallBackListener(new CustomerCommentServiceGetListCallBackListener() {
							@Override
							public void OnSuccess(ResultBusinessVO<CustomerCommentListPagerVO> result) {
								
								pullToRefreshListView.onRefreshComplete();
								if (result.isSuccess()) {
									HideLoadingDialog();
									ProductCommentListActivity.this.listPagerVO = result.getData();
									ProductCommentListActivity.this.tvRecordCount
											.setText(String.format("评价（%s）", ProductCommentListActivity.this.listPagerVO.getRecordCount()));
									bindComment(ProductCommentListActivity.this.listPagerVO.getList(),
											ProductCommentListActivity.this.listPagerVO.getPageIndex());
								} else {
									HideLoadingDialog();
									toast("检索失败");
								}
							}

							@Override
							public void OnFailure(ServiceException exception) {
								pullToRefreshListView.onRefreshComplete();
								HideLoadingDialog();
								toast("获取数据失败");
								exception.printStackTrace();
							}
						});
				this.getList(searchParameter);// 初始化第一次
				this.ShowLoadingDialog(this);
				return;
			}
		}

		// Reached when neither extra is present or its required value is missing, e.g.
		// ProductDetail extras with ProductVariantID 0 and no OrderPager extra.
		toast("参数错误");
		finish();

	}

	/***
	 * 收到消息后结束下拉刷新状态
	 */
	private Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == pullToRefreshStop) {// 结束Pulltorefresh
				pullToRefreshListView.onRefreshComplete();
				return;
			}

		}

	};

	private void initViewPartyList() {

		// BOTH enables pull-down refresh and pull-up loading on the same list.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			// Captured once when the listener is created, so every pull shows that same time
			// rather than the time of the last load.
			String lastRefreshTime = DateUtil.parseToHHmmss(new Date());

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
				pullToRefreshListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
				pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + lastRefreshTime);
				// Setting page 1 makes bindComment clear the list before adding the returned rows.
				searchParameter.setPageIndex(1);
				getList(searchParameter);
			}

			/** 上啦加载更多 */
			@Override
			public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
				pullToRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
				pullToRefreshListView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
				pullToRefreshListView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:" + lastRefreshTime);

				// listPagerVO stays null until the first successful response, and the page test
				// below needs its page index and record count.
				if (listPagerVO == null) {
					return;
				}

				int index = listPagerVO.getPageIndex();
				// The total is commentCounts when positive, else the server's record count, so
				// with 0 and 12 records at page size 5 the page count is ceil(12 / 5.0) = 3. Page
				// 2 then requests page 3, and page 3 gets the toast. The * 1.0 forces floating
				// division, since 12 / 5 in ints gives 2 and would drop the last partial page.
				if (index < Math.ceil((commentCounts > 0 ? commentCounts : listPagerVO.getRecordCount()) / (searchParameter.getPageSize() * 1.0))) {
					// The next index comes from the page the server last returned and is written
					// into the shared searchParameter before the request.
					searchParameter.setPageIndex(++index);
					getList(searchParameter);
				} else {
					toast("已是最后一页");
					// 从子线程发消息结束刷新状态
					new Thread(new Runnable() {

						@Override
						public void run() {
							Message msg = new Message();
							msg.what = pullToRefreshStop;
							myHandler.sendMessage(msg);
						}

					}).start();

				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		// The bitmap is left for onDestroy to recycle, as the rows may still draw it while the
		// screen closes.
		if (v.getId() == R.id.ivLeft) {
			this.onBackPressed();
			finish();
			return;
		}

	}

	/**
	 * Returns nothing itself; the page arrives later through the listener set in onCreate, which
	 * passes it on to bindComment.
	 */
	public void getList(CommentSearchParameter searchParameter) {
		this.customerCommentService.getList(searchParameter);
	}

	/**
	 * Example: a pull-down returning 5 rows on page 1 leaves exactly those 5, and a following page
	 * 2 of 5 rows makes 10.
	 */
	private void bindComment(List<CustomerCommentVO> vos, int pageIndex) {
		if (pageIndex == 1 && this.list != null) {
			this.list.clear();
		}
		for (CustomerCommentVO customerCommentVO : vos) {

			this.list.add(customerCommentVO);
		}

		this.adapter.notifyDataSetChanged();
		if (pageIndex == 1) {
			// 第一页滚动至顶部
			this.lvOrders.setSelection(0);
		}
	}

	OrdersAdapter adapter;
	List<CustomerCommentVO> list;
	ListView lvOrders;
	PullToRefreshListView pullToRefreshListView;
	CustomerCommentService customerCommentService;
	CommentSearchParameter searchParameter;
	CustomerCommentListPagerVO listPagerVO;
	private int commentCounts;
	/**
	 * Holds the most recently decoded avatar. Each row with avatar content replaces it, so
	 * onDestroy recycles only the last one decoded.
	 */
	Bitmap bitmap;
	TopBarView topBar;
	TextView tvRecordCount, tvEmpty;
	private long productVariantID;
	Resources res;
	static final String tag = "ProductCommentActivity";

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The isRecycled check keeps recycle from running on a bitmap that is already recycled.
		if (this.bitmap != null && !this.bitmap.isRecycled()) {
			this.bitmap.recycle();
			this.bitmap = null;
		}

	}

	/**
	 * Renders rows straight from the activity's list, so its count follows every bindComment
	 * change.
	 */
	private class OrdersAdapter extends BaseAdapter {
		private List<CustomerCommentVO> mylist;
		LayoutInflater inflater;
		/**
		 * Wraps the merchant reply in a grey font tag, which Html.fromHtml turns into styled text.
		 */
		String string_ReplyComment = "<font color='#999999'>%s</font>";
		LinearLayout.LayoutParams params;

		OrdersAdapter(Context context, List<CustomerCommentVO> list) {
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.mylist = list;
			// Builds 75dp square layout params with a 10-pixel right margin.
			int dp75 = AppStatic.dp2px(75f);
			this.params = new LinearLayout.LayoutParams(dp75, dp75);
			params.rightMargin = 10;
		}

		@Override
		public int getCount() {
			return this.mylist.size();
		}

		@Override
		public CustomerCommentVO getItem(int position) {
			return mylist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			CustomerCommentVO item = this.mylist.get(position);
			// A new row inflates its views once and caches them in a ViewHolder tag. A recycled
			// row reuses that holder and skips the findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_product_comment, parent, false);
				holder.ivHead = (QMUIRadiusImageView) convertView.findViewById(R.id.ivHead);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
				holder.tvComments = (TextView) convertView.findViewById(R.id.tvComments);
				holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
				holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
				holder.tvReplyComment = (TextView) convertView.findViewById(R.id.tvReplyComment);
				holder.ll_ReplyComment2 = (RelativeLayout) convertView.findViewById(R.id.ll_ReplyComment2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.ratingBar.setRating(item.getCommentLevel());
			holder.tvComments.setText(item.getComments());
			// The nickname goes through ToolsUtil.hideName before display rather than being shown
			// as stored.
			holder.tvName.setText(ToolsUtil.hideName(item.getNickName()));
			holder.tvDate.setText(item.getCreatedDate());

			// Visibility is set in both branches because a recycled row may still show the
			// previous item's reply.
			if (item.getReplyComment().length() > 0) {
				holder.tvReplyComment.setText(Html.fromHtml("商家回复：" + String.format(string_ReplyComment, item.getReplyComment())));
				holder.tvReplyComment.setVisibility(View.VISIBLE);// 有回复展示回复
				holder.ll_ReplyComment2.setVisibility(View.VISIBLE);// 打开回复说明
			} else {
				holder.ll_ReplyComment2.setVisibility(View.GONE);
				holder.tvReplyComment.setVisibility(View.GONE);
			}

			// 头像
			if (!TextUtils.isEmpty(item.getHeaderPicContent())) {
				// The avatar is decoded from its string content every time the row is bound, with
				// no caching.
				bitmap = HeadPicServiceImpl.stringtoBitmap(item.getHeaderPicContent());
				holder.ivHead.setImageBitmap(bitmap);
			} else {
				holder.ivHead.setImageResource(R.drawable.head);
			}

			return convertView;
		}

		protected class ViewHolder {
			protected QMUIRadiusImageView ivHead;
			protected RatingBar ratingBar;
			protected TextView tvComments, tvName, tvDate, tvReplyComment;
			protected RelativeLayout ll_ReplyComment2;
		}
	}
}
