package com.valnorix.shop.newclub.vo;

import java.io.Serializable;

/**
 * The brand club of a product (dt10 of the product detail). Kept in the cached product detail,
 * so it is Serializable.
 */
public class ProdeDetailsClubDetails implements Serializable {

    /**
     * Both fields are String, which keeps the class Serializable for the cached product detail.
     */
    private String BrandClubName;
    private String BrandClubLogo;

    public String getBrandClubName() {
        return BrandClubName;
    }

    public void setBrandClubName(String brandClubName) {
        BrandClubName = brandClubName;
    }

    public String getBrandClubLogo() {
        return BrandClubLogo;
    }

    public void setBrandClubLogo(String brandClubLogo) {
        BrandClubLogo = brandClubLogo;
    }
}
