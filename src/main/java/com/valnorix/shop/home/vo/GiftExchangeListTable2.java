/*
 * Serializable row for one exchangeable gift, holding its id, name, image and point cost.
 */
package com.valnorix.shop.home.vo;

import java.io.Serializable;

public class GiftExchangeListTable2 implements Serializable {
    public String getGiftImage() {
        return GiftImage;
    }

    public void setGiftImage(String giftImage) {
        GiftImage = giftImage;
    }

    public int getBrandClubGiftID() {
        return BrandClubGiftID;
    }

    public void setBrandClubGiftID(int brandClubGiftID) {
        BrandClubGiftID = brandClubGiftID;
    }

    public String getGiftName() {
        return GiftName;
    }

    public void setGiftName(String giftName) {
        GiftName = giftName;
    }

    public String getSpending() {
        return Spending;
    }

    public void setSpending(String spending) {
        Spending = spending;
    }

    private String GiftImage; //礼品图片
    private int BrandClubGiftID;
    private String GiftName; //礼品名称
    /**
     * The point cost is a String here while ClubHomeVo keeps Spending as an int, so moving the
     * value between them needs parsing, such as "200" to 200, which throws NumberFormatException
     * for non-numeric text.
     */
    private String Spending; //积分
}
