/*
 * Shows one product variant, whose id comes from the launching intent, as three pager tabs backed
 * by one shared ProductDetailVO. Two requests run side by side. One fills the VO from the keyed
 * tables dt1 to dt12 and the other adds customer-specific info, each setting its own flag.
 * Whichever finishes second builds the tabs, the tab strip, the favorite badge and the cart
 * buttons. On each resume the quantity box is recomputed from the server and local cart lists. The
 * add and minus buttons write +1 or -1 entries to the local cart and keep the global cart count in
 * step with the badge text.
 */
package com.valnorix.shop.product.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.bespeak.vo.BespeakProductVO;
import com.valnorix.shop.cart.handler.MyCartActivity;
import com.valnorix.shop.cart.service.LocalCartService;
import com.valnorix.shop.cart.service.LocalCartServiceImpl;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.GetCartNum;
import com.valnorix.shop.common.ProductParse;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.ToolsUtil;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.adapter.ContentPagerAdapter;
import com.valnorix.shop.common.memory.JsonUtils;
import com.valnorix.shop.common.view.CommonDialog;
import com.valnorix.shop.common.view.magicindicator.ScaleTransitionPagerTitleView;
import com.valnorix.shop.greendao.LocalCartItemProduct;
import com.valnorix.shop.http.callback.HttpCallBack;
import com.valnorix.shop.http.exception.ApiException;
import com.valnorix.shop.http.model.HttpResultVO;
import com.valnorix.shop.kefuchat.ChatHelper;
import com.valnorix.shop.newclub.vo.ProdeDetailsClubDetails;
import com.valnorix.shop.newclub.vo.ProdeDetailsClubWelfare;
import com.valnorix.shop.product.fragment.ProductDetailCommentFragment;
import com.valnorix.shop.product.fragment.ProductDetailDetailFragment;
import com.valnorix.shop.product.fragment.ProductDetailMainFragment;
import com.valnorix.shop.product.service.OnStockNotEnoughClickListener;
import com.valnorix.shop.product.vo.CommentVO;
import com.valnorix.shop.product.vo.ProductCouponVO;
import com.valnorix.shop.product.vo.ProductDetailVO;
import com.valnorix.shop.product.vo.ProductGiftItemVO;
import com.valnorix.shop.product.vo.ProductImageVO;
import com.valnorix.shop.product.vo.ProductInfo2;
import com.valnorix.shop.product.vo.ProductInfoItemVO;
import com.valnorix.shop.product.vo.ProductInfoSelectDT1_VO;
import com.valnorix.shop.product.vo.ProductInfoSelectDT7_VO;
import com.valnorix.shop.product.vo.ProductInfoVO;
import com.valnorix.shop.product.vo.ProductPromotionsVO;
import com.valnorix.shop.user.handler.UserLoginActivity2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout chatLayout;
	LinearLayout favoriteLayout;
	ImageView favoriteImg;
	TextView favoriteNumTv;
	RelativeLayout gotoCartLayout;
	TextView carNumberTv;

	FrameLayout topLayout;
	ImageView backImg;
	ImageView phoneImg;
	ImageView shareImg;
	MagicIndicator magicIndicator;
	ViewPager viewPager;

	/**
	 * Filled once by initTabData, in tab order, and read by the pager adapter and the tab strip
	 * adapter.
	 */
	List<String> tabIndicators = new ArrayList<>();
	List<Fragment> fragmentList = new ArrayList<>();
	/**
	 * Last alpha passed to setTitleAlpha, kept so a scroll away from page 0 can fade the bar from
	 * this value up to fully opaque.
	 */
	float scrollAlpha = 0;

	CommonDialog errorDialog;

	/**
	 * Set by the first and second request respectively; both must be true before the tabs are
	 * built or the share button works.
	 */
	boolean firstLoad = false;
	boolean secondLoad = false;

	/**
	 * Track which icon set is showing so setTitleAlpha swaps drawables only when the color
	 * actually changes; the pair always holds opposite values.
	 */
	boolean hasBlack = true;
	boolean hasWhite = false;

	/**
	 * Created fresh by every loadProductDetail call, so a retry drops partial data; both callbacks
	 * merge into it and the fragments receive it.
	 */
	ProductDetailVO detailVO;
	/**
	 * Current favorite state, read from the product info and flipped only after a successful
	 * favorite request.
	 */
	boolean isCollect = false;
	private long productVariantID;
	private long promotionID;

	/**
	 * Set in showCart from getIsShowPop() == 1; when true, adds go through the promotion dialog
	 * and checkQTY does nothing.
	 */
	boolean isShowPop;
	private TextView btnAddCart;
	private TextView btnMinusCart;
	private TextView tv_detail_qty;
	private TextView tv_add_to_cart_complete;

	/**
	 * Snapshots taken by loadCartData: the global server cart list and the local cart service
	 * list.
	 */
	private List<LocalCartItemProduct> stat_list;
	private List<LocalCartItemProduct> db_list;

	/**
	 * When set, used as the image of the throwaway view built in addToCart.
	 */
	public Bitmap bitmapToShare;
	LocalCartService localCartService;

	public static final String P_NAME = "productName";
	public static final String P_VIP_PRICE = "vipprice";
	public static final String P_PRICE = "price";
	public static final String P_image = "image";
	public static final String P_productTips = "productTips";
	public static final String P_categoryName = "categoryName";

	/**
	 * Sent as the RetailPrice parameter of the favorite request.
	 */
	public String nowPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be found before initData starts the requests, because their callbacks write
		// into those views.
		setContentView(R.layout.activity_product_detail);
		initViews();
		initData();
	}

	@Override
	protected void onResume() {
		// Runs after onCreate and on every return, so cart changes made on other screens show up
		// here; checkCart also creates localCartService, which the add and minus buttons depend
		// on.
		super.onResume();
		getCartNum();
		checkCart();
		ToolsUtil.showChatLayoutForProductDetail(chatLayout);
	}

	/**
	 * Registers this activity for clicks; showCart may later replace the listeners on btnAddCart
	 * and tv_add_to_cart_complete with the stock-not-enough handler.
	 */
	private void initViews() {
		topLayout = findViewById(R.id.top_layout);
		backImg = findViewById(R.id.back_img);
		phoneImg = findViewById(R.id.phone_img);
		shareImg = findViewById(R.id.share_img);
		magicIndicator = findViewById(R.id.magic_indicator);
		viewPager = findViewById(R.id.product_detail_view_pager);
		chatLayout = findViewById(R.id.chat_layout);
		chatLayout.setOnClickListener(this);
		favoriteLayout = findViewById(R.id.favorite_layout);
		favoriteLayout.setOnClickListener(this);
		favoriteImg = findViewById(R.id.favorite_img);
		favoriteNumTv = findViewById(R.id.favorite_num_tv);
		gotoCartLayout = findViewById(R.id.goto_cart_layout);
		gotoCartLayout.setOnClickListener(this);
		carNumberTv = findViewById(R.id.cart_number_tv);
		tv_add_to_cart_complete = findViewById(R.id.tv_add_to_cart_complete);
		btnAddCart = findViewById(R.id.btnAddCart);
		btnMinusCart = findViewById(R.id.btnMinusCart);
		tv_detail_qty = findViewById(R.id.tv_detail_qty);
		btnAddCart.setOnClickListener(this);
		btnMinusCart.setOnClickListener(this);

		backImg.setOnClickListener(this);
		phoneImg.setOnClickListener(this);
		shareImg.setOnClickListener(this);
	}

	private void initData() {
		// Without the extra the screen cannot load anything, so it toasts and closes; a missing
		// promotionID defaults to 0, which checkCart treats as no promotion.
		if (getIntent().hasExtra("productVariantID")) {
			productVariantID = getIntent().getLongExtra("productVariantID", 0);
			promotionID = getIntent().getLongExtra("promotionID", 0);
			loadProductDetail();
		} else {
			ToastUtil.show(this, "无商品id");
			finish();
		}
	}

	/**
	 * Both requests start at once and may finish in either order; each success checks
	 * isDataLoadSuccess so the UI is built exactly when the second one lands.
	 */
	private void loadProductDetail() {
		detailVO = new ProductDetailVO();
		request("/product/ProductVariantDetails_Select_V1.ashx").params("ProductVariantID", "" + productVariantID)
				.execute2(new HttpCallBack<HttpResultVO<Object>>(this, true, false) {
					@Override
					public void onSuccess(HttpResultVO<Object> objectHttpResultVO) {

						// The loosely typed data is serialized back to JSON and reparsed as a
						// JsonObject so each dt key can be read with its own type.
						JsonObject rootJo = JsonUtils.parse(
								JsonUtils.objectToJson(objectHttpResultVO.getData()), JsonObject.class
						);
						// Server time is stored before the null check; a null body returns without
						// setting firstLoad, so the tabs are never built and no error dialog
						// appears.
						detailVO.setServerTime(objectHttpResultVO.getServerTime());
						if (rootJo == null) return;
						// Only the first dt1 row is merged into the product info, and only when
						// the array is non-empty.
						if (rootJo.has("dt1") && rootJo.get("dt1").getAsJsonArray().size() > 0) {
							detailVO.addProductInfo(AppConstant.GSON.fromJson(rootJo.get("dt1").getAsJsonArray().get(0),
									ProductInfoSelectDT1_VO.class
							));
						}
						// Lists such as dt2 replace the VO's list wholesale; the cast to ArrayList
						// works because Gson builds an ArrayList for a List type.
						if (rootJo.has("dt2")) {
							List<ProductInfoVO.ProductIntros> productIntros = AppConstant.GSON.fromJson(rootJo.get("dt2"),
									new TypeToken<List<ProductInfoVO.ProductIntros>>() {}.getType()
							);
							detailVO.setListProductIntros((ArrayList<ProductInfoVO.ProductIntros>) productIntros);
						}
						if (rootJo.has("dt3")) {
							List<ProductImageVO> imageVOS = AppConstant.GSON.fromJson(rootJo.get("dt3"),
									new TypeToken<List<ProductImageVO>>() {}.getType()
							);
							detailVO.setListImage((ArrayList<ProductImageVO>) imageVOS);
						}
						if (rootJo.has("dt4")) {
							List<ProductInfoItemVO> infoItemVOS = AppConstant.GSON.fromJson(rootJo.get("dt4"),
									new TypeToken<List<ProductInfoItemVO>>() {}.getType()
							);
							detailVO.setListInfoItem((ArrayList<ProductInfoItemVO>) infoItemVOS);
						}
						if (rootJo.has("dt5")) {
							// Each entry's count and weighted level are added onto the totals
							// already in the VO, which starts fresh on every load.
							List<CommentVO> commentVOS = AppConstant.GSON.fromJson(rootJo.get("dt5"), new TypeToken<List<CommentVO>>() {}.getType());
							//处理总体评价
							ProductInfoVO productInfoVO = detailVO.getProductInfo();
							for (CommentVO commentVO : (ArrayList<CommentVO>) commentVOS) {
								productInfoVO.setTotalCommentCount(productInfoVO.getTotalCommentCount() + commentVO.getCountLevel());
								// The level term is the count times its star level; 3 five-star and
								// 2 four-star entries add 5 to the count and 15 + 8 = 23 to the level.
								productInfoVO.setTotalCommentLevel(productInfoVO.getTotalCommentLevel() + commentVO.getCountLevel() * commentVO.getCommentLevel());
							}
							detailVO.setListComment((ArrayList<CommentVO>) commentVOS);
						}
						if (rootJo.has("dt6")) {
							List<ProductInfoWebHtmlVO> webHtmls = AppConstant.GSON.fromJson(rootJo.get("dt6"),
									new TypeToken<List<ProductInfoWebHtmlVO>>() {}.getType()
							);
							detailVO.setProductWebHtml((ArrayList<ProductInfoWebHtmlVO>) webHtmls);
						}
						if (rootJo.has("dt7") && rootJo.get("dt7").getAsJsonArray().size() > 0) {
							List<ProductInfoSelectDT7_VO> selectDT7_VOS = AppConstant.GSON.fromJson(rootJo.get("dt7"),
									new TypeToken<List<ProductInfoSelectDT7_VO>>() {}.getType()
							);
							// Only the first dt7 element is merged, and only when the array is
							// non-empty, as for dt1.
							detailVO.addProductInfo(selectDT7_VOS.get(0));
						}
						if (rootJo.has("dt8")) {
							List<ProductPromotionsVO> promotionsVOS = AppConstant.GSON.fromJson(rootJo.get("dt8"),
									new TypeToken<List<ProductPromotionsVO>>() {}.getType()
							);
							detailVO.setListPromotions((ArrayList<ProductPromotionsVO>) promotionsVOS);
						}
						if (rootJo.has("dt9")) {
							List<ProductGiftItemVO> giftItemVOS = AppConstant.GSON.fromJson(
									rootJo.get("dt9"), new TypeToken<List<ProductGiftItemVO>>() {}.getType()
							);
							detailVO.setListGiftItem((ArrayList<ProductGiftItemVO>) giftItemVOS);
						}
						// Only the first dt10 row is kept, as the club details object.
						if (rootJo.has("dt10") && rootJo.get("dt10").getAsJsonArray().size() > 0) {
							ProdeDetailsClubDetails clubDetails = AppConstant.GSON.fromJson(
									rootJo.get("dt10").getAsJsonArray().get(0), ProdeDetailsClubDetails.class
							);
							detailVO.setClubProdeDetails(clubDetails);
						}
						if (rootJo.has("dt11")) {
							List<ProdeDetailsClubWelfare> clubWelfares = AppConstant.GSON.fromJson(
									rootJo.get("dt11"), new TypeToken<List<ProdeDetailsClubWelfare>>() {}.getType()
							);
							detailVO.setListProdeDetailsClubWelfare((ArrayList<ProdeDetailsClubWelfare>) clubWelfares);
						}
						if (rootJo.has("dt12")) {
							List<ProductCouponVO> couponVOS = AppConstant.GSON.fromJson(rootJo.get("dt12"),
									new TypeToken<List<ProductCouponVO>>() {}.getType()
							);
							detailVO.setListCouponVO((ArrayList<ProductCouponVO>) couponVOS);
						}
						// Marks this half done; the UI is built here only if the other request
						// already succeeded.
						firstLoad = true;
						if (isDataLoadSuccess()) {
							initTabData();
							initMagicIndicator();
						}
					}

					@Override
					public void onError(ApiException e) {
						// Base handling runs first, then the shared error dialog, which offers
						// close or retry.
						super.onError(e);
						showErrorDialog();
					}
				});
		request("/product/ProductVariantDetails_CustomerID_V1.ashx").params("ProductVariantID", "" + productVariantID)
				.execute(new HttpCallBack<ProductInfo2>(this) {

					@Override
					public void onSuccess(ProductInfo2 productInfo2) {
						// An empty table counts as failure and shows the error dialog, unlike the
						// first request, whose null body fails silently.
						if (
								productInfo2 == null || productInfo2.getTable() == null || productInfo2.getTable().size() <= 0
						) {
							showErrorDialog();
							return;
						}
						// Only the first table row is merged into the product info.
						detailVO.addProductInfo(productInfo2.getTable().get(0));
						secondLoad = true;
						if (isDataLoadSuccess()) {
							initTabData();
							initMagicIndicator();
						}
					}

					@Override
					public void onError(ApiException e) {
						super.onError(e);
						showErrorDialog();
					}
				});
	}

	/**
	 * Tab order is fixed: 0 product, 1 comments, 2 details, and setCurrentItem callers index into
	 * it.
	 */
	private void initTabData() {
		tabIndicators.add("商品");
		tabIndicators.add("评价");
		tabIndicators.add("详情");
		fragmentList.add(ProductDetailMainFragment.newInstance(detailVO));
		fragmentList.add(ProductDetailCommentFragment.newInstance(detailVO, productVariantID));
		fragmentList.add(ProductDetailDetailFragment.newInstance(detailVO));

		viewPager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager(), fragmentList, tabIndicators));
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
				// Only scrolls that start on page 0 change the bar; with scrollAlpha 0.4 and
				// offset 0.5 the alpha becomes 0.4 + 0.6 * 0.5 = 0.7, and it reaches 1 as the next
				// page settles.
				if (i == 0) {
					topLayout.setAlpha(scrollAlpha + (1 - scrollAlpha) * v);
				}
			}

			@Override
			public void onPageSelected(int i) {
				// Pages other than 0 always get the white icons; page 0 gets white only when the
				// bar is fully opaque and black otherwise, matching setTitleAlpha.
				if (i != 0) {
					setTitleImgColor(false);
				} else {
					if (topLayout.getAlpha() == 1) {
						setTitleImgColor(false);
					} else {
						setTitleImgColor(true);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int i) {}
		});
	}

	/**
	 * Builds the tab strip from tabIndicators and binds it to the pager so tapping a title and
	 * swiping stay in sync, then shows the favorite badge and configures the cart buttons.
	 */
	private void initMagicIndicator() {
		CommonNavigator commonNavigator = new CommonNavigator(this);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return tabIndicators == null ? 0 : tabIndicators.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int i) {
				ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context,
						getResources().getColor(R.color.default_text), getResources().getColor(R.color.grey333)
				);
				pagerTitleView.setIncludeFontPadding(false);
				pagerTitleView.setText(tabIndicators.get(i));
				pagerTitleView.setMinScale(0.8f);
				pagerTitleView.setTextSize(17);
				pagerTitleView.setPadding(ToolsUtil.dip2px(ProductDetailActivity.this, 15), 0,
						ToolsUtil.dip2px(ProductDetailActivity.this, 15), 0
				);
				pagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						viewPager.setCurrentItem(i);
					}
				});
				return pagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
				indicator.setLineHeight(UIUtil.dip2px(context, 3));
				indicator.setLineWidth(UIUtil.dip2px(context, 24));
				indicator.setRoundRadius(UIUtil.dip2px(context, 1));
				indicator.setColors(getResources().getColor(R.color.yellow_2));
				return indicator;
			}
		});
		magicIndicator.setNavigator(commonNavigator);
		ViewPagerHelper.bind(magicIndicator, viewPager);
		isCollect = detailVO.getProductInfo().getIsFavorite();
		favoriteImg.setImageResource(isCollect ? R.drawable.product_collect_selected : R.drawable.product_collect_normal);
		// Negative favorite counts are clamped to 0 first; a favorited product then gets one
		// added, so a server count of 4 with isFavorite true shows "5人".
		if (detailVO.getProductInfo().getFavoriteQty() < 0) {
			detailVO.getProductInfo().setFavoriteQty(0);
		}
		if (isCollect) {
			detailVO.getProductInfo().setFavoriteQty(detailVO.getProductInfo().getFavoriteQty() + 1);
		}
		// A count above zero shows the number followed by "人"; zero shows "喜欢".
		if (detailVO.getProductInfo().getFavoriteQty() > 0) {
			favoriteNumTv.setText(detailVO.getProductInfo().getFavoriteQty() + "人");
		} else {
			favoriteNumTv.setText("喜欢");
		}
		showCart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 拨号
			case R.id.phone_img:
				this.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppStatic.getCity().getOrderPhone())));
				break;
			// 返回
			case R.id.back_img:
				onBackPressed();
				break;
			// 分享
			case R.id.share_img:
				// Sharing waits until both requests have succeeded, because it reads the variant
				// name and images.
				if (detailVO == null || !isDataLoadSuccess()) return;
				String shareTitle = getResources().getString(R.string.share_product);
				// Fills the share_product string with the variant name wrapped in quotes.
				shareTitle = String.format(shareTitle, "“" + detailVO.getProductInfo().getVariantName() + "”");
				showShareDialog(
						this,
						detailVO.getListImage() != null && detailVO.getListImage().size() > 0 ? detailVO.getListImage().get(0).getFileName() : "",
						detailVO.getProductInfo().getVariantName(),
						shareTitle,
						getShareAppUrl(),
						"分享商品"
				);
				break;

			// 客服
			case R.id.chat_layout:
				String SERVER_NO = ChatHelper.JiuBianli_KeFu;
				// Picks the club service number when the product has club welfare entries,
				// otherwise the default one.
				if (detailVO.getListProdeDetailsClubWelfare() != null && detailVO.getListProdeDetailsClubWelfare().size() > 0) {
					SERVER_NO = ChatHelper.Club_KeFu;
				}
				Bundle bundle = new Bundle();
				bundle.putInt("img_selected", 1);
				bundle.putString("TITLE", "商品信息");
				bundle.putString("PRODUCT_NAME", detailVO.getProductInfo().getVariantName());
				// Formats the current price with two decimals, for example 12.5 becomes "¥12.50".
				bundle.putString("PRICE", String.format(Locale.CHINA, "¥%#.2f", detailVO.getProductInfo().getNowPrice()));
				if (detailVO != null && detailVO.getListImage() != null && detailVO.getListImage().size() > 0) {
					bundle.putString("PRODUCT_IMG", detailVO.getListImage().get(0).getFileName());
				} else {
					bundle.putString("PRODUCT_IMG", "");
				}
				bundle.putString("LINK_URL", "");
				ChatHelper.getInstance().gotoChat(this, SERVER_NO, bundle);
				break;

			// 收藏
			case R.id.favorite_layout:
				if (detailVO == null) return;
				// Signed-out users get a dialog whose confirm button opens the login screen; no
				// request is sent.
				if (!AppStatic.isLogined()) {
					new CommonDialog(this).showNormalDialog(
							"登录后才能使用收藏功能",
							"取消",
							"现在登录",
							v1 -> gotoOther(UserLoginActivity2.class)
					);
					return;
				}
				favoriteOrCancel();
				break;

			// 去购物车
			case R.id.goto_cart_layout:
				// Signed-out users are sent to login instead of the cart.
				if (!AppStatic.isLogined()) {
					gotoOther(UserLoginActivity2.class);
				} else {
					gotoCart();
				}
				break;
			case R.id.btnAddCart:
			case R.id.tv_add_to_cart_complete:
				if (detailVO == null) return;
				// With a promotion popup the dialog handles the add, and on dismiss the badge is
				// refreshed from the global cart count.
				if (isShowPop) {
					showPromotionDialog(ProductParse.parseProductVOFromProductDetailVO(detailVO), dialog -> {
						carNumberTv.setText(AppStatic.Cart_Num + "");
						carNumberTv.setVisibility(AppStatic.Cart_Num > 0 ? View.VISIBLE : View.GONE);
					});
				} else {
					addToCart();
				}
				break;
			case R.id.btnMinusCart:
				if (detailVO == null || detailVO.getProductInfo() == null) return;
				// Mirror of addToCart: the plus value is set to -1 and every gift quantity is
				// forced negative (2 becomes -2) before the cart entry is built, then that entry
				// is added to the local cart.
				detailVO.getProductInfo().setPlus(-1);
				final List<ProductGiftItemVO> listGiftItem = detailVO.getListGiftItem();
				if (listGiftItem != null && listGiftItem.size() > 0) {
					for (ProductGiftItemVO vo : listGiftItem) {
						vo.setQty(-Math.abs(vo.getQty()));
					}
				}
				final LocalCartItemProduct ci1 = ProductParse.PreaseLocalCartItemProduct(detailVO);
				localCartService.add(ci1);

				// Quantity box and badge are parsed from their text, so both must hold integers;
				// getCartNum and checkCart keep them that way.
				int productQty1 = Integer.parseInt(tv_detail_qty.getText().toString());
				tv_detail_qty.setText(String.valueOf(productQty1 - 1));

				// The badge drops by one and the same value is written to both global counters so
				// other screens see it.
				int carNum1 = Integer.parseInt(carNumberTv.getText().toString()) - 1;
				AppStatic.Cart_Num = carNum1;
				GetCartNum.returnCartNum = carNum1;
				carNumberTv.setText(String.valueOf(carNum1));
				ToolsUtil.startPopAnim(carNumberTv);
				checkQTY();
				break;
		}
	}

	/**
	 * IsFavorite sends the target state, "1" when not yet favorited and "0" to cancel; there is no
	 * error override, so on failure the icon and count stay unchanged.
	 */
	private void favoriteOrCancel() {
		request("/myfavorite/MyFavoriteUpdate_V1.ashx").params("platForm", "Android")
				.params("productVariantID", productVariantID + "")
				.params("IsFavorite", isCollect ? "0" : "1")
				.params("RetailPrice", nowPrice)
				.execute(new HttpCallBack<Object>(this, true, false) {
					@Override
					public void onSuccess(Object o) {
						// On success the local state flips and the count moves by one; a count at
						// or below zero shows "喜欢" instead of a number.
						isCollect = !isCollect;
						favoriteImg.setImageResource(isCollect ? R.drawable.product_collect_selected : R.drawable.product_collect_normal);
						detailVO.getProductInfo().setIsFavorite(isCollect);
						int nowFavorite = detailVO.getProductInfo().getFavoriteQty();
						if (isCollect) {
							detailVO.getProductInfo().setFavoriteQty(nowFavorite + 1);
						} else {
							detailVO.getProductInfo().setFavoriteQty(nowFavorite - 1);
						}
						if (detailVO.getProductInfo().getFavoriteQty() <= 0) {
							favoriteNumTv.setText("喜欢");
						} else {
							favoriteNumTv.setText(detailVO.getProductInfo().getFavoriteQty() + "人");
						}
					}
				});
	}

	private String getShareAppUrl() {
		// Substitutes the variant id for the [ProductVariantID] placeholder in the share download
		// URL.
		return AppConstant.ShareDownloadUrl_wandoujia.replace("[ProductVariantID]", String.valueOf(productVariantID));
	}

	private boolean isDataLoadSuccess() {
		return firstLoad && secondLoad;
	}

	/**
	 * Stores the alpha for page-scroll fading; icons turn white only at exactly 1 and black at any
	 * lower value, with the flags skipping redundant swaps.
	 */
	public void setTitleAlpha(float alpha) {
		topLayout.setAlpha(alpha);
		scrollAlpha = alpha;
		if (alpha == 1) {
			if (!hasWhite) {
				setTitleImgColor(false);
			}
		} else {
			if (!hasBlack) {
				setTitleImgColor(true);
			}
		}
	}

	public void setTitleImgColor(boolean isBlack) {
		if (isBlack) {
			hasBlack = true;
			hasWhite = false;
			backImg.setImageResource(R.drawable.product_detail_back_black);
			phoneImg.setImageResource(R.drawable.product_detail_phone_black);
			shareImg.setImageResource(R.drawable.product_detail_share_black);
		} else {
			hasBlack = false;
			hasWhite = true;
			backImg.setImageResource(R.drawable.product_detail_back_white);
			phoneImg.setImageResource(R.drawable.product_detail_phone_white);
			shareImg.setImageResource(R.drawable.product_detail_share_white);
		}
	}

	public void setCurrentItem(int currentItem) {
		// Index follows the tab order set in initTabData.
		viewPager.setCurrentItem(currentItem);
	}

	private void showErrorDialog() {
		// The dialog is created once and later failures only re-show it if hidden, so two failing
		// requests give one dialog; retry clears both flags and restarts both requests.
		if (errorDialog == null) {
			errorDialog = new CommonDialog(this);
			errorDialog.showTitleContentDialog(
					"提示", "数据获取失败，请重试", "关闭", "重试",
					new View.OnClickListener() { //左
						@Override
						public void onClick(View v) {
							finish();
						}
					}, new View.OnClickListener() { //右
						@Override
						public void onClick(View v) {
							firstLoad = false;
							secondLoad = false;
							loadProductDetail();
						}
					}
			);
		} else if (!errorDialog.isShowing()) {
			errorDialog.show();
		}
	}

	/**
	 * 去购物车
	 */
	protected void gotoCart() {
		// Passes this product's variant and promotion ids on to the cart screen.
		Intent intent = new Intent(this, MyCartActivity.class);
		intent.putExtra("productVariantID", productVariantID);
		intent.putExtra("promotionID", promotionID);
		gotoOther(intent);
	}

	/**
	 * 获取购物车商品数量
	 */
	public void getCartNum() {
		// A zero count still writes "0" into the hidden badge so later Integer.parseInt calls on
		// its text succeed.
		if (AppStatic.Cart_Num == 0) {
			carNumberTv.setText("0");
			carNumberTv.setVisibility(View.GONE);
		} else {
			carNumberTv.setText(AppStatic.Cart_Num + "");
			carNumberTv.setVisibility(View.VISIBLE);
		}
	}

	private void loadCartData() {
		// The local cart service is created lazily here, on the first onResume, and reused after
		// that.
		if (localCartService == null)
			localCartService = new LocalCartServiceImpl(this);
		stat_list = AppStatic.ListServerCartItemProduct;
		db_list = localCartService.getList();
	}

	/**
	 * 显示购物车
	 */
	private void showCart() {
		// With stock below 1, both add controls open the stock-not-enough flow with a prefilled
		// product bundle whose real price comes from AppStatic.calculatePrice; otherwise this
		// activity handles their clicks.
		if (detailVO.getProductInfo().getUUStockQty() < 1) {
			Bundle bundle = new Bundle();
			BespeakProductVO vo = new BespeakProductVO();
			vo.setProductVariantID(detailVO.getProductInfo().getProductVariantID());
			vo.setPromotionID(detailVO.getProductInfo().getPromotionID());
			vo.setPromotionItemID(detailVO.getProductInfo().getPromotionItemID());
			if (detailVO.getListImage() != null && detailVO.getListImage().size() > 0 &&
					!TextUtils.isEmpty(detailVO.getListImage().get(0).getFileName())) {
				vo.setItemImagePath(detailVO.getListImage().get(0).getFileName());
			} else {
				vo.setItemImagePath("");
			}
			vo.setProductTypeKey(detailVO.getProductInfo().getProductTypeKey());
			vo.setIsPreDel(detailVO.getProductInfo().getIsPreDel());
			vo.setRealPrice(AppStatic.calculatePrice(detailVO.getProductInfo().getNowPrice(), detailVO.getProductInfo().getIsMemberPrice()));
			vo.setOldPrice(detailVO.getProductInfo().getOldPrice());
			vo.setTips(detailVO.getProductInfo().getTips());
			vo.setUUStockQty(detailVO.getProductInfo().getUUStockQty());
			vo.setVariantName(detailVO.getProductInfo().getVariantName());
			vo.setQTY(detailVO.getProductInfo().getQty());
			bundle.putSerializable("PerOrderBuyProduct", vo);
			bundle.putBoolean("isShowNotice", true);
			tv_add_to_cart_complete.setOnClickListener(new OnStockNotEnoughClickListener(this, bundle));
			btnAddCart.setBackgroundResource(R.drawable.add_disabled);
			btnAddCart.setOnClickListener(new OnStockNotEnoughClickListener(this, bundle));
		} else {
			tv_add_to_cart_complete.setOnClickListener(this);
			btnAddCart.setOnClickListener(this);
		}
		isShowPop = detailVO.getProductInfo().getIsShowPop() == 1;
		// The complete-add button shows for promotion-popup products or when the quantity box
		// reads "0".
		if (isShowPop || tv_detail_qty.getText().toString().equals("0")) {
			tv_add_to_cart_complete.setVisibility(View.VISIBLE);
		} else {
			tv_add_to_cart_complete.setVisibility(View.GONE);
		}
	}

	/**
	 * 检查产品在购物车中的数量
	 */
	public void checkCart() {
		loadCartData();

		int server_qty = 0;
		// Items are matched by promotionID when it is above 0, otherwise by variant id; the last
		// match in each list wins, and the two are summed, so 2 on the server plus 1 locally shows
		// 3.
		for (LocalCartItemProduct item : stat_list) {
			if (promotionID > 0) {
				if (item.getPromotionID() == promotionID) {
					server_qty = item.getQty();
				}
			} else {
				if (item.getProductVariantID() == productVariantID) {
					server_qty = item.getQty();
				}
			}
		}
		int local_qty = 0;
		for (LocalCartItemProduct item : db_list) {
			if (promotionID > 0) {
				if (item.getPromotionID() == promotionID) {
					local_qty = item.getQty();
				}
			} else {
				if (item.getProductVariantID() == productVariantID) {
					local_qty = item.getQty();
				}
			}
		}
		tv_detail_qty.setText(String.valueOf(server_qty + local_qty));
		checkQTY();
	}

	/**
	 * 检查数量是否大于0
	 */
	private void checkQTY() {
		// Promotion-popup products skip all quantity-driven button changes.
		if (isShowPop) return;
		int productQty = Integer.parseInt(tv_detail_qty.getText().toString());
		int carNumber = Integer.parseInt(carNumberTv.getText().toString());
		// A negative count is reset to "0" on screen, while the minus button uses the unclamped
		// value, so it is disabled for any count below 1.
		if (productQty < 1) {
			tv_detail_qty.setText("0");
		}
		btnMinusCart.setEnabled(productQty > 0);
		// Visibility is only touched after both requests succeed, so an early resume does not show
		// the complete-add button before the product is known.
		if (isDataLoadSuccess()) {
			tv_add_to_cart_complete.setVisibility(productQty > 0 ? View.GONE : View.VISIBLE);
			carNumberTv.setVisibility(carNumber > 0 ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 加入到购物车
	 */
	private void addToCart() {

		if (detailVO == null || detailVO.getProductInfo() == null) {
			return;
		}

		int stock = Integer.parseInt(tv_detail_qty.getText().toString());
		// Adding is refused once the displayed quantity has reached stock; with stock 3 and 3
		// already in the cart, the stock-not-enough flow opens directly through onClick(null) and
		// nothing is added.
		if (detailVO.getProductInfo().getUUStockQty() <= stock) {
			Bundle bundle = new Bundle();
			BespeakProductVO vo = new BespeakProductVO();
			vo.setProductVariantID(detailVO.getProductInfo().getProductVariantID());
			vo.setPromotionID(detailVO.getProductInfo().getPromotionID());
			vo.setPromotionItemID(detailVO.getProductInfo().getPromotionItemID());
			if (detailVO.getListImage() != null && detailVO.getListImage().size() > 0 &&
					!TextUtils.isEmpty(detailVO.getListImage().get(0).getFileName())) {
				vo.setItemImagePath(detailVO.getListImage().get(0).getFileName());
			} else {
				vo.setItemImagePath("");
			}
			vo.setProductTypeKey(detailVO.getProductInfo().getProductTypeKey());
			vo.setIsPreDel(detailVO.getProductInfo().getIsPreDel());
			vo.setRealPrice(AppStatic.calculatePrice(detailVO.getProductInfo().getNowPrice(), detailVO.getProductInfo().getIsMemberPrice()));
			vo.setOldPrice(detailVO.getProductInfo().getOldPrice());
			vo.setTips(detailVO.getProductInfo().getTips());
			vo.setUUStockQty(detailVO.getProductInfo().getUUStockQty());
			vo.setVariantName(detailVO.getProductInfo().getVariantName());
			vo.setQTY(detailVO.getProductInfo().getQty());
			bundle.putSerializable("PerOrderBuyProduct", vo);
			bundle.putBoolean("isShowNotice", true);
			new OnStockNotEnoughClickListener(this, bundle).onClick(null);
			return;
		}

		// The plus value is set to 1 and gift quantities are forced positive, undoing any
		// negatives left by the minus button, before the entry is built, marked checked for the
		// cart screen and added to the local cart.
		detailVO.getProductInfo().setPlus(1);
		final List<ProductGiftItemVO> listGiftItem = detailVO.getListGiftItem();
		if (listGiftItem != null && listGiftItem.size() > 0) {
			for (ProductGiftItemVO vo : listGiftItem) {
				vo.setQty(Math.abs(vo.getQty()));
			}
		}
		final LocalCartItemProduct item = ProductParse.PreaseLocalCartItemProduct(detailVO);
		MyCartActivity.saveCheckedState(this, item, true);
		localCartService.add(item);

		// The quantity box rises by one before checkQTY so the complete-add button hides once the
		// first unit is in the cart.
		int productQty = Integer.parseInt(tv_detail_qty.getText().toString());
		tv_detail_qty.setText(String.valueOf(productQty + 1));
		checkQTY();

		int[] start_location = new int[2];
		final ImageView ball = new ImageView(this);
		if (bitmapToShare != null) {
			ball.setImageBitmap(bitmapToShare);
		}
		start_location[0] = 0;
		start_location[1] = ToolsUtil.getStatusBarHeight(this) - 10;
		ball.setAlpha(0.75f);
		startAddToCartAnim();
		// Reports the add event with the variant name through UMonUtils.
		UMonUtils.UMonEvent(this, "V2_AddShoppingCart", "", detailVO.getProductInfo().getVariantName());
	}

	/**
	 * 加入到购物车动画
	 */
	private void startAddToCartAnim() {
		// The badge count is read from its text, incremented and written to both global counters,
		// so it must already hold an integer.
		int carNumber = Integer.parseInt(carNumberTv.getText().toString()) + 1;
		AppStatic.Cart_Num = carNumber;
		GetCartNum.returnCartNum = carNumber;
		carNumberTv.setText(String.valueOf(carNumber));
		carNumberTv.setVisibility(carNumber > 0 ? View.VISIBLE : View.GONE);
		ToolsUtil.startPopAnim(carNumberTv);
	}
}
