/*
 * Turns the flat local cart list into a two-level list and then back into flat sync records. A
 * promotion header is an entry with a promotion ID above zero and a product variant ID of zero.
 * operatePromoData hangs each header's same-promotion products under it and puts the ungrouped
 * entries after the headers. getListSync walks such a list, emitting one record per child product,
 * per ungrouped entry and per gift.
 */
package com.valnorix.shop.cart.handler;

import com.valnorix.shop.cart.vo.CartItemSyncVO;
import com.valnorix.shop.greendao.LocalCartItemGift;
import com.valnorix.shop.greendao.LocalCartItemProduct;

import java.util.ArrayList;
import java.util.List;

public class OperatePromoData {

    /**
     * 遍历LocalCartItemProduct 在本地的 等级数据
     * 处理成 每个活动都能获取 它下面的实体单品
     * @param localCartItemProductsList
     * @return List<LocalCartItemProduct>
     */
    public List<LocalCartItemProduct> operatePromoData(List<LocalCartItemProduct> localCartItemProductsList){
        // list is the result, while list1 gathers every entry already placed, as a header or as a
        // child, so the second pass can tell which are left over.
        List<LocalCartItemProduct> list = new ArrayList<>();
        List<LocalCartItemProduct> list1 = new ArrayList<>();
        //第一步, 遍历  1级别的商品,指定到 自己下的等级
        for (LocalCartItemProduct local : localCartItemProductsList) {
            //单品ID等于0 是 活动本身
            if (local.getPromotionID() > 0 && local.getProductVariantID() == 0) {
                list.add(local);
                list1.add(local);
                final List<LocalCartItemProduct> localCartItemProduct = new ArrayList<>();
                // Child matching is by equal promotion ID and a non-zero variant. The children
                // list is built even when empty, so each header ends up with a non-null list.
                for (LocalCartItemProduct cart : localCartItemProductsList) {
                    long promotionResult = cart.getPromotionID() - local.getPromotionID();
                    if (promotionResult == 0 && cart.getProductVariantID() != 0) {
                        localCartItemProduct.add(cart);
                        list1.add(cart);
                    }
                }
                local.setLocalCartItemProduct(localCartItemProduct);
            }
        }
        //对比
        for (LocalCartItemProduct local : localCartItemProductsList) {
            if (!list1.contains(local)){
                list.add(local);
            }
        }
        return list;
    }
    /**
     *
     * @param listLocalCartItemProduct
     * @return 同步的内容
     *
     */
    public List<CartItemSyncVO> getListSync(List<LocalCartItemProduct> listLocalCartItemProduct){
        List<CartItemSyncVO> listSync = new ArrayList<>();
        for (int i =0; i <listLocalCartItemProduct.size();i++){
            // A non-null child list marks a promotion header: only its children become records,
            // and the header itself is not synced. An entry whose child list is null is synced as
            // itself.
            if ( listLocalCartItemProduct.get(i).getLocalCartItemProduct()!=null){
                for (LocalCartItemProduct localCartItemProduct1 :listLocalCartItemProduct.get(i).getLocalCartItemProduct()){

                    CartItemSyncVO syncVO = new CartItemSyncVO();//单品数据
                    syncVO.setProductVariantID(localCartItemProduct1.getProductVariantID());
                    // Non-gift records always carry 0 as the gift item ID, which separates them
                    // from the gift records below.
                    syncVO.setPromotionGiftItemID(0L);
                    syncVO.setPromotionID(localCartItemProduct1.getPromotionID());
                    syncVO.setPromotionItemID(localCartItemProduct1.getPromotionItemID());
                    syncVO.setQty(localCartItemProduct1.getQty());
                    syncVO.setStepQty(localCartItemProduct1.getStepQty());
                    listSync.add(syncVO);
                }

            }else {
                CartItemSyncVO syncVO = new CartItemSyncVO();//单品数据
                syncVO.setProductVariantID(listLocalCartItemProduct.get(i).getProductVariantID());
                syncVO.setPromotionGiftItemID(0L);
                syncVO.setPromotionID(listLocalCartItemProduct.get(i).getPromotionID());
                syncVO.setPromotionItemID(listLocalCartItemProduct.get(i).getPromotionItemID());
                syncVO.setQty(listLocalCartItemProduct.get(i).getQty());
                syncVO.setStepQty(listLocalCartItemProduct.get(i).getStepQty());
                listSync.add(syncVO);
            }
            //赠品数据处理
            if (listLocalCartItemProduct.get(i).getListGift()!=null) {
                for (LocalCartItemGift itemGift : listLocalCartItemProduct.get(i).getListGift()) {
                    CartItemSyncVO syncVO = new CartItemSyncVO();//单品 赠品数据
                    syncVO.setProductVariantID(itemGift.getProductVariantID());
                    syncVO.setPromotionGiftItemID(itemGift.getPromotionGiftItemID());
                    syncVO.setPromotionID(itemGift.getPromotionID());
                    syncVO.setPromotionItemID(itemGift.getPromotionItemID());
                    syncVO.setQty(itemGift.getQty());
                    syncVO.setStepQty(itemGift.getStepQty());
                    listSync.add(syncVO);
                }
            }
        }

        return listSync;
    }
}
