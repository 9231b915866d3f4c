/*
 * Keeps the cart badge count in step with the server cart and the local cart database, and draws
 * it on a badge TextView and an optional cart icon ImageView. getInstance binds the views to
 * static fields, then setCartListNum4First or getCarListNum registers a sync listener on a new
 * CartServiceImpl and starts a sync. The onSuccess callback recounts quantities into the shared
 * static num and writes the result to the views, returnCartNum and AppStatic.Cart_Num.
 * operatePromoData groups flat local rows into promotion bundles before they are counted or
 * uploaded.
 */
package com.valnorix.shop.common;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.shop.R;
import com.valnorix.shop.cart.service.CartService;
import com.valnorix.shop.cart.service.CartServiceImpl;
import com.valnorix.shop.cart.service.CartServiceSyncCallBackListener;
import com.valnorix.shop.cart.service.LocalCartService;
import com.valnorix.shop.cart.service.LocalCartServiceImpl;
import com.valnorix.shop.cart.vo.CartItemSyncVO;
import com.valnorix.shop.cart.vo.CartSyncBackVO;
import com.valnorix.shop.cart.vo.CartWelFareVO;
import com.valnorix.shop.common.service.exception.ServiceException;
import com.valnorix.shop.common.vo.ResultBusinessVO;
import com.valnorix.shop.greendao.LocalCartItemGift;
import com.valnorix.shop.greendao.LocalCartItemProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取购物车的数量
 */
public class GetCartNum
{
	/**
	 * Holds the value getCarListNum last returned from syncLocalData.
	 */
	public static int cartNum = 0;
	/**
	 * Set only by a successful sync callback; the logged-in path of syncLocalData returns it.
	 */
	public static int returnCartNum = 0;
	/**
	 * Static, so every callback writes to the views bound by the most recent getInstance call, not
	 * to the views present when the sync started.
	 */
	static TextView textView;
	static ImageView imageView;
	private static GetCartNum cart;
	/**
	 * Running total shared by the callbacks and the guest path of syncLocalData; each path zeroes
	 * it or relies on its caller to zero it before summing.
	 */
	static int num = 0;
	static CartService cartService;
	static LocalCartService localCartService;

	private GetCartNum()
	{

	}

	private GetCartNum(TextView textView)
	{
		GetCartNum.textView = textView;
		GetCartNum.imageView = null;
	}
	/**
	 * One instance is created lazily; later calls only rebind the static views, and this overload
	 * clears any icon bound before.
	 */
	public static GetCartNum getInstance(TextView textView)
	{
		if (cart == null)
		{
			cart = new GetCartNum(textView);
		}
		else
		{
			GetCartNum.textView = textView;
			GetCartNum.imageView = null;
		}
		return cart;
	}

	private GetCartNum(TextView textView, ImageView imageView)
	{
		GetCartNum.textView = textView;
		GetCartNum.imageView = imageView;
	}

	/**
	 * Same as the one-view overload, but also binds the cart icon that is switched between the
	 * empty and non-empty drawables.
	 */
	public static GetCartNum getInstance(TextView textView, ImageView imageView)
	{
		if (cart == null)
		{
			cart = new GetCartNum(textView, imageView);
		}
		else
		{
			GetCartNum.textView = textView;
			GetCartNum.imageView = imageView;
		}
		return cart;
	}

	/**
	 * Tag passed to cartService.sync and matched in onSuccess; any other request code is ignored
	 * there.
	 */
	static final int requestCodeInitSync = 110;

	/**
	 * 拿得到一个ProductItemVO集合的数量；
	 */
	public void setCartListNum4First()
	{
		// 当购物车的数量为0的时候，就将角标隐藏。
			if(AppStatic.Cart_Num == 0){
				// The badge first shows the cached AppStatic.Cart_Num; onSuccess replaces it once
				// the recount is done. A zero count hides the badge.
				if(GetCartNum.textView != null)
				{
					textView.setVisibility(View.GONE);
				}
			}else if(GetCartNum.textView != null)
			{
				textView.setVisibility(View.VISIBLE);
				textView.setText(String.valueOf(AppStatic.Cart_Num));
			}
			
		num = 0;
		// Fresh service objects each call; the listener must be set before sync is called so the
		// result reaches this callback.
		cartService = new CartServiceImpl();
		localCartService = new LocalCartServiceImpl(MallApplication.getContext());
		//=======================》数据回调逻辑开始《=======================
		cartService.setSyncCallBackListener(new CartServiceSyncCallBackListener() {
			@Override public void onSuccess(ResultBusinessVO<CartSyncBackVO> resultBusinessVO,
											int requestCode)
			{
				// On a failed result nothing is recounted, so the cached badge stays as it was.
				if (resultBusinessVO.isSuccess())
				{
					// Reset here so the recount starts from zero and is not added to any earlier
					// total.
					num = 0;
					CartSyncBackVO vo = resultBusinessVO.getData();
					//===================》判断是否需要显示顶部公告条《=======================
					List<CartWelFareVO> cartWelFareVOList = vo.getCartWelFareVOList();
					// Sets the flag to true only when the server returned at least one welfare
					// entry; null or empty sets it to false.
					AppStatic.welFareNoticeBarCanShow = cartWelFareVOList != null && cartWelFareVOList.size() > 0;
					//===================》判断是否需要显示顶部公告条《=======================
					switch (requestCode)
					{
						case requestCodeInitSync:
							/**将同步的后台数据保存起来**/
							AppStatic.ListServerCartItemProduct = vo.getListProduct();
							//先同步服务器返回的数据
							for(LocalCartItemProduct localCartItemProduct : vo.getListProduct()){
								// A bundle with children counts its children's quantities, not its
								// own; for example children with qty 2 and 3 add 5. A plain item
								// adds its own qty, and every gift adds its qty whether checked or
								// not.
								if(localCartItemProduct.getLocalCartItemProduct()!=null && localCartItemProduct.getLocalCartItemProduct().size()>0){
									//如果有子集合，则表示促销套装产品
									for(LocalCartItemProduct promoProduct : localCartItemProduct.getLocalCartItemProduct()){
										num += promoProduct.getQty();
									}
								}else{
									num += localCartItemProduct.getQty();
								}
								for (LocalCartItemGift localCartItemGift : localCartItemProduct.getListGift()) {
									num += localCartItemGift.getQty();
								}
							}
							//之后，再加上本地购物车中已勾选的数量。
							for(LocalCartItemProduct localCartItemProduct : operatePromoData(localCartService.getList())){
								if(localCartItemProduct.getLocalCartItemProduct()!=null && localCartItemProduct.getLocalCartItemProduct().size()>0){
									//如果有子集合，则表示促销套装产品
									for(LocalCartItemProduct promoProduct : localCartItemProduct.getLocalCartItemProduct()){
										if (promoProduct.getCheck()) {
											num += promoProduct.getQty();
										}
									}
								}else{
									if (localCartItemProduct.getCheck()) {
										num += localCartItemProduct.getQty();
									}
								}
								for (LocalCartItemGift localCartItemGift : localCartItemProduct.getListGift()) {
									if (localCartItemGift.getCheck()) {
										num += localCartItemGift.getQty();
									}
								}
							}
							Log.d("获取到的购物车的数量1：", "数量：" + num);
							if (GetCartNum.textView != null)
							{
								// A total of zero or less hides the badge; the text is still set.
								textView.setVisibility(num <= 0 ? View.GONE : View.VISIBLE);
								textView.setText(String.valueOf(num));
							}
							if(GetCartNum.imageView !=null){
								imageView.setImageResource(num>0 ? R.drawable.home_cart_1 : R.drawable.home_cart);
							}
							returnCartNum = num;
							AppStatic.Cart_Num = num;
							break;
					}
				}
			}

			@Override public void onFailure(ServiceException se, int requestCode)
			{
				//同步数据失败时调用；
				Log.e("BottomMenu", "同步数据失败：" + se.getMessage());
			}
		});
		//=======================》数据回调逻辑结束《=======================
		/**同步购物车**/
		cartService.sync(1, new ArrayList<CartItemSyncVO>(), requestCodeInitSync);
	}

	/**
	 * 获取同步服务器购物车数量
	 * @return cartNum
	 */
	public int getCarListNum()
	{
		//当购物车的数量为0的时候，就将角标隐藏。
		if(AppStatic.Cart_Num == 0){
			if(GetCartNum.textView != null)
			{
				textView.setVisibility(View.GONE);
			}
		}else if(GetCartNum.textView != null)
		{
			textView.setVisibility(View.VISIBLE);
			textView.setText(String.valueOf(AppStatic.Cart_Num));
		}
		
		// Unlike setCartListNum4First, this method does not call sync directly; syncLocalData
		// either uploads the local rows, whose answer arrives through this listener, or counts
		// them itself when no one is logged in.
		num = 0;
		cartService = new CartServiceImpl();
		localCartService = new LocalCartServiceImpl(MallApplication.getContext());
		//=======================》数据回调逻辑开始《=======================
		cartService.setSyncCallBackListener(new CartServiceSyncCallBackListener() {
			@Override public void onSuccess(ResultBusinessVO<CartSyncBackVO> resultBusinessVO,
											int requestCode)
			{
				if (resultBusinessVO.isSuccess())
				{
					num = 0;
					// After a successful sync the local rows are wiped, so the total below counts
					// server items only.
					localCartService.deleteAll();
					CartSyncBackVO vo = resultBusinessVO.getData();
					//===================》判断是否需要显示顶部公告条《=======================
					List<CartWelFareVO> cartWelFareVOList = vo.getCartWelFareVOList();
					AppStatic.welFareNoticeBarCanShow = cartWelFareVOList != null && cartWelFareVOList.size() > 0;
					//===================》判断是否需要显示顶部公告条《=======================
					switch (requestCode)
					{
						case requestCodeInitSync:
							/**将同步的后台数据保存起来**/
							AppStatic.ListServerCartItemProduct = vo.getListProduct();
							for(LocalCartItemProduct localCartItemProduct : vo.getListProduct()){
								if(localCartItemProduct.getLocalCartItemProduct()!=null && localCartItemProduct.getLocalCartItemProduct().size()>0){
									//如果有子集合，则表示促销套装产品
									for(LocalCartItemProduct promoProduct : localCartItemProduct.getLocalCartItemProduct()){
										num += promoProduct.getQty();
									}
								}else{
									num += localCartItemProduct.getQty();
								}
								for (LocalCartItemGift localCartItemGift : localCartItemProduct.getListGift()) {
									num += localCartItemGift.getQty();
								}
							}
							Log.d("获取到的购物车的数量1：", "数量：" + num);
							if (GetCartNum.textView != null)
							{
								textView.setVisibility(num <= 0 ? View.GONE : View.VISIBLE);
								textView.setText(String.valueOf(num));
							}
							if(GetCartNum.imageView !=null){
								imageView.setImageResource(num>0 ? R.drawable.home_cart_1 : R.drawable.home_cart);
							}
							returnCartNum = num;
							AppStatic.Cart_Num = num;
							break;
					}
				}
			}

			@Override public void onFailure(ServiceException se, int requestCode)
			{
				//同步数据失败时调用；
				Log.e("BottomMenu", "同步数据失败：" + se.getMessage());
			}
		});
		//=======================》数据回调逻辑结束《=======================
		cartNum = syncLocalData();
		return cartNum;
	}



	/**
	 * 本地同步
	 */
	public int syncLocalData()
	{
		// Groups bundle rows first, so bundle children are uploaded or counted beneath their
		// header.
		List<LocalCartItemProduct> operatePromoData = operatePromoData(localCartService.getList());
		// When logged in, the count comes from the sync callback; the value returned here is
		// whatever returnCartNum holds at this moment.
		if(AppStatic.isLogined()){
			syncLocalCartItem(operatePromoData);
			return returnCartNum;
		}else{
			// Guest path: checked quantities are added to the current num, which getCarListNum
			// sets to zero before calling in.
			for(LocalCartItemProduct localCartItemProduct : operatePromoData){
				if(localCartItemProduct.getLocalCartItemProduct()!=null && localCartItemProduct.getLocalCartItemProduct().size()>0){
					//如果有子集合，则表示促销套装产品
					for(LocalCartItemProduct promoProduct : localCartItemProduct.getLocalCartItemProduct()){
						if (promoProduct.getCheck()) {
							num += promoProduct.getQty();
						}
					}
				}else{
					if (localCartItemProduct.getCheck()) {
						num += localCartItemProduct.getQty();
					}
				}
				for (LocalCartItemGift localCartItemGift : localCartItemProduct.getListGift()) {
					if (localCartItemGift.getCheck()) {
						num += localCartItemGift.getQty();
					}
				}
			}
			Log.d("获取到的本地购物车的数量2：", "数量：" + num);
			if (GetCartNum.textView != null)
			{
				textView.setVisibility(num <= 0 ? View.GONE : View.VISIBLE);
				textView.setText(String.valueOf(num));
			}
			if(GetCartNum.imageView != null){
				imageView.setImageResource(num>0 ? R.drawable.home_cart_1 : R.drawable.home_cart);
			}
			// Only the cached count is updated here; returnCartNum is left as it was.
			AppStatic.Cart_Num = num;
		}
		return num;
	}

	/**
	 * Turns grouped local rows into the upload list: each bundle child or plain item becomes one
	 * entry, followed by one entry per gift.
	 */
	private void syncLocalCartItem(List<LocalCartItemProduct> operatePromoData) {
		List<CartItemSyncVO> listItem = new ArrayList<CartItemSyncVO>();
		for (LocalCartItemProduct localCartItemProduct : operatePromoData) {
			// Any non-null child list, even an empty one, replaces the row itself in the upload,
			// so an empty bundle adds no product entry.
			if(localCartItemProduct.getLocalCartItemProduct() != null){
				for (LocalCartItemProduct cartItemProduct : localCartItemProduct.getLocalCartItemProduct()) {
					CartItemSyncVO cartItemSyncVO = new CartItemSyncVO();
					cartItemSyncVO.setProductVariantID(cartItemProduct.getProductVariantID());
					cartItemSyncVO.setPromotionGiftItemID(0l);  //礼品暂时为0
					cartItemSyncVO.setPromotionID(cartItemProduct.getPromotionID());
					cartItemSyncVO.setPromotionItemID(cartItemProduct.getPromotionItemID());
					cartItemSyncVO.setQty(cartItemProduct.getQty());
					cartItemSyncVO.setStepQty(cartItemProduct.getStepQty());
					listItem.add(cartItemSyncVO);
				}
			}else{
				CartItemSyncVO cartItemSyncVO = new CartItemSyncVO();
				cartItemSyncVO.setProductVariantID(localCartItemProduct.getProductVariantID());
				cartItemSyncVO.setPromotionGiftItemID(0l);  //礼品暂时为0
				cartItemSyncVO.setPromotionID(localCartItemProduct.getPromotionID());
				cartItemSyncVO.setPromotionItemID(localCartItemProduct.getPromotionItemID());
				cartItemSyncVO.setQty(localCartItemProduct.getQty());
				cartItemSyncVO.setStepQty(localCartItemProduct.getStepQty());
				listItem.add(cartItemSyncVO);
			}

			if(localCartItemProduct.getListGift() != null){
				for (LocalCartItemGift cartItemGift : localCartItemProduct.getListGift()) {
					CartItemSyncVO cartItemSyncVO = new CartItemSyncVO();
					cartItemSyncVO.setProductVariantID(cartItemGift.getProductVariantID());
					cartItemSyncVO.setPromotionGiftItemID(cartItemGift.getPromotionGiftItemID());
					cartItemSyncVO.setPromotionID(cartItemGift.getPromotionID());
					cartItemSyncVO.setPromotionItemID(cartItemGift.getPromotionItemID());
					// Unchecked gifts are still sent, but with qty 0.
					cartItemSyncVO.setQty(cartItemGift.getCheck() ? cartItemGift.getQty(): 0);
					cartItemSyncVO.setStepQty(cartItemGift.getStepQty());
					listItem.add(cartItemSyncVO);
				}
			}

		}
		// Nothing is sent without a user or with an empty list, so onSuccess does not run and the
		// badge keeps its cached value.
		if (AppStatic.getUser() != null && listItem.size() > 0) {
			cartService.sync(1, listItem, requestCodeInitSync);
		}
	}

	/**
	 * 对促销活动套装数据进行处理
	 */
	public static List<LocalCartItemProduct> operatePromoData(List<LocalCartItemProduct> list){
		// Example: rows H(promo 5, variant 0), A(promo 5, variant 9), B(promo 0, variant 3) give
		// [H with children [A], B]; headers come first in input order, followed by the remaining
		// rows.
		List<LocalCartItemProduct> listData = new ArrayList<>();
		List<LocalCartItemProduct> listOperate = new ArrayList<>();
		for (LocalCartItemProduct localCartItemProduct : list) {
			// A row is a bundle header when it has a promotion and no product variant; its
			// children share the promotion ID and have a non-zero variant.
			if(localCartItemProduct.getPromotionID() > 0 && localCartItemProduct.getProductVariantID() == 0l){
				listData.add(localCartItemProduct);
				listOperate.add(localCartItemProduct);

				List<LocalCartItemProduct> busList = new ArrayList<>();
				for (LocalCartItemProduct localCartItemProductSub : list) {
					//首先判断套装ID是否相等，并且不是主表ID
					if(localCartItemProductSub.getPromotionID() - localCartItemProduct.getPromotionID() == 0l
							&& localCartItemProductSub.getProductVariantID() != 0l){
						//将这些数据构建一个集合加入到主main上
						busList.add(localCartItemProductSub);
						// Tracks both headers and children so the second pass does not add them
						// again at the top level.
						listOperate.add(localCartItemProductSub);
					}
				}
				localCartItemProduct.setLocalCartItemProduct(busList);
			}
		}
		//添加之前操作完之后，就不需要再操作了，调出来。
		for (LocalCartItemProduct localCartItemProduct : list) {
			// contains uses equals, so a row equal to a grouped row is also left out.
			if(!listOperate.contains(localCartItemProduct)){
				listData.add(localCartItemProduct);
			}
		}
		return listData;
	}
}
