/*
 * Wraps the clubs joined through one paid order in a Table list of rows. Each row holds only a
 * club name and logo, stored and returned unchanged.
 */
package com.valnorix.shop.newclub.vo;

import java.util.List;

/**
 * Clubs the customer joined with a paid order (/BrandClub/BrandClub_PaymentSuccess_ByOrderCode.ashx).
 */
public class PaySuccessClubVO {

    private List<ClubPaySuccessVO> Table;

    public List<ClubPaySuccessVO> getTable() {
        return Table;
    }

    public void setTable(List<ClubPaySuccessVO> table) {
        Table = table;
    }

    /**
     * Carries no id, so a row can only be shown, not linked back to a club.
     */
    public static class ClubPaySuccessVO {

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
}
