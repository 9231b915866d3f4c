/*
 * Holds two counts. For example, BuyCount 10 and ExchangeCount 4 leave 6 bottles. Nothing here
 * stops the difference from going negative.
 */
package com.valnorix.shop.user.vo;

/**
 * 俱乐部兑换额度：已购瓶数减去已兑换瓶数为可用瓶数
 */
public class ClubProductExchangeVO {

    private int BuyCount; // 已购瓶数
    private int ExchangeCount; // 已兑换瓶数

    public int getBuyCount() {
        return BuyCount;
    }

    public void setBuyCount(int buyCount) {
        BuyCount = buyCount;
    }

    public int getExchangeCount() {
        return ExchangeCount;
    }

    public void setExchangeCount(int exchangeCount) {
        ExchangeCount = exchangeCount;
    }
}
