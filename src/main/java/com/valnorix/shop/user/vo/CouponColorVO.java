/*
 * Pairs a background color and a font color as two ints; the only constructor takes both, so code
 * that needs a no-argument constructor cannot create one.
 */
package com.valnorix.shop.user.vo;

public class CouponColorVO {

    public CouponColorVO(int bgColor, int fontColor) {
        BgColor = bgColor;
        FontColor = fontColor;
    }

    private int BgColor;
    private int FontColor;

    public int getBgColor() {
        return BgColor;
    }

    public void setBgColor(int bgColor) {
        BgColor = bgColor;
    }

    public int getFontColor() {
        return FontColor;
    }

    public void setFontColor(int fontColor) {
        FontColor = fontColor;
    }
}
