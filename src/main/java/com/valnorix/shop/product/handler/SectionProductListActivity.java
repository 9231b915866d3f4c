/*
 * Shows the products of one section, named by the section code in the launching intent, as a list
 * whose rows carry tag labels, prices, an image and a plus/minus cart control. onCreate registers
 * a callback, shows a loading dialog and calls SectionService.getList; the callback refills
 * listProduct, which is the same list the adapter reads, and refreshes the view. While binding
 * each row, the adapter calls loadCartData, which creates localCartService if it is null and
 * reloads both the server cart list and the local database list, so the quantity shown is their
 * sum. Plus and minus write to localCartService and update AppStatic.Cart_Num together with the
 * cart badge. onResume nulls localCartService and rebinds the rows, so the next binding creates a
 * new service.
 */
package com.valnorix.shop.product.handler;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.bespeak.vo.BespeakProductVO;
import com.valnorix.shop.cart.animutil.AddToCartAnime;
import com.valnorix.shop.cart.handler.MyCartActivity;
import com.valnorix.shop.cart.service.LocalCartServiceImpl;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.GetCartNum;
import com.valnorix.shop.common.ProductParse;
import com.valnorix.shop.common.service.SectionService;
import com.valnorix.shop.common.service.SectionServiceGetListCallBackListener;
import com.valnorix.shop.common.service.SectionServiceImpl;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AddMinusView;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.SectionProductVO;
import com.valnorix.shop.common.vo.SectionSelectTypeEnum;
import com.valnorix.shop.common.vo.SectionVO;
import com.valnorix.shop.greendao.LocalCartItemProduct;
import com.valnorix.shop.product.service.OnStockNotEnoughClickListener;
import com.valnorix.shop.user.handler.UserLoginActivity2;
import com.valnorix.shop.user.view.BrandClubProductIOnClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SectionProductListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for the login screen that is opened when a guest taps the cart;
	 * onActivityResult goes on to the cart only if login returns RESULT_OK.
	 */
	private static final int GOTOCART = 0;
	/**
	 * Message code that myHandler handles by ending the pull-to-refresh animation.
	 */
	private static final int pullToRefreshStop = 1234;

	String Tag = "SectionProductListActivity";
	/**
	 * Extra key for the section code that is passed to getList; if the intent lacks it, nothing is
	 * loaded.
	 */
	static final String Intent_Key = "SectionName";
	/**
	 * Extra key for the title shown in the top bar.
	 */
	static final String Intent_Title = "SectionTitle";

	TopBarView topBar;
	TextView tvEmpty;
	ImageView tvbackToTop;
	ListView lvList;
	AdapterProduct adapterProduct;
	List<SectionProductVO> listProduct;
	private RelativeLayout rlcart_layout;
	private TextView tvCartNum;
	private ImageView imgCart_icon;
	SectionService sectionService;
	protected long productVariantID;
	protected long promotionID;
	protected long promotionItemID;

	PullToRefreshListView pullToRefreshListView;

	/**
	 * 本地购物车 sqlite 数据 start
	 */
	private List<LocalCartItemProduct> stat_list;
	/**
	 * Cart rows read from the local database by loadCartData; for each row, their quantities are
	 * added to the ones from stat_list.
	 */
	private List<LocalCartItemProduct> db_list;
	/**
	 * 本地购物车 sqlite 数据 end
	 */

	private LocalCartServiceImpl localCartService;

	/**
	 * Handles three views: the top bar's back button, the cart badge area (which checks login
	 * first) and the back-to-top button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivLeft:
				onBackPressed();
				break;
			case R.id.rlcart_layout:
				if (AppStatic.isLogined()) {
					gotoOther(MyCartActivity.class);
				} else {
					gotoOtherForResult(UserLoginActivity2.class, GOTOCART);
				}
				break;
			case R.id.tvbackToTop:
				lvList.smoothScrollToPosition(0);
				break;


		}

	}

	/**
	 * Syncs the badge with AppStatic.Cart_Num: at zero the count is hidden, otherwise the count is
	 * shown with the filled cart icon, e.g. Cart_Num 3 gives "3", visible, home_cart_1.
	 */
	public void getCartNum() {
		if (AppStatic.Cart_Num == 0) {
			tvCartNum.setText("0");
			tvCartNum.setVisibility(View.GONE);
			imgCart_icon.setImageResource(
					AppStatic.Cart_Num > 0 ? R.drawable.home_cart_1
							: R.drawable.home_cart);
		} else {
			tvCartNum.setText(AppStatic.Cart_Num + "");
			tvCartNum.setVisibility(View.VISIBLE);
			if (imgCart_icon != null)
				imgCart_icon.setImageResource(
						AppStatic.Cart_Num > 0 ? R.drawable.home_cart_1
								: R.drawable.home_cart);
		}

	}

	/**
	 * Sets only the badge text; visibility and icon are left as they are.
	 */
	public void getCartNumNoNotify(String str) {
		tvCartNum.setText(str);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled login leaves the user on this list; only RESULT_OK for GOTOCART opens the
		// cart.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case GOTOCART:
					gotoOther(MyCartActivity.class);
					break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_section_product_list);
		// The adapter keeps this same list object, so the load callback changes it in place rather
		// than replacing it.
		listProduct = new ArrayList<SectionProductVO>();
		adapterProduct = new AdapterProduct(this, listProduct);
		lvList = (ListView) findViewById(R.id.lvList);
		tvEmpty = (TextView) findViewById(R.id.tvEmpty);
		topBar = (TopBarView) findViewById(R.id.topBar);
		rlcart_layout = (RelativeLayout) findViewById(R.id.rlcart_layout);
		rlcart_layout.setOnClickListener(this);
		tvCartNum = (TextView) findViewById(R.id.tvCartNum);
		imgCart_icon = (ImageView) findViewById(R.id.imgCart_icon);
		tvbackToTop = (ImageView) findViewById(R.id.tvbackToTop);
		tvbackToTop.setOnClickListener(this);

		topBar.setLeftOnClickListener(this);
		// tvEmpty shows whenever the list has no rows, including before the request returns.
		lvList.setEmptyView(tvEmpty);
		lvList.setAdapter(adapterProduct);
		sectionService = new SectionServiceImpl();

		tvbackToTop.setVisibility(View.GONE);
		lvList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view,
											 final int scrollState) {
				// Visibility changes only once scrolling stops: the button shows when the first
				// visible row index is 2 or more and hides at 0 or 1.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (lvList.getFirstVisiblePosition() <= 1) {
						tvbackToTop.setVisibility(View.GONE);
					} else {
						tvbackToTop.setVisibility(View.VISIBLE);
					}
				}

			}

			@Override
			public void onScroll(final AbsListView view,
								 final int firstVisibleItem,
								 final int visibleItemCount, final int totalItemCount) {
			}
		});
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int position, long id) {
				// The tapped product is converted to cart-item form, and the row's image and name
				// views are passed along with it.
				SectionProductVO product = (SectionProductVO) adapterView.getAdapter().getItem(position);
				if (product != null) {
					jumpToProductDetail(ProductParse.praseLocalCartItemProductVO(product), view.findViewById(R.id.ivProduct), view.findViewById(R.id.tvName), false);
				}
			}
		});
		Intent intent = getIntent();
		// Without the section code extra, no request is made and the empty view stays shown.
		if (intent.hasExtra(Intent_Key)) {
			Bundle bundle = intent.getExtras();
			String sectionCode = bundle.getString(Intent_Key);
			String title = bundle.getString(Intent_Title);

			topBar.setTitle(title);
			sectionService
					.setSectionServiceGetListCallBackListener(new SectionServiceGetListCallBackListener() {

						@Override
						public void onSuccess(ResultBusinessVO<SectionVO> resultVO) {
							// Each outcome hides the dialog that was opened before getList.
							if (resultVO.isSuccess()) {
								HideLoadingDialog();
								List<SectionProductVO> tempList = resultVO.getData().getListSectionProduct();
								// An empty result leaves any earlier rows unchanged.
								if (tempList.size() > 0) {
									//如果指定到某个明星商品
									if (tempList.size() == 1 && getIntent().getBooleanExtra("IsPromotionPage", false)) {
										SectionProductVO product = tempList.get(0);
										if (product != null) {
											Intent intent = new Intent();
											intent.putExtra("IsPromotionPage", true);
											intent.putExtra("productVariantID", product.getProductVariantID());
											intent.putExtra("promotionID", product.getPromotionID());
											intent.setClass(getBaseContext(), ProductDetailActivity.class);
											gotoOther(intent);
										}
									}
									// Clearing and adding in place keeps the adapter's reference
									// valid before notifyDataSetChanged.
									listProduct.clear();
									listProduct.addAll(tempList);
									adapterProduct.notifyDataSetChanged();
									// Returns the list to its first row after each refill.
									lvList.setSelection(0);

								}
							} else {
								HideLoadingDialog();
								toast("检索失败");
							}
						}

						@Override
						public void onFailure(ServiceException exception) {
							HideLoadingDialog();
							toast("检索失败");
							exception.printStackTrace();
						}
					});
			// Shown before the request; both callbacks hide it again.
			ShowLoadingDialog(this);
			sectionService.getList(sectionCode, SectionSelectTypeEnum.Product,
					1000, AppStatic.getMallId());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		// Dropping the service makes the next loadCartData build a new one; rebinding the rows
		// then re-reads both cart lists, so quantities changed on other screens show up here.
		localCartService = null;
		getCartNum();
		// refresh
		adapterProduct.list = listProduct;
		adapterProduct.notifyDataSetChanged();
		super.onResume();
	}


	/**
	 * Main-thread handler; only pullToRefreshStop is acted on.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			super.handleMessage(m);
			switch (m.what) {
				case pullToRefreshStop:
					pullToRefreshListView.onRefreshComplete();
					break;
			}
		}
	};
	private int count = 0;
	/**
	 * Row position mapped to the drawable held by that row's image view at bind time; onAdd uses
	 * it for the fly-to-cart animation, and rebinding a position overwrites its entry.
	 */
	private HashMap<Integer, Drawable> ivmap = new HashMap<>();

	/**
	 * Binds SectionProductVO rows to item_product views; the holder field points to the holder of
	 * the row bound most recently.
	 */
	private class AdapterProduct extends BaseAdapter {
		View sp_view = null;
		LayoutInflater inflater;
		List<SectionProductVO> list;
		SectionProductVO vo = null;
		ViewHolder holder;
		BaseActivity context;

		public AdapterProduct(BaseActivity context, List<SectionProductVO> list) {
			inflater = (LayoutInflater) context
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			this.list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public SectionProductVO getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final SectionProductVO item = list.get(position);
			// A recycled view already carries its ViewHolder in its tag; a new view is inflated
			// and tagged once.
			if (convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.item_product, parent,
						false);
				holder = new ViewHolder(convertView);

				convertView.setTag(holder);
			}
			// Binding also toggles the back-to-top button by row position, e.g. binding row 11
			// shows it and binding row 3 hides it.
			tvbackToTop.setVisibility(position > 10 ? View.VISIBLE : View.GONE);
			// Tips form a comma-separated string with one label per entry, e.g. "A,B" gives two
			// labels; removeAllViews clears labels left over from a recycled row.
			if (!TextUtils.isEmpty(item.getTips())) {
				final String[] tips = item.getTips().split(",");
				holder.tip_layout.setVisibility(View.VISIBLE);
				holder.tip_layout.removeAllViews();
				for (int m = 0; m < tips.length; m++) {
					String tip = tips[m];
					TextView textView = new TextView(SectionProductListActivity.this);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					// The first four labels take colors tips1 to tips4; a fifth and any later
					// label falls back to tips1.
					switch (m) {
						case 0:
							textView.setTextColor(getResources().getColor(R.color.tips1));
							break;
						case 1:
							textView.setTextColor(getResources().getColor(R.color.tips2));
							break;
						case 2:
							textView.setTextColor(getResources().getColor(R.color.tips3));
							break;
						case 3:
							textView.setTextColor(getResources().getColor(R.color.tips4));
							break;
						default:
							textView.setTextColor(getResources().getColor(R.color.tips1));
							break;
					}
					layoutParams.setMargins(2, 5, 20, 0);
					textView.setLayoutParams(layoutParams);
					textView.setTextSize(11);
					textView.setLeft(10);
					textView.setText(tip);
					textView.setBackgroundResource(R.drawable.bg_grey_corner_ccc);
					holder.tip_layout.addView(textView);
				}
				// A tagged item with getIsShowPop() equal to 1 swaps the quantity control for the
				// check-promotion link; rows without tips always show the control.
				if (item.getIsShowPop() == 1) {
					holder.add_minus_view.setVisibility(View.GONE);
					holder.tv_check_promotion.setVisibility(View.VISIBLE);
				} else {
					holder.add_minus_view.setVisibility(View.VISIBLE);
					holder.tv_check_promotion.setVisibility(View.GONE);
				}
			} else {
				holder.tip_layout.removeAllViews();
				holder.add_minus_view.setVisibility(View.VISIBLE);
				holder.tv_check_promotion.setVisibility(View.GONE);
			}

			// The brand-club icon needs a city state whose flag is 1 and an item with a positive
			// brand-club ID; its click handler receives that ID.
			boolean isOpenBrandClub = AppStatic.getCityStateVO() != null ? AppStatic.getCityStateVO().getIsOpenBrandClub() == 1 : false;
			if (item.getBrandClubProductID() > 0 && isOpenBrandClub) {
				holder.iv_BrandClubProduct.setVisibility(View.VISIBLE);
				holder.iv_BrandClubProduct.setOnClickListener(new BrandClubProductIOnClickListener(context, item.getBrandClubProductID()));
			} else {
				holder.iv_BrandClubProduct.setVisibility(View.GONE);
			}

			// The promotion flag shows only for a positive promotion ID.
			holder.ivFlag.setVisibility(
					item.getPromotionID() > 0 ? View.VISIBLE : View.GONE);
			Glide.with(SectionProductListActivity.this)
					.load(item.getItemImagePath())
					.apply(AppStatic.glide_options)
					.into(holder.ivProduct);
			ivmap.put(position, holder.ivProduct.getDrawable());
			holder.tvName.setText(item.getVariantName());

			holder.tv_sales_qty.setVisibility(View.GONE);
			// The struck-through retail price shows only for promotional items and is empty
			// otherwise; "%#.2f" prints two decimals, e.g. 12.5 becomes "¥12.50".
			holder.tvPrice.setText(item.getPromotionID() > 0 ? String.format("¥%#.2f",
					item.getRetailUnitPrice()) : "");
			holder.tvPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			holder.tvVipPrice.setText(String.format("¥%#.2f",
					item.getRetailMemberPrice()));

			// Runs on every bind, so each row reads the current server and local cart lists.
			loadCartData();
			// The quantity is server plus local: promotional items match on promotion ID, others
			// on variant ID, and the last match in each list wins, e.g. server 2 plus local 1
			// shows 3.
			int stat_qty = 0;
			int db_qty = 0;
			for (LocalCartItemProduct product_stat : stat_list) {
				if (item.getPromotionID() > 0) {
					if (product_stat.getPromotionID()
							.longValue() == item.getPromotionID()) {
						stat_qty = product_stat.getQty();
					}
				} else {
					if (product_stat.getProductVariantID()
							.longValue() == item.getProductVariantID()) {
						stat_qty = product_stat.getQty();
					}
				}
			}
			for (LocalCartItemProduct product_db : db_list) {
				if (item.getPromotionID() > 0) {
					if (product_db.getPromotionID()
							.longValue() == item.getPromotionID()) {
						db_qty = product_db.getQty();
					}
				} else {
					if (product_db.getProductVariantID()
							.longValue() == item.getProductVariantID()) {
						db_qty = product_db.getQty();
					}
				}
			}

			holder.add_minus_view.setText(String.valueOf(stat_qty + db_qty));

			// Shared by both check-promotion views; when the dialog closes, the badge is rebuilt
			// from AppStatic.Cart_Num and hidden at zero.
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPromotionDialog(ProductParse.praseLocalCartItemProductVO(item), new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							tvCartNum.setText(""
									+ AppStatic.Cart_Num);
							tvCartNum
									.setVisibility(AppStatic.Cart_Num > 0
											? View.VISIBLE : View.GONE);
						}
					});
				}
			};
			holder.ll_check_promotion.setOnClickListener(listener);
			holder.tv_check_promotion.setOnClickListener(listener);
			// holder of this row; the adapter field is reassigned for every row
			final ViewHolder rowHolder = holder;
			holder.add_minus_view.setOnChangeListener(new AddMinusView.OnChangeListener() {
				@Override
				public boolean onMinus(TextView view, View view2, int num) {
					// A minus is stored as a local cart entry with quantity -1 for this product.
					LocalCartItemProduct product = ProductParse.praseLocalCartItemSectionProduct(item);
					product.setQty(-1);
					localCartService.add(product);
					// The new total is the badge text minus one, e.g. "5" becomes 4; the badge
					// hides once it reaches 0.
					AppStatic.Cart_Num = Integer.parseInt(tvCartNum.getText().toString()) - 1;
					GetCartNum.returnCartNum = AppStatic.Cart_Num;
					tvCartNum
							.setText(String.valueOf(AppStatic.Cart_Num));
					tvCartNum
							.setVisibility(
									AppStatic.Cart_Num > 0
											? View.VISIBLE : View.GONE);
					return true;
				}

				@Override
				public boolean onAdd(TextView view, View view2, int num) {
					// Adding needs stock of at least 1 and above the current count, e.g. stock 3
					// allows count 2 but not count 3, which goes to the out-of-stock branch.
					if (item.getUUStockQty() >= 1
							&& item.getUUStockQty() > num) {

						Drawable drawable = ivmap.get(position);// 获取listview的图片，也就是商品的图片
						// The count and GetCartNum are raised before the animation; the product is
						// then marked checked for the cart page and added to the local cart.
						AppStatic.Cart_Num++;
						GetCartNum.returnCartNum = AppStatic.Cart_Num;
						new AddToCartAnime(SectionProductListActivity.this, tvCartNum,
								imgCart_icon).startAddToCartAnim(drawable, rowHolder.ivProduct,view2,
								lvList);

						LocalCartItemProduct product = ProductParse.praseLocalCartItemSectionProduct(item);
						MyCartActivity.saveCheckedState(SectionProductListActivity.this, product, true);
						localCartService.add(product);
						return true;
					} else {
						// When stock runs out, a BespeakProductVO is built from the item, with its
						// real price from calculatePrice, and passed with isShowNotice true to
						// OnStockNotEnoughClickListener; false is returned.
						Bundle bundle = new Bundle();
						BespeakProductVO bespeakProductVO = new BespeakProductVO();
						bespeakProductVO.setProductVariantID(
								item.getProductVariantID());
						bespeakProductVO
								.setPromotionID(item.getPromotionID());
						bespeakProductVO
								.setPromotionItemID(item.getPromotionItemID());
						bespeakProductVO.setItemImagePath(
								item.getItemImagePath());
						bespeakProductVO
								.setRealPrice(AppStatic
										.calculatePrice(item.getNowPrice(),
												item.getIsMemberPrice()));
						bespeakProductVO.setOldPrice(item.getOldPrice());
						bespeakProductVO.setTips(item.getTips());
						bespeakProductVO.setUUStockQty(item.getUUStockQty());
						bespeakProductVO.setVariantName(item.getVariantName());
						bespeakProductVO.setQTY(item.getQty());
						bundle.putSerializable("PerOrderBuyProduct",
								bespeakProductVO);
						bundle.putBoolean("isShowNotice", true);
						new OnStockNotEnoughClickListener(
								SectionProductListActivity.this, bundle)
								.onClick(null);
						return false;
					}
				}
			});
			return convertView;
		}


		/**
		 * Caches the row's child views so a recycled row is bound without further lookups.
		 */
		protected class ViewHolder {
			protected ImageView iv_BrandClubProduct;
			protected TextView tv_check_promotion;
			protected ImageView ivFlag;
			protected TextView tv_sales_qty;
			protected ImageView ivProduct;
			protected TextView tvName;
			protected TextView tvPrice;
			protected TextView tvVipPrice;
			protected ImageView ivPromotionFlag;
			protected AddMinusView add_minus_view;
			protected LinearLayout tip_layout;
			protected LinearLayout ll_check_promotion;

			public ViewHolder(View view) {
				tv_sales_qty = (TextView) view.findViewById(R.id.tv_sales_qty);
				ivProduct = (ImageView) view.findViewById(R.id.ivProduct);
				iv_BrandClubProduct = (ImageView) view.findViewById(R.id.iv_BrandClubProduct);
				ivFlag = (ImageView) view.findViewById(R.id.ivFlag);
				tvName = (TextView) view.findViewById(R.id.tvName);
				tvPrice = (TextView) view.findViewById(R.id.tvPrice);
				tvVipPrice = (TextView) view.findViewById(R.id.tvVipPrice);
				ivPromotionFlag = (ImageView) view.findViewById(R.id.ivPromotionFlag);
				tip_layout = (LinearLayout) view.findViewById(R.id.tip_layout);
				add_minus_view = (AddMinusView) view
						.findViewById(R.id.add_minus_view);
				tv_check_promotion = (TextView) view.findViewById(R.id.tv_check_promotion);
				ll_check_promotion = (LinearLayout) view.findViewById(R.id.ll_check_promotion);
			}
		}

	}

	/**
	 * Creates the local cart service if it is null, then takes stat_list from the shared server
	 * cart list and reads db_list from the local database.
	 */
	private void loadCartData() {
		if (localCartService == null) {
			localCartService = new LocalCartServiceImpl(SectionProductListActivity.this);
		}
		stat_list = AppStatic.ListServerCartItemProduct;
		db_list = localCartService.getList();
	}

}
