/*
 * Pairs a brand club id with the address of that club's avatar image, as two plain fields with
 * getters and setters and no checks.
 */
package com.valnorix.shop.club2.vo;

import java.io.Serializable;

public class BrandClubJoinedHeadsBean implements Serializable {

    // 品牌圈ID
    private int BrandClubID;
    // 品牌圈头像Icon地址
    private String HeaderImagePath;


    public int getBrandClubID() {
        return BrandClubID;
    }

    public void setBrandClubID(int brandClubID) {
        BrandClubID = brandClubID;
    }

    public String getHeaderImagePath() {
        return HeaderImagePath;
    }

    public void setHeaderImagePath(String headerImagePath) {
        HeaderImagePath = headerImagePath;
    }
}
