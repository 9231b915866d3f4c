/*
 * Shows one promotion in detail and lets the user pick its products, gifts and number of groups
 * before writing the selection into the local cart. onCreate binds the views and calls GetPromo,
 * which registers the detail callback and requests the promotion; the callback stores the
 * response, then runs CheckPromoDetail, bindPromo and CountSum in that order. listProd, listGift
 * and newPromotionsVO are shared by the adapters, the quantity handlers and the checks, and the
 * group count is read back from the text of tvNumP with Integer.parseInt wherever it is needed.
 * Adding to the cart goes onClick, then CheckPromoInfo, then an optional server limit check, then
 * add2Cart and buyNow.
 */
package com.valnorix.shop.promotions.handler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.valnorix.shop.R;
import com.valnorix.shop.base.BaseActivity;
import com.valnorix.shop.cart.handler.MyCartActivity;
import com.valnorix.shop.cart.service.CartService;
import com.valnorix.shop.cart.service.CartServiceImpl;
import com.valnorix.shop.cart.service.CartServiceSyncCallBackListener;
import com.valnorix.shop.cart.service.LocalCartService;
import com.valnorix.shop.cart.service.LocalCartServiceImpl;
import com.valnorix.shop.cart.vo.CartItemSyncVO;
import com.valnorix.shop.cart.vo.CartSyncBackVO;
import com.valnorix.shop.common.AdjustMentCallBackListener;
import com.valnorix.shop.common.AdjustNumComment;
import com.valnorix.shop.common.AdjustNumCommentDialog;
import com.valnorix.shop.common.AppConstant;
import com.valnorix.shop.common.AppStatic;
import com.valnorix.shop.common.GetCartNum;
import com.valnorix.shop.common.ProductParse;
import com.valnorix.shop.common.SpannableBuilder;
import com.valnorix.shop.common.ToastUtil;
import com.valnorix.shop.common.UMonUtils;
import com.valnorix.shop.common.service.AjaxUtilCallBackListener;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.view.AppleStyleConfirmDialog;
import com.valnorix.shop.common.view.MyListView;
import com.valnorix.shop.common.view.TopBarView;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.common.vo.ResultVO;
import com.valnorix.shop.greendao.LocalCartItemGift;
import com.valnorix.shop.greendao.LocalCartItemProduct;
import com.valnorix.shop.product.vo.ProductGiftItemVO;
import com.valnorix.shop.product.vo.ProductInfoVO;
import com.valnorix.shop.product.vo.ProductPromotionsVO;
import com.valnorix.shop.promotions.service.PromotionServiceGetDetailCallBackListener;
import com.valnorix.shop.promotions.service.PromotionsServiceImpl;
import com.valnorix.shop.promotions.vo.NewPromotionsVO;
import com.valnorix.shop.promotions.vo.PromoDetailVO;
import com.valnorix.shop.promotions.vo.PromotionsSearchParameter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 促销详情界面
 */
public class PromoDetailAcitivity extends BaseActivity implements OnClickListener, OnCheckedChangeListener, AdjustMentCallBackListener {
	MyListView LvProdList;
	ImageView ivProduct, ivFlag;
	TextView tvPromoName, tvPriceP, tvProdNum, tvProdNumDue, tvSep, tvDescription, tvNumAll, tvPriceTotal, tvBenifits, tvAddCar;
	TextView tvSubP;//减
	/**
	 * Its text is the group count. CountSum, CheckPromoInfo, bindPromo and others parse it with
	 * Integer.parseInt, which throws NumberFormatException if the text is not a plain integer.
	 */
	EditText tvNumP;//数量
	TextView tvAddP;//加
	
	MyListView LvGiftList;
	TopBarView topBar;
	
	List<ProductInfoVO> listProd;
	List<ProductGiftItemVO> listGift;
	List<CartItemSyncVO> listCartItemSyncVO;
	
	/**
	 * Replaced on every GiftSetListAdapter.getView call, so it holds the adapter of whichever gift
	 * group row was bound last.
	 */
	GiftAdapter adapter;//赠品列表
	/**
	 * Rebuilt by bindPromo on each load because GiftSetListAdapter works out its gift groups once,
	 * in its constructor.
	 */
	GiftSetListAdapter adapterGift;//赠品套餐列表
	/**
	 * Wraps listProd itself, so bindPromo clears and refills that same list instead of replacing
	 * it.
	 */
	ProductListAdapter ProductListAdapter;
	static final String tag = "NewPromoListAcitivity";
	/**
	 * Shown by changeQty when a row has no stock and its quantity cannot be clamped.
	 */
	static final String msgNoUUStockQty = "没有库存，不能调整购买数量、下单";
	long promotionID;
	
	int s = 0;
	
	ScrollView sv;
	
	PromotionsServiceImpl promoService = new PromotionsServiceImpl();

	/**
	 * Written only by CountSum, in dynamic-package mode, as items per group times the group count.
	 */
	private int productNum = 0;//选中商品的总数

	LocalCartService localCartService;
	
	NewPromotionsVO newPromotionsVO;
	
	PromoDetailVO detailVO;
	
	/**
	 * Response code of the last detail request. A value of 2 makes the add-to-cart button ask the
	 * server to confirm the group count before anything is written.
	 */
	int ServiceGetPromoDetailCode;
	
	LinearLayout llNumP;
	TextView tv_promotion_tag;
	
	/**
	 * onActivityResult compares the request code with this; a result for code 0 skips the quantity
	 * handling and goes straight to the cart.
	 */
	private final static int GOTOCART = 0;
	
	/**
	 * Request code handled in onActivityResult: the result carries one product's new quantity.
	 */
	static final int requestCodeAdjustmentNum = 100;
	/**
	 * Request code handled in onActivityResult: the result carries a new group count that rescales
	 * every product and gift.
	 */
	static final int requestCodeTop = 101;
	static final int requestCodeGiftAdjustmentNum = 102;
	/**
	 * Used by gotoCart; a cancelled result for this code reloads the promotion.
	 */
	static final int requestCodeShoppingCart = 103;
	/**
	 * Passed to cartService.sync so the sync callback knows to reload the promotion afterwards.
	 */
	static final int requestCodeInitSync  = 104;
	GridView gridpromotab;
	LinearLayout llProdListHeader;//装商品数量的
	ProductPromoAdapter productPromoAdapter;
	/**
	 * Replaced in CheckPromoDetail with the JSON list from the "listPromotions" intent extra when
	 * that extra is present.
	 */
	List<ProductPromotionsVO> listProdPromos;
	AlertDialog.Builder builderCartBack;
	AlertDialog.Builder builderCartAdded;
	AlertDialog.Builder builderConfirmLeft;
	AlertDialog.Builder builderConfirmRight;
	/**
	 * Plus/minus helper for the group count. onCreate attaches it to tvNumP and registers this
	 * activity as its callback listener.
	 */
	AdjustNumCommentDialog adjustNumComment;
	
	CartService cartService = new CartServiceImpl();
	AdjustNumComment numComment;
	
	/**
	 * Set by add2Cart and read by onBackPressed to choose the activity result.
	 */
	private boolean haveAdded = false;
	
	/**
	 * Captured in onCreate so CheckPromoDetail can restore the button after greying it out for an
	 * invalid promotion.
	 */
	private Drawable addCarBackground;

	/**
	 * True only in dynamic-package mode. In that mode products get checkboxes and editable counts,
	 * and bindPromo pre-selects them.
	 */
	private boolean IsDynamicPackage(){
		if(newPromotionsVO != null){
			return newPromotionsVO.getPromotModeKey().equals("PromotForDynamicPackage");
		}
		return false;
	}

	/**
	 * True only for the dynamic gift plan. In that mode gifts get checkboxes and editable counts,
	 * and bindPromo pre-selects the first ones.
	 */
	private boolean IsGiftDynamicPackage(){
		if(newPromotionsVO != null){
			return newPromotionsVO.getGiftModeKey().equals("GiftForDynamicPlan");
		}
		return false;
	}
	
	/**
	 * Both branches finish. Only after a successful add2Cart is RESULT_OK set; otherwise the
	 * caller receives the default RESULT_CANCELED. The flag is cleared before finishing.
	 */
	@Override
	public void onBackPressed() {
		if(!haveAdded){
			ToastUtil.show(this, "未加入购物车!");
			finish();
		}else{
			haveAdded = false;
			setResult(RESULT_OK);
			finish();
		}
		
	}
	
	/**
	 * The builder is created once and reused on later calls. Its positive button runs buyNow and
	 * then finishes with RESULT_OK whether buyNow returned true or false.
	 */
	private void showNotAddToCartNotice(){
		if(builderCartBack == null){
			builderCartBack = new AlertDialog.Builder(this)
			.setTitle("确定离开?")
			.setMessage("促销商品还没有加入购物车!")
			.setPositiveButton("加入购物车", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface di, int arg1) {
							di.dismiss();
							if(buyNow()){
								toast("加入购物车成功!");
							}
							
							setResult(RESULT_OK);
							PromoDetailAcitivity.this.finish();
						}
			})
			.setNegativeButton("离开",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					PromoDetailAcitivity.this.finish();
				}
			});
			builderCartBack.create();
		}
		
		// AlertDialog.Builder.show creates and shows a new dialog on every call, so only the
		// builder is reused, not the dialog.
		builderCartBack.show();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ivLeft:
			onBackPressed();
			break;
		case R.id.tvAdd:
			changeQty((ProductInfoVO)arg0.getTag(), 1);
			break;
		case R.id.tvSub:
			changeQty((ProductInfoVO)arg0.getTag(), -1);
			break;
		case R.id.tvAddP:
			// Gives the helper the promotion ID, the current group count and the per-order
			// maximum. The new count comes back through adjustMentCallBack.
			adjustNumComment.setProductItem(newPromotionsVO.getPromotionID(), Integer.parseInt(tvNumP.getText().toString()), newPromotionsVO.getMaxQtyPerOrder());
			adjustNumComment.addProduct();
			break;
		case R.id.tvSubP:
			adjustNumComment.setProductItem(newPromotionsVO.getPromotionID(), Integer.parseInt(tvNumP.getText().toString()), newPromotionsVO.getMaxQtyPerOrder());
			adjustNumComment.subProduct();
			break;
		case R.id.tvAddCar:
			//检测购买的数量是否超库
			if(CheckPromoInfo()){
				
				// A detail response code of 2 requires a server check of the group count first. A
				// check result of 1 adds to the cart, 2 shows the server's message, and anything
				// else shows a generic failure.
				if(ServiceGetPromoDetailCode == 2){
					
					promoService.GetPromotionDetailLimit_V1(new AjaxUtilCallBackListener() {
						
						@Override
						public void onSuccess(ResultVO resultVO) {
							if(resultVO.getCode() == 1){
								add2Cart();
							}else if(resultVO.getCode() == 2){
								ToastUtil.show(PromoDetailAcitivity.this, resultVO.getMessage());
							}else{
								ToastUtil.show(PromoDetailAcitivity.this, "校验促销失败");
							}
						}
						
						@Override
						public void onFailure(ServiceException se) {
							ToastUtil.show(PromoDetailAcitivity.this, "校验促销失败");
						}
					}, newPromotionsVO.getPromotionID(), Integer.parseInt(tvNumP.getText().toString()));
					
				}else{
					add2Cart();
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Runs only after buyNow succeeds. Both global cart counters grow by the group count, not by
	 * the item count, so 3 groups adds 3 to each.
	 */
	private void add2Cart(){
		if(buyNow()){
			//调整全局购物车数量
			AppStatic.Cart_Num += Integer.parseInt(tvNumP.getText().toString());
			//调整全局购物车数量
			GetCartNum.returnCartNum += Integer.parseInt(tvNumP.getText().toString());
			ToastUtil.show(PromoDetailAcitivity.this, "已加入购物车！");
			
			haveAdded = true;
			setResult(RESULT_OK);
			PromoDetailAcitivity.this.finish();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		switch (arg0.getId()) {
		}
	}
	
	/**
	 * Returns false and shows a message at the first failing rule. The rules are: group count
	 * within the per-order maximum (0 means no limit), every checked product and priced gift in
	 * stock, checked product and gift totals not above items-per-group times groups, and all
	 * checked gifts sharing one choice value.
	 */
	private boolean CheckPromoInfo(){
		if(newPromotionsVO == null){
			return false;
		}
		
		Integer groupNum = Integer.parseInt(tvNumP.getText().toString());
		int dueProdNum = newPromotionsVO.getItemsCount() * groupNum;
		int dueGiftNum = newPromotionsVO.getGiftItemsCount() * groupNum;
		
		//优惠可买的最大数量
		int maxQty = newPromotionsVO.getMaxQtyPerOrder();
		//判断优惠套餐最大数量
		//当添加数量大于当前可买的数量时
		if(groupNum > maxQty && maxQty != 0){
			toast(String.format("当前促销的最大购买数量为%s", maxQty));
			return false;
		}
		
		int checkProNum = 0;
		//判断选中的商品总数
		for(ProductInfoVO pi : listProd){
			if(pi.isChecked()){
				checkProNum += pi.getQty();
				
				// Every checked product must have stock for its own quantity, checked one by one,
				// before the totals are compared.
				if(pi.getUUStockQty() < pi.getQty()){
					SimpleAlertDialog("提示", "商品" + pi.getVariantName() + "库存不足，不能加入购物车", "确认", "");
					return false;
				}
			}
		}
		//商品数量校验
		if(checkProNum > dueProdNum && dueProdNum != 0){
			toast("商品数量超出可选最大商品数");
			return false;
		}else if(dueProdNum != 0 && checkProNum % dueProdNum != 0 && checkProNum / dueProdNum != groupNum){
			toast("选择商品总数数量必须为" + dueProdNum);
			return false;
		}else{
			//赠品校验
			//1. 赠品只能为一组
			//2. 赠品总数必须为促销组数的整数倍
			
			Set<Integer> setChoice = new HashSet<Integer>();
			List<Integer> listChoice = new ArrayList<Integer>();
			int checkGiftNum = 0;
			for(ProductGiftItemVO vo : listGift){
				if(vo.getCheck()){
					listChoice.add(vo.getChoice());
					checkGiftNum += vo.getQty();
					
					// Gifts with a price of 0 skip the stock check.
					if (vo.getUUStockQty() < vo.getQty() && vo.getPrice() != 0) {
						SimpleAlertDialog("提示", "赠品" + vo.getVariantName() + "库存不足，不能加入购物车", "确认", "");
						return false;
					}
				}
			}
			setChoice.addAll(listChoice);
			if(setChoice.size() > 1){
				toast("只能选择一种类型的赠品");
				return false;
			}else if(checkGiftNum > dueGiftNum && dueGiftNum != 0){
				toast("赠品数量超出可选最大赠品数");
				return false;
			}else if(dueGiftNum != 0 && checkGiftNum % dueGiftNum != 0 && checkGiftNum / dueGiftNum != groupNum){
				toast("赠品数量必须为" + dueGiftNum);
				return false;
			}else{
				return true;
			}
		}
	}
	
	protected void gotoCart() {
		gotoOtherForResult(MyCartActivity.class, requestCodeShoppingCart);
	}
	
	/**
	 * Writes the group count into the promotion, keeps only checked products and gifts in
	 * detailVO, converts it with ProductParse, marks the result as checked for the cart screen,
	 * stores it in the local cart and logs an analytics event. Returns false only when no product
	 * is checked; an empty gift list is allowed.
	 */
	private boolean buyNow(){
		//把购买数量写入促销实体
		newPromotionsVO.setQty(Integer.parseInt(tvNumP.getText().toString()));
		detailVO.setNewPromotionsVO(newPromotionsVO);
		
		List<ProductInfoVO> listPP = new ArrayList<ProductInfoVO>();
		for(ProductInfoVO pi : listProd){
			if(pi.isChecked()){
				listPP.add(pi);
			}
		}
		
		if(listPP.size() == 0){
			toast("未选择任何商品");
			return false;
		}
		
		detailVO.setProductInfo(listPP);
		
		List<ProductGiftItemVO> listPG = new ArrayList<ProductGiftItemVO>();
		for(ProductGiftItemVO pv : listGift){
			if(pv.getCheck()){
				listPG.add(pv);
			}
		}
		
		detailVO.setListGiftItem(listPG);
		
		LocalCartItemProduct localCartItemProduct = ProductParse.PreaseLocalCartItemProductList(detailVO);
		MyCartActivity.saveCheckedState(this, localCartItemProduct,true);
		localCartService.add(localCartItemProduct);
		UMonUtils.UMonEvent(this, "V2_AddShoppingCart", "", localCartItemProduct.getPromotionName());
		
		return true;
	}
	
	/**
	 * 数据同步
	 */
	private void syncLocalData() {
		// Returns immediately for guests, leaving the local cart as it is.
		if (!AppStatic.isLogined()) return;
		
		List<LocalCartItemProduct> localCartItemProductList = localCartService.getList();
		
		List<LocalCartItemProduct> items = operatePromoData(localCartItemProductList);
	
		syncLocalCartItem(items);
	}
	
	/**
	 * 同步数据
	 * @param localCartItem 本地购物车商品
	 */
	private void syncLocalCartItem(List<LocalCartItemProduct> localCartItem) {
		List<CartItemSyncVO> items  = new ArrayList<CartItemSyncVO>();
		for (LocalCartItemProduct cartItemProduct : localCartItem)  {
			if(cartItemProduct.getLocalCartItemProduct() != null){
				for (LocalCartItemProduct Product : cartItemProduct.getLocalCartItemProduct()) {
					CartItemSyncVO item = new CartItemSyncVO();
					item.setProductVariantID(Product.getProductVariantID());
					item.setPromotionGiftItemID(0L);
					item.setPromotionID(Product.getPromotionID());
					item.setPromotionItemID(Product.getPromotionItemID());
					item.setQty(Product.getQty());
					item.setStepQty(Product.getStepQty());
					items.add(item);
				}
			}else{
				CartItemSyncVO item = new CartItemSyncVO();
				item.setProductVariantID(cartItemProduct.getProductVariantID());
				item.setPromotionGiftItemID(0L);
				item.setPromotionID(cartItemProduct.getPromotionID());
				item.setPromotionItemID(cartItemProduct.getPromotionItemID());
				item.setQty(cartItemProduct.getQty());
				item.setStepQty(cartItemProduct.getStepQty());
				items.add(item);
			}
			
			if(cartItemProduct.getListGift() != null){
				for (LocalCartItemGift gift : cartItemProduct.getListGift()) {
					CartItemSyncVO item = new CartItemSyncVO();
					item.setProductVariantID(gift.getProductVariantID());
					item.setPromotionGiftItemID(gift.getPromotionGiftItemID());
					item.setPromotionID(gift.getPromotionID());
					item.setPromotionItemID(gift.getPromotionItemID());
					// An unchecked gift is still sent, with quantity 0.
					item.setQty(gift.getCheck() ? gift.getQty() : 0);
					item.setStepQty(gift.getStepQty());
					items.add(item);
				}
			}
		}
		
		// Each call replaces the service's single sync listener, so only the latest request's
		// callback is active.
		cartService.setSyncCallBackListener(new CartServiceSyncCallBackListener() {
			
			@Override
			public void onSuccess(ResultBusinessVO<CartSyncBackVO> resultBusinessVO,int RequestCode) {
				HideLoadingDialog();
				if(resultBusinessVO.isSuccess()) {
					// The local cart is emptied only after the server reports success. The
					// promotion is then reloaded if the result belongs to requestCodeInitSync.
					localCartService.deleteAll();
					
					
					if(RequestCode == requestCodeInitSync){
						//当同步完成之后刷新信息
						GetPromo();
					}
				} else {
					toast("同步数据失败");
				}
			}
			
			@Override
			public void onFailure(ServiceException se,int RequestCode) {
				HideLoadingDialog();
				toast("同步数据失败");
			}
		});
		
		ShowLoadingDialog(this);
		cartService.sync(0, items, requestCodeInitSync);
	}
	
	/**
	 * Treats an entry with a promotion ID above 0 and a variant ID of 0 as a promotion header.
	 * Each header gets the entries with the same promotion ID and a non-zero variant attached as
	 * children. The result lists the headers first, then every entry that was neither a header nor
	 * a child. Example: [H(p5), A(p5,v1), B(p0,v2)] gives [H with [A], B].
	 */
	public List<LocalCartItemProduct> operatePromoData(List<LocalCartItemProduct> cartItemList){
		List<LocalCartItemProduct> temp = new ArrayList<LocalCartItemProduct>();
		List<LocalCartItemProduct> disCartItemList = new ArrayList<LocalCartItemProduct>();
		
		for(LocalCartItemProduct cartItemProduct : cartItemList){
			if(cartItemProduct.getPromotionID() > 0 && cartItemProduct.getProductVariantID() == 0){
				temp.add(cartItemProduct);
				disCartItemList.add(cartItemProduct);
				List<LocalCartItemProduct> localCartItemProduct = new ArrayList<LocalCartItemProduct>();
				for(LocalCartItemProduct cartItemProduct2 : cartItemList){
					if(cartItemProduct2.getPromotionID() - cartItemProduct.getPromotionID() == 0 && cartItemProduct2.getProductVariantID() != 0){
						localCartItemProduct.add(cartItemProduct2);
						disCartItemList.add(cartItemProduct2);
					}
				}
				cartItemProduct.setLocalCartItemProduct(localCartItemProduct);
			}
		}
		for(LocalCartItemProduct cartItemProduct : cartItemList){
			// Membership uses List.contains, which compares with equals, so this relies on how
			// LocalCartItemProduct defines equality.
			if(!disCartItemList.contains(cartItemProduct)){
				temp.add(cartItemProduct);
			}
		}
		return temp;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_promotion_detail);
		topBar = (TopBarView) findViewById(R.id.topBar);
		
		gridpromotab = (GridView) findViewById(R.id.gridpromotab);//促销多栏显示
		LvGiftList = (MyListView) findViewById(R.id.LvGiftList);//赠品
		LvProdList = (MyListView) findViewById(R.id.LvProdList);//单品列表
		sv = (ScrollView) findViewById(R.id.svsss);
		
		tv_promotion_tag = (TextView) findViewById(R.id.tv_promotion_tag);
		tvDescription = (TextView) findViewById(R.id.tvDescription);
		tvPriceTotal = (TextView) findViewById(R.id.tvPriceTotal);
		tvNumAll = (TextView) findViewById(R.id.tvNumAll);
		tvBenifits = (TextView) findViewById(R.id.tvBenifits);
		
		tvAddCar = (TextView) findViewById(R.id.tvAddCar);
		addCarBackground = tvAddCar.getBackground();
		 
		llNumP  = (LinearLayout) findViewById(R.id.llNumP);
		llProdListHeader = (LinearLayout) findViewById(R.id.llProdListHeader);
		
		
		//商品图片
		ivProduct = (ImageView) findViewById(R.id.ivProduct);
		
		//标志（对应品牌或国家的标志）
		ivFlag = (ImageView) findViewById(R.id.ivFlag);
		
		//商品名
		tvPromoName = (TextView) findViewById(R.id.tvPromoName);
		
		//商品减按钮
		tvSubP = (TextView) findViewById(R.id.tvSubP);
		tvSubP.setOnClickListener(this);
		
		//商品数量
		tvNumP = (EditText) findViewById(R.id.tvNumP);
		tvNumP.setOnClickListener(this);
		
		//调整框初始化 弹框
		adjustNumComment = new AdjustNumCommentDialog(this);
		adjustNumComment.setAdjustMentCallBackListener(this);
		adjustNumComment.addTextChange(tvNumP);
		//调整数量的操作
		numComment = new AdjustNumComment(this);
		numComment.setAdjustMentCallBackListener(this);
		
		//商品加按钮
		tvAddP = (TextView) findViewById(R.id.tvAddP);
		tvAddP.setOnClickListener(this);
		
		//商品单价
		tvPriceP = (TextView) findViewById(R.id.tvPriceP);
		
		//商品在该促销下的可以购买的数量 eg:3个中选择这里是3
		tvProdNumDue = (TextView) findViewById(R.id.tvProdNumDue);
		
		//选中的商品数量 eg:3个中选择这里是0 ，如果选中两个就是2
		tvProdNum = (TextView) findViewById(R.id.tvProdNum);
		
		//分隔符
		tvSep = (TextView) findViewById(R.id.tvSep);
		
		// Scrolls the detail page back to its top.
		sv.smoothScrollTo(0, 0);
		
		
		tvNumP.setOnClickListener(this);
		llNumP.setOnClickListener(this);
		
		tvAddCar.setOnClickListener(this);
		topBar.setLeftOnClickListener(this);
		topBar.setRightOnClickListener(this);
		
		//赠品列表
		listGift = new ArrayList<ProductGiftItemVO>();
		
		//本地购物车
		localCartService = new LocalCartServiceImpl(this);
		
		//促销列表
		listProdPromos = new ArrayList<ProductPromotionsVO>();
		
		//促销详细
		detailVO = new PromoDetailVO();
		listProd = new ArrayList<ProductInfoVO>();
		
		// The adapter shares listProd, so list changes made in place need only
		// notifyDataSetChanged.
		ProductListAdapter = new ProductListAdapter(this, listProd);
		LvProdList.setAdapter(ProductListAdapter);
		
		LvProdList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int arg2, long arg3) {
				// Tapping a product row opens that variant's product detail.
				ProductInfoVO product = (ProductInfoVO) parent.getAdapter().getItem(arg2);
				gotoProductDetail(product.getProductVariantID());
			}
		});
		
		
		
		topBar.setTitle("促销活动");
		
		ShowLoadingDialog(this);

		GetPromo();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == requestCodeShoppingCart && resultCode == RESULT_CANCELED) {
			GetPromo();//强制刷新
		} else if (resultCode == RESULT_OK) {
			
			notNeedRefreshCartNum = true;
			
			if (requestCode != GOTOCART) {
				if (requestCode == requestCodeAdjustmentNum) {
					long productVariantID = data.getLongExtra("ProductVariantID", 0);
					long promotionID = data.getLongExtra("PromotionID", 0);
					long promotionItemID = data.getLongExtra("PromotionItemID", 0);
					int qty = data.getIntExtra("Qty", 0);
					
					//遍历
					for(int i = 0; i < listProd.size(); i++){
						ProductInfoVO infoVO = listProd.get(i);
						// A product is matched only when its variant, promotion and promotion item
						// IDs all equal the returned extras.
						if(infoVO.getProductVariantID() == productVariantID && infoVO.getPromotionID() == promotionID && infoVO.getPromotionItemID() == promotionItemID){
							infoVO.setQty(qty);
						}
					}
					CountSum();
					return;
				}
				if (requestCode != requestCodeTop) {
					return;
				}
				int qty = data.getIntExtra("Qty", 0);
				tvNumP.setText(String.valueOf(qty));
				
				for(int i = 0; i < listProd.size(); i++){
					ProductInfoVO info = listProd.get(i);
					// Each product is rescaled from its step quantity: 3 groups with a step
					// quantity of 2 gives 6.
					info.setQty(qty * info.getStepQty());
				}
				
				for(int i = 0; i < listGift.size(); i++){
					ProductGiftItemVO info = listGift.get(i);
					info.setQty(qty * info.getStepQty());
				}
				CountSum();
			}
			gotoCart();
		}
	}
	
	private void bindProductNum(List<ProductInfoVO> listPP){
		Integer groupNum = Integer.valueOf(tvProdNumDue.getText().toString());
		
		//elm可买几组的数量
		int elm = listPP.size() / groupNum;
		
		//最后一组profix
		int profix = listPP.size() % groupNum;
	}
	
	
	/**
	 * 平均商品的数量
	 */
	private void loopItemQty(int count){
		int remain = count;
		for(ProductInfoVO vo : listProd){
			if(vo.isChecked() && vo.getQty() + 1 <= vo.getUUStockQty()){
				vo.setQty(vo.getQty() + 1);
				remain --;
				vo.setStepQty(vo.getQty());
				if(remain == 0){
					return;
				}
			}
		}
		
		if(count != remain && remain != 0){
			loopItemQty(remain);
		}
	}
	
	/**
	 * Refills listProd and listGift from the response. In dynamic-package mode it checks the first
	 * items-per-group in-stock products, unchecks out-of-stock ones with qty 0 and unchecks the
	 * rest. It then tops the checked products up to groups times items-per-group. Every quantity
	 * is also saved as stepQty for later rescaling.
	 */
	private void bindPromo(List<ProductInfoVO> listPP, List<ProductGiftItemVO> listPG) {
		if(listProd != null || listProd.size() > 0){
			listProd.clear();
		}
		
		if(listGift != null || listGift.size() > 0){
			listGift.clear();
		}
		
		int i = 0;
		for (ProductInfoVO pi : listPP) {
			//动态套装类型需要自动选中优惠商品的qty
			if(newPromotionsVO != null && IsDynamicPackage()){
				if(i < newPromotionsVO.getItemsCount()){
					if(pi.getUUStockQty() > 0){
						pi.setChecked(true);
						i ++;
					}else{
						pi.setChecked(false);
						pi.setQty(0);
					}
				}else{
					pi.setChecked(false);
				}
			}
			
			pi.setStepQty(pi.getQty());
			listProd.add(pi);
		}
		
		Integer groupNum = Integer.parseInt(tvNumP.getText().toString());
		int itemsCount = newPromotionsVO.getItemsCount();
		
		for(int j = 0; j < listPP.size(); j++){
		}
		
		// Each auto-checked product counts as one unit, so the shortfall is totalItems minus the
		// number checked. Example: 2 groups of 3 with three products checked leaves 3 units for
		// loopItemQty.
		Integer totalItems = groupNum * itemsCount;
		//动态套装类型需要自动选中优惠商品的qty
		if("PromotForDynamicPackage".equals(newPromotionsVO.getPromotModeKey())){
			int count = i;
			//对总数进行补差 平均
			if(totalItems - count > 0){
				loopItemQty(totalItems - count);
			}
		}
		
		
		if(listPG.size() > 0){
			Integer groupNumGift = Integer.parseInt(tvNumP.getText().toString());
			int dueGiftNum = newPromotionsVO.getGiftItemsCount() * groupNumGift;
			int elmGift = newPromotionsVO.getGiftItemsCount();
			
			// Ends up as the smaller of the gift count and the gifts per group. Example: 5 gifts
			// with 2 per group gives 2.
			int isZero = 0;
			int j = 0;
			while(j < listPG.size()){
				j++;
				if(j <= elmGift){
					isZero++;
				}
			}
			
			int averqty = 0;
			int profixqty = 0;
			// Splits the due gift total evenly over that many gifts and gives the remainder to the
			// first gift. Example: due 7 over 2 gives 4 for the first gift and 3 for every other
			// gift. When gifts per group is 0 or less, isZero stays 0 and each gift gets 1.
			if(isZero != 0){
				averqty = dueGiftNum / isZero;
				profixqty = dueGiftNum % isZero;
			}else{
				averqty = 1;
			}
			
			int k = 0;
			for (int i2 = 0; i2 < listPG.size(); i2++) {
				ProductGiftItemVO pi = listPG.get(i2);
				// Only the dynamic gift plan overwrites gift quantities; other plans keep the
				// quantities from the response.
				if(newPromotionsVO.getGiftModeKey().equals("GiftForDynamicPlan")){
						if ((i2) == 0) {
							pi.setQty(averqty + profixqty);
						} else {
							pi.setQty(averqty);
						} 
				}
				
				
				
				pi.setStepQty(pi.getQty());
				// In the dynamic gift plan, the first gifts-per-group gifts in list order start
				// checked and the rest start unchecked.
				if(newPromotionsVO != null && IsGiftDynamicPackage()){
					if(k < newPromotionsVO.getGiftItemsCount()){
						pi.setCheck(true);
						k ++;
					}else{
						pi.setCheck(false);
					}
				}
				listGift.add(pi);
				
			}
		}

		ProductListAdapter.notifyDataSetChanged();
		// A fresh group adapter is built because GiftSetListAdapter splits gifts into choice
		// groups only in its constructor.
		adapterGift = new GiftSetListAdapter(this, listGift);
		LvGiftList.setAdapter(adapterGift);
	
	}
	/**
	 * Shows the promotion's status message. Both buttons only dismiss the dialog.
	 */
	public void showErrorDialog(){
		new AppleStyleConfirmDialog(this,3) {

			@Override
			public void pozDo(AppleStyleConfirmDialog confirmDialog) {
				dismiss();
			}

			@Override
			public void negDo(AppleStyleConfirmDialog confirmDialog) {
				dismiss();
			}
		}.showDialog("提示", newPromotionsVO.getStatusMsg(), "确定", "");
	}
	
	/**
	 * @param listPP 商品列表
	 * 检测
	 */
	private void CheckPromoDetail(List<ProductInfoVO> listPP) {
		if(newPromotionsVO != null){
			if(newPromotionsVO.getPromotModeKey().equals("PromotForSingle") || newPromotionsVO.getPromotModeKey().equals("PromotForGroup")){
				llProdListHeader.setVisibility(View.GONE);
				LvProdList.setVisibility(View.GONE);
				
				ivProduct.setOnClickListener(new SinglePromoClick(listPP));
				tvPromoName.setOnClickListener(new SinglePromoClick(listPP));
			}else{
				ivProduct.setOnClickListener(null);
				tvPromoName.setOnClickListener(null);
				llProdListHeader.setVisibility(View.VISIBLE);
				LvProdList.setVisibility(View.VISIBLE);
			}
			//
			if(newPromotionsVO.getValidStatus() == 0){
				tvAddCar.setBackgroundResource(R.color.grey999);
				tvAddCar.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showErrorDialog();
					}
				});
				
				showErrorDialog();
			}else{
				tvAddCar.setBackgroundDrawable(addCarBackground);
				tvAddCar.setOnClickListener(this);
			}
			
			//采用栏目方式
			Intent intent = getIntent();
			if(intent.hasExtra("productVariantID") && intent.hasExtra("listPromotions")){
				String jList = intent.getStringExtra("listPromotions");
				listProdPromos = AppConstant.GSON.fromJson(jList, new TypeToken<List<ProductPromotionsVO>>(){}.getType());
				if(listProdPromos != null && listProdPromos.size() > 1){
					gridpromotab.setVisibility(View.VISIBLE);
					// Each tab column gets a third of the screen width.
					gridpromotab.setColumnWidth(AppStatic.getDeviceDisplayMetics(this).widthPixels / 3);
					productPromoAdapter = new ProductPromoAdapter(PromoDetailAcitivity.this, listProdPromos);
					gridpromotab.setAdapter(productPromoAdapter);
				}
			}
		}
	}
	
	private void setPromoCallback(){
		// Registers the detail listener. On success it stores the response code, recomputes
		// group-mode pricing, then runs CheckPromoDetail, bindPromo, the header texts and CountSum
		// in that order, because CountSum reads the lists that bindPromo fills. Every branch,
		// including failure, hides the loading dialog.
		promoService.setServiceGetPromoDetail(new PromotionServiceGetDetailCallBackListener() {
			
			@Override
			public void onSuccess(ResultBusinessVO<PromoDetailVO> rv) {
				PromoDetailVO pd = rv.getData();
				
				ServiceGetPromoDetailCode = rv.getCode();				
				
				if(pd != null) {
					List<ProductInfoVO> listPP = pd.getProductInfo();
					List<ProductGiftItemVO> listPG = pd.getListGiftItem();
					pd.getListProductImg();
					
					newPromotionsVO = pd.getNewPromotionsVO();
					
					
					//重组合优惠的价格
					if(newPromotionsVO.getPromotModeKey().equals("PromotForGroup")){
						double price = 0d;
						double retailUnitPrice = 0d;
						String variantName = "";
						for(int i = 0; i < listPP.size(); i++){
							ProductInfoVO info = listPP.get(i);
							price += info.getUnitPrice();
							retailUnitPrice += info.getRetailUnitPrice();
							variantName = info.getVariantName();
						}
						
						newPromotionsVO.setPrice(price);
						newPromotionsVO.setRetailUnitPrice(retailUnitPrice);
						newPromotionsVO.setDiscountAmount(retailUnitPrice - price);
						newPromotionsVO.setPromotionName(variantName);
					}
					UMonUtils.UMonEvent(PromoDetailAcitivity.this, "V2_ProductDetail", "", newPromotionsVO.getPromotionName());
					CheckPromoDetail(listPP);
					bindPromo(listPP, listPG);
					
					tvDescription.setText(newPromotionsVO.getDescription());
					tvPromoName.setText(newPromotionsVO.getPromotionName());
					// Non-empty tips replace the page title and fill the tag label; otherwise the
					// label is hidden.
					if(!TextUtils.isEmpty(newPromotionsVO.getTips())){
						topBar.setTitle(newPromotionsVO.getTips());
						tv_promotion_tag.setText(newPromotionsVO.getTips());
						tv_promotion_tag.setVisibility(View.VISIBLE);
					}else{
						tv_promotion_tag.setVisibility(View.GONE);
					}
					
					Spannable price = SpannableBuilder.create(PromoDetailAcitivity.this).append("¥", R.dimen.small_text_size, R.color.coupon_price_color)
							.append(String.format(Locale.CHINA, "%.2f", newPromotionsVO.getPrice()), R.dimen.medium_text_size, R.color.coupon_price_color).build();
					tvPriceP.setText(price);
					// The header image shows the first product's picture.
					if(listPP.size() > 0){
						Glide.with(PromoDetailAcitivity.this).load(listPP.get(0).getItemImagePath()).apply(AppStatic.glide_options).into(ivProduct);
					}
					
					
					CountSum();
					
					HideLoadingDialog();
				}else{
					HideLoadingDialog();
				}
			}
			
			@Override
			public void onFailure(ServiceException exception) {
				HideLoadingDialog();
				toast(exception.getMessage());
			}
		});
	}
	
	
	/**
	 * Re-registers the detail callback before each request, then reads the promotion and promotion
	 * item IDs from the launching intent, each defaulting to 0.
	 */
	private void GetPromo() {
		setPromoCallback();
		Intent intent = getIntent();
		//获取促销ID
		promotionID = intent.getLongExtra("promotionID", 0);
		//获取商品ID
		long promotionItemID = intent.getLongExtra("promotionItemID", 0);
		//请求服务获取数据 发送请求
		getPromoByID(promotionID, promotionItemID);
	}

	/**
	 * 按促销ID请求促销详情，并重置组数为1
	 * @param ppid 促销ID
	 * @param piid 促销明细ID
	 */
	private void getPromoByID(long ppid, long piid){
		// Asks for 175 by 175 product images on the Android platform.
		PromotionsSearchParameter parameter = new PromotionsSearchParameter();
		parameter.setHeight(175);
		parameter.setWidth(175);
		parameter.setPlatform("Android");
		parameter.setPromotionID(ppid);
		parameter.setPromotionItemID(piid);
		
		promoService.getPromoDetail(parameter);
		// Every load, including a tab switch, starts again at one group.
		tvNumP.setText("1");
	}
	
	/**
	 * Totals the checked products at unit price and at retail price; the difference is the saving.
	 * Checked gifts add price times qty to the total and their retail-minus-price to the saving.
	 * Example: one product, qty 2, unit 10, retail 15, plus a gift at price 0 and retail 8 gives a
	 * total of 20 and a saving of 18.
	 */
	private void CountSum() {
		Integer numis = Integer.parseInt(tvNumP.getText().toString());
		
		if(newPromotionsVO != null){
			
			int itemCount = newPromotionsVO.getItemsCount();
			
			double disCountAmount = 0d;
			double currentProdChecked = 0d;
			
			if (listProd != null && listProd.size() > 0) {
				int checkedProdNum = 0;//选中商品的数量
				// Holds the retail value of the checked products.
				double currentProdUnchecked = 0f;
				for (ProductInfoVO pi : listProd) {
					if (pi.isChecked()) {
						int qty = pi.getQty();
						currentProdChecked += qty * pi.getUnitPrice();
						currentProdUnchecked += qty * pi.getRetailUnitPrice();
						checkedProdNum = checkedProdNum + qty;
					}
				}
				
				disCountAmount = currentProdUnchecked - currentProdChecked;
				
				//动态套装类型需要自动计算选中的商品数
				if(IsDynamicPackage() && itemCount > 0){
					tvProdNum.setText(String.valueOf(checkedProdNum));
					tvProdNumDue.setText(String.format("%s", itemCount * numis));
					productNum = itemCount * numis;
					tvProdNum.setVisibility(View.VISIBLE);
					tvProdNumDue.setVisibility(View.VISIBLE);
					tvSep.setVisibility(View.VISIBLE);
				}else{
					tvProdNum.setVisibility(View.GONE);
					tvProdNumDue.setVisibility(View.GONE);
					tvSep.setVisibility(View.GONE);
				}
				
				
				// Gifts are added only inside the branch that requires a non-empty product list.
				for (ProductGiftItemVO pgi : listGift) {
					if (pgi.getCheck()) {
						currentProdChecked += pgi.getPrice() * pgi.getQty();
						disCountAmount += (pgi.getRetailUnitPrice() * pgi.getQty()) - (pgi.getPrice() * pgi.getQty());
					}
				}
			}
			tvNumAll.setText(String.format("%s组", numis));
			Spannable price = SpannableBuilder.create(this).append("¥", R.dimen.small_text_size, R.color.coupon_price_color)
					.append(String.format(Locale.CHINA, "%.2f", currentProdChecked), R.dimen.medium_text_size, R.color.coupon_price_color).build();
			tvPriceTotal.setText(price);
			// The # flag keeps the decimal point in the formatted saving.
			tvBenifits.setText(String.format(Locale.CHINA, "节省 ¥%#.2f", disCountAmount));
			//刷新商品列表
			ProductListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 按促销模式控制商品行的选择框与数量控件显示
	 * @param h
	 * @param pos
	 */
	private void handleProdControlForDifferentMode(ViewHolder h, int pos) {
		// Single, group and fixed-package modes show a read-only checkbox and count, while
		// dynamic-package mode shows the editable ones. Any other mode key leaves the recycled
		// row's visibility unchanged.
		if(h != null){
		String promotionModeKey = newPromotionsVO.getPromotModeKey();
		if (promotionModeKey.equals("PromotForSingle") || promotionModeKey.equals("PromotForGroup")) {
			h.cbCheck.setVisibility(View.GONE);
			h.cbNoCheck.setVisibility(View.VISIBLE);
			h.llNum.setVisibility(View.GONE);
			h.llNumNoEdit.setVisibility(View.VISIBLE);
		} else if (promotionModeKey.equals("PromotForFixPackage")) {
			h.llNum.setVisibility(View.GONE);
			h.llNumNoEdit.setVisibility(View.VISIBLE);
			
			h.cbNoCheck.setVisibility(View.VISIBLE);
			h.cbCheck.setVisibility(View.GONE);
		} else if (promotionModeKey.equals("PromotForDynamicPackage")) {
			h.llNum.setVisibility(View.VISIBLE);
			h.llNumNoEdit.setVisibility(View.GONE);
			
			h.cbCheck.setVisibility(View.VISIBLE);
			h.cbNoCheck.setVisibility(View.GONE);
		} 
		}
	}
			
	/**
	 * 按赠品模式控制赠品行的选择框与数量控件显示
	 * @param convertView
	 * @param pos
	 */
	private void handleGiftControlForDifferentMode(ViewHolder convertView, int pos) {
		// Only the dynamic gift plan shows the editable checkbox and count. The other known plans
		// hide the read-only box with INVISIBLE, so its space stays in the layout.
		if(convertView != null){
		String giftModeKey = newPromotionsVO.getGiftModeKey();
		if (giftModeKey.equals("GiftForSinglePlan")) {
			convertView.cbCheck.setVisibility(View.GONE);
			convertView.cbNoCheck.setVisibility(View.INVISIBLE);
			convertView.llNum.setVisibility(View.GONE);
			convertView.llNumNoEdit.setVisibility(View.VISIBLE);
		} else if (giftModeKey.equals("GiftForMultiplePlan")) {
			convertView.llNum.setVisibility(View.GONE);
			convertView.llNumNoEdit.setVisibility(View.VISIBLE);
			convertView.cbNoCheck.setVisibility(View.INVISIBLE);
			convertView.cbCheck.setVisibility(View.GONE);
		} else if (giftModeKey.equals("GiftForDynamicPlan")) {
			convertView.llNum.setVisibility(View.VISIBLE);
			convertView.llNumNoEdit.setVisibility(View.GONE);
			convertView.cbNoCheck.setVisibility(View.GONE);
			convertView.cbCheck.setVisibility(View.VISIBLE);
		} else if (giftModeKey.equals("GiftForGraded")) {
			convertView.llNum.setVisibility(View.GONE);
			convertView.llNumNoEdit.setVisibility(View.VISIBLE);
			
			convertView.cbCheck.setVisibility(View.GONE);
			convertView.cbNoCheck.setVisibility(View.INVISIBLE);
		}
		}
	}
	
	
	/**
	 * Shared by product and gift rows because both inflate the same row layout.
	 */
	protected class ViewHolder {
		protected TextView tvNumNoEdit;
		protected CheckBox cbNoCheck;
		protected CheckBox cbCheck;
		protected ImageView ivProduct;
		protected ImageView ivFlag;
		protected ImageView ivZFlag;
		protected TextView tvName;
		protected TextView tvVipPrice;
		protected TextView tvPrice;
		protected ImageView tvAdd;
		protected EditText tvNum;
		protected ImageView tvSub;
		protected LinearLayout llNum;
		protected LinearLayout llNumNoEdit;
	}
	
	private class ProductListAdapter extends BaseAdapter {

		LayoutInflater inflater;
		List<ProductInfoVO> list;

		public ProductListAdapter(Context context, List<ProductInfoVO> list) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public ProductInfoVO getItem(int pos) {
			return list.get(pos);
		}
		
		@Override
		public long getItemId(int pos) {
			return 0;
		}

		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {
			final ProductInfoVO vo = list.get(pos);
			ViewHolder h = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_new_promotions, parent, false);
			}
			// The holder is created once per inflated row, so the four click listeners that
			// forward to the activity are attached only then; they find the product through the
			// view tag.
			h = (ViewHolder) convertView.getTag();
			if (h == null) {
				h = new ViewHolder();
				h.cbCheck = (CheckBox) convertView.findViewById(R.id.cbCheck);
				h.cbNoCheck = (CheckBox) convertView.findViewById(R.id.cbNoCheck);
				h.ivProduct = (ImageView) convertView.findViewById(R.id.ivProduct);
				h.ivFlag = (ImageView) convertView.findViewById(R.id.ivFlag);
				h.ivZFlag = (ImageView) convertView.findViewById(R.id.ivZFlag);
				h.tvName = (TextView) convertView.findViewById(R.id.tvName);
				h.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
				h.tvVipPrice = (TextView) convertView.findViewById(R.id.tvVipPrice);
				h.llNum = (LinearLayout) convertView.findViewById(R.id.llNum);
				h.llNumNoEdit = (LinearLayout) convertView.findViewById(R.id.llNumNoEdit);
				h.tvSub = (ImageView) convertView.findViewById(R.id.tvSub);
				h.tvNum = (EditText) convertView.findViewById(R.id.tvNum);
				h.tvAdd = (ImageView) convertView.findViewById(R.id.tvAdd);
				h.tvNumNoEdit = (TextView)convertView.findViewById(R.id.tvNumNoEdit);
				
				h.llNum.setOnClickListener(PromoDetailAcitivity.this);
				h.tvNum.setOnClickListener(PromoDetailAcitivity.this);
				h.tvAdd.setOnClickListener(PromoDetailAcitivity.this);
				h.tvSub.setOnClickListener(PromoDetailAcitivity.this);
				
				convertView.setTag(h);
			}
			h.ivFlag.setVisibility(View.GONE);
			h.ivZFlag.setVisibility(View.GONE);//赠品标志
			// Tags are reset on every bind because recycled rows move between products.
			h.cbCheck.setTag(vo);
			h.llNum.setTag(vo);
			h.tvNum.setTag(vo);
			h.tvAdd.setTag(vo);
			h.tvSub.setTag(vo);
			
			// The old listener is removed before setChecked so that binding a recycled row does
			// not fire the previous product's handler.
			h.cbCheck.setOnCheckedChangeListener(null);
			h.cbCheck.setChecked(vo.isChecked());
			h.cbNoCheck.setChecked(vo.isChecked());
			// Checking is refused when the product's qty exceeds its stock or stock is 0, and when
			// the checked total plus this qty would pass the due amount. Example: 1 group of 3
			// with 2 already checked refuses a product of qty 2. Unchecking is always accepted.
			// Reverting the box re-enters this listener with false, which records the product as
			// unchecked and recounts.
			h.cbCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					ProductInfoVO vo = (ProductInfoVO)buttonView.getTag();
					
					if (isChecked) {
						int q = vo.getQty();
						int qa = vo.getUUStockQty();
						if(q > qa || qa == 0){
							SimpleAlertDialog("提示", "该商品"+ vo.getVariantName()+ "库存不足", "确认", "");
							buttonView.setChecked(false);
							return;
						}
					}
					
					//判断选中的商品是不是大于当前促销下最大可以购买的量
					Integer groupNum = Integer.parseInt(tvNumP.getText().toString());
					int dueProdNum = newPromotionsVO.getItemsCount() * groupNum;
					if(isChecked){
						int totalQty = 0;
						for(ProductInfoVO pi : listProd){
							if(pi.isChecked()){
								totalQty += pi.getQty();
							}
						}
						
						if(totalQty + vo.getQty() > dueProdNum && dueProdNum != 0){
							toast("商品数量超出可选最大商品数");
							buttonView.setChecked(false);
							return;
						}
						
					}
					
					vo.setChecked(isChecked);
					ProductListAdapter.notifyDataSetChanged();
					CountSum();
				}
			});
			
			h.tvNumNoEdit.setText(String.valueOf(vo.getQty()));
			h.tvNum.setText(String.valueOf(vo.getQty()));
			
			Glide.with(PromoDetailAcitivity.this).load(vo.getItemImagePath()).apply(AppStatic.glide_options).into(h.ivProduct);
			
			h.tvName.setText(vo.getVariantName());
			
			Spannable price = SpannableBuilder.create(PromoDetailAcitivity.this).append("¥", R.dimen.small_text_size, R.color.coupon_price_color)
					.append(String.format(Locale.CHINA, "%.2f", vo.getUnitPrice()), R.dimen.medium_text_size, R.color.coupon_price_color).build();
			
			h.tvPrice.setText(price);
			
			handleProdControlForDifferentMode(h, pos);
			
			return convertView;
		}
	}
	
	/**
	 * 赠品适配器
	 *
	 */
	@SuppressWarnings("unused")
	private class GiftAdapter extends BaseAdapter {

		LayoutInflater inflater;
		List<ProductGiftItemVO> list;
		/**
		 * Reassigned on every getView, so it holds the holder of the row being bound.
		 */
		ViewHolder holder;

		public GiftAdapter(Context context, List<ProductGiftItemVO> list) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public ProductGiftItemVO getItem(int pos) {
			return list.get(pos);
		}
		
		@Override
		public long getItemId(int pos) {
			return 0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			 if (convertView == null) {
	                holder = new ViewHolder();
	                convertView = inflater.inflate(R.layout.item_new_promotions, parent, false);
	                holder.cbCheck = (CheckBox) convertView.findViewById(R.id.cbCheck);
	                holder.cbNoCheck = (CheckBox) convertView.findViewById(R.id.cbNoCheck);
					holder.ivProduct = (ImageView) convertView.findViewById(R.id.ivProduct);
					holder.ivFlag = (ImageView) convertView.findViewById(R.id.ivFlag);
					holder.ivZFlag = (ImageView) convertView.findViewById(R.id.ivZFlag);
					holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
					holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
					holder.tvVipPrice = (TextView) convertView.findViewById(R.id.tvVipPrice);
					holder.llNum = (LinearLayout) convertView.findViewById(R.id.llNum);
					holder.llNumNoEdit = (LinearLayout) convertView.findViewById(R.id.llNumNoEdit);
					holder.tvSub = (ImageView) convertView.findViewById(R.id.tvSub);
					holder.tvNum = (EditText) convertView.findViewById(R.id.tvNum);
					holder.tvAdd = (ImageView) convertView.findViewById(R.id.tvAdd);
					holder.tvNumNoEdit = (TextView)convertView.findViewById(R.id.tvNumNoEdit);
	                convertView.setTag(holder);
	            } else {
	                holder = (ViewHolder) convertView.getTag();
	            }
			final ProductGiftItemVO vo = list.get(pos);
			
			// Listeners are attached on every bind because they capture this row's vo. The minus
			// button stops at 1 and writes the lowered qty into the listGift entry with the same
			// variant and promotion ID, then refreshes and recounts.
			holder.tvSub.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int q = vo.getQty();
					if(q == 1) return;
					for(int i = 0; i < listGift.size(); i++){
						ProductGiftItemVO info = listGift.get(i);
						if(info.getProductVariantID() == vo.getProductVariantID() && info.getPromotionID()== vo.getPromotionID()){
							info.setQty(--q);
						}
					}
					adapterGift.notifyDataSetChanged();
					CountSum();
				}
			});
			holder.tvAdd.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int q = vo.getQty();
					// The plus button stops once the qty reaches the gift's stock.
					if(q >= vo.getUUStockQty()) return;
					for(int i = 0; i < listGift.size(); i++){
						ProductGiftItemVO info = listGift.get(i);
						if(info.getProductVariantID() == vo.getProductVariantID() && info.getPromotionID()== vo.getPromotionID()){
							info.setQty(++q);
						}
					}
					adapterGift.notifyDataSetChanged();
					CountSum();
				}
			});
			
			holder.ivZFlag.setVisibility(View.GONE);
			holder.ivFlag.setVisibility(View.GONE);
			
			holder.llNum.setTag(vo);
			holder.tvNum.setTag(vo);
			
			holder.cbCheck.setTag(vo);
			
			Glide.with(PromoDetailAcitivity.this).load(vo.getItemImagePath()).apply(AppStatic.glide_options).into(holder.ivProduct);
			
			holder.tvNumNoEdit.setText(String.valueOf(vo.getQty()));
			holder.tvNum.setText(String.valueOf(vo.getQty()));
			
			holder.cbCheck.setOnCheckedChangeListener(null);
			holder.cbCheck.setChecked(vo.getCheck());
			// Gift checks are recorded without limit checks; CheckPromoInfo enforces them at add
			// time.
			holder.cbCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					ProductGiftItemVO vo = (ProductGiftItemVO)buttonView.getTag();
					vo.setCheck(isChecked);
					adapterGift.notifyDataSetChanged();
					CountSum();
				}
			});
			holder.cbNoCheck.setChecked(vo.getCheck());
			
			holder.tvName.setText(vo.getVariantName());
			
			Spannable price = SpannableBuilder.create(PromoDetailAcitivity.this).append("¥", R.dimen.small_text_size, R.color.coupon_price_color)
					.append(String.format(Locale.CHINA, "%.2f", vo.getPrice()), R.dimen.medium_text_size, R.color.coupon_price_color).build();
			
			holder.tvPrice.setText(price);
			
			handleGiftControlForDifferentMode(holder, pos);
			
			
			return convertView;
		}
	}
	
	@Override
	public void adjustMentCallBack(Intent intent) {

		int qty = intent.getIntExtra("Qty", 0);
		
		//根据调整的qty，调整所有商品以及赠品的数量
		for (int i = 0; i < listProd.size(); i++) {
			ProductInfoVO vo = listProd.get(i);
			final int newQty = vo.getStepQty() * qty;
			//提示库存不足
			if(newQty > vo.getUUStockQty()){
				if(vo.isChecked() && qty != 1){
					adjustNumComment.resetting();
					
					SimpleAlertDialog("提示", vo.getVariantName() + " 数量已超过当前商品的最大库存数:" + vo.getUUStockQty(), "确定", "");
					return;
				}
			}
			vo.setQty(newQty);
		}
		
		for (int i = 0; i < listGift.size(); i++) {
			ProductGiftItemVO pvo = listGift.get(i);
			pvo.setQty(pvo.getStepQty() * qty);
		}

		
		CountSum();

		// A gift matching the ProductVariantID and PromotionID extras, both defaulting to 0, gets
		// the raw Qty instead of the scaled one.
		if (listGift.size() > 0) {
			long productVariantID = intent.getLongExtra("ProductVariantID", 0);
			long promotionID = intent.getLongExtra("PromotionID", 0);

			for (int i = 0; i < listGift.size(); i++) {
				ProductGiftItemVO li = listGift.get(i);
				if (li.getProductVariantID() == productVariantID && li.getPromotionID() == promotionID) {
					li.setQty(qty);
				}
			}
			adapterGift.notifyDataSetChanged();
			CountSum();
		}
	}
	
	/**
	 * Views of one gift-group row: the group checkbox, the chosen-over-due counter, its title and
	 * the nested gift list.
	 */
	class Holder {
		CheckBox ckbGiftAll;
		TextView tvGiftNum;
		TextView tvGiftNumDue;
		TextView tvSep;
		MyListView list;
		TextView tvGiftListTitle;
		LinearLayout llGiftListHeader;
	}
	
	/**
	 * Checked state and choice value of one gift group.
	 */
	class GiftParentVO {
		private boolean isChecked;
		private int Choice;
		
		public int getChoice() {
			return Choice;
		}
		public void setChoice(int choice) {
			Choice = choice;
		}
		public boolean isChecked() {
			return isChecked;
		}
		public void setChecked(boolean isChecked) {
			this.isChecked = isChecked;
		}
		
	}
	
	/**
	 * Groups the gifts by choice value and renders one row per group, with one group checkbox and
	 * a nested list. At most one group may be checked at a time.
	 */
	public class GiftSetListAdapter extends BaseAdapter{

		Context context;
		List<GiftParentVO> parentList = new ArrayList<GiftParentVO>();
		List<ProductGiftItemVO> list = new ArrayList<ProductGiftItemVO>();
		Map<String, List<ProductGiftItemVO>> map = new HashMap<String, List<ProductGiftItemVO>>();
		int count;
		LayoutInflater mInflater;
		TreeSet<GiftParentVO>  set;
		List<GiftParentVO> temp;
		
		
		
		public GiftSetListAdapter(Context context, List<ProductGiftItemVO> list) {
			super();
			this.context = context;
			this.list = list;
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The comparator treats gifts with equal choice as one element, so the set keeps the
			// first parent entry per choice, sorted ascending. Those kept entries are the same
			// objects as in parentList.
			set = new TreeSet<GiftParentVO>(new Comparator<GiftParentVO>() {
				@Override
				public int compare(GiftParentVO arg0, GiftParentVO arg1) {
					return arg0.getChoice() - arg1.getChoice();
				}
			});
			for(ProductGiftItemVO gits : list){
				GiftParentVO vo = new GiftParentVO();
				vo.setChecked(gits.getCheck());
				// Only the multiple-plan mode keeps the server's choice values. Every other mode
				// sets choice 1 on each gift, so all gifts fall into one group.
				if(newPromotionsVO.getGiftModeKey().equals("GiftForMultiplePlan")){
					vo.setChoice(gits.getChoice());
				}else{
					gits.setChoice(1);
					vo.setChoice(1);
				}
				parentList.add(vo);
			}
			set.addAll(parentList);
			
			temp = new ArrayList<GiftParentVO>(set);
			
			// Number of distinct choices, which is also the row count. Example: choices 2, 1, 2
			// give 2 rows ordered 1 then 2.
			count = set.size();
			
			//进行数据的拆分
			for (ProductGiftItemVO vo : list){
				if(map.containsKey(String.valueOf(vo.getChoice()))){
					map.get(String.valueOf(vo.getChoice())).add(vo);
				}else{
					List<ProductGiftItemVO> items = new ArrayList<ProductGiftItemVO>();
					items.add(vo);
					map.put(String.valueOf(vo.getChoice()), items);
				}
			}
			
			
			// With several groups, only the lowest choice may start checked; gifts and parent
			// entries of every other choice are unchecked.
			if(count > 1){
				String firstChoice =  String.valueOf(set.iterator().next().getChoice());
				for(ProductGiftItemVO vo : list){
					if(!String.valueOf(vo.getChoice()).equals(firstChoice)){
						vo.setCheck(false);
					}
				}
				
				for(GiftParentVO vo : parentList){
					if(!String.valueOf(vo.getChoice()).equals(firstChoice)){
						vo.setChecked(false);
					}
				}
			}

		}
		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			// Rows are reached through temp by position, not through getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.item_new_promotions_gift, null);
				holder = new Holder();
				holder.list = (MyListView) convertView.findViewById(R.id.LvGift);
				holder.ckbGiftAll = (CheckBox) convertView.findViewById(R.id.ckbGiftAll);
				holder.tvGiftNum = (TextView) convertView.findViewById(R.id.tvGiftNum);
				holder.tvGiftNumDue = (TextView) convertView.findViewById(R.id.tvGiftNumDue);
				holder.tvSep = (TextView) convertView.findViewById(R.id.tvSep);
				holder.tvGiftListTitle = (TextView)convertView.findViewById(R.id.tvGiftListTitle);
				holder.llGiftListHeader = (LinearLayout) convertView.findViewById(R.id.llGiftListHeader);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			
			//temp列表中是按Choice排序后的赠品组
			if( temp.get(position) == null){
				return convertView;
			}
			// The title carries the choice number only when there is more than one group.
			if(count > 1){
				holder.tvGiftListTitle.setText("促销赠品" + String.valueOf(temp.get(position).getChoice()));
			}else{
				holder.tvGiftListTitle.setText("促销赠品");
			}
			
			
			final int setGroupCount =  Integer.parseInt(tvNumP.getText().toString());
			List<ProductGiftItemVO> gift = map.get(String.valueOf(temp.get(position).getChoice()));
			
			holder.ckbGiftAll.setTag(temp.get(position));
			holder.ckbGiftAll.setOnCheckedChangeListener(null);
			holder.ckbGiftAll.setChecked(temp.get(position).isChecked());
			// Sums the prices of every gift in this group. In the single plan, a group whose gifts
			// are all free cannot be toggled.
			Double price = 0d;
			for(ProductGiftItemVO vo : list){
				if(vo.getChoice() == temp.get(position).getChoice()){
					price += vo.getPrice();
				}
			}
			//单次赠品且该组赠品总价为0时不可选择
			if("GiftForSinglePlan".equals(newPromotionsVO.getGiftModeKey()) && price == 0){
				holder.llGiftListHeader.setEnabled(false);
				holder.ckbGiftAll.setEnabled(false);
			}
			// Checking a group checks all its gifts and unchecks every other group and its gifts.
			// Unchecking clears only this group. Because temp holds parentList objects, the row's
			// own state updates too.
			holder.ckbGiftAll.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					GiftParentVO tagItem = (GiftParentVO) buttonView.getTag();
					for(GiftParentVO vo : parentList){
						if(vo.getChoice() == tagItem.getChoice()){
							vo.setChecked(isChecked);
						}
						if(vo.getChoice() != tagItem.getChoice() && isChecked == true){
							vo.setChecked(!isChecked);
						}
					}
					for(ProductGiftItemVO vo : list){
						if(vo.getChoice() == tagItem.getChoice()){
							vo.setCheck(isChecked);
						}else{
							if(isChecked == true){
								vo.setCheck(!isChecked);
							}
						}
					}
					adapterGift.notifyDataSetChanged();
					CountSum();
				}
			});
			
			//添加点击事件
			holder.llGiftListHeader.setTag(holder);
			// Tapping the header toggles the group checkbox, which runs the listener above.
			holder.llGiftListHeader.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox b = (CheckBox) v.findViewById(R.id.ckbGiftAll);
					b.setChecked(!b.isChecked());
				}
			});
			
			//获取当前的赠品
			int giftCount = newPromotionsVO.getGiftItemsCount();
			//动态礼包
			int countChecked = 0;
			// In the dynamic gift plan the header shows the checked qty of this group over gifts
			// per group times the group count, for example 6 for 3 groups of 2.
			if(giftCount > 0 && IsGiftDynamicPackage()){
				for(ProductGiftItemVO item : gift){
					if(item.getCheck()){
						countChecked += item.getQty();
					}
				}
				holder.tvGiftNum.setText(String.valueOf(countChecked));
				holder.tvGiftNumDue.setText(String.format("%s", giftCount * setGroupCount));
			}else{
				holder.tvGiftNum.setVisibility(View.GONE);
				holder.tvGiftNumDue.setVisibility(View.GONE);
				holder.tvSep.setVisibility(View.GONE);
			}
			
			//初始化赠品适配器
			adapter = new GiftAdapter(context, gift);
			holder.list.setAdapter(adapter);
			holder.list.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,
						View arg1, int position, long arg3) {
					// Tapping a gift opens that variant's product detail.
					ProductGiftItemVO product = (ProductGiftItemVO) parent.getAdapter().getItem(position);
					gotoProductDetail(product.getProductVariantID());
				}
			});
			
			return convertView;
		}
	}
	
	/**
	 * @param vo
	 * @param i
	 * 商品数量的加减 
	 */
	private void changeQty(ProductInfoVO vo, int i) {
		
		int newQty = vo.getQty() + i;
		
		if(newQty < 1){
			return;
		}else if(vo.getUUStockQty() <= 0 && (!(vo.getPromotionID() > 0 && vo.getProductVariantID() == 0) || vo.getItemCount() > 0 && newQty > vo.getItemCount())){
			//库存小于等于0时，只有活动商品超出最大可售数量才调整为最大可售数量
			if(vo.getPromotionID() > 0 && vo.getProductVariantID() == 0 && vo.getItemCount() > 0 && newQty > vo.getItemCount()){
				newQty = vo.getItemCount();
				toast(String.format("最大购买数量为：%d", vo.getItemCount()));
				vo.setQty(newQty);
				ProductListAdapter.notifyDataSetChanged();
				CountSum();
			}else{
				toast(msgNoUUStockQty);
			}
		}else if(vo.getUUStockQty() < newQty){
			toast("库存不足,最大库存为" + vo.getUUStockQty());
		}else if(newQty > 1){
			vo.setQty(newQty);
			ProductListAdapter.notifyDataSetChanged();
			CountSum();
		}else{
			vo.setQty(newQty);
			ProductListAdapter.notifyDataSetChanged();
			CountSum();
		}
		
	}
	
	/**
	 * Maps 0 to 9 to Chinese numeral characters. Any other value has no entry, so HashMap.get
	 * returns null.
	 */
	public String Transfer(int num) {
		Map<Integer, String> chuMap = new HashMap<Integer, String>();
		chuMap.put(0, "零");
		chuMap.put(1, "一");
		chuMap.put(2, "二");
		chuMap.put(3, "三");
		chuMap.put(4, "四");
		chuMap.put(5, "五");
		chuMap.put(6, "六");
		chuMap.put(7, "七");
		chuMap.put(8, "八");
		chuMap.put(9, "九");
		return chuMap.get(num);
	}
	
	/**
	 * 商品页头的促销多栏
	 *
	 */
	public class ProductPromoAdapter extends BaseAdapter{
		
		List<ProductPromotionsVO> list;
		LayoutInflater inflater;
		
		public ProductPromoAdapter(Context context, List<ProductPromotionsVO> list){
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}
		
		@Override
		public ProductPromotionsVO getItem(int pos) {
			return list.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			ProductPromotionsVO vo = list.get(pos);
			ViewHolder vHolder = null;
			
			if(convertView == null){
				convertView = inflater.inflate(R.layout.item_promotion_tab, parent, false);
			}
			
			vHolder = (ViewHolder) convertView.getTag();
			
			if(vHolder == null){
				vHolder = new ViewHolder();
				vHolder.tvPromo = (TextView) convertView.findViewById(R.id.tvPromo);
				convertView.setTag(vHolder);
			}
			
			vHolder.tvPromo.setTag(vo);
			
			vHolder.tvPromo.setText(String.format("促销%s", Transfer(pos+1)));
			
			Drawable drawable = null;
			if(vo.getPromotionID() == newPromotionsVO.getPromotionID()){
				//增加选中状态的背景
				drawable = getResources().getDrawable(R.drawable.bg_tab_current);
			}else{
				//增加非选中状态的背景
				drawable = getResources().getDrawable(R.drawable.bg_tab_nocurrent);
			}
			vHolder.tvPromo.setBackgroundDrawable(drawable);

			
			vHolder.tvPromo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ProductPromotionsVO vo = (ProductPromotionsVO) view.getTag();
					// Switching tabs loads that promotion with promotion item ID 0 through the
					// callback already registered.
					getPromoByID(vo.getPromotionID(), 0);
				}
			});
			return convertView;
		}
		
		/**
		 * Shadows the outer ViewHolder inside this adapter and holds only the tab label.
		 */
		protected class ViewHolder{
			protected TextView tvPromo;
		}
	}
	
	/**
	 * Click handler for the main image and name in single and group modes. It opens the first
	 * product of the list it was built with, and does nothing for an empty list.
	 */
	private class SinglePromoClick implements OnClickListener{

		List<ProductInfoVO> listProds;
		
		SinglePromoClick(List<ProductInfoVO> listProds){
			this.listProds = listProds;
		}
		
		@Override
		public void onClick(View v) {
			if (listProds.size() > 0)
				gotoProductDetail(listProds.get(0).getProductVariantID());
		}
		
	}
	
}
