/*
 * One club product in an order. Its welfares sit in a list that is filled by BrandClubProductID.
 */
package com.valnorix.shop.user.vo;

import java.util.List;

/**
 * 订单中带俱乐部福利的商品
 */
public class ClubProd {

    private int BrandClubProductID;
    private String BrandClubName;
    private String VariantName;
    /**
     * 本商品的福利，本地按 BrandClubProductID 归集
     */
    public List<ClubProdeDetails> ClubProdDetailslist;

    public int getBrandClubProductID() {
        return BrandClubProductID;
    }

    public void setBrandClubProductID(int brandClubProductID) {
        BrandClubProductID = brandClubProductID;
    }

    public String getBrandClubName() {
        return BrandClubName;
    }

    public void setBrandClubName(String brandClubName) {
        BrandClubName = brandClubName;
    }

    public String getVariantName() {
        return VariantName;
    }

    public void setVariantName(String variantName) {
        VariantName = variantName;
    }

    /**
     * Returns the public field directly. The field has no initializer or setter here, so this
     * returns null until some code assigns it.
     */
    public List<ClubProdeDetails> getClubProdDetailslist() {
        return ClubProdDetailslist;
    }
}
