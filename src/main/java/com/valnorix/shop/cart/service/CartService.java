/*
 * Declares the cart operations: syncing cart item changes, loading product details for an order,
 * cash reductions, large spending tiers, invalid promotions, order submission and balance payment.
 * Every operation returns void. Its outcome reaches the caller only through the listener
 * registered with the matching setter. Each region pairs one setter with the operations it reports
 * on, and getOrdersProduct reports through the CommentCallBackListener.
 */
package com.valnorix.shop.cart.service;

import com.valnorix.shop.cart.vo.CartItemSyncVO;
import com.valnorix.shop.cart.vo.MakeOrdersInfoVO;
import com.valnorix.shop.common.service.CommentCallBackListener;

import java.util.List;

/**
 * 购物车service
 */
public interface CartService {


    /**
     * 设置同步的回调
     *
     * @param cartServiceSyncCallBackListener
     */
    void setSyncCallBackListener(CartServiceSyncCallBackListener cartServiceSyncCallBackListener);

    /**
     * 购物车操作
     */
    void sync(int type, List<CartItemSyncVO> cartItemSyncVOS, int uuVipId);

    /**
     * 获取产品列表的信息
     *
     * @param cartItemSyncVOS
     */
    void getOrdersProduct(List<CartItemSyncVO> cartItemSyncVOS);

    /**
     * 设置购物车产品信息的回调
     *
     * @param commentCallBackListener
     */
    void setCommentCallBackListener(CommentCallBackListener commentCallBackListener);

    //region GetReduction
    void setCartServiceGetReductionCallBackListener(CartServiceGetReductionCallBackListener cartServiceGetReductionCallBackListener);

    /**
     * 获取减现
     *
     * @param moneyGoods
     */
    void getReduction(double moneyGoods);
    //endregion


    //region CartServiceSubmit
    void setCartServiceSubmitCallBackListener(CartServiceSubmitCallBackListener cartServiceSubmitCallBackListener);

    /**
     * @param vo
     * @param moneyPay
     */
    void submit(MakeOrdersInfoVO vo, double moneyPay);

    /**
     * 使用余额
     *
     * @param orderNumber
     */
    void submitMoneyPay(String orderNumber, String isAppPay);
    //endregion


    //region CartServiceInvaidPromotion
    void getInvalidPromotion();

    /**
     * Receives the result of getInvalidPromotion, which this listener type delivers as a list of
     * local cart product rows.
     */
    void setInvalidPromotionCallBackListener(CartServiceGetInvaidPromotionCallBackListener cartServiceGetInvaidPromotionCallBackListener);
    //endregion

    //region CartServiceLargeSpending
    void getLargeSpending(double moneyGoods, double specienPromotionNoGoodsTotal);

    /**
     * Receives the result of getLargeSpending as a list of LargeSpendingItemVO entries, or a
     * ServiceException on failure.
     */
    void setGetLargeSpendingCallBackListener(CartServiceGetLargeSpendingCallBackListener getLargeSpendingCallBackListener);
    //endregion
}
