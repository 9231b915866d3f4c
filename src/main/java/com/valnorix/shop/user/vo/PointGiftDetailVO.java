/*
 * Holds a points gift's name, exchange flag and HTML detail, each passed straight through its
 * getter and setter without checks.
 */
package com.valnorix.shop.user.vo;

/**
 * 积分礼品详情
 */
public class PointGiftDetailVO {

    private String GiftName;
    /**
     * An unset flag reads 0, so an object whose setter never ran does not report the gift as 1.
     */
    private int IsExchanged; // 1 可兑换
    private String HtmlContent; // 图文详情

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String giftName) {
        GiftName = giftName;
    }

    public int getIsExchanged() {
        return IsExchanged;
    }

    public void setIsExchanged(int isExchanged) {
        IsExchanged = isExchanged;
    }

    public String getHtmlContent() {
        return HtmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        HtmlContent = htmlContent;
    }
}
