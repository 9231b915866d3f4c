/*
 * Pairs a flash-sale promotion id with a buy status code as a serializable bean; the status is a
 * bare int whose values are not defined here.
 */
package com.valnorix.shop.home.vo;

import java.io.Serializable;

public class FlashSaleABBuyStatus implements Serializable {
    private long PromotionID;
    private int BuyStatus;

    public long getPromotionID() {
        return PromotionID;
    }

    public void setPromotionID(long promotionID) {
        PromotionID = promotionID;
    }

    public int getBuyStatus() {
        return BuyStatus;
    }

    public void setBuyStatus(int buyStatus) {
        BuyStatus = buyStatus;
    }
}
