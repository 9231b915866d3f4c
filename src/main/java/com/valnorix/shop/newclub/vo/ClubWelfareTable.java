/*
 * One order row of the welfare list, holding the club's id, name and logo and the order code.
 * BrandClubID and OrderCode together are what Table1 rows are matched against.
 */
package com.valnorix.shop.newclub.vo;

/**
 * An order that earned club welfare (Table of the welfare list).
 */
public class ClubWelfareTable {

    private int BrandClubID;
    private String BrandClubName;
    private String BrandClubLogo;
    /**
     * A String, so matching it with Table1 must compare with equals, not with ==.
     */
    private String OrderCode;

    public int getBrandClubID() {
        return BrandClubID;
    }

    public void setBrandClubID(int brandClubID) {
        BrandClubID = brandClubID;
    }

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

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }
}
